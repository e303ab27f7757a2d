package com.daldaro.aspectlibrary.authority.entity;

public enum Booleans {
    TRUE, FALSE;

    public boolean value() {
        return this == TRUE;
    }
}
