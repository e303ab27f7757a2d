package com.netease.nim.uikit.taldanor.messagebean;

/**
 * Payload of the chat's notification message; actionType tells the kind ("1" bought, "2" gift,
 * "3" refused, "4" accepted, "5" ended, "6" report scanned).
 */
public class BaseTipEntity {
    private String actionType;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
