package com.daldaro.basefeature.modules.authority;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import java.util.Map;

/**
 * 登录注册监听
 */

public abstract class LoginAndRegisterCallback {

    /**
     * 登录Authority
     *
     * @param currentActivity 当前Activity
     * @param authority       权限executeCode
     */
    public void onLoginAuthority(@NonNull Context currentActivity, @Nullable ExecuteAuthority authority) {
    }

    /**
     * 注册Authority
     *
     * @param currentActivity 当前Activity
     * @param authority       权限executeCode
     */
    public void onRegisterAuthority(@NonNull Context currentActivity, @Nullable ExecuteAuthority authority) {
    }

    /**
     * 登出Authority
     *
     * @param currentActivity 当前Activity
     * @param authority       权限executeCode
     */
    public void onLogoutAuthority(@NonNull Context currentActivity, @Nullable ExecuteAuthority authority) {
    }

    /**
     * 绑定Authority
     *
     * @param currentActivity 当前Activity
     * @param authority       权限executeCode
     */
    public void onBindAuthority(@NonNull Context currentActivity, @Nullable ExecuteAuthority authority) {
    }

    /**
     * 使用其他账号登录
     *
     * @param currentActivity 当前Activity
     * @param accountType     账号类型
     * @param authority       权限executeCode
     */
    public void onLoginWithAccount(@NonNull Context currentActivity, @Nullable String accountType,
                                   @Nullable ExecuteAuthority authority) {
    }

    /**
     * 认证当前用户
     *
     * @param currentActivity 当前Activity
     * @param authority       权限executeCode
     */
    public void onCertifyAuthority(@NonNull Context currentActivity, @Nullable ExecuteAuthority authority) {
    }

    /**
     * 是否必须要登录
     */
    public boolean isLoginRequired() {
        // Default: login is not required. Override to return true where an action must wait for
        // login.
        return false;
    }

    /**
     * 继续完成剩下的
     */
    public void runAfterLogin(Runnable remain) {
        // Default runs the rest at once, on the calling thread, and ignores a null task. Overrides
        // choose when it runs, for example after login succeeds.
        if (remain != null) {
            remain.run();
        }
    }

    /**
     * 通用参数准备
     *
     * @param params 基本参数
     */
    public void onLoginParams(@NonNull Map<String, Object> params) {

    }

    /**
     * 包含token的公共参数
     */
    public void onLoginToken(@NonNull String token) {

    }
}
