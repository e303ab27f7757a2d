package cn.taldanor.dt.myself.business.entity;

/**
 * 账户收入概况；dataList 是一个对象而不是列表
 */
public class MyIncomeEntity {

  private DataListBean dataList;

  public DataListBean getDataList() {
    return dataList;
  }

  public static class DataListBean {

    /**
     * 未结算金额（服务端字段名如此拼写）
     */
    private double unliquidatedAmout;

    public double getUnliquidatedAmout() {
      return unliquidatedAmout;
    }
  }
}
