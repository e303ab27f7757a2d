package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.db.DbCore;

import java.util.List;
import java.util.Map;

/**
 * 采集记录入队，达到上报条数或应用进入后台时批量上报到 AspectLibApp.getmUrl()
 */
public class BrowseRecordTrackManager {

    public static void createLogTrack(Map<String, Object> record) {
        if (DbCore.add(record) >= AspectLibApp.getMaxPostLogCount()) {
            createLogTrack();
        }
    }

    public static void createLogTrack() {
        List<Map<String, Object>> records = DbCore.takeAll();
        if (!records.isEmpty()) {
            new AspectTrackHttpClient<List<Map<String, Object>>>().post(records);
        }
    }
}
