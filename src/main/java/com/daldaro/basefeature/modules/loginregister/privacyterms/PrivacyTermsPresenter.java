/*
 * Drives both privacy-terms screens. start checks the network and then either loads the terms or
 * shows the retry view. loadTerms fetches a map from the model and turns it into view calls. Every
 * view call is guarded by getView() != null, so results that arrive after detachView are dropped.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.util.SparseArray;

import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.NetVerifyCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.util.Map;

class PrivacyTermsPresenter extends PrivacyTermsContract.Presenter {

    public void start() {
        model.checkNetwork(new NetVerifyCallback() {
            @Override
            public void onNetWorkAvailable() {
                PrivacyTermsPresenter.this.loadTerms();
            }

            @Override
            public void onNetWorkUnavailable() {
                // With no network nothing is requested; the retry view's click handler is the only
                // way back into loadTerms.
                if (getView() != null) {
                    getView().showRetryView();
                }
            }
        });
    }

    public void loadTerms() {
        model.fetchTerms(new RequestCallback<Map<String, Object>>() {

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("加载中...");
                }
            }

            @Override
            public void onRequestSuccess(Map<String, Object> result) {
                handleTerms(result);
            }

            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            public void handleTerms(Map<String, Object> result) {
                // A null or empty map closes the screen instead of showing blank content.
                if (result != null && !result.isEmpty()) {
                    SparseArray<String> terms = new SparseArray<>();
                    // Key 1 carries privacyStatement and key 2 termsService; both activities read
                    // these same keys, so changing them here needs matching changes there.
                    terms.append(1, MapUtils.getString(result, "privacyStatement"));
                    terms.append(2, MapUtils.getString(result, "termsService"));
                    if (getView() != null) {
                        getView().setDescription(terms);
                    }
                } else {
                    if (getView() != null) {
                        getView().close();
                    }
                }
            }

        });
    }
}
