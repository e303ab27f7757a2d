// Stand-in for DDComponent's JsonService (componentlib): the JSON service that the project's JsonServiceImpl implements.
package com.luojilab.component.componentlib.service;

import java.util.List;

public interface JsonService {
    <T> T parseObject(String jsonString, Class<T> clazz);

    <T> List<T> parseArray(String jsonString, Class<T> clazz);

    String toJsonString(Object object);
}
