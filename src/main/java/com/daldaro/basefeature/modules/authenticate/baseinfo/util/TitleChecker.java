package com.daldaro.basefeature.modules.authenticate.baseinfo.util;

/**
 * A medical title is stored as "code_label" entries joined by commas (SelectJobTitleActivity). The
 * callers show the student card (12) instead of the work card (11) when this returns true, so it
 * checks for the medical student code.
 */
public final class TitleChecker {

    public static final String MEDICAL_STUDENT_CODE = "10";

    private TitleChecker() {
    }

    public static boolean isDoctorTitle(String medicalTitle) {
        if (medicalTitle == null) {
            return false;
        }
        for (String title : medicalTitle.split(",")) {
            int end = title.indexOf('_');
            String code = (end >= 0 ? title.substring(0, end) : title).trim();
            if (MEDICAL_STUDENT_CODE.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
