/*
 * Implements MyselfService by supplying a MySelfFragment and by requesting a QR code ticket and
 * showing the result in a dialog. showQrCodeFragment builds the request parameters and posts them
 * through ApiClient's myself API on an io thread. It handles the reply on the Android main thread.
 * A true status with a valid URL opens a QRCodeFragment whose close callback dismisses it. A false
 * status, an error or completion is passed on to the caller's HttpCallback.
 */
package cn.taldanor.dt.myself.service;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.componentservice.service.MyselfService;
import cn.taldanor.dt.myself.business.MySelfFragment;
import cn.taldanor.dt.myself.business.entity.QrCodeTicketEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;
import cn.taldanor.dt.myself.qrcode.QRCodeFragment;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.util.HashMap;

public class MyselfServiceImpl implements MyselfService {

    @Override
    public Fragment getMyselfFragment() {
        return MySelfFragment.newInstance();
    }

    @Override
    public void showQrCodeFragment(@NonNull final Activity activity, String customerId, @NonNull final HttpCallback<Object> httpCallback) {
        // Starts from the base parameters of RequestParams and adds the customer id as given, plus
        // a qrCodeType of the string "1".
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", customerId);
        params.put("qrCodeType", "1");

        // The request runs on the io scheduler and results come back on the main thread, where the
        // dialog in handleQrCodeResponse must be shown.
        ApiClient.getMyselfApi().createQrCodeTicket(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber() {

                    @Override
                    public void onNext(Object response) {
                        // Unchecked cast: if the response is not a BaseResponse, this line throws
                        // ClassCastException.
                        BaseResponse<QrCodeTicketEntity> baseResponse = (BaseResponse<QrCodeTicketEntity>) response;
                        handleQrCodeResponse(baseResponse);
                    }

                    public void handleQrCodeResponse(BaseResponse<QrCodeTicketEntity> baseResponse) {
                        // With a true status but an invalid URL, nothing is shown and the caller's
                        // callback is not told; only a false status reaches onStatusFalse.
                        if (baseResponse.isResponseStatus()) {
                            String qrCodeUrl = baseResponse.getResponseData().getDataList().getQrCodeUrl();
                            if (StringUtils.isValidString(qrCodeUrl)) {
                                final QRCodeFragment qrCodeFragment = QRCodeFragment.newInstance(qrCodeUrl);
                                // Shown through the activity's platform fragment manager under the
                                // tag "QRCodeFragment"; the close listener is attached after show.
                                qrCodeFragment.show(activity.getFragmentManager(), "QRCodeFragment");
                                qrCodeFragment.setDialogListener(new QRCodeFragment.OnQrCodeDialogListener() {
                                    @Override
                                    public void close() {
                                        qrCodeFragment.dismiss();
                                    }
                                });
                            }
                        } else {
                            httpCallback.onStatusFalse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For both errors and completion, the base subscriber's handling runs
                        // before the caller's callback.
                        super.onError(e);
                        httpCallback.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        httpCallback.onCompleted();
                    }
                });
    }
}
