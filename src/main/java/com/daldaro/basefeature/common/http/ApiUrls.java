/*
 * Builds full endpoint URLs by prefixing paths with the AllinBaseUrl entry of ApiConfig.baseUrls.
 * That entry is read once when this class loads, which loads ApiConfig first.
 */
package com.daldaro.basefeature.common.http;

/**
 * 描述：网络请求接口地址
 */

public class ApiUrls {

	private static final String rootUrl =
			(String) ApiConfig.baseUrls.get(ApiBaseUrlManager.AllinBaseUrl);

	public static final String addressCreateUrl = rootUrl + "customer/address/v1/create";
	public static final String addressUpdateUrl = rootUrl + "customer/address/v1/update";




	//医院、学校、区域的地图数据地址
	public static final String hospitalMapUrl = rootUrl + "comm/data/hospital/v2/getMapList";
	public static final String schoolMapUrl = rootUrl + "comm/data/school/v2/getMapList";
	public static final String regionMapUrl = rootUrl + "comm/data/region/v2/getMapList";

}
