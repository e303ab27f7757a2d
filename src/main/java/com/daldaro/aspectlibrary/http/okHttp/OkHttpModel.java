/*
 * Posts JSON strings and sends GET requests through OkHttpUtils, adapting the library's Callback
 * to a ResultCallback. The post overloads form a chain: missing arguments get the default URL from
 * AspectLibApp and OkHttpModel.class as the tag, and objects are turned into JSON by RequestUtils.
 * The JSON media type is then added before the last overload builds and executes the request. The
 * get overloads put all parameters into one queryJson value.
 */
package com.daldaro.aspectlibrary.http.okHttp;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpModel<Content> {
    public static final String TAG = "OkHttpModel";

    /**
     * 用于网络请求的动态拼接模板
     *
     * @param bizContent 拼接动态业务体数据
     */
    public void post(Content bizContent, ResultCallback callBack) {
        // An object body sent to the default address goes through the Content overload, which
        // serializes it to JSON.
        post(OkHttpModel.class, AspectLibApp.getmUrl(), bizContent, callBack);
    }

    public void post(String url, ResultCallback callBack) {
        // String is not assignable to Content, so this picks the String overload, and url is
        // posted unchanged as the body to AspectLibApp.getmUrl().
        post(OkHttpModel.class, AspectLibApp.getmUrl(), url, callBack);
    }

    public void post(String url, Content bodyName, ResultCallback callBack) {
        post(OkHttpModel.class, url, bodyName, callBack);
    }

    /**
     * 用于网络请求的动态拼接模板
     *
     * @param bizContent 拼接动态业务体数据
     */
    public void post(Object headName, String url, Content bizContent, ResultCallback callBack) {
        String content = RequestUtils.toJson(bizContent);
        post(headName, url, content, callBack);
    }

    public void post(Object headName, String url, String content, ResultCallback callBack) {
        post(headName, url, content, MediaType.parse("application/json;charset=utf-8"), callBack);
    }

    public void post(Object headName, String url, String content, MediaType MEDIA_TYPE_JSON, ResultCallback callBack) {
        Util.i(TAG, "----------> post data---" + content);
        // headName becomes the request tag, and a null callBack is passed on as a null Callback.
        OkHttpUtils.postString()
                .url(url)
                .tag(headName)
                .mediaType(MEDIA_TYPE_JSON)
                .content(content)
                .build()
                .execute(convertCallback(callBack));
    }

    /**
     * url 是全的
     * 用于网络请求的动态拼接模板
     *
     * @param params 拼接参数
     */
    public void get(String url, Map params, ResultCallback callBack) {
        get(null, url, params, callBack);
    }

    public void get(Object headName, String url, Map params, ResultCallback callBack) {

        MediaType.parse("application/json;charset=utf-8");
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        // The tag is set only when headName is given, so the shorter get overload sends an
        // untagged request.
        if (headName != null) {
            getBuilder.tag(headName);
        }
        if (params != null) {
            // All parameters are packed into one JSON string, so a map holding a=1 sets queryJson
            // to {"a":1}. With null params no query is added.
            String param = new GsonBuilder().create().toJson(params);
            Util.i(TAG, "url:" + url + "\r\n param:" + param);

            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("queryJson",param);
            getBuilder.params(queryParams);
        }
        RequestCall call = getBuilder.build();
        call.execute(convertCallback(callBack));
    }
    
    

    // -------------------------------------- tools -------------------------------------- //

    private String toJson(Content data) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(data);
    }

    private static Callback convertCallback(ResultCallback callBack) {
        // Returns null when callBack is null. Otherwise it forwards each event, dropping the total
        // byte count from progress and passing an empty message to onAfter.
        return callBack == null ? null : new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read into one String, which is the msg later handed to
                // onResponse. The body can only be read once.
                String result =  response.body().string();
                return result;
            }

            @Override
            public void onError(Call call, Exception ex, int id) {
                callBack.onError(call.request(), ex, id);
            }

            @Override
            public void onResponse(Object msg, int id) {
                    callBack.onResponse(msg, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                callBack.inProgress(progress, id);
            }

            @Override
            public void onAfter(int id) {
                callBack.onAfter("", id);
            }

            @Override
            public void onBefore(Request request, int id) {
                callBack.onBefore(request, id);
            }

            @Override
            public void cancel(Call call, Exception e, int id) {
                callBack.cancel(call.request(), e, id);
            }
        };
    }
}
