package com.daldaro.basefeature.modules.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The doctor's resume base info (customer/auth/v1/getCustomerAuth). */
public class CustomerInfoEntity {

    private DataListBean data_list;

    public DataListBean getData_list() {
        return data_list;
    }

    public static class DataListBean {

        private String logoUrl;
        private String summary;
        private String addressFull;
        private String addressId;
        private String baseName;
        private int baseId;
        private String clinicalYear;
        private String illnessNameList;
        private String operationNameList;
        /** -1 when unknown. */
        private int yesteryearOperationNum = -1;
        private int precedingyearOperationNum = -1;
        private List<IllBean> illnessList;
        private ArrayList<SurgeryBean> surgeryList;

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAddressFull() {
            return addressFull;
        }

        public void setAddressFull(String addressFull) {
            this.addressFull = addressFull;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getBaseName() {
            return baseName;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public void setBaseId(int baseId) {
            this.baseId = baseId;
        }

        public String getClinicalYear() {
            return clinicalYear;
        }

        public String getIllnessNameList() {
            return illnessNameList;
        }

        public String getOperationNameList() {
            return operationNameList;
        }

        public int getYesteryearOperationNum() {
            return yesteryearOperationNum;
        }

        public void setYesteryearOperationNum(int yesteryearOperationNum) {
            this.yesteryearOperationNum = yesteryearOperationNum;
        }

        public int getPrecedingYearOperationNum() {
            return precedingyearOperationNum;
        }

        public void setPrecedingYearOperationNum(int precedingYearOperationNum) {
            this.precedingyearOperationNum = precedingYearOperationNum;
        }

        public List<IllBean> getIllnessList() {
            return illnessList;
        }

        public ArrayList<SurgeryBean> getSurgeryList() {
            return surgeryList;
        }

        public static class IllBean {

            private String illnessId;
            private String illnessName;

            public String getIllnessId() {
                return illnessId;
            }

            public String getIllnessName() {
                return illnessName;
            }
        }

        /** A saved surgery record: one specialty with its operation ids joined by commas. */
        public static class SurgeryBean implements Parcelable {

            private String id;
            private String specialtyId;
            private String operationIdList;

            protected SurgeryBean(Parcel in) {
                id = in.readString();
                specialtyId = in.readString();
                operationIdList = in.readString();
            }

            public String getId() {
                return id;
            }

            public String getSpecialtyId() {
                return specialtyId;
            }

            public String getOperationIdList() {
                return operationIdList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(specialtyId);
                dest.writeString(operationIdList);
            }

            public static final Creator<SurgeryBean> CREATOR = new Creator<SurgeryBean>() {
                @Override
                public SurgeryBean createFromParcel(Parcel in) {
                    return new SurgeryBean(in);
                }

                @Override
                public SurgeryBean[] newArray(int size) {
                    return new SurgeryBean[size];
                }
            };
        }
    }
}
