package com.daldaro.basefeature.modules.authority;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import java.util.Map;

/**
 * 权限回调处理
 */

public abstract class AuthorityCallback {

    /**
     * 开始执行
     *
     * @param context      当前Context 可能是Activity或其他
     * @param authority    权限执行code
     */
    public void onBeforeExecute(@NonNull Context context, @Nullable ExecuteAuthority authority, @Nullable String title,
                                int getterDelete) {

    }

    /**
     * 完成执行
     *
     * @param context      当前Context 可能是Activity或其他
     * @param authority    权限执行code
     */
    public void onAfterExecute(@NonNull Context context, @Nullable ExecuteAuthority authority, @Nullable String title,
                               int getterDelete) {

    }

    /**
     * 当前Activity执行
     *
     * @param authority  权限执行code
     */
    public void onActivityExecute(@NonNull Activity activity, @Nullable ExecuteAuthority authority,
                                  @Nullable String annotation) {

    }

    /**
     * 通用参数准备
     *
     * @param params 基本参数
     */
    public void onParamsReady(@NonNull Map<String, Object> params) {

    }

    /**
     * 包含token的公共参数
     */
    public void onTokenReceived(@NonNull String token) {

    }
}
