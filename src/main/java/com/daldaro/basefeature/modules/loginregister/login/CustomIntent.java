package com.daldaro.basefeature.modules.loginregister.login;

import java.io.Serializable;

/**
 * What LoginMainActivity fills in when it opens: the account (mobile or e-mail), prefill says
 * whether to fill it in, proceed whether to go on (request the SMS code, or focus the password).
 */
public abstract class CustomIntent implements Serializable {

    public String account;
    public boolean prefill;
    public boolean proceed;

    protected CustomIntent(String account, boolean prefill) {
        this.account = account;
        this.prefill = prefill;
    }
}
