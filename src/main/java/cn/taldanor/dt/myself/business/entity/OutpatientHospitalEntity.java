package cn.taldanor.dt.myself.business.entity;

/**
 * 门诊设置提交的一条记录：一家医院的一个出诊时段
 */
public class OutpatientHospitalEntity {

  private String id;
  private String hospitalId;
  private String hospital;
  private String dateType;
  private String timeType;
  private String clinicType;
  private String coststandard;
  private String bookNum;
  private String remark;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getHospitalId() {
    return hospitalId;
  }

  public void setHospitalId(String hospitalId) {
    this.hospitalId = hospitalId;
  }

  public String getHospital() {
    return hospital;
  }

  public void setHospital(String hospital) {
    this.hospital = hospital;
  }

  public String getDateType() {
    return dateType;
  }

  public void setDateType(String dateType) {
    this.dateType = dateType;
  }

  public String getTimeType() {
    return timeType;
  }

  public void setTimeType(String timeType) {
    this.timeType = timeType;
  }

  public String getClinicType() {
    return clinicType;
  }

  public void setClinicType(String clinicType) {
    this.clinicType = clinicType;
  }

  public String getCoststandard() {
    return coststandard;
  }

  public void setCoststandard(String coststandard) {
    this.coststandard = coststandard;
  }

  public String getBookNum() {
    return bookNum;
  }

  public void setBookNum(String bookNum) {
    this.bookNum = bookNum;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }
}
