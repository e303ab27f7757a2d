package cn.fendano.dt.modules.main.notify;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.fendano.dt.comm.FendanoApiClient;
import cn.fendano.dt.modules.entity.NotifyListEntity;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class NotifyPresenter extends BasePresenterImpl<NotifyContract.View> implements NotifyContract.Presenter {

    @Override
    public void getNotifyList(int pageIndex) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("pageIndex", pageIndex);
            // Page size and sort order are fixed; only pageIndex varies between calls.
            params.put("pageSize", "20");
            params.put("sortType", "2");
            FendanoApiClient.getApi().getNotifyList(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<NotifyListEntity>) o);
                        }

                        public void handleResponse(BaseResponse<NotifyListEntity> responseBody) {
                            // A false status, or any code other than "fail" or "", leaves the view
                            // unchanged.
                            if (responseBody.isResponseStatus()) {
                                switch (responseBody.getResponseCode()) {
                                    // With status true but code "fail", rows already shown are
                                    // still passed to setData; with none yet, the empty view is
                                    // shown instead.
                                    case "fail":
                                        if (mView.getData() != null && mView.getData().size() > 0) {
                                            mView.setData(responseBody.getResponseData());
                                        } else {
                                            mView.showEmpty();
                                        }
                                        break;
                                    // An empty code is the normal path and always hands the data
                                    // to setData, even on the first page.
                                    case "":
                                        mView.setData(responseBody.getResponseData());
                                        break;
                                }
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, no request is sent and the view is not told, so it keeps its
            // current state.
            e.printStackTrace();
        }
    }
}
