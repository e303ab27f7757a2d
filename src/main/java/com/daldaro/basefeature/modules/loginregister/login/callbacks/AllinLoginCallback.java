/*
 * Combines the login request result callback with input verification, adding outcomes for a
 * missing account, a wrong password and a frozen account.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

public interface AllinLoginCallback extends AllinAccountModel.AllinLoginRequestResultCallback, VerifyCallback {

    /**
     * 账户不存在
     */
    void onAccountNotExist();

    /**
     * 密码错误
     */
    void onPwdError();

    /**
     * 账户冻结
     */
    void onAccountFreeze(String msg);

}
