/*
 * Builds a single FendanoApi Retrofit service for AppConfig's base URL the first time getApi is
 * called, then returns that cached service. The private constructor builds the static OkHttpClient
 * from the inherited builder and adds the HttpConfig interceptor and the Stetho network
 * interceptor outside release builds. The three overridden set-up hooks do nothing.
 */
package cn.fendano.dt.comm;

import cn.taldanor.dt.basiclib.comm.http.HttpConfig;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.fendano.dt.comm.apiservice.FendanoApi;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class FendanoApiClient extends BaseRetrofit {

    @Override
    protected void setSSLParams() {
    }

    @Override
    protected void setInterceptors() {
    }

    @Override
    protected void setCache() {
    }

    private static FendanoApi api;
    private static OkHttpClient client;

    private FendanoApiClient() {
        if (!FormatUtils.isReleaseBuild()) {
            client = builder.addInterceptor(new HttpConfig("http", true))
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        } else {
            client = builder.build();
        }
    }


    public static FendanoApi getApi() {
        if (api == null) {
            // the constructor builds the shared client
            new FendanoApiClient();
            // Uses the static client the constructor has just set; the constructed
            // FendanoApiClient object itself is not kept.
            api = builder(AppConfig.getBaseUrl()).client(client).build().create(FendanoApi.class);
        }
        return api;
    }


}
