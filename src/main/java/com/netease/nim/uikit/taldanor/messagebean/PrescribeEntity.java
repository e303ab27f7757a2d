/*
 * Serializable prescription record holding a tentative diagnosis text and a prescription ID. Both
 * are Strings that default to null and are exposed through plain getters and setters.
 */
package com.netease.nim.uikit.taldanor.messagebean;

import java.io.Serializable;

/**
 * 处方
 *
 */

public class PrescribeEntity implements Serializable {
    private String tentativeDiagnosis;
    private String prescriptionID;


    public String getTentativeDiagnosis() {
        return tentativeDiagnosis;
    }

    public void setTentativeDiagnosis(String tentativeDiagnosis) {
        this.tentativeDiagnosis = tentativeDiagnosis;
    }


    /**
     * Returns null until setPrescriptionID is called, since no default value is assigned.
     */
    public String getPrescriptionID() {
        return prescriptionID;
    }

    public void setPrescriptionID(String prescriptionID) {
        this.prescriptionID = prescriptionID;
    }
}
