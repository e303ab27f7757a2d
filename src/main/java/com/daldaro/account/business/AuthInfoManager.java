/*
 * Fetches the signed-in customer's authentication profile and copies it into the stored UserInfo
 * through UserControl. fetchUserInfo sends the request on an IO thread and handles the reply on
 * the main thread. It saves the first returned record together with its numeric auth state, then
 * reports to the caller's HttpCallback. When that state is 2 and the IM login has expired, the
 * callback is handed to the consultation service instead. saveUser performs the same field copy
 * onto the current user but leaves its id, level, auth state and role as stored.
 */
package com.daldaro.account.business;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.http.CommApiFactory;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.service.ConsultationService;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.roles.TocuredtRoles;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.luojilab.component.componentlib.router.Router;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class AuthInfoManager {

    /**
     * The customer id and two fixed flags are URL-encoded by RequestUtils. If encoding throws, the
     * exception is only printed and the callback never runs.
     */
    public static void fetchUserInfo(final Context context, String customerId, final boolean imLoginExpired, final HttpCallback<BaseResponse<LoginUserEntity>> callback) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", customerId);
        params.put("isValid", 1);
        params.put("logoUseFlag", 2);
        try {
            CommApiFactory.getApi()
                    .getUserAuthInfo(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse<LoginUserEntity>) response);
                        }

                        public void handleResponse(BaseResponse<LoginUserEntity> response) {
                            // A reply counts as success only when its status is true, its code is
                            // empty or one of the two listed codes, and it carries a non-empty
                            // data list. Every other outcome calls onStatusFalse with the server
                            // message.
                            if (response.isResponseStatus()) {
                                if ("".equals(response.getResponseCode()) || "0A0004".equals(response.getResponseCode()) || "9X0004".equals(response.getResponseCode())) {
                                    // A missing or empty data list goes to onStatusFalse.
                                    if (response.getResponseData() != null && response.getResponseData().getDataList() != null && response.getResponseData().getDataList().size() > 0) {
                                        LoginUserEntity.DataListBean dataList = response.getResponseData().getDataList().get(0);
                                        // The state string is converted with -1 as the fallback
                                        // argument, and that value drives both the saved level and
                                        // the branch below.
                                        int authState = ConvertUtils.toInt(dataList.getAuthMap().getState(), -1);
                                        // Saving before any callback runs means code that reads
                                        // UserControl from the callback sees the new profile.
                                        saveUserWithAuthState(dataList, authState);
                                        // Only state 2 combined with an expired IM login takes
                                        // this path. The consultation service then receives the
                                        // callback and response, so whether the caller hears back
                                        // depends on that service. If the service is not
                                        // registered, the callback is never called.
                                        if (authState == 2 && imLoginExpired) {
                                            ConsultationService consultationService = (ConsultationService) Router.getInstance().getService(ConsultationService.class.getName());
                                            // Read back after the save above. Its birthday and
                                            // address carry the "2_"-prefixed customer id and the
                                            // IM token.
                                            UserInfo userInfo = new UserControl().currentUser();
                                            if (consultationService != null) {
                                                consultationService.getImLoginUtil(context, userInfo.getBirthday(), userInfo.getAddress(), response.getResponseMessage(), callback, response);
                                            }
                                        } else {
                                            callback.onSuccess(response);
                                        }
                                    } else {
                                        callback.onStatusFalse(response.getResponseMessage());
                                    }
                                } else {
                                    callback.onStatusFalse(response.getResponseMessage());
                                }
                            } else {
                                callback.onStatusFalse(response.getResponseMessage());
                            }
                            // Runs after every handled reply, whether or not it succeeded.
                            LogUtils.info("CheckCodeUtil", response.getResponseCode());
                        }

                        @Override
                        protected void onFailure(BaseResponse response) {
                            super.onFailure(response);
                            // Server-side failures reach the caller as onStatusFalse with the
                            // server message, as rejected replies do.
                            callback.onStatusFalse(response.getResponseMessage());
                            LogUtils.error("CheckCodeUtil", response.getResponseCode());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Transport errors are forwarded to the caller unchanged.
                            callback.onError(e);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new UserInfo, so the stored user is replaced as a whole. Any field not set below
     * keeps whatever the UserInfo constructor leaves.
     */
    private static void saveUserWithAuthState(LoginUserEntity.DataListBean dataList, int authState) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(dataList.getUniteMap().getCustomerId());
        // A V2 pass gives AUTHENTICATION_V2. Otherwise a pass, a V2 pending review or a V2
        // rejection gives AUTHENTICATION, and anything else gives CUSTOMER.
        userInfo.setLevel(CertificationUtils.isV2AuthPassed(authState)
                ? Level.AUTHENTICATION_V2 : CertificationUtils.isAuthPassed(authState) || CertificationUtils.isV2PendingReview(authState)
                || CertificationUtils.isV2ReviewRejected(authState) ? Level.AUTHENTICATION : Level.CUSTOMER);
        userInfo.setAuthState(authState);
        // The role code is converted with 5 as the fallback argument before the role lookup.
        userInfo.setRole(TocuredtRoles.getRole(ConvertUtils.toInt(dataList.getUniteMap().getCustomerRole(), 5)));
        // This fixed mapping is what other code reads back: the mobile goes into token, the logo
        // URL into user name, and birthday and address carry the IM account and token.
        userInfo.setToken(dataList.getUniteMap().getMobile());
        userInfo.setUserName(dataList.getLogoMap().getLogoUrl());
        userInfo.setNickName(dataList.getAuthMap().getFullName());
        userInfo.setDepartment(dataList.getAuthMap().getAreasExpertise());
        userInfo.setSex(dataList.getAuthMap().getMultipointPracticeStatus());
        userInfo.setEmail(dataList.getAuthMap().getSexId());
        // For example, an auth-map customer id of "1001" is stored as "2_1001".
        userInfo.setBirthday("2_" + dataList.getAuthMap().getCustomerId());
        userInfo.setAddress(dataList.getAuthMap().getImToken());
        userInfo.setHospital(dataList.getAuthMap().getWorkplace());
        userInfo.setJob(dataList.getAuthMap().getWorkplaceId());
        userInfo.setTitle(dataList.getAuthMap().getMedicalTitleShow());
        userInfo.setCode(dataList.getAuthMap().getBirthday());
        userInfo.setCity(dataList.getAuthMap().getMedicalTitleId());
        userInfo.setExpire(dataList.getUniteMap().getUniteFlagCaos());
        userInfo.setDistrict(dataList.getUniteMap().getUniteFlagEmail());
        userInfo.setRemark(dataList.getUniteMap().getWeixin());
        userInfo.setExtra(dataList.getUniteMap().getUniteFlagWeixin());
        userInfo.setProvince(dataList.getUniteMap().getUniteFlagMobile());
        userInfo.setAvatar(dataList.getUniteMap().getEmail());
        userInfo.setSign(dataList.getUniteMap().getCaos());
        userInfo.setWorkPlaceType(ConvertUtils.toInt(dataList.getAuthMap().getWorkPlaceType(), -1));
        userInfo.setMobile(dataList.getAuthMap().getMedicalTitle());
        userInfo.setVerified(dataList.getAuthFlag());
        // A failed save is only printed, and fetchUserInfo still goes on to the callback.
        try {
            new UserControl().applyUser(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the profile fields of the current user in place. The unite, logo and auth maps
     * must be non-null, or a getter call throws NullPointerException.
     */
    public static void saveUser(@NonNull LoginUserEntity.DataListBean loginUser) {
        UserInfo userInfo = new UserControl().currentUser();
        userInfo.setToken(loginUser.getUniteMap().getMobile());
        userInfo.setUserName(loginUser.getLogoMap().getLogoUrl());
        userInfo.setNickName(loginUser.getAuthMap().getFullName());
        userInfo.setDepartment(loginUser.getAuthMap().getAreasExpertise());
        userInfo.setSex(loginUser.getAuthMap().getMultipointPracticeStatus());
        userInfo.setEmail(loginUser.getAuthMap().getSexId());
        userInfo.setBirthday("2_" + loginUser.getAuthMap().getCustomerId());
        userInfo.setAddress(loginUser.getAuthMap().getImToken());
        userInfo.setHospital(loginUser.getAuthMap().getWorkplace());
        userInfo.setJob(loginUser.getAuthMap().getWorkplaceId());
        userInfo.setTitle(loginUser.getAuthMap().getMedicalTitleShow());
        userInfo.setCode(loginUser.getAuthMap().getBirthday());
        userInfo.setCity(loginUser.getAuthMap().getMedicalTitleId());
        userInfo.setExpire(loginUser.getUniteMap().getUniteFlagCaos());
        userInfo.setDistrict(loginUser.getUniteMap().getUniteFlagEmail());
        userInfo.setRemark(loginUser.getUniteMap().getWeixin());
        userInfo.setExtra(loginUser.getUniteMap().getUniteFlagWeixin());
        userInfo.setProvince(loginUser.getUniteMap().getUniteFlagMobile());
        userInfo.setAvatar(loginUser.getUniteMap().getEmail());
        userInfo.setSign(loginUser.getUniteMap().getCaos());
        userInfo.setWorkPlaceType(ConvertUtils.toInt(loginUser.getAuthMap().getWorkPlaceType(), -1));
        userInfo.setMobile(loginUser.getAuthMap().getMedicalTitle());
        userInfo.setVerified(loginUser.getAuthFlag());
        try {
            new UserControl().applyUser(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
