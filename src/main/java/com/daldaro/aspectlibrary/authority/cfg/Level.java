package com.daldaro.aspectlibrary.authority.cfg;

/**
 * 用户权限级别，id 越大权限越高
 */
public enum Level {
    VISITOR(0), CUSTOMER(1), AUTHENTICATION(2), AUTHENTICATION_V2(3);

    private final int id;

    Level(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
