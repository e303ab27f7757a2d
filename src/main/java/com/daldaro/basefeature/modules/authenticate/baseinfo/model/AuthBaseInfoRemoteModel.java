/*
 * Sends the authentication base-info requests to the customer API: one GET that fetches a
 * customer's stored record and two POSTs that create the record or ask for a revision. Each method
 * starts from RequestParams.buildCommonParams, adds its own fields, runs the call on a new thread
 * and keeps the subscription in the model's shared subscription set. Results come back on the
 * Android main thread. The callback first gets onRequestStart, then either the trimmed response
 * text or an error, and finally onRequestComplete.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo.model;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoContract;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;

public class AuthBaseInfoRemoteModel extends AuthBaseInfoContract.AuthBaseInfoModel {

    @Override
    public void loadAuthBaseInfo(@NonNull String customerId, @NonNull final RequestCallback<String> callback) throws UnsupportedEncodingException {
        // Both checks run before anything is queued, so a bad argument fails on the caller's
        // thread and the callback never sees onRequestStart.
        CommonUtils.requireNonEmpty(customerId, "customerId is null or empty");
        CommonUtils.requireNonNull(callback, "callback == null");
        Map<String, Object> bodyMap = RequestParams.buildCommonParams();
        bodyMap.put("customerId", customerId);
        String url = "customer/auth/v2/getMapById";
        // subscribeOn moves the network call to a new thread, and observeOn brings onNext, onError
        // and onCompleted back to the main thread. doOnSubscribe comes after both, so
        // onRequestStart runs on the thread that calls this method, at subscribe time.
        // RequestUtils URL-encodes the query map before the GET.
        getSubscriptions().add(getApiService().httpGet(url, RequestUtils.encodeMapParams(bodyMap), "AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                callback.onRequestStart();
            }
        }).subscribe(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                ResponseBody responseBody = (ResponseBody) o;

                handleResponse(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                // Rx ends a failed stream with onError alone and never calls onCompleted. The
                // complete callback is raised here as well, so every start is still followed by a
                // complete.
                callback.onRequestError(new Exception(e));
                callback.onRequestComplete();
            }

            @Override
            public void onCompleted() {
                callback.onRequestComplete();
            }

            public void handleResponse(ResponseBody responseBody) {
                try {
                    // string() reads the whole body into memory. Surrounding whitespace is
                    // trimmed, and the text is passed on unparsed.
                    String responseText = responseBody.string().trim();

                    callback.onRequestSuccess(responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onRequestError(e);
                }
            }
        }));
    }

    @Override
    public void commitAuthBaseInfo(@NonNull String fullName, @NonNull AuthBaseInfoActivity.Gender gender, @NonNull String birthday, @IntRange(from = 1, to = 2) int companyType, @NonNull String companyId, @NonNull String companyName, @NonNull String medicalTitle, @IntRange(from = 1, to = 2) int platformId, @NonNull String areasExpertise, @Nullable final RequestCallback<String> callback) {
        Map<String, Object> bodyMap = RequestParams.buildCommonParams();
        // The customer id comes from the logged-in user rather than from a parameter, unlike the
        // other two requests.
        bodyMap.put("customerId", new AbstractUserControl().getUserId());
        bodyMap.put("fullName", fullName);
        bodyMap.put("areasExpertise", areasExpertise);
        bodyMap.put("sexId", gender.getCode());
        bodyMap.put("sex", gender.getLabel());
        // A short year-month date is padded to a full date. For example, "1990-05" has 7
        // characters and becomes "1990-05-01", while "1990-05-12" is sent unchanged.
        if (MapUtils.isValid(birthday) && birthday.length() <= 7) {
            birthday += "-01";
        }
        bodyMap.put("birthday", birthday);
        // Any companyType other than the hospital code is sent under the school keys, including
        // values outside the annotated range. The same companyName and companyId values only
        // change their key names.
        if (companyType == AuthBaseInfoActivity.CompanyType.COMPANY_HOSPITAL.getCode()) {
            bodyMap.put("company", companyName);
            bodyMap.put("companyId", companyId);
        } else {
            bodyMap.put("schoolName", companyName);
            bodyMap.put("schoolId", companyId);
        }
        bodyMap.put("medicalTitle", medicalTitle);
        // The id is the text before the first underscore: "3_Attending" gives "3". A title without
        // an underscore is sent whole. An empty title splits to one empty element, so index 0
        // still exists.
        String[] medicalTitleList = medicalTitle.split("_");
        bodyMap.put("medicalTitleId", medicalTitleList[0]);
        bodyMap.put("platformId", platformId);
        // AuthCardInfoRemoteDataSource posts to the same createAuth endpoint with opflag 2, so
        // this value and the fields sent are what differ between the two calls.
        bodyMap.put("opflag", 1);

        String url = "customer/auth/v2/createAuth";
        getSubscriptions().add(getApiService().httpPost(url, RequestUtils.mapToRequestBody(bodyMap), "AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The callback is optional here, so every use is guarded. With null the request
                // still runs and its result is dropped.
                if (callback != null) callback.onRequestStart();
            }
        }).subscribe(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                ResponseBody responseBody = (ResponseBody) o;

                handleResponse(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onRequestError(new Exception(e));
                    callback.onRequestComplete();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) callback.onRequestComplete();
            }

            public void handleResponse(ResponseBody responseBody) {
                try {
                    String responseText = responseBody.string().trim();

                    if (callback != null) callback.onRequestSuccess(responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onRequestError(e);
                }
            }
        }));
    }

    @Override
    public void applyForUpdateAuthBaseInfo(@NonNull String customerId, @NonNull String updateFullName, @IntRange(from = 1, to = 2) int updateSexId, @NonNull String updateSex, @NonNull String updateBirthday, @IntRange(from = 1, to = 2) int updateWorkplaceType, int updateWorkplaceId, @NonNull String updateWorkplace, @NonNull String updateMedicalTitle, @IntRange(from = 1, to = 2) int updatePlatformId, @NonNull String updateAreasExpertise, @Nullable final RequestCallback<String> callback) {
        Map<String, Object> bodyMap = RequestParams.buildCommonParams();
        bodyMap.put("customerId", customerId);
        bodyMap.put("updateFullName", updateFullName);
        // Unlike commitAuthBaseInfo, the numeric fields go out as strings. The workplace keys also
        // stay the same whatever updateWorkplaceType is.
        bodyMap.put("updateSexId", String.valueOf(updateSexId));
        bodyMap.put("updateSex", updateSex);
        bodyMap.put("updateBirthday", updateBirthday);
        bodyMap.put("updateWorkplaceType", String.valueOf(updateWorkplaceType));
        bodyMap.put("updateWorkplaceId", String.valueOf(updateWorkplaceId));
        bodyMap.put("updateWorkplace", updateWorkplace);
        bodyMap.put("updateMedicalTitle", updateMedicalTitle);
        bodyMap.put("updatePlatformId", String.valueOf(updatePlatformId));
        bodyMap.put("updateAreasExpertise", updateAreasExpertise);

        // Posts to the revise endpoint instead of createAuth. The threading and callback order
        // match the other two requests.
        getSubscriptions().add(getApiService().httpPost("customer/auth/revise/v1/create", RequestUtils.mapToRequestBody(bodyMap), "AllinCustomerApiBaseUrl").subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (callback != null) callback.onRequestStart();
            }
        }).subscribe(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                ResponseBody responseBody = (ResponseBody) o;

                handleResponse(responseBody);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onRequestError(new Exception(e));
                    callback.onRequestComplete();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) callback.onRequestComplete();
            }

            public void handleResponse(ResponseBody responseBody) {
                try {
                    String responseText = responseBody.string().trim();

                    if (callback != null) callback.onRequestSuccess(responseText);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) callback.onRequestError(e);
                }
            }
        }));
    }
}
