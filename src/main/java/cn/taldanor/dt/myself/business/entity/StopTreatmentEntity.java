package cn.taldanor.dt.myself.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 停诊公告列表
 */
public class StopTreatmentEntity {

  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  /**
   * Parcelable, because the list goes back to OutpatientSettingActivity in the result extras.
   */
  public static class DataListBean implements Parcelable {

    private String closeId;
    private String closeReason;
    private String startTime;
    private String endTime;

    protected DataListBean(Parcel in) {
      closeId = in.readString();
      closeReason = in.readString();
      startTime = in.readString();
      endTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(closeId);
      dest.writeString(closeReason);
      dest.writeString(startTime);
      dest.writeString(endTime);
    }

    @Override
    public int describeContents() {
      return 0;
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

    public String getCloseId() {
      return closeId;
    }

    public String getCloseReason() {
      return closeReason;
    }

    public String getStartTime() {
      return startTime;
    }

    public String getEndTime() {
      return endTime;
    }
  }
}
