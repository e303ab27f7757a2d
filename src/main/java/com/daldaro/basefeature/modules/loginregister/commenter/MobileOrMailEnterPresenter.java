/*
 * Drives three account flows, namely quick login by mobile, checking whether a mobile can be
 * bound, and password retrieval by mobile or mail. Each flow first asks the inherited model to
 * validate the input locally (network, emptiness, format). Only after that succeeds does it issue
 * a server request through the model, using a second, nested callback. Every callback outcome
 * becomes either a view prompt or the next step, such as starting SMS verification. Each view call
 * is guarded by a null check on getView(), so a result that arrives with no view attached is
 * dropped.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.commlibrary.AccountTypeChecker;

import java.util.HashMap;

/**
 * Mediates between the mobile or mail entering view and its model: validates the entered account,
 * checks it on the server and tells the view what to show next.
 */
public class MobileOrMailEnterPresenter extends MobileOrMailEnterContract.Presenter {

    /**
     * Quick login accepts only a mobile, since a mail gets its own prompt. For an existing
     * account, the customerUnite.isCheckMobile flag decides between the "not bound" prompt and
     * starting SMS verification with the account's customerId.
     */
    public void requestQuickLogin(@NonNull final String mobile) {
        CommonUtils.requireNonNull(mobile, "mobile == null");
        // fire request
        model.verifyMobile(mobile, new MobileOrMailEnterContract.Model.VerifyMobileResultCallback() {
            @Override
            public void onVerifySuccess(@NonNull final String mobileEntered) {
                // check whether the mobile is exist
                model.checkAccountExist(mobileEntered, new AllinAccountModel.CheckAccountExistRequestResultCallback() {
                    // Only hides the loading indicator. The actual outcome arrives separately,
                    // when the model calls onExist, onMobileNotExist, onMailNotExist or
                    // onAccountFreeze.
                    public void handleSuccess(String response) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在获取用户信息...");
                        }
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onRequestError(Exception exception) {
                        // The error path must hide the loading indicator itself, because
                        // handleSuccess is not reached on failure.
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(exception.getMessage());
                        }
                    }

                    @Override
                    public void onExist(@NonNull String accountEntered, String responseData) {
                        // check 手机是否启用
                        BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseData);
                        // The parsed response data is read as a map. A null or empty map means the
                        // server sent no customer data, and the server's message is shown instead.
                        HashMap responseObject = (HashMap) baseResponseObject.getResponseData();

                        if (responseObject != null && !responseObject.isEmpty()) {
                            HashMap customerUnite = (HashMap) responseObject.get("customerUnite");
                            // Only the value 0 counts as "no mobile bound"; any other number, for
                            // example 1, continues to SMS verification.
                            int isCheckMobile = Integer.parseInt(MapUtils.getString(customerUnite, "isCheckMobile"));
                            String userId = MapUtils.getString(customerUnite, "customerId");
                            // 启用手机号是否绑定
                            if (isCheckMobile == 0) {// 未绑定手机号
                                if (getView() != null) {
                                    getView().showMobileNotBindPrompt();
                                }
                            }
                            // 绑定手机号（是）开始短信验证码
                            else {
                                if (getView() != null) {
                                    // The entered mobile and the server's customerId are both
                                    // handed on so that the verification step targets this
                                    // account.
                                    getView().startVerifyCodeWithQuickLogin(mobileEntered, userId);
                                }
                            }
                        } else {
                            if (getView() != null) {
                                getView().showDataErrorPrompt(baseResponseObject.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onMailNotExist(@NonNull String mailEntered) {
                        if (getView() != null) {
                            getView().showAccountNotExistPrompt();
                        }
                    }

                    @Override
                    public void onMobileNotExist(@NonNull String accountEntered) {
                        if (getView() != null) {
                            getView().showAccountNotExistPrompt();
                        }
                    }

                    @Override
                    public void onAccountFreeze(@NonNull String account, String freezeDeadline) {
                        if (getView() != null) {
                            getView().showError(freezeDeadline);
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        // do nothing
                    }
                });
            }

            @Override
            public void onMobileIllegal() {
                if (getView() != null) {
                    getView().showMobileIllegalPrompt();
                }
            }

            @Override
            public void onMailEntered() {
                if (getView() != null) {
                    getView().showMailNotSupportQuickLoginPrompt();
                }
            }

            @Override
            public void onMobileNullOrEmpty() {
                if (getView() != null) {
                    getView().showMobileNullOrEmptyPrompt();
                }
            }

            @Override
            public void onNetWorkUnavailable() {
                if (getView() != null) {
                    getView().showNetStateUnavailablePrompt();
                }
            }
        });
    }

    /**
     * Validates the mobile, then asks the server whether it is already bound to an account. An
     * unbound mobile moves on to SMS verification for binding; a bound one gets a prompt.
     */
    public void checkMobileBound(@NonNull String mobile) {
        CommonUtils.requireNonNull(mobile, "mobile == null");

        model.verifyMobile(mobile, new MobileOrMailEnterContract.Model.VerifyMobileResultCallback() {
            @Override
            public void onVerifySuccess(@NonNull String mobileEntered) {
                model.checkMobileBindState(mobileEntered, new MobileOrMailEnterContract.Model.MobileBindStateCallback() {

                    public void handleSuccess(String response) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onMobileNotBind(@NonNull String mobileEntered) {
                        if (getView() != null) {
                            // "Not bound" is the success case here, because only a free mobile can
                            // be bound.
                            getView().startVerifyCodeWithBindMobile(mobileEntered);
                        }
                    }

                    @Override
                    public void onMobileHasBind() {
                        if (getView() != null) {
                            getView().showMobileHasBindPrompt();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在检查账号...");
                        }
                    }

                    @Override
                    public void onRequestError(Exception exception) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(exception.getMessage());
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        // do nothing
                    }
                });
            }

            @Override
            public void onMobileIllegal() {
                if (getView() != null) {
                    getView().showMobileIllegalPrompt();
                }
            }

            @Override
            public void onMailEntered() {
                if (getView() != null) {
                    getView().showMobileIllegalPrompt();
                }
            }

            @Override
            public void onMobileNullOrEmpty() {
                if (getView() != null) {
                    getView().showMobileNullOrEmptyPrompt();
                }
            }

            @Override
            public void onNetWorkUnavailable() {
                if (getView() != null) {
                    getView().showNetStateUnavailablePrompt();
                }
            }
        });
    }

    /**
     * Password retrieval accepts a mobile or a mail. For an existing account, the route depends on
     * the input type and the bind flag. A mail with a bound mobile gets a dialog offering mobile
     * retrieval, a mail without one goes to mail verification, and a mobile goes straight to phone
     * verification.
     */
    public void checkRetrievePassword(@NonNull String mobileOrMail) {
        CommonUtils.requireNonNull(mobileOrMail, "mobileOrMail == null");

        model.verifyMobileOrMail(mobileOrMail, new MobileOrMailEnterContract.Model.VerifyMobileOrMailResultCallback() {
            @Override
            public void onVerifySuccess(@NonNull final String mobileOrMailEntered) {
                // check whether the account exist
                model.checkAccountExist(mobileOrMailEntered, new AllinAccountModel.CheckAccountExistRequestResultCallback() {

                    public void handleSuccess(String response) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onMailNotExist(@NonNull String accountEntered) {
                        if (getView() != null) {
                            getView().showAccountNotExistPrompt();
                        }
                    }

                    @Override
                    public void onExist(@NonNull String accountEntered, String responseData) {
                        BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseData);
                        // The server message is kept so it can be shown if the response carries no
                        // data.
                        String res = baseResponseObject.getResponseMessage();
                        HashMap responseObject = (HashMap) baseResponseObject.getResponseData();
                        if (null != responseObject && !responseObject.isEmpty()) {
                            HashMap customerUnite = (HashMap) responseObject.get("customerUnite");
                            int isCheckMobile = Integer.parseInt(MapUtils.getString(customerUnite, "isCheckMobile"));
                            // The bound mobile is read only for the mail case, where the dialog
                            // offers it as the retrieval route.
                            String mobile = MapUtils.getString(customerUnite, "mobile");
                            String userId = MapUtils.getString(customerUnite, "customerId");
                            // check whether the mobile is bound if the entered account is a mail address.
                            if (AccountTypeChecker.isMail(mobileOrMailEntered)) {
                                // Here 1 means bound, while quick login treats any value other
                                // than 0 as bound, so other values take the mail route here.
                                if (isCheckMobile == 1) {// 该邮箱已绑定手机，通过手机找回密码找回密码
                                    if (getView() != null) {
                                        // The dialog receives the bound mobile, the mail entered
                                        // and the customerId so it can switch to the mobile route
                                        // for the same account.
                                        getView().showRetrievePwdByMobileDialog(mobile,mobileOrMailEntered,userId);
                                    }
                                } else {// no mobile bound, retrieve the password by mail
                                    if (getView() != null) {
                                        getView().startVerifyCodeRetrievePwdByMail(mobileOrMailEntered, userId);
                                    }
                                }
                            } else {// else the entered account is a mobile.
                                if (getView() != null) {
                                    getView().startVerifyCodeRetrievePwdByPhone(mobileOrMailEntered, userId);
                                }
                            }
                        } else {
                            if (getView() != null) {
                                getView().showDataErrorPrompt(res);
                            }
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            // The loading text is shown until handleSuccess or onRequestError
                            // hides it.
                            getView().showLoading("正在检查账户...");
                        }
                    }

                    @Override
                    public void onRequestError(Exception exception) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(exception.getMessage());
                        }
                    }

                    @Override
                    public void onMobileNotExist(@NonNull String mobileEntered) {
                        if (getView() != null) {
                            getView().showAccountNotExistPrompt();
                        }
                    }

                    @Override
                    public void onAccountFreeze(@NonNull String mobileOrMailEntered, String freezeDeadline) {
                        // As in quick login, the freeze deadline text is shown as the error.
                        if (getView() != null) {
                            getView().showError(freezeDeadline);
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        // do nothing
                    }
                });
            }

            @Override
            public void onMobileOrMailIllegal() {
                if (getView() != null) {
                    getView().showMobileOrMailIllegalPrompt();
                }
            }

            @Override
            public void onMobileOrMailNullOrEmpty() {
                if (getView() != null) {
                    getView().showMobileOrMailNullOrEmptyPrompt();
                }
            }

            @Override
            public void onNetWorkUnavailable() {
                if (getView() != null) {
                    getView().showNetStateUnavailablePrompt();
                }
            }
        });
    }
}
