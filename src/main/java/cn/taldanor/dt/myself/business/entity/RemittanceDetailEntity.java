package cn.taldanor.dt.myself.business.entity;

import java.util.List;

/**
 * 打款明细：总额和按次的结算记录
 */
public class RemittanceDetailEntity {

  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public static class DataBean {

    private String totalAmount;
    private List<DataListBean> dataList;

    public String getTotalAmount() {
      return totalAmount;
    }

    public List<DataListBean> getDataList() {
      return dataList;
    }

    public static class DataListBean {

      private String createTime;
      private String settlementAmount;
      private String month;
      private List<SettlementDetailListBean> settlementDetailList;

      public String getCreateTime() {
        return createTime;
      }

      public String getSettlementAmount() {
        return settlementAmount;
      }

      public String getMonth() {
        return month;
      }

      public List<SettlementDetailListBean> getSettlementDetailList() {
        return settlementDetailList;
      }

      public static class SettlementDetailListBean {

        private String detailMonth;
        private String detailAmount;
        private String afterTax;
        private String taxAmount;

        public String getDetailMonth() {
          return detailMonth;
        }

        public String getDetailAmount() {
          return detailAmount;
        }

        public String getAfterTax() {
          return afterTax;
        }

        public String getTaxAmount() {
          return taxAmount;
        }
      }
    }
  }
}
