package cn.taldanor.dt.consultation.business.entity;

import java.util.List;

/**
 * Body of a history "check suggestion" message (messageType 35): its type and the advised checks.
 */
public class CustomMessageCheckSuggestEntity {

    private String type;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String adviceName;

        public String getAdviceName() {
            return adviceName;
        }
    }
}
