/*
 * Runs one of four Matcher branches chosen by the visit site id from AspectLibApp, so callers get
 * one value per site. The is*Site predicates test the same ids as the switch.
 */
package com.daldaro.basefeature.common.utils;

import android.support.annotation.NonNull;

import com.daldaro.aspectlibrary.AspectLibApp;

/**
 * 根据渠道分发最终结果的方法
 */
public class SiteUtil {

    /**
     * 在一个方法中处理多个渠道的逻辑，获取单一的返回值
     */
    public static <T> T dispatchBySite(@NonNull Matcher<T> siteRunner) {
        CommonUtils.requireNonNull(siteRunner, "SiteRunner == null");

        int siteId = getVisitSiteId();
        // Id 9, for example, returns matchMedSite(). An id outside 6, 9, 15 and 19, such as 7,
        // throws "illegal site id 7".
        switch (siteId) {
            case 6:
                return siteRunner.matchAllinSite();
            case 9:
                return siteRunner.matchMedSite();
            case 19:
                return siteRunner.matchTocSite();
            case 15:
                return siteRunner.matchYdSite();
            default:
                throw new SiteMismatchException("illegal site id " + siteId);
        }
    }

    public static int getVisitSiteId() {
        // Read again on every call rather than cached here.
        return AspectLibApp.getmVisitSiteId();
    }

    public static boolean isAllinSite() {
        return 6 == getVisitSiteId();
    }

    public static boolean isMedSite() {
        return 9 == getVisitSiteId();
    }

    public static boolean isYdSite() {
        return 15 == getVisitSiteId();
    }

    public static boolean isTocSite() {
        return 19 == getVisitSiteId();
    }

    /**
     * Unchecked and private, so callers can only catch it as a RuntimeException.
     */
    private static class SiteMismatchException extends RuntimeException {
        SiteMismatchException(String message) {
            super(message);
        }
    }

    public interface Matcher<T> {
        T matchAllinSite();

        T matchMedSite();

        T matchYdSite();

        T matchTocSite();
    }

}
