/*
 * Callbacks a presenter uses to report errors and toggle loading.
 */
package com.daldaro.basefeature.common.base;

public interface MVPBaseView {
    void showError(String msg);
    void showLoading(String message);
    void hideLoading();
}
