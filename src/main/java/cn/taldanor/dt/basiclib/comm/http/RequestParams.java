/*
 * Builds the common parameter map sent with requests and keeps a start time, stored in
 * AspectLibConfig, that is recorded once.
 */
package cn.taldanor.dt.basiclib.comm.http;

import android.os.Build;

import cn.taldanor.dt.basiclib.comm.config.AspectLibConfig;

import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.Md5Utils;
import com.daldaro.commlibrary.a.AppUtils;

import java.util.HashMap;

public class RequestParams {


  /**
   * 业务参数（int visitSiteId，string opIp,string opAdvice,string appVersion, string currentData,string token）
   */
  public static HashMap<String, Object> buildParams() {
    HashMap<String, Object> params = new HashMap<>(16);
    if (!params.containsKey("visitSiteId")) {
      params.put("visitSiteId", 19);
    }
    params.put("opIp", AspectLibConfig.publicIp);
    params.put("opAdvice", "无," + "_android" + Build.VERSION.RELEASE);
    params.put("appVersion", AppUtils.getAppVersionCode());
    // The same date-time string is sent as currentDate and also salted into token. Both must
    // therefore come from this single call to stay matched.
    String currentData = DateUtils.getCurrentDateTime();
    params.put("currentDate", currentData);
    params.put("token", Md5Utils.md5WithSalt(currentData, "YOUR_TOKEN_SALT"));
    return params;
  }

  /**
   * 获取开始时间，首次调用时记录
   */
  public static long getStartTime() {
    try {
      // Zero means unset: the first call stores the current milliseconds and later calls return
      // that same value.
      if (AspectLibConfig.startTime==0){
        AspectLibConfig.startTime=System.currentTimeMillis();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return AspectLibConfig.startTime;
  }
}
