package cn.taldanor.dt.myself.business.entity;

/**
 * 二维码名片；dataList 是一个对象而不是列表
 */
public class QrCodeTicketEntity {

  private DataListBean dataList;

  public DataListBean getDataList() {
    return dataList;
  }

  public static class DataListBean {

    private String qrCodeUrl;

    public String getQrCodeUrl() {
      return qrCodeUrl;
    }
  }
}
