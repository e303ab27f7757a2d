/*
 * Builds one shared ConsultationApi from BaseRetrofit: getApi creates it lazily on first call and
 * returns the same instance afterwards.
 */
package cn.taldanor.dt.consultation.business.http;

import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basiclib.comm.http.HttpConfig;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class ConsultationApiClient extends BaseRetrofit {

    private static OkHttpClient client;

    /**
     * Assigns the static client from the inherited builder; non-release builds add the HttpConfig
     * interceptor and a Stetho network interceptor for inspection.
     */
    public ConsultationApiClient() {
        if (!FormatUtils.isReleaseBuild()) {
            client = builder.addInterceptor(new HttpConfig("http", true)).addNetworkInterceptor(new StethoInterceptor()).build();
        } else {
            client = builder.build();
        }
    }

    private static ConsultationApi api;


    public static ConsultationApi getApi() {
        if (api == null) {
            // the constructor initialises the shared client
            new ConsultationApiClient();
            api = builder(AppConfig.getAndroidApiUrl()).client(client).build().create(ConsultationApi.class);
        }
        return api;
    }


    /**
     * These hooks are left empty, so this class supplies no SSL, interceptor or cache setup
     * through them.
     */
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
