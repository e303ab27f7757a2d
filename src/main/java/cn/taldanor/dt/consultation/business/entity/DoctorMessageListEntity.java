package cn.taldanor.dt.consultation.business.entity;

import java.util.List;

/**
 * The doctors who chatted in a case, with their message counts.
 */
public class DoctorMessageListEntity {

    private String customerCount;
    private List<DataListBean> dataList;

    public String getCustomerCount() {
        return customerCount;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {
        private String customerId;
        private String fullName;
        private String logoUrl;
        private String lastUpdateTime;
        private String chatCount;

        public String getCustomerId() {
            return customerId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getChatCount() {
            return chatCount;
        }
    }
}
