package cn.fendano.dt.comm.update;

import java.util.List;

/**
 * The newest app version (tocure/system/version/v2/getMapList); forcedUpdate "1" means the update is forced.
 */
public class UpdateEntity {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String versionNo;
        private String forcedUpdate;
        private String appUrl;
        private String versionDesc;

        public String getVersionNo() {
            return versionNo;
        }

        public String getForcedUpdate() {
            return forcedUpdate;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getVersionDesc() {
            return versionDesc;
        }
    }
}
