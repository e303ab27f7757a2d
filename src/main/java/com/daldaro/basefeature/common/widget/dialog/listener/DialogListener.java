package com.daldaro.basefeature.common.widget.dialog.listener;

/**
 * 对话框－接口
 */

public interface DialogListener {

    /**
     * @param state 返回值标识
     */
    void share(int state);
}
