package cn.taldanor.dt.myself.business.entity;

/**
 * 门诊时间表的一格：cellType 0 为时段格，1 为上午/下午/晚上行头，2 为星期列头
 */
public class OutpatientTimeEntity {

  private String id;
  private String week;
  private String halfDay;
  private String outpatientType;
  private int cellType;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getWeek() {
    return week;
  }

  public void setWeek(String week) {
    this.week = week;
  }

  public String getHalfDay() {
    return halfDay;
  }

  public void setHalfDay(String halfDay) {
    this.halfDay = halfDay;
  }

  public String getOutpatientType() {
    return outpatientType;
  }

  public void setOutpatientType(String outpatientType) {
    this.outpatientType = outpatientType;
  }

  public int getCellType() {
    return cellType;
  }

  public void setCellType(int cellType) {
    this.cellType = cellType;
  }
}
