/*
 * Builds one CaseApi proxy and hands it out lazily. The constructor runs for its side effect of
 * building the static OkHttpClient from the inherited builder. getApi then wires that client to
 * the app's API base URL.
 */
package cn.taldanor.cases.business.http;

import cn.taldanor.dt.basiclib.comm.http.HttpConfig;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.FormatUtils;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class CaseApiClient extends BaseRetrofit {

    private static CaseApi api;
    private static OkHttpClient client;

    public CaseApiClient() {
        // Non-release builds get extra interceptors, including Stetho for network inspection
        if (!FormatUtils.isReleaseBuild()) {
            client = builder
                    .addInterceptor(new HttpConfig("http", true))
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        } else {
            client = builder.build();
        }
    }

    public static CaseApi getApi() {
        if (api == null) {
            // The new instance is discarded; constructing it assigns client, which the next
            // statement reads, so skipping it would leave client null.
            new CaseApiClient();
            api = builder(AppConfig.getAndroidApiUrl())
                    .client(client)
                    .build()
                    .create(CaseApi.class);
        }
        return api;
    }

    /**
     * The three hooks are left empty, so they add nothing to the builder here.
     */
    @Override
    protected void setInterceptors() {

    }

    @Override
    protected void setCache() {

    }

    @Override
    protected void setSSLParams() {

    }
}
