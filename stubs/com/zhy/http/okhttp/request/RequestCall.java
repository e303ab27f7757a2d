// Stand-in for okhttputils' RequestCall: runs a request on OkHttp's threads and reports to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * @param callback may be null: the request is then sent and its answer dropped
     */
    public void execute(final Callback callback) {
        if (callback != null) {
            callback.onBefore(request, ID);
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverFailure(call, new IOException("request failed, response code " + response.code()), callback);
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                            callback.onAfter(ID);
                        }
                    });
                } catch (Exception e) {
                    deliverFailure(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverFailure(final Call call, final Exception e, final Callback callback) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    callback.cancel(call, e, ID);
                } else {
                    callback.onError(call, e, ID);
                }
                callback.onAfter(ID);
            }
        });
    }
}
