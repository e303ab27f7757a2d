/*
 * Holds one page of results as a tree of plain mutable beans, with no logic beyond reading and
 * writing fields. The top level carries paging counters, a count held as text, and a list of
 * DataListBean entries. Each entry pairs a CaseInfoBean with a CaseChatInfoBean, plus a logo URL
 * string and two display names. CaseInfoBean nests patient details, question results and their
 * options, while BodyBean, DataBean and EXT define typed shapes alongside the chat bean's String
 * fields. No call order is required: each object starts at Java defaults (0 for numbers, null for
 * references), and each setter stores its argument as given, lists by reference.
 */
package cn.taldanor.dt.consultation.business.entity;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a fresh instance reports
 * 0 for the three int counters and null for customerCount and dataList until the setters run.
 */
public class MessageHistoryEntity {

    /**
     * Nothing here keeps pageCount, pageNo, pageSize and the size of dataList consistent. For
     * example, a page size of 20 with only 3 entries in dataList is stored without complaint.
     */
    private int pageCount;
    /**
     * The value is stored exactly as set, so this class does not fix whether numbering starts at 0
     * or 1; a caller that steps to the next page must use the same convention as whoever filled
     * it.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Unlike the int counters beside it, this count is kept as a String. Numeric use needs
     * parsing, and Integer.parseInt throws NumberFormatException on null or on text such as "12a".
     */
    private String customerCount;
    /**
     * Stays null until setDataList is called, so a loop over getDataList() on a fresh instance
     * throws NullPointerException unless the caller checks first.
     */
    private List<DataListBean> dataList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the same list instance that was stored, not a copy, so adding or removing entries
     * through the result changes what this object holds.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's reference rather than copying. Later changes to the passed list show up
     * here, and null is accepted and simply stored.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public String getCustomerCount() {
        return customerCount;
    }

    /**
     * No check is made, so an empty string, null or non-numeric text is kept as given.
     */
    public void setCustomerCount(String customerCount) {
        this.customerCount = customerCount;
    }

    /**
     * One entry of the page. Its two sub-beans and three strings are independent fields, and any
     * of them may still be null when read.
     */
    public static class DataListBean {

        /**
         * Null until setCaseInfo runs, so chained reads such as getCaseInfo().getPatientCasemap()
         * need a null check at each step.
         */
        private CaseInfoBean caseInfo;
        private CaseChatInfoBean caseChatInfo;
        /**
         * A plain string; nothing here checks that it is a well-formed URL.
         */
        private String customerLogoUrl;
        /**
         * These two names are held apart from the chat bean's fromNick, fromAccount and
         * receiveAccount, and no code here keeps the two sets in agreement.
         */
        private String fromName;
        private String receiveName;

        public CaseInfoBean getCaseInfo() {
            return caseInfo;
        }

        public void setCaseInfo(CaseInfoBean caseInfo) {
            this.caseInfo = caseInfo;
        }

        public CaseChatInfoBean getCaseChatInfo() {
            return caseChatInfo;
        }

        public void setCaseChatInfo(CaseChatInfoBean caseChatInfo) {
            this.caseChatInfo = caseChatInfo;
        }

        public String getCustomerLogoUrl() {
            return customerLogoUrl;
        }

        public void setCustomerLogoUrl(String customerLogoUrl) {
            this.customerLogoUrl = customerLogoUrl;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        /**
         * Every field of this bean is a String, including ones that look numeric such as attSize,
         * attWidth, msgTimestamp and isRead. Any arithmetic or comparison therefore needs an
         * explicit parse by the reader, which throws NumberFormatException on null or malformed
         * text.
         */
        public static class CaseChatInfoBean {
            private String antispam;
            private String attExt;
            /**
             * The accessors keep this exact spelling, getAttHigth and setAttHigth, so callers must
             * use the name as written.
             */
            private String attHigth;
            /**
             * The attachment fields attExt through attWidth are set one by one. Setting attUrl
             * does not fill in attName, attSize or the dimensions, so each may be null on its own.
             */
            private String attLength;
            private String attName;
            private String attSize;
            private String attUrl;
            private String attWidth;
            /**
             * Held as raw text. Turning it into a structured object such as BodyBean is not done
             * anywhere in this class.
             */
            private String body;
            private String caseId;
            private String consultationType;
            private String convType;
            /**
             * createTime and msgTimestamp are two separate time-like strings. Neither is derived
             * from the other, so they can disagree or one can be null while the other is set.
             */
            private String createTime;
            private String customSafeFlag;
            private String customerId;
            private String eventType;
            /**
             * Like body, kept as unparsed text. The EXT class below has its own docName field, but
             * nothing here copies values between the two.
             */
            private String ext;
            private String firstResult;
            private String fromAccount;
            private String fromClientType;
            private String fromDeviceId;
            private String fromNick;
            /**
             * id holds a single value and ids a separate string. Nothing here splits ids or links
             * it to id.
             */
            private String id;
            private String ids;
            private String isRead;
            private String isValid;
            /**
             * firstResult and maxResult are strings like the rest of this bean, so a range such as
             * 0 to 20 must be parsed before use.
             */
            private String maxResult;
            private String messageType;
            private String msgTimestamp;
            private String msgType;
            private String msgidClient;
            private String msgidServer;
            /**
             * These page and pageSize fields belong to this bean only; setting them leaves the
             * outer entity's int pageNo and pageSize unchanged, and the reverse.
             */
            private String page;
            private String pageSize;
            private String receiveAccount;
            private String resendFlag;
            private String sessionId;
            private String sortType;

            /**
             * Returns the stored text unchanged, or null if setBody was never called.
             */
            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCustomSafeFlag() {
                return customSafeFlag;
            }

            public void setCustomSafeFlag(String customSafeFlag) {
                this.customSafeFlag = customSafeFlag;
            }

            public String getFirstResult() {
                return firstResult;
            }

            public void setFirstResult(String firstResult) {
                this.firstResult = firstResult;
            }

            public String getFromClientType() {
                return fromClientType;
            }

            public void setFromClientType(String fromClientType) {
                this.fromClientType = fromClientType;
            }

            public String getAttWidth() {
                return attWidth;
            }

            public void setAttWidth(String attWidth) {
                this.attWidth = attWidth;
            }

            public String getEventType() {
                return eventType;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            /**
             * Returns text; a caller needing a count must parse it, for example
             * Integer.parseInt("50") gives 50.
             */
            public String getMaxResult() {
                return maxResult;
            }

            public void setMaxResult(String maxResult) {
                this.maxResult = maxResult;
            }

            public String getReceiveAccount() {
                return receiveAccount;
            }

            public void setReceiveAccount(String receiveAccount) {
                this.receiveAccount = receiveAccount;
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

            public String getMsgidClient() {
                return msgidClient;
            }

            public void setMsgidClient(String msgidClient) {
                this.msgidClient = msgidClient;
            }

            public String getPage() {
                return page;
            }

            public void setPage(String page) {
                this.page = page;
            }

            public String getResendFlag() {
                return resendFlag;
            }

            public void setResendFlag(String resendFlag) {
                this.resendFlag = resendFlag;
            }

            public String getAttHigth() {
                return attHigth;
            }

            public void setAttHigth(String attHigth) {
                this.attHigth = attHigth;
            }

            public String getConsultationType() {
                return consultationType;
            }

            public void setConsultationType(String consultationType) {
                this.consultationType = consultationType;
            }

            public String getConvType() {
                return convType;
            }

            public void setConvType(String convType) {
                this.convType = convType;
            }

            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            /**
             * Returns String here while the outer class's getPageSize returns int. The two methods
             * live in different classes, so Java allows the same name with different return types.
             */
            public String getPageSize() {
                return pageSize;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public String getFromNick() {
                return fromNick;
            }

            public void setFromNick(String fromNick) {
                this.fromNick = fromNick;
            }

            public String getMessageType() {
                return messageType;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            public String getFromDeviceId() {
                return fromDeviceId;
            }

            public void setFromDeviceId(String fromDeviceId) {
                this.fromDeviceId = fromDeviceId;
            }

            public String getAttUrl() {
                return attUrl;
            }

            public void setAttUrl(String attUrl) {
                this.attUrl = attUrl;
            }

            public String getAttName() {
                return attName;
            }

            public void setAttName(String attName) {
                this.attName = attName;
            }

            public String getSessionId() {
                return sessionId;
            }

            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getAntispam() {
                return antispam;
            }

            public void setAntispam(String antispam) {
                this.antispam = antispam;
            }

            public String getSortType() {
                return sortType;
            }

            public void setSortType(String sortType) {
                this.sortType = sortType;
            }

            public String getMsgTimestamp() {
                return msgTimestamp;
            }

            public void setMsgTimestamp(String msgTimestamp) {
                this.msgTimestamp = msgTimestamp;
            }

            public String getMsgType() {
                return msgType;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public String getAttSize() {
                return attSize;
            }

            public void setAttSize(String attSize) {
                this.attSize = attSize;
            }

            public String getFromAccount() {
                return fromAccount;
            }

            public void setFromAccount(String fromAccount) {
                this.fromAccount = fromAccount;
            }

            public String getIsValid() {
                return isValid;
            }

            public void setIsValid(String isValid) {
                this.isValid = isValid;
            }

            public String getMsgidServer() {
                return msgidServer;
            }

            public void setMsgidServer(String msgidServer) {
                this.msgidServer = msgidServer;
            }

            public String getAttLength() {
                return attLength;
            }

            public void setAttLength(String attLength) {
                this.attLength = attLength;
            }

            public String getAttExt() {
                return attExt;
            }

            public void setAttExt(String attExt) {
                this.attExt = attExt;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            /**
             * Returns the stored extension text as is, with no parsing into EXT.
             */
            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            /**
             * Holds a single docName string and nothing else.
             */
            public static class EXT {

                private String docName;

                public String getDocName() {
                    return docName;
                }

                public void setDocName(String docName) {
                    this.docName = docName;
                }
            }

            /**
             * Pairs a type string with a DataBean payload; both start null and are set
             * independently.
             */
            public static class BodyBean {

                /**
                 * Null until setData runs, so reading fields through getData() needs a null check
                 * first.
                 */
                private DataBean data;
                /**
                 * A free-form string; nothing here restricts it to known values or ties it to the
                 * shape of data.
                 */
                private String type;

                public DataBean getData() {
                    return data;
                }

                public void setData(DataBean data) {
                    this.data = data;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Mixes strings with primitives. The int and long fields read 0 before being set,
                 * so an unset age cannot be told apart from an age of 0.
                 */
                public static class DataBean {

                    private String time;
                    /**
                     * This caseId is separate from the chat bean's caseId, and no code here checks
                     * that they match.
                     */
                    private String caseId;
                    private String patientName;
                    private String sexName;
                    private int age;
                    /**
                     * An int here, while SymptomOptionsBean holds a field of the same name as
                     * String, so moving a value between them needs an explicit conversion.
                     */
                    private int isAttachment;
                    /**
                     * A long, so values past the int maximum of 2147483647 are held without
                     * overflow.
                     */
                    private long createDate;
                    /**
                     * The capital T in the middle is part of the name and is repeated in
                     * getDiagnoseConTent and setDiagnoseConTent, so callers must match it exactly.
                     */
                    private String diagnoseConTent;
                    /**
                     * A plain string with no URL validation.
                     */
                    private String caseUrl;

                    public String getCaseUrl() {
                        return caseUrl;
                    }

                    public void setCaseUrl(String caseUrl) {
                        this.caseUrl = caseUrl;
                    }

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    public String getPatientName() {
                        return patientName;
                    }

                    public void setPatientName(String patientName) {
                        this.patientName = patientName;
                    }

                    public String getCaseId() {
                        return caseId;
                    }

                    public void setCaseId(String caseId) {
                        this.caseId = caseId;
                    }

                    public String getSexName() {
                        return sexName;
                    }

                    public void setSexName(String sexName) {
                        this.sexName = sexName;
                    }

                    /**
                     * Returns 0 both for an unset value and for one explicitly set to 0.
                     */
                    public int getAge() {
                        return age;
                    }

                    public void setAge(int age) {
                        this.age = age;
                    }

                    public int getIsAttachment() {
                        return isAttachment;
                    }

                    public void setIsAttachment(int isAttachment) {
                        this.isAttachment = isAttachment;
                    }

                    public long getCreateDate() {
                        return createDate;
                    }

                    /**
                     * Takes a primitive long, so null cannot be passed; a boxed Long that is null
                     * would throw NullPointerException on unboxing at the call.
                     */
                    public void setCreateDate(long createDate) {
                        this.createDate = createDate;
                    }

                    public String getDiagnoseConTent() {
                        return diagnoseConTent;
                    }

                    public void setDiagnoseConTent(String diagnoseConTent) {
                        this.diagnoseConTent = diagnoseConTent;
                    }
                }
            }
        }

        /**
         * Groups patient case data, a question and answer result list, and two loosely typed
         * lists. All five fields start null.
         */
        public static class CaseInfoBean {

            private DoctorMapBean doctorMap;
            private PatientCasemapBean patientCasemap;
            /**
             * Declared as List<?>, so elements can only be read as Object and must be cast by the
             * caller; the only value that can be added through this type is null.
             */
            private List<?> reservationList;
            private List<?> caseHistoryList;
            /**
             * Unlike the two wildcard lists above, this one is typed, so elements come back as
             * ResultMainListBean without a cast.
             */
            private List<ResultMainListBean> resultMainList;

            public PatientCasemapBean getPatientCasemap() {
                return patientCasemap;
            }

            public void setPatientCasemap(PatientCasemapBean patientCasemap) {
                this.patientCasemap = patientCasemap;
            }

            public DoctorMapBean getDoctorMap() {
                return doctorMap;
            }

            public void setDoctorMap(DoctorMapBean doctorMap) {
                this.doctorMap = doctorMap;
            }

            /**
             * Returns the stored list itself; items are seen as Object, so the caller casts each
             * one to whatever type it expects.
             */
            public List<?> getReservationList() {
                return reservationList;
            }

            /**
             * Accepts a List of any element type because of the wildcard, and keeps the reference
             * without copying.
             */
            public void setReservationList(List<?> reservationList) {
                this.reservationList = reservationList;
            }

            public List<?> getCaseHistoryList() {
                return caseHistoryList;
            }

            public void setCaseHistoryList(List<?> caseHistoryList) {
                this.caseHistoryList = caseHistoryList;
            }

            /**
             * Returns the live list, or null if it was never set, so callers should guard before
             * iterating.
             */
            public List<ResultMainListBean> getResultMainList() {
                return resultMainList;
            }

            public void setResultMainList(List<ResultMainListBean> resultMainList) {
                this.resultMainList = resultMainList;
            }

            /**
             * Holds one patient case: demographics, a home region, a separate insurance region,
             * illness and treatment pairs, contact details and attachments. None of the pairs are
             * kept in sync by this class.
             */
            public static class PatientCasemapBean {

                /**
                 * An int, so it reads 0 until set, and nothing here limits which values are
                 * allowed.
                 */
                private int caseType;
                private String caseTime;
                /**
                 * CaseMainBean also has a String field named caseMain, so the text is reached as
                 * getCaseMain().getCaseMain(), and the outer call may return null.
                 */
                private CaseMainBean caseMain;
                private String remark;
                private String takeMedicine;
                private String patientName;
                /**
                 * sexId and sexName are stored separately. Setting one does not update the other,
                 * so a caller changing the sex must set both.
                 */
                private int sexId;
                private int age;
                private String sexName;
                private String socialName;
                private String socialProvinceName;

                private String provinceId; // 省ID
                private String cityId; // 市ID
                private String districtId; // 区ID
                private String provinceName; // 省名称
                private String cityName; // 市名称
                private String districtName; // 区名称

                /**
                 * The social fields mirror the province, city and district fields above but are a
                 * distinct set, so changing one region leaves the other as it was.
                 */
                private String socialProvinceId;//医保信息
                private String socialId;
                private String socialCityId;
                private String socialDistrictId;
                private String socialCityName;
                private String socialDistrictName;

                private String patientId; // 就诊人ID
                private String patientRelationId; // 就诊人所属关系
                /**
                 * illnessId and illnessName are independent strings with no lookup between them.
                 */
                private String illnessId;
                private String illnessName;
                /**
                 * An int here, unlike the String isAttachment in SymptomOptionsBean, and it does
                 * not check against the contents of attachmentList.
                 */
                private int isAttachment;

                /**
                 * The id is an int while the name is a String. They are set separately, so one may
                 * be updated while the other keeps an older value.
                 */
                private int treatmentId;
                private String treatmentName;

                /**
                 * A plain string; no format or length check is made.
                 */
                private String mobile;

                /**
                 * A wildcard list, so its items are read as Object and cast by the caller.
                 */
                private List<?> attachmentList;

                /**
                 * These accessors appear before the field they use. Java resolves fields across
                 * the whole class body, so the placement has no effect.
                 */
                public String getPatientCustomerId() {
                    return patientCustomerId;
                }

                public void setPatientCustomerId(String patientCustomerId) {
                    this.patientCustomerId = patientCustomerId;
                }

                /**
                 * Declared after its getter and setter; moving it does not change behaviour.
                 */
                private String patientCustomerId;

                public String getProvinceId() {
                    return provinceId;
                }

                public void setProvinceId(String provinceId) {
                    this.provinceId = provinceId;
                }

                public int getCaseType() {
                    return caseType;
                }

                public void setCaseType(int caseType) {
                    this.caseType = caseType;
                }

                public String getCaseTime() {
                    return caseTime;
                }

                public void setCaseTime(String caseTime) {
                    this.caseTime = caseTime;
                }

                public CaseMainBean getCaseMain() {
                    return caseMain;
                }

                public void setCaseMain(CaseMainBean caseMain) {
                    this.caseMain = caseMain;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getCityId() {
                    return cityId;
                }

                public void setCityId(String cityId) {
                    this.cityId = cityId;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public String getPatientId() {
                    return patientId;
                }

                public void setPatientId(String patientId) {
                    this.patientId = patientId;
                }

                public String getTakeMedicine() {
                    return takeMedicine;
                }

                public void setTakeMedicine(String takeMedicine) {
                    this.takeMedicine = takeMedicine;
                }

                public String getPatientName() {
                    return patientName;
                }

                public void setPatientName(String patientName) {
                    this.patientName = patientName;
                }

                public String getDistrictId() {
                    return districtId;
                }

                public void setDistrictId(String districtId) {
                    this.districtId = districtId;
                }

                /**
                 * Returns 0 when never set, which the caller cannot tell apart from a stored 0.
                 */
                public int getSexId() {
                    return sexId;
                }

                public void setSexId(int sexId) {
                    this.sexId = sexId;
                }

                public String getIllnessId() {
                    return illnessId;
                }

                public void setIllnessId(String illnessId) {
                    this.illnessId = illnessId;
                }

                public String getTreatmentName() {
                    return treatmentName;
                }

                public void setTreatmentName(String treatmentName) {
                    this.treatmentName = treatmentName;
                }

                /**
                 * Separate from DataBean's age; the two are not linked, so a change to one is not
                 * reflected in the other.
                 */
                public int getAge() {
                    return age;
                }

                public void setAge(int age) {
                    this.age = age;
                }

                public int getIsAttachment() {
                    return isAttachment;
                }

                public void setIsAttachment(int isAttachment) {
                    this.isAttachment = isAttachment;
                }

                public String getSocialProvinceId() {
                    return socialProvinceId;
                }

                public void setSocialProvinceId(String socialProvinceId) {
                    this.socialProvinceId = socialProvinceId;
                }

                public String getSocialCityName() {
                    return socialCityName;
                }

                public void setSocialCityName(String socialCityName) {
                    this.socialCityName = socialCityName;
                }

                public String getSocialDistrictId() {
                    return socialDistrictId;
                }

                public void setSocialDistrictId(String socialDistrictId) {
                    this.socialDistrictId = socialDistrictId;
                }

                public int getTreatmentId() {
                    return treatmentId;
                }

                public void setTreatmentId(int treatmentId) {
                    this.treatmentId = treatmentId;
                }

                public String getPatientRelationId() {
                    return patientRelationId;
                }

                public void setPatientRelationId(String patientRelationId) {
                    this.patientRelationId = patientRelationId;
                }

                public String getIllnessName() {
                    return illnessName;
                }

                public void setIllnessName(String illnessName) {
                    this.illnessName = illnessName;
                }

                public String getSexName() {
                    return sexName;
                }

                public void setSexName(String sexName) {
                    this.sexName = sexName;
                }

                public String getSocialName() {
                    return socialName;
                }

                public void setSocialName(String socialName) {
                    this.socialName = socialName;
                }

                public String getSocialCityId() {
                    return socialCityId;
                }

                public void setSocialCityId(String socialCityId) {
                    this.socialCityId = socialCityId;
                }

                public String getDistrictName() {
                    return districtName;
                }

                public void setDistrictName(String districtName) {
                    this.districtName = districtName;
                }

                public String getSocialProvinceName() {
                    return socialProvinceName;
                }

                public void setSocialProvinceName(String socialProvinceName) {
                    this.socialProvinceName = socialProvinceName;
                }

                public String getSocialDistrictName() {
                    return socialDistrictName;
                }

                public void setSocialDistrictName(String socialDistrictName) {
                    this.socialDistrictName = socialDistrictName;
                }

                public String getSocialId() {
                    return socialId;
                }

                public void setSocialId(String socialId) {
                    this.socialId = socialId;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                /**
                 * Returns the stored list itself; elements come back as Object.
                 */
                public List<?> getAttachmentList() {
                    return attachmentList;
                }

                public void setAttachmentList(List<?> attachmentList) {
                    this.attachmentList = attachmentList;
                }

                /**
                 * Two text fields, caseAlong and caseMain, both null until set.
                 */
                public static class CaseMainBean {
                    private String caseAlong;
                    private String caseMain;

                    public String getCaseMain() {
                        return caseMain;
                    }

                    public void setCaseMain(String caseMain) {
                        this.caseMain = caseMain;
                    }

                    public String getCaseAlong() {
                        return caseAlong;
                    }

                    public void setCaseAlong(String caseAlong) {
                        this.caseAlong = caseAlong;
                    }
                }

            }

            public static class DoctorMapBean {
            }

            /**
             * One question entry in the result list. Identifiers are a mix of String (id,
             * questionId), int (refQuestionId) and long (partId), so comparisons across them need
             * conversion.
             */
            public static class ResultMainListBean {

                /**
                 * A String here, while SymptomOptionsBean holds isMain as int, so the same flag
                 * needs a conversion when copied between the two.
                 */
                private String isMain;
                /**
                 * An int, so an absent reference reads as 0.
                 */
                private int refQuestionId;
                /**
                 * Null until set; each element carries its own treeLevel, isMain and further
                 * reference list.
                 */
                private List<SymptomOptionsBean> symptomOptions;

                /**
                 * id and questionId are separate strings, and nothing here requires them to differ
                 * or to match.
                 */
                private String id;
                private String questionId;
                /**
                 * No range is enforced, so any int, including negatives, is stored.
                 */
                private int treeLevel;
                private String partName;
                private String questionName;
                /**
                 * Stored only; the order of resultMainList is not changed by this value, so a
                 * caller wanting sorted output must sort by sortId itself.
                 */
                private int sortId;
                private String questionType;
                /**
                 * A long id beside a String name, with nothing tying the two together.
                 */
                private long partId;
                private String questionDesc;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public int getRefQuestionId() {
                    return refQuestionId;
                }

                public void setRefQuestionId(int refQuestionId) {
                    this.refQuestionId = refQuestionId;
                }

                public String getQuestionId() {
                    return questionId;
                }

                public void setQuestionId(String questionId) {
                    this.questionId = questionId;
                }

                public int getTreeLevel() {
                    return treeLevel;
                }

                public void setTreeLevel(int treeLevel) {
                    this.treeLevel = treeLevel;
                }

                public String getPartName() {
                    return partName;
                }

                public void setPartName(String partName) {
                    this.partName = partName;
                }

                public String getQuestionName() {
                    return questionName;
                }

                public void setQuestionName(String questionName) {
                    this.questionName = questionName;
                }

                public int getSortId() {
                    return sortId;
                }

                public void setSortId(int sortId) {
                    this.sortId = sortId;
                }

                public String getQuestionType() {
                    return questionType;
                }

                public void setQuestionType(String questionType) {
                    this.questionType = questionType;
                }

                public long getPartId() {
                    return partId;
                }

                public void setPartId(long partId) {
                    this.partId = partId;
                }

                public String getIsMain() {
                    return isMain;
                }

                public void setIsMain(String isMain) {
                    this.isMain = isMain;
                }

                public String getQuestionDesc() {
                    return questionDesc;
                }

                public void setQuestionDesc(String questionDesc) {
                    this.questionDesc = questionDesc;
                }
                /**
                 * Returns the live list, so edits through the result change this bean's options.
                 */
                public List<SymptomOptionsBean> getSymptomOptions() {
                    return symptomOptions;
                }

                public void setSymptomOptions(List<SymptomOptionsBean> symptomOptions) {
                    this.symptomOptions = symptomOptions;
                }

                /**
                 * One answer option of a question. Its isAttachment is a String and its isMain an
                 * int, the reverse of the types used for the same names in the classes above.
                 */
                public static class SymptomOptionsBean {

                    private String id;
                    private String optionId;
                    private String optionName;
                    /**
                     * Independent of the parent question's treeLevel; nothing checks that the two
                     * levels relate.
                     */
                    private int treeLevel;
                    private String isAttachment;

                    private int isMain;
                    private String optionDesc;
                    /**
                     * A wildcard list, so elements are read as Object and only null can be added
                     * through this type.
                     */
                    private List<?> refQuestionList;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getOptionId() {
                        return optionId;
                    }

                    public void setOptionId(String optionId) {
                        this.optionId = optionId;
                    }

                    public String getOptionName() {
                        return optionName;
                    }

                    public void setOptionName(String optionName) {
                        this.optionName = optionName;
                    }

                    public int getTreeLevel() {
                        return treeLevel;
                    }

                    public void setTreeLevel(int treeLevel) {
                        this.treeLevel = treeLevel;
                    }

                    public String getIsAttachment() {
                        return isAttachment;
                    }

                    public void setIsAttachment(String isAttachment) {
                        this.isAttachment = isAttachment;
                    }

                    public int getIsMain() {
                        return isMain;
                    }

                    public void setIsMain(int isMain) {
                        this.isMain = isMain;
                    }

                    public String getOptionDesc() {
                        return optionDesc;
                    }

                    public void setOptionDesc(String optionDesc) {
                        this.optionDesc = optionDesc;
                    }


                    /**
                     * Returns the stored list or null, without copying.
                     */
                    public List<?> getRefQuestionList() {
                        return refQuestionList;
                    }

                    public void setRefQuestionList(List<?> refQuestionList) {
                        this.refQuestionList = refQuestionList;
                    }
                }
            }
        }
    }
}
