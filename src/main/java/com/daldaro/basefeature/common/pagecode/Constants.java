package com.daldaro.basefeature.common.pagecode;

public final class Constants {
    /** Intent extra (int): what a select screen picks. */
    public static final String SELECT_TYPE = "selectType";
    /** Bundle extra (int) of the major picker's callers: the same extra as SELECT_TYPE. */
    public static final String KEY_MAX_SELECTION = SELECT_TYPE;

    private Constants() {
    }
}
