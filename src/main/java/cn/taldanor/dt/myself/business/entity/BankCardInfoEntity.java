package cn.taldanor.dt.myself.business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的银行卡
 */
public class BankCardInfoEntity {

  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  /**
   * Serializable, because it is handed to BindBankCardActivity in the extras.
   */
  public static class DataListBean implements Serializable {

    private String id;
    private String bankId;
    private String bankName;
    private String bankCardCode;
    private String cardType;
    private String branchInfo;

    public String getId() {
      return id;
    }

    public String getBankId() {
      return bankId;
    }

    public String getBankName() {
      return bankName;
    }

    public String getBankCardCode() {
      return bankCardCode;
    }

    public String getCardType() {
      return cardType;
    }

    public String getBranchInfo() {
      return branchInfo;
    }
  }
}
