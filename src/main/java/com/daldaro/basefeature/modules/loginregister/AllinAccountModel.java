/*
 * Sends account requests to the customer service over HTTP and turns the answers into callback
 * events and a stored user. The four request paths are the account-existence check, login,
 * registration and customer-info lookup. Each one builds common params, sends a GET or POST on a
 * new thread, and delivers results on the Android main thread. The callback then gets
 * onRequestStart, onRequestSuccess with the trimmed body, a result-specific method chosen from the
 * parsed status or code, and onRequestError and/or onRequestComplete. getCustomerInfo and
 * updateCurrentUser both branch by site through SiteUtil.dispatchBySite, and updateCurrentUser
 * builds or updates an AbstractUser from response data and saves it through AbstractUserControl.
 */
package com.daldaro.basefeature.modules.loginregister;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.AllinCertificationConfig;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.AllinProfiles;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.roles.AllinRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.MedplusRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.TocuredtRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.YidingRoles;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.ApiService;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.common.retrofithttputil.callback.HttpSubscriber;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import rx.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.functions.Action0;

/**
 * 账号数据层：
 * 1、账号是否存在
 * 2、登录
 * 3、注册
 * 4、获取用户信息
 * 5、构建用户
 */
public abstract class AllinAccountModel extends BaseModel {

    /**
     * Result callback for checkAccountExist: a true status leads to onExist, and the three handled
     * failure codes each lead to one of the other methods. Any other code reaches none of them.
     */
    public interface CheckAccountExistRequestResultCallback extends RequestCallback<String> {
        /**
         * data is the whole trimmed response string, not the parsed data map.
         */
        void onExist(@NonNull String account, String data);

        void onMobileNotExist(@NonNull String account);

        void onMailNotExist(@NonNull String account);

        /**
         * message is the server's response message sent with the freeze code.
         */
        void onAccountFreeze(@NonNull String account, String message);
    }

    /**
     * Login callback: onLoginSuccess receives the parsed response data map, while onLoginFailure
     * carries no detail, so a caller that needs the server message must read the raw string given
     * earlier to onRequestSuccess.
     */
    public interface AllinLoginRequestResultCallback extends RequestCallback<String> {
        void onLoginSuccess(Map<String, Object> response);

        void onLoginFailure();
    }

    /**
     * Registration callback: success receives both the parsed data map and the raw response
     * string, so a caller can keep either.
     */
    public interface AllinRegisterRequestResultCallback extends RequestCallback<String> {

        void onRegisterSuccess(Map<String, Object> data, String response);

        void onRegisterFailure();
    }

    /**
     * Customer-info callback: onGetFailure receives the server's response message, and success
     * receives the parsed data and the raw string.
     */
    public interface CustomerInfoRequestResultCallback extends RequestCallback<String> {

        void onGetSuccess(Map<String, Object> data, String response);

        void onGetFailure(String message);
    }

    /**
     * 检查帐号是否存在
     *
     * @param account  帐号，只支持手机，邮箱
     * @param callback 回调
     */
    public void checkAccountExist(@NonNull final String account, @NonNull final CheckAccountExistRequestResultCallback callback) {
        CommonUtils.requireNonNull((Object) account, "username == null");
        CommonUtils.requireNonNull(callback, "callback == null");
        // This relative path is paired with the base URL key "AllinCustomerApiBaseUrl", the same
        // key used by login, register and the non-Toc info lookup.
        String url = "customer/unite/exist";

        // The try block is needed because encodeMapParams for the GET query can throw
        // UnsupportedEncodingException; the POST methods use mapToRequestBody and have no such
        // block.
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();
            // The account is sent unchanged, without a phone/email split; the server's separate
            // mail and mobile not-exist codes tell the two kinds apart afterwards.
            params.put("account", account);
            // The request runs on a new thread, results are observed on the main thread, and the
            // subscription is added to getSubscriptions() alongside this model's other requests.
            getSubscriptions().add(getApiService().httpGet(url, RequestUtils.encodeMapParams(params), "AllinCustomerApiBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        // doOnSubscribe sits below subscribeOn, so onRequestStart runs on the
                        // thread that calls checkAccountExist, before the request goes out.
                        @Override
                        public void call() {
                            callback.onRequestStart();
                        }
                    })
                    .subscribe(new HttpSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A transport error is wrapped in a new Exception and followed by
                            // onRequestComplete, so the callback sees a complete event on this
                            // path as well as after a normal finish.
                            callback.onRequestError(new Exception(throwable));
                            callback.onRequestComplete();
                        }

                        @Override
                        public void onCompleted() {
                            callback.onRequestComplete();
                        }

                        private void handleResponse(ResponseBody response) {
                            try {
                                // response.string() reads the body and can throw IOException; the
                                // trimmed text is both reported and parsed.
                                String responseString = response.string().trim();
                                // This fires before parsing, so it means a body arrived, not that
                                // the account exists; the business outcome comes from the calls
                                // below.
                                callback.onRequestSuccess(responseString);
                                BaseResponseObject responseObj = RequestParams.parseResponse(responseString);
                                // A true status alone means the account exists; all other outcomes
                                // are told apart only by the response code.
                                if (responseObj.getResponseStatus()) {
                                    callback.onExist(account, responseString);
                                } else {
                                    // Example: code "0B0009" calls onMailNotExist(account),
                                    // "0B0010" calls onMobileNotExist(account), and "0B0008" calls
                                    // onAccountFreeze with the server message.
                                    switch (responseObj.getResponseCode()) {
                                        case "0B0008":
                                            callback.onAccountFreeze(account, responseObj.getResponseMessage());
                                            break;
                                        case "0B0009":
                                            callback.onMailNotExist(account);
                                            break;
                                        case "0B0010":
                                            callback.onMobileNotExist(account);
                                            break;
                                        default:
                                            // Any other code throws out of onNext instead of
                                            // reaching a callback method, so no exist, not-exist
                                            // or freeze event fires for it.
                                            throw new IllegalArgumentException("未知ResponseCode:" + responseObj.getResponseCode());
                                    }
                                }
                            } catch (IOException e) {
                                // An unreadable body is reported through onRequestError with the
                                // IOException wrapped; this branch itself does not call
                                // onRequestComplete.
                                e.printStackTrace();
                                callback.onRequestError(new Exception(e));
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.onRequestError(e);
            callback.onRequestComplete();
        }
    }

    /**
     * 登录
     *
     * @param account  账号
     * @param pwd      密码
     * @param callback 回调
     */
    public void login(@NonNull final String account, @NonNull String pwd, @NonNull final AllinLoginRequestResultCallback callback) {
        CommonUtils.requireNonNull((Object) account, "username == null");
        CommonUtils.requireNonNull((Object) pwd, "pwd == null");
        CommonUtils.requireNonNull(callback, "AllinLoginRequestResultCallback == null");
        String url = "customer/unite/login";
        Map<String, Object> params = RequestParams.buildCommonParams();
        // AccountTypeChecker.checkerPhone picks the key: an account it accepts as a phone number
        // goes under "mobile", and any other value is sent as "email" with no further check.
        if (AccountTypeChecker.checkerPhone(account)) {
            params.put("mobile", account);
        } else {
            params.put("email", account);
        }
        // "isNew" is always "1" here, as in register.
        params.put("isNew", "1");
        // The password goes into the POST body exactly as passed; this method does no hashing or
        // encoding of it.
        params.put("passwd", pwd);
        // mapToRequestBody throws no checked exception, so unlike the GET calls there is no try
        // block; the subscription is still kept in getSubscriptions().
        getSubscriptions().add(getApiService().httpPost(url, RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onRequestStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // As in checkAccountExist, the throwable is wrapped, then
                        // onRequestComplete follows.
                        callback.onRequestError(new Exception(throwable));
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onRequestComplete();
                    }

                    private void handleResponse(ResponseBody response) {
                        try {
                            String responseString = response.string().trim();
                            callback.onRequestSuccess(responseString);
                            BaseResponseObject responseObj = RequestParams.parseResponse(responseString);
                            // Every false status maps to onLoginFailure, whatever the response
                            // code.
                            if (responseObj.getResponseStatus()) {
                                callback.onLoginSuccess(responseObj.getResponseData());
                            } else {
                                callback.onLoginFailure();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Here the IOException is passed as is, not wrapped in a new Exception
                            // as in onError.
                            callback.onRequestError(e);
                        }
                    }
                }));
    }

    /**
     * 注册
     *
     * @param account  账号
     * @param pwd      密码
     * @param callback 回调
     */
    public void register(@NonNull final String account, @NonNull String pwd,
                         @NonNull final AllinRegisterRequestResultCallback callback) {
        CommonUtils.requireNonNull((Object) account, "username == null");
        CommonUtils.requireNonNull((Object) pwd, "pwd == null");
        CommonUtils.requireNonNull(callback, "AllinRegisterRequestResultCallback == null");
        String url = "customer/unite/create";
        Map<String, Object> params = RequestParams.buildCommonParams();
        // Phone accounts also send "isCheckMobile" = "1"; email accounts send only "email". For
        // example, a phone number yields mobile, isCheckMobile, isNew and passwd on top of the
        // common params.
        if (AccountTypeChecker.checkerPhone(account)) {
            params.put("mobile", account);
            params.put("isCheckMobile", "1");
        } else {
            params.put("email", account);
        }
        params.put("isNew", "1");
        params.put("passwd", pwd);
        getSubscriptions().add(getApiService().httpPost(url, RequestUtils.mapToRequestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onRequestStart();
                    }
                })
                .subscribe(new HttpSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onRequestError(new Exception(throwable));
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onCompleted() {
                        // This is the only subscriber in the class that calls super.onCompleted(),
                        // and it does so before notifying the callback.
                        super.onCompleted();
                        callback.onRequestComplete();
                    }

                    private void handleResponse(ResponseBody response) {
                        try {
                            String responseString = response.string().trim();
                            callback.onRequestSuccess(responseString);
                            BaseResponseObject responseObj = RequestParams.parseResponse(responseString);
                            if (responseObj.getResponseStatus()) {
                                // A false status leads to onRegisterFailure with no code or
                                // message; a true one passes the parsed data and the raw string.
                                callback.onRegisterSuccess(responseObj.getResponseData(), responseString);
                            } else {
                                callback.onRegisterFailure();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }
                }));
    }

    /**
     * 获取用户信息，不根据登录成功还是注册成功来区分
     *
     * @param customerId 用户ID
     * @param callback   回调
     */
    public void getCustomerInfo(@NonNull final String customerId, @NonNull final CustomerInfoRequestResultCallback callback) {
        // The Allin, Med and Yd sites all use getCustomerInfoById; only the Toc site uses
        // getTocCustomerInfoById. Each matcher returns null because the result of dispatchBySite
        // is ignored here, and the answer arrives only through the callback.
        SiteUtil.dispatchBySite(new SiteUtil.Matcher() {

            @Override
            public Object matchAllinSite() {
                getCustomerInfoById(customerId, callback);
                return null;
            }

            @Override
            public Object matchMedSite() {
                getCustomerInfoById(customerId, callback);
                return null;
            }

            @Override
            public Object matchYdSite() {
                getCustomerInfoById(customerId, callback);
                return null;
            }

            @Override
            public Object matchTocSite() {
                getTocCustomerInfoById(customerId, callback);
                return null;
            }
        });
    }

    /**
     * Looks up by id on the v2 getMapById path, against the "AllinCustomerApiBaseUrl" key.
     */
    public void getCustomerInfoById(@NonNull String customerId, @NonNull final CustomerInfoRequestResultCallback callback) {
        String url = "customer/unite/v2/getMapById";
        String baseUrlKey = "AllinCustomerApiBaseUrl";
        requestCustomerInfo(getApiService(), customerId, url, baseUrlKey, callback);
    }

    /**
     * The Toc lookup uses its own path and the "AppBaseUrl" key; data from it is read by
     * buildTocUser, which expects camelCase keys.
     */
    public void getTocCustomerInfoById(@NonNull String customerId, @NonNull final CustomerInfoRequestResultCallback callback) {
        String url = "tocure/customer/unite/v1/getMapByCustomerId";
        String baseUrlKey = "AppBaseUrl";
        requestCustomerInfo(getApiService(), customerId, url, baseUrlKey, callback);
    }

    /**
     * Shared GET for both lookups: only the path and base URL key differ, and the query is the
     * common params plus "customerId".
     */
    private void requestCustomerInfo(@NonNull ApiService apiServices, @NonNull String customerId,
                                     @NonNull String url, @NonNull String baseUrlKey,
                                     @NonNull final CustomerInfoRequestResultCallback callback) {
        CommonUtils.requireNonNull(apiServices, "apiServices == null");
        CommonUtils.requireNonNull((Object) customerId, "customerId == null");
        CommonUtils.requireNonNull((Object) url, "url == null");
        CommonUtils.requireNonNull((Object) baseUrlKey, "baseUrl == null");
        CommonUtils.requireNonNull(callback, "callback == null");
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("customerId", customerId);
            // Uses the passed apiServices rather than calling getApiService() again; both callers
            // pass getApiService().
            getSubscriptions().add(apiServices.httpGet(url, RequestUtils.encodeMapParams(params), baseUrlKey)
                    .subscribeOn(rx.schedulers.Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            callback.onRequestStart();
                        }
                    })
                    .subscribe(new HttpSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody response) {
                            handleResponse(response);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onRequestError(new Exception(throwable));
                            callback.onRequestComplete();
                        }

                        @Override
                        public void onCompleted() {
                            callback.onRequestComplete();
                        }

                        private void handleResponse(ResponseBody response) {
                            try {
                                String responseString = response.string().trim();
                                callback.onRequestSuccess(responseString);
                                BaseResponseObject responseObj = RequestParams.parseResponse(responseString);
                                // A true status passes the parsed data and raw string to
                                // onGetSuccess; any other status passes only the server message to
                                // onGetFailure.
                                if (responseObj.getResponseStatus()) {
                                    callback.onGetSuccess(responseObj.getResponseData(), responseString);
                                } else {
                                    callback.onGetFailure(responseObj.getResponseMessage());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onRequestError(e);
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // As in checkAccountExist, nothing was subscribed yet, so error and complete are sent
            // here directly.
            e.printStackTrace();
            callback.onRequestError(e);
            callback.onRequestComplete();
        }

    }

    /**
     * 更新当前用户信息：获取到用户信息后构建用户
     *
     * @param data 用户信息
     */
    protected void updateCurrentUser(@NonNull final Map<String, Object> data) {
        // dispatchBySite returns the chosen builder's result, cast to AbstractUser; it is null
        // when the data list is missing or empty, and then nothing is saved.
        AbstractUser user = (AbstractUser) SiteUtil.dispatchBySite(new SiteUtil.Matcher() {
            @Override
            public Object matchAllinSite() {
                return buildAllinUser();
            }

            @Override
            public Object matchMedSite() {
                return buildMedUser();
            }

            @Override
            public Object matchTocSite() {
                return buildTocUser();
            }

            @Override
            public Object matchYdSite() {
                return buildYdUser();
            }

            // Reads customer_unite and customer_auth from the first entry of data_list only; later
            // entries are ignored.
            AbstractUser buildAllinUser() {
                AbstractUser user = null;
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("data_list");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map<String, Object> item = dataList.get(0);
                    Map<String, Object> customerUnite = (Map<String, Object>) item.get("customer_unite");
                    String customerId = MapUtils.getString(customerUnite, "customerId");//customer_unite 给customerId
                    String customerRole = MapUtils.getString(customerUnite, "customerRole");
                    String email = MapUtils.getString(customerUnite, "email");
                    String mobile = MapUtils.getString(customerUnite, "mobile");

                    Map<String, Object> customerAuth = (Map<String, Object>) item.get("customer_auth");
                    String firstName = MapUtils.getString(customerAuth, "firstName");
                    String lastName = MapUtils.getString(customerAuth, "lastName");
                    // The surname comes first: lastName "L" and firstName "F" give "LF". The name
                    // only decides whether the name profile is added and is not stored on the
                    // user.
                    String name = lastName.concat(firstName);
                    //customer_auth中customerId为0，忽略
                    String authCustomerId = MapUtils.getString(customerAuth, "customerId");
                    String authState = MapUtils.getString(customerAuth, "state");
                    String majorInGood = MapUtils.getString(customerAuth, "areasExpertise");//所在科室
                    String workPlace = MapUtils.getString(customerAuth, "company");//工作单位
                    String schoolName = MapUtils.getString(customerAuth, "schoolName");
                    String medicalTitle = MapUtils.getString(customerAuth, "medicalTitle");
                    String clinicalTime = MapUtils.getString(customerAuth, "clinicalTime");
                    // A profile is added only when its field passes StringUtils.isValidString, so
                    // the set records which profile fields are filled, not their values.
                    HashSet<Profile> profiles = new HashSet<Profile>();
                    if (StringUtils.isValidString(majorInGood)) {
                        profiles.add(AllinProfiles.profession);//添加个人信息-专业
                    }

                    if (StringUtils.isValidString(medicalTitle)) {
                        profiles.add(AllinProfiles.medicalTitle);//添加个人信息-职称
                    }

                    if (StringUtils.isValidString(name)) {
                        profiles.add(AllinProfiles.name);//添加个人信息-姓名
                    }

                    if (StringUtils.isValidString(schoolName)) {
                        profiles.add(AllinProfiles.school);//添加个人信息-学校
                    }

                    if (StringUtils.isValidString(workPlace)) {
                        profiles.add(AllinProfiles.hospital);//添加个人信息-所属医院
                    }

                    if (StringUtils.isValidString(clinicalTime)) {
                        profiles.add(AllinProfiles.clinicalTime); //添加个人信息-从业时间
                    }

                    // Starts from the user already held by AbstractUserControl when there is one,
                    // so fields this builder does not set keep their earlier values; a new
                    // AbstractUser is made only when getUser returns null.
                    user = new AbstractUserControl().getUser();
                    if (user == null) {
                        user = new AbstractUser();
                    }
                    user.setUserId(customerId);
                    // customerRole is converted with AllinRoles.doctor's id as the fallback
                    // argument to ConvertUtils.toInt before being mapped through
                    // AllinRoles.getRole.
                    user.setRole(AllinRoles.getRole(ConvertUtils.toInt(customerRole, AllinRoles.doctor.getId())));
                    // The raw state is converted with CertificationUtils.defaultValue() as the
                    // fallback and stored as the auth state before it decides the level.
                    int authState2 = ConvertUtils.toInt(authState, CertificationUtils.defaultValue());
                    user.setAuthState(authState2);
                    // The level is chosen in order: V2 passed gives AUTHENTICATION_V2; otherwise
                    // passed, V2 pending review or V2 rejected give AUTHENTICATION; anything else
                    // gives CUSTOMER. The Toc and Yd builders use the same rule.
                    user.setLevel(CertificationUtils.isV2AuthPassed(authState2) ? Level.AUTHENTICATION_V2
                            : CertificationUtils.isAuthPassed(authState2) || CertificationUtils.isV2PendingReview(authState2)
                            || CertificationUtils.isV2ReviewRejected(authState2)
                            ? Level.AUTHENTICATION : Level.CUSTOMER);
                    // Profiles are replaced only when at least one field qualified; with an empty
                    // set, a reused user keeps whatever profiles it already had.
                    if (!CollectionUtil.isEmpty(profiles)) {
                        user.setProfiles(profiles);
                    }

                    // The mobile number is preferred as the user name, and the email is used only
                    // when the mobile is empty or null.
                    String userName = TextUtils.isEmpty(mobile) ? email : mobile;
                    user.setUserName(userName);
                }
                return user;
            }

            // Reads the same snake_case keys as the Allin builder, but casts the sub-maps to
            // HashMap and sets no profiles.
            AbstractUser buildMedUser() {
                AbstractUser user = null;
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("data_list");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map<String, Object> item = dataList.get(0);
                    HashMap<String, Object> customerUnite = (HashMap<String, Object>) item.get("customer_unite");
                    String customerId = MapUtils.getString(customerUnite, "customerId");//customer_unite 给customerId
                    String customerRole = MapUtils.getString(customerUnite, "customerRole");

                    HashMap<String, Object> customerAuth = (HashMap<String, Object>) item.get("customer_auth");
                    String state = MapUtils.getString(customerAuth, "state");

                    user = new AbstractUserControl().getUser();
                    if (user == null) {
                        user = new AbstractUser();
                    }

                    user.setUserId(customerId);
                    String email = MapUtils.getString(customerUnite, "email");
                    String mobile = MapUtils.getString(customerUnite, "mobile");

                    if (TextUtils.isEmpty(mobile)) {
                        user.setUserName(email);
                    } else {
                        user.setUserName(mobile);
                    }

                    // Certification checks use an AllinCertificationConfig instance here, and the
                    // role follows the level. V2 passed keeps the server role, with
                    // practicingPhysician as the fallback. Passed, pending or rejected become
                    // medicalStaff, and everything else becomes registeredUser whatever
                    // customerRole says.
                    AllinCertificationConfig certification = new AllinCertificationConfig();
                    int authState = ConvertUtils.toInt(state, certification.defaultValue());
                    if (certification.isV2AuthPassed(authState)) {
                        user.setLevel(Level.AUTHENTICATION_V2);
                        user.setRole(MedplusRoles.getRole(ConvertUtils.toInt(customerRole, MedplusRoles.practicingPhysician.getId())));
                    } else if (certification.isAuthPassed(authState) || certification.isV2PendingReview(authState) || certification.isV2ReviewRejected(authState)) {
                        user.setLevel(Level.AUTHENTICATION);
                        user.setRole(MedplusRoles.medicalStaff);
                    } else {
                        user.setLevel(Level.CUSTOMER);
                        user.setRole(MedplusRoles.registeredUser);
                    }

                    String authCustomerId = MapUtils.getString(customerAuth, "customerId");
                    // An auth record whose customerId is empty or "0" forces an auth state of -2
                    // whatever "state" holds. Otherwise "state" is converted with -2 as the
                    // fallback, so auth customerId "0" with state "1" still stores -2.
                    if (TextUtils.isEmpty(authCustomerId) || "0".equals(MapUtils.getString(customerAuth, "customerId"))) {
                        user.setAuthState(-2);
                    } else {
                        user.setAuthState(ConvertUtils.toInt(state, -2));
                    }
                }
                return user;
            }

            // Sets only id, auth state, level and role; user name and profiles are not touched, so
            // a reused user keeps its earlier values for them.
            AbstractUser buildTocUser() {
                AbstractUser user = null;
                // This site reads camelCase keys ("dataList", "authMap", "uniteMap"), because its
                // data comes from the fendano endpoint. The other sites read snake_case keys.
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("dataList");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map<String, Object> item = dataList.get(0);
                    // "authMap" supplies the auth state, and "uniteMap" supplies the customer id
                    // and role.
                    Map<String, Object> authUnite = (Map<String, Object>) item.get("authMap");
                    Map<String, Object> customerUnite = (Map<String, Object>) item.get("uniteMap");
                    String customerId = MapUtils.getString(customerUnite, "customerId");
                    String authState = MapUtils.getString(authUnite, "state");
                    String customerRole = MapUtils.getString(customerUnite, "customerRole");

                    user = new AbstractUserControl().getUser();
                    if (user == null) {
                        user = new AbstractUser();
                    }
                    user.setUserId(customerId);
                    int authState2 = ConvertUtils.toInt(authState, CertificationUtils.defaultValue());
                    user.setAuthState(authState2);
                    user.setLevel(CertificationUtils.isV2AuthPassed(authState2) ? Level.AUTHENTICATION_V2
                            : CertificationUtils.isAuthPassed(authState2) || CertificationUtils.isV2PendingReview(authState2)
                            || CertificationUtils.isV2ReviewRejected(authState2)
                            ? Level.AUTHENTICATION : Level.CUSTOMER);
                    // The role is converted with TocuredtRoles.registeredUser's id as the fallback
                    // before lookup.
                    user.setRole(TocuredtRoles.getRole(ConvertUtils.toInt(customerRole, TocuredtRoles.registeredUser.getId())));
                }
                return user;
            }

            // Follows the Allin builder field by field; only the role mapping differs.
            AbstractUser buildYdUser() {
                AbstractUser user = null;
                List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("data_list");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map<String, Object> item = dataList.get(0);
                    Map<String, Object> customerUnite = (Map<String, Object>) item.get("customer_unite");
                    String customerId = MapUtils.getString(customerUnite, "customerId");//customer_unite 给customerId
                    String customerRole = MapUtils.getString(customerUnite, "customerRole");
                    String email = MapUtils.getString(customerUnite, "email");
                    String mobile = MapUtils.getString(customerUnite, "mobile");

                    Map<String, Object> customerAuth = (Map<String, Object>) item.get("customer_auth");
                    String firstName = MapUtils.getString(customerAuth, "firstName");
                    String lastName = MapUtils.getString(customerAuth, "lastName");
                    String name = lastName.concat(firstName);
                    //customer_auth中customerId为0，忽略
                    String authCustomerId = MapUtils.getString(customerAuth, "customerId");
                    String authState = MapUtils.getString(customerAuth, "state");
                    String majorInGood = MapUtils.getString(customerAuth, "areasExpertise");//所在科室
                    String workPlace = MapUtils.getString(customerAuth, "company");//工作单位
                    String schoolName = MapUtils.getString(customerAuth, "schoolName");
                    String medicalTitle = MapUtils.getString(customerAuth, "medicalTitle");
                    String clinicalTime = MapUtils.getString(customerAuth, "clinicalTime");
                    HashSet<Profile> profiles = new HashSet<Profile>();
                    if (StringUtils.isValidString(majorInGood)) {
                        profiles.add(AllinProfiles.profession);//添加个人信息-专业
                    }

                    if (StringUtils.isValidString(medicalTitle)) {
                        profiles.add(AllinProfiles.medicalTitle);//添加个人信息-职称
                    }

                    if (StringUtils.isValidString(name)) {
                        profiles.add(AllinProfiles.name);//添加个人信息-姓名
                    }

                    if (StringUtils.isValidString(schoolName)) {
                        profiles.add(AllinProfiles.school);//添加个人信息-学校
                    }

                    if (StringUtils.isValidString(workPlace)) {
                        profiles.add(AllinProfiles.hospital);//添加个人信息-所属医院
                    }

                    if (StringUtils.isValidString(clinicalTime)) {
                        profiles.add(AllinProfiles.clinicalTime); //添加个人信息-从业时间
                    }

                    user = new AbstractUserControl().getUser();
                    if (user == null) {
                        user = new AbstractUser();
                    }
                    user.setUserId(customerId);
                    // Role "6" maps straight to YidingRoles.trainee without going through getRole;
                    // any other value goes through YidingRoles.getRole with registeredUser's id as
                    // the fallback.
                    user.setRole("6".equals(customerRole) ? YidingRoles.trainee : YidingRoles.getRole(ConvertUtils.toInt(customerRole, YidingRoles.registeredUser.getId())));
                    int authState2 = ConvertUtils.toInt(authState, CertificationUtils.defaultValue());
                    user.setAuthState(authState2);
                    user.setLevel(CertificationUtils.isV2AuthPassed(authState2) ? Level.AUTHENTICATION_V2
                            : CertificationUtils.isAuthPassed(authState2) || CertificationUtils.isV2PendingReview(authState2)
                            || CertificationUtils.isV2ReviewRejected(authState2)
                            ? Level.AUTHENTICATION : Level.CUSTOMER);
                    if (!CollectionUtil.isEmpty(profiles)) {
                        user.setProfiles(profiles);
                    }

                    String userName = TextUtils.isEmpty(mobile) ? email : mobile;
                    user.setUserName(userName);
                }
                return user;
            }
        });
        // Saving happens only when a builder produced a user. Any exception from setUser is
        // printed and not rethrown, so the caller cannot tell whether the save succeeded.
        if (user != null) {
            try {
                new AbstractUserControl().setUser(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
