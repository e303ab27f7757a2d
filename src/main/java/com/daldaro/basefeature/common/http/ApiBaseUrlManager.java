/*
 * Keeps, for each API type key, a base URL per environment index and the index currently chosen
 * for that type. The constructor fills indexes 0 and 1 for five default types from
 * DefaultBaseUrls. setEnv must then be called for a type before getBaseUrl, which looks up the
 * chosen index and returns the URL stored there. The single instance is created lazily through the
 * holder class.
 */
package com.daldaro.basefeature.common.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.daldaro.basefeature.common.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：网络请求baseUrl管理类
 * <p>
 */

public class ApiBaseUrlManager {

	public static final String AllinBaseUrl = "AllinBaseUrl";//通用的baseUrl
	public static final String AllinCustomerApiBaseUrl = "AllinCustomerApiBaseUrl";
	public static final String AppBaseUrl = "AppBaseUrl";//app相关的BaseUrl
	public static final String AllinPictureApiBaseUrl = "AllinPictureApiBaseUrl";//图片的BaseUrl
	public static final String Medplus01BaseUrl = "Medplus01BaseUrl";
	public static final String AuthBaseUrl = "AuthBaseUrl";

	// 存储每种environment对应的index
	private final Map<String, Integer> envByType = new HashMap<>();
	/**
	 * Maps each type to its environment-index-to-URL array. An entry is created on the first
	 * setBaseUrl for that type.
	 */
	private final Map<String, SparseArray<String>> baseUrlsByType = new HashMap<>();

	private static final class InstanceHolder {
		private static final ApiBaseUrlManager instance = new ApiBaseUrlManager();
	}

	private ApiBaseUrlManager() {
		registerDefault(AllinBaseUrl);
		registerDefault(AllinCustomerApiBaseUrl);
		registerDefault(AllinPictureApiBaseUrl);
		registerDefault(AuthBaseUrl);
		registerDefault(Medplus01BaseUrl);
	}

	public static ApiBaseUrlManager getInstance() {
		return InstanceHolder.instance;
	}

	/** @see ApiEnvironment.Default */
	private void registerDefault(String type) {
		// Only indexes 0 and 1 are filled. DefaultBaseUrls throws for any other index or for a
		// type it does not handle.
		int[] envs = {0, 1};
		for (int env: envs) {
			setBaseUrl(type, env, DefaultBaseUrls.resolve(type, env));
		}
	}

	public void setBaseUrl(String type, @ApiEnvironment.Default int env, String baseUrl) {
		CommonUtils.requireNonNull(type, "api type is null");
		CommonUtils.requireNonEmpty(baseUrl, "baseUrl is null or empty");

		// A type seen before keeps its array, and a URL at the same index is overwritten. A new
		// type gets a fresh array.
		SparseArray<String> urls = findUrlArray(type);
		if (urls == null) {
			urls = new SparseArray<>();
		}

		urls.put(env, baseUrl);
		baseUrlsByType.put(type, urls);
	}

	@Nullable
	private SparseArray<String> findUrlArray(String type) {
		return !TextUtils.isEmpty(type) && baseUrlsByType.containsKey(type) ? baseUrlsByType.get(type)
				: null;
	}

	@Nullable
	private String findBaseUrl(String type, int env) {
		SparseArray<String> baseUies = findUrlArray(type);
		return baseUies != null ? baseUies.get(env) : null;
	}

	@Nullable
	String getBaseUrl(String type) {
		return findBaseUrl(type, getEnvIndex(type));
	}

	private int getEnvIndex(String type) {
		// Throws for a type whose environment was never set with setEnv, even when URLs are
		// registered for it. A set index with no stored URL gives null instead.
		if (!envByType.containsKey(type)) {
			throw new IllegalArgumentException("Illegal api type - " + type);
		}
		return envByType.get(type);
	}

	/** @see ApiEnvironment.Default */
	public void setEnv(String type, @ApiEnvironment.Default int env) {
		envByType.put(type, env);
	}

	}
