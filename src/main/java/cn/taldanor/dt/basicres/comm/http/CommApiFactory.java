/*
 * Lazily builds one shared CommApi proxy against the configured Android API base URL, using an
 * OkHttpClient taken from the inherited builder; the SSL, cache and interceptor hooks are
 * overridden empty, so this class adds none of those settings.
 */
package cn.taldanor.dt.basicres.comm.http;

import cn.taldanor.dt.basicres.AppConfig;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;

import okhttp3.OkHttpClient;

public class CommApiFactory extends BaseRetrofit {
    private static CommApi api;
    private static OkHttpClient client;

    /**
     * The constructor's only job is storing the built client in the static field, which getApi
     * reads right after.
     */
    public CommApiFactory() {
        client = builder.build();
    }


    public static CommApi getApi() {
        if (api == null) {
            // The instance is discarded; it is created only for the constructor's side effect of
            // setting client.
            new CommApiFactory();

            api = builder(AppConfig.getAndroidApiUrl())
                    .client(client)
                    .build()
                    .create(CommApi.class);
        }
        return api;
    }

    @Override
    protected void setSSLParams() {

    }

    @Override
    protected void setCache() {

    }

    @Override
    protected void setInterceptors() {

    }
}
