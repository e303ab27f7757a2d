/*
 * Holds one set of consultation settings as plain String properties so the whole object can travel
 * through Java serialization. Every value stays text, including prices, counts and times, and no
 * method parses, checks or links one field to another. Getters return exactly what was last set,
 * or null before any set. Its property names match those of ConsultationSettingEntity.DataListBean
 * one for one, though neither type converts to the other here.
 */
package cn.taldanor.dt.myself.business.entity;

import java.io.Serializable;

/**
 * 设置咨询数据
 */
public class AdvisorySettingRequestEntity implements Serializable {

  /**
   * Timestamps such as createTime and urgentAnswertime are kept as raw text; any date format is
   * set by whoever fills them, not by this class.
   */
  private String illnessDesc;
  private String createTime;
  private String urgentAnswertime;
  private String urgentPrice;
  private String urgentTimes;
  /**
   * Both adviceSettingId and id exist as separate properties; nothing here copies one into the
   * other, so callers must set each one they need.
   */
  private String adviceSettingId;

  /**
   * The accessors for freeTimes sit above its field; Java lets methods use a field declared later
   * in the class, so the order has no effect.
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
   * The illness names and ids are each a single String rather than a list; however several entries
   * are packed into it, this class neither splits nor joins them, and nothing keeps the two
   * strings in the same order or length.
   */
  private String illnessNameList;
  private String state;
  private String illnessIdList;
  private String generalDiscountPrice;
  private String generalDiscountTimes;
  /**
   * Price fields are Strings, so a value like "12.50" must be parsed by the reader; an empty or
   * non-numeric value is stored as-is without error.
   */
  private String generalPrice;
  private String generalTimes;
  private String generalChargeMode;
  /**
   * dailyLimit is also text; converting it to a number and handling null is left to the code that
   * reads it.
   */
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
}
