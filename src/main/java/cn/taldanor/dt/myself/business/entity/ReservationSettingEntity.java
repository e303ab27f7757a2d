/*
 * Models a reservation settings response: a list of records, each with a clinic remark, a receive
 * flag, a setting id, illness entries and hospital entries. Only the illness entry is Parcelable,
 * and its equality depends on the id alone.
 */
package cn.taldanor.dt.myself.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 预约接诊 设置实体类
 */

public class ReservationSettingEntity {

  private List<DataListBean> dataList;


  public List<DataListBean> getDataList() {
    return dataList;
  }

  public void setDataList(List<DataListBean> dataList) {
    this.dataList = dataList;
  }

  public static class DataListBean {

    /**
     * 临床说明
     */
    private String clinicRemark;

    public String getClinicRemark() {
      return clinicRemark;
    }

    public void setClinicRemark(String clinicRemark) {
      this.clinicRemark = clinicRemark;
    }

    /**
     * isReceive is a String, not a boolean; how its text is read is up to the caller.
     */
    private String isReceive;
    private String settingId;
    private List<IllnessListBean> illnessList;
    private List<ReservationHospitalEntity> hospitalList;


    public String getIsReceive() {
      return isReceive;
    }

    public void setIsReceive(String isReceive) {
      this.isReceive = isReceive;
    }

    public List<IllnessListBean> getIllnessList() {
      return illnessList;
    }

    public void setIllnessList(List<IllnessListBean> illnessList) {
      this.illnessList = illnessList;
    }

    public List<ReservationHospitalEntity> getHospitalList() {
      return hospitalList;
    }

    public void setHospitalList(List<ReservationHospitalEntity> hospitalList) {
      this.hospitalList = hospitalList;
    }

    public String getSettingId() {
      return settingId;
    }

    public void setSettingId(String settingId) {
      this.settingId = settingId;
    }

    /**
     * Parcelable illness entry; OutpatientInfoEntity carries lists of this type through its own
     * parcel.
     */
    public static class IllnessListBean  implements Parcelable {

      private String illnessName;
      private String illnessId;

      public IllnessListBean(Parcel in) {
        illnessName = in.readString();
        illnessId = in.readString();
      }

      public IllnessListBean() {
      }

      /**
       * Equality rests on illnessId alone: entries named "A" and "B" with id "7" are equal, so
       * List.contains, indexOf and remove match by id. The argument is cast without a type check
       * and this entry's illnessId is dereferenced, so both must be set.
       */
      @Override
      public boolean equals(Object obj) {
        IllnessListBean bean = (IllnessListBean) obj;
        return this.illnessId.equals(bean.illnessId);
      }

      @Override
      public int describeContents() {
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        // The order, name then id, must match the Parcel constructor.
        dest.writeString(illnessName);
        dest.writeString(illnessId);
      }

      /**
       * Android looks this field up by name, and OutpatientInfoEntity passes it to
       * createTypedArrayList.
       */
      public static final Creator<IllnessListBean> CREATOR =
          new Creator<IllnessListBean>() {
            @Override
            public IllnessListBean createFromParcel(Parcel in) {
              return new IllnessListBean(in);
            }

            @Override
            public IllnessListBean[] newArray(int size) {
              return new IllnessListBean[size];
            }
          };

      public String getIllnessName() {
        return illnessName;
      }

      public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
      }

      public String getIllnessId() {
        return illnessId;
      }

      public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
      }
    }


  }
}
