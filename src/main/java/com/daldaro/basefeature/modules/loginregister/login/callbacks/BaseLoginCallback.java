/*
 * Abstract login listener that implements RequestCallback<String> and adds its own hooks:
 * verification passed, start, failure with a Throwable, success with a map, and finish. Concrete
 * subclasses must supply these hooks as well as the inherited request methods.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

import android.support.annotation.NonNull;

import java.util.Map;

public abstract class BaseLoginCallback implements RequestCallback<String> {

    /**
     * 登录准备,用户名,密码验证成功
     */
    public abstract void onVerifyPass(@NonNull String account, @NonNull String password);

    /**
     * 登录请求开始(进度信息更新)
     */
    public abstract void onStart();

    /**
     * 登录请求异常
     */
    public abstract void onFailure(Throwable throwable);

    /**
     * 请求成功
     */
    public abstract void onSuccess(Map<String, Object> map);

    /**
     * 请求结束
     */
    public abstract void onFinish();


}
