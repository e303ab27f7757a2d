package cn.taldanor.dt.myself.business.entity;

import java.util.List;

/**
 * 图文问诊价格档位（按职称）
 */
public class AdvisoryPriceEntity {

  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  public static class DataListBean {

    private String adviceTypeKey;
    private String adviceTypeValue;
    private String price;
    private String priceTimes;

    public String getAdviceTypeKey() {
      return adviceTypeKey;
    }

    public String getAdviceTypeValue() {
      return adviceTypeValue;
    }

    public String getPrice() {
      return price;
    }

    public String getPriceTimes() {
      return priceTimes;
    }
  }
}
