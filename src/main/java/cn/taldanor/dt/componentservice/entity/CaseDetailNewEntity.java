/*
 * Holds a case-detail payload mapped from JSON: a list of case records, each with patient details,
 * history fields, physical measurements, triage and specialty sections, and picture, video and
 * file attachment lists. Most members are plain fields with accessors. The logic sits in a few
 * getters on the record type that reshape attachments for display. getPictureList turns raw
 * picture attachments into a cached list of PhotoWallModel items, and getCaseMultilMediaBeans
 * groups those pictures into one entry and the videos and files into another.
 * CaseMultilMediaBean.setVideoList flattens videos and files into one CaseVideoAndPdf list, and
 * both grouping getters use it.
 */
package cn.taldanor.dt.componentservice.entity;

import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer wrapper whose records sit in dataList. With Gson's default field naming, a JSON body that
 * keeps its records under a "dataList" key maps onto this type.
 */
public class CaseDetailNewEntity {

    /**
     * Left null until it is set or filled. Nothing here creates an empty list, so callers should
     * check for null before iterating.
     */
    private java.util.List<DataListBean> dataList;

    public java.util.List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(java.util.List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One record per entry in dataList. Scalar fields map to payload keys by field name, except
     * moblie, whose key is given by its annotation. The attachment getters further down build
     * display lists from caseAttList, videoAttList and fileAttList rather than reading stored
     * values.
     */
    public static class DataListBean {

        private String personalHistory;
        private String caseAlong;
        private String familyHistory;
        private String patientName;
        /**
         * The nested objects physical, triageMap, caseHistory, specialtyMap and presentHistory are
         * each null when the payload omits them, so callers must null-check before reading their
         * fields.
         */
        private PhysicalBean physical;
        /**
         * Height, weight and bmi are kept as strings exactly as received. Nothing here parses them
         * or derives bmi from the other two.
         */
        private String height;
        private TriageMapBean triageMap;
        private String takeMedicine;
        private CaseHistoryBean caseHistory;
        /**
         * Numeric fields such as sexId, age and the five flag fields default to 0 when the payload
         * omits them, so a stored 0 cannot be told apart from an absent value.
         */
        private int sexId;
        private String weight;
        private String provinceId;
        private String districtId;
        private SpecialtyMapBean specialtyMap;
        private String city;
        private String bmi;
        private String district;
        private String caseCategory;
        private PresentHistoryBean presentHistory;
        private String sexName;
        private int age;
        /**
         * Raw picture attachments. getPictureList builds its display models from this list and
         * reads only createTime and caseAttUrl from each entry.
         */
        private ArrayList<CaseAttListBean> caseAttList;
        /**
         * Cache filled lazily by getPictureList, not by setCaseAttList. It has no setter, so apart
         * from getPictureList it can only be filled by the deserializer when the payload carries a
         * key of the same name.
         */
        private ArrayList<PhotoWallModel> pictureModelList;
        /**
         * videoAttList has no public getter. In the shown code it is read only by
         * getCaseMultilMediaBeans and getCasePdfAndVideo, which also read fileAttList.
         */
        private ArrayList<VideoAttListBean> videoAttList;
        private ArrayList<FileAttListBean> fileAttList;
        private int patientRelationId;
        private ArrayList<CaseMultilMediaBean> mCaseMultilMediaBeans;
        private String remark;

        private String caseMain;

        private String caseProperties;
        private int caseType;

        private String cityId;
        private String province;

        /**
         * caseTime and the attachment createTime values are plain strings. Nothing here parses or
         * compares them, so any ordering comes from list order alone.
         */
        private String caseTime;

        private String homeAddress;

        private String nation;
        private String nativeDistrict;
        private String nativeCity;
        private String nativeProvince;
        private String workplace;
        private String isMarriage;
        private int presentFlag;
        private int caseFlag;
        private int triageFlag;
        private int physicalFlag;
        private int specialtyFlag;
        private String treatmentHospital;
        private  String patientId;

        private String descriptionDisease;
        private String needHelp;
        /**
         * Gson reads and writes this field under the JSON key "mobile". The accessors keep the
         * field's own spelling, so callers use getMoblie and setMoblie.
         */
        @SerializedName("mobile")
        private String moblie;//手机号码


        public String getDescriptionDisease() {
            return descriptionDisease;
        }

        public void setDescriptionDisease(String descriptionDisease) {
            this.descriptionDisease = descriptionDisease;
        }

        public int getPatientRelationId() {
            return patientRelationId;
        }

        public void setPatientRelationId(int patientRelationId) {
            this.patientRelationId = patientRelationId;
        }

        public String getNeedHelp() {
            return needHelp;
        }

        public void setNeedHelp(String needHelp) {
            this.needHelp = needHelp;
        }

        public String getMoblie() {
            return moblie;
        }

        public void setMoblie(String moblie) {
            this.moblie = moblie;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getNativeProvince() {
            return nativeProvince;
        }

        public void setNativeProvince(String nativeProvince) {
            this.nativeProvince = nativeProvince;
        }

        public String getNativeDistrict() {
            return nativeDistrict;
        }

        public void setNativeDistrict(String nativeDistrict) {
            this.nativeDistrict = nativeDistrict;
        }

        public String getNativeCity() {
            return nativeCity;
        }

        public void setNativeCity(String nativeCity) {
            this.nativeCity = nativeCity;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getIsMarriage() {
            return isMarriage;
        }

        public void setIsMarriage(String isMarriage) {
            this.isMarriage = isMarriage;
        }

        public int getPresentFlag() {
            return presentFlag;
        }

        public void setPresentFlag(int presentFlag) {
            this.presentFlag = presentFlag;
        }

        public int getCaseFlag() {
            return caseFlag;
        }

        public void setCaseFlag(int caseFlag) {
            this.caseFlag = caseFlag;
        }

        public int getTriageFlag() {
            return triageFlag;
        }

        public void setTriageFlag(int triageFlag) {
            this.triageFlag = triageFlag;
        }

        public int getPhysicalFlag() {
            return physicalFlag;
        }

        public void setPhysicalFlag(int physicalFlag) {
            this.physicalFlag = physicalFlag;
        }

        public int getSpecialtyFlag() {
            return specialtyFlag;
        }

        public void setSpecialtyFlag(int specialtyFlag) {
            this.specialtyFlag = specialtyFlag;
        }

        public String getTreatmentHospital() {
            return treatmentHospital;
        }

        public void setTreatmentHospital(String treatmentHospital) {
            this.treatmentHospital = treatmentHospital;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCaseMain() {
            return caseMain;
        }

        public void setCaseMain(String caseMain) {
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

        public PresentHistoryBean getPresentHistory() {
            return presentHistory;
        }

        public void setPresentHistory(PresentHistoryBean presentHistory) {
            this.presentHistory = presentHistory;
        }

        public int getCaseType() {
            return caseType;
        }

        public void setCaseType(int caseType) {
            this.caseType = caseType;
        }

        public String getCaseProperties() {
            return caseProperties;
        }

        public void setCaseProperties(String caseProperties) {
            this.caseProperties = caseProperties;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public CaseHistoryBean getCaseHistory() {
            return caseHistory;
        }

        public void setCaseHistory(CaseHistoryBean caseHistory) {
            this.caseHistory = caseHistory;
        }

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public String getCaseTime() {
            return caseTime;
        }

        public void setCaseTime(String caseTime) {
            this.caseTime = caseTime;
        }

        public String getCaseAlong() {
            return caseAlong;
        }

        public void setCaseAlong(String caseAlong) {
            this.caseAlong = caseAlong;
        }

        public String getFamilyHistory() {
            return familyHistory;
        }

        public void setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
        }

        public PhysicalBean getPhysical() {
            return physical;
        }

        public void setPhysical(PhysicalBean physical) {
            this.physical = physical;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public TriageMapBean getTriageMap() {
            return triageMap;
        }

        public void setTriageMap(TriageMapBean triageMap) {
            this.triageMap = triageMap;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getTakeMedicine() {
            return takeMedicine;
        }

        public void setTakeMedicine(String takeMedicine) {
            this.takeMedicine = takeMedicine;
        }

        public int getSexId() {
            return sexId;
        }

        public void setSexId(int sexId) {
            this.sexId = sexId;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public SpecialtyMapBean getSpecialtyMap() {
            return specialtyMap;
        }

        public void setSpecialtyMap(SpecialtyMapBean specialtyMap) {
            this.specialtyMap = specialtyMap;
        }

        public String getPersonalHistory() {
            return personalHistory;
        }

        public void setPersonalHistory(String personalHistory) {

            this.personalHistory = personalHistory;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCaseCategory() {
            return caseCategory;
        }

        public void setCaseCategory(String caseCategory) {
            this.caseCategory = caseCategory;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }


        public ArrayList<CaseAttListBean> getCaseAttList() {
            return caseAttList;
        }

        /**
         * Replacing this list after getPictureList has run does not refresh the cached picture
         * models, because pictureModelList is rebuilt only while it is still null.
         */
        public void setCaseAttList(ArrayList<CaseAttListBean> caseAttList) {
            this.caseAttList = caseAttList;
        }

        /**
         * On the first call, builds one PhotoWallModel per entry of caseAttList and keeps the
         * result in pictureModelList. Later calls return that same list object, so changes callers
         * make to it persist and are seen by getCaseMultilMediaBeans. It never returns null: with
         * no caseAttList the cached list is empty. For example, two attachments give a two-item
         * list whose items carry each attachment's createTime and caseAttUrl in the same order.
         */
        public ArrayList<PhotoWallModel> getPictureList() {

            // The null test is the cache guard, and an empty list counts as built. A record that
            // had no attachments on the first call therefore keeps an empty list even if
            // caseAttList is set later.
            if (pictureModelList == null) {
                pictureModelList = new ArrayList<>();
                if (caseAttList != null) {
                    for (CaseAttListBean mCaseAttListBean : caseAttList) {
                        // Every model built here gets the same fixed state: upload status -1,
                        // marked as a network picture, and delete hidden. Only the time and URL
                        // differ between items.
                        PhotoWallModel model = new PhotoWallModel();
                        model.setUploadStatus(-1);//!!!注意状态
                        model.setNetPict(true);
                        model.setCreateTime(mCaseAttListBean.getCreateTime());
                        model.setPhotoNetUrl(mCaseAttListBean.getCaseAttUrl());
                        model.setShowDelete(false);
                        pictureModelList.add(model);
                    }
                }
            }
            return pictureModelList;
        }

        public void setVideoAttList(ArrayList<VideoAttListBean> videoAttList) {
            this.videoAttList = videoAttList;
        }

        public ArrayList<FileAttListBean> getFileAttList() {
            return fileAttList;
        }

        public void setFileAttList(ArrayList<FileAttListBean> fileAttList) {
            this.fileAttList = fileAttList;
        }

        /**
         * Builds a fresh list on every call, holding at most two groups in fixed order. The first
         * is a type "0" group wrapping the cached picture list, the second a type "1" group
         * holding videos and files together. Empty groups are left out, so the result may be empty
         * but is never null. Example: three pictures, two files and no videos give two groups. The
         * first has the three pictures and the first picture's createTime; the second has two
         * entries tagged "0".
         */
        public ArrayList<CaseMultilMediaBean> getCaseMultilMediaBeans() {

            // The result is never stored in a field, so callers that keep it will not see later
            // changes to the attachment lists.
            ArrayList<CaseMultilMediaBean> list = new ArrayList<>();
            // getPictureList is called several times here. The first call may build the cache, and
            // every later call returns the same object, so the size check and the stored list
            // agree.
            if (getPictureList() != null && getPictureList().size() > 0) {
                CaseMultilMediaBean mCaseMultilMediaBean = new CaseMultilMediaBean();
                mCaseMultilMediaBean.setPictureList(getPictureList());
                // The group time is taken from the first picture only. Order follows caseAttList,
                // so nothing here picks the earliest or latest time.
                mCaseMultilMediaBean.setCreateTime(getPictureList().get(0).getCreateTime());
                // The group type is a string, not an int, so readers must compare it against "0"
                // and "1" as strings.
                mCaseMultilMediaBean.setType("0");
                list.add(mCaseMultilMediaBean);
            }
            // One group covers both videos and files. It is added when either list has an entry,
            // so a record with only files still gets a type "1" group. This group's createTime is
            // never set here and stays null.
            if ((videoAttList != null && videoAttList.size() > 0) || (fileAttList != null && fileAttList.size() > 0)) {
                CaseMultilMediaBean mCaseMultilMediaBean = new CaseMultilMediaBean();
                // The group is new, so setVideoList starts from a null list and adds each
                // attachment exactly once.
                mCaseMultilMediaBean.setVideoList(videoAttList, fileAttList);
                mCaseMultilMediaBean.setType("1");
                list.add(mCaseMultilMediaBean);
            }
            return list;
        }

        /**
         * Returns the flattened video and file entries without grouping. It uses a new
         * CaseMultilMediaBean on each call, so repeated calls do not pile up duplicates. The
         * result is never null, because setVideoList always creates the list, and it is empty when
         * both attachment lists are null or empty.
         */
        public ArrayList<CaseMultilMediaBean.CaseVideoAndPdf> getCasePdfAndVideo() {
            CaseMultilMediaBean mCaseMultilMediaBean = new CaseMultilMediaBean();
            mCaseMultilMediaBean.setVideoList(videoAttList, fileAttList);
            return mCaseMultilMediaBean.getPdfList();
        }



        //按照时间每一次展示，可能有多张图片对应一个标题，也可能有多个视频或者pdf对应一个标题
        public static class CaseMultilMediaBean {
            /**
             * One display group. Type "0" marks a picture group that uses pictureList; type "1"
             * marks a video-and-file group that uses pdfOrVideoList. The grouping getter fills
             * only one of the two lists per group, so the other stays null.
             */
            private String createTime;
            private String type;
            /**
             * Holds the list object passed in, not a copy. From the grouping getter that is the
             * record's cached picture list, so edits through either reference show up in both.
             */
            private ArrayList<PhotoWallModel> pictureList; //图片和其描述
            /**
             * Created lazily by setVideoList and stays null if that method is never called on this
             * group.
             */
            private ArrayList<CaseVideoAndPdf> pdfOrVideoList;

            /**
             * Appends rather than replaces: the list is created only when still null, so calling
             * this twice on one group repeats every entry. Videos go in first, then files, each in
             * input order. For two videos and one file the list ends as video, video, file.
             */
            public void setVideoList(ArrayList<VideoAttListBean> videoAttListBean, ArrayList<FileAttListBean> fileAttListBean) {
                if(pdfOrVideoList == null) {
                    pdfOrVideoList = new ArrayList<>();
                }
                if (videoAttListBean != null && videoAttListBean.size() > 0) {
                    for (VideoAttListBean mVideoAttListBean : videoAttListBean) {
                        CaseVideoAndPdf mCaseVideoAndPdf = new CaseVideoAndPdf();
                        mCaseVideoAndPdf.setCreateTime(mVideoAttListBean.getCreateTime());
                        mCaseVideoAndPdf.setName(mVideoAttListBean.getCaseAttName());
                        // Videos are tagged "1" and files "0" in videoOrPdfType, matching the note
                        // on that field; readers tell the two kinds apart by this tag.
                        mCaseVideoAndPdf.setVideoOrPdfType("1");
                        mCaseVideoAndPdf.setVideoPlayTime(mVideoAttListBean.getPlayTime());
                        // pdfSize holds the attachment size for videos as well as files. The play
                        // time, id and thumbnail URL are copied for videos only.
                        mCaseVideoAndPdf.setPdfSize(mVideoAttListBean.getCaseAttSize());
                        mCaseVideoAndPdf.setId(mVideoAttListBean.getId());
                        mCaseVideoAndPdf.setVideoLogoUrl(mVideoAttListBean.getLogoUrl());
                        mCaseVideoAndPdf.setVideoOrPdfUrl(mVideoAttListBean.getCaseAttUrl());
                        pdfOrVideoList.add(mCaseVideoAndPdf);
                    }
                }
                if (fileAttListBean != null && fileAttListBean.size() > 0) {
                    for (FileAttListBean mFileAttListBean : fileAttListBean) {
                        CaseVideoAndPdf mCaseVideoAndPdf = new CaseVideoAndPdf();
                        mCaseVideoAndPdf.setCreateTime(mFileAttListBean.getCreateTime());
                        // File entries copy only time, name, size and URL, so their Id,
                        // videoLogoUrl and videoPlayTime stay null. The file's own id is not
                        // carried across.
                        mCaseVideoAndPdf.setVideoOrPdfType("0");
                        mCaseVideoAndPdf.setName(mFileAttListBean.getCaseAttName());
                        mCaseVideoAndPdf.setPdfSize(mFileAttListBean.getCaseAttSize());
                        mCaseVideoAndPdf.setVideoOrPdfUrl(mFileAttListBean.getCaseAttUrl());
                        pdfOrVideoList.add(mCaseVideoAndPdf);

                    }
                }
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public ArrayList<PhotoWallModel> getPictureList() {
                return pictureList;
            }

            public void setPictureList(ArrayList<PhotoWallModel> pictureList) {
                this.pictureList = pictureList;
            }

            /**
             * Returns null for a picture group, and for any group where setVideoList was never
             * called.
             */
            public ArrayList<CaseVideoAndPdf> getPdfList() {
                return pdfOrVideoList;
            }


            /**
             * One flattened video or file row. Which fields are filled depends on videoOrPdfType:
             * video rows carry play time, id and thumbnail URL, while file rows leave them null.
             */
            public static class CaseVideoAndPdf {
                /**
                 * The field name starts with a capital letter, so name-based mapping such as
                 * Gson's default sees the key "Id". The accessors are still getId and setId.
                 */
                private String Id;
                private String videoLogoUrl;
                private String videoOrPdfType;  // PDF 还是 video 1 表示video 0 表示pdf
                private String createTime;
                private String videoPlayTime;
                private String videoOrPdfUrl;
                private String name;
                private String pdfSize;

                public String getVideoPlayTime() {
                    return videoPlayTime;
                }

                public void setVideoPlayTime(String videoPlayTime) {
                    this.videoPlayTime = videoPlayTime;
                }

                public String getVideoOrPdfUrl() {
                    return videoOrPdfUrl;
                }

                public void setVideoOrPdfUrl(String videoOrPdfUrl) {
                    this.videoOrPdfUrl = videoOrPdfUrl;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public String getVideoLogoUrl() {
                    return videoLogoUrl;
                }

                public void setVideoLogoUrl(String videoLogoUrl) {
                    this.videoLogoUrl = videoLogoUrl;
                }

                public String getVideoOrPdfType() {
                    return videoOrPdfType;
                }

                public void setVideoOrPdfType(String videoOrPdfType) {
                    this.videoOrPdfType = videoOrPdfType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPdfSize() {
                    return pdfSize;
                }

                public void setPdfSize(String pdfSize) {
                    this.pdfSize = pdfSize;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }

        /**
         * One raw picture attachment. Only createTime and caseAttUrl feed getPictureList; the
         * size, sort and id fields are passed through for other readers. Nothing here sorts by
         * sortId, so picture order is the payload order.
         */
        public static class CaseAttListBean {
            private String createTime;
            private String dynaHeight;
            private String caseAttHeight;
            private String caseAttWidth;
            private int sortId;
            private int id;
            private String caseAttUrl;

            private String dynaWidth;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCaseAttHeight() {
                return caseAttHeight;
            }

            public void setCaseAttHeight(String caseAttHeight) {
                this.caseAttHeight = caseAttHeight;
            }

            public String getCaseAttWidth() {
                return caseAttWidth;
            }

            public void setCaseAttWidth(String caseAttWidth) {
                this.caseAttWidth = caseAttWidth;
            }

            public String getDynaWidth() {
                return dynaWidth;
            }

            public void setDynaWidth(String dynaWidth) {
                this.dynaWidth = dynaWidth;
            }

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCaseAttUrl() {
                return caseAttUrl;
            }

            public void setCaseAttUrl(String caseAttUrl) {
                this.caseAttUrl = caseAttUrl;
            }

            public String getDynaHeight() {
                return dynaHeight;
            }

            public void setDynaHeight(String dynaHeight) {
                this.dynaHeight = dynaHeight;
            }
        }

        /**
         * One raw video attachment. setVideoList copies its createTime, caseAttName, playTime,
         * caseAttSize, id, logoUrl and caseAttUrl into a CaseVideoAndPdf. message, caseAttType and
         * the status field are not copied.
         */
        public static class VideoAttListBean {
            private String message;
            private String id;
            private String createTime;
            private String caseAttType;
            private String playTime;
            private String caseAttUrl;
            private String caseAttName;
            private String logoUrl; //视频的缩略图
            private String caseAttSize;
            private String qiniuStatus;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCaseAttType() {
                return caseAttType;
            }

            public void setCaseAttType(String caseAttType) {
                this.caseAttType = caseAttType;
            }

            public String getPlayTime() {
                return playTime;
            }

            public void setPlayTime(String playTime) {
                this.playTime = playTime;
            }

            public String getCaseAttUrl() {
                return caseAttUrl;
            }

            public void setCaseAttUrl(String caseAttUrl) {
                this.caseAttUrl = caseAttUrl;
            }

            public String getCaseAttName() {
                return caseAttName;
            }

            public void setCaseAttName(String caseAttName) {
                this.caseAttName = caseAttName;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getCaseAttSize() {
                return caseAttSize;
            }

            public void setCaseAttSize(String caseAttSize) {
                this.caseAttSize = caseAttSize;
            }

            public String getQiniuStatus() {
                return qiniuStatus;
            }

            public void setQiniuStatus(String qiniuStatus) {
                this.qiniuStatus = qiniuStatus;
            }
        }

        /**
         * One raw file attachment. setVideoList copies its createTime, caseAttName, caseAttSize
         * and caseAttUrl. caseAttFormat and id are not copied, and the entry is tagged "0" without
         * checking caseAttFormat.
         */
        public static class FileAttListBean {
            private String caseAttFormat;
            private String caseAttName;
            private String caseAttSize;
            private String caseAttUrl;
            private String createTime;
            private String id;

            public String getCaseAttFormat() {
                return caseAttFormat;
            }

            public void setCaseAttFormat(String caseAttFormat) {
                this.caseAttFormat = caseAttFormat;
            }

            public String getCaseAttName() {
                return caseAttName;
            }

            public void setCaseAttName(String caseAttName) {
                this.caseAttName = caseAttName;
            }

            public String getCaseAttSize() {
                return caseAttSize;
            }

            public void setCaseAttSize(String caseAttSize) {
                this.caseAttSize = caseAttSize;
            }

            public String getCaseAttUrl() {
                return caseAttUrl;
            }

            public void setCaseAttUrl(String caseAttUrl) {
                this.caseAttUrl = caseAttUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Three string fields stored exactly as received, with no parsing or defaults. Each is
         * null when the payload leaves it out.
         */
        public static class SpecialtyMapBean {
            /**
             * muscleStrength :
             * activityState :
             * visualInspection :
             */
            private String muscleStrength;
            private String visualInspection;
            private String activityState;


            public String getMuscleStrength() {
                return muscleStrength;
            }

            public void setMuscleStrength(String muscleStrength) {
                this.muscleStrength = muscleStrength;
            }

            public String getVisualInspection() {
                return visualInspection;
            }

            public void setVisualInspection(String visualInspection) {
                this.visualInspection = visualInspection;
            }

            public String getActivityState() {
                return activityState;
            }

            public void setActivityState(String activityState) {
                this.activityState = activityState;
            }
        }

        /**
         * illnessId is a long, so a large numeric id fits without narrowing, and it reads as 0
         * when absent. remarkList stays null, not empty, when its key is missing.
         */
        public static class TriageMapBean {
            /**
             * remarkList : [{"id":"","remarkContent":""},{"id":"","remarkContent":""},{"id":"","remarkContent":""}]
             * illnessId : 6
             * illnessName : 膝关节关节痛
             */

            private long illnessId;
            private String illnessName;
            private List<RemarkListBean> remarkList;

            public long getIllnessId() {
                return illnessId;
            }

            public void setIllnessId(long illnessId) {
                this.illnessId = illnessId;
            }

            public String getIllnessName() {
                return illnessName;
            }

            public void setIllnessName(String illnessName) {
                this.illnessName = illnessName;
            }

            public List<RemarkListBean> getRemarkList() {
                return remarkList;
            }

            public void setRemarkList(List<RemarkListBean> remarkList) {
                this.remarkList = remarkList;
            }

            /**
             * One remark pairing an id with its text. Entries keep the payload's order inside
             * remarkList.
             */
            public static class RemarkListBean {
                /**
                 * id :
                 * remarkContent :
                 */
                private String remarkContent;
                private String id;

                public String getRemarkContent() {
                    return remarkContent;
                }

                public void setRemarkContent(String remarkContent) {
                    this.remarkContent = remarkContent;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Measurement values held as strings exactly as received, so units and number formats are
         * whatever the payload sends. Nothing here checks bloodPressureHigh against
         * bloodPressureLow or computes bodySurfaceArea.
         */
        public static class PhysicalBean {

            private String other;
            private String breathing;
            private String bloodPressureLow;
            /**
             * Capitalized field: name-based mapping such as Gson's default expects the key
             * "Pulse", not "pulse". The accessors are getPulse and setPulse.
             */
            private String Pulse;
            private String bloodPressureHigh;
            private String bodySurfaceArea;
            private String temperature;


            public String getOther() {
                return other;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public String getBreathing() {
                return breathing;
            }

            public void setBreathing(String breathing) {
                this.breathing = breathing;
            }

            public String getBloodPressureLow() {
                return bloodPressureLow;
            }

            public void setBloodPressureLow(String bloodPressureLow) {
                this.bloodPressureLow = bloodPressureLow;
            }

            public String getPulse() {
                return Pulse;
            }

            public void setPulse(String pulse) {
                Pulse = pulse;
            }

            public String getBloodPressureHigh() {
                return bloodPressureHigh;
            }

            public void setBloodPressureHigh(String bloodPressureHigh) {
                this.bloodPressureHigh = bloodPressureHigh;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public String getBodySurfaceArea() {
                return bodySurfaceArea;
            }

            public void setBodySurfaceArea(String bodySurfaceArea) {
                this.bodySurfaceArea = bodySurfaceArea;
            }
        }

        /**
         * History fields stored as strings. Each is null when the payload leaves it out, so
         * callers should not assume the filled values shown in the sample.
         */
        public static class CaseHistoryBean {
            /**
             * epidemic :
             * trauma :
             * allergy : 无
             * medicine : 无
             * operation : 无
             * illness : 无
             */


            private String epidemic;
            private String trauma;
            private String allergy;
            private String medicine;
            private String operation;
            private String illness;

            public String getTrauma() {
                return trauma;
            }

            public void setTrauma(String trauma) {
                this.trauma = trauma;
            }

            public String getEpidemic() {
                return epidemic;
            }

            public void setEpidemic(String epidemic) {
                this.epidemic = epidemic;
            }

            public String getAllergy() {
                return allergy;
            }

            public void setAllergy(String allergy) {
                this.allergy = allergy;
            }

            public String getMedicine() {
                return medicine;
            }

            public void setMedicine(String medicine) {
                this.medicine = medicine;
            }

            public String getOperation() {
                return operation;
            }

            public void setOperation(String operation) {
                this.operation = operation;
            }

            public String getIllness() {
                return illness;
            }

            public void setIllness(String illness) {
                this.illness = illness;
            }
        }

        /**
         * Three strings copied as received. Each is null when absent from the payload, and none is
         * trimmed or checked.
         */
        public static class PresentHistoryBean {
            /**
             * produceContent :
             * aggravateContent :
             * otherContent :
             */


            private String produceContent;
            private String aggravateContent;
            private String otherContent;

            public String getProduceContent() {
                return produceContent;
            }

            public void setProduceContent(String produceContent) {
                this.produceContent = produceContent;
            }

            public String getAggravateContent() {
                return aggravateContent;
            }

            public void setAggravateContent(String aggravateContent) {
                this.aggravateContent = aggravateContent;
            }

            public String getOtherContent() {
                return otherContent;
            }

            public void setOtherContent(String otherContent) {
                this.otherContent = otherContent;
            }
        }
    }
}
