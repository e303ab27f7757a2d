package com.daldaro.aspectlibrary.authority.cfg.certification;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;

/**
 * 按当前站点的状态码配置判断认证状态；无参数的方法读取当前保存的用户
 */
public class CertificationUtils {

    private static CertificationConfig config() {
        return AspectLibApp.getmVisitSiteId() == 9 ? new MedplusCertificationConfig() : new AllinCertificationConfig();
    }

    private static int state() {
        return new AbstractUserControl().getAuthState();
    }

    public static int defaultValue() {
        return config().defaultValue();
    }

    public static boolean isAuthPassed(int state) {
        return config().isAuthPassed(state);
    }

    public static boolean isPendingReview(int state) {
        return config().isPendingReview(state);
    }

    public static boolean isReviewRejected(int state) {
        return config().isReviewRejected(state);
    }

    public static boolean isV2AuthPassed(int state) {
        return config().isV2AuthPassed(state);
    }

    public static boolean isV2PendingReview(int state) {
        return config().isV2PendingReview(state);
    }

    public static boolean isV2ReviewRejected(int state) {
        return config().isV2ReviewRejected(state);
    }

    public static boolean isAuthPassed() {
        return isAuthPassed(state());
    }

    public static boolean isPendingReview() {
        return isPendingReview(state());
    }

    public static boolean isReviewRejected() {
        return isReviewRejected(state());
    }

    public static boolean isV2AuthPassed() {
        return isV2AuthPassed(state());
    }

    public static boolean isV2PendingReview() {
        return isV2PendingReview(state());
    }

    public static boolean isV2ReviewRejected() {
        return isV2ReviewRejected(state());
    }
}
