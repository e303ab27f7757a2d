/*
 * Implements the AccountService that the router exposes: fetching the user profile, logging out,
 * and querying the authentication revision state. getUserInfo delegates to AuthInfoManager and
 * hands only the response data to the caller. logout asks the server to end the session, then
 * clears stored user data and preferences. It also logs out of IM when that service exists, closes
 * every activity and shows the offline dialog. getAuthRevise turns the server reply into a number
 * for the caller and, in the "NO DATA" cases, a stored preference flag.
 */
package com.daldaro.account.service;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.taldanor.dt.componentservice.service.ConsultationService;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.daldaro.account.business.AuthInfoManager;
import com.daldaro.account.business.http.HttpApiFactory;
import com.daldaro.account.business.entity.AuthReviseEntity;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.app.ActivityStackManager;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.luojilab.component.componentlib.router.Router;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class AccountServiceImpl implements AccountService {

    @Override
    public void getUserInfo(Context context, @NonNull String customerId, boolean imLoginExpired, @NonNull HttpCallback<LoginUserEntity> callback) {
        // Only onSuccess is overridden. Status-false and error outcomes go to the adapter's
        // inherited handlers, so the caller's callback is not told of them here.
        AuthInfoManager.fetchUserInfo(context, customerId, imLoginExpired, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse<LoginUserEntity>) response);
            }

            public void handleResponse(BaseResponse<LoginUserEntity> response) {
                // Passes on only the LoginUserEntity payload; status, code and message are
                // dropped.
                callback.onSuccess(response.getResponseData());
            }
        });
    }

    @Override
    public void logout(Context context, boolean logoutByWeChatAuthRevise, HttpCallback<BaseResponse<Object>> callback) {
        HashMap<String, Object> params = RequestParams.buildParams();
        // The customer id comes from the stored user, and status is the fixed value "2".
        params.put("customerId", new UserControl().getUserId());
        params.put("status", "2");
        HttpApiFactory.getAccountApi().quitLogin(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((BaseResponse) response);
                    }

                    public void handleResponse(BaseResponse response) {
                        // After a WeChat authorization change, a toast is shown and clearing waits
                        // 1500 ms, so the message is visible before all activities close.
                        if (logoutByWeChatAuthRevise) {
                            ToastUtils.showToast("修改成功,请重新登录");
                            // The Handler binds to the main looper, because observeOn delivers
                            // this reply on the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clearLoginState(context);
                                }
                            }, 1500);
                        } else {
                            clearLoginState(context);
                        }
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        // A network error only shows a toast; local login state is kept.
                        ToastUtils.showToast("网络异常,请稍后重试!");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The caller hears only completion, not the reply itself.
                        callback.onCompleted();
                    }
                });
    }

    @Override
    public void getAuthRevise(@NonNull String customerId, @NonNull HttpCallback<Integer> callback) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", customerId);

            HttpApiFactory.getCustomerApi().getAuthRevise(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((BaseResponse) response);
                        }

                        public void handleResponse(BaseResponse<AuthReviseEntity> response) {
                            new UserControl().currentUser();
                            // Status true with entries returns the first entry's state. Status
                            // true with no entries and a "NO DATA" message (any case) returns 0
                            // and stores true. Status false with "NO DATA" returns 1 and stores
                            // false. Any other reply leaves the callback uncalled.
                            if (response.isResponseStatus()) {
                                // When the status is true, response data is expected to be
                                // non-null; a null payload throws here.
                                List<AuthReviseEntity.DataListBean> data_list = response.getResponseData().getData_list();
                                if (!CollectionUtil.isEmpty(data_list)) {
                                    int authRevise = data_list.get(0).getState();
                                    callback.onSuccess(authRevise);
                                } else if ("NO DATA".equalsIgnoreCase(response.getResponseMessage())) {
                                    callback.onSuccess(0);
                                    PreferenceUtils.put("is_Apply_Updating", true);
                                }
                            } else if ("NO DATA".equalsIgnoreCase(response.getResponseMessage())) {
                                callback.onSuccess(1);
                                PreferenceUtils.put("is_Apply_Updating", false);
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void clearLoginState(Context context) {
        // Local user data is cleared first, then IM logs out, then every activity closes before
        // the offline dialog opens on the given context.
        clearLocalData();
        ConsultationService consultationService = (ConsultationService) Router.getInstance().getService(ConsultationService.class.getName());
        if (consultationService != null) {
            consultationService.logoutIm();
        }
        ActivityStackManager.getInstance().finishAll();
        ActivityRouter.showOfflineDialog(context, null);
    }

    private void clearLocalData() {
        UserControl userControl = new UserControl();
        // Besides the user record, the listed preference keys are removed; other preferences stay.
        userControl.clearUser();
        PreferenceUtils.remove("advice_Status");
        PreferenceUtils.remove("clinic_Status");
        PreferenceUtils.remove("nextScheduleTime");
        PreferenceUtils.remove("first_pop_status");
        PreferenceUtils.remove("personal_major_info");
        PreferenceUtils.remove("_amChannel");
    }

}
