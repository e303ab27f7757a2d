package cn.taldanor.dt.myself.business.entity;

import java.util.ArrayList;

/**
 * 收入明细列表
 */
public class MyInconeListEntity {

  private ArrayList<DataListBean> dataList;

  public ArrayList<DataListBean> getDataList() {
    return dataList;
  }

  public static class DataListBean {

    private String amount;
    private int billType;
    private String createMonth;
    private String createTime;
    private String patientName;
    private String sourceType;

    public String getAmount() {
      return amount;
    }

    public int getBillType() {
      return billType;
    }

    public String getCreateMonth() {
      return createMonth;
    }

    public String getCreateTime() {
      return createTime;
    }

    public String getPatientName() {
      return patientName;
    }

    public String getSourceType() {
      return sourceType;
    }
  }
}
