package com.daldaro.basefeature.common.widget.dialog;

import android.app.Dialog;

/**
 * 通用dialog显示 隐藏
 */

public interface DialogControl {

    /**
     * Show the wait dialog
     */
    Dialog showWaitDialog();

    /**
     * show the wait dialog
     */
    Dialog showWaitDialog(int resId);

    /**
     * show the wait dialog
     */
    Dialog showWaitDialog(String message);

    /**
     * hide the current wait dialog
     */
    void hideWaitDialog();
}
