/*
 * Drives email sign-up as a chain of three asynchronous model calls, each started only from a
 * callback of the previous one: check whether the email is already taken, register it with the
 * password, then fetch the new customer's info and save it locally. The model and getView() come
 * from RegisterContract.RegisterPresenter. Every callback logs through FeatureLog and checks
 * getView() for null before touching the view, so a response arriving after the view is gone only
 * logs. The loading indicator is shown once when the first request starts, and later steps only
 * relabel it with updateLoadingMsg.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.FeatureLog;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

import java.util.Map;

class MailRegisterPresenter extends RegisterContract.RegisterPresenter {

    /**
     * The class object itself serves as the tag, passed as the first argument to every FeatureLog
     * call below.
     */
    private final static Object TAG = MailRegisterPresenter.class;

    @Override
    void register(@NonNull String email, @NonNull String password) {

        // First step. onMailNotExist is the only branch that continues the chain. onExist and
        // onAccountFreeze both end with showMailExistTip, so a frozen account is reported to the
        // user the same way as an existing one.
        model.checkAccountExist(email, new AllinAccountModel.CheckAccountExistRequestResultCallback() {
            @Override
            public void onRequestStart() {
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onRequestStart", email);
                // This is the only place the indicator is shown; the nested requests relabel it
                // instead of stacking another one.
                if (null != MailRegisterPresenter.this.getView())
                    MailRegisterPresenter.this.getView().showLoading("正在注册");
            }

            @Override
            public void onRequestSuccess(String data) {
                // Only logs the raw response; the loading indicator stays up because the outcome
                // branches below decide what the view shows.
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onRequestSuccess->data:(%s)", email, data);
            }

            @Override
            public void onRequestError(Exception error) {
                FeatureLog.error(TAG, error, "邮箱注册->检查账户(%s)是否存在->onRequestError", email);
                if (null != MailRegisterPresenter.this.getView()) {
                    MailRegisterPresenter.this.getView().hideLoading();
                    // A transport error on the existence check ends the flow here; registration is
                    // not attempted.
                    MailRegisterPresenter.this.getView().showError("网络异常,请重试");
                }
            }

            @Override
            public void onExist(@NonNull String mail, String successMsg) {
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onExist->data(%s)", email, successMsg);
                if (null != MailRegisterPresenter.this.getView()) {
                    MailRegisterPresenter.this.getView().hideLoading();
                    MailRegisterPresenter.this.getView().showMailExistTip();
                }
            }

            @Override
            public void onAccountFreeze(@NonNull String mail, String errorMsg) {
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onAccountFreeze->errorMsg(%s)", email, errorMsg);
                if (null != MailRegisterPresenter.this.getView()) {
                    MailRegisterPresenter.this.getView().hideLoading();
                    MailRegisterPresenter.this.getView().showMailExistTip();
                }
            }

            @Override
            public void onMailNotExist(@NonNull String mail) {
                // Uses the mail handed back by the callback together with the outer password for
                // the second request.
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onMailNotExist", mail);
                //开始注册
                model.register(mail, password, new AllinAccountModel.AllinRegisterRequestResultCallback() {
                    @Override
                    public void onRequestStart() {
                        FeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRequestStart", mail);
                        if (null != MailRegisterPresenter.this.getView())
                            MailRegisterPresenter.this.getView().updateLoadingMsg("正在注册");
                    }

                    @Override
                    public void onRequestSuccess(String data) {
                        FeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRequestSuccess->data(%s)", mail, data);
                    }

                    @Override
                    public void onRequestError(Exception error) {
                        // Network failure during registration ends the flow with the same generic
                        // retry message as the first step.
                        FeatureLog.error(TAG, error, "邮箱注册->开始注册账户(%s)->onRequestError", mail);
                        if (null != MailRegisterPresenter.this.getView()) {
                            MailRegisterPresenter.this.getView().hideLoading();
                            MailRegisterPresenter.this.getView().showError("网络异常,请重试");
                        }
                    }

                    @Override
                    public void onRegisterSuccess(Map<String, Object> data, String messsage) {
                        FeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRegisterSuccess", mail);
                        // The id is nested: data is expected to hold a map under "customerUnite"
                        // whose "customerId" entry identifies the new account for the third
                        // request.
                        final String customerId = MapUtils.getString((Map) data.get("customerUnite"), "customerId");//拿到customerId
                        // Third step, started only once the account exists, to load its full
                        // profile for local storage.
                        model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                            @Override
                            public void onRequestStart() {
                                FeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onRequestStart", mail);
                                if (null != MailRegisterPresenter.this.getView())
                                    MailRegisterPresenter.this.getView().updateLoadingMsg("正在注册");
                            }

                            @Override
                            public void onRequestSuccess(String data) {
                                FeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onRequestSuccess->data(%s)", mail, data);
                                if (null != MailRegisterPresenter.this.getView()) {
                                    // The indicator is hidden on the raw success response; the
                                    // result branches below only show tips.
                                    MailRegisterPresenter.this.getView().hideLoading();
                                }
                            }

                            @Override
                            public void onRequestError(Exception error) {
                                FeatureLog.error(TAG, error, "邮箱注册->执行(%s)获取用户信息请求->onRequestError", mail);
                                if (null != MailRegisterPresenter.this.getView()) {
                                    MailRegisterPresenter.this.getView().hideLoading();
                                    // By this point the account is already registered, so failures
                                    // here use the user-info failure tip rather than the register
                                    // failure tip.
                                    MailRegisterPresenter.this.getView().showUpdateUserFailureTip();
                                }
                            }

                            @Override
                            public void onGetSuccess(Map<String, Object> data, String successMsg) {
                                FeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onGetSuccess", mail);
                                // nullToEmptyMap means saveAccount gets an empty map rather than
                                // null. Saving happens before the success tip so the stored
                                // account exists by the time the view reacts.
                                model.saveAccount(CommonUtils.nullToEmptyMap(data), successMsg);//存账号到本地
                                FeatureLog.info(TAG, "邮箱注册->完成(%s)更新用户信息", mail);
                                if (null != MailRegisterPresenter.this.getView()) {
                                    MailRegisterPresenter.this.getView().showRegisterSuccessTip();
                                }
                            }

                            @Override
                            public void onGetFailure(String errorMsg) {
                                FeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onGetFailure", mail);
                                if (null != MailRegisterPresenter.this.getView()) {
                                    // The lookup answered but without usable info; the account is
                                    // not saved locally.
                                    MailRegisterPresenter.this.getView().showUpdateUserFailureTip();
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                                FeatureLog.info(TAG, "邮箱注册->执行(%s)获取用户信息请求->onRequestComplete", mail);
                            }
                        });
                    }

                    @Override
                    public void onRegisterFailure() {
                        FeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRegisterFailure->data(%s)", mail);
                        if (null != MailRegisterPresenter.this.getView()) {
                            MailRegisterPresenter.this.getView().hideLoading();
                            // The server rejected the registration itself, as distinct from a
                            // network error, so the register failure tip is shown.
                            MailRegisterPresenter.this.getView().showRegisterFailureTip();
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        // Only logs; no view cleanup happens on completion, so each outcome branch
                        // above hides the indicator itself where needed.
                        FeatureLog.info(TAG, "邮箱注册->开始注册账户(%s)->onRequestComplete", mail);
                    }
                });
            }

            @Override
            public void onMobileNotExist(@NonNull String mail) {
                // Logs the outer email rather than the callback's mail. The Error that follows is
                // not a checked Exception, so it propagates out of the callback instead of
                // reaching the view like the other outcomes.
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onMobileNotExist", email);
                //用邮箱注册时,接口返回ResponseCode-0B0010(代表手机号不存在), 此处应不可到达
                throw new Error("用邮箱注册,接口返回ResponseCode-0B0010(代表手机号不存在?)");
            }

            @Override
            public void onRequestComplete() {
                // Like the nested completions, this only logs; all view updates for this step
                // happen in the outcome branches.
                FeatureLog.info(TAG, "邮箱注册->检查账户(%s)是否存在->onRequestComplete", email);

            }
        });

    }

}
