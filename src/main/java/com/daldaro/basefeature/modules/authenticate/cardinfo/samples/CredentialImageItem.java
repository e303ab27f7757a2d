package com.daldaro.basefeature.modules.authenticate.cardinfo.samples;

/**
 * The stored photos of one credential, in page order.
 */
public class CredentialImageItem extends CardInfoItemState {

    private final String[] credentials;

    public CredentialImageItem(String... credentials) {
        this.credentials = credentials;
    }

    public String[] getCredentials() {
        return credentials;
    }
}
