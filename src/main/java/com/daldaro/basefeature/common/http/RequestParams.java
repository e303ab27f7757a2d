/*
 * Builds the shared parameters sent with requests, parses raw response strings into
 * BaseResponseObject, and turns page numbers into row offsets. Common parameters come from the
 * aspect library's app state and CommonData, or from constants when debugMode is set. Each call
 * stamps a fresh currentDate and a token derived from it.
 */
package com.daldaro.basefeature.common.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.aspectlibrary.util.DesUtil;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.JsonUtil;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：网络请求参数工具类
 */

public class RequestParams {

	/** 调试模式：使用固定的请求参数 */
	private static boolean debugMode = false;

	/** 创建公共参数 */
	@NonNull public static Map<String, Object> buildCommonParams() {
		if (debugMode) {
			// 调试模式：返回固定的公共参数
			return buildDebugParams();
		} else {
			// 正常调用模式：返回基础模块中的通用的公共参数
			Map<String, Object> params = new HashMap<>();

			// Token相关
			if (!params.containsKey("visitSiteId")) {
				String visitSiteId = String.valueOf(SiteUtil.getVisitSiteId());
				params.put("visitSiteId", visitSiteId);
			}
			params.put("opIp", AspectLibApp.getmOpIp()); // 当前IP
			// opAdvice combines device and OS version. If either is empty, it falls back to
			// CommonData.SYSTEM_VERSION.
			String opAdvice = "无," + CommonData.ADVICE + "_android" + CommonData.OS_VERSION;
			int appVersion = CommonData.VERSIONCODE; // 版本号
			if (TextUtils.isEmpty(CommonData.ADVICE) || TextUtils.isEmpty(CommonData.OS_VERSION)) {
				opAdvice = "无," + CommonData.SYSTEM_VERSION;
			}
			params.put("opAdvice", opAdvice);
			params.put("appVersion", appVersion);
			params.put("sessionId", AspectLibApp.getSessionId());

			// token = MD5(currentDate, tokenKey)
			String currentDate = DateUtils.getCurrentDateTime();
			params.put("currentDate", currentDate);
			String tokenKey = AspectLibApp.getTokenKey();
			// The token comes from DesUtil.md5 over currentDate and the token key. The date sent
			// alongside is the exact string used, so the two stay paired.
			String clientToken = DesUtil.md5(currentDate,tokenKey);
			params.put("token", clientToken);
			return params;
		}
	}

	/** 创建调试用参数 */
	@NonNull private static Map<String, Object> buildDebugParams() {
		// Site, IP, device, version and session are constants here, and appVersion is a String
		// rather than an int. currentDate and token are still computed on each call.
		Map<String, Object> params = new HashMap<String, Object>();
		String currentDate = DateUtils.getCurrentDateTime();
		params.put("visitSiteId","6");
		params.put("opIp","203.0.113.2");
		params.put("opAdvice","无,Le X620_android6.0");
		params.put("appVersion","224");
		params.put("sessionId", "1499678424043");
		params.put("currentDate", currentDate);
		String tokenKey = AspectLibApp.getTokenKey();
		String clientToken = DesUtil.md5(currentDate,tokenKey);
		params.put("token", clientToken);
		return params;
	}

	/**
	 * 解析字符串返回值
	 *
	 * @param resultString 从网络请求返回的原始数据
	 * @return BaseResponseObject 解析之后的数据
	 */
	@NonNull public static BaseResponseObject parseResponse(String resultString) {
		// An empty input or a parse exception leaves the default object (false, "", ""). The
		// exception is only logged.
		BaseResponseObject responseObject = new BaseResponseObject(false, "", "");
		try {
			if (MapUtils.hasContent(resultString)) {
				responseObject = JsonUtil.fromJson(resultString);
			}
		} catch (Exception e) {
			LogUtils.error("---->execute exception:", e.getMessage());
			e.printStackTrace();
		}
		return responseObject;
	}

	@Deprecated
	public static void applyPaging(Map<String, Object> params) {
		// Missing keys default to page 1 and size 10, and empty strings keep those defaults.
		// Non-numeric text throws NumberFormatException. Example: pageIndex 3 and pageSize 20 give
		// firstResult 40 and maxResult 20.
		String pageIndex = params.get("pageIndex") != null ? params.get("pageIndex").toString() : "1";
		String pageSize = params.get("pageSize") != null ? params.get("pageSize").toString() : "10";
		int begin = 1, limit = 10;
		if (pageIndex.length() > 0) begin = Integer.valueOf(pageIndex);
		if (pageSize.length() > 0) limit = Integer.valueOf(pageSize);
		begin = (begin - 1) * limit;
		params.put("firstResult", begin);
		params.put("maxResult", limit);
	}
}
