package com.daldaro.aspectlibrary.authority.entity;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

/**
 * 登录、认证、完善资料的跳转。isUseDefaultXxxJump 返回 true 时打开 Settings 中配置的页面，
 * 返回 false 时由对应的 onJumpXxxPage 打开。
 */
public abstract class JumpPageInterface {

    public boolean isUseDefaultLoginJump() {
        return true;
    }

    public boolean isUseDefaultAuthJump() {
        return true;
    }

    public boolean isUseDefaultV2AuthJump() {
        return true;
    }

    public boolean isUseDefaultPerfectionJump() {
        return true;
    }

    public void onJumpLoginPage(Context context, ExecuteAuthority authority) {
    }

    public void onJumpAuthPage(Context context, ExecuteAuthority authority) {
    }

    public void onJumpV2AuthPage(Context context, ExecuteAuthority authority) {
    }

    public void onJumpPerfectionPage(Context context, ExecuteAuthority authority) {
    }

    /**
     * 自行处理认证跳转（一级与二级认证页），登录与完善资料用默认页面
     */
    public abstract static class AuthJumpPageInterface extends JumpPageInterface {
        @Override
        public boolean isUseDefaultAuthJump() {
            return false;
        }

        @Override
        public boolean isUseDefaultV2AuthJump() {
            return false;
        }
    }
}
