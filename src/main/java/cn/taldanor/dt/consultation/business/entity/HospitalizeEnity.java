/*
 * Holds a list of hospitalization records, each with text fields and two lists of diagnosis and
 * operation entries. Every class here is a plain bean: fields are private, each has a getter and a
 * setter, and no method checks, copies or derives anything. As a result, an unset field reads back
 * as null, and the list setters keep the caller's own List instance.
 */
package cn.taldanor.dt.consultation.business.entity;

import java.util.List;

/**
 * Top-level wrapper whose only content is dataList. Unlike ItemConsultationEntity it does not
 * implement Serializable, so Java object serialization rejects it as it stands.
 */
public class HospitalizeEnity {

    private List<DataListBean> dataList;

    /**
     * Returns the stored reference itself, so changes made to the returned list change this
     * entity's list too.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One hospitalization record. Every scalar is a String, the two time fields included, so no
     * date or number parsing happens here and any format checking falls to whoever reads the
     * values.
     */
    public static class DataListBean {

        private String hospitalizationId;
        private String hospitalizationTime;
        private String hospitalBed;
        private String remark;
        private String operationTime;
        private String exhort;
        /**
         * These two lists use separate element classes even though both classes declare the same
         * seven fields. A list of one type cannot be assigned to the other without copying the
         * entries.
         */
        private List<DiagnosisMapListBean> diagnosisMapList;
        private List<OperationMapListBean> operationMapList;

        public String getHospitalizationId() {
            return hospitalizationId;
        }

        public void setHospitalizationId(String hospitalizationId) {
            this.hospitalizationId = hospitalizationId;
        }

        public String getHospitalizationTime() {
            return hospitalizationTime;
        }

        public void setHospitalizationTime(String hospitalizationTime) {
            this.hospitalizationTime = hospitalizationTime;
        }

        public String getHospitalBed() {
            return hospitalBed;
        }

        public void setHospitalBed(String hospitalBed) {
            this.hospitalBed = hospitalBed;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public String getExhort() {
            return exhort;
        }

        public void setExhort(String exhort) {
            this.exhort = exhort;
        }

        public List<DiagnosisMapListBean> getDiagnosisMapList() {
            return diagnosisMapList;
        }

        public void setDiagnosisMapList(List<DiagnosisMapListBean> diagnosisMapList) {
            this.diagnosisMapList = diagnosisMapList;
        }

        public List<OperationMapListBean> getOperationMapList() {
            return operationMapList;
        }

        /**
         * Stores the reference as given. Passing null clears the list, and later reads then return
         * null.
         */
        public void setOperationMapList(List<OperationMapListBean> operationMapList) {
            this.operationMapList = operationMapList;
        }

        /**
         * Entry of diagnosisMapList. Its first field is spelled diagnososId, and its accessors use
         * the same spelling, so the bean property name is exactly diagnososId.
         */
        public static class DiagnosisMapListBean {

            private String diagnososId;
            private String illnessId;
            private String illnessName;
            private String majorId;
            private String majorName;
            private String operationId;
            private String operationName;

            public String getDiagnososId() {
                return diagnososId;
            }

            public void setDiagnososId(String diagnososId) {
                this.diagnososId = diagnososId;
            }

            public String getIllnessId() {
                return illnessId;
            }

            public void setIllnessId(String illnessId) {
                this.illnessId = illnessId;
            }

            public String getIllnessName() {
                return illnessName;
            }

            public void setIllnessName(String illnessName) {
                this.illnessName = illnessName;
            }

            public String getMajorId() {
                return majorId;
            }

            public void setMajorId(String majorId) {
                this.majorId = majorId;
            }

            public String getMajorName() {
                return majorName;
            }

            public void setMajorName(String majorName) {
                this.majorName = majorName;
            }

            public String getOperationId() {
                return operationId;
            }

            public void setOperationId(String operationId) {
                this.operationId = operationId;
            }

            public String getOperationName() {
                return operationName;
            }

            public void setOperationName(String operationName) {
                this.operationName = operationName;
            }
        }

        /**
         * Entry of operationMapList, matching DiagnosisMapListBean field for field. A change to
         * one class's fields is not carried to the other, so both must be edited to keep them in
         * step.
         */
        public static class OperationMapListBean {

            private String diagnososId;
            private String illnessId;
            private String illnessName;
            private String majorId;
            private String majorName;
            private String operationId;
            private String operationName;

            public String getDiagnososId() {
                return diagnososId;
            }

            public void setDiagnososId(String diagnososId) {
                this.diagnososId = diagnososId;
            }

            public String getIllnessId() {
                return illnessId;
            }

            public void setIllnessId(String illnessId) {
                this.illnessId = illnessId;
            }

            public String getIllnessName() {
                return illnessName;
            }

            public void setIllnessName(String illnessName) {
                this.illnessName = illnessName;
            }

            public String getMajorId() {
                return majorId;
            }

            public void setMajorId(String majorId) {
                this.majorId = majorId;
            }

            public String getMajorName() {
                return majorName;
            }

            public void setMajorName(String majorName) {
                this.majorName = majorName;
            }

            public String getOperationId() {
                return operationId;
            }

            public void setOperationId(String operationId) {
                this.operationId = operationId;
            }

            public String getOperationName() {
                return operationName;
            }

            public void setOperationName(String operationName) {
                this.operationName = operationName;
            }
        }
    }
}
