/*
 * Drives the WeChat binding screen by chaining asynchronous model requests through nested
 * callbacks until the WeChat openId and unionId are bound to an account on the current site. Both
 * entry points first have the model check the typed username and password. bindExistingAccount
 * then goes straight to bindWeiXinBySite. bindWithAccountCheck instead asks whether the account
 * exists and, when it does not, registers it through registerAndBind before binding; a new mobile
 * number first goes through a code check run by the view. bindWeiXinBySite picks the bind request
 * for the active site, reads customerId from the response, fetches the customer info and saves it
 * as login info.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.VerifyCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.VerifyCodeResultCallback;

import java.util.Map;

/**
 * Extends the contract's base presenter, from which it takes model and getView(). It declares no
 * fields of its own, so the state of a running flow lives only in the final parameters and values
 * captured by the nested anonymous callbacks. Every view call is wrapped in a null check because
 * getView() may return null.
 */
public class WeiXinBindPresenter extends WeiXinBindContract.WeiXinBindBasePresenter {

    /**
     * Binds WeChat to an account taken to exist already: the model validates the credentials, and
     * a passing check leads directly to the bind request. A missing account or a wrong password
     * therefore shows up only later, through onUserNotExist or onPwdError of the bind callback.
     * openId and unionId are final because the anonymous callback captures them.
     */
    @Override
    void bindExistingAccount(String username, String password, @NonNull final String openId, @NonNull final String unionId) {
        // Validation runs inside the model; this callback only turns each outcome into a view
        // prompt or the next request.
        model.verifyAccount(username, password, new VerifyCallback() {
            @Override
            public void onRequestStart() {
                // The loading text shown here stays up through the validation prompts below, since
                // in this callback only onRequestError and onRequestSuccess hide it.
                if (getView() != null) {
                    getView().showLoading("正在校验...");
                }
            }

            // Each validation outcome maps to its own prompt and ends the flow at this point; only
            // onVerifyPass leads on to a bind.
            @Override
            public void onUserNameNullOrEmpty() {
                if (getView() != null) {
                    getView().showUserNameNullOrEmptyPrompt();
                }
            }

            @Override
            public void onUserNameIllegal() {
                if (getView() != null) {
                    getView().showUserNameIllegalPrompt();
                }
            }

            @Override
            public void onPwdNullOrEmpty() {
                if (getView() != null) {
                    getView().showPwdNullOrEmptyPrompt();
                }
            }

            @Override
            public void onPwdIllegal() {
                if (getView() != null) {
                    getView().showPwdIllegalPrompt();
                }
            }

            // The account and password handed back by the model are used for the bind, not the raw
            // username and password arguments.
            @Override
            public void onVerifyPass(String account, String pwd) {
                // This call sits outside any null guard, so the bind is started even when no view
                // is attached.
                bindWeiXinBySite(account, pwd, openId, unionId);
            }

            // Lost connectivity only shows a prompt; onNetWorkAvailable below does nothing.
            @Override
            public void onNetWorkUnavailable() {
                if (getView() != null) {
                    getView().showNetStateUnavailablePrompt();
                }
            }

            @Override
            public void onNetWorkAvailable() {
            }

            // Hides the loading indicator and shows the exception text; getMessage() can be null
            // for an exception built without a message.
            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }

            // Only hides the loading indicator; the step to the bind is taken by onVerifyPass, not
            // here.
            @Override
            public void onRequestSuccess(String result) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }

    /**
     * Verifies the input, then registers the account if it does not exist yet and binds WeChat to it.
     */
    @Override
    void bindWithAccountCheck(String username, final String password, @NonNull final String openId, @NonNull final String unionId) {
        // Uses the same validation as bindExistingAccount, but a pass leads to an existence check
        // instead of a direct bind.
        model.verifyAccount(username, password, new VerifyCallback() {
            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在校验...");
                }
            }

            @Override
            public void onUserNameNullOrEmpty() {
                if (getView() != null) {
                    getView().showUserNameNullOrEmptyPrompt();
                }
            }

            @Override
            public void onUserNameIllegal() {
                if (getView() != null) {
                    getView().showUserNameIllegalPrompt();
                }
            }

            @Override
            public void onPwdNullOrEmpty() {
                if (getView() != null) {
                    getView().showPwdNullOrEmptyPrompt();
                }
            }

            @Override
            public void onPwdIllegal() {
                if (getView() != null) {
                    getView().showPwdIllegalPrompt();
                }
            }

            // Runs the existence check on the validated account; its outcome chooses between
            // stopping with a prompt, registering first, or reporting a frozen account.
            @Override
            public void onVerifyPass(final String account, final String pwd) {
                // A different loading text is shown for this stage, so the user sees the
                // validation step give way to the account check.
                model.checkAccountExist(account, new AllinAccountModel.CheckAccountExistRequestResultCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在校验账户...");
                        }
                    }

                    // An existing account ends this flow with a prompt only; no registration and
                    // no bind follow from this branch.
                    @Override
                    public void onExist(@NonNull String email, String message) {
                        if (getView() != null) {
                            getView().showAccountExistPrompt();
                        }
                    }

                    // A new mobile number needs a verification code before registration: the view
                    // runs that check and calls onSuccess, which then registers and binds. With no
                    // view attached nothing happens, because the whole check sits inside the null
                    // guard.
                    @Override
                    public void onMobileNotExist(@NonNull final String mobile) {
                        if (getView() != null) {
                            getView().verifyCodeByMobileWhenRegister(mobile, pwd, new VerifyCodeResultCallback() {
                                @Override
                                public void onSuccess() {
                                    // Registers with the mobile number and the validated pwd, not
                                    // the password argument of bindWithAccountCheck.
                                    registerAndBind(mobile, pwd, openId, unionId);
                                }
                            });
                        }
                    }

                    // A new email address registers at once, with no code check and no view
                    // required, because this call is not guarded.
                    @Override
                    public void onMailNotExist(@NonNull String email) {
                        // Trace for a new email: verifyAccount, onVerifyPass, checkAccountExist,
                        // onMailNotExist, registerAndBind, register, onRegisterSuccess,
                        // bindWeiXinBySite.
                        registerAndBind(email, pwd, openId, unionId);
                    }

                    // A frozen account shows the message from the check and stops; the email
                    // argument is not used.
                    @Override
                    public void onAccountFreeze(@NonNull String email, String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showError(e.getMessage());
                        }
                    }

                    // Hides the loading indicator for the existence check; each later request
                    // shows its own loading text in its onRequestStart.
                    @Override
                    public void onRequestSuccess(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
            }

            @Override
            public void onNetWorkUnavailable() {
                if (getView() != null) {
                    getView().showNetStateUnavailablePrompt();
                }
            }

            @Override
            public void onNetWorkAvailable() {
            }

            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestSuccess(String result) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }

    /**
     * Registers a new account and binds WeChat to it only if registration succeeds, reusing the
     * same username and password for the bind request. It is reached from onMobileNotExist after
     * the code check and from onMailNotExist directly.
     */
    private void registerAndBind(final String username, final String password, final String openId, final String unionId) {
        // The username may be either a mobile number or an email address, depending on which
        // existence branch called this method.
        model.register(username, password, new AllinAccountModel.AllinRegisterRequestResultCallback() {

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在注册...");
                }
            }

            // The returned map and message are not read; success is taken from this callback
            // alone.
            @Override
            public void onRegisterSuccess(Map<String, Object> map, String message) {
                if (getView() != null) {
                    getView().showRegisterSuccessPrompt();
                }
                // Placed after the guard, so the bind is started even when no view is attached.
                bindWeiXinBySite(username, password, openId, unionId);
            }

            // A failed registration shows a prompt and stops here, so no bind is attempted.
            @Override
            public void onRegisterFailure() {
                if (getView() != null) {
                    getView().showRegisterFailurePrompt();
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
            public void onRequestSuccess(String result) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestComplete() {
            }
        });
    }

    /**
     * Binds WeChat through the endpoint of the current site, then loads and stores the customer info.
     */
    private void bindWeiXinBySite(@NonNull final String username, @NonNull final String password, @NonNull final String openId, @NonNull final String unionId) {
        // Hands SiteUtil.dispatchBySite a Matcher with one method per site. All four branches
        // share one shape: a site-specific bind request, then on success a customer-info lookup
        // and saving of the result. They differ only in the model bind method and, for the med
        // site, in the response key that holds customerId.
        SiteUtil.dispatchBySite(new SiteUtil.Matcher() {
            @Override
            public Void matchAllinSite() {
                // Binds through model.bindAccount with the credentials passed in plus the WeChat
                // openId and unionId.
                model.bindAccount(username, password, openId, unionId, new WeiXinBindContract.Model.WeiXinBindResultCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    // A successful bind must be followed by the customer-info lookup, because the
                    // login info saved below comes from that lookup, not from the bind response.
                    @Override
                    public void onWxBindSuccess(Map<String, Object> map) {
                        // The value under data_list is cast to Map without a type check and
                        // customerId is read from it; for a response whose data_list map holds
                        // customerId 42, the lookup below is made for customer 42.
                        String customerId = MapUtils.getStringValue((Map<String, Object>) map.get("data_list"), "customerId");
                        // The lookup is nested in the bind success, so it never runs for a failed
                        // or duplicate bind.
                        model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {

                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            // Saves the fetched info before telling the view, so the login info is
                            // stored even with no view attached; the map goes through
                            // CommonUtils.nullToEmptyMap before saving.
                            @Override
                            public void onGetSuccess(Map<String, Object> map, String name) {
                                model.saveLoginInfo(CommonUtils.nullToEmptyMap(map), name);
                                if (getView() != null) {
                                    getView().showWxBindSuccessPrompt();
                                }
                            }

                            // Shows a fixed error text instead of the returned message. The bind
                            // request has already reported success at this point, yet no login
                            // info is saved.
                            @Override
                            public void onGetFailure(String message) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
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
                            public void onRequestSuccess(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }
                        });
                    }

                    // Each of these four bind outcomes maps to its own prompt and ends the flow
                    // without fetching customer info.
                    @Override
                    public void onUserNotExist() {
                        if (getView() != null) {
                            getView().showUserNotExistPrompt();
                        }
                    }

                    @Override
                    public void onPwdError() {
                        if (getView() != null) {
                            getView().showPwdErrorOnBindPrompt();
                        }
                    }

                    // A duplicate bind gets its own prompt, separate from the general bind error
                    // below.
                    @Override
                    public void onDuplicateBind() {
                        if (getView() != null) {
                            getView().showWxBindDuplicatePrompt();
                        }
                    }

                    @Override
                    public void onBindError() {
                        if (getView() != null) {
                            getView().showWxBindExceptionPrompt();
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
                    public void onRequestSuccess(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
                // Matcher methods are typed Void, so each branch has to return null once its
                // request has been started.
                return null;
            }

            // The med site binds through model.bindMedAccount; apart from the request and the
            // response key, the handling matches the first branch.
            @Override
            public Void matchMedSite() {
                model.bindMedAccount(username, password, openId, unionId, new WeiXinBindContract.Model.WeiXinBindResultCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onWxBindSuccess(Map<String, Object> map) {
                        // Only this branch reads customerId from the nested medCustomerUnite map;
                        // the other three read it from data_list.
                        String customerId = MapUtils.getStringValue((Map<String, Object>) map.get("medCustomerUnite"), "customerId");
                        model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {

                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onGetSuccess(Map<String, Object> map, String name) {
                                // Same order as the other branches: save first, then show the
                                // success prompt.
                                model.saveLoginInfo(CommonUtils.nullToEmptyMap(map), name);
                                if (getView() != null) {
                                    getView().showWxBindSuccessPrompt();
                                }
                            }

                            @Override
                            public void onGetFailure(String message) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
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
                            public void onRequestSuccess(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }
                        });
                    }

                    @Override
                    public void onUserNotExist() {
                        if (getView() != null) {
                            getView().showUserNotExistPrompt();
                        }
                    }

                    @Override
                    public void onPwdError() {
                        if (getView() != null) {
                            getView().showPwdErrorOnBindPrompt();
                        }
                    }

                    @Override
                    public void onDuplicateBind() {
                        if (getView() != null) {
                            getView().showWxBindDuplicatePrompt();
                        }
                    }

                    @Override
                    public void onBindError() {
                        if (getView() != null) {
                            getView().showWxBindExceptionPrompt();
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
                    public void onRequestSuccess(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
                return null;
            }

            // The yd site binds through model.bindYdAccount; the rest matches the first branch,
            // including the data_list key.
            @Override
            public Void matchYdSite() {
                model.bindYdAccount(username, password, openId, unionId, new WeiXinBindContract.Model.WeiXinBindResultCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onWxBindSuccess(Map<String, Object> map) {
                        // Uses data_list as in the first branch; a change to the response shape of
                        // this site would need the key changed here alone.
                        String customerId = MapUtils.getStringValue((Map<String, Object>) map.get("data_list"), "customerId");
                        model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {

                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onGetSuccess(Map<String, Object> map, String name) {
                                model.saveLoginInfo(CommonUtils.nullToEmptyMap(map), name);
                                if (getView() != null) {
                                    getView().showWxBindSuccessPrompt();
                                }
                            }

                            @Override
                            public void onGetFailure(String message) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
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
                            public void onRequestSuccess(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onRequestComplete() {

                            }
                        });
                    }

                    @Override
                    public void onUserNotExist() {
                        if (getView() != null) {
                            getView().showUserNotExistPrompt();
                        }
                    }

                    @Override
                    public void onPwdError() {
                        if (getView() != null) {
                            getView().showPwdErrorOnBindPrompt();
                        }
                    }

                    @Override
                    public void onDuplicateBind() {
                        if (getView() != null) {
                            getView().showWxBindDuplicatePrompt();
                        }
                    }

                    @Override
                    public void onBindError() {
                        if (getView() != null) {
                            getView().showWxBindExceptionPrompt();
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
                    public void onRequestSuccess(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {

                    }
                });
                return null;
            }

            // The toc site binds through model.bindTocAccount; the rest matches the first branch,
            // including the data_list key.
            @Override
            public Void matchTocSite() {
                model.bindTocAccount(username, password, openId, unionId, new WeiXinBindContract.Model.WeiXinBindResultCallback() {
                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在绑定微信...");
                        }
                    }

                    @Override
                    public void onWxBindSuccess(Map<String, Object> map) {
                        // customerId again comes from the map under data_list and drives the
                        // customer-info lookup that follows.
                        String customerId = MapUtils.getStringValue((Map<String, Object>) map.get("data_list"), "customerId");
                        model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                            @Override
                            public void onRequestStart() {
                                if (getView() != null) {
                                    getView().showLoading("正在获取用户信息...");
                                }
                            }

                            @Override
                            public void onGetSuccess(Map<String, Object> map, String name) {
                                // Saves the login info before the success prompt, as in the other
                                // three branches.
                                model.saveLoginInfo(CommonUtils.nullToEmptyMap(map), name);
                                if (getView() != null) {
                                    getView().showWxBindSuccessPrompt();
                                }
                            }

                            @Override
                            public void onGetFailure(String message) {
                                if (getView() != null) {
                                    getView().showError("用户数据获取失败");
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
                            public void onRequestSuccess(String result) {
                                if (getView() != null) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onRequestComplete() {
                            }
                        });
                    }

                    @Override
                    public void onUserNotExist() {
                        if (getView() != null) {
                            getView().showUserNotExistPrompt();
                        }
                    }

                    @Override
                    public void onPwdError() {
                        if (getView() != null) {
                            getView().showPwdErrorOnBindPrompt();
                        }
                    }

                    @Override
                    public void onDuplicateBind() {
                        if (getView() != null) {
                            getView().showWxBindDuplicatePrompt();
                        }
                    }

                    @Override
                    public void onBindError() {
                        if (getView() != null) {
                            getView().showWxBindExceptionPrompt();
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
                    public void onRequestSuccess(String result) {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                    }
                });
                // Returns null as the Void result, as the other branches do.
                return null;
            }
        });
    }
}
