/*
 * Models one page of a notification list. The outer class holds paging values and the list of
 * entries, and Gson fills each DataListBean entry, using @SerializedName to map JSON keys onto
 * fields whose names differ. The toString methods print every field of both classes, so logging
 * the outer object also prints each entry. Getters and setters pass values through unchanged.
 */
package cn.fendano.dt.modules.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyListEntity {

    /**
     * Paging values are Strings, like every field here, so any arithmetic, such as working out
     * whether more pages remain, must parse them first.
     */
    private String totalCount;
    private String pageNo;
    private String pageSize;
    /**
     * Stored as given and null until set. The toString below prints it with the list's own
     * toString, which calls DataListBean.toString for each entry.
     */
    private List<DataListBean> dataList;

    @Override
    public String toString() {
        return "NotifyListEntity{" +
                "totalCount='" + totalCount + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", dataList=" + dataList +
                '}';
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public static class DataListBean {
        private String messageName;

        public String getMessageName() {
            return messageName;
        }

        public void setMessageName(String messageName) {
            this.messageName = messageName;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        /**
         * The annotation value, not the field name, is the JSON key, so this field is filled from
         * "id". The Java name can change, but the annotation must keep matching the incoming key.
         */
        @SerializedName("id")
        private String notifyId;
        @SerializedName("opType")
        private String notifyType;
        private String isRead;
        /**
         * Read from "createTime", while the field and its accessors use a different spelling, so
         * searching the code for the key does not find the getter.
         */
        @SerializedName("createTime")
        private String createrTime;
        @SerializedName("refType")
        private String resouseType;
        @SerializedName("refId")
        private String resouseId;
        @SerializedName("messageBody")
        private String notifyDetail;

        public String getNotifyId() {
            return notifyId;
        }

        public void setNotifyId(String notifyId) {
            this.notifyId = notifyId;
        }

        public String getNotifyType() {
            return notifyType;
        }

        public void setNotifyType(String notifyType) {
            this.notifyType = notifyType;
        }

        public String getCreaterTime() {
            return createrTime;
        }

        public void setCreaterTime(String createrTime) {
            this.createrTime = createrTime;
        }

        public String getResouseType() {
            return resouseType;
        }

        public void setResouseType(String resouseType) {
            this.resouseType = resouseType;
        }

        public String getResouseId() {
            return resouseId;
        }

        public void setResouseId(String resouseId) {
            this.resouseId = resouseId;
        }

        public String getNotifyDetail() {
            return notifyDetail;
        }

        public void setNotifyDetail(String notifyDetail) {
            this.notifyDetail = notifyDetail;
        }

        @Override
        public String toString() {
            return "DataListBean{" +
                    "notifyId='" + notifyId + '\'' +
                    ", notifyType='" + notifyType + '\'' +
                    ", createrTime='" + createrTime + '\'' +
                    ", resouseType='" + resouseType + '\'' +
                    ", resouseId='" + resouseId + '\'' +
                    ", notifyDetail='" + notifyDetail + '\'' +
                    ", isRead='" + isRead + '\'' +
                    ", messageName='" + messageName + '\'' +
                    '}';
        }
    }
}
