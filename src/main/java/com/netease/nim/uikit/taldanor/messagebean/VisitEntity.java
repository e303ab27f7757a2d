package com.netease.nim.uikit.taldanor.messagebean;

/**
 * Payload of the patient visit card.
 */
public class VisitEntity {
    private String caseId;
    private String caseUrl;
    private String patientName;
    private String sexName;
    private String age;
    private String diagnoseConTent;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseUrl() {
        return caseUrl;
    }

    public void setCaseUrl(String caseUrl) {
        this.caseUrl = caseUrl;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDiagnoseConTent() {
        return diagnoseConTent;
    }

    public void setDiagnoseConTent(String diagnoseConTent) {
        this.diagnoseConTent = diagnoseConTent;
    }
}
