package cn.taldanor.dt.myself.business.entity;

import java.util.List;

/**
 * 多点执业：合作医院和互联网医院
 */
public class PracticeHosipitalEntity {

  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  public static class DataListBean {

    private List<CooperationHospitalListBean> cooperationHospitalList;
    private List<InternetHospitalListBean> internetHospitalList;

    public List<CooperationHospitalListBean> getCooperationHospitalList() {
      return cooperationHospitalList;
    }

    public List<InternetHospitalListBean> getInternetHospitalList() {
      return internetHospitalList;
    }

    /**
     * type 1 marks the "add hospital" tag that the screen appends; a hospital from the server has 0.
     */
    public static class CooperationHospitalListBean {

      private String id;
      private String hospitalName;
      private int type;

      public String getId() {
        return id;
      }

      public void setId(String id) {
        this.id = id;
      }

      public String getHospitalName() {
        return hospitalName;
      }

      public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
      }

      public int getType() {
        return type;
      }

      public void setType(int type) {
        this.type = type;
      }
    }

    public static class InternetHospitalListBean {

      private String id;

      public String getId() {
        return id;
      }
    }
  }
}
