package com.daldaro.basefeature.modules.loginregister.login;

/** Opens the account tab with the e-mail filled in. */
public class MailIntent extends CustomIntent {

    public MailIntent(String mail, boolean prefill) {
        super(mail, prefill);
    }
}
