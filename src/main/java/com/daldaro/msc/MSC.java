/*
 * Initializes the speech SDK's SpeechUtility from a map of key-value parameters. initWithAppId
 * wraps an app id in a map, and initWithParams adds the default domain pair to a given map. Both
 * end in initWithCreator, which joins the creator's map into one comma-separated "key=value"
 * string for SpeechUtility.createUtility.
 */
package com.daldaro.msc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.daldaro.msc.options.DomainOption;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.Map;

/**
 * 讯飞语音初始化相关代码
 */
public class MSC {

    /**
     * 用自己的AppId去初始化.
     *
     * @param appId   必须先去讯飞获取appId
     */
    public static void initWithAppId(@NonNull Context context, @NonNull String appId) {
        // An empty or null id fails here with NullPointerException before any map is built.
        Utils2.requireNotEmpty(appId, "mscAppId is empty!!");

        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);

        initWithParams(context, params);
    }

    public static void initWithParams(@NonNull final Context context,
                                      @NonNull final Map<String, String> params) {
        Utils2.requireNonNull(params, "params == null!!");
        initWithCreator(context, new MSCParamsCreator() {
            @NonNull
            @Override
            public Map<String, String> create() {
                // The pair goes into the caller's own map, so that map is changed by the call, and
                // an existing entry with the same key is overwritten.
                Pair<String, String> pair = DomainOption.DEFAULT.pair;
                params.put(pair.first, pair.second);

                return params;
            }
        });
    }

    public static void initWithCreator(@NonNull Context context,
                                       @NonNull MSCParamsCreator creator) {
        Utils2.requireNonNull(context, "context == null");
        Utils2.requireNonNull(creator, "creator == null");

        Map<String, String> params = creator.create();
        Utils2.requireNonNull(params, "params = null");

        StringBuilder buffer = new StringBuilder();
        // Entries come out in the map's iteration order, which for a HashMap is not insertion
        // order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(Utils2.format("%s=%s", entry.getKey(), entry.getValue()));
            buffer.append(",");
        }
        // Drops the trailing comma, so "appid=x,k=v," becomes "appid=x,k=v". An empty map leaves
        // the buffer empty, so lastIndexOf gives -1 and deleteCharAt throws.
        buffer.deleteCharAt(buffer.lastIndexOf(","));

        SpeechUtility.createUtility(context, buffer.toString());
    }

    public interface MSCParamsCreator {
        @NonNull
        Map<String, String> create();
    }

}
