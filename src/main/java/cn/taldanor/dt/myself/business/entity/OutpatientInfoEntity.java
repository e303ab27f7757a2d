/*
 * Bundles one outpatient schedule setup: a hospital, fees for three clinic kinds, a reservation
 * limit, a remark, three boolean flags, lists of stop-treatment and illness entries, and a time
 * list. It implements Parcelable so it can be passed between Android components. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order.
 * outpatientTimeList is not part of the parcel, so a copy rebuilt through CREATOR has that list
 * null. Costs and limits are Strings with no parsing or checks.
 */
package cn.taldanor.dt.myself.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 门诊单次信息
 */

public class OutpatientInfoEntity implements Parcelable {

  /**
   * 有无加号
   */
  private String isPlusCharge;

  /**
   * 普通门诊费用
   */
  private String generalOutpatientCost;
  /**
   * 专家门诊费用
   */
  private String expertOutpatientCost;
  /**
   * 特需门诊费用
   */
  private String specialOutpatientCost;
  /**
   * 预约上限
   */
  private String reservationUpperLimit;
  /**
   * 备注
   */
  private String remark;
  /**
   * 门诊时间集合
   */
  private List<OutpatientTimeEntity> outpatientTimeList;


  private String hospital;
  private String hospitalId;

  /**
   * 普通门诊
   */
  private boolean isSaveGeneral;
  /**
   * 专家
   */
  private boolean isSaveExpert;
  /**
   * 特需
   */
  private boolean isSaveSpecial;

  /**
   * Elements must be Parcelable, since writeTypedList writes each one and createTypedArrayList
   * rebuilds them with StopTreatmentEntity.DataListBean.CREATOR.
   */
  private ArrayList<StopTreatmentEntity.DataListBean> firstTwoStopTreatmentList;

  /**
   * Uses ReservationSettingEntity's illness entry type, not the one in ConsultationSettingEntity;
   * the parcel code reads with that type's CREATOR, so the two must match.
   */
  private ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illList;


  /**
   * Reads eight Strings first, in a fixed order. This order must match the first eight writes in
   * writeToParcel, or values land in the wrong fields with no error, since all are Strings.
   */
  protected OutpatientInfoEntity(Parcel in) {
    hospital = in.readString();
    hospitalId = in.readString();
    isPlusCharge = in.readString();
    generalOutpatientCost = in.readString();
    expertOutpatientCost = in.readString();
    specialOutpatientCost = in.readString();
    reservationUpperLimit = in.readString();
    remark = in.readString();
    // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
    // back as true. These three reads must follow the eight Strings and keep this order.
    isSaveGeneral = in.readByte() != 0;
    isSaveExpert = in.readByte() != 0;
    isSaveSpecial = in.readByte() != 0;
    // A list written as null by writeTypedList comes back null here, not empty.
    firstTwoStopTreatmentList = in.createTypedArrayList(StopTreatmentEntity.DataListBean.CREATOR);
    illList = in.createTypedArrayList(
        ReservationSettingEntity.DataListBean.IllnessListBean.CREATOR);
    // Read last because it is written last; moving it on only one side would shift every read that
    // follows it.
    diseaseOtherInfo = in.readString();
  }

  /**
   * Sets only the time list; the Strings start null and the flags false until setters run. This is
   * the only public constructor, and it stores the list by reference.
   */
  public OutpatientInfoEntity(List<OutpatientTimeEntity> list) {
    outpatientTimeList = list;
  }

  /**
   * 0 means the parcel holds no file descriptors; every field written is a String, a byte or a
   * typed list.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(hospital);
    dest.writeString(hospitalId);
    dest.writeString(isPlusCharge);
    dest.writeString(generalOutpatientCost);
    dest.writeString(expertOutpatientCost);
    dest.writeString(specialOutpatientCost);
    dest.writeString(reservationUpperLimit);
    dest.writeString(remark);
    dest.writeByte((byte) (isSaveGeneral ? 1 : 0));
    dest.writeByte((byte) (isSaveExpert ? 1 : 0));
    dest.writeByte((byte) (isSaveSpecial ? 1 : 0));
    // Null lists are allowed: writeTypedList records a null marker that createTypedArrayList turns
    // back into null.
    dest.writeTypedList(firstTwoStopTreatmentList);
    dest.writeTypedList(illList);
    dest.writeString(diseaseOtherInfo);
  }

  /**
   * Android finds this field by the name CREATOR when unparcelling, so it must stay public static
   * final.
   */
  public static final Creator<OutpatientInfoEntity> CREATOR =
      new Creator<OutpatientInfoEntity>() {
        @Override
        public OutpatientInfoEntity createFromParcel(Parcel in) {
          return new OutpatientInfoEntity(in);
        }

        @Override
        public OutpatientInfoEntity[] newArray(int size) {
          return new OutpatientInfoEntity[size];
        }
      };


  public String getIsPlusCharge() {
    return isPlusCharge;
  }

  public void setIsPlusCharge(String isPlusCharge) {
    this.isPlusCharge = isPlusCharge;
  }

  public String getGeneralOutpatientCost() {
    return generalOutpatientCost;
  }

  public void setGeneralOutpatientCost(String generalOutpatientCost) {
    this.generalOutpatientCost = generalOutpatientCost;
  }

  public String getExpertOutpatientCost() {
    return expertOutpatientCost;
  }

  public void setExpertOutpatientCost(String expertOutpatientCost) {
    this.expertOutpatientCost = expertOutpatientCost;
  }

  public String getSpecialOutpatientCost() {
    return specialOutpatientCost;
  }

  public void setSpecialOutpatientCost(String specialOutpatientCost) {
    this.specialOutpatientCost = specialOutpatientCost;
  }

  public String getReservationUpperLimit() {
    return reservationUpperLimit;
  }

  public void setReservationUpperLimit(String reservationUpperLimit) {
    this.reservationUpperLimit = reservationUpperLimit;
  }

  /**
   * Stored and returned by reference; writeToParcel never writes it, so it is lost across a parcel
   * round trip.
   */
  public List<OutpatientTimeEntity> getOutpatientTimeList() {
    return outpatientTimeList;
  }

  public void setOutpatientTimeList(List<OutpatientTimeEntity> outpatientTimeList) {
    this.outpatientTimeList = outpatientTimeList;
  }

  public String getHospital() {
    return hospital;
  }

  public void setHospital(String hospital) {
    this.hospital = hospital;
  }

  public String getHospitalId() {
    return hospitalId;
  }

  public void setHospitalId(String hospitalId) {
    this.hospitalId = hospitalId;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public boolean isSaveGeneral() {
    return isSaveGeneral;
  }

  public void setSaveGeneral(boolean saveGeneral) {
    isSaveGeneral = saveGeneral;
  }

  public boolean isSaveExpert() {
    return isSaveExpert;
  }

  public void setSaveExpert(boolean saveExpert) {
    isSaveExpert = saveExpert;
  }

  public boolean isSaveSpecial() {
    return isSaveSpecial;
  }

  public void setSaveSpecial(boolean saveSpecial) {
    isSaveSpecial = saveSpecial;
  }

  public ArrayList<StopTreatmentEntity.DataListBean> getFirstTwoStopTreatmentList() {
    return firstTwoStopTreatmentList;
  }

  public void setFirstTwoStopTreatmentList(
      ArrayList<StopTreatmentEntity.DataListBean> firstTwoStopTreatmentList) {
    this.firstTwoStopTreatmentList = firstTwoStopTreatmentList;
  }

  public ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> getIllList() {
    return illList;
  }

  public void setIllList(
      ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illList) {
    this.illList = illList;
  }

  private String diseaseOtherInfo;

  public String getDiseaseOtherInfo() {
    return diseaseOtherInfo;
  }

  public void setDiseaseOtherInfo(String diseaseOtherInfo) {
    this.diseaseOtherInfo = diseaseOtherInfo;
  }
}
