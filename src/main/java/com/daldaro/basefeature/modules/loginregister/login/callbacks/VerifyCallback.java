/*
 * Joins the network and string-request callbacks with input checks that report a pass with the
 * credentials, or which field is empty or illegal.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

public interface VerifyCallback extends NetVerifyCallback, RequestCallback<String> {

    void onVerifyPass(String userName, String pwd);

    void onUserNameNullOrEmpty();

    void onUserNameIllegal();

    void onPwdNullOrEmpty();

    void onPwdIllegal();

}
