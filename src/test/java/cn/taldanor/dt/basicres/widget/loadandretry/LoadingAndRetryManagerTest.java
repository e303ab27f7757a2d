package cn.taldanor.dt.basicres.widget.loadandretry;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.taldanor.dt.basicres.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A screen switches between loading, empty, retry and its content, and retry asks again. */
@RunWith(RobolectricTestRunner.class)
public class LoadingAndRetryManagerTest {

    @Test
    public void switchesBetweenTheFourStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView content = new TextView(activity);
        parent.addView(content);
        activity.setContentView(parent);
        final int[] retries = {0};

        LoadingAndRetryManager manager = LoadingAndRetryManager.create(content, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.findViewById(R.id.tv_refresh_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retries[0]++;
                    }
                });
            }
        });
        LoadingAndRetryLayout layout = manager.layout;
        assertSame(layout, parent.getChildAt(0));
        assertEquals(View.VISIBLE, content.getVisibility());

        manager.showLoading();
        assertShown(layout, layout.getLoadingView());
        manager.showEmpty();
        assertShown(layout, layout.getEmptyView());
        manager.showRetry();
        assertShown(layout, layout.getRetryView());
        layout.getRetryView().findViewById(R.id.tv_refresh_retry).performClick();
        assertEquals(1, retries[0]);
        manager.showContent();
        assertShown(layout, content);

        manager.showMessage("请求失败", "没有记录");
        assertShown(layout, layout.getEmptyView());
        assertEquals("没有记录", ((TextView) layout.getEmptyView().findViewById(R.id.tv_empty_message)).getText().toString());
        assertEquals("请求失败", ((TextView) layout.getRetryView().findViewById(R.id.tv_retry_message)).getText().toString());
    }

    private static void assertShown(LoadingAndRetryLayout layout, View shown) {
        int visible = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        assertEquals(1, visible);
        assertTrue(shown.getVisibility() == View.VISIBLE);
    }
}
