package cn.taldanor.dt.myself.business.entity;

import java.util.List;

/**
 * 疾病搜索结果
 */
public class DiseaseEntity {

  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  public static class DataListBean {

    private String illnessId;
    private String illnessName;

    public String getIllnessId() {
      return illnessId;
    }

    public String getIllnessName() {
      return illnessName;
    }
  }
}
