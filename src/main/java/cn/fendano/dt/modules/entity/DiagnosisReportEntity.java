/*
 * Holds a list of diagnosis-report rows as a plain data bean. The outer class only wraps the list,
 * and each nested DataListBean row carries one report's fields, each with a getter and a setter
 * and no logic. Values pass through unchanged in both directions, so whatever fills these beans
 * decides their content. Nothing here validates, trims or defaults a value.
 */
package cn.fendano.dt.modules.entity;

import java.util.List;

public class DiagnosisReportEntity {

    /**
     * The list is stored as given, not copied, and stays null until setDataList is called. Callers
     * must check for null before iterating, and an empty list simply means there are no rows.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One report row. Every field is a String, including the age, the times and the ids, so a
     * caller that needs numbers or dates must parse them and cope with null or malformed text.
     */
    public static class DataListBean {

        /**
         * Kept as raw text like the other time fields; no format is enforced or checked here.
         */
        private String createTime;
        private String patientAge;  //患者年龄
        private String revisitType;  //回访类型
        private String illnessName; //病症名称
        private String partName;  //部位名称
        private String state;  //病症状态
        private String partId; //部位id
        private String reportId;  //会诊报告id
        private String patientId;  //患者id
        private String patientName;  //患者姓名
        private String revisitTime;  //回访时间
        private String caseId;  //病历Id
        private String patientSex;//患者性别
        /**
         * Paired with illnessName the way partId pairs with partName. Each side is set
         * independently, so nothing here keeps an id and its name consistent.
         */
        private String illnessId;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getRevisitType() {
            return revisitType;
        }

        public void setRevisitType(String revisitType) {
            this.revisitType = revisitType;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public void setIllnessName(String illnessName) {
            this.illnessName = illnessName;
        }

        public String getPartName() {
            return partName;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPartId() {
            return partId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public String getReportId() {
            return reportId;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getRevisitTime() {
            return revisitTime;
        }

        public void setRevisitTime(String revisitTime) {
            this.revisitTime = revisitTime;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        //获取患者性别
        public String getPatientSex() {

            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getIllnessId() {
            return illnessId;
        }

        public void setIllnessId(String illnessId) {
            this.illnessId = illnessId;
        }
    }
}
