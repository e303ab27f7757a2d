package com.daldaro.account.business.entity;

/**
 * Payload of caos/customer/baseinfo/login: the CAOS account that matched the given mobile or
 * e-mail and password, and the app customer it is already bound to (0 when none).
 */
public class CaosCustomerInfoBase {

    private CaosCustomerBaseinfoBean caosCustomerBaseinfo;

    public CaosCustomerBaseinfoBean getCaosCustomerBaseinfo() {
        return caosCustomerBaseinfo;
    }

    public static class CaosCustomerBaseinfoBean {
        private long customerId;
        private long refCustomerId;

        public long getCustomerId() {
            return customerId;
        }

        public long getRefCustomerId() {
            return refCustomerId;
        }
    }
}
