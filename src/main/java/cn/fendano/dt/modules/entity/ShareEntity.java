package cn.fendano.dt.modules.entity;

import java.util.List;

/**
 * The share texts of a scene (tocure/comm/data/share/v1/getMapList), one entry per channel.
 */
public class ShareEntity {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private List<ShareChannelBean> shareChannel;

        public List<ShareChannelBean> getShareChannel() {
            return shareChannel;
        }

        public static class ShareChannelBean {

            private String shareChannel;
            private String shareTitle;
            private String shareDesc;
            private String shareUrl;
            private String shareImageUrl;

            public String getShareChannel() {
                return shareChannel;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareDesc() {
                return shareDesc;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getShareImageUrl() {
                return shareImageUrl;
            }
        }
    }
}
