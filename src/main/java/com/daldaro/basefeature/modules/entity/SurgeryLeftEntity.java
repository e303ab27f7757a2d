package com.daldaro.basefeature.modules.entity;

import java.util.ArrayList;

/**
 * The specialties (majors) of the surgery picker, the left column. Each one collects the operation
 * groups whose majorId is its specialtyId.
 */
public class SurgeryLeftEntity {

    private ArrayList<DataListBean> data_list;

    public ArrayList<DataListBean> getDataList() {
        return data_list;
    }

    public static class DataListBean {

        private String id;
        private String specialtyId;
        private String specialtyName;
        private ArrayList<SurgeryTwoEntity.DataListBean> surgeryList;

        public void setId(String id) {
            this.id = id;
        }

        public String getSpecialtyId() {
            return specialtyId;
        }

        public String getSpecialtyName() {
            return specialtyName;
        }

        public ArrayList<SurgeryTwoEntity.DataListBean> getSurgeryList() {
            if (surgeryList == null) {
                surgeryList = new ArrayList<>();
            }
            return surgeryList;
        }

        public void setSurgeryList(ArrayList<SurgeryTwoEntity.DataListBean> surgeryList) {
            this.surgeryList = surgeryList;
        }
    }
}
