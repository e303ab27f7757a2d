package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * 两级认证的状态码（本应用即用此配置）：一级认证为基本信息，二级认证为补全证件
 */
public class AllinCertificationConfig extends CertificationConfig {

    /** 未填写资料 */
    public static final int AUTH_NOT_INFORMATION = -2;
    /** 未认证 */
    public static final int AUTH_NONE = -1;
    /** 一级认证审核中 */
    public static final int V1_PENDING_REVIEW = 0;
    /** 一级认证通过 */
    public static final int V1_AUTH_PASSED = 1;
    /** 二级认证通过 */
    public static final int V2_AUTH_PASSED = 2;
    /** 一级认证被拒绝 */
    public static final int V1_REVIEW_REJECTED = 3;
    /** 二级认证审核中 */
    public static final int V2_PENDING_REVIEW = 4;
    /** 二级认证被拒绝 */
    public static final int V2_REVIEW_REJECTED = 5;

    @Override
    public boolean isPendingReview(int state) {
        return state == V1_PENDING_REVIEW;
    }

    @Override
    public boolean isReviewRejected(int state) {
        return state == V1_REVIEW_REJECTED;
    }

    @Override
    public boolean isAuthPassed(int state) {
        return state == V1_AUTH_PASSED;
    }

    @Override
    public boolean isV2AuthPassed(int state) {
        return state == V2_AUTH_PASSED;
    }

    @Override
    public boolean isV2PendingReview(int state) {
        return state == V2_PENDING_REVIEW;
    }

    @Override
    public boolean isV2ReviewRejected(int state) {
        return state == V2_REVIEW_REJECTED;
    }

    @Override
    public int defaultValue() {
        return AUTH_NOT_INFORMATION;
    }
}
