package com.daldaro.account.business.entity;

/**
 * Payload of customer/unite/login. The account screens use this login only to check a password
 * and read nothing but the response envelope.
 */
public class LoginBase {

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
