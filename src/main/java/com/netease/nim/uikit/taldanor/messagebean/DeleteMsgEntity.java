package com.netease.nim.uikit.taldanor.messagebean;

/**
 * Payload of the "message deleted" notice; from names who deleted it ("医生" or "患者").
 */
public class DeleteMsgEntity {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
