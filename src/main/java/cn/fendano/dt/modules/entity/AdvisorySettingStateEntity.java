package cn.fendano.dt.modules.entity;

/**
 * The consultation settings state of a doctor. Like NotifyCountEntity, dataList is a single object;
 * adviceStatus 1 means accepting consultations, -1 not set up.
 */
public class AdvisorySettingStateEntity {

    private DataListBean dataList;

    public DataListBean getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private int clinicStatus;
        private int adviceStatus;

        public int getClinicStatus() {
            return clinicStatus;
        }

        public int getAdviceStatus() {
            return adviceStatus;
        }
    }
}
