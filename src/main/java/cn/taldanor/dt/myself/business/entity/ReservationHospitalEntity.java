package cn.taldanor.dt.myself.business.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 门诊设置读回的一家执业医院：出诊时段和按门诊类型（"1" 普通、"2" 专家、"3" 特需）的费用
 */
public class ReservationHospitalEntity {

  private String hospitalId;
  private String hospital;
  private String bookNum;
  private CostStandardBean costStandard;
  private String remark;
  private List<ClinicTimeBean> clinicTime;

  public String getHospitalId() {
    return hospitalId;
  }

  public String getHospital() {
    return hospital;
  }

  public String getBookNum() {
    return bookNum;
  }

  public CostStandardBean getCostStandard() {
    return costStandard;
  }

  public String getRemark() {
    return remark;
  }

  public List<ClinicTimeBean> getClinicTime() {
    return clinicTime;
  }

  public static class CostStandardBean {

    @SerializedName("1")
    private String _$1;
    @SerializedName("2")
    private String _$2;
    @SerializedName("3")
    private String _$3;

    public String get_$1() {
      return _$1;
    }

    public String get_$2() {
      return _$2;
    }

    public String get_$3() {
      return _$3;
    }
  }

  public static class ClinicTimeBean {

    private String id;
    private String clinicType;
    private String dateType;
    private String timeType;

    public String getId() {
      return id;
    }

    public String getClinicType() {
      return clinicType;
    }

    public String getDateType() {
      return dateType;
    }

    public String getTimeType() {
      return timeType;
    }
  }
}
