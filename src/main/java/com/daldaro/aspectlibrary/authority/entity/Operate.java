package com.daldaro.aspectlibrary.authority.entity;

import com.daldaro.aspectlibrary.authority.cfg.Level;

/**
 * 一项受权限控制的操作及其所需级别
 */
public class Operate {
    private final int code;
    private final Level level;

    public Operate(int code, Level level) {
        this.code = code;
        this.level = level;
    }

    public int getCode() {
        return code;
    }

    public Level getLevel() {
        return level;
    }
}
