/*
 * Tip payload that extends BaseTipEntity with a main description and a secondary description. Each
 * is a plain String read and written through its own getter and setter, with no checks.
 */
package com.netease.nim.uikit.taldanor.messagebean;

public class BuyConsultationTipEntity extends BaseTipEntity {
    private String contentDesc;
    private String subContentDesc;

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getSubContentDesc() {
        return subContentDesc;
    }

    public void setSubContentDesc(String subContentDesc) {
        this.subContentDesc = subContentDesc;
    }
}
