package com.daldaro.basefeature.modules.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation groups of the surgery picker (second level), each with its operations (third
 * level). majorKey is the id of the doctor's saved record for the group's specialty.
 */
public class SurgeryTwoEntity {

    private ArrayList<DataListBean> data_list;

    public ArrayList<DataListBean> getDataList() {
        return data_list;
    }

    public static class DataListBean {

        private String operationName;
        private String operationId;
        private String majorId;
        private String majorKey;
        private List<ThreeEntity> children;

        public String getOperationName() {
            return operationName;
        }

        public String getOperationId() {
            return operationId;
        }

        public String getMajorId() {
            return majorId;
        }

        public String getMajorKey() {
            return majorKey;
        }

        public void setMajorKey(String majorKey) {
            this.majorKey = majorKey;
        }

        /** Never null: a missing list is replaced by a stored empty one. */
        public List<ThreeEntity> getChildren() {
            if (children == null) {
                children = new ArrayList<>();
            }
            return children;
        }
    }

    public static class ThreeEntity {

        private String operationName;
        private String operationId;
        private String majorId;
        private String id;
        private boolean isSelected;

        public String getOperationName() {
            return operationName;
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getOperationId() {
            return operationId;
        }

        public void setMajorId(String majorId) {
            this.majorId = majorId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
