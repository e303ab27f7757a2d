/*
 * Pulls the recognized text out of one engine JSON result by taking the w of the first cw
 * candidate in each ws entry and joining them in order.
 */
package com.daldaro.msc.recognition;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <pre>
 *     desc   : 语音识别结果解释
 * </pre>
 */
class ResultParser {
    @NonNull
    static String parse(String recognizerResult) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(recognizerResult);
            JSONObject object = new JSONObject(tokener);
            JSONArray ws = object.getJSONArray("ws");
            // For example, {"ws":[{"cw":[{"w":"hi"}]},{"cw":[{"w":"!"}]}]} gives "hi!".
            // Alternatives after the first cw are ignored.
            for (int i = 0; i < ws.length(); i++) {
                JSONArray cw = ws.getJSONObject(i).getJSONArray("cw");
                JSONObject jsonObject = cw.getJSONObject(0);
                builder.append(jsonObject.getString("w"));
            }
        } catch (Exception e) {
            // Any malformed JSON or missing key stops the loop. The text gathered so far is
            // returned, or "" if none, and the result is never null.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
