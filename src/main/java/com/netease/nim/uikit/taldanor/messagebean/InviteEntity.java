/*
 * Serializable invitation record that pairs a doctor's profile (ID, avatar URL, name, hospital,
 * position, department, years of practice, degree and validity period) with the invited patient's
 * identity: ID, name, sex, age, document number and type, and customer ID. Every field is a String
 * that defaults to null. The getters and setters store and return values unchanged, without
 * trimming, parsing or validation. Callers must handle nulls for any field that has not been set.
 */
package com.netease.nim.uikit.taldanor.messagebean;

import java.io.Serializable;

public class InviteEntity implements Serializable {
    /**
     * 医生ID
     */
    private String doctorId;
    /**
     * 医生头像
     */
    private  String doctorIconUrl;
    /**
     * 姓名
     */
    private String doctorName;

    /**
     * 医院
     */
    private String doctorHospital;
    /**
     * 职位
     */
    private String doctorPosition;
    /**
     * 科室
     */
    private String doctorDepartment;
    /**
     * 从业年限
     */
    private String employmentPeriod;
    /**
     * 学历
     */
    private String doctorDegree;
    /**
     * 有效期
     */
    private String validPeriod;

    /**
     * The patient fields follow the doctor fields and carry no comments of their own. Their
     * setters accept any string.
     */
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * Age is kept as text, so callers that need a number must parse it and handle non-numeric or
     * null values themselves.
     */
    private String patientAge;
    /**
     * The document number is only meaningful together with patientDocumentType. Nothing here keeps
     * the two consistent, so they can be set independently.
     */
    private String patientDocumentNumber;
    private String patientDocumentType;
    /**
     * Kept as a separate field from patientId. Neither value is derived from the other, so both
     * must be set explicitly.
     */
    private String patientCustomerId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Returns the stored URL string as is. It is not checked to be a well-formed address.
     */
    public String getDoctorIconUrl() {
        return doctorIconUrl;
    }

    public void setDoctorIconUrl(String doctorIconUrl) {
        this.doctorIconUrl = doctorIconUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public String getDoctorPosition() {
        return doctorPosition;
    }

    public void setDoctorPosition(String doctorPosition) {
        this.doctorPosition = doctorPosition;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    /**
     * Years of practice are kept as a string, not a number, so "10" and "10年" are both accepted.
     */
    public String getEmploymentPeriod() {
        return employmentPeriod;
    }

    public void setEmploymentPeriod(String employmentPeriod) {
        this.employmentPeriod = employmentPeriod;
    }

    public String getDoctorDegree() {
        return doctorDegree;
    }

    public void setDoctorDegree(String doctorDegree) {
        this.doctorDegree = doctorDegree;
    }


    /**
     * The patientId accessors sit among the doctor accessors, but that placement has no effect.
     * Each accessor reads or writes only its own field.
     */
    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * The validity period is stored as plain text. No expiry is computed or enforced here.
     */
    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientDocumentNumber() {
        return patientDocumentNumber;
    }

    public void setPatientDocumentNumber(String patientDocumentNumber) {
        this.patientDocumentNumber = patientDocumentNumber;
    }

    public String getPatientDocumentType() {
        return patientDocumentType;
    }

    public void setPatientDocumentType(String patientDocumentType) {
        this.patientDocumentType = patientDocumentType;
    }

    public String getPatientCustomerId() {
        return patientCustomerId;
    }

    public void setPatientCustomerId(String patientCustomerId) {
        this.patientCustomerId = patientCustomerId;
    }
}
