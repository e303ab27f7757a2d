/*
 * Serializable surgery notice with doctor name, preoperative diagnosis, operation name, remarks
 * and a drape ID. All are Strings that default to null and use plain getters and setters with no
 * validation.
 */
package com.netease.nim.uikit.taldanor.messagebean;

import java.io.Serializable;

/**
 * 手术通知单
 *
 */

public class SurgeryEntity implements Serializable {
    private String doctorName;
    private String preoperativeDiagnosis;
    private String operationName;
    private String remarks;
    /**
     * Declared last but accessed first. Field order has no effect on behavior.
     */
    private String surgicalDrapeID;

    /**
     * Returns null until setSurgicalDrapeID is called. Callers must handle a missing ID.
     */
    public String getSurgicalDrapeID() {
        return surgicalDrapeID;
    }

    public void setSurgicalDrapeID(String surgicalDrapeID) {
        this.surgicalDrapeID = surgicalDrapeID;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * The diagnosis is free text, so no code or format is required by this class.
     */
    public String getPreoperativeDiagnosis() {
        return preoperativeDiagnosis;
    }

    public void setPreoperativeDiagnosis(String preoperativeDiagnosis) {
        this.preoperativeDiagnosis = preoperativeDiagnosis;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
