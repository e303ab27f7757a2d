/*
 * Lazily creates and keeps one Retrofit proxy for MyselfApi and one for AllinmdApi, each in a
 * static field. Each getter first constructs an ApiClient so that the constructor rebuilds the
 * shared static OkHttpClient from the inherited builder. It then builds Retrofit with that client
 * and the matching base URL from AppConfig.
 */
package cn.taldanor.dt.myself.business.http;

import cn.taldanor.dt.basiclib.comm.http.HttpConfig;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.FormatUtils;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class ApiClient extends BaseRetrofit {
    private static OkHttpClient client;

    public ApiClient() {

        // Debug builds get the extra interceptors for network inspection
        if (!FormatUtils.isReleaseBuild()) {
            client = builder.addInterceptor(new HttpConfig("http", true))
                    .addNetworkInterceptor(new StethoInterceptor()).build();
        } else {
            client = builder.build();
        }
    }

    private static MyselfApi myselfApi;
    private static AllinmdApi allinmdApi;

    public static MyselfApi getMyselfApi() {
        if (myselfApi == null) {
            // The object is thrown away and is created only for its side effect: on the first
            // call, client is still null until this constructor has run and assigned it.
            new ApiClient();
            myselfApi = builder(AppConfig.getAndroidApiUrl()).client(client).build().create(MyselfApi.class);
        }
        return myselfApi;
    }

    public static AllinmdApi getAllinmdApi() {
        if (allinmdApi == null) {
            new ApiClient();
            allinmdApi = builder(AppConfig.getCommApiUrl()).client(client).build().create(AllinmdApi.class);
        }
        return allinmdApi;
    }

    @Override
    protected void setSSLParams() {

    }

    @Override
    protected void setInterceptors() {

    }

    @Override
    protected void setCache() {

    }
}
