/*
 * Combines the register request result callback with input verification, adding outcomes for an
 * existing or frozen account and a mobile registration step that reports back through
 * VerifyCodeResultCallback.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

public interface AllinRegisterCallback extends AllinAccountModel.AllinRegisterRequestResultCallback, VerifyCallback {

    /**
     * 账户已存在
     */
    void onAccountExist();

    /**
     * 账户冻结
     */
    void onAccountFreeze(String msg);

    /**
     * 手机号注册
     */
    void onRegisterByMobile(String mobile, String password, VerifyCodeResultCallback callback);

}
