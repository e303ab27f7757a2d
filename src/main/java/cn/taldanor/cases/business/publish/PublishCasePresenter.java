package cn.taldanor.cases.business.publish;

import cn.taldanor.cases.business.http.CaseApiClient;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.BasePresenterImpl;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.util.Map;

public class PublishCasePresenter extends BasePresenterImpl<PublishCaseContract.View> implements PublishCaseContract.Presenter {

    public static final int CREATECASE = 0x02;


    @Override
    public void createCase(Map<String, Object> request) {
        // The request map is sent as the request body. The reply is handled in the subscriber's
        // onNext; the subscription is kept, so detachView cancels it when the screen goes.
        // addSubscription puts the request on the io scheduler and the reply on the main thread.
        addSubscription(CaseApiClient.getApi()
                .createCase(RequestUtils.mapToRequestBody(request)),
                        new HttpSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // Each emitted item is cast to BaseResponse. Any other type throws
                                // ClassCastException here.
                                handleResponse((BaseResponse) o);
                            }

                            public void handleResponse(BaseResponse response) {
                                // succeed is reached only when the status is true and the response
                                // code equals the empty string. Any other code, or a false status,
                                // passes the server message to failed.
                                if (response.isResponseStatus()) {
                                    if ("".equals(response.getResponseCode())) {
                                        mView.succeed(response.getResponsePk());
                                    } else {
                                        mView.failed(response.getResponseMessage());
                                    }
                                } else {
                                    mView.failed(response.getResponseMessage());
                                }
                            }
                        }
                );
    }
}
