/*
 * Drives the verification-code screen: it checks arguments, asks the model to send or check a
 * code, and turns each model callback into a view call. Each model call gets its own callback. Its
 * onRequestStart shows a loading message, its onRequestSuccess hides that message once the raw
 * reply arrives, and its result callbacks then show a prompt. After a successful check of type
 * quickLoginByMobile or mailBindMobile it starts a second request for customer info, hands the
 * account to the model and shows a login or bind prompt. Each callback checks getView() for null,
 * so a result that arrives with no view attached is dropped.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

import java.util.Map;

/**
 * @Description : 验证码相关的业务逻辑的Presenter层
 */

public class VerificationCodePresenter extends VerificationCodeContract.Presenter {

    /**
     * Only the type, account and typeId are checked here. customerId may be null and is passed on
     * as is, because the model reads it only for the quickLoginByMobile type.
     */
    public void sendVerifyCode(String verifyCodeType, String account, String typeId, String customerId) {
        CommonUtils.requireNonNull(verifyCodeType, "verifyCodeType == null");
        CommonUtils.requireNonNull(account, "account == null");
        CommonUtils.requireNonNull(typeId, "typeId == null");

        // The model calls onRequestStart when the request is subscribed and onRequestSuccess once
        // the reply text is read but before it is parsed. It then calls onGetSuccess or
        // onGetFailure, so the loading message is hidden before any prompt appears.
        model.requestVerifyCode(verifyCodeType, account, typeId, customerId, new VerificationCodeContract.Model.OnGetVerifyCodeCallback() {
            @Override
            public void onGetSuccess(String codeNum, String codeId) {
                if (getView() != null) {
                    getView().showGetVerifyCodeSuccessPrompt(codeNum, codeId);
                }
            }

            // The model sends this for any reply whose status is false, whatever its error code,
            // so every refused send is shown as the too-frequent prompt.
            @Override
            public void onGetFailure() {
                if (getView() != null) {
                    getView().showGetVerifyCodeFrequently();
                }
            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在获取验证码...");
                }
            }

            // The raw reply text is not inspected here. It only marks that the network call
            // returned, which is the point at which the loading message is dropped.
            @Override
            public void onRequestSuccess(String o) {
                hideLoadingOnSuccess(o);
            }

            // Reached both for a network failure and for an IOException while the model reads the
            // reply body. Both cases hide the loading message and show the same generic prompt.
            @Override
            public void onRequestError(Exception exp) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showGetVerifyCodeErrorPrompt();
                }
            }

            // Left empty because loading is already hidden by onRequestSuccess or onRequestError.
            // The model calls this after an error as well as when the stream ends.
            @Override
            public void onRequestComplete() {

            }

            // The response argument is ignored. This gives onRequestSuccess a single place that
            // hides the loading message.
            public void hideLoadingOnSuccess(String response) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * customerId is not checked because only the quickLoginByMobile branch uses it. verifyCodeId
     * goes to the server as the id of the code being checked.
     */
    public void verifyCode(final String verifyCodeType, String account, String typeId, String inputVerifyCode,
                           String verifyCodeId, final String customerId) {
        CommonUtils.requireNonNull(verifyCodeType, "verifyCodeType == null");
        CommonUtils.requireNonNull(account, "account == null");
        CommonUtils.requireNonNull(typeId, "typeId == null");
        CommonUtils.requireNonNull(inputVerifyCode, "inputVerifyCode == null");
        CommonUtils.requireNonNull(verifyCodeId, "verifyCodeId == null");

        // The model's parameter order differs from this method's: type, entered code, code id,
        // account, typeId. Swapping them would send the account as the code.
        model.verifyCode(verifyCodeType, inputVerifyCode, verifyCodeId, account, typeId,
                new VerificationCodeContract.Model.OnVerifyCodeCallback() {
                    @Override
                    public void onVerifySuccess(Map<String, Object> responseData) {
                        // Only two types start a follow-up customer-info request; any other type
                        // goes straight to the success prompt below. Worked example: type
                        // "RegisterByMobile" skips both branches and only calls
                        // showVerifyCodeSuccessPrompt.
                        if ("quickLoginByMobile".equals(verifyCodeType)) {
                            // 更新客户信息
                            model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                                @Override
                                public void onGetSuccess(Map<String, Object> customerInfoMap, String password) {
                                    // 将账户信息保存到本地中
                                    model.onAccountLogin(CommonUtils.nullToEmptyMap(customerInfoMap), password);

                                    // 显示登录成功的提示
                                    if (getView() != null) {
                                        // Runs after model.onAccountLogin has been given the
                                        // customer map (null replaced by an empty map) and the
                                        // password.
                                        getView().showQuickLoginSuccessPrompt();
                                    }
                                }

                                @Override
                                public void onGetFailure(String errorMsg) {
                                    if (getView() != null) {
                                        // This branch shows a fixed message and ignores errorMsg.
                                        // The mailBindMobile branch instead passes the server's
                                        // text through.
                                        getView().showError("获取用户信息失败");
                                    }
                                }

                                @Override
                                public void onRequestStart() {
                                    if (getView() != null) {
                                        getView().showLoading("正在获取用户信息...");
                                    }
                                }

                                @Override
                                public void onRequestSuccess(String o) {
                                    hideLoadingOnSuccess(o);
                                }

                                @Override
                                public void onRequestError(Exception exp) {
                                    if (getView() != null) {
                                        getView().hideLoading();
                                        getView().showError("获取用户信息失败");
                                    }
                                }

                                @Override
                                public void onRequestComplete() {

                                }

                                public void hideLoadingOnSuccess(String response) {
                                    if (getView() != null) {
                                        getView().hideLoading();
                                    }

                                }
                            });
                        } else if ("mailBindMobile".equals(verifyCodeType)) {
                            // The customer id comes from the current user held by
                            // AbstractUserControl, not from the customerId argument. This matches
                            // how the model fills customerId when sending a mailBindMobile code.
                            AbstractUserControl mAbstractUserControl = new AbstractUserControl();
                            // 更新客户信息
                            model.getCustomerInfo(mAbstractUserControl.getUserId(), new AllinAccountModel.CustomerInfoRequestResultCallback() {
                                @Override
                                public void onGetSuccess(Map<String, Object> customerInfoMap, String password) {
                                    // 将账户信息保存到本地中
                                    model.onAccountLogin(CommonUtils.nullToEmptyMap(customerInfoMap), password);

                                    if (getView() != null) {
                                        getView().showBindPhoneSuccessPrompt();
                                    }
                                }

                                @Override
                                public void onGetFailure(String errorMsg) {
                                    if (getView() != null) {
                                        getView().showError(errorMsg);
                                    }
                                }

                                @Override
                                public void onRequestStart() {
                                    if (getView() != null) {
                                        getView().showLoading("正在获取用户信息...");
                                    }
                                }

                                @Override
                                public void onRequestSuccess(String o) {
                                    hideLoadingOnSuccess(o);
                                }

                                @Override
                                public void onRequestError(Exception exp) {
                                    if (getView() != null) {
                                        getView().hideLoading();
                                        // The model wraps network failures as new Exception(e),
                                        // whose message is e.toString(), so the view receives the
                                        // original throwable's class name and message. For a
                                        // body-read IOException it gets that exception's own
                                        // message.
                                        getView().showError(exp.getMessage());
                                    }
                                }

                                @Override
                                public void onRequestComplete() {

                                }

                                public void hideLoadingOnSuccess(String response) {
                                    if (getView() != null) {
                                        getView().hideLoading();
                                    }

                                }
                            });
                        }

                        // 提示验证证码校验成功
                        if (getView() != null) {
                            // Runs for every type right after any customer-info request above has
                            // been started. It does not wait for the login or bind result.
                            getView().showVerifyCodeSuccessPrompt();
                        }
                    }

                    @Override
                    public void onVerifyCodeError() {
                        if (getView() != null) {
                            getView().showVerifyCodeErrorPrompt();
                        }
                    }

                    @Override
                    public void onVerifyCodeInValid() {
                        if (getView() != null) {
                            getView().showVerifyCodeInvalidPrompt();
                        }
                    }

                    // The model sends this only for error code 0B0006 on non-reset checks. It is
                    // the one failure path that shows the server's message.
                    @Override
                    public void onBindPhoneFailure(String errorMsg) {
                        if (getView() != null) {
                            getView().showBindPhoneFailurePrompt(errorMsg);
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在校验验证码...");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String o) {
                        hideLoadingOnSuccess(o);
                    }

                    @Override
                    public void onRequestError(Exception exp) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // Same message rule as in the mailBindMobile branch: a wrapped network
                            // failure shows the original throwable's toString text.
                            getView().showError(exp.getMessage());
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }

                    public void hideLoadingOnSuccess(String response) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}
