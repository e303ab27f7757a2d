package cn.taldanor.cases.business.entity;

import java.util.ArrayList;

/**
 * The first level (specialty) of the surgery picker. Each entry keeps the second-level list once
 * it has been fetched, and whether it is shown open.
 */
public class SurgeryLeftEntity {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        private String operationId;
        private String operationName;
        private boolean isOpen;
        private ArrayList<SurgeryTwoEntity.DataListBean> twoList;

        public String getOperationId() {
            return operationId;
        }

        public String getOperationName() {
            return operationName;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public ArrayList<SurgeryTwoEntity.DataListBean> getTwoList() {
            return twoList;
        }

        public void setTwoList(ArrayList<SurgeryTwoEntity.DataListBean> twoList) {
            this.twoList = twoList;
        }
    }
}
