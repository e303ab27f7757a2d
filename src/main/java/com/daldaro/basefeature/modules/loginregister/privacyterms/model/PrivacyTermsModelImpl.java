package com.daldaro.basefeature.modules.loginregister.privacyterms.model;

import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.JsonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.NetVerifyCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsContract;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

/**
 * The default implementation of the privacy terms model.
 */

public class PrivacyTermsModelImpl extends PrivacyTermsContract.Model {

    /**
     * Exactly one of the two callbacks fires per call, chosen by NetworkUtil at the time of the
     * call. With a null callback the check still runs but nothing is reported.
     */
    @Override
    public void checkNetwork(@Nullable NetVerifyCallback callback) {
        if(NetworkUtil.isNetworkAvailable()) {
            if (callback != null) {
                callback.onNetWorkAvailable();
            }
        } else {
            if(callback != null) {
                callback.onNetWorkUnavailable();
            }
        }
    }

    /**
     * Get privacy statement and terms services, depending on the current site.
     *
     * @param callback
     */
    @Override
    public void fetchTerms(@Nullable RequestCallback<Map<String, Object>> callback) {
        // Each site gets the terms from its own source. The toc site uses fixed local pages and
        // the other sites query different endpoints. The matcher methods return null only because
        // their return type is Void.
        SiteUtil.dispatchBySite(new SiteUtil.Matcher() {
            @Override
            public Void matchTocSite() {
                loadDefaultTerms(callback);
                return null;
            }

            @Override
            public Void matchAllinSite() {
                loadProfileById(callback);
                return null;
            }

            @Override
            public Void matchMedSite() {
                loadProfileMapV2(callback);
                return null;
            }

            @Override
            public Void matchYdSite() {
                loadAppProfileMap(callback);
                return null;
            }
        });
    }

    /**
     * Load the site profile by id.
     *
     * @param callback
     */
    private void loadProfileById(@Nullable final RequestCallback<Map<String, Object>> callback) {
        // Unlike the v2 and app endpoints, this body is parsed straight into a map and passed to
        // the callback. There is no status check and no data_list unwrapping, so callers get the
        // map exactly as the server sent it.
        try {
            // Encoding the common params can throw before anything is subscribed, so the whole
            // chain sits inside the try. The resulting subscription is registered with
            // getSubscriptions().
            getSubscriptions().add(getApiService().httpGet("site/profile/getById/6", RequestUtils.encodeMapParams(RequestParams.buildCommonParams()))
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if(callback != null) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody result) {
                            try {
                                // A failure while reading the body is reported as an error through
                                // the callback.
                                String text = result.string().trim();
                                final Map<String, Object> data = JsonUtil.parseMap(text);
                                if(callback != null) {
                                    callback.onRequestSuccess(data);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if(callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callback != null) {
                                // The Throwable is wrapped because the callback only takes an
                                // Exception.
                                callback.onRequestError(new Exception(e));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(callback != null) {
                                callback.onRequestComplete();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // The request never started, so both the error and the completion are reported here.
            // Callers still get the same end-of-request signal they would get from onCompleted.
            if(callback != null) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Load the site profile map from the v2 endpoint.
     *
     * @param callback
     */
    private void loadProfileMapV2(@Nullable final RequestCallback<Map<String, Object>> callback) {
        try {
            Map<String, Object> requestMap = RequestParams.buildCommonParams();
            getSubscriptions().add(getApiService().httpGet("site/profile/v2/getMapById", RequestUtils.encodeMapParams(requestMap), "Medplus01BaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if(callback != null) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody result) {
                            try {
                                String text = result.string().trim();
                                // The response is accepted only when three things hold: the status
                                // is true, the data map is non-empty, and data_list holds at least
                                // one entry. Every other case ends in the same generic "request
                                // error".
                                BaseResponseObject responseObject = RequestParams.parseResponse(text);
                                if(responseObject.getResponseStatus()) {
                                    Map<String, Object> map = responseObject.getResponseData();
                                    if(map != null && !map.isEmpty()) {
                                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("data_list");
                                        if(!CollectionUtil.isEmpty(list)) {
                                            // Only the first entry is delivered. For a data_list
                                            // of [{a}, {b}] the callback receives {a}.
                                            Map<String, Object> data = list.get(0);
                                            if(callback != null) {
                                                callback.onRequestSuccess(data);
                                            }
                                        } else {
                                            if(callback != null) {
                                                callback.onRequestError(new Exception("request error"));
                                            }
                                        }
                                    } else {
                                        if(callback != null) {
                                            callback.onRequestError(new Exception("request error"));
                                        }
                                    }
                                } else {
                                    if(callback != null) {
                                        callback.onRequestError(new Exception("request error"));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if(callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callback != null) {
                                callback.onRequestError(new Exception(e));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(callback != null) {
                                callback.onRequestComplete();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Load the site profile map from the app endpoint.
     *
     * @param callback
     */
    private void loadAppProfileMap(@Nullable final RequestCallback<Map<String, Object>> callback) {
        try {
            Map<String, Object> requestMap = RequestParams.buildCommonParams();
            // Uses the same unwrapping rules as the v2 endpoint, but with a different path and
            // third argument.
            getSubscriptions().add(getApiService().httpGet("yiding/site/profile/getMapById", RequestUtils.encodeMapParams(requestMap), "AppBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if(callback != null) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody result) {
                            try {
                                String text = result.string().trim();
                                BaseResponseObject responseObject = RequestParams.parseResponse(text);
                                if(responseObject.getResponseStatus()) {
                                    Map<String, Object> map = responseObject.getResponseData();
                                    if(map != null && !map.isEmpty()) {
                                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("data_list");
                                        if(!CollectionUtil.isEmpty(list)) {
                                            Map<String, Object> data = list.get(0);
                                            if(callback != null) {
                                                callback.onRequestSuccess(data);
                                            }
                                        } else {
                                            if(callback != null) {
                                                callback.onRequestError(new Exception("request error"));
                                            }
                                        }
                                    } else {
                                        if(callback != null) {
                                            callback.onRequestError(new Exception("request error"));
                                        }
                                    }
                                } else {
                                    if(callback != null) {
                                        callback.onRequestError(new Exception("request error"));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if(callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callback != null) {
                                callback.onRequestError(new Exception(e));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(callback != null) {
                                callback.onRequestComplete();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Load default terms.
     *
     * @param callback
     */
    private void loadDefaultTerms(@Nullable final RequestCallback<Map<String, Object>> callback) {
        // Runs synchronously on the caller's thread with no network. It still raises start,
        // success and complete in the same order as the request paths, so callers need no special
        // case.
        if(callback != null) {
            callback.onRequestStart();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("privacyStatement", "https://m.terms.example/pages/app_native/free_declaration.html");
        map.put("termsService", "https://m.terms.example/pages/app_native/service_terms.html");

        if(callback != null) {
            callback.onRequestSuccess(map);
        }

        if(callback != null) {
            callback.onRequestComplete();
        }
    }

}
