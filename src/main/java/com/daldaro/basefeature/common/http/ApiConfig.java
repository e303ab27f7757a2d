/*
 * Resolves the current base URL of six API types once, at class load, into the public baseUrls
 * map. CommonUtils.requireNonEmpty rejects a type that yields no URL. The static block reads
 * ApiBaseUrlManager, so environments must be chosen with setEnv before this class is first used.
 * Later setEnv calls are not seen in this map.
 */
package com.daldaro.basefeature.common.http;

import com.daldaro.basefeature.common.utils.CommonUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：ApiConfig用来初始化所有baseUrl
 */

public class ApiConfig {

	/**
	 * Source-only marker for parameters that take one of the ApiBaseUrlManager type keys.
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@Target(ElementType.PARAMETER)
	public @interface BaseUrl {}

	public static Map<String, String> baseUrls = new HashMap<>();

	static {
		baseUrls.put(ApiBaseUrlManager.AllinBaseUrl, resolveBaseUrl(ApiBaseUrlManager.AllinBaseUrl));
		baseUrls.put(ApiBaseUrlManager.AllinCustomerApiBaseUrl, resolveBaseUrl(ApiBaseUrlManager.AllinCustomerApiBaseUrl));
		baseUrls.put(ApiBaseUrlManager.AllinPictureApiBaseUrl, resolveBaseUrl(ApiBaseUrlManager.AllinPictureApiBaseUrl));
		baseUrls.put(ApiBaseUrlManager.AppBaseUrl, resolveBaseUrl(ApiBaseUrlManager.AppBaseUrl));
		baseUrls.put(ApiBaseUrlManager.Medplus01BaseUrl, resolveBaseUrl(ApiBaseUrlManager.Medplus01BaseUrl));
		baseUrls.put(ApiBaseUrlManager.AuthBaseUrl, resolveBaseUrl(ApiBaseUrlManager.AuthBaseUrl));
	}

	private static String resolveBaseUrl(String apiType) {
		return CommonUtils.requireNonEmpty(ApiBaseUrlManager.getInstance().getBaseUrl(apiType),
				CommonUtils.format("接口类型%s对应的BaseUrl为空", new Object[]{apiType}));
	}
}
