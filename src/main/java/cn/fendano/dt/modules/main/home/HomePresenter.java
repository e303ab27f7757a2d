/*
 * Carries out the home screen's four requests and hands each result to mView. User info comes
 * through the AccountService looked up in the Router. The other three requests go to
 * FendanoApiClient's API as RxJava calls, subscribed on the io scheduler and observed on the
 * Android main thread, so View callbacks run on the UI thread. Each request starts from
 * RequestParams.buildParams plus customerId. Only the state update shows and hides a wait dialog.
 */
package cn.fendano.dt.modules.main.home;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.fendano.dt.comm.FendanoApiClient;
import cn.fendano.dt.modules.entity.AdvisorySettingStateEntity;
import cn.fendano.dt.modules.entity.NotifyCountEntity;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.luojilab.component.componentlib.router.Router;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action0;

public class HomePresenter extends BasePresenterImpl<HomeContract.View> implements HomeContract.Presenter {
    private static final String TAG = "HomePresenter";

    @Override
    public void getUserInfo(String userId) {
        AccountService accountService = (AccountService) Router.getInstance().getService(AccountService.class.getName());
        // If the Router has no AccountService registered, nothing is requested and the view gets
        // no callback.
        if (accountService != null) {
            accountService.getUserInfo(null, userId, true, new HttpCallback<LoginUserEntity>() {
                @Override
                public void onSuccess(LoginUserEntity data) {
                    onUserInfoLoaded(data);
                }

                /**
                 * @param entity 用户信息bean
                 */
                public void onUserInfoLoaded(LoginUserEntity entity) {
                    LogUtils.info(TAG, "更新用户信息=" + entity.toString());
                    // This expects the response list to hold at least one entry; only the first
                    // one is passed to the view.
                    mView.setUserInfo(entity.getDataList().get(0));
                }
            });
        }
    }

    @Override
    public void getAdvisorySettingState(String userId) {
        // encodeMapParams can throw UnsupportedEncodingException. That exception is only printed,
        // and the view then gets no callback.
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", userId);
            // Only onNext is overridden here, so errors fall to HttpSubscriber's default handling.
            FendanoApiClient.getApi().getAdvisorySettingState(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse<AdvisorySettingStateEntity>>() {

                @Override
                public void onNext(BaseResponse<AdvisorySettingStateEntity> result) {
                    onAdvisorySettingStateLoaded(result);
                }

                public void onAdvisorySettingStateLoaded(BaseResponse<AdvisorySettingStateEntity> result) {
                    mView.setAdvisorySettingState(result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAdvisorySettingState(String userId, int state) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", userId);
        // isValid is always sent as 1.
        params.put("isValid", 1);
        params.put("state", state);
        // Here the params go into a request body through mapToRequestBody rather than being
        // encoded, so no UnsupportedEncodingException handling is needed.
        FendanoApiClient.getApi().updateAdvisoryState(RequestUtils.mapToRequestBody(params)).subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showWaitLoading();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.hideWaitLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView != null) {
                    mView.hideWaitLoading();
                }
            }

            @Override
            protected void onFailure(BaseResponse response) {
                if (mView != null) {
                    mView.updateAdvisorySettingState(response);
                }
            }

            @Override
            protected void onError() {
                if (mView != null) {
                    mView.updateAdvisorySettingState(new BaseResponse());
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                onAdvisoryStateUpdated(baseResponse);
            }

            public void onAdvisoryStateUpdated(BaseResponse result) {
                LogUtils.error(TAG, "rst==" + result.toString());
                mView.updateAdvisorySettingState(result);
            }
        });


    }

    @Override
    public void getNotifyCount(String Id) {
        try {
            // This asks for page 1 of 20 unread (isRead "0") notifications with customerType "2".
            // Every value except isValid is sent as a string.
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", Id);
            params.put("isValid", 1);
            params.put("customerType", "2");
            params.put("pageIndex", "1");
            params.put("pageSize", "20");
            params.put("isRead", "0");
            FendanoApiClient.getApi().getNotifyCount(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse<NotifyCountEntity>>() {
                @Override
                public void onNext(BaseResponse<NotifyCountEntity> result) {
                    onNotifyCountLoaded(result);
                }

                public void onNotifyCountLoaded(BaseResponse<NotifyCountEntity> result) {
                    mView.updateNotifyCount(result);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
