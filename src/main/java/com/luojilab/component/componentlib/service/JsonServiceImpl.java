/*
 * Implements JsonService by passing each call unchanged to fastjson's static JSON methods, so
 * parsing and serialization follow fastjson's defaults.
 */
package com.luojilab.component.componentlib.service;

import com.alibaba.fastjson.JSON;

import java.util.List;

class JsonServiceImpl implements JsonService {

    @Override
    public <T> T parseObject(String jsonString, Class<T> clazz) {
        return JSON.parseObject(jsonString, clazz);
    }

    @Override
    public <T> List<T> parseArray(String jsonString, Class<T> clazz) {
        return JSON.parseArray(jsonString, clazz);
    }

    @Override
    public String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
