package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * 服务端认证状态码的含义，各站点各自实现
 */
public abstract class CertificationConfig {

    public abstract boolean isPendingReview(int state);

    public abstract boolean isReviewRejected(int state);

    public abstract boolean isAuthPassed(int state);

    public abstract int defaultValue();

    public boolean isV2AuthPassed(int state) {
        return false;
    }

    public boolean isV2PendingReview(int state) {
        return false;
    }

    public boolean isV2ReviewRejected(int state) {
        return false;
    }
}
