/*
 * Holds a list of case summary items, each with a title, content text, numeric case and patient
 * ids, the patient's name, sex id and age, a case time and a nested CaseMainBean. The class has no
 * logic beyond plain field access, and dataList stays null until it is set.
 */
package cn.taldanor.cases.business.entity;

import java.util.List;

public class ItemCaseEntity {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Ids are longs and sex and age are ints, so a field missing from the source reads as 0 rather
     * than null; String and bean fields read as null.
     */
    public static class DataListBean {
        /**
         * 主题
         */
        private String showTitle;
        /**
         * 内容
         */

        private String showContent;
        /**
         * 病例id
         */

        private long caseId;

        /**
         * A long here, while CaseDetailEntity.DataListBean keeps patientId as a String, so moving
         * an id between the two needs explicit conversion.
         */
        private long patientId;

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public int getSexId() {
            return sexId;
        }

        public void setSexId(int sexId) {
            this.sexId = sexId;
        }

        /**
         * *名字
         */

        private String patientName;
        /**
         * 性别
         */

        private int sexId;

        public long getPatientId() {
            return patientId;
        }

        public void setPatientId(long patientId) {
            this.patientId = patientId;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }

        public String getShowContent() {
            return showContent;
        }

        public void setShowContent(String showContent) {
            this.showContent = showContent;
        }

        public long getCaseId() {
            return caseId;
        }

        public void setCaseId(long caseId) {
            this.caseId = caseId;
        }

        /**
         * Typed as the CaseMainBean nested in this class, not the same-named classes in
         * CaseDetailEntity; these types are not assignable to each other.
         */
        private CaseMainBean caseMain;
        private String caseTime;
        /**
         * Named patientAge here, while CaseDetailEntity.DataListBean calls the matching field age.
         */
        private int patientAge;

        public CaseMainBean getCaseMain() {
            return caseMain;
        }

        public void setCaseMain(CaseMainBean caseMain) {
            this.caseMain = caseMain;
        }

        public String getCaseTime() {
            return caseTime;
        }

        public void setCaseTime(String caseTime) {
            this.caseTime = caseTime;
        }

        public int getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(int patientAge) {
            this.patientAge = patientAge;
        }

        public static class CaseMainBean {

            private String caseMain;
            private String caseAlong;

            public String getCaseMain() {
                return caseMain;
            }

            public void setCaseMain(String caseMain) {
                this.caseMain = caseMain;
            }

            public String getCaseAlong() {
                return caseAlong;
            }

            public void setCaseAlong(String caseAlong) {
                this.caseAlong = caseAlong;
            }
        }
    }
}
