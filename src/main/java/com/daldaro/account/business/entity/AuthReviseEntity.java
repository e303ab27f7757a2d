/*
 * Plain data holder for the result of the customer API's getAuthRevise call: a list of
 * DataListBean records, each carrying its own AttListBean list. No method validates, converts or
 * copies anything; each accessor reads or writes exactly one field, and list accessors hand over
 * the same reference. AuthInfoActivity reads only data_list and the state of its first element.
 * Unset int and long fields read as 0 and unset String and List fields as null, so callers must
 * allow for both.
 */
package com.daldaro.account.business.entity;

import java.util.List;

public class AuthReviseEntity {

    /**
     * May be null or empty; AuthInfoActivity checks it with CollectionUtil.isEmpty before reading
     * index 0, and records after the first are never consulted there.
     */
    private List<DataListBean> data_list;

    /**
     * Returns the stored list itself, not a copy, or null when nothing was set.
     */
    public List<DataListBean> getData_list() {
        return data_list;
    }

    /**
     * Stores the caller's list itself, so later edits to that list are visible through
     * getData_list.
     */
    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    /**
     * One record; most attributes appear twice, as a plain field such as fullName and an
     * update-prefixed field such as updateFullName, and nothing here keeps the two in step or
     * checks which one is filled.
     */
    public static class DataListBean {
        /**
         * id is an int, while reviseId and customerId are longs here but Strings in AttListBean,
         * so matching an attachment to its record needs a conversion, e.g. String.valueOf(42L)
         * equals "42".
         */
        private int id ;
        private long reviseId;
        /**
         * Kept as raw text; no date format is checked or parsed in this class.
         */
        private String createTime;
        private long customerId;
        /**
         * Stored as an int, so no range is enforced.
         */
        private int isValid;
        private String updateFullName;
        private String updateSex;
        /**
         * updateSexId sits beside the String updateSex, as sexId does beside sex; the class does
         * not derive one from the other.
         */
        private int updateSexId;
        private String updateBirthday ;
        /**
         * updateWorkplaceType and updateWorkplaceId are ints beside the String updateWorkplace;
         * nothing ties the id to the name.
         */
        private int updateWorkplaceType;
        private String updateWorkplace;
        private int updateWorkplaceId;
        private String updatePlatformId;
        private String updateMedicalTitle;
        private String updateAreasExpertise;
        private int sendSiteId;
        private String approvalTime;
        /**
         * Read by AuthInfoActivity: 0 shows the in-progress hint and stores true under
         * "is_Apply_Updating", any other value shows the request-changes image; a record whose
         * state was never set reports 0 and so counts as in progress.
         */
        private int state;
        /**
         * Null when not set; AuthInfoActivity does not read it.
         */
        private List<AttListBean> attList;

        /**
         * ids, page, pageSize and maxResult are Strings while firstResult and sortType are ints,
         * so arithmetic across them requires parsing first, e.g. Integer.parseInt("2") *
         * Integer.parseInt("10") gives 20.
         */
        private String ids;
        private String page;
        private String pageSize;
        private int firstResult;
        private String maxResult;
        private int sortType;
        /**
         * The plain counterparts of the update-prefixed fields above, with the same types
         * pairwise.
         */
        private String fullName;
        private String sex;
        private int sexId;
        /**
         * Like updateBirthday, held as unparsed text.
         */
        private String birthday ;
        private int workplaceType;
        private String workplace;
        private int workplaceId;
        private String platformId;
        private String medicalTitle;
        private String areasExpertise;

        /**
         * Accessors below follow no field order; each pair touches only its own field and accepts
         * any value, including null for Strings.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the plain birthday text, not updateBirthday; the two are set separately.
         */
        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }


        public String getUpdateMedicalTitle() {
            return updateMedicalTitle;
        }

        public void setUpdateMedicalTitle(String updateMedicalTitle) {
            this.updateMedicalTitle = updateMedicalTitle;
        }

        public int getSendSiteId() {
            return sendSiteId;
        }

        public void setSendSiteId(int sendSiteId) {
            this.sendSiteId = sendSiteId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUpdateAreasExpertise() {
            return updateAreasExpertise;
        }

        public void setUpdateAreasExpertise(String updateAreasExpertise) {
            this.updateAreasExpertise = updateAreasExpertise;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        public int getUpdateSexId() {
            return updateSexId;
        }

        public void setUpdateSexId(int updateSexId) {
            this.updateSexId = updateSexId;
        }

        /**
         * Returns the stored value with no mapping; interpreting 0 versus other values is left to
         * the caller.
         */
        public int getState() {
            return state;
        }

        /**
         * Any int is accepted; AuthInfoActivity's switch sends every value other than 0 to the
         * request-changes branch.
         */
        public void setState(int state) {
            this.state = state;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getMaxResult() {
            return maxResult;
        }

        public void setMaxResult(String maxResult) {
            this.maxResult = maxResult;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUpdateBirthday() {
            return updateBirthday;
        }

        public void setUpdateBirthday(String updateBirthday) {
            this.updateBirthday = updateBirthday;
        }

        /**
         * Returns a long, unlike AttListBean.getCustomerId, which returns a String.
         */
        public long getCustomerId() {
            return customerId;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getSexId() {
            return sexId;
        }

        public void setSexId(int sexId) {
            this.sexId = sexId;
        }

        public String getUpdateWorkplace() {
            return updateWorkplace;
        }

        public void setUpdateWorkplace(String updateWorkplace) {
            this.updateWorkplace = updateWorkplace;
        }

        public int getUpdateWorkplaceType() {
            return updateWorkplaceType;
        }

        public void setUpdateWorkplaceType(int updateWorkplaceType) {
            this.updateWorkplaceType = updateWorkplaceType;
        }

        public String getApprovalTime() {
            return approvalTime;
        }

        public void setApprovalTime(String approvalTime) {
            this.approvalTime = approvalTime;
        }

        /**
         * A long here; AttListBean.getReviseId returns a String.
         */
        public long getReviseId() {
            return reviseId;
        }

        public void setReviseId(long reviseId) {
            this.reviseId = reviseId;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getUpdateFullName() {
            return updateFullName;
        }

        public void setUpdateFullName(String updateFullName) {
            this.updateFullName = updateFullName;
        }

        public String getPlatformId() {
            return platformId;
        }

        public void setPlatformId(String platformId) {
            this.platformId = platformId;
        }

        public int getWorkplaceType() {
            return workplaceType;
        }

        public void setWorkplaceType(int workplaceType) {
            this.workplaceType = workplaceType;
        }

        public String getAreasExpertise() {
            return areasExpertise;
        }

        public void setAreasExpertise(String areasExpertise) {
            this.areasExpertise = areasExpertise;
        }

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public int getWorkplaceId() {
            return workplaceId;
        }

        public void setWorkplaceId(int workplaceId) {
            this.workplaceId = workplaceId;
        }

        public String getMedicalTitle() {
            return medicalTitle;
        }

        public void setMedicalTitle(String medicalTitle) {
            this.medicalTitle = medicalTitle;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        /**
         * Reads as 0 when never set.
         */
        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public int getUpdateWorkplaceId() {
            return updateWorkplaceId;
        }

        public void setUpdateWorkplaceId(int updateWorkplaceId) {
            this.updateWorkplaceId = updateWorkplaceId;
        }

        public String getUpdatePlatformId() {
            return updatePlatformId;
        }

        public void setUpdatePlatformId(String updatePlatformId) {
            this.updatePlatformId = updatePlatformId;
        }

        public String getUpdateSex() {
            return updateSex;
        }

        public void setUpdateSex(String updateSex) {
            this.updateSex = updateSex;
        }

        /**
         * Returns the stored list itself, or null if none was set.
         */
        public List<AttListBean> getAttList() {
            return attList;
        }

        /**
         * Stores the given list without copying it.
         */
        public void setAttList(List<AttListBean> attList) {
            this.attList = attList;
        }

        /**
         * One attachment entry; attCode, attType, attFormat and attPath each have an
         * update-prefixed partner, while attPositionType and sortId, among others, have none, and
         * AuthInfoActivity reads none of these fields.
         */
        public static class AttListBean {
            private String attCode;
            /**
             * customerId and reviseId are Strings here, unlike the long fields of the enclosing
             * record; no link to the parent record is enforced.
             */
            private String customerId;
            private int sortId;
            private String page;
            private int isValid;
            private String reviseId;
            private String createTime;
            private int id;
            private String updateAttCode;
            private int firstResult;
            private int sortType;
            private String ids;
            private String maxResult;
            private String pageSize;
            private int sendSiteId;
            /**
             * attType and updateAttType are ints while the format and path fields beside them are
             * Strings; none is validated.
             */
            private int attType;
            private String attFormat;
            private int updateAttType;
            private int attPositionType;
            private String updateAttFormat;
            private String updateAttPath;
            private String attPath;

            /**
             * Returns the String form as stored; compare it with a parent record's long reviseId
             * only after converting one side.
             */
            public String getReviseId() {
                return reviseId;
            }

            public void setReviseId(String reviseId) {
                this.reviseId = reviseId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getSendSiteId() {
                return sendSiteId;
            }

            public void setSendSiteId(int sendSiteId) {
                this.sendSiteId = sendSiteId;
            }

            public String getAttCode() {
                return attCode;
            }

            public void setAttCode(String attCode) {
                this.attCode = attCode;
            }

            public int getFirstResult() {
                return firstResult;
            }

            public void setFirstResult(int firstResult) {
                this.firstResult = firstResult;
            }

            /**
             * A single String, not a list; any splitting is left to the caller.
             */
            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public String getPageSize() {
                return pageSize;
            }

            public void setPageSize(String pageSize) {
                this.pageSize = pageSize;
            }

            public String getUpdateAttCode() {
                return updateAttCode;
            }

            public void setUpdateAttCode(String updateAttCode) {
                this.updateAttCode = updateAttCode;
            }

            public String getAttFormat() {
                return attFormat;
            }

            public void setAttFormat(String attFormat) {
                this.attFormat = attFormat;
            }

            public int getAttType() {
                return attType;
            }

            public void setAttType(int attType) {
                this.attType = attType;
            }

            public String getUpdateAttPath() {
                return updateAttPath;
            }

            public void setUpdateAttPath(String updateAttPath) {
                this.updateAttPath = updateAttPath;
            }

            public String getMaxResult() {
                return maxResult;
            }

            public void setMaxResult(String maxResult) {
                this.maxResult = maxResult;
            }

            public String getUpdateAttFormat() {
                return updateAttFormat;
            }

            public void setUpdateAttFormat(String updateAttFormat) {
                this.updateAttFormat = updateAttFormat;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Path text is returned as stored; nothing checks that it is non-empty or well formed.
             */
            public String getAttPath() {
                return attPath;
            }

            public void setAttPath(String attPath) {
                this.attPath = attPath;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public String getPage() {
                return page;
            }

            public void setPage(String page) {
                this.page = page;
            }

            /**
             * Reads as 0 when never set, as do all int fields here.
             */
            public int getAttPositionType() {
                return attPositionType;
            }

            public void setAttPositionType(int attPositionType) {
                this.attPositionType = attPositionType;
            }

            public int getSortType() {
                return sortType;
            }

            public void setSortType(int sortType) {
                this.sortType = sortType;
            }

            public int getUpdateAttType() {
                return updateAttType;
            }

            public void setUpdateAttType(int updateAttType) {
                this.updateAttType = updateAttType;
            }

            /**
             * Stored as an int like DataListBean.isValid; no range is enforced.
             */
            public int getIsValid() {
                return isValid;
            }

            /**
             * Any int is stored unchanged.
             */
            public void setIsValid(int isValid) {
                this.isValid = isValid;
            }
        }
    }
}
