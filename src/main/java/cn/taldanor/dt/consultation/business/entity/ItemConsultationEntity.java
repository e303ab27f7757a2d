/*
 * Carries one page of consultations with page-level counters and read flags. The rows live in
 * dataList as DataListBean objects, and each row's complaint is split out into a MainContentBean.
 * The classes are plain beans with private String fields, accessors and no logic.
 * ConsultationListAdapter reads a subset of a row's fields and compares them with fixed string
 * codes, so those values are handled as text rather than as numbers or booleans. All three classes
 * implement Serializable, as Java serialization requires of each object it writes through these
 * fields.
 */
package cn.taldanor.dt.consultation.business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding or
 * removing a field changes that value, and instances serialized under the old shape then fail to
 * deserialize.
 */
public class ItemConsultationEntity implements Serializable {


    /**
     * Paging values and totals are Strings, so any arithmetic on them needs parsing by the caller.
     * Each reads null until set.
     */
    private String pageCount;
    private String isReceiveRead;
    private String receiveCount;
    private String pageSize;
    private String allCount;
    private String pageNo;
    private String isReplyRead;
    private String replyCount;
    /**
     * getDataList returns this same reference, not a copy, so edits through it change this page's
     * rows.
     */
    private List<DataListBean> dataList;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount( String pageCount ) {
        this.pageCount = pageCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount( String allCount ) {
        this.allCount = allCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount( String replyCount ) {
        this.replyCount = replyCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo( String pageNo ) {
        this.pageNo = pageNo;
    }

    public String getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount( String receiveCount ) {
        this.receiveCount = receiveCount;
    }

    public String getIsReceiveRead() {
        return isReceiveRead;
    }

    public void setIsReceiveRead( String isReceiveRead ) {
        this.isReceiveRead = isReceiveRead;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize( String pageSize ) {
        this.pageSize = pageSize;
    }

    public String getIsReplyRead() {
        return isReplyRead;
    }

    public void setIsReplyRead( String isReplyRead ) {
        this.isReplyRead = isReplyRead;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList( List<DataListBean> dataList ) {
        this.dataList = dataList;
    }

    /**
     * One consultation row. The list adapter reads patientName, patientSex, patientAge, caseType,
     * diagnosisContent, mainContent, consultationState, consultationId, msgType, caseChat,
     * needHelp, isRead, createTime, logoUrl and isReply. The remaining fields are carried here but
     * not read by the adapter.
     */
    public static class DataListBean implements Serializable {

        private String diagnosisContent;
        private String logoUrl;
        private String caseAlong;
        private String caseCategory;
        private String operatorType;
        private String patientAge;
        private String patientName;
        private String patientId;
        private String consultationId;
        private String patientSex;
        /**
         * The adapter matches consultationState against "-1", "0", "1" and "3" to choose preview
         * text and labels. Any other value gets none of those treatments.
         */
        private String consultationState;
        private String caseType;
        private String state;
        /**
         * Matched by exact, case-sensitive names such as "TEXT" and "CUSTOM". For "CUSTOM",
         * caseChat holds a JSON object whose "type" field decides the preview.
         */
        private String msgType;
        /**
         * In the adapter, "0" shows the unread dot and "1" hides it.
         */
        private String isRead;
        /**
         * For every case type other than "10", the adapter takes the complaint text from here
         * rather than from the top-level caseMain.
         */
        private MainContentBean mainContent;
        private String createTime;
        private String caseId;
        private String lastUpdateTime;
        private String caseChat;
        private String returnReasonId;
        private String returnReason;
        private String consultationType;
        /**
         * Shares its name with MainContentBean's field but holds a separate value. Setting this
         * one does not change mainContent, and the adapter shows the nested one.
         */
        private String caseMain;
        private String consultationLevel;
        private String diagnosisType;
        private String isReply;
        private String needHelp;

        public String getIsReply() {
            return isReply;
        }

        public void setIsReply(String isReply) {
            this.isReply = isReply;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getCaseMain() {
            return caseMain;
        }

        public void setCaseMain(String caseMain) {
            this.caseMain = caseMain;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCaseChat() {
            return caseChat;
        }

        public void setCaseChat(String caseChat) {
            this.caseChat = caseChat;
        }

        public String getNeedHelp() {
            return needHelp;
        }

        public void setNeedHelp(String needHelp) {
            this.needHelp = needHelp;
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

        public String getConsultationState() {
            return consultationState;
        }

        public void setConsultationState(String consultationState) {
            this.consultationState = consultationState;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getCaseCategory() {
            return caseCategory;
        }

        public void setCaseCategory(String caseCategory) {
            this.caseCategory = caseCategory;
        }

        public String getCaseAlong() {
            return caseAlong;
        }

        public void setCaseAlong(String caseAlong) {
            this.caseAlong = caseAlong;
        }

        public String getDiagnosisContent() {
            return diagnosisContent;
        }

        public void setDiagnosisContent(String diagnosisContent) {
            this.diagnosisContent = diagnosisContent;
        }

        public String getConsultationType() {
            return consultationType;
        }

        public void setConsultationType(String consultationType) {
            this.consultationType = consultationType;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getDiagnosisType() {
            return diagnosisType;
        }

        public void setDiagnosisType(String diagnosisType) {
            this.diagnosisType = diagnosisType;
        }

        public String getConsultationLevel() {
            return consultationLevel;
        }

        public void setConsultationLevel(String consultationLevel) {
            this.consultationLevel = consultationLevel;
        }



        public String getIsAttachment() {
            return isAttachment;
        }

        public void setIsAttachment(String isAttachment) {
            this.isAttachment = isAttachment;
        }

        /**
         * Like the other fields it is an uninitialised String, so it reads null until its setter
         * runs. Its position after the accessors has no effect on access.
         */
        private String isAttachment;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId( String caseId ) {
            this.caseId = caseId;
        }

        public String getConsultationId() {
            return consultationId;
        }

        public void setConsultationId( String consultationId ) {
            this.consultationId = consultationId;
        }

        public String getReturnReasonId() {
            return returnReasonId;
        }

        public void setReturnReasonId( String returnReasonId ) {
            this.returnReasonId = returnReasonId;
        }


        public String getMsgType() {
            return msgType;
        }

        public void setMsgType( String msgType ) {
            this.msgType = msgType;
        }



        public MainContentBean getMainContent() {
            return mainContent;
        }

        public void setMainContent( MainContentBean mainContent ) {
            this.mainContent = mainContent;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public void setReturnReason( String returnReason ) {
            this.returnReason = returnReason;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead( String isRead ) {
            this.isRead = isRead;
        }

        /**
         * Nested complaint holder. It is Serializable because DataListBean's serialization reaches
         * it through the mainContent field.
         */
        public static class MainContentBean implements Serializable {

            private String caseMain;
            private String caseAlong;

            public String getCaseMain() {
                return caseMain;
            }

            public void setCaseMain( String caseMain ) {
                this.caseMain = caseMain;
            }

            public String getCaseAlong() {
                return caseAlong;
            }

            public void setCaseAlong( String caseAlong ) {
                this.caseAlong = caseAlong;
            }
        }
    }
}
