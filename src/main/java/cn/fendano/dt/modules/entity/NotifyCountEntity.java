/*
 * Carries notification counters as a data bean. The outer field holds a single DataListBean object
 * rather than a list, and that object exposes four counts through plain getters and setters.
 */
package cn.fendano.dt.modules.entity;

public class NotifyCountEntity {

    private DataListBean dataList;

    public DataListBean getDataList() {
        return dataList;
    }

    public void setDataList(DataListBean dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {

        /**
         * The counts are Strings, so a caller that shows or compares them must parse them and
         * handle null when a value was never set.
         */
        private String messageCount;
        private String chatCount;
        private String clinicCount;
        private String operationCount;

        public String getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(String messageCount) {
            this.messageCount = messageCount;
        }

        public String getChatCount() {
            return chatCount;
        }

        public void setChatCount(String chatCount) {
            this.chatCount = chatCount;
        }

        public String getClinicCount() {
            return clinicCount;
        }

        public void setClinicCount(String clinicCount) {
            this.clinicCount = clinicCount;
        }

        public String getOperationCount() {
            return operationCount;
        }

        public void setOperationCount(String operationCount) {
            this.operationCount = operationCount;
        }
    }
}
