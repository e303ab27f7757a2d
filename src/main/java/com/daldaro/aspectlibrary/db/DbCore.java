package com.daldaro.aspectlibrary.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待上报采集记录的队列（进程内保存，批量上报后清空）
 */
public class DbCore {

    private static List<Map<String, Object>> records;

    public static synchronized void init() {
        if (records == null) records = new ArrayList<>();
    }

    public static synchronized int add(Map<String, Object> record) {
        init();
        records.add(record);
        return records.size();
    }

    public static synchronized List<Map<String, Object>> takeAll() {
        init();
        List<Map<String, Object>> all = records;
        records = new ArrayList<>();
        return all;
    }
}
