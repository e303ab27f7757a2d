/*
 * Models a list of hospital records whose properties are all Strings, with a few accessors that do
 * more than pass values through. The list getter prefers a second, underscore-named list field
 * when it is set. The hospital name getter prefers a school name when that name is valid. Both
 * getters write the preferred value back into the primary field, so the choice sticks after the
 * first call. Each record also carries a selection flag, outside the data fields, that defaults to
 * false.
 */
package cn.taldanor.dt.myself.business.entity;

import com.daldaro.commlibrary.StringUtils;

import java.util.List;

/**
 * 医院实体类
 */

public class HospitalEntity {

  /**
   * Primary list, set through setDataList.
   */
  private List<DataListBean> dataList;

  /**
   * Alternate list under a snake_case name; no method in this class assigns it, and when it is
   * non-null it takes precedence in getDataList.
   */
  private List<DataListBean> data_list;

  /**
   * If data_list is non-null it replaces dataList before the return. Example: dataList = [A] and
   * data_list = [B] gives [B], and dataList is now [B]; a later setDataList([C]) is overridden
   * again on the next call while data_list stays non-null. With data_list null, whatever
   * setDataList stored is returned, possibly null.
   */
  public List<DataListBean> getDataList() {
    if(data_list!=null){
      dataList=data_list;
    }
    return dataList;
  }

  public void setDataList(List<DataListBean> dataList) {
    this.dataList = dataList;
  }

  public static class DataListBean {

    private String city;
    private String id;
    private String hospitalOthername;
    private String cityId;
    private String districtId;
    private String hospitalPost;
    private String province;
    private String hospitalManagement;
    private String district;
    private String countryId;
    private String sortId;
    private String hospitalTypeId;
    private String hospitalWebsite;
    private String hospitalLevelId;
    private String country;
    private String hospitalTele;
    private String hospitalAddress;
    private String hospitalName;
    private String isValid;
    /**
     * schoolName overrides hospitalName in getHospitalName whenever StringUtils.isValidString
     * accepts it.
     */
    private String schoolName;

    private String hospitalDepartment;
    private String provinceId;
    private String firstResult;

    public String getSchoolName() {
      return schoolName;
    }

    public void setSchoolName(String schoolName) {
      this.schoolName = schoolName;
    }

    public String getHospitalDepartment() {
      return hospitalDepartment;
    }

    public void setHospitalDepartment(String hospitalDepartment) {
      this.hospitalDepartment = hospitalDepartment;
    }

    public String getProvinceId() {
      return provinceId;
    }

    public void setProvinceId(String provinceId) {
      this.provinceId = provinceId;
    }

    public String getFirstResult() {
      return firstResult;
    }

    public void setFirstResult(String firstResult) {
      this.firstResult = firstResult;
    }

    public String getCityId() {
      return cityId;
    }

    public void setCityId(String cityId) {
      this.cityId = cityId;
    }

    public String getState() {
      return state;
    }

    public void setState(String state) {
      this.state = state;
    }

    /**
     * The state field is declared after its accessors; Java allows this forward reference.
     */
    private String state;

    /**
     * maxResult, sortType, page, pageSize and ids are stored as given, and no other method here
     * reads them.
     */
    private String maxResult;

    private String sortType;

    /**
     * Declared to return Object although the field and setter use String, so callers must cast to
     * String; getPage, getIds and getPageSize follow the same pattern.
     */
    public Object getMaxResult() {
      return maxResult;
    }

    public void setMaxResult(String maxResult) {
      this.maxResult = maxResult;
    }

    public String getCity() {
      return city;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getHospitalOthername() {
      return hospitalOthername;
    }

    public void setHospitalOthername(String hospitalOthername) {
      this.hospitalOthername = hospitalOthername;
    }

    public String getDistrictId() {
      return districtId;
    }

    public void setDistrictId(String districtId) {
      this.districtId = districtId;
    }

    public Object getPage() {
      return page;
    }

    public void setPage(String page) {
      this.page = page;
    }

    public String getHospitalPost() {
      return hospitalPost;
    }

    public void setHospitalPost(String hospitalPost) {
      this.hospitalPost = hospitalPost;
    }

    public String getProvince() {
      return province;
    }

    public void setProvince(String province) {
      this.province = province;
    }

    public String getHospitalManagement() {
      return hospitalManagement;
    }

    public void setHospitalManagement(String hospitalManagement) {
      this.hospitalManagement = hospitalManagement;
    }

    public String getDistrict() {
      return district;
    }

    public void setDistrict(String district) {
      this.district = district;
    }

    public String getCountryId() {
      return countryId;
    }

    public void setCountryId(String countryId) {
      this.countryId = countryId;
    }

    public Object getIds() {
      return ids;
    }

    public void setIds(String ids) {
      this.ids = ids;
    }

    public String getSortId() {
      return sortId;
    }

    public void setSortId(String sortId) {
      this.sortId = sortId;
    }

    public Object getPageSize() {
      return pageSize;
    }

    public void setPageSize(String pageSize) {
      this.pageSize = pageSize;
    }

    public String getHospitalTypeId() {
      return hospitalTypeId;
    }

    public void setHospitalTypeId(String hospitalTypeId) {
      this.hospitalTypeId = hospitalTypeId;
    }

    public String getHospitalWebsite() {
      return hospitalWebsite;
    }

    public void setHospitalWebsite(String hospitalWebsite) {
      this.hospitalWebsite = hospitalWebsite;
    }

    public String getHospitalLevelId() {
      return hospitalLevelId;
    }

    public void setHospitalLevelId(String hospitalLevelId) {
      this.hospitalLevelId = hospitalLevelId;
    }

    public String getCountry() {
      return country;
    }

    public void setCountry(String country) {
      this.country = country;
    }

    public String getHospitalTele() {
      return hospitalTele;
    }

    public void setHospitalTele(String hospitalTele) {
      this.hospitalTele = hospitalTele;
    }

    public String getHospitalAddress() {
      return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
      this.hospitalAddress = hospitalAddress;
    }

    /**
     * Returns schoolName instead of the stored name whenever StringUtils.isValidString accepts it,
     * and copies it into hospitalName. Example: hospitalName "H" and schoolName "S" returns "S",
     * and hospitalName becomes "S"; a later setHospitalName("H2") still yields "S" while
     * schoolName stays valid.
     */
    public String getHospitalName() {
      if (StringUtils.isValidString(schoolName)) {
        hospitalName = schoolName;
      }
      return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
      this.hospitalName = hospitalName;
    }

    public String getSortType() {
      return sortType;
    }

    public void setSortType(String sortType) {
      this.sortType = sortType;
    }

    public String getIsValid() {
      return isValid;
    }

    public void setIsValid(String isValid) {
      this.isValid = isValid;
    }

    private String page;
    private String pageSize;
    private String ids;

    /**
     * 是否选中
     */
    private boolean isSelected;


    /**
     * Selection flag for the item, independent of the hospital data; it starts false and changes
     * only through setSelected.
     */
    public boolean isSelected() {
      return isSelected;
    }

    public void setSelected(boolean selected) {
      isSelected = selected;
    }
  }
}
