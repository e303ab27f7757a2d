package com.daldaro.basefeature.common.pagecode;

public final class Constants {
    /** Intent extra (int): what a select screen picks. */
    public static final String SELECT_TYPE = "selectType";
    /** Bundle extra (int): how many items may be selected. */
    public static final String KEY_MAX_SELECTION = "maxSelection";

    private Constants() {
    }
}
