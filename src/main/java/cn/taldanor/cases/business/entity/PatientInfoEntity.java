/*
 * Holds a list of patient records, where each record is a DataListBean whose fields are all
 * Strings with plain getters and setters and no checks or conversion. The outer object only wraps
 * that list, and callers reach each record through getDataList. A record holds personal details,
 * several flag fields whose names start with "is", and paging and sorting values. It also holds
 * four location groups (current, native, social and birthplace), each pairing name fields with id
 * fields. Records can be copied through clone, and one field, certificateId, starts with a
 * non-null default.
 */
package cn.taldanor.cases.business.entity;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseBean;

import java.util.List;

/**
 * Has no behaviour beyond holding the list. Nothing here creates the list, so it stays null until
 * setDataList is called.
 */
public class PatientInfoEntity {


    /**
     * The same List reference is stored and returned, with no copy on set or get. Changes made
     * through either side are therefore seen by both.
     */
    private List<DataListBean> dataList;

    /**
     * On a fresh instance this returns null, not an empty list, so a caller that iterates the
     * result must check for null first.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the caller's list as it is. Passing null returns the wrapper to its initial state,
     * where getDataList returns null.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One patient record. Every field is a String, so values that look numeric, such as age, page
     * or ids, are kept as text and any parsing is left to the caller. It implements Cloneable so
     * that clone at the end can copy a record.
     */
    public static class DataListBean extends BaseBean implements Cloneable {

        /**
         * Age is stored as text, so a value such as "35" is kept exactly as given and is never
         * parsed or range-checked here.
         */
        private String patientAge;
        private String createTime;

        private String marriageAge;

        /**
         * The name and id for the current city are separate fields. Setting one never updates the
         * other, so the caller must keep the pair consistent.
         */
        private String cityId;
        private String remark;

        /**
         * firstResult, page, pageSize and maxResult sit beside the patient data as four
         * independent Strings. Nothing here derives one from another; for example, firstResult is
         * not computed from page and pageSize.
         */
        private String firstResult;
        private String city;
        private String page;
        private String mobile;

        private String province;

        private String pageSize;

        private String maxResult;

        /**
         * The flag fields are Strings, not booleans. Any text a caller sets is kept unchanged, no
         * mapping to true or false happens here, and an unset flag reads as null.
         */
        private String isSmoke;
        private String isDrink;

        private String isValid;
        private String id;
        private String isNarcotics;


        /**
         * patientId is a separate field from id above. The two are never linked here, so setting
         * one leaves the other unchanged.
         */
        private String patientId;
        private String patientName;

        private String nation;
        private String district;
        private String workplace;
        private String spouseStatus;
        private String siblingsStatus;
        private String childrenStatus;
        private String parentStatus;

        private String patientSex;

        private String fertility;
        private String patientLogoUrl;
        /**
         * Kept beside the single id as its own String. This class never splits or joins it.
         */
        private String ids;
        private String homeAddress;

        /**
         * Start of the native location group. Each level has a name field and an id field,
         * following the same pattern as the current, social and birthplace groups. The four groups
         * are independent, and nothing copies values between them.
         */
        private String nativeProvinceId;

        /**
         * provinceId and districtId, together with cityId above, form the id half of the current
         * location. The matching names live in province, city and district.
         */
        private String provinceId;

        private String districtId;

        private String nativeProvince;
        private String nativeCityId;

        private String nativeCity;

        private String nativeDistrictId;

        private String nativeDistrict;

        /**
         * Social location group, with the same name and id pairing as the other groups. It is
         * unrelated to socialId below.
         */
        private String socialProvinceId;

        private String socialCityId;

        private String socialDistrictId;

        private String socialCity;

        private String socialDistrict;

        private String socialProvince;

        /**
         * Birthplace location group. Its six fields are set and read independently, like those of
         * the other groups.
         */
        private String birthplaceProvinceId;

        private String birthplaceCityId;

        private String birthplaceDistrictId;

        private String birthplaceCity;

        private String birthplaceDistrict;

        private String birthplaceProvince;

        private String certificateCode;

        /**
         * This is the only field with an initializer: it starts at "-1" instead of null. A new
         * record therefore reports "-1" from getCertificateId until setCertificateId replaces it,
         * so a null check on the getter will not detect an unset value.
         */
        private String certificateId = "-1";
        private String socialId;

        private String isMarriage;
        private String isHeredopathia;
        /**
         * The sort fields are plain text with no fixed set of allowed values here. Whatever is set
         * is returned unchanged.
         */
        private String sortType;
        private String sortId;
        private String isInfection;


        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getMarriageAge() {
            return marriageAge;
        }

        public void setMarriageAge(String marriageAge) {
            this.marriageAge = marriageAge;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNativeDistrict() {
            return nativeDistrict;
        }

        public void setNativeDistrict(String nativeDistrict) {
            this.nativeDistrict = nativeDistrict;
        }

        public String getIsNarcotics() {
            return isNarcotics;
        }

        public void setIsNarcotics(String isNarcotics) {
            this.isNarcotics = isNarcotics;
        }

        public String getMaxResult() {

            return maxResult;
        }

        /**
         * There is no check that the value is numeric or positive. For example, "abc" is stored
         * and later returned by getMaxResult just as given.
         */
        public void setMaxResult(String maxResult) {
            this.maxResult = maxResult;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getNativeCityId() {
            return nativeCityId;
        }

        public void setNativeCityId(String nativeCityId) {
            this.nativeCityId = nativeCityId;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getParentStatus() {
            return parentStatus;
        }

        public void setParentStatus(String parentStatus) {
            this.parentStatus = parentStatus;
        }

        public String getSocialProvinceId() {
            return socialProvinceId;
        }

        public void setSocialProvinceId(String socialProvinceId) {
            this.socialProvinceId = socialProvinceId;
        }

        public String getNativeProvince() {
            return nativeProvince;
        }

        public void setNativeProvince(String nativeProvince) {
            this.nativeProvince = nativeProvince;
        }

        public String getSocialDistrictId() {
            return socialDistrictId;
        }

        public void setSocialDistrictId(String socialDistrictId) {
            this.socialDistrictId = socialDistrictId;
        }

        public String getBirthplaceProvinceId() {
            return birthplaceProvinceId;
        }

        public void setBirthplaceProvinceId(String birthplaceProvinceId) {
            this.birthplaceProvinceId = birthplaceProvinceId;
        }

        public String getBirthplaceProvince() {
            return birthplaceProvince;
        }

        public void setBirthplaceProvince(String birthplaceProvince) {
            this.birthplaceProvince = birthplaceProvince;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getSocialCityId() {
            return socialCityId;
        }

        public void setSocialCityId(String socialCityId) {
            this.socialCityId = socialCityId;
        }

        /**
         * Returns "-1" for a record whose setter was never called. It returns null only if null
         * was set explicitly.
         */
        public String getCertificateId() {
            return certificateId;
        }

        /**
         * Passing null here overwrites the "-1" default, and from then on the getter returns null.
         */
        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getIsSmoke() {
            return isSmoke;
        }

        public void setIsSmoke(String isSmoke) {
            this.isSmoke = isSmoke;
        }

        public String getSocialDistrict() {
            return socialDistrict;
        }

        public void setSocialDistrict(String socialDistrict) {
            this.socialDistrict = socialDistrict;
        }

        public String getIsDrink() {
            return isDrink;
        }

        public void setIsDrink(String isDrink) {
            this.isDrink = isDrink;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getNativeDistrictId() {
            return nativeDistrictId;
        }

        public void setNativeDistrictId(String nativeDistrictId) {
            this.nativeDistrictId = nativeDistrictId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(String firstResult) {
            this.firstResult = firstResult;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getSocialCity() {
            return socialCity;
        }

        public void setSocialCity(String socialCity) {
            this.socialCity = socialCity;
        }

        public String getSiblingsStatus() {
            return siblingsStatus;
        }

        public void setSiblingsStatus(String siblingsStatus) {
            this.siblingsStatus = siblingsStatus;
        }

        public String getSocialProvince() {
            return socialProvince;
        }

        public void setSocialProvince(String socialProvince) {
            this.socialProvince = socialProvince;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNativeCity() {
            return nativeCity;
        }

        public void setNativeCity(String nativeCity) {
            this.nativeCity = nativeCity;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public String getIsHeredopathia() {
            return isHeredopathia;
        }

        public void setIsHeredopathia(String isHeredopathia) {
            this.isHeredopathia = isHeredopathia;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getBirthplaceDistrictId() {
            return birthplaceDistrictId;
        }

        public void setBirthplaceDistrictId(String birthplaceDistrictId) {
            this.birthplaceDistrictId = birthplaceDistrictId;
        }

        public String getBirthplaceDistrict() {
            return birthplaceDistrict;
        }

        public void setBirthplaceDistrict(String birthplaceDistrict) {
            this.birthplaceDistrict = birthplaceDistrict;
        }

        public String getChildrenStatus() {
            return childrenStatus;
        }

        public void setChildrenStatus(String childrenStatus) {
            this.childrenStatus = childrenStatus;
        }

        public String getCertificateCode() {
            return certificateCode;
        }

        public void setCertificateCode(String certificateCode) {
            this.certificateCode = certificateCode;
        }

        public String getBirthplaceCityId() {
            return birthplaceCityId;
        }

        public void setBirthplaceCityId(String birthplaceCityId) {
            this.birthplaceCityId = birthplaceCityId;
        }

        /**
         * Returns the raw text as it was set, with no parsing into separate values.
         */
        public String getIds() {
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

        public String getNativeProvinceId() {
            return nativeProvinceId;
        }

        public void setNativeProvinceId(String nativeProvinceId) {
            this.nativeProvinceId = nativeProvinceId;
        }

        public String getFertility() {
            return fertility;
        }

        public void setFertility(String fertility) {
            this.fertility = fertility;
        }

        public String getIsInfection() {
            return isInfection;
        }

        public void setIsInfection(String isInfection) {
            this.isInfection = isInfection;
        }

        public String getSpouseStatus() {
            return spouseStatus;
        }

        public void setSpouseStatus(String spouseStatus) {
            this.spouseStatus = spouseStatus;
        }

        public String getPatientLogoUrl() {
            return patientLogoUrl;
        }

        public void setPatientLogoUrl(String patientLogoUrl) {
            this.patientLogoUrl = patientLogoUrl;
        }

        public String getIsMarriage() {
            return isMarriage;
        }

        public void setIsMarriage(String isMarriage) {
            this.isMarriage = isMarriage;
        }

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getSocialId() {
            return socialId;
        }

        public void setSocialId(String socialId) {
            this.socialId = socialId;
        }

        public String getBirthplaceCity() {
            return birthplaceCity;
        }

        public void setBirthplaceCity(String birthplaceCity) {
            this.birthplaceCity = birthplaceCity;
        }

        /**
         * Delegates to the superclass clone. Because this class implements Cloneable, Object's
         * clone does not throw CloneNotSupportedException when it is reached. Every field is an
         * immutable String, so a field-by-field copy leaves the two records sharing no mutable
         * state. The result is typed Object, so callers must cast it back to DataListBean.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
