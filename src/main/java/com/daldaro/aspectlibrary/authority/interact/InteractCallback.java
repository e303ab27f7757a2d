package com.daldaro.aspectlibrary.authority.interact;

/**
 * 页面想知道权限提示的弹出与取消时实现
 */
public interface InteractCallback {
    void onBeforeTip(int operateId);

    void onCancelTip(int operateId);
}
