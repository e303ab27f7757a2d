/*
 * Helpers that turn request parameters into JSON bodies or URL-encoded JSON strings, and that add
 * progress interceptors to OkHttp builders. Each JSON conversion uses a new Gson with default
 * settings, not the date format set in BaseRetrofit.builder. encodeMapParams first rewrites the
 * paging keys in the map, then encodes it.
 */
package com.daldaro.common.retrofithttputil.retrofit;

import android.text.TextUtils;

import com.daldaro.common.retrofithttputil.body.ProgressResponseBody;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.common.retrofithttputil.filedown.download.ProgressInterceptor;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求帮助类
 */
public class RequestUtils
{

    /**功能描述：map转化为body*/
    public static RequestBody mapToRequestBody(Map params)
    {
        return RequestUtils.objectToRequestBody(params);
    }

   /**
   * 功能描述：url 传的编码参数
   */
    public static String encodeMapParams(Map params) throws UnsupportedEncodingException
    {
        // Changes the caller's map, so the added paging keys also appear in the encoded string.
        applyPagination(params);
        return RequestUtils.encodeParams(params);
    }

    public static RequestBody objectToRequestBody(Object params)
    {
        String json = toJson(params);
        return RequestBody.create(BaseRetrofit.MEDIA_TYPE_JSON, json);
    }

    public static String encodeParams(Object params) throws UnsupportedEncodingException
    {
        String json = new GsonBuilder().create().toJson(params);

        // The whole JSON text is form-encoded: {"a":1} becomes %7B%22a%22%3A1%7D, and spaces
        // become '+'.
        json = URLEncoder.encode(json, "utf-8");
        return json;
    }



    //功能描述：进度监听的interceptor
    public static OkHttpClient.Builder addProgressInterceptor(OkHttpClient.Builder builder, ProgressListener listener)
    {
        if(builder == null){
            builder = new OkHttpClient.Builder();
        }
        // Appended to the list returned by interceptors(). listener must be non-null once a response body is
        // read.
        builder.interceptors()
                .add(new Interceptor()
                {

                    @Override
                    public Response intercept(Chain chain) throws IOException
                    {
                        Response response = chain.proceed(chain.request());
                        // Each response gets its own ProgressResponseBody, and all of them share
                        // the one listener.
                        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                });

        return builder;
    }

    //功能描述：进度监听的interceptor
    public static OkHttpClient.Builder addDownloadInterceptor(OkHttpClient.Builder builder)
    {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // addInterceptor appends, so interceptors already on the builder run before this one.
        builder.addInterceptor(new ProgressInterceptor());

        return builder;
    }

    public static String toJson(Object params)
    {
        return new GsonBuilder().create().toJson(params);
    }

    public static void applyPagination(Map map)
    {
        // Runs only when pageIndex and pageSize are both present and non-empty; otherwise the map
        // is left untouched.
        if(map.get("pageIndex") != null && !TextUtils.isEmpty(map.get("pageIndex").toString())
                && map.get("pageSize") != null && !TextUtils.isEmpty(map.get("pageSize").toString())){
            String page = "1";
            String pageSize = "20";
            if (map.get("pageIndex") != null) {
                page = map.get("pageIndex").toString();
            }
            if (map.get("pageSize") != null) {
                pageSize = map.get("pageSize").toString();
            }
            int currentPage = 1;
            int size = 20;
            if (page.length() > 0) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, which aborts
                // the encode.
                currentPage = Integer.valueOf(page);
            }
            if (pageSize.length() > 0) {
                size = Integer.valueOf(pageSize);
            }
            // pageIndex counts from 1: pageIndex 3 with pageSize 20 gives firstResult 40 and
            // maxResult 20. The original keys stay in the map.
            currentPage--;
            map.put("firstResult", currentPage * size);
            map.put("maxResult", size);
        }
    }


}
