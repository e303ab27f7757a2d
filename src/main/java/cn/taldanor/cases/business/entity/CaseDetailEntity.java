/*
 * Holds the decoded content of a case detail: a list of DataListBean records, each with patient
 * fields, history and diagnosis strings, nested beans for the present history, inspection,
 * physical and special sections, and a list of earlier case entries. Beyond plain field access,
 * the only logic is lazy. getCaseHistory creates an empty list on first read. The inspection,
 * physical and special beans turn their raw PictureListEntity records into PhotoWallModel objects
 * the first time getPictureList is called, and keep that result. The nested beans implement
 * Serializable; the outer wrapper does not.
 */
package cn.taldanor.cases.business.entity;

import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseDetailEntity {

    /**
     * Null until setDataList is called; getDataList returns it as is, with no empty-list fallback,
     * unlike getCaseHistory in the nested bean.
     */
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One case record. The primitive fields sexId, age, caseType and showType read as 0 when never
     * set, so 0 cannot be told apart from a missing value. Every String and bean field reads as
     * null, except caseHistory, whose getter never returns null.
     */
    public static class DataListBean implements Serializable {

        private String numbers;
        /**
         * Its accessors are spelled getNumerType and setNumerType, so code that finds properties
         * through accessor names sees this field under that spelling, not as numberType.
         */
        private String numberType;
        /**
         * *名字
         */
        private String patientName;
        /**
         * 性别
         */
        private int sexId;
        /**
         * 年龄
         */
        private int age;
        /**
         * 性别名称
         */
        private String sexName;
        /**
         * Kept as a String here, while ItemCaseEntity.DataListBean holds the patient id as a long,
         * so moving an id between the two needs explicit parsing or formatting.
         */
        private String patientId;
        /**
         * 过敏史
         */
        private String allergicHistory;
        /**
         * A second string held beside allergicHistory; the two are stored and returned separately
         * and nothing here merges them. familyHistoryCustomer and personalHistoryCustomer pair
         * with their fields the same way.
         */
        private String allergicHistoryCustomer;
        /**
         * 家族史
         */
        private String familyHistory;
        private String familyHistoryCustomer;

        /**
         * 个人史
         */
        private String personalHistory;
        private String personalHistoryCustomer;

        private String diagnosisContent;
        private String operationContent;
        private String supplementId;
        /**
         * An int here, whereas CaseHistoryBean.caseType is a String, so a value taken from one
         * must be converted before it is stored in the other.
         */
        private int caseType;
        /**
         * A separate String beside the caseMain bean field; setting one leaves the other
         * unchanged.
         */
        private String caseMainCustomer;
        private int showType;
        /**
         * 病例时间
         */
        private String caseTime;
        private String remark;

        /**
         * This field and the physical, inspection and presentHistory beans stay null until set, so
         * callers must check them before calling their getters, such as getPictureList.
         */
        private SpecialBean special;
        public String getSupplementId() {
            return supplementId;
        }

        public void setSupplementId(String supplementId) {
            this.supplementId = supplementId;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getNumerType() {
            return numberType;
        }

        public void setNumerType(String  numberType) {
            this.numberType = numberType;
        }

        public String getCaseMainCustomer() {
            return caseMainCustomer;
        }

        public void setCaseMainCustomer(String caseMainCustomer) {
            this.caseMainCustomer = caseMainCustomer;
        }

        public String getAllergicHistoryCustomer() {
            return allergicHistoryCustomer;
        }

        public void setAllergicHistoryCustomer(String allergicHistoryCustomer) {
            this.allergicHistoryCustomer = allergicHistoryCustomer;
        }

        public String getFamilyHistoryCustomer() {
            return familyHistoryCustomer;
        }

        public void setFamilyHistoryCustomer(String familyHistoryCustomer) {
            this.familyHistoryCustomer = familyHistoryCustomer;
        }

        public String getPersonalHistoryCustomer() {
            return personalHistoryCustomer;
        }

        public void setPersonalHistoryCustomer(String personalHistoryCustomer) {
            this.personalHistoryCustomer = personalHistoryCustomer;
        }

        public int getCaseType() {
            return caseType;
        }

        public void setCaseType(int caseType) {
            this.caseType = caseType;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        private PhysicalBean physical;

        public PhysicalBean getPhysical() {
            return physical;
        }

        public void setPhysical(PhysicalBean physical) {
            this.physical = physical;
        }

        public String getCaseTime() {
            return caseTime;
        }

        public void setCaseTime(String caseTime) {
            this.caseTime = caseTime;
        }

        /**
         * Typed as DataListBean.CaseMainBean, not as the same-named class nested in
         * PresentHistoryBean; the two share their fields but cannot be assigned to each other.
         */
        private CaseMainBean caseMain;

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

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        /**
         * 检查报告
         */
        private InspectionBean inspection;
        /**
         * 现病史
         */
        private PresentHistoryBean presentHistory;

        public InspectionBean getInspection() {
            return inspection;
        }

        public void setInspection(InspectionBean inspection) {
            this.inspection = inspection;
        }

        public PresentHistoryBean getPresentHistory() {
            return presentHistory;
        }

        public void setPresentHistory(PresentHistoryBean presentHistory) {
            this.presentHistory = presentHistory;
        }
        /**
         * Backing list for getCaseHistory; it may be null until the first read.
         */
        private ArrayList<CaseHistoryBean> caseHistory;

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getAllergicHistory() {
            return allergicHistory;
        }

        public void setAllergicHistory(String allergicHistory) {
            this.allergicHistory = allergicHistory;
        }

        public String getFamilyHistory() {
            return familyHistory;
        }

        public void setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
        }


        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        /**
         * Never returns null. A missing list is replaced by a new empty ArrayList that is stored
         * in the field, so items a caller adds to the returned list stay in this bean.
         */
        public ArrayList<CaseHistoryBean> getCaseHistory() {
            if(caseHistory==null)
            {
                caseHistory=new ArrayList<>();

            }
            return caseHistory;
        }

        /**
         * Passing null here is allowed; the next getCaseHistory call then creates a fresh empty
         * list in its place.
         */
        public void setCaseHistory(ArrayList<CaseHistoryBean> caseHistory) {
            this.caseHistory = caseHistory;
        }

        public int getSexId() {
            return sexId;
        }

        public void setSexId(int sexId) {
            this.sexId = sexId;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public SpecialBean getSpecial() {
            return special;
        }

        public void setSpecial(SpecialBean special) {
            this.special = special;
        }

        public String getDiagnosisContent() {
            return diagnosisContent;
        }

        public void setDiagnosisContent(String diagnosisContent) {
            this.diagnosisContent = diagnosisContent;
        }

        public String getPersonalHistory() {
            return personalHistory;
        }

        public void setPersonalHistory(String personalHistory) {
            this.personalHistory = personalHistory;
        }

        public String getOperationContent() {
            return operationContent;
        }

        public void setOperationContent(String operationContent) {
            this.operationContent = operationContent;
        }

        /**
         * One earlier case entry for the patient. All its fields, caseType included, are Strings,
         * and the case text sits in the nested MainContentBean rather than directly on the entry.
         */
        public static class CaseHistoryBean  implements Serializable {

            private String isCase;
            private String patientId;
            private String caseType;
            private String parentId;
            private String createTime;
            private String customerId;
            private String state;
            private String caseId;
            private MainContentBean mainContent;
            private String triageState;

            public String getIsCase() {
                return isCase;
            }

            public void setIsCase(String isCase) {
                this.isCase = isCase;
            }

            public String getPatientId() {
                return patientId;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public String getCaseType() {
                return caseType;
            }

            public void setCaseType(String caseType) {
                this.caseType = caseType;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }



            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getTriageState() {
                return triageState;
            }

            public void setTriageState(String triageState) {
                this.triageState = triageState;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public MainContentBean getMainContent() {
                return mainContent;
            }

            public void setMainContent(MainContentBean mainContent) {
                this.mainContent = mainContent;
            }

            /**
             * Has the same two String fields as both CaseMainBean classes in this file but is a
             * separate type, so an instance of one cannot be stored in a field typed as another.
             */
            public static class MainContentBean  implements Serializable {

                private String caseMain;
                private String caseAlong;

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

        /**
         * Present history split into several String parts plus a CaseMainBean; each part is stored
         * on its own and none is built from the others.
         */
        public static class PresentHistoryBean  implements Serializable {

            private String produceContent;
            private String aggravateContent;
            private String treatmentHospital;
            private String illnessHistory;
            private String otherContent;

            public String getPresentHistory() {
                return presentHistory;
            }

            public void setPresentHistory(String presentHistory) {
                this.presentHistory = presentHistory;
            }

            private String presentHistory;


            /**
             * Inside this class the name CaseMainBean means the nested
             * PresentHistoryBean.CaseMainBean, which hides the DataListBean class of the same
             * name; code outside must qualify the name to pick the right one.
             */
            private CaseMainBean caseMain;

            public CaseMainBean getCaseMain() {
                return caseMain;
            }

            public void setCaseMain(CaseMainBean caseMain) {
                this.caseMain = caseMain;
            }
            public String getOtherContent() {
                return otherContent;
            }

            public void setOtherContent(String otherContent) {
                this.otherContent = otherContent;
            }

            public String getIllnessHistory() {
                return illnessHistory;
            }

            public void setIllnessHistory(String illnessHistory) {
                this.illnessHistory = illnessHistory;
            }

            public String getAggravateContent() {
                return aggravateContent;
            }

            public void setAggravateContent(String aggravateContent) {
                this.aggravateContent = aggravateContent;
            }

            public String getProduceContent() {
                return produceContent;
            }

            public void setProduceContent(String produceContent) {
                this.produceContent = produceContent;
            }

            public String getTreatmentHospital() {
                return treatmentHospital;
            }

            public void setTreatmentHospital(String treatmentHospital) {
                this.treatmentHospital = treatmentHospital;
            }

            /**
             * Matches DataListBean.CaseMainBean field for field, yet it is a distinct type.
             */
            public static class CaseMainBean  implements Serializable {
                private String caseMain;
                private String caseAlong;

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

        /**
         * Inspection section: a text field, a second customer text field, raw picture records from
         * the source, and a cache of PhotoWallModel objects built from those records.
         */
        public static class InspectionBean implements Serializable {
            /**
             * Cache filled by getPictureList. Once it is non-null it is returned as is and
             * pictureList is no longer read. setPictureModelList replaces it directly, so a list
             * set there takes precedence over any raw records.
             */
            private ArrayList<PhotoWallModel> pictureModelList;

            public ArrayList<PhotoWallModel> getPictureModelList() {
                return pictureModelList;
            }

            public void setPictureModelList(ArrayList<PhotoWallModel> pictureModelList) {
                this.pictureModelList = pictureModelList;
            }

            private String inspectionCustomer;


            public String getInspectionCustomer() {
                return inspectionCustomer;
            }

            public void setInspectionCustomer(String inspectionCustomer) {
                this.inspectionCustomer = inspectionCustomer;
            }

            private String inspection;
            /**
             * Raw picture records, written by setPictureList and read only while the model cache
             * is still null. Unlike the physical and special sections, this one accepts any List,
             * not just an ArrayList.
             */
            private List<PictureListEntity> pictureList;

            public String getInspection() {
                return inspection;
            }

            public void setInspection(String inspection) {
                this.inspection = inspection;
            }

            /**
             * Despite the name, this returns PhotoWallModel objects, not the PictureListEntity
             * list that setPictureList takes. The conversion runs only while the cache is null.
             * After the first read, later calls return the same list object, and a later
             * setPictureList has no effect unless setPictureModelList(null) clears the cache.
             */
            public ArrayList<PhotoWallModel> getPictureList() {
                if (pictureModelList == null) {
                    pictureModelList = new ArrayList<>();
                    // With no raw records the cache becomes an empty list rather than null, and
                    // that empty list is kept even if records arrive later.
                    if (pictureList != null) {
                        for (PictureListEntity lis : pictureList) {
                            PhotoWallModel photoModels = new PhotoWallModel();
                            // Only an attFlag of exactly 1 turns on the delete option; 0, 2 or any
                            // other value leaves it off.
                            photoModels.setShowDelete(lis.getAttFlag() == 1);
                            // Every converted picture gets upload status -1, is flagged as a
                            // network picture, and takes its attachment URL as the photo address.
                            photoModels.setUploadStatus(-1);
                            photoModels.setNetPict(true);
                            // String concatenation turns the id into text, so an id of 42 becomes
                            // "42".
                            photoModels.setId(lis.getId() + "");
                            photoModels.setPhotoNetUrl(lis.getCaseAttUrl());
                            // The output keeps the input order, with one model for each raw
                            // record.
                            pictureModelList.add(photoModels);
                        }
                    }
                }

                return pictureModelList;
            }

            public void setPictureList(List<PictureListEntity> pictureList) {
                this.pictureList = pictureList;
            }
        }
        /**
         * Physical section, laid out like InspectionBean: a text field, a customer text field, raw
         * picture records and a cached PhotoWallModel list.
         */
        public static class PhysicalBean implements Serializable {
            /**
             * Same cache rule as in InspectionBean: once set, either directly or by the first
             * getPictureList, it is returned without looking at pictureList.
             */
            private ArrayList<PhotoWallModel> pictureModelList;

            public String getPhysicalCustomer() {
                return physicalCustomer;
            }

            public void setPhysicalCustomer(String physicalCustomer) {
                this.physicalCustomer = physicalCustomer;
            }

            private String physicalCustomer;

            public ArrayList<PhotoWallModel> getPictureModelList() {
                return pictureModelList;
            }

            public void setPictureModelList(ArrayList<PhotoWallModel> pictureModelList) {
                this.pictureModelList = pictureModelList;
            }

            private String physical;
            private ArrayList<PictureListEntity> pictureList;

            public String getPhysical() {
                return physical;
            }

            public void setPhysical(String physical) {
                this.physical = physical;
            }

            /**
             * Same one-time conversion as InspectionBean.getPictureList: attFlag 1 enables delete,
             * upload status is -1, the network flag is set, the id becomes text and the attachment
             * URL becomes the photo address. A null raw list yields an empty list that is kept.
             */
            public ArrayList<PhotoWallModel> getPictureList() {
                if (pictureModelList == null) {
                    pictureModelList = new ArrayList<>();
                    if (pictureList != null) {
                        for (PictureListEntity lis : pictureList) {
                            PhotoWallModel photoModels = new PhotoWallModel();
                            photoModels.setShowDelete(lis.getAttFlag() == 1);
                            photoModels.setUploadStatus(-1);
                            photoModels.setNetPict(true);
                            photoModels.setId(lis.getId() + "");
                            photoModels.setPhotoNetUrl(lis.getCaseAttUrl());
                            pictureModelList.add(photoModels);
                        }
                    }
                }

                return pictureModelList;
            }

            /**
             * Only an ArrayList is accepted here, unlike InspectionBean.setPictureList, and it is
             * read only while the model cache is null.
             */
            public void setPictureList(ArrayList<PictureListEntity> pictureList) {
                this.pictureList = pictureList;
            }
        }



        /**
         * Special section, with the same layout and picture conversion as PhysicalBean.
         */
        public static class SpecialBean  implements Serializable {

            /**
             * Set either directly or by the first getPictureList call; once it is set,
             * getPictureList returns it without reading pictureList.
             */
            private ArrayList<PhotoWallModel> pictureModelList;
            private String specialCustomer;

            public String getSpecialCustomer() {
                return specialCustomer;
            }

            public void setSpecialCustomer(String specialCustomer) {
                this.specialCustomer = specialCustomer;
            }

            public ArrayList<PhotoWallModel> getPictureModelList() {
                return pictureModelList;
            }

            public void setPictureModelList(ArrayList<PhotoWallModel> pictureModelList) {
                this.pictureModelList = pictureModelList;
            }

            private String special;
            private ArrayList<PictureListEntity> pictureList;

            public String getSpecial() {
                return special;
            }

            public void setSpecial(String special) {
                this.special = special;
            }

            /**
             * Converts the raw records as the other two section beans do. For example, two records
             * with attFlag 1 and 0 give two models in that order, the first deletable and the
             * second not.
             */
            public ArrayList<PhotoWallModel> getPictureList() {
                if (pictureModelList == null) {
                    pictureModelList = new ArrayList<>();
                    if (pictureList != null) {
                        for (PictureListEntity lis : pictureList) {
                            PhotoWallModel photoModels = new PhotoWallModel();
                            photoModels.setShowDelete(lis.getAttFlag() == 1);
                            photoModels.setUploadStatus(-1);
                            photoModels.setNetPict(true);
                            photoModels.setId(lis.getId() + "");
                            photoModels.setPhotoNetUrl(lis.getCaseAttUrl());
                            pictureModelList.add(photoModels);
                        }
                    }
                }

                return pictureModelList;
            }

            public void setPictureList(ArrayList<PictureListEntity> pictureList) {
                this.pictureList = pictureList;
            }
        }
        /**
         * Type of DataListBean.caseMain: two free String fields with no rule linking them.
         */
        public static class CaseMainBean  implements Serializable {
            private String caseMain;
            private String caseAlong;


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
}
