package com.daldaro.basefeature.modules.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The illnesses a doctor may be good at (comm/data/illness list). */
public class DiseaseEntity {

    private ArrayList<DataListBean> data_list;

    public ArrayList<DataListBean> getData_list() {
        return data_list;
    }

    public static class DataListBean implements Parcelable {

        private String illnessId;
        private String illnessName;

        public DataListBean() {
        }

        protected DataListBean(Parcel in) {
            illnessId = in.readString();
            illnessName = in.readString();
        }

        public String getIllnessId() {
            return illnessId;
        }

        public void setIllnessId(String illnessId) {
            this.illnessId = illnessId;
        }

        public String getIllnessName() {
            return illnessName;
        }

        public void setIllnessName(String illnessName) {
            this.illnessName = illnessName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(illnessId);
            dest.writeString(illnessName);
        }

        public static final Creator<DataListBean> CREATOR = new Creator<DataListBean>() {
            @Override
            public DataListBean createFromParcel(Parcel in) {
                return new DataListBean(in);
            }

            @Override
            public DataListBean[] newArray(int size) {
                return new DataListBean[size];
            }
        };
    }
}
