package com.daldaro.basefeature.common.pagecode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists (of HashMap rows) loaded once per process and shared by the pickers.
 */
@SuppressWarnings("rawtypes")
public final class AppCache {
    public static List countryList;
    public static List departmentList;
    public static List majorList;
    /** The education major picker's own list; majorList holds the specialty picker's. */
    public static List educationMajorList;
    /** Starts empty: the education screen loads it on the first tap. */
    public static List educationDegreeList = new ArrayList();
    public static List expertiseList;
    public static String chooseMajor;

    private AppCache() {
    }
}
