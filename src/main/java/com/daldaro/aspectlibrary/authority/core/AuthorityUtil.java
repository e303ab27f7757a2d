/*
 * Small helpers for the authority flow. parseIntent recovers the ExecuteAuthority that UserService
 * attaches under the "excute_authority_v2" extra, and records the receiving activity in it. logout
 * removes the stored user. getContext returns the application context and throws when it is
 * missing.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/**
 * @描述 权限辅助类
 */
public final class AuthorityUtil {

    /*
     * 解析意图 Intent Extra
     *
     * @param activity 当前页面
     * @return AuthBean权限实体类
     */
    @Nullable
    public static ExecuteAuthority parseIntent(Activity activity) {
        ExecuteAuthority authority = null;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent.hasExtra("excute_authority_v2")) {
                authority = intent.getParcelableExtra("excute_authority_v2");
                // Recording the activity class lets ExecuteResultCallback finish this page once
                // the flow succeeds or fails.
                authority.addActivity(activity.getClass());// 添加当前 Activity
            }
        }
        return authority;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        new AbstractUserControl().clearUser();
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    @NonNull
    public static Context getContext() {
        // Throws with the message "Context == null" instead of returning null.
        return ObjectsCompat.requireNonNull(AspectLibApp.getContext(), "Context == null");
    }
}
