package com.daldaro.account.business.entity;

/**
 * Payload of tocure/customer/unite/v1/createWeixinUniteBind. AccountSecurityActivity reads only
 * the response envelope.
 */
public class WechatLinkLoginBase {

    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
