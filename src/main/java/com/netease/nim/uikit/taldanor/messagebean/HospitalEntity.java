/*
 * Serializable hospital admission notice made only of String fields: notice ID, preoperative
 * diagnosis, surgery type, admitting hospital, admission and surgery dates, bed number,
 * preoperative advice and remarks. Each field has a plain getter and setter with no validation or
 * format checks, so any value, including null, is stored as given. Because the class implements
 * Serializable, any new field must also be serializable.
 */
package com.netease.nim.uikit.taldanor.messagebean;

import java.io.Serializable;

/**  住院通知单 */
public class HospitalEntity implements Serializable {
    // 住院通知单ID
    private String hospitalNoticeId;
    // 术前诊断
    private String diagnose;
    // 手术方式
    private String surgery;
    // 收住院医院
    private String surgeryHospital;
    // 住院时间
    private String hospitalDate;
    // 手术时间
    private String surgeryDate = "";
    // 床号
    private String sickbed;
    // 术前医嘱
    private String preoperativeAdvice;
    // 备注
    private String remarks;

    public String getHospitalNoticeId() {
        return hospitalNoticeId;
    }

    public void setHospitalNoticeId(String hospitalNoticeId) {
        this.hospitalNoticeId = hospitalNoticeId;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public String getSurgery() {
        return surgery;
    }

    public void setSurgery(String surgery) {
        this.surgery = surgery;
    }

    public String getSurgeryHospital() {
        return surgeryHospital;
    }

    public void setSurgeryHospital(String surgeryHospital) {
        this.surgeryHospital = surgeryHospital;
    }

    /**
     * The date is an unparsed string. Nothing here checks its format or compares it with the
     * surgery date.
     */
    public String getHospitalDate() {
        return hospitalDate;
    }

    public void setHospitalDate(String hospitalDate) {
        this.hospitalDate = hospitalDate;
    }

    /**
     * On a new instance this returns "" instead of null, because surgeryDate alone is initialized.
     * Calling setSurgeryDate(null) can still make it null.
     */
    public String getSurgeryDate() {
        return surgeryDate;
    }

    public void setSurgeryDate(String surgeryDate) {
        this.surgeryDate = surgeryDate;
    }

    public String getSickbed() {
        return sickbed;
    }

    public void setSickbed(String sickbed) {
        this.sickbed = sickbed;
    }

    public String getPreoperativeAdvice() {
        return preoperativeAdvice;
    }

    public void setPreoperativeAdvice(String preoperativeAdvice) {
        this.preoperativeAdvice = preoperativeAdvice;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
