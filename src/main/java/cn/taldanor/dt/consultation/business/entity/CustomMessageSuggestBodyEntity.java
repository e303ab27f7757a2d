package cn.taldanor.dt.consultation.business.entity;

import java.util.List;

/**
 * Body of a history "suggested doctors" message (messageType 36).
 */
public class CustomMessageSuggestBodyEntity {

    private String type;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<DocNamesBean> docNames;

        public List<DocNamesBean> getDocNames() {
            return docNames;
        }

        public static class DocNamesBean {
            private String fullName;
            private String company;

            public String getFullName() {
                return fullName;
            }

            public String getCompany() {
                return company;
            }
        }
    }
}
