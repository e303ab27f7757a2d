/*
 * Sends the bank-card requests of the income screens to the server and hands each outcome to the
 * view held in mView. Every method builds a parameter map from RequestParams.buildParams() and
 * adds its own fields. It then runs the ApiClient call on the io scheduler and receives the result
 * on the Android main thread through an HttpSubscriber. The three write calls show a loading
 * indicator when subscribed and hide it again on success, rejection or error; the bank-list read
 * shows none. Failures reach the view as an int: 2 for request errors in every method, 1 for a
 * rejected bind and 3 for a rejected update.
 */
package cn.taldanor.dt.myself.business.income;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.myself.business.entity.ItemBankEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.functions.Action0;

public class BindBankCardPresenter extends BasePresenterImpl<BindBankCardContract.View> implements BindBankCardContract.Presenter {

    private static final String TAG = "BindBankCardPresenter";

    /**
     * Loads the selectable banks and gives the list from the response data straight to
     * mView.success, with no loading indicator for this read.
     */
    @Override
    public void getBankList() {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("sortType", 1);
            // This read passes its parameters through encodeMapParams, while the three write calls
            // below send a request body built by mapToRequestBody.
            ApiClient.getMyselfApi()
                    .getBankList(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            // The subscriber receives an untyped Object, so the value is cast to
                            // BaseResponse before handling; any other value type would throw
                            // ClassCastException here.
                            handleResponse((BaseResponse) value);
                        }

                        public void handleResponse(BaseResponse<ItemBankEntity> response) {
                            mView.success(response.getResponseData().getDataList());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a request error the view only gets code 2 and the message is
                            // logged; nothing is retried.
                            super.onError(e);
                            mView.failed(2);
                            LogUtils.error(TAG, "------>" + e.getMessage());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // Only the checked UnsupportedEncodingException is caught here, so runtime exceptions
            // from building or subscribing reach the caller, unlike the other methods, which catch
            // every Exception.
            e.printStackTrace();
        }
    }

    /**
     * Binds a new card for the current user: customerId comes from UserControl, the other fields
     * are sent as given, and cardType goes as an int.
     */
    @Override
    public void bindBankCard(String bankId, String bankName, String bankCardCode, int cardType, String branchInfo) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("bankId", bankId);
            params.put("bankName", bankName);
            params.put("bankCardCode", bankCardCode);
            params.put("cardType", cardType);
            params.put("branchInfo", branchInfo);
            ApiClient.getMyselfApi()
                    .bindBankCard(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        // Because doOnSubscribe sits after subscribeOn, the indicator is shown on
                        // the thread that subscribes, before the request itself moves to io.
                        @Override
                        public void call() {
                            mView.showLoading();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleResponse((BaseResponse) value);
                        }

                        public void handleResponse(BaseResponse response) {
                            // Hidden before branching, so the indicator disappears whether the
                            // server accepts or rejects the bind.
                            mView.hideWaitLoading();
                            // isResponseStatus alone decides the outcome: on success the whole
                            // response goes to successSave, on rejection the view gets code 1.
                            if (response.isResponseStatus()) {
                                mView.successSave(response);
                            } else {
                                mView.failed(1);
                            }
                        }

                        @Override
                        protected void onError() {
                            // A request error also hides the indicator and reports code 2, the
                            // same code used for errors in every method here.
                            super.onError();
                            mView.hideWaitLoading();
                            mView.failed(2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as bindBankCard, but it names the existing binding by id instead of sending
     * customerId. Success reaches successUpdate with no data, and rejection is reported as code 3.
     */
    @Override
    public void updateBindBankCard(String id, String bankId, String bankName, String bankCardCode, int cardType, String branchInfo) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("id", id);
            params.put("bankId", bankId);
            params.put("bankName", bankName);
            params.put("bankCardCode", bankCardCode);
            params.put("cardType", cardType);
            params.put("branchInfo", branchInfo);
            ApiClient.getMyselfApi()
                    .updateBindBankCard(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showLoading();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleResponse((BaseResponse) value);
                        }

                        public void handleResponse(BaseResponse response) {
                            mView.hideWaitLoading();
                            if (response.isResponseStatus()) {
                                mView.successUpdate();
                            } else {
                                mView.failed(3);
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            mView.hideWaitLoading();
                            mView.failed(2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verifies the entered password for the current user; unlike the bind calls, this handler does
     * not judge success but leaves that to the view.
     */
    @Override
    public void checkPassword(String password) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            params.put("passwd", password);
            params.put("customerType", "2");
            ApiClient.getMyselfApi()
                    .checkPassWord(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            mView.showLoading();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleResponse((BaseResponse) value);
                        }

                        public void handleResponse(BaseResponse response) {
                            // The indicator is hidden before the view decides what the code means.
                            mView.hideWaitLoading();
                            // The response code, not the status, tells a right password (0B0011)
                            // from a wrong one (0A0005), so it is passed on either way.
                            mView.successCheckPassword(response.getResponseCode());
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            mView.hideWaitLoading();
                            mView.failed(2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
