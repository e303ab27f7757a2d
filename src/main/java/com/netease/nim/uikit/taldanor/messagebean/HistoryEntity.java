package com.netease.nim.uikit.taldanor.messagebean;

/**
 * Payload of the message history card: the case whose earlier messages it shows.
 */
public class HistoryEntity {
    private String caseId;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
