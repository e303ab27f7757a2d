/*
 * Models a response that carries a list of consultation setting records. Each record has the same
 * String properties as AdvisorySettingRequestEntity plus a typed list of illness entries. The
 * outer wrapper and each record are plain beans. Only the innermost illness entry implements
 * Parcelable, so single illness items can pass through Android Parcels while the records
 * themselves cannot. Values are stored without parsing or validation, and getters return null
 * until set.
 */
package cn.taldanor.dt.myself.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConsultationSettingEntity {

  /**
   * Null until setDataList is called; getDataList hands back the same list instance, so changes
   * made through it show up here.
   */
  private List<DataListBean> dataList;


  public List<DataListBean> getDataList() {
    return dataList;
  }

  public void setDataList(List<DataListBean> dataList) {
    this.dataList = dataList;
  }

  /**
   * One setting record; its field meanings mirror AdvisorySettingRequestEntity, and no method here
   * builds one from the other.
   */
  public static class DataListBean {

    private String illnessDesc;
    private String createTime;
    private String urgentAnswertime;
    private String urgentPrice;
    private String urgentTimes;
    private String adviceSettingId;

    /**
     * The freeTimes accessors come before the field declaration; Java resolves the field whatever
     * the order.
     */
    public String getFreeTimes() {
      return freeTimes;
    }

    public void setFreeTimes(String freeTimes) {
      this.freeTimes = freeTimes;
    }

    private String freeTimes;
    private String id;
    private String vipPrice;
    private String vipTimes;
    /**
     * illnessNameList and illnessIdList are single Strings while illnessList holds structured
     * entries; nothing in this class keeps the two forms consistent, so updating one does not
     * change the other.
     */
    private String illnessNameList;
    private String state;
    private String illnessIdList;
    private String generalDiscountPrice;
    private String generalDiscountTimes;
    private String generalPrice;
    private String generalTimes;
    private String generalChargeMode;
    private String dailyLimit;
    private String siteId;
    private String customerId;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getAdviceSettingId() {
      return adviceSettingId;
    }

    public void setAdviceSettingId(String adviceSettingId) {
      this.adviceSettingId = adviceSettingId;
    }

    public String getCustomerId() {
      return customerId;
    }

    public void setCustomerId(String customerId) {
      this.customerId = customerId;
    }

    public String getState() {
      return state;
    }

    public void setState(String state) {
      this.state = state;
    }

    public String getDailyLimit() {
      return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
      this.dailyLimit = dailyLimit;
    }

    public String getGeneralChargeMode() {
      return generalChargeMode;
    }

    public void setGeneralChargeMode(String generalChargeMode) {
      this.generalChargeMode = generalChargeMode;
    }

    public String getGeneralPrice() {
      return generalPrice;
    }

    public void setGeneralPrice(String generalPrice) {
      this.generalPrice = generalPrice;
    }

    public String getGeneralTimes() {
      return generalTimes;
    }

    public void setGeneralTimes(String generalTimes) {
      this.generalTimes = generalTimes;
    }

    public String getGeneralDiscountPrice() {
      return generalDiscountPrice;
    }

    public void setGeneralDiscountPrice(String generalDiscountPrice) {
      this.generalDiscountPrice = generalDiscountPrice;
    }

    public String getGeneralDiscountTimes() {
      return generalDiscountTimes;
    }

    public void setGeneralDiscountTimes(String generalDiscountTimes) {
      this.generalDiscountTimes = generalDiscountTimes;
    }

    public String getVipPrice() {
      return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
      this.vipPrice = vipPrice;
    }

    public String getVipTimes() {
      return vipTimes;
    }

    public void setVipTimes(String vipTimes) {
      this.vipTimes = vipTimes;
    }

    public String getUrgentAnswertime() {
      return urgentAnswertime;
    }

    public void setUrgentAnswertime(String urgentAnswertime) {
      this.urgentAnswertime = urgentAnswertime;
    }

    public String getUrgentPrice() {
      return urgentPrice;
    }

    public void setUrgentPrice(String urgentPrice) {
      this.urgentPrice = urgentPrice;
    }

    public String getUrgentTimes() {
      return urgentTimes;
    }

    public void setUrgentTimes(String urgentTimes) {
      this.urgentTimes = urgentTimes;
    }

    public String getIllnessIdList() {
      return illnessIdList;
    }

    public void setIllnessIdList(String illnessIdList) {
      this.illnessIdList = illnessIdList;
    }

    public String getIllnessNameList() {
      return illnessNameList;
    }

    public void setIllnessNameList(String illnessNameList) {
      this.illnessNameList = illnessNameList;
    }

    public String getIllnessDesc() {
      return illnessDesc;
    }

    public void setIllnessDesc(String illnessDesc) {
      this.illnessDesc = illnessDesc;
    }

    public String getCreateTime() {
      return createTime;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public String getSiteId() {
      return siteId;
    }

    public void setSiteId(String siteId) {
      this.siteId = siteId;
    }

    /**
     * Typed illness entries for this record; null when never set, and the list is returned without
     * copying.
     */
    private List<IllnessListBean> illnessList;

    public List<IllnessListBean> getIllnessList() {
      return illnessList;
    }

    public void setIllnessList(List<IllnessListBean> illnessList) {
      this.illnessList = illnessList;
    }

    /**
     * Illness entry that can be written to and rebuilt from an Android Parcel.
     */
    public static class IllnessListBean implements Parcelable {

      private String illnessName;
      private String illnessId;

      /**
       * Reads the name, then the id, in the order writeToParcel writes them; swapping either side
       * would silently swap the two values, since both are read with readString.
       */
      public IllnessListBean(Parcel parcel) {
        illnessName = parcel.readString();
        illnessId = parcel.readString();
      }

      /**
       * No-argument constructor for building an entry by hand; both fields start null.
       */
      public IllnessListBean() {
      }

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

      @Override
      public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches the two
        // Strings written.
        return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
        // This write order, name then id, must stay in step with the Parcel constructor; a null
        // String is written and read back as null.
        dest.writeString(illnessName);
        dest.writeString(illnessId);
      }

      /**
       * Android looks up this static field by the name CREATOR to rebuild entries, so it must stay
       * public static final and keep that name.
       */
      public static final Creator<IllnessListBean> CREATOR = new Creator<IllnessListBean>() {
        @Override
        public IllnessListBean createFromParcel(Parcel in) {
          return new IllnessListBean(in);
        }

        @Override
        public IllnessListBean[] newArray(int size) {
          // Returns an array of the given size whose slots are all null, for when a Parcel reads
          // an array of entries.
          return new IllnessListBean[size];
        }
      };
    }
  }
}
