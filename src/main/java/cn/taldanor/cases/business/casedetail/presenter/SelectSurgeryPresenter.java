/*
 * Drives the surgery picker's network calls: a first-level list, the second level for one
 * first-level entry, and a case update. Each call builds its parameters, runs on the io scheduler
 * and handles the response on the main thread. Failures reach the view through failed with a code
 * naming the request: 0 for the first level, 1 for the second, 2 for the update. The second-level
 * call attaches its list to the caller's first-level bean rather than returning a new list.
 */
package cn.taldanor.cases.business.casedetail.presenter;

import cn.taldanor.cases.business.casedetail.contract.SelectSurgeryContract;
import cn.taldanor.cases.business.entity.SurgeryLeftEntity;
import cn.taldanor.cases.business.entity.SurgeryTwoEntity;
import cn.taldanor.cases.business.http.CaseApiClient;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SelectSurgeryPresenter extends BasePresenterImpl<SelectSurgeryContract.View> implements SelectSurgeryContract.Presenter {

    @Override
    public void getOneLevelList() {

        HashMap<String, Object> params = RequestParams.buildParams();
        // isValid is sent as "1" on both list requests.
        params.put("isValid", "1");
        // If encoding throws, only the stack trace is printed and the view is not told.
        try {
            CaseApiClient.getApi().getOneLevelList(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {

                @Override
                public void onNext(Object o) {
                    handleOneLevelResponse((BaseResponse) o);
                }

                private void handleOneLevelResponse(BaseResponse<SurgeryLeftEntity> response) {
                    if (response.isResponseStatus()) {
                        // A true status with missing data triggers no view callback at all.
                        if (response.getResponseData() != null && response.getResponseData().getDataList() != null) {
                            mView.oneLevelListSuccess(response.getResponseData().getDataList());
                        }
                    } else {
                        mView.failed(0);
                        LogUtils.info("---------------", "failed");
                    }
                }

                @Override
                protected void onFailure(BaseResponse response) {
                    super.onFailure(response);
                    mView.failed(0);
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTwoLevelList(final String id, final SurgeryLeftEntity.DataListBean old, final int oldPostion) {
        HashMap<String, Object> params = RequestParams.buildParams();
        // majorId carries the first-level entry's id and selects which second-level list is
        // fetched.
        params.put("majorId", id);
        params.put("isValid", "1");
        try {
            CaseApiClient.getApi().getTwoLevelList(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {

                @Override
                public void onNext(Object o) {
                    handleTwoLevelResponse((BaseResponse) o);
                }

                private void handleTwoLevelResponse(BaseResponse<SurgeryTwoEntity> response) {
                    if (response.isResponseStatus()) {
                        // As with the first level, a true status with null data triggers no
                        // callback.
                        if (response.getResponseData() != null) {
                            // The fetched list is stored on old itself, so the view receives the
                            // same bean with its second level attached, plus the position it came
                            // from. A null old is reported as failed(1) even though the request
                            // succeeded.
                            if (old != null) {
                                old.setTwoList(response.getResponseData().getDataList());
                                mView.twoLevelListSuccess(old, oldPostion);
                            } else {
                                mView.failed(1);
                            }

                        }
                    } else {
                        mView.failed(1);
                        LogUtils.info("---------------", "failed");
                    }
                }

                @Override
                protected void onFailure(BaseResponse response) {
                    super.onFailure(response);
                    mView.failed(1);
                }

            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateCase(Map<String, Object> params, final String id) {

        // id is not added to params here; it is captured so that updateCaseSuccess can hand it
        // back to the view.
        CaseApiClient.getApi().updateCase(RequestUtils.mapToRequestBody(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {

            @Override
            public void onNext(Object o) {
                handleUpdateSurgeryResponse((BaseResponse) o);
            }

            private void handleUpdateSurgeryResponse(BaseResponse response) {
                // Unlike CaseUpdatePresenter, only the status is checked and the response code is
                // ignored.
                if (response.isResponseStatus()) {
                    mView.updateCaseSuccess(id);
                } else {
                    mView.failed(2);
                }
            }

            @Override
            protected void onFailure(BaseResponse response) {
                super.onFailure(response);
                mView.failed(2);
            }
        });
    }
}
