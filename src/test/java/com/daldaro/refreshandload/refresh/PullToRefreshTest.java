package com.daldaro.refreshandload.refresh;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldaro.refreshandload.refresh.widget.PullToRefFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A pull past the header starts the refresh, and the pull stops at maxPullOffset. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    static class Frame extends PullToRefFrameLayout {
        Frame(Context context, int maxPull) {
            super(context);
            maxPullOffset = maxPull;
            addView(new View(context));
            onFinishInflate();
        }
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullIsCappedAndStartsTheRefresh() {
        final PtrFrameLayout[] began = new PtrFrameLayout[1];
        Frame frame = new Frame(RuntimeEnvironment.getApplication(), 300);
        frame.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                began[0] = f;
            }
        });
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);
        touch(frame, MotionEvent.ACTION_DOWN, 0);
        for (int y = 100; y <= 2000; y += 100) {
            touch(frame, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals(300, frame.getContentView().getTop());
        touch(frame, MotionEvent.ACTION_UP, 2000);
        assertSame(frame, began[0]);
        assertTrue(frame.isRefreshing());
    }
}
