/*
 * Two mutable string fields, attPath and url, each null until set; nothing links one to the other.
 */
package cn.taldanor.dt.basicres.comm.entity;

/**
 * 图片上传结果封装
 */
public class UpImageEntity {

  private String attPath;
  private String url;

  public String getAttPath() {
    return attPath;
  }

  public void setAttPath(String attPath) {
    this.attPath = attPath;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
