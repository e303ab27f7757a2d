package com.daldaro.basefeature.common.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

	/**
	 * 网络请求 POST
	 *
	 * @param requestUrl 完整的网络请求地址
	 * @param body 请求体
	 */
	@POST
	Observable<ResponseBody> httpPost(@Url String requestUrl, @Body RequestBody body);

	/**
	 * 网络请求 POST
	 *
	 * @param requestUrl 剔除baseUrl后的请求地址，例如："customer/shop/list"
	 * @param body 请求体
	 * @param baseUrl 服务器环境，见{@link ApiConfig.BaseUrl}
	 */
	@POST
	Observable<ResponseBody> httpPost(@Url String requestUrl, @Body RequestBody body,
	                       @Header("baseUrl") String baseUrl);

	/**
	 * 网络请求 PUT
	 *
	 * @param requestUrl 完整的网络请求地址
	 * @param body 请求体
	 */
	@PUT
	Observable<ResponseBody> httpPut(@Url String requestUrl, @Body RequestBody body);

	/**
	 * 网络请求 PUT
	 *
	 * @param requestUrl 剔除baseUrl后的请求地址，例如："customer/shop/list"
	 * @param body 请求体
	 * @param baseUrl 服务器环境，见{@link ApiConfig.BaseUrl}
	 */
	@PUT
	Observable<ResponseBody> httpPut(@Url String requestUrl, @Body RequestBody body,
	                      @Header("baseUrl") String baseUrl);


	/**
	 * 网络请求 GET
	 *
	 * @param requestUrl 完整的网络请求地址
	 * @param queryJson Json请求数据
	 */
	@GET
	Observable<ResponseBody> httpGet(@Url String requestUrl,
	                      @Query(encoded = true, value = "queryJson") String queryJson);

	/**
	 * 网络请求 GET
	 *
	 * @param requestUrl 剔除baseUrl后的请求地址，例如："customer/shop/list"
	 * @param queryJson Json请求数据
	 * @param baseUrl 服务器环境，见{@link ApiConfig.BaseUrl}
	 */
	@GET
	Observable<ResponseBody> httpGet(@Url String requestUrl,
	                      @Query(encoded = true, value = "queryJson") String queryJson,
	                      @Header("baseUrl") String baseUrl);

}
