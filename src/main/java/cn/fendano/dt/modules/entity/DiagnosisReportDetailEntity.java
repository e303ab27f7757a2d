package cn.fendano.dt.modules.entity;

import java.util.List;

/**
 * One diagnosis report (tocure/patient/report/v1/getMapById); state 1 follow-up visit, 2 admitted,
 * 3 discharged, 4 surgery.
 */
public class DiagnosisReportDetailEntity {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String customerId;
        private String patientId;
        private String illnessName;
        private String state;
        private String visitTime;
        private String doctorSuggest;
        private String enterTime;
        private String treatMethod;
        private String operationName;
        private String leaveTime;
        private String revisitSuggestId;
        private String revisitSuggestDesc;
        private String operationTime;
        private String revisitType;
        private String revisitTime;

        public String getCustomerId() {
            return customerId;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public String getState() {
            return state;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public String getDoctorSuggest() {
            return doctorSuggest;
        }

        public String getEnterTime() {
            return enterTime;
        }

        public String getTreatMethod() {
            return treatMethod;
        }

        public String getOperationName() {
            return operationName;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getRevisitSuggestId() {
            return revisitSuggestId;
        }

        public String getRevisitSuggestDesc() {
            return revisitSuggestDesc;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public String getRevisitType() {
            return revisitType;
        }

        public String getRevisitTime() {
            return revisitTime;
        }
    }
}
