/*
 * Supplies the built-in base URL for each default API type and environment index.
 * ApiBaseUrlManager reads these when it registers its defaults. resolve picks a per-type helper,
 * and each helper switches on the index.
 */
package com.daldaro.basefeature.common.http;

class DefaultBaseUrls {

	static String resolve(String baseType, int env) {
		String url;
		// Only the five types ApiBaseUrlManager registers are handled. Any other key, such as
		// AppBaseUrl, throws. A null baseType makes the String switch throw NullPointerException.
		switch (baseType) {
			case ApiBaseUrlManager.AllinBaseUrl:
				url = allinBaseUrl(env);
				break;
			case ApiBaseUrlManager.AllinCustomerApiBaseUrl:
				url = customerBaseUrl(env);
				break;
			case ApiBaseUrlManager.AllinPictureApiBaseUrl:
				url = pictureBaseUrl(env);
				break;
			case ApiBaseUrlManager.AuthBaseUrl:
				url = authBaseUrl(env);
				break;
			case ApiBaseUrlManager.Medplus01BaseUrl:
				url = medplusBaseUrl(env);
				break;
			default:
				throw new IllegalArgumentException(
						"Illegal base url type " + baseType + "OR this type is not default"
				);
		}

		return url;
	}

	private static String allinBaseUrl(int env) {
		String url;
		// Per the inline notes, index 0 is the production address and 1 the test server. Every
		// helper below uses the same two indexes, and any other index throws.
		switch (env) {
			case 0:{
				url = "https://androidapi1.medapp.example:18081/services/";//正式
				break;
			}
			case 1: {
				url = "http://192.168.1.32:18080/services/";//测试服
				break;
			}
			default:
				throw new IllegalArgumentException("Illegal default api env " + env);
		}
		return url;
	}

	private static String customerBaseUrl(int env) {
		String url;
		switch (env) {
			case 0: {
				url = "https://customer.medapp.example:8091/services/";//正式
				break;
				}
			case 1:{
				url = "http://192.168.1.131:8091/services/"; //测试服
				break;
				}

			default:
				throw new IllegalArgumentException("Illegal default api env " + env);
		}
		return url;
	}

	private static String pictureBaseUrl(int env) {
		String url;
		// Picture URLs end at the root path rather than at a services/ segment, so paths appended
		// to them start from there.
		switch (env) {
			case 0:
				url = "https://image.medapp.example:8096/";//正式
				break;
			case 1:
				url = "http://192.168.1.133:8096/"; //测试服
				break;
			default:
				throw new IllegalArgumentException("Illegal default api env " + env);
		}
		return url;
	}

	private static String medplusBaseUrl(int env) {
		String url;
		switch (env) {
			case 0: {
				url = "https://hospitalapi.medapp.example:18081/services/";//正式
				break;
			}
			case 1: {
				url = "https://hospitalapilocal.medapp.example:18081/services/"; //测试服
				break;
			}
			default:
				throw new IllegalArgumentException("Illegal default api env " + env);
		}
		return url;
	}


	private static String authBaseUrl(int env) {
		String url;
		switch (env) {
			case 0: {
				url = "https://commdata.medapp.example:8098/";
				break;
			}
			case 1: {
				url = "http://192.168.1.131:8098/";
				break;
			}

			default:
				throw new IllegalArgumentException("Illegal default api env " + env);
		}
		return url;
	}
}
