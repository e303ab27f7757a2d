package cn.taldanor.dt.consultation.business.entity;

/**
 * Body of a history video message.
 */
public class CustomMessageUpVideoEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
