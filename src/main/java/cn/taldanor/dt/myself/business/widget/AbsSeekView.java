package cn.taldanor.dt.myself.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.taldanor.dt.myself.R;

/**
 * A seek bar from 0 to max, cut into sectionCount equal sections (attributes asv_max and
 * asv_section_count). On release the thumb snaps to the nearest section mark.
 */
public class AbsSeekView extends View {

    public interface OnProgressChangedListener {

        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);
    }

    private final float max;
    private final int mSectionCount;
    private float progress;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbsSeekView);
        max = a.getFloat(R.styleable.AbsSeekView_asv_max, 100);
        mSectionCount = Math.max(1, a.getInt(R.styleable.AbsSeekView_asv_section_count, 10));
        a.recycle();
    }

    public float getMax() {
        return max;
    }

    public int getmSectionCount() {
        return mSectionCount;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        if (listener != null) {
            listener.onProgressChanged(Math.round(this.progress), this.progress);
            listener.getProgressOnFinally(Math.round(this.progress), this.progress);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float trackLength() {
        return getWidth() - 2 * radius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackLength() <= 0) {
            return false;
        }
        float touched = (event.getX() - radius()) / trackLength() * max;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                setProgress(touched);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float section = max / mSectionCount;
                setProgress(Math.round(Math.max(0, Math.min(max, touched)) / section) * section);
                if (listener != null) {
                    listener.getProgressOnActionUp(Math.round(progress), progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() / 2f;
        float thumbX = r + trackLength() * progress / max;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(Color.rgb(0x5F, 0x7A, 0xC0));
        canvas.drawLine(r, y, thumbX, y, paint);
        for (int i = 0; i <= mSectionCount; i++) {
            float x = r + trackLength() * i / mSectionCount;
            paint.setColor(x <= thumbX ? Color.rgb(0x5F, 0x7A, 0xC0) : Color.LTGRAY);
            canvas.drawCircle(x, y, r / 2, paint);
        }
        paint.setColor(Color.rgb(0x5F, 0x7A, 0xC0));
        canvas.drawCircle(thumbX, y, r, paint);
    }
}
