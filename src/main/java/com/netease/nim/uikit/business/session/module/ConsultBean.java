/*
 * Holds consultation data as one nested DataListBean record of plain fields, read and written only
 * through getters and setters. It does no validation, conversion or derived values, so every value
 * comes back exactly as it was set.
 */
package com.netease.nim.uikit.business.session.module;

public class ConsultBean {

    /**
     * Stays null until setDataList is called, so callers of getDataList must handle a null record.
     */
    private DataListBean dataList;

    public DataListBean getDataList() {
        return dataList;
    }

    public void setDataList(DataListBean dataList) {
        this.dataList = dataList;
    }

    /**
     * Static, so it can be created without a ConsultBean instance.
     */
    public static class DataListBean {

        private long receiveTime;
        private String patientCustomerId;
        private String consultationState;
        /**
         * Defaults to 0 when never set, so an unset frequency cannot be told apart from a real 0.
         */
        private int consultationFrequency;
        private String consultationId;
        /**
         * Kept as a String even though the neighbouring time values are long; nothing here
         * converts between them.
         */
        private String totalReceive;
        private long remainingTime;

        public long getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getConsultationState() {
            return consultationState;
        }

        public void setConsultationState(String consultationState) {
            this.consultationState = consultationState;
        }

        public int getConsultationFrequency() {
            return consultationFrequency;
        }

        public void setConsultationFrequency(int consultationFrequency) {
            this.consultationFrequency = consultationFrequency;
        }

        public long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getConsultationId() {
            return consultationId;
        }

        public void setConsultationId(String consultationId) {
            this.consultationId = consultationId;
        }

        public String getTotalReceive() {
            return totalReceive;
        }

        public void setTotalReceive(String totalReceive) {
            this.totalReceive = totalReceive;
        }

        public String getPatientCustomerId() {
            return patientCustomerId;
        }

        public void setPatientCustomerId(String patientCustomerId) {
            this.patientCustomerId = patientCustomerId;
        }
    }

}
