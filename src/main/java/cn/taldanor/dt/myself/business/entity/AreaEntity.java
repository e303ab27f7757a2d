package cn.taldanor.dt.myself.business.entity;

import java.util.List;

/**
 * 地区（省、市）列表
 */
public class AreaEntity {

  private List<DataListBean> data_list;

  public List<DataListBean> getData_list() {
    return data_list;
  }

  public static class DataListBean {

    private String regionId;
    private String regionName;

    public String getRegionId() {
      return regionId;
    }

    public String getRegionName() {
      return regionName;
    }
  }
}
