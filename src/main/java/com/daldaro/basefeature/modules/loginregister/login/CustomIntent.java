package com.daldaro.basefeature.modules.loginregister.login;

import java.io.Serializable;

/**
 * What LoginMainActivity fills in when it opens: a is the account (mobile or e-mail), b says
 * whether to fill it in, c whether to go on (request the SMS code, or focus the password).
 */
public abstract class CustomIntent implements Serializable {

    public String a;
    public boolean b;
    public boolean c;

    protected CustomIntent(String account, boolean prefill) {
        this.a = account;
        this.b = prefill;
    }
}
