package com.daldaro.basefeature.modules.loginregister.login;

/** Opens the mobile tab with the mobile filled in. */
public class MobileIntent extends CustomIntent {

    public MobileIntent(String mobile, boolean prefill) {
        super(mobile, prefill);
    }
}
