/*
 * Nested, mutable holder for a list of entries. Each entry carries a string flag plus three
 * optional parts: contact details with pairs of value and unite flag, a large profile and licence
 * record, and a logo URL. Every leaf value is a String with a plain getter and setter. No parsing,
 * range check or defaulting happens here, so every field stays null until something sets it. The
 * toString methods chain through the parts so that a whole entry prints as one line, with four
 * credential-like profile fields masked.
 */
package cn.taldanor.dt.basicres.comm.entity;

import java.util.List;

/**
 * Top-level wrapper whose only state is the entry list. There is no constructor, so a new instance
 * has a null list rather than an empty one.
 */
public class LoginUserEntity {

  /**
   * Null until setDataList runs, so callers that iterate must check for null first. Nothing here
   * rejects null elements or duplicate entries.
   */
  private List<DataListBean> dataList;

  public List<DataListBean> getDataList() {
    return dataList;
  }

  /**
   * Stores the caller's list reference itself, not a copy. Later changes the caller makes to that
   * list show through getDataList, and changes made through the getter's result show back to the
   * caller.
   */
  public void setDataList(List<DataListBean> dataList) {
    this.dataList = dataList;
  }

  /**
   * One entry of the list: authFlag plus three independent parts. Any part may be null, since
   * nothing creates them by default.
   */
  public static class DataListBean {

    @Override
    public String toString() {
      // Builds the text from the three parts' own toString results; authFlag is not part of the
      // output. A null part appears as the word null, e.g. a missing logo part gives logoMap=null,
      // because string concatenation turns null into that text.
      return "DataListBean{" +
              "uniteMap=" + uniteMap +
              ", authMap=" + authMap +
              ", logoMap=" + logoMap +
              '}';
    }

    /**
     * Free-form string; this class neither checks nor interprets its values.
     */
    private String authFlag;
    private UniteMapBean uniteMap;
    private AuthMapBean authMap;
    private LogoMapBean logoMap;

    public String getAuthFlag() {
      return authFlag;
    }

    public void setAuthFlag(String authFlag) {
      this.authFlag = authFlag;
    }

    public UniteMapBean getUniteMap() {
      return uniteMap;
    }

    public void setUniteMap(UniteMapBean uniteMap) {
      this.uniteMap = uniteMap;
    }

    public AuthMapBean getAuthMap() {
      return authMap;
    }

    public void setAuthMap(AuthMapBean authMap) {
      this.authMap = authMap;
    }

    public LogoMapBean getLogoMap() {
      return logoMap;
    }

    public void setLogoMap(LogoMapBean logoMap) {
      this.logoMap = logoMap;
    }

    /**
     * Holds a single logo URL string, with no format check.
     */
    public static class LogoMapBean {

      @Override
      public String toString() {
        // Wraps the URL in single quotes. A null URL prints as logoUrl='null', which looks the
        // same as a stored literal text null.
        return "LogoMapBean{" +
                "logoUrl='" + logoUrl + '\'' +
                '}';
      }

      private String logoUrl;

      public String getLogoUrl() {
        return logoUrl;
      }

      public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
      }
    }

    /**
     * Contact and link data: email, mobile, weixin and caos each sit beside a matching uniteFlag
     * field, alongside customerId, nickName and customerRole. The flags are plain strings, so
     * nothing here ties a flag to whether its value is set.
     */
    public static class UniteMapBean {
      @Override
      public String toString() {
        // Prints all eleven fields verbatim with none masked, so email and mobile show in full
        // wherever this text is logged.
        return "UniteMapBean{" +
                "customerId='" + customerId + '\'' +
                ", email='" + email + '\'' +
                ", nickName='" + nickName + '\'' +
                ", customerRole='" + customerRole + '\'' +
                ", mobile='" + mobile + '\'' +
                ", uniteFlagMobile='" + uniteFlagMobile + '\'' +
                ", uniteFlagEmail='" + uniteFlagEmail + '\'' +
                ", weixin='" + weixin + '\'' +
                ", uniteFlagWeixin='" + uniteFlagWeixin + '\'' +
                ", uniteFlagCaos='" + uniteFlagCaos + '\'' +
                ", caos='" + caos + '\'' +
                '}';
      }

      /**
       * Each field is independent and nullable, and the setters store whatever string they get,
       * including empty ones.
       */
      private String customerId;
      private String email;
      private String nickName;
      private String customerRole;
      private String mobile;
      private String uniteFlagMobile;
      private String uniteFlagEmail;
      private String weixin;
      private String uniteFlagWeixin;
      private String uniteFlagCaos;
      private String caos;

      public String getCustomerId() {
        return customerId;
      }

      public void setCustomerId(String customerId) {
        this.customerId = customerId;
      }

      public String getEmail() {
        return email;
      }

      public void setEmail(String email) {
        this.email = email;
      }

      public String getNickName() {
        return nickName;
      }

      public void setNickName(String nickName) {
        this.nickName = nickName;
      }

      public String getCustomerRole() {
        return customerRole;
      }

      public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
      }

      public String getMobile() {
        return mobile;
      }

      public void setMobile(String mobile) {
        this.mobile = mobile;
      }

      public String getUniteFlagMobile() {
        return uniteFlagMobile;
      }

      public void setUniteFlagMobile(String uniteFlagMobile) {
        this.uniteFlagMobile = uniteFlagMobile;
      }

      public String getUniteFlagEmail() {
        return uniteFlagEmail;
      }

      public void setUniteFlagEmail(String uniteFlagEmail) {
        this.uniteFlagEmail = uniteFlagEmail;
      }

      public String getWeixin() {
        return weixin;
      }

      public void setWeixin(String weixin) {
        this.weixin = weixin;
      }

      public String getUniteFlagWeixin() {
        return uniteFlagWeixin;
      }

      public void setUniteFlagWeixin(String uniteFlagWeixin) {
        this.uniteFlagWeixin = uniteFlagWeixin;
      }

      public String getUniteFlagCaos() {
        return uniteFlagCaos;
      }

      public void setUniteFlagCaos(String uniteFlagCaos) {
        this.uniteFlagCaos = uniteFlagCaos;
      }

      public String getCaos() {
        return caos;
      }

      public void setCaos(String caos) {
        this.caos = caos;
      }
    }

    /**
     * Profile and licence record held entirely as strings: personal data, titles, licence and
     * multipoint practice details, fields named like paging parameters, and credentials.
     */
    public static class AuthMapBean {

      @Override
      public String toString() {
        // Prints the fifty-three fields from medicalTitleShow to practicingLicenceType in
        // declaration order; the three workplace fields are left out. imToken, passwd, idNumber
        // and initPasswd go through a null test. A set value, e.g. passwd "abc", prints as
        // passwd='****', while a null prints as passwd='null', so the output shows only whether
        // each was set. All other fields, including mobile and birthday, print as stored.
        return "AuthMapBean{" +
                "medicalTitleShow='" + medicalTitleShow + '\'' +
                ", imToken='" + (imToken == null ? null : "****") + '\'' +
                ", score='" + score + '\'' +
                ", isMalpractice='" + isMalpractice + '\'' +
                ", technicalTitles='" + technicalTitles + '\'' +
                ", maxResult='" + maxResult + '\'' +
                ", qualificationTime='" + qualificationTime + '\'' +
                ", page='" + page + '\'' +
                ", sexId='" + sexId + '\'' +
                ", operationIdList='" + operationIdList + '\'' +
                ", yesteryearOperationNum='" + yesteryearOperationNum + '\'' +
                ", qualificationNumber='" + qualificationNumber + '\'' +
                ", medicalTitleId='" + medicalTitleId + '\'' +
                ", multipointStartTime='" + multipointStartTime + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", isTest='" + isTest + '\'' +
                ", authTime='" + authTime + '\'' +
                ", illnessIdList='" + illnessIdList + '\'' +
                ", practicingLicenceTime='" + practicingLicenceTime + '\'' +
                ", precedingYearOperationNum='" + precedingYearOperationNum + '\'' +
                ", multipointEndTime='" + multipointEndTime + '\'' +
                ", siteId='" + siteId + '\'' +
                ", company='" + company + '\'' +
                ", medicalTitle='" + medicalTitle + '\'' +
                ", isValid='" + isValid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", birthday='" + birthday + '\'' +
                ", createTime='" + createTime + '\'' +
                ", passwd='" + (passwd == null ? null : "****") + '\'' +
                ", sendSiteId='" + sendSiteId + '\'' +
                ", sex='" + sex + '\'' +
                ", firstResult='" + firstResult + '\'' +
                ", state='" + state + '\'' +
                ", practicingLicenceScope='" + practicingLicenceScope + '\'' +
                ", id='" + id + '\'' +
                ", customerId='" + customerId + '\'' +
                ", multipointPracticeStatus='" + multipointPracticeStatus + '\'' +
                ", practicingLicenceNumber='" + practicingLicenceNumber + '\'' +
                ", technicalTitlesTime='" + technicalTitlesTime + '\'' +
                ", idNumber='" + (idNumber == null ? null : "****") + '\'' +
                ", customerType='" + customerType + '\'' +
                ", majorIdList='" + majorIdList + '\'' +
                ", ids='" + ids + '\'' +
                ", customerRole='" + customerRole + '\'' +
                ", uniteId='" + uniteId + '\'' +
                ", areasExpertise='" + areasExpertise + '\'' +
                ", initPasswd='" + (initPasswd == null ? null : "****") + '\'' +
                ", multipointPracticeCompany='" + multipointPracticeCompany + '\'' +
                ", sortType='" + sortType + '\'' +
                ", businessCardUrl='" + businessCardUrl + '\'' +
                ", companyId='" + companyId + '\'' +
                ", fullName='" + fullName + '\'' +
                ", practicingLicenceType='" + practicingLicenceType + '\'' +
                '}';
      }

      private String medicalTitleShow;//职称描述
      /**
       * Raw value. Only toString masks it; getImToken returns it unchanged.
       */
      private String imToken;
      /**
       * score and the operation counts below are strings, so any numeric use needs parsing by the
       * caller, with handling for non-numeric text.
       */
      private String score;
      /**
       * The is-prefixed fields are strings, not booleans. Their getters are named getIsX, and
       * callers compare text rather than test a flag.
       */
      private String isMalpractice;
      private String technicalTitles;//code
      /**
       * maxResult, page, pageSize and firstResult are stored as text only; nothing here computes
       * one from another or checks that they agree.
       */
      private String maxResult;
      /**
       * Time and date fields in this class are plain strings with no enforced format.
       */
      private String qualificationTime;
      private String page;
      private String sexId;//code 男女
      /**
       * Despite the List suffix, operationIdList, illnessIdList and majorIdList are single
       * strings; any splitting into items is up to the caller.
       */
      private String operationIdList;
      private String yesteryearOperationNum;
      private String qualificationNumber;
      private String medicalTitleId;//code 代码
      private String multipointStartTime;
      private String pageSize;
      private String isTest;
      private String authTime;
      private String illnessIdList;
      private String practicingLicenceTime;
      private String precedingYearOperationNum;
      private String multipointEndTime;
      private String siteId;
      /**
       * company and companyId are kept as separate strings, and nothing here checks that they
       * match.
       */
      private String company;
      /**
       * medicalTitle, medicalTitleId and medicalTitleShow are three independent strings; setting
       * one does not update the others.
       */
      private String medicalTitle;
      private String isValid;
      private String mobile;
      private String birthday;
      private String createTime;
      /**
       * Held as given. toString masks it, but getPasswd returns the raw string.
       */
      private String passwd;
      private String sendSiteId;
      /**
       * Stored apart from sexId; setting one leaves the other unchanged.
       */
      private String sex;
      private String firstResult;
      private String state;
      private String practicingLicenceScope;
      private String id;
      /**
       * customerId, mobile and customerRole also exist in UniteMapBean as separate fields. Nothing
       * copies between them, so the two parts can disagree.
       */
      private String customerId;
      private String multipointPracticeStatus;
      private String practicingLicenceNumber;
      private String technicalTitlesTime;
      /**
       * Masked in toString only; the getter and setter pass the full value through.
       */
      private String idNumber;
      private String customerType;
      private String majorIdList;
      private String ids;
      private String customerRole;
      private String uniteId;
      private String areasExpertise;
      /**
       * Masked like passwd in toString; otherwise stored and returned unchanged.
       */
      private String initPasswd;
      private String multipointPracticeCompany;
      private String sortType;
      private String businessCardUrl;
      private String companyId;
      private String fullName;
      private String practicingLicenceType;
      /**
       * The three workplace fields are not printed by toString, so logged text of this object
       * never shows them.
       */
      private String workplaceType;//工作地类型
      private String workplaceId;
      private String workplace;

      /**
       * The accessor pair spells the property workPlaceType with a capital P, while the field is
       * workplaceType. JavaBeans introspection names the property after the accessors, so tools
       * binding by property see workPlaceType. Renaming either the field or the methods changes
       * that mapping.
       */
      public String getWorkPlaceType() {
        return workplaceType;
      }

      public void setWorkPlaceType(String workPlaceType) {
        this.workplaceType = workPlaceType;
      }

      public String getWorkplaceId() {
        return workplaceId;
      }

      public void setWorkplaceId(String workplaceId) {
        this.workplaceId = workplaceId;
      }

      public String getWorkplace() {
        return workplace;
      }

      public void setWorkplace(String workplace) {
        this.workplace = workplace;
      }

      public String getMedicalTitleShow() {
        return medicalTitleShow;
      }

      public void setMedicalTitleShow(String medicalTitleShow) {
        this.medicalTitleShow = medicalTitleShow;
      }

      /**
       * Returns the unmasked token; the masking in toString does not apply here.
       */
      public String getImToken() {
        return imToken;
      }

      public void setImToken(String imToken) {
        this.imToken = imToken;
      }

      public String getScore() {
        return score;
      }

      public void setScore(String score) {
        this.score = score;
      }

      public String getIsMalpractice() {
        return isMalpractice;
      }

      public void setIsMalpractice(String isMalpractice) {
        this.isMalpractice = isMalpractice;
      }

      public String getTechnicalTitles() {
        return technicalTitles;
      }

      public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
      }

      public String getMaxResult() {
        return maxResult;
      }

      public void setMaxResult(String maxResult) {
        this.maxResult = maxResult;
      }

      public String getQualificationTime() {
        return qualificationTime;
      }

      public void setQualificationTime(String qualificationTime) {
        this.qualificationTime = qualificationTime;
      }

      public String getPage() {
        return page;
      }

      public void setPage(String page) {
        this.page = page;
      }

      public String getSexId() {
        return sexId;
      }

      public void setSexId(String sexId) {
        this.sexId = sexId;
      }

      public String getOperationIdList() {
        return operationIdList;
      }

      public void setOperationIdList(String operationIdList) {
        this.operationIdList = operationIdList;
      }

      public String getYesteryearOperationNum() {
        return yesteryearOperationNum;
      }

      public void setYesteryearOperationNum(String yesteryearOperationNum) {
        this.yesteryearOperationNum = yesteryearOperationNum;
      }

      public String getQualificationNumber() {
        return qualificationNumber;
      }

      public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
      }

      public String getMedicalTitleId() {
        return medicalTitleId;
      }

      public void setMedicalTitleId(String medicalTitleId) {
        this.medicalTitleId = medicalTitleId;
      }

      public String getMultipointStartTime() {
        return multipointStartTime;
      }

      public void setMultipointStartTime(String multipointStartTime) {
        this.multipointStartTime = multipointStartTime;
      }

      public String getPageSize() {
        return pageSize;
      }

      public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
      }

      public String getIsTest() {
        return isTest;
      }

      public void setIsTest(String isTest) {
        this.isTest = isTest;
      }

      public String getAuthTime() {
        return authTime;
      }

      public void setAuthTime(String authTime) {
        this.authTime = authTime;
      }

      public String getIllnessIdList() {
        return illnessIdList;
      }

      public void setIllnessIdList(String illnessIdList) {
        this.illnessIdList = illnessIdList;
      }

      public String getPracticingLicenceTime() {
        return practicingLicenceTime;
      }

      public void setPracticingLicenceTime(String practicingLicenceTime) {
        this.practicingLicenceTime = practicingLicenceTime;
      }

      public String getPrecedingYearOperationNum() {
        return precedingYearOperationNum;
      }

      public void setPrecedingYearOperationNum(String precedingYearOperationNum) {
        this.precedingYearOperationNum = precedingYearOperationNum;
      }

      public String getMultipointEndTime() {
        return multipointEndTime;
      }

      public void setMultipointEndTime(String multipointEndTime) {
        this.multipointEndTime = multipointEndTime;
      }

      public String getSiteId() {
        return siteId;
      }

      public void setSiteId(String siteId) {
        this.siteId = siteId;
      }

      public String getCompany() {
        return company;
      }

      public void setCompany(String company) {
        this.company = company;
      }

      public String getMedicalTitle() {
        return medicalTitle;
      }

      public void setMedicalTitle(String medicalTitle) {
        this.medicalTitle = medicalTitle;
      }

      public String getIsValid() {
        return isValid;
      }

      public void setIsValid(String isValid) {
        this.isValid = isValid;
      }

      public String getMobile() {
        return mobile;
      }

      public void setMobile(String mobile) {
        this.mobile = mobile;
      }

      public String getBirthday() {
        return birthday;
      }

      public void setBirthday(String birthday) {
        this.birthday = birthday;
      }

      public String getCreateTime() {
        return createTime;
      }

      public void setCreateTime(String createTime) {
        this.createTime = createTime;
      }

      /**
       * Returns the stored password text as is, with no masking.
       */
      public String getPasswd() {
        return passwd;
      }

      public void setPasswd(String passwd) {
        this.passwd = passwd;
      }

      public String getSendSiteId() {
        return sendSiteId;
      }

      public void setSendSiteId(String sendSiteId) {
        this.sendSiteId = sendSiteId;
      }

      public String getSex() {
        return sex;
      }

      public void setSex(String sex) {
        this.sex = sex;
      }

      public String getFirstResult() {
        return firstResult;
      }

      public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
      }

      public String getState() {
        return state;
      }

      public void setState(String state) {
        this.state = state;
      }

      public String getPracticingLicenceScope() {
        return practicingLicenceScope;
      }

      public void setPracticingLicenceScope(String practicingLicenceScope) {
        this.practicingLicenceScope = practicingLicenceScope;
      }

      public String getId() {
        return id;
      }

      public void setId(String id) {
        this.id = id;
      }

      public String getCustomerId() {
        return customerId;
      }

      public void setCustomerId(String customerId) {
        this.customerId = customerId;
      }

      public String getMultipointPracticeStatus() {
        return multipointPracticeStatus;
      }

      public void setMultipointPracticeStatus(String multipointPracticeStatus) {
        this.multipointPracticeStatus = multipointPracticeStatus;
      }

      public String getPracticingLicenceNumber() {
        return practicingLicenceNumber;
      }

      public void setPracticingLicenceNumber(String practicingLicenceNumber) {
        this.practicingLicenceNumber = practicingLicenceNumber;
      }

      public String getTechnicalTitlesTime() {
        return technicalTitlesTime;
      }

      public void setTechnicalTitlesTime(String technicalTitlesTime) {
        this.technicalTitlesTime = technicalTitlesTime;
      }

      public String getIdNumber() {
        return idNumber;
      }

      public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
      }

      public String getCustomerType() {
        return customerType;
      }

      public void setCustomerType(String customerType) {
        this.customerType = customerType;
      }

      public String getMajorIdList() {
        return majorIdList;
      }

      public void setMajorIdList(String majorIdList) {
        this.majorIdList = majorIdList;
      }

      public String getIds() {
        return ids;
      }

      public void setIds(String ids) {
        this.ids = ids;
      }

      public String getCustomerRole() {
        return customerRole;
      }

      public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
      }

      public String getUniteId() {
        return uniteId;
      }

      public void setUniteId(String uniteId) {
        this.uniteId = uniteId;
      }

      public String getAreasExpertise() {
        return areasExpertise;
      }

      public void setAreasExpertise(String areasExpertise) {
        this.areasExpertise = areasExpertise;
      }

      public String getInitPasswd() {
        return initPasswd;
      }

      public void setInitPasswd(String initPasswd) {
        this.initPasswd = initPasswd;
      }

      public String getMultipointPracticeCompany() {
        return multipointPracticeCompany;
      }

      public void setMultipointPracticeCompany(String multipointPracticeCompany) {
        this.multipointPracticeCompany = multipointPracticeCompany;
      }

      public String getSortType() {
        return sortType;
      }

      public void setSortType(String sortType) {
        this.sortType = sortType;
      }

      public String getBusinessCardUrl() {
        return businessCardUrl;
      }

      public void setBusinessCardUrl(String businessCardUrl) {
        this.businessCardUrl = businessCardUrl;
      }

      public String getCompanyId() {
        return companyId;
      }

      public void setCompanyId(String companyId) {
        this.companyId = companyId;
      }

      public String getFullName() {
        return fullName;
      }

      public void setFullName(String fullName) {
        this.fullName = fullName;
      }

      public String getPracticingLicenceType() {
        return practicingLicenceType;
      }

      public void setPracticingLicenceType(String practicingLicenceType) {
        this.practicingLicenceType = practicingLicenceType;
      }
    }
  }
}
