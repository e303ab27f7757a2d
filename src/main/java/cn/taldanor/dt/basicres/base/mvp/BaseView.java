/*
 * Operations a presenter can call on its screen: switching between loading, empty and retry
 * states, wait dialogs, hiding the keyboard, and checking the network.
 */
package cn.taldanor.dt.basicres.base.mvp;

/**
 * control 基类接口定义
 */

public interface BaseView {

    void showEmpty();

    void showRetry();

    void showLoading();

    void hideLoading();

    void hideKeyboard();

    void showWaitLoading();

    void hideWaitLoading();

    boolean isNetworkConnected();
}
