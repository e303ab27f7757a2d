/*
 * Validates account credentials on the client and binds a WeChat login, given as an access token
 * and openid, to an existing account through one of four server endpoints. verifyAccount does no
 * network request; it only checks that a network is available and then reports the first failed
 * input check to a VerifyCallback. Each bind method passes its own endpoint path and base-URL key
 * to postWxBind. postWxBind builds the request parameters from the current site rather than from
 * the chosen endpoint, posts them, and forwards raw results through a RequestCallback. That
 * callback's handleResponse reads the body, parses it with RequestParams.parseResponse and turns
 * the outcome into WeiXinBindResultCallback events.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin.bind;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.ApiService;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.VerifyCallback;
import com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindContract;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * 微信绑定Model
 *
 */
public class WeiXinBindModelImpl extends WeiXinBindContract.Model {

    /**
     * Checks run in a fixed order and the method returns after the first failure, so at most one
     * error event is sent. onNetWorkAvailable is still reported before the later checks. For
     * example, a caller with network and an empty user name sees onNetWorkAvailable followed by
     * onUserNameNullOrEmpty.
     */
    @Override
    public void verifyAccount(String userName, String password, @NonNull VerifyCallback callback) {
        if (NetworkUtil.isNetworkAvailable()) {
            callback.onNetWorkAvailable();
        } else {
            callback.onNetWorkUnavailable();
            return;
        }

        // Null and empty strings both fail here, because TextUtils.isEmpty treats them alike.
        if (!TextUtils.isEmpty(userName)) {
        } else {
            callback.onUserNameNullOrEmpty();
            return;
        }

        if (!TextUtils.isEmpty(password)) {
        } else {
            callback.onPwdNullOrEmpty();
            return;
        }

        // The user name passes if it matches either AccountTypeChecker test, phone number or email
        // address; it fails only when it matches neither.
        if (!AccountTypeChecker.isPhoneNumber(userName) && !AccountTypeChecker.isEmailAddress(userName)) {
            callback.onUserNameIllegal();
            return;
        }

        // Accepted lengths are 6 through 20 inclusive. A 5-character password gets onPwdIllegal, 6
        // or 20 characters pass, and 21 fails again. Only the length is checked, not the content.
        if (password.length() < 0x6 || password.length() > 0x14) {
            callback.onPwdIllegal();
            return;
        }

        // Reached only after every check has passed; the values are handed back so the caller can
        // go on to a bind call.
        callback.onVerifyPass(userName, password);
    }

    /**
     * Posts to the customer endpoint on the AllinCustomerApiBaseUrl base. The anonymous
     * RequestCallback turns postWxBind's generic events into the typed result callback.
     */
    @Override
    public void bindAccount(@NonNull String userName, @NonNull String password, @NonNull String wxAccessToken,
                  @NonNull String wxOpenId, @NonNull final WeiXinBindResultCallback callback) {
        postWxBind(userName, password, wxAccessToken, wxOpenId, getApiService(),
                "customer/unite/info/v2/createWxUnionIdBind", "AllinCustomerApiBaseUrl",
                new RequestCallback() {

                    @Override
                    public void onRequestStart() {
                        callback.onRequestStart();
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onRequestError(e);
                    }

                    @Override
                    public void onRequestSuccess(final Object result) {
                        // The object comes from postWxBind's subscriber, which passes on the
                        // ResponseBody it received, so this cast matches.
                        handleResponse((ResponseBody) result);
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onRequestComplete();
                    }

                    public void handleResponse(ResponseBody networkResult) {
                        try {
                            // ResponseBody.string() reads and consumes the whole body, so it is
                            // read once here and the trimmed text is reused for both the raw
                            // callback and parsing. An IOException while reading goes to the catch
                            // below.
                            final String responseBody = networkResult.string().trim();
                            // The raw text is delivered before parsing, so onRequestSuccess fires
                            // even when the server reports a bind failure; the specific outcome
                            // follows as a second event.
                            callback.onRequestSuccess(responseBody);

                            BaseResponseObject object = RequestParams.parseResponse(responseBody);
                            // A true status sends the response data to onWxBindSuccess; otherwise
                            // the response code selects the failure callback.
                            if (object.getResponseStatus()) {
                                callback.onWxBindSuccess(object.getResponseData());
                            } else {
                                String code = object.getResponseCode();
                                switch (code) {
                                    // 用户不存在
                                    case "9X0004":
                                        callback.onUserNotExist();
                                        break;

                                    // 密码错误
                                    case "0A0003":
                                        callback.onPwdError();
                                        break;

                                    // 重复绑定
                                    case "0G0003":
                                        callback.onDuplicateBind();
                                        break;

                                    // Any code other than the three listed falls back to the
                                    // generic onBindError.
                                    default:
                                        callback.onBindError();
                                        break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed read is reported through the same error path as a network
                            // error; the subscriber's onCompleted still fires afterwards, so
                            // onRequestComplete follows.
                            callback.onRequestError(e);
                        }
                    }

                });
    }

    /**
     * Same flow as bindAccount, against the med endpoint on the AppBaseUrl base.
     */
    @Override
    public void bindMedAccount(@NonNull String userName, @NonNull String password, @NonNull String wxAccessToken,
                  @NonNull String wxOpenId, @NonNull final WeiXinBindResultCallback callback) {
        // Parameters still come from the site-based selection in postWxBind, so calling this
        // method does not by itself pick the med parameter set.
        postWxBind(userName, password, wxAccessToken, wxOpenId, getApiService(),
                "med/customer/unite/info/v2/createWxUnionIdBind", "AppBaseUrl",
                new RequestCallback() {

                    @Override
                    public void onRequestStart() {
                        callback.onRequestStart();
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onRequestError(e);
                    }

                    @Override
                    public void onRequestSuccess(final Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onRequestComplete();
                    }

                    public void handleResponse(ResponseBody networkResult) {
                        try {
                            final String responseBody = networkResult.string().trim();
                            callback.onRequestSuccess(responseBody);

                            BaseResponseObject object = RequestParams.parseResponse(responseBody);
                            if (object.getResponseStatus()) {
                                callback.onWxBindSuccess(object.getResponseData());
                            } else {
                                String code = object.getResponseCode();
                                // This code-to-callback mapping is repeated in all four bind
                                // methods, so changing it in one means changing it in each.
                                switch (code) {
                                    // 用户不存在
                                    case "9X0004":
                                        callback.onUserNotExist();
                                        break;

                                    // 密码错误
                                    case "0A0003":
                                        callback.onPwdError();
                                        break;

                                    // 重复绑定
                                    case "0G0003":
                                        callback.onDuplicateBind();
                                        break;

                                    default:
                                        callback.onBindError();
                                        break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }

                });
    }

    /**
     * Same flow as bindAccount, against the yiding endpoint on the AppBaseUrl base.
     */
    @Override
    public void bindYdAccount(@NonNull String userName, @NonNull String password, @NonNull String wxAccessToken,
                  @NonNull String wxOpenId, @NonNull final WeiXinBindResultCallback callback) {

        // Only the endpoint path and base-URL key differ from the other bind methods; response
        // handling is the same.
        postWxBind(userName, password, wxAccessToken, wxOpenId, getApiService(),
                "yiding/customer/unite/createWeixinUniteBind", "AppBaseUrl",
                new RequestCallback() {

                    @Override
                    public void onRequestStart() {
                        callback.onRequestStart();
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onRequestError(e);
                    }

                    @Override
                    public void onRequestSuccess(final Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onRequestComplete();
                    }

                    public void handleResponse(ResponseBody networkResult) {
                        try {
                            final String responseBody = networkResult.string().trim();
                            callback.onRequestSuccess(responseBody);

                            BaseResponseObject object = RequestParams.parseResponse(responseBody);
                            if (object.getResponseStatus()) {
                                callback.onWxBindSuccess(object.getResponseData());
                            } else {
                                String code = object.getResponseCode();
                                switch (code) {
                                    // 用户不存在
                                    case "9X0004":
                                        callback.onUserNotExist();
                                        break;

                                    // 密码错误
                                    case "0A0003":
                                        callback.onPwdError();
                                        break;

                                    // 重复绑定
                                    case "0G0003":
                                        callback.onDuplicateBind();
                                        break;

                                    default:
                                        callback.onBindError();
                                        break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }

                });
    }

    /**
     * Same flow as bindAccount, against the fendano v1 endpoint on the AppBaseUrl base.
     */
    @Override
    public void bindTocAccount(@NonNull String userName, @NonNull String password, @NonNull String wxAccessToken,
                  @NonNull String wxOpenId, @NonNull final WeiXinBindResultCallback callback) {
        // Same handling as the other bind methods, against the v1 endpoint path.
        postWxBind(userName, password, wxAccessToken, wxOpenId, getApiService(),
                "tocure/customer/unite/v1/createWeixinUniteBind", "AppBaseUrl",
                new RequestCallback() {

                    @Override
                    public void onRequestStart() {
                        callback.onRequestStart();
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        callback.onRequestError(e);
                    }

                    @Override
                    public void onRequestSuccess(final Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onRequestComplete() {
                        callback.onRequestComplete();
                    }

                    public void handleResponse(ResponseBody networkResult) {
                        try {
                            final String responseBody = networkResult.string().trim();
                            callback.onRequestSuccess(responseBody);

                            BaseResponseObject object = RequestParams.parseResponse(responseBody);
                            if (object.getResponseStatus()) {
                                callback.onWxBindSuccess(object.getResponseData());
                            } else {
                                String code = object.getResponseCode();
                                switch (code) {
                                    // 用户不存在
                                    case "9X0004":
                                        callback.onUserNotExist();
                                        break;

                                    // 密码错误
                                    case "0A0003":
                                        callback.onPwdError();
                                        break;

                                    // 重复绑定
                                    case "0G0003":
                                        callback.onDuplicateBind();
                                        break;

                                    default:
                                        callback.onBindError();
                                        break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }

                });
    }

    /**
     * 微信绑定请求接口
     *
     * @param userName       用户名
     * @param password       密码
     * @param wxAccessToken  微信access_token
     * @param wxOpenId       微信openid
     * @param apiService     接口方法
     * @param apiAddress     接口地址
     * @param baseUrl        接口基地址
     * @param requestCallback 返回结果回调
     */
    private void postWxBind(@NonNull final String userName, @NonNull final String password,
                            @NonNull final String wxAccessToken, @NonNull final String wxOpenId,
                            @NonNull ApiService apiService,
                            @NonNull String apiAddress, @NonNull String baseUrl,
                            @NonNull final RequestCallback<ResponseBody> requestCallback) {

        // Each argument goes through CommonUtils.requireNonNull with a message naming it, before
        // any parameters are built or a request is made.
        CommonUtils.requireNonNull(userName, "username == null");
        CommonUtils.requireNonNull(password, "password == null");
        CommonUtils.requireNonNull(wxAccessToken, "wxAccessToken == null");
        CommonUtils.requireNonNull(wxOpenId, "wxOpenId == null");
        CommonUtils.requireNonNull(apiService, "apiService == null");
        CommonUtils.requireNonNull(apiAddress, "apiAddress == null");
        CommonUtils.requireNonNull(baseUrl, "baseUrl == null");
        CommonUtils.requireNonNull(requestCallback, "RequestCallback == null");

        // SiteUtil.dispatchBySite picks one of the four matcher methods and uses its map. That
        // choice does not depend on which bind method called in, so the endpoint and the parameter
        // naming are chosen separately.
        final Map<String, Object> params = SiteUtil.dispatchBySite(new SiteUtil.Matcher<Map<String, Object>>() {
            @Override
            public Map<String, Object> matchAllinSite() {
                return buildParams();
            }

            @Override
            public Map<String, Object> matchMedSite() {
                return buildMedParams();
            }

            @Override
            public Map<String, Object> matchTocSite() {
                return buildUniteV1Params();
            }

            @Override
            public Map<String, Object> matchYdSite() {
                return buildUniteParams();
            }

            // Starts from the common parameters and adds the credentials, with the WeChat values
            // under the keys access_token and openid.
            public Map<String, Object> buildParams() {
                Map<String, Object> params = RequestParams.buildCommonParams();
                params.put("account", userName);
                params.put("password", password);
                params.put("access_token", wxAccessToken);
                params.put("openid", wxOpenId);

                return params;
            }

            // Unlike the other builders, this one spells the WeChat keys accessToken and openId
            // and adds a fixed platformRole value.
            public Map<String, Object> buildMedParams(){
                final Map<String, Object> params = RequestParams.buildCommonParams();
                params.put("account", userName);
                params.put("password", password);
                params.put("accessToken", wxAccessToken);
                params.put("openId", wxOpenId);
                params.put("platformRole", "5");

                return params;
            }

            // Produces the same keys and values as buildParams and buildUniteV1Params.
            public Map<String, Object> buildUniteParams() {
                final Map<String, Object> params = RequestParams.buildCommonParams();
                params.put("account", userName);
                params.put("password", password);
                params.put("access_token", wxAccessToken);
                params.put("openid", wxOpenId);

                return params;
            }

            public Map<String, Object> buildUniteV1Params() {
                final Map<String, Object> params = RequestParams.buildCommonParams();
                params.put("account", userName);
                params.put("password", password);
                params.put("access_token", wxAccessToken);
                params.put("openid", wxOpenId);

                return params;
            }
        });

        // The request runs on a new thread and its results are observed on the Android main
        // thread, so onNext, onCompleted and onError reach callers on the UI thread. The
        // Subscription is added to getSubscriptions().
        getSubscriptions().add(apiService.httpPost(apiAddress, RequestUtils.mapToRequestBody(params), baseUrl)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called, before the request is made, so
                        // onRequestStart is the first event callers see.
                        requestCallback.onRequestStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Follows onNext on a successful call, so onRequestComplete comes after
                        // all success events.
                        requestCallback.onRequestComplete();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The body is passed on unread; the caller's RequestCallback reads and
                        // parses it on the main thread.
                        handleResponse(body);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Wraps the Throwable to fit RequestCallback's Exception parameter,
                        // keeping the original as the cause.
                        Exception exception = new Exception(t);
                        requestCallback.onRequestError(exception);
                        // Rx does not call onCompleted after onError, so completion is reported
                        // here explicitly and onRequestStart is still paired with
                        // onRequestComplete on failure.
                        requestCallback.onRequestComplete();
                    }

                    public void handleResponse(final ResponseBody responseBody) {
                        requestCallback.onRequestSuccess(responseBody);
                    }

                }));
    }

}
