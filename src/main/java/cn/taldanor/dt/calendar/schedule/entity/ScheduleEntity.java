/*
 * Models a paged schedule response: a page wrapper holding the total count, page number and page
 * size, all as strings, plus a list of DataListBean entries. Each entry holds one schedule's
 * fields as strings, two attachment lists (one of VoiceListBean, one of ImageListBean) and an
 * ArrayList<String> named deletePictureList. Every member is a plain getter or setter over one
 * field, with no validation, defaults or copying, so any field stays null until it is set.
 */
package cn.taldanor.dt.calendar.schedule.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The wrapper does not implement Serializable, unlike its nested beans, so Java serialization of a
 * whole page fails with NotSerializableException while single entries can be serialized.
 */
public class ScheduleEntity {

    /**
     * Counts are kept as text, so nothing here checks that they are numeric or non-negative. A
     * caller that needs arithmetic must parse them and handle null or malformed values itself.
     */
    private String totalCount;
    private String pageNo;
    private String pageSize;
    /**
     * The getter hands back the stored list reference itself, so changes made through it are seen
     * by this object. It is null rather than empty until a list is set.
     */
    private List<DataListBean> dataList;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Implements Serializable, as do both nested attachment types. Serializing an entry also needs
     * the runtime lists assigned to videoList and pictureList to be serializable, because those
     * fields are declared only as List.
     */
    public static class DataListBean implements Serializable{

        private String scheduleId;
        private String schedulePriority;
        private String scheduleTime;
        private String scheduleTitle;
        private String positionName;
        private String scheduleDetail;
        private String scheduleStatus;
        private String remindTime;
        private String scheduleType;
        private String caseName;
        private String caseId;
        /**
         * Holds VoiceListBean elements, each a voiceUrl and voiceId pair.
         */
        private List<VoiceListBean> videoList;
        private List<ImageListBean> pictureList;
        /**
         * Declared as the concrete ArrayList rather than List, so its setter only accepts an
         * ArrayList and the field's declared type is already serializable.
         */
        private ArrayList<String> deletePictureList;

        public String getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public String getSchedulePriority() {
            return schedulePriority;
        }

        public void setSchedulePriority(String schedulePriority) {
            this.schedulePriority = schedulePriority;
        }

        public String getScheduleTime() {
            return scheduleTime;
        }

        public void setScheduleTime(String scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        public String getScheduleTitle() {
            return scheduleTitle;
        }

        public void setScheduleTitle(String scheduleTitle) {
            this.scheduleTitle = scheduleTitle;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getScheduleDetail() {
            return scheduleDetail;
        }

        public void setScheduleDetail(String scheduleDetail) {
            this.scheduleDetail = scheduleDetail;
        }

        public String getScheduleStatus() {
            return scheduleStatus;
        }

        public void setScheduleStatus(String scheduleStatus) {
            this.scheduleStatus = scheduleStatus;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public String getScheduleType() {
            return scheduleType;
        }

        public void setScheduleType(String scheduleType) {
            this.scheduleType = scheduleType;
        }

        public String getCaseName() {
            return caseName;
        }

        public void setCaseName(String caseName) {
            this.caseName = caseName;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public List<VoiceListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VoiceListBean> videoList) {
            this.videoList = videoList;
        }

        public List<ImageListBean> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<ImageListBean> pictureList) {
            this.pictureList = pictureList;
        }

        /**
         * Returns the stored list without copying, so mutating it changes this entry.
         */
        public ArrayList<String> getDeletePictureList() {
            return deletePictureList;
        }

        public void setDeletePictureList(ArrayList<String> deletePictureList) {
            this.deletePictureList = deletePictureList;
        }


        /**
         * Image attachment record. The width, height and playTime values are strings with no unit
         * or range enforced here, so display code must parse them.
         */
        public static class ImageListBean implements Serializable{
            private String id;
            private String scheduleAttWidth;
            private String dynaHeight;
            private String playTime;
            private String dynaWidth;
            private String scheduleAttHeight;
            private String scheduleAttType;
            private String scheduleAttUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getScheduleAttWidth() {
                return scheduleAttWidth;
            }

            public void setScheduleAttWidth(String scheduleAttWidth) {
                this.scheduleAttWidth = scheduleAttWidth;
            }

            public String getDynaHeight() {
                return dynaHeight;
            }

            public void setDynaHeight(String dynaHeight) {
                this.dynaHeight = dynaHeight;
            }

            public String getPlayTime() {
                return playTime;
            }

            public void setPlayTime(String playTime) {
                this.playTime = playTime;
            }

            public String getDynaWidth() {
                return dynaWidth;
            }

            public void setDynaWidth(String dynaWidth) {
                this.dynaWidth = dynaWidth;
            }

            public String getScheduleAttHeight() {
                return scheduleAttHeight;
            }

            public void setScheduleAttHeight(String scheduleAttHeight) {
                this.scheduleAttHeight = scheduleAttHeight;
            }

            public String getScheduleAttType() {
                return scheduleAttType;
            }

            public void setScheduleAttType(String scheduleAttType) {
                this.scheduleAttType = scheduleAttType;
            }

            public String getScheduleAttUrl() {
                return scheduleAttUrl;
            }

            public void setScheduleAttUrl(String scheduleAttUrl) {
                this.scheduleAttUrl = scheduleAttUrl;
            }
        }

        /**
         * Voice attachment record with just a URL and an id, both unchecked strings.
         */
        public static class VoiceListBean implements Serializable{
            private String voiceUrl;
            private String voiceId;

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getVoiceId() {
                return voiceId;
            }

            public void setVoiceId(String voiceId) {
                this.voiceId = voiceId;
            }
        }
    }
}
