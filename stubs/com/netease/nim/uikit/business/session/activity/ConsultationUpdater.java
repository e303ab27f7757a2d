// Stand-in for the IM UI kit's consultation update (an addition of the app's kit): PUT
// tocure/customer/case/consultation/v1/updateFrequency on the app's server for the chat's case (session "0_<caseId>").
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import cn.taldanor.dt.basicres.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class ConsultationUpdater {
    static void update(final Activity activity, String sessionId, String type, String frequency) {
        JSONObject body = new JSONObject();
        body.put("caseId", sessionId.startsWith("0_") ? sessionId.substring(2) : sessionId);
        body.put("updateType", type);
        body.put("consultationFrequency", frequency);
        Request request = new Request.Builder().url(AppConfig.getAndroidApiUrl() + "tocure/customer/case/consultation/v1/updateFrequency")
                .put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString())).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(activity, "赠送失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = response.isSuccessful()
                        && JSONObject.parseObject(response.body().string()).getBooleanValue("responseStatus");
                show(activity, ok ? "赠送成功" : "赠送失败");
            }
        });
    }

    private static void show(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
