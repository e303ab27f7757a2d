// Stand-in for okhttputils' Callback: the steps of a request as the caller sees them, on the main thread except parseNetworkResponse.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Runs on OkHttp's thread; its result goes to onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * A request cancelled by its tag; handled as an error unless overridden.
     */
    public void cancel(Call call, Exception e, int id) {
        onError(call, e, id);
    }
}
