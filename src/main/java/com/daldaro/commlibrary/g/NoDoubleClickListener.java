/*
 * Drops clicks arriving within MIN_CLICK_DELAY_TIME ms of the last accepted one and forwards the
 * rest to onNoDoubleClick.
 */
package com.daldaro.commlibrary.g;

import android.view.View;

import com.daldaro.commlibrary.h.LogUtils;

import java.util.Calendar;

/**
 * @Description: View.OnClickListener防止暴力点击。
 *
 */

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final String TAG = "OnClickListener";
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime: after a click at t, one at t+800 is dropped and
        // t+1001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        } else {
            LogUtils.info(TAG, "点击了两次");
        }
    }
}
