/*
 * Requests one page of the current user's cases and reports the outcome to the view. The call runs
 * on the IO scheduler and its result is observed on the Android main thread, so the view callbacks
 * touch the UI safely. Each response or error leads to a single view callback: success with the
 * page's rows, failed(-1), or failed(0).
 */
package cn.taldanor.cases.business.caselist;

import cn.taldanor.cases.business.entity.ItemCaseEntity;
import cn.taldanor.cases.business.http.CaseApiClient;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaseListPresenter extends BasePresenterImpl<CaseListContract.View>
        implements CaseListContract.Presenter {
    private static final String TAG = "CaseListPresenter";

    @Override
    public void getCaseList(int pageIndex, int numPerPage, String keyWord) {
        // pageIndex is the page number sent by the fragment, starting at 1.
        HashMap<String, Object> params = RequestParams.buildParams();
        // The user id is read from UserControl on every call, so each page is requested for
        // whoever is signed in at that moment.
        params.put("customerId", new UserControl().getUserId());
        params.put("pageSize", numPerPage);
        params.put("pageIndex", pageIndex);
        params.put("keyWord", keyWord);
        params.put("isValid", "1");
        try {
            // If encodeMapParams throws, no request is sent and the view receives neither
            // callback.
            CaseApiClient.getApi().getCaseList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<ItemCaseEntity>>() {
                        @Override
                        public void onNext(BaseResponse<ItemCaseEntity> listResponse) {
                            handleResponse(listResponse);
                        }

                        public void handleResponse(BaseResponse<ItemCaseEntity> response) {
                            // When the status flag is set, an empty response code means success
                            // and "fail" maps to -1; any other code, or a false status, maps to 0.
                            if (response.isResponseStatus()) {
                                if (response.getResponseCode().equals("")) {
                                    mView.success(response.getResponseData().getDataList());
                                } else if (response.getResponseCode().equals("fail")) {
                                    mView.failed(-1);
                                } else {
                                    mView.failed(0);
                                }
                            } else {
                                mView.failed(0);

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and parsing errors also end in failed(0), but only while a
                            // view is still attached.
                            super.onError(e);
                            if (null != mView) {
                                mView.failed(0);
                                LogUtils.error(TAG, "------>" + e.getMessage());
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
