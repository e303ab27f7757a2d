package cn.taldanor.dt.myself.business.entity;

import java.util.List;

/**
 * 可选银行列表
 */
public class ItemBankEntity {

  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  public static class DataListBean {

    private String bankId;
    private String bankName;

    public String getBankId() {
      return bankId;
    }

    public String getBankName() {
      return bankName;
    }
  }
}
