/*
 * Verification-code input row with a trailing text control that shows either a get-code prompt or
 * a per-second countdown. A click listener receives the current state pair. restartCountdown
 * starts a Timer thread that ticks once a second and posts each display change to the thread that
 * built the view. When the count runs out the prompt returns, colored as clickable only while
 * remainingCount is above zero.
 */
package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.annotation.Documented;
import java.util.Timer;
import java.util.TimerTask;

public class LRValidCodeEditorLayout extends LREditorLayout {
                /**
                 *功能描述：获取验证码
                 */


    private TextView validCodeStateTextView;

    private Timer countdownTimer;

    // 初始化为在主线程
    private final Handler mainHandler = new Handler();

    // 默认状态值
    private Pair<Integer, Boolean> current = Pair.create(0, false);

    // 记录剩余的获取验证码次数
    private int remainingCount = 3;

    /**
     * Captured on the constructing thread, the same thread whose looper mainHandler was built on;
     * runOnMainThread compares against it.
     */
    private Thread mainThread = Thread.currentThread();
    private OnGetValidCodeViewClickListener clickListener;

    public LRValidCodeEditorLayout(final Context context) {
        this(context, null);
    }

    public LRValidCodeEditorLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRValidCodeEditorLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStateView();
        showGetCodeState(remainingCount > 0);
        validCodeStateTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    assert current != null;
                    // Passes the state as shown at click time, so the listener can tell a tap on
                    // the prompt from one during a countdown or once attempts are used up.
                    clickListener.onClick(v, current.first, current.second);
                }

            }
        });
    }

    private void initStateView() {
        validCodeStateTextView = new TextView(getContext());
        final LinearLayout.LayoutParams validParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        validParams.leftMargin = AutoUtils.getPercentWidthSize(30);
        validParams.gravity = Gravity.CENTER_VERTICAL;
        addView(validCodeStateTextView, validParams);
    }

    /**
     * 显示获取验证码的状态
     *
     * @param remainingCountValid true 表示可以点击获取
     */
    public void showGetCodeState(boolean remainingCountValid) {
        // Stops any running timer first. This is also how a finished countdown stops ticking,
        // since the timer task calls this method when it reaches zero.
        cancelCountdown();
        validCodeStateTextView.setText("获取验证码");
        validCodeStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(34));
        validCodeStateTextView.setTextColor(ViewUtils.getColor(getContext(), stateColor(remainingCountValid)));
        current = Pair.create(0, remainingCountValid);
    }

    /**
     * 显示倒计时的状态
     *
     * @param second 时间
     */
    private void showCountdown(long second) {
        validCodeStateTextView.setText(CommonUtils.format("%ds", new Object[]{second}));
        validCodeStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(40));
        validCodeStateTextView.setTextColor(ViewUtils.getColor(getContext(), stateColor(false)));
        // Always marks the control as not clickable while counting.
        current = Pair.create(2, false);
    }

    /**
     * 倒计时方法
     */
    private void startCountdown() {
        scheduleCountdown(1000);
    }


    // 60 秒倒计时，结束后恢复获取验证码的状态
    private void scheduleCountdown(long delay) {
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            // Per-task counter with a 1000 ms period. The first tick, fired at once, shows 59, the
            // 60th shows 0, and the 61st, 60 seconds after the start, restores the prompt.
            int second = 60;

            @Override
            public void run() {
                // Compares before decrementing, so this branch is taken only when the counter
                // already stood at 0. The prompt shown next cancels this timer.
                if (second-- == 0) {
                    second = 60;
                    if (remainingCount > 0) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showGetCodeState(true);
                            }
                        });
                    } else {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showGetCodeState(false);
                            }
                        });
                    }
                } else {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showCountdown(second);
                        }
                    });
                }
            }
        }, 0, delay);
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            // cancel stops future ticks and purge drops cancelled tasks from the queue. Nulling
            // the field lets a later cancel skip this block.
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * 调用倒计时
     */
    public void restartCountdown() {
        cancelCountdown();
        startCountdown();
    }

    /**
     * 切换到主线程
     */
    final void runOnMainThread(Runnable action) {
        // Timer callbacks arrive on the timer's own thread, so view updates from them are posted
        // to the handler. Calls already on the constructing thread run at once.
        if (Thread.currentThread() != mainThread) {
            mainHandler.post(action);
        } else {
            action.run();
        }
    }

    @NonNull
    public Pair<Integer, Boolean> getCurrent() {
        return current;
    }

    public void setRemainingCount(@IntRange(from = 0) final int remainingCount) {
        this.remainingCount = remainingCount;
    }


    public void resetRemainingCount() {
        setRemainingCount(3);
    }

    /**
     * 可点击时为蓝色，否则为灰色
     */
    @ColorRes
    private int stateColor(boolean remainingCountValid) {
        return remainingCountValid ? R.color.color_2899E6 : R.color.color_777777;
    }

    /**
     * 显示验证码状态的文字视图
     */
    @NonNull
    public TextView getValidCodeStateTextView() {
        return validCodeStateTextView;
    }

    /**
     * 点击监听事件
     */
    public void setOnGetValidCodeViewClickListener(OnGetValidCodeViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 定义点击接口，再实现类中做具体实现
     */
    public interface OnGetValidCodeViewClickListener {
        void onClick(View view, @ValidCodeState int state, boolean remainingCountValid);
    }

    /**
     * 验证码状态：0 为获取验证码，2 为倒计时
     */
    @Documented
    public @interface ValidCodeState {
    }
}
