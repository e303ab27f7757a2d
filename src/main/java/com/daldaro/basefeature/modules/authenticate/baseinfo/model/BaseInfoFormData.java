/*
 * Holds the base-info values as last loaded and answers whether a value now in the form still
 * equals the stored one. Text fields are compared through isSameText, which treats null and empty
 * as equal. Gender and profession are stored as int codes and compared after converting back with
 * their enum's fromCode. refresh stamps lastUpdateTime with the current clock; none of the matches
 * methods read or change that time.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo.model;

import android.text.TextUtils;

import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;

public class BaseInfoFormData {
    // region fields
    /**
     * 姓名
     */
    private String fullName;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 性别
     */
    private int genderCode;
    /**
     * 工作单位名称
     */
    private String workplaceName;
    /**
     * 工作单位id
     */
    private String workplaceId;
    /**
     * 工作单位类型
     */
    private int workplaceType;
    /**
     * 最后一次数据更新时间
     */
    private long lastUpdateTime;
    /**
     * 医护人员职称id
     */
    private String medicalTitleCode;
    /**
     * 医护人员职称
     */
    private String medicalTitleName;
    /**
     * Kept as a raw code and read back through AllinProfession.fromCode in matchesProfession.
     */
    private int professionCode;
    /**
     * 医护人员专长领域
     */
    private String areasExpertise;
    /**
     * Read only by matchesMajor, under the same null-equals-empty rule as the other text fields.
     */
    private String majorChooseName;
    // endregion

    // region get/set

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int code) {
        genderCode = code;
    }

    public String getWorkplaceName() {
        return workplaceName;
    }

    public void setWorkplaceName(String workplaceName) {
        this.workplaceName = workplaceName;
    }

    public String getWorkplaceId() {
        return workplaceId;
    }

    public void setWorkplaceId(String workplaceId) {
        this.workplaceId = workplaceId;
    }

    public int getWorkplaceType() {
        return workplaceType;
    }

    public void setWorkplaceType(int code) {
        workplaceType = code;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getMedicalTitleCode() {
        return medicalTitleCode;
    }

    public void setMedicalTitleCode(String code) {
        medicalTitleCode = code;
    }

    public String getMedicalTitleName() {
        return medicalTitleName;
    }

    public void setMedicalTitleName(String name) {
        medicalTitleName = name;
    }

    public int getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(int code) {
        professionCode = code;
    }

    public String getAreasExpertise() {
        return areasExpertise;
    }

    public void setAreasExpertise(String expertise) {
        areasExpertise = expertise;
    }

    public String getMajorChooseName() {
        return majorChooseName;
    }

    public void setMajorChooseName(String majorChooseName) {
        this.majorChooseName = majorChooseName;
    }

    // endregion
    
    // region methods
    
    private boolean isSameText(CharSequence text1, CharSequence text2) {
        // This branch makes null against "" count as equal, which TextUtils.equals alone would
        // report as different. "a" against "a" is caught by the second test.
        boolean result1 = TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2);
        boolean result2 = TextUtils.equals(text1, text2);
        return result1 || result2;
    }

    public boolean matchesFullName(String name) {
        return isSameText(fullName, name);
    }

    public boolean matchesGender(AuthBaseInfoActivity.Gender code) {
        // The stored int is turned back into a Gender, and the two enum constants are compared by
        // reference.
        return AuthBaseInfoActivity.Gender.fromCode(genderCode) == code;
    }

    public boolean matchesBirthday(String date) {
        return isSameText(birthday, date);
    }

    /**
     * Marks the loaded values as current: the time of the last update becomes now.
     */
    public void refresh() {
        lastUpdateTime = System.currentTimeMillis();
    }

    public boolean matchesWorkplaceName(String name) {
        return isSameText(workplaceName, name);
    }

    public boolean matchesWorkplaceId(String id) {
        return isSameText(workplaceId, id);
    }

    public boolean matchesMedicalTitle(String title) {
        // A stored name takes priority. Otherwise the stored code is mapped through
        // MapUtils.getMappedValue and that mapped text is compared. With neither stored, only a
        // null or empty title matches. Example: name empty and code set means the title must equal
        // the code's mapped value.
        if (!TextUtils.isEmpty(medicalTitleName)) {
            return isSameText(medicalTitleName, title);
        } else if (!TextUtils.isEmpty(medicalTitleCode)) {
            return isSameText(title, MapUtils.getMappedValue(medicalTitleCode));
        } else {
            return TextUtils.isEmpty(title);
        }
    }

    public boolean matchesProfession(AuthBaseInfoActivity.AllinProfession code) {
        return AuthBaseInfoActivity.AllinProfession.fromCode(professionCode) == code;
    }

    public boolean matchesMajor(String major) {
        // The arguments are in the opposite order from the other matchers, which makes no
        // difference because isSameText is symmetric.
        return isSameText(major, majorChooseName);
    }

    // endregion
}
