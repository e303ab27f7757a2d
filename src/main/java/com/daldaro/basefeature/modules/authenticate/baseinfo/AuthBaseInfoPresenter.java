/*
 * Turns the four base-info authentication requests into View updates. Each public method hands the
 * model one request plus an anonymous RequestCallback. That callback shows a loading message on
 * start, hides it on completion and forwards exception messages to showError. On success it parses
 * the body with RequestParams.parseResponse and picks a View method by the response status.
 * initFormData maps the first data_list record into a BaseInfoFormData, getAuthRejectedReason
 * shows the first record's supplement text, and the apply and commit methods report only success
 * or failure; every View call is skipped while getView() returns null.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoFormData;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * @describe: 认证基本信息Presenter
 */
class AuthBaseInfoPresenter extends AuthBaseInfoContract.AuthBaseInfoBasePresenter {

    /**
     * 初始基本信息表单数据，通过model类来进行
     * @param token 令牌字符串
     */
    public void initFormData(@NonNull String token) {
        // loadAuthBaseInfo declares UnsupportedEncodingException, so the request is wrapped here;
        // the catch at the end prints the trace and passes the message to showError instead of
        // letting the exception leave initFormData.
        try {
            model.loadAuthBaseInfo(token, new RequestCallback<String>() {
                @Override
                public void onRequestSuccess(String response) {
                    populateFormData(response);
                }

                @Override
                public void onRequestStart() {
                    if (getView() != null) {
                        getView().showLoading("正在初始化基本信息表单...");
                    }
                }

                // The exception's message is shown as it is, so transport errors never get the
                // retry tip that populateFormData uses.
                @Override
                public void onRequestError(Exception e) {
                    if (getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                // Two cases end in the same retry tip: a response whose status is false, and a
                // successful response with an empty data_list. Only the first record is read, and
                // any further records are ignored.
                public void populateFormData(String response) {
                    BaseResponseObject baseResponseObj = RequestParams.parseResponse(response);
                    boolean networkSuccess = baseResponseObj.getResponseStatus();
                    if (networkSuccess) {
                        Map<String, Object> dataMap = baseResponseObj.getResponseData();
                        // The cast is unchecked: the element types are not verified here, and a
                        // body without a data_list key gives null from Map.get.
                        List<Map<String, Object>> dataList = (List<Map<String, Object>>) dataMap.get("data_list");
                        // 返回的数据是一个List<Map>对象

                        if (!CollectionUtil.isEmpty(dataList)) {
                            Map<String, Object> dataItem = dataList.get(0);    // 取出第1项
                            // 基本信息
                            Map<String, Object> baseinfoItem = (Map<String, Object>) dataItem.get("customerBaseinfo");
                            String genderId = MapUtils.getString(baseinfoItem, "sexId");
                            String gender = MapUtils.getString(baseinfoItem, "sex");
                            // 出生日期
                            String birthday = MapUtils.getString(baseinfoItem, "birthday");

                            // 认证信息
                            Map<String, Object> authitemItem = (Map<String, Object>) dataItem.get("customerAuth");

                            // 姓名
                            String firstName = MapUtils.getString(authitemItem, "firstName");
                            String lastName = MapUtils.getString(authitemItem, "lastName");
                            // The display name puts the surname first with no separator, e.g.
                            // lastName "Li" and firstName "Ming" give "LiMing".
                            String name = lastName + firstName;
                            String workplace = MapUtils.getString(authitemItem, "workplace");
                            String workplaceId = MapUtils.getString(authitemItem, "workplaceId");

                            // 工作地点类型id
                            String workplaceTypeId = MapUtils.getString(authitemItem, "workplaceType");
                            String medicalTitle = MapUtils.getString(authitemItem, "medicalTitle");
                            String medicalTitleShow = MapUtils.getString(authitemItem, "medicalTitleShow");
                            String platformId = MapUtils.getString(authitemItem, "platformId");

                            String areasExpertise= MapUtils.getString(authitemItem, "areasExpertise");
                            String areasExpertiseShow = MapUtils.getString(authitemItem, "areasExpertiseShow");

                            // 构建BaseInfoFormData对象，并更新UI数据
                            BaseInfoFormData formData = new BaseInfoFormData();
                            formData.setFullName(name);

                            // 性别信息缺失时使用默认值
                            if (TextUtils.isEmpty(genderId) || TextUtils.isEmpty(gender)) {
                                genderId = String.valueOf(AuthBaseInfoActivity.Gender.GENDER_MALE.getCode());      // 默认为男
                                gender = AuthBaseInfoActivity.Gender.GENDER_MALE.getLabel();
                            }

                            // After the default above genderId is never empty, but non-numeric
                            // text still makes Integer.valueOf throw NumberFormatException inside
                            // the success callback.
                            formData.setGenderCode(Integer.valueOf(genderId));
                            // 出生日期
                            formData.setBirthday(birthday);
                            // 工作地点
                            formData.setWorkplaceName(workplace);
                            // 工作地点id
                            if (!TextUtils.isEmpty(workplaceId)) {
                                // The round trip through Long normalises the numeric text, e.g.
                                // "007" is stored as "7". An empty id leaves the setter uncalled,
                                // and non-numeric text throws NumberFormatException.
                                formData.setWorkplaceId(String.valueOf(Long.valueOf(workplaceId)));
                            }
                            // 工作地点类型id
                            if (!TextUtils.isEmpty(workplaceTypeId)) {
                                // Only a non-empty type is parsed; otherwise setWorkplaceType is
                                // not called and the form keeps whatever value BaseInfoFormData
                                // starts with.
                                formData.setWorkplaceType(Integer.valueOf(workplaceTypeId));
                            }
                            // The title code, title name and both expertise fields are copied
                            // without any emptiness check, so they reach the form exactly as
                            // MapUtils.getString returned them.
                            formData.setMedicalTitleCode(medicalTitle);
                            formData.setMedicalTitleName(medicalTitleShow);
                            if (!TextUtils.isEmpty(platformId)) {
                                // The platformId field fills the form's profession code; like the
                                // workplace type, it is parsed only when non-empty.
                                formData.setProfessionCode(Integer.valueOf(platformId));
                            }
                            formData.setAreasExpertise(areasExpertise);
                            formData.setMajorChooseName(areasExpertiseShow);

                            // The form goes to the View only after every field is set, so the list
                            // UI is refreshed once per successful load.
                            if (getView() != null) {
                                getView().updateFormDataListUi(formData);
                            }

                        } else {
                            if (getView() != null) {
                                getView().showInitFormDataErrorTip("初始化基本信息表单失败,请重试");
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().showInitFormDataErrorTip("初始化基本信息表单失败,请重试");
                        }
                    }
                }

                @Override
                public void onRequestComplete() {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (getView() != null) {
                getView().showError(e.getMessage());
            }
        }
    }

    /**
     * 获取基本信息审核未通过的原因
     * @param token     令牌字符串
     * @param requestId 请求id
     */
    public void getAuthRejectedReason(@NonNull String token, int requestId) {
        try {
            // The arguments 3, 0L and 1L are passed to getProcessList as fixed values, so only the
            // token and requestId vary between calls. As in initFormData, the call is wrapped
            // because getProcessList declares UnsupportedEncodingException.
            model.getProcessList(token, requestId, 3, 0L, 1L, new RequestCallback<String>() {
                        @Override
                        public void onRequestSuccess(String response) {
                            showRejectedReasonFromResponse(response);
                        }

                        @Override
                        public void onRequestStart() {
                            if (getView() != null) {
                                getView().showLoading("正在获取认证拒绝原因...");
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            if (getView() != null) {
                                getView().showError(e.getMessage());
                            }
                        }

                        // Reads only the supplement field of the first data_list record and passes
                        // it to the View as the rejection reason, even when it is empty; a false
                        // status or an empty list shows the failure prompt instead.
                        public void showRejectedReasonFromResponse(String response) {
                            BaseResponseObject baseResponseObj = RequestParams.parseResponse(response);
                            boolean networkSuccess = baseResponseObj.getResponseStatus();
                            if (networkSuccess) {
                                Map<String, Object> dataMap = baseResponseObj.getResponseData();
                                List<Map<String, Object>> dataList = (List<Map<String, Object>>) dataMap.get("data_list");

                                if (!CollectionUtil.isEmpty(dataList)) {
                                    Map<String, Object> dataItem = dataList.get(0);  // 仅取第一项
                                    String supplement = MapUtils.getString(dataItem, "supplement");

                                    if (getView() != null) {
                                        getView().showAuthRejectedReasonPrompt(supplement);
                                    }

                                } else {
                                    if (getView() != null) {
                                        getView().showGetAuthRejectedReasonFailurePrompt();
                                    }
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showGetAuthRejectedReasonFailurePrompt();
                                }
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (getView() != null) {
                getView().showError(e.getMessage());
            }
        }
    }

    /**
     * 申请变更认证基本信息
     * @param token          令牌字符串
     * @param birthday       生日日期
     * @param genderId       性别id
     * @param workplace      工作地点
     * @param workplaceId    工作地点id
     * @param workplaceType  工作地点类型id
     * @param platformId 医学平台id
     * @param medicalTitle 职称
     * @param areasExpertise 专长领域
     * @param areasExpertiseType 专长领域类型
     * @param areasExpertiseShow 专长领域文字展示
     */
    public void applyForUpdateAuthBaseInfo(@NonNull String token, @NonNull String birthday,
                                           @IntRange(from = 1, to = 2) int genderId, @NonNull String workplace
            , @NonNull String workplaceId, @IntRange(from = 1, to = 2) int workplaceType
            , int platformId, @NonNull String medicalTitle
            , @NonNull String areasExpertise, @IntRange(from = 1, to = 2) int areasExpertiseType
            , @NonNull String areasExpertiseShow) {

        // No try block is needed here because applyForUpdateAuthBaseInfo declares no checked
        // exception. Arguments are forwarded in the contract's order, with platformId as an int,
        // unlike commitAuthBaseInfo, which takes it as a String.
        model.applyForUpdateAuthBaseInfo(token, birthday, genderId, workplace, workplaceId
                , workplaceType, platformId, medicalTitle, areasExpertise, areasExpertiseType, areasExpertiseShow, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String response) {
                        handleApplyResponse(response);
                    }

                    @Override
                    public void onRequestStart() {
                        if (getView() != null) {
                            getView().showLoading("正在申请变更认证基本信息...");
                        }
                    }

                    @Override
                    public void onRequestError(Exception e) {
                        if (getView() != null) {
                            getView().showError(e.getMessage());
                        }
                    }

                    // On a true status the View receives getResponsePk(), which the contract calls
                    // the change request's serial number; no data_list is read for this request.
                    public void handleApplyResponse(String response) {
                        BaseResponseObject baseResponseObj = RequestParams.parseResponse(response);
                        boolean networkSuccess = baseResponseObj.getResponseStatus();

                        if (networkSuccess) {
                            // 将返回的responsePk传给View
                            if (getView() != null) {
                                getView().showApplyForUpdateAuthBaseInfoSuccessUi(baseResponseObj.getResponsePk());
                            }
                        } else {
                            // A false status shows the failure UI without passing on any message
                            // from the response body.
                            if (getView() != null) {
                                getView().showApplyForUpdateAuthBaseInfoFailureUi();
                            }
                        }
                    }

                    @Override
                    public void onRequestComplete() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Submits the base-info form for authentication, forwarding the Gender enum and the numeric
     * genderId side by side to the model. The callback reads no data from the body and only tells
     * success from failure.
     */
    public void commitAuthBaseInfo(
            @NonNull String token, @NonNull AuthBaseInfoActivity.Gender gender, @NonNull String birthday
            , @IntRange(from = 1, to = 2) int genderId, @NonNull String workplace, @NonNull String workplaceId,
            @NonNull String medicalTitle, @IntRange(from = 1, to = 2) int workplaceType, @NonNull String platformId) {

        model.commitAuthBaseInfo(token, gender, birthday, genderId, workplace, workplaceId, medicalTitle, workplaceType, platformId, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                handleCommitResponse(response);
            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在提交认证这基本信息...");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().showError(e.getMessage());
                }
            }

            // The whole outcome comes from getResponseStatus: true calls
            // showCommitAuthBaseInfoSuccessUi and false calls showCommitAuthBaseInfoFailureUi,
            // while transport errors go through onRequestError and showError instead.
            public void handleCommitResponse(String response) {
                BaseResponseObject baseResponseObj = RequestParams.parseResponse(response);
                boolean networkSuccess = baseResponseObj.getResponseStatus();
                if (networkSuccess) {
                    if (getView() != null) {
                        getView().showCommitAuthBaseInfoSuccessUi();
                    }
                } else {
                    if (getView() != null) {
                        getView().showCommitAuthBaseInfoFailureUi();
                    }
                }
            }

            // Hides the loading message that onRequestStart showed; all four callbacks in this
            // class use the same start and complete pairing.
            @Override
            public void onRequestComplete() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
