/*
 * Single hook called when a verification code step succeeds.
 */
package com.daldaro.basefeature.modules.loginregister.login.callbacks;

public interface VerifyCodeResultCallback {

    void onSuccess();

}
