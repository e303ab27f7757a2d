/*
 * Extends input and network verification with CAOS login outcomes: success with user info, bad
 * credentials, or an open ID not yet bound to an Allin account.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

import java.util.Map;

public interface CAOSLoginCallback extends VerifyCallback {

    /**
     * 登录成功
     */
    void onLoginSuccess(Map<String, Object> userInfo);

    /**
     * 用户名或密码错误
     */
    void onUsernameOrPwdError();

    /**
     * 未绑定账户
     */
    void onNotBindAllinAccount(String caosOpenId, String caosUserName);

}
