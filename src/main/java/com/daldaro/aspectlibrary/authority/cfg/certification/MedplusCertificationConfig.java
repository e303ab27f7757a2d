/*
 * Maps numeric certification states to review outcomes, and the result for state 1 depends on the
 * role. State 1 counts as pending for most roles but as passed for the manufacturer, dealer or
 * medical organization roles, as decided by MedplusRoles.isManufacturersRole. The one-argument
 * overrides read the role from the stored user through a new AbstractUserControl, so each call
 * reads and deserializes the user again. The two-argument forms take the role from the caller.
 */
package com.daldaro.aspectlibrary.authority.cfg.certification;

import com.daldaro.aspectlibrary.authority.cfg.roles.MedplusRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;

/**
 * MedPlus用户认证状态
 *
 */
public class MedplusCertificationConfig extends CertificationConfig {

    /**
     * 待重新提交审核
     */
    public static final int AUTH_AGAIN_SUBMIT = 0;

    /**
     * v1版本审核中
     */
    public static final int V1_PENDING_REVIEW = 1;

    /**
     * 认证通过
     */
    public static final int AUTH_WAIT = 2;

    /**
     * 审核被拒绝
     */
    public static final int AUTH_DENIAL = 3;

    /** 资料不全 */
    public static final int AUTH_INFORMATION_INCOMPLETE = -1;

    /** 未填写资料 */
    public static final int AUTH_NOT_INFORMATION = -2;


    @Override
    public boolean isPendingReview(int state) {
        // The role comes from the stored user, or from RoleUtils.defaultRole() when no user is
        // stored.
        return isPendingReview(state, new AbstractUserControl().getRole());
    }

    /**
     * 在审核状态
     *
     * @param state      用户认证状态
     * @param curentRole 当前角色信息
     * @return 是否
     */
    public boolean isPendingReview(int state, Role curentRole) {
        // State 1 is split by role between this method and isAuthPassed: a manufacturer with state
        // 1 gets false here and true there, while a visitor gets true here and false there.
        return state == AUTH_AGAIN_SUBMIT /* 重新提交审核 */
                || (state == V1_PENDING_REVIEW
                && !MedplusRoles.isManufacturersRole(curentRole) /* 生产厂家在审核中则可以走下去 */);
    }

    @Override
    public boolean isReviewRejected(int state) {
        return state == AUTH_DENIAL;
    }

    @Override
    public boolean isAuthPassed(int state) {
        return isAuthPassed(state, new AbstractUserControl().getRole());
    }

    /**
     * 认证通过
     *
     * @param state      用户认证状态
     * @param curentRole 当前角色信息
     * @return 是否
     */
    public boolean isAuthPassed(int state, Role curentRole) {
        return state == AUTH_WAIT
                || (state == V1_PENDING_REVIEW && MedplusRoles.isManufacturersRole(curentRole));
    }


    @Override
    public int defaultValue() {
        // A user that is absent or has no state starts at -2, which none of the checks above
        // match.
        return AUTH_NOT_INFORMATION /* 未填写资料 */;
    }
}
