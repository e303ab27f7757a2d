/*
 * Builds one shared CalendarApi lazily. The constructor finishes the inherited builder into the
 * static client, adding the HttpConfig interceptor and a Stetho network interceptor outside
 * release builds. The three setup hooks are left empty. getCalendarApi then builds Retrofit on the
 * app's API base URL with that client.
 */
package cn.taldanor.dt.calendar.schedule.http;

import cn.taldanor.dt.basiclib.comm.http.HttpConfig;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.FormatUtils;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofit;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

public class CalendarApiClient extends BaseRetrofit {
    private static OkHttpClient client;
    private static CalendarApi api;

    public CalendarApiClient() {
        // 非正式环境下额外添加日志拦截器和Stetho
        if (!FormatUtils.isReleaseBuild()) {
            client = builder
                    .addInterceptor(new HttpConfig("http", true)).addNetworkInterceptor(new StethoInterceptor()).build();
        } else {
            client = builder.build();
        }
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

    public static CalendarApi getCalendarApi() {
        if (api == null) {
            // The instance is discarded; it is made only so the constructor assigns client before
            // the next line reads it.
            new CalendarApiClient();
            api = builder(AppConfig.getAndroidApiUrl())
                    .client(client).build().
                            create(CalendarApi.class);
        }
        return api;
    }
}
