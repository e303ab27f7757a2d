/*
 * Sends one browse-log record to the server per call. uploadBrowseLog makes sure a device token
 * exists and checks the log. It then builds a parameter map with a clamped open time, a session
 * id, a channel-tagged URL, an optional customer id and a remark joined with "&". The map is
 * posted through CommApiFactory on the IO scheduler, and the response is logged on the main
 * thread. The static browseSequence keeps session ids within one run distinct.
 */
package cn.taldanor.dt.basicres.comm;

import android.os.Build;
import android.text.TextUtils;

import cn.taldanor.dt.basiclib.comm.config.AspectLibConfig;
import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.taldanor.dt.basicres.comm.http.CommApiFactory;
import cn.taldanor.dt.basicres.comm.user.UserControl;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.a.AppUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.commlibrary.device.DeviceTokenUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Locale;

public class BrowseLogUtil {

    /**
     * Appended to each session id and incremented once per uploaded log; this class never resets
     * it.
     */
    private static int browseSequence = 0;

    public static void uploadBrowseLog(final BrowseLog crmUserBrowseLog) {
        // The token is fetched lazily so that the deviceToken parameter below is filled.
        if (TextUtils.isEmpty(AspectLibApp.getDeviceToken())) {
            AspectLibApp.setDeviceToken(DeviceTokenUtils.getDeviceToken());
        }
        if (crmUserBrowseLog != null) {
            LogUtils.debug("BrowseLogUtil","browse create:" + crmUserBrowseLog.getBrowseType() + "--" + crmUserBrowseLog.getOpDesc() + "--" + crmUserBrowseLog.getOpenTime());
        }

        // Logs with a null open time or a browse type of 0 or less are dropped after the debug
        // line, and nothing is sent.
        if (crmUserBrowseLog != null && crmUserBrowseLog.getOpenTime() != null && crmUserBrowseLog.getBrowseType() > 0) {
            HashMap<String, Object> paramMap = RequestParams.buildParams();
            String openTimeString = crmUserBrowseLog.getOpenTime();
            String nowTimeString = com.daldaro.commlibrary.DateUtils.getCurrentDateTime();
            String openTimeS = "";
            // An empty open time, or one later than now, is replaced by now minus one second: if
            // now is 10:00:05 and the open time is 10:00:09, 10:00:04 is sent.
            if (TextUtils.isEmpty(openTimeString)) {
                openTimeS = DateUtils.addSecondsToDateString(nowTimeString, -1);
            } else {
                if (DateUtils.compareDateStrings(openTimeString, nowTimeString) > 0) {
                    openTimeS = DateUtils.addSecondsToDateString(nowTimeString, -1);
                } else {
                    openTimeS = openTimeString;
                }
            }
            // The id is the request start time and the counter joined by "_", e.g. start time 1500
            // with counter 3 gives "1500_3", and the counter becomes 4.
            String sessionId = String.format(Locale.getDefault(), "%d_%d", RequestParams.getStartTime(), (browseSequence++));
            String customerId = new UserControl().getUserId();
            paramMap.put("openTime", openTimeS);
            paramMap.put("browseType", crmUserBrowseLog.getBrowseType());
            paramMap.put("leaveTime", com.daldaro.commlibrary.DateUtils.getCurrentDateTime());

            // A stored channel is appended to the URL: "home" with channel "c1" gives
            // "home/_amChannel=c1", and an empty URL gives "_amChannel=c1". With no channel the
            // URL is sent unchanged.
            String channelId = PreferenceUtils.getString("_amChannel");
            String browseUrl = crmUserBrowseLog.getBrowseUrl();
            if(!TextUtils.isEmpty(channelId)){
                if(!TextUtils.isEmpty(browseUrl)){
                    browseUrl += "/_amChannel=" + channelId;
                }else  {
                    browseUrl = "_amChannel=" + channelId;
                }
            }
            paramMap.put("browseUrl", browseUrl);
            // customerId is sent only when it passes StringUtils.isValidString.
            if (StringUtils.isValidString(customerId)) {
                paramMap.put("customerId", customerId);
            }
            paramMap.put("opDesc", crmUserBrowseLog.getOpDesc());
            paramMap.put("sessionId", sessionId);
            // The same session id is also stored globally in AspectLibApp.
            AspectLibApp.setSessionId(sessionId);

            paramMap.put("deviceToken", AspectLibApp.getDeviceToken());

            paramMap.put("platformId", "骨科");
            // Java evaluates arguments left to right, so getDeviceInfo runs before
            // AspectLibConfig.deviceModel is read; because getDeviceInfo sets that field, the
            // fourth field is always Build.MODEL.
            String additionInfo = buildRemark(crmUserBrowseLog.getOpDesc(),
                    "" + AppUtils.getAppVersionCode(),
                    getDeviceInfo(),
                    AspectLibConfig.deviceModel,
                    CommonData.ADDRESS);
            paramMap.put("remarkInfo",additionInfo );
            // The request is fire-and-forget: the subscription is not kept, so it cannot be
            // cancelled here.
            CommApiFactory.getApi()
                    .createBrowseLog(RequestUtils.mapToRequestBody(paramMap))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            BaseResponse response = (BaseResponse) o;
                            handleResponse(response);
                        }

                        public void handleResponse(BaseResponse response) {
                            LogUtils.info("BrowseLogUtil", "浏览日志==" + response.toString());
                        }

                    });
            LogUtils.debug("test---------" + crmUserBrowseLog.getBrowseType(), sessionId);
        }
    }

    /**
     * Joins five fields with "&" in a fixed order, e.g. "open&25&Pixel_android9&Pixel&addr"; a
     * null field appears as the text "null".
     */
    private static String buildRemark(final String opDesc,
                                      final String appVersion,
                                      final String deviceInfo,
                                      final String deviceModel,
                                      final String address) {
        StringBuilder sb = new StringBuilder();
        sb.append(opDesc);
        sb.append("&");
        sb.append(appVersion);
        sb.append("&");
        sb.append(deviceInfo);
        sb.append("&");
        sb.append(deviceModel);
        sb.append("&");
        sb.append(address);
        return sb.toString();
    }

    /**
     * Returns the model, "_android" and the OS release, e.g. "Pixel_android9", and also stores the
     * model and release in AspectLibConfig as a side effect.
     */
    private static String getDeviceInfo() {
        String phoneModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        AspectLibConfig.deviceModel = phoneModel;
        AspectLibConfig.osVersion = osVersion;

        StringBuilder sb = new StringBuilder();
        sb.append(phoneModel);
        sb.append("_android");
        sb.append(osVersion);
        return sb.toString();
    }

}
