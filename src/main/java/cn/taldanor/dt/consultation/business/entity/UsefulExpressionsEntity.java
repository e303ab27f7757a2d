package cn.taldanor.dt.consultation.business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The doctor's saved quick replies ("useful expressions").
 */
public class UsefulExpressionsEntity implements Serializable {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean implements Serializable {
        private String id;
        private String replyContent;
        private String sortId;

        public String getId() {
            return id;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getSortId() {
            return sortId;
        }
    }
}
