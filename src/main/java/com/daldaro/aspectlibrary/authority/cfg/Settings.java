package com.daldaro.aspectlibrary.authority.cfg;

import android.app.Activity;

import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Booleans;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;

/**
 * 权限配置，由 AspectAuthority.init() 写入；Current 为本次校验生效的配置
 */
public class Settings {

    static Booleans tipBeforePassiveLogin = Booleans.FALSE;
    static Booleans tipBeforePassiveAuth = Booleans.TRUE;
    static Booleans tipAuthRejected = Booleans.TRUE;
    static Booleans executeAfterPassive = Booleans.TRUE;
    static Booleans executePerfection = Booleans.FALSE;
    static AuthorityGuidanceMode guidanceMode = AuthorityGuidanceMode.MODE_ORDER;
    static AbstractNonAuthenticatePrompt nonAuthenticatePrompt;
    static AbstractPendingReviewPrompt pendingReviewPrompt;
    static AbstractReviewRejectedPrompt reviewRejectedPrompt;
    static AbstractNonAuthenticatePrompt v2NonAuthenticatePrompt;
    static AbstractPendingReviewPrompt v2PendingReviewPrompt;
    static AbstractReviewRejectedPrompt v2ReviewRejectedPrompt;
    static JumpPageInterface jumpPageInterface;
    static Class<? extends Activity> loginPage;
    static Class<? extends Activity> authPage;
    static Class<? extends Activity> v2AuthPage;
    static Class<? extends Activity> perfectionPage;

    public static void set(Booleans tipBeforePassiveLogin, Booleans tipBeforePassiveAuth, Booleans tipAuthRejected,
                           Booleans executeAfterPassive, Booleans executePerfection, AuthorityGuidanceMode guidanceMode) {
        Settings.tipBeforePassiveLogin = tipBeforePassiveLogin;
        Settings.tipBeforePassiveAuth = tipBeforePassiveAuth;
        Settings.tipAuthRejected = tipAuthRejected;
        Settings.executeAfterPassive = executeAfterPassive;
        Settings.executePerfection = executePerfection;
        Settings.guidanceMode = guidanceMode;
    }

    public static void setPrompts(AbstractNonAuthenticatePrompt nonAuthenticate, AbstractPendingReviewPrompt pendingReview,
                                  AbstractReviewRejectedPrompt reviewRejected, AbstractNonAuthenticatePrompt v2NonAuthenticate,
                                  AbstractPendingReviewPrompt v2PendingReview, AbstractReviewRejectedPrompt v2ReviewRejected) {
        nonAuthenticatePrompt = nonAuthenticate;
        pendingReviewPrompt = pendingReview;
        reviewRejectedPrompt = reviewRejected;
        v2NonAuthenticatePrompt = v2NonAuthenticate;
        v2PendingReviewPrompt = v2PendingReview;
        v2ReviewRejectedPrompt = v2ReviewRejected;
    }

    /**
     * 认证与完善资料的默认页面没有配置：本应用由 JumpPageInterface 打开它们
     */
    public static void setPages(JumpPageInterface jump, Class<? extends Activity> login) {
        jumpPageInterface = jump;
        loginPage = login;
    }

    public static boolean isTipBeforePassiveLogin() {
        return tipBeforePassiveLogin.value();
    }

    public static boolean isTipBeforePassiveAuth() {
        return tipBeforePassiveAuth.value();
    }

    public static boolean isTipAuthRejected() {
        return tipAuthRejected.value();
    }

    public static boolean isExecuteAfterPassive() {
        return executeAfterPassive.value();
    }

    public static AbstractNonAuthenticatePrompt getNonAuthenticatePrompt(boolean v2) {
        return v2 ? v2NonAuthenticatePrompt : nonAuthenticatePrompt;
    }

    public static AbstractPendingReviewPrompt getPendingReviewPrompt(boolean v2) {
        return v2 ? v2PendingReviewPrompt : pendingReviewPrompt;
    }

    public static AbstractReviewRejectedPrompt getReviewRejectedPrompt(boolean v2) {
        return v2 ? v2ReviewRejectedPrompt : reviewRejectedPrompt;
    }

    public static JumpPageInterface getJumpPageInterface() {
        return jumpPageInterface;
    }

    public static Class<? extends Activity> getLoginPage() {
        return loginPage;
    }

    public static Class<? extends Activity> getAuthPage() {
        return authPage;
    }

    public static Class<? extends Activity> getV2AuthPage() {
        return v2AuthPage;
    }

    public static Class<? extends Activity> getPerfectionPage() {
        return perfectionPage;
    }

    /**
     * 本次校验生效的配置
     */
    public static class Current {
        static AuthorityGuidanceMode guidanceMode = AuthorityGuidanceMode.MODE_ORDER;

        public static AuthorityGuidanceMode getGuidanceMode() {
            return guidanceMode;
        }
    }

    public static class Util {
        /**
         * 每次校验前重置 Current；tag 为注解的权限标签（ClickTrack.as），本应用没有按标签区分的配置
         */
        public static void init(String tag) {
            Current.guidanceMode = guidanceMode;
        }
    }
}
