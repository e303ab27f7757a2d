/*
 * Empty open, close and cancel hooks; subclasses override just the ones they need.
 */
package com.daldaro.basefeature.common.widget.dialog.listener;

/**
 * description：dialog点击适配器
 */

public abstract class DialogListenerAdapter {
    public void onOpen() {
    }

    public void onClose() {
    }

    public void onCancel() {
    }
}
