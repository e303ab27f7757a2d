/*
 * Tip payload that extends BaseTipEntity with refusal details: refusal type, reason type,
 * free-text reason, case ID and a total-received value. All are Strings, and the getters and
 * setters store and return them without checks.
 */
package com.netease.nim.uikit.taldanor.messagebean;

public class RefuseTipEntity extends BaseTipEntity {
    /**
     * Type codes are kept as strings, so comparisons must use equals and cannot use numeric
     * checks.
     */
    private String refuseType;
    private String refuseReasonType;
    /**
     * Free-text reason, which can be set independently of refuseReasonType.
     */
    private String refuseReason;
    private String caseId;
    /**
     * The total is stored as text, so arithmetic needs explicit parsing with null handling.
     */
    private String totalReceive;

    public String getRefuseType() {
        return refuseType;
    }

    public void setRefuseType(String refuseType) {
        this.refuseType = refuseType;
    }

    public String getRefuseReasonType() {
        return refuseReasonType;
    }

    public void setRefuseReasonType(String refuseReasonType) {
        this.refuseReasonType = refuseReasonType;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getTotalReceive() {
        return totalReceive;
    }

    public void setTotalReceive(String totalReceive) {
        this.totalReceive = totalReceive;
    }
}
