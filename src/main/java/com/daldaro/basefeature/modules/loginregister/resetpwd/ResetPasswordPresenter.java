/*
 * Runs the reset as a chain of up to three requests: updatePassword, then getCustomerInfo once the
 * update succeeds, then checkMobileBound for mobile-number accounts. At each step, view calls are
 * guarded by getView() != null. Loading is shown in onRequestStart and hidden in onRequestError
 * and in handleResult, which onRequestSuccess calls. The outcome reaches the view as the success
 * prompt, the bind-mobile dialog, the failure prompt or an error toast, and onRequestComplete of
 * the update invalidates the verification code.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.commlibrary.AccountTypeChecker;

import java.util.Map;

public class ResetPasswordPresenter extends ResetPasswordContract.BaseResetPasswordPresenter {
    public void resetPassword(final String customerId, final String account, final String pwd, final String codeId, final String verifyCode) {
        // customerId, pwd and codeId are checked before any request is made; account and
        // verifyCode are not.
        CommonUtils.requireNonNull(pwd, "pwd == null");
        CommonUtils.requireNonNull(codeId, "verifyCodeId == null");
        CommonUtils.requireNonNull(customerId, "customerId == null");
        model.updatePassword(customerId, pwd, codeId, verifyCode,new ResetPasswordContract.Model.PwdUpdateResultCallback() {
            @Override
            public void onRequestSuccess(String result) {
                handleResult(result);
            }

            @Override
            public void onUpdateSuccess(Map<String, Object> params) {
                // The profile is fetched only after the update succeeds; the params delivered by
                // the update are not used.
                model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {

                    @Override
                    public void onRequestSuccess(String result) {
                        handleResult(result);
                    }

                    @Override
                    public void onGetSuccess(Map<String, Object> params, String message) {

                        // The profile is saved with the request's message passed as the token,
                        // before the account type is checked.
                        model.saveCustomerInfo(CommonUtils.nullToEmptyMap(params), message);
                        // For a mobile-number account, the binding check chooses between the plain
                        // success prompt and the bind dialog; any other account goes straight to
                        // the success prompt.
                        if (AccountTypeChecker.isMobileAccount(account)) {
                            model.checkMobileBound(account, new ResetPasswordContract.Model.CheckMobileBindStateCallback() {
                                @Override
                                public void onRequestSuccess(String result) {
                                    handleResult(result);
                                }

                                @Override
                                public void onBindMobile(String mobile) {
                                    // 由于手机已经绑定过，不需要再次绑定
                                    if (getView() != null) {
                                        getView().showPwdUpdateSuccessPrompt();
                                    }
                                }

                                @Override
                                public void onNotBindMobile() {
                                    if (getView() != null) {
                                        getView().showBindMobileDialog();
                                    }
                                }

                                @Override
                                public void onRequestStart() {
                                    if (getView() != null) {
                                        getView().showLoading("正在校验账户...");
                                    }
                                }

                                @Override
                                public void onRequestError(Exception e) {
                                    // A failed binding check still ends in the success prompt,
                                    // after the error toast, because the password has already been
                                    // changed.
                                    if (getView() != null) {
                                        getView().hideLoading();
                                        getView().showError(e.getMessage());
                                        getView().showPwdUpdateSuccessPrompt();
                                    }
                                }

                                @Override
                                public void onRequestComplete() {

                                }

                                public void handleResult(String msg) {
                                    if (getView() != null) {
                                        getView().hideLoading();
                                    }
                                }
                            });
                        } else {
                            if (getView() != null) {
                                getView().showPwdUpdateSuccessPrompt();
                            }
                        }
                    }

                    @Override
                    public void onGetFailure(String message) {
                        // Shows a fixed message; the message argument is not displayed.
                        if (getView() != null) {
                            getView().showError("用户信息获取失败");
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在获取用户信息...");
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }

                    // Called from this callback's onRequestSuccess; it only hides the loading
                    // dialog.
                    public void handleResult(String msg) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
            }

            @Override
            public void onUpdateFailure() {
                // The update was rejected, and the view shows its own failure text.
                if (getView() != null) {
                    getView().showPwdUpdateFailurePrompt();
                }
            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在更新账户信息...");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestComplete() {
                // The code is withdrawn once the update has completed, whatever its outcome.
                model.invalidateVerifyCode(codeId);
            }

            // Called from the outer onRequestSuccess; like the inner handlers, it only hides
            // loading.
            public void handleResult(String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
