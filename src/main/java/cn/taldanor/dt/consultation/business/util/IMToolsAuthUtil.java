/*
 * Fetches the chat toolbar configuration from the consultation API and caches it locally. The
 * request runs on the Rx IO scheduler, and its result is handled on the Android main thread. On
 * success the response data is stored in preferences, and the P2P session customization from
 * ImSetup is applied to NimUIKit again. Network errors are logged after the base subscriber
 * handles them, and a parameter-encoding failure is caught before any request is subscribed.
 */
package cn.taldanor.dt.consultation.business.util;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.consultation.business.entity.ImToolbarEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;
import cn.taldanor.dt.consultation.im.ImSetup;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.api.NimUIKit;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * @desc 获取im 聊天工具栏权限
 */
public class IMToolsAuthUtil {

    public static void saveImToolbarInfo() {
        // Starts from the shared base parameters, then adds fixed site, sort-type and device-type
        // values for this request.
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("siteId",19);
        params.put("sortType","1");
        params.put("deviceType","Android");
        try {
            // encodeMapParams can throw UnsupportedEncodingException, so the whole chain sits
            // inside the try; if it throws, nothing is subscribed.
            ConsultationApiClient.getApi()
                    .getImToolbarInfo(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<ImToolbarEntity>>() {
                        @Override
                        public void onNext(final BaseResponse<ImToolbarEntity> response) {
                            handleResponse(response);
                        }

                        private void handleResponse(BaseResponse<ImToolbarEntity> response) {
                            // Stores the whole response data object under a single preference key
                            // first, and only then sets the P2P session customization again, so
                            // both steps run in this order on every successful response.
                            PreferenceUtils.put("im_tools_auth_util", response.getResponseData());
                            NimUIKit.setCommonP2PSessionCustomization(ImSetup.getP2PSessionCustomization());
                            LogUtils.error("IMToolsAuthUtil","imToolBarList.size() "+ response.getResponseData().getDataList().size());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Keeps the base subscriber's error handling and adds a log line with
                            // the exception text.
                            super.onError(e);
                            LogUtils.error("IMToolsAuthUtil","saveImToolbarInfo onError: "+e.toString());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.error("IMToolsAuthUtil","saveImToolbarInfo exception: "+e.toString());
        }
    }


}
