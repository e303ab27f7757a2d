package com.daldaro.aspectlibrary.authority.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限表：操作 id 到操作
 */
public class OperateCollection {

    private static final Map<Integer, Operate> OPERATES = new HashMap<>();

    public static class AuthBeanWrapper {
        final int code;
        final Operate operate;

        public AuthBeanWrapper(int code, Operate operate) {
            this.code = code;
            this.operate = operate;
        }
    }

    public static void putAll(List<AuthBeanWrapper> beans) {
        for (AuthBeanWrapper bean : beans) {
            OPERATES.put(bean.code, bean.operate);
        }
    }

    public static Operate getAuthBean(int code) {
        return OPERATES.get(code);
    }
}
