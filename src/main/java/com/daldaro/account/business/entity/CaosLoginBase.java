package com.daldaro.account.business.entity;

/**
 * Payload of customer/unite/getByParam. A non-null customerUnite means the mobile already belongs
 * to an account.
 */
public class CaosLoginBase {

    private Object customerUnite;

    public Object getCustomerUnite() {
        return customerUnite;
    }
}
