/*
 * Connects the card-info authentication view to the model. It covers fetching the rejection
 * reason, listing credential attachments, uploading files, committing or updating credentials, and
 * removing an attachment. Each method passes an anonymous callback to the model; the callbacks
 * show a loading message on start, parse the raw String response with RequestParams.parseResponse
 * and send the outcome to the view. Commit and update chain a getCustomerInfo request after a
 * successful response, and their loading indicator stays up until that second request finishes.
 * Every view call checks getView() for null, because a callback may arrive when no view is
 * attached.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p> 承担View与Model中转信息的职责.</p>
 */
class AuthCardInfoPresenter extends AuthCardInfoContract.AuthCardInfoBasePresenter{

    /**
     * Fetches the reason the authentication was rejected and shows it, or shows a failure prompt
     * when none can be read.
     */
    @Override
    public void loadRejectedReason(@NonNull String customerId, int processId) {
        // The model call declares UnsupportedEncodingException; if it is thrown, no callback runs
        // and the error message goes straight to the view.
        try {
            model.getProcessList(customerId, processId, 3, 0L, 1L, new RequestCallback() {
                @Override
                public void onRequestStart() {
                    if(getView() != null) { getView().showLoading("正在获取认证拒绝原因..."); }
                }

                @Override
                public void onRequestSuccess(Object data) {
                    // The model hands back the raw response body as an Object, so it is cast to
                    // String before parsing.
                    parseRejectedReason((String) data);
                }

                @Override
                public void onRequestError(Exception e) {
                    if(getView() != null) { getView().showError(e.getMessage()); }
                }

                @Override
                public void onRequestComplete() {
                    if(getView() != null) { getView().hideLoading(); }
                }

                // Only the first entry of data_list is used; its supplement field becomes the
                // prompt text. A failed status, or an empty or missing list, leads to the same
                // failure prompt.
                @SuppressWarnings("unchecked")
                public void parseRejectedReason(String response) {
                    BaseResponseObject responseObject = RequestParams.parseResponse(response);
                    if(responseObject.getResponseStatus()) {
                        Map<String, Object> responseData = responseObject.getResponseData();
                        List<Map<String, Object>> responseDataList = (List) responseData.get("data_list");
                        if(!CollectionUtil.isEmpty(responseDataList)) {
                            String rejectedReason = MapUtils.getString(responseDataList.get(0), "supplement");
                            if(getView() != null) { getView().showAuthRejectedReasonPrompt(rejectedReason); }
                        } else {
                            if(getView() != null) { getView().showGetAuthRejectedReasonFailurePrompt(); }
                        }
                    } else {
                        if(getView() != null) { getView().showGetAuthRejectedReasonFailurePrompt(); }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Nothing was requested here, so no onRequestComplete will follow and no loading
            // indicator was shown that would need hiding.
            e.printStackTrace();
            if(getView() != null) { getView().showError(e.getMessage()); }
        }
    }

    /**
     * Submits changed credentials. On success it refreshes the customer info before showing the
     * success UI.
     */
    @Override
    public void submitCredentialUpdate(@NonNull String attachmentJsonString, @NonNull final String customerId,
                                       @NonNull List<UpdateCredentialBean> mergeCredentialList) {

        model.applyForCredentialUpdate(attachmentJsonString, customerId, mergeCredentialList, new RequestCallback() {
            @Override
            public void onRequestStart() {
                if(getView() != null) { getView().showLoading("正在提交申请变更证件信息..."); }
            }

            @Override
            public void onRequestSuccess(Object result) {
                handleUpdateResponse((String) result);
            }

            // The error path hides the loading indicator here, because onRequestComplete below
            // does nothing for this request.
            @Override
            public void onRequestError(Exception e) {
                if(getView() != null) {
                    getView().showError(e.getMessage());
                    getView().hideLoading();
                }
            }

            // Left empty on purpose: on success the indicator must stay up through the chained
            // getCustomerInfo request, whose own onRequestComplete hides it.
            @Override
            public void onRequestComplete() {
            }

            // A failed status hides loading and shows the failure UI directly. A success starts
            // the second request, and the final outcome then comes from its onGetSuccess or
            // onGetFailure.
            public void handleUpdateResponse(String response) {
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                boolean responseSuccess = responseObject.getResponseStatus();
                if(responseSuccess) {
                    model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                        @Override
                        public void onRequestStart() { }

                        @Override
                        public void onRequestSuccess(String result) {
                            parseCustomerInfo(result);
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            if(getView() != null) { getView().showError(e.getMessage()); }
                        }

                        // The returned data is passed through nullToEmptyMap before
                        // applyCommonParams stores it with the config id. Only after that does the
                        // view get the success UI.
                        @Override
                        public void onGetSuccess(Map<String, Object> data, String allinAppConfigId) {
                            data = CommonUtils.nullToEmptyMap(data);
                            model.applyCommonParams(data, allinAppConfigId);
                            if(getView() != null) { getView().showApplyForUpdateAuthCredentialInfoSuccessUi(); }
                        }

                        @Override
                        public void onGetFailure(String msg) {
                            if(getView() != null) { getView().showError(msg); }
                        }

                        @Override
                        public void onRequestComplete() {
                            if(getView() != null) { getView().hideLoading(); }
                        }

                        public void parseCustomerInfo(String response) {

                        }
                    });
                } else {
                    if(getView() != null) {
                        getView().hideLoading();
                        getView().showApplyForUpdateAuthCredentialInfoFailureUi();
                    }
                }
            }
        });
    }

    /**
     * Uploads one file for the attachment identified by attachmentJsonString. That same string is
     * passed back to every view call, so the view can tell which attachment the start, progress,
     * failure or success event belongs to.
     */
    @Override
    public void uploadFile(@NonNull final String attachmentJsonString, final @NonNull String filePath, @NonNull String uploadType) {
        model.uploadAttachment(attachmentJsonString, filePath, uploadType, new OnFileUploadResultCallback() {
            @Override
            public void onStart() {
                Log.i("AuthCardInfoPresenter", "onStart: ");
                if(getView() != null) { getView().showUploadStartUi(attachmentJsonString); }
            }

            @Override
            public void onError(Exception e) {
                Log.i("AuthCardInfoPresenter", "onError: " + e.getMessage());
                if(getView() != null) { getView().showUploadFailureUi(e, attachmentJsonString); }
            }

            @Override
            public void onProgress(@FloatRange(from = 0.0f, to = 1.0f) float progress) {
                Log.i("AuthCardInfoPresenter", "onProgress: progress : " + progress);
                // Progress arrives as a fraction from 0 to 1, as the FloatRange annotation states;
                // for example, 0.5 means half of the file is sent.
                if(getView() != null) { getView().updateUploadProgress(progress, attachmentJsonString); }
            }

            @Override
            public void onUploadSuccess(@NonNull String data) {
                if(getView() != null) { getView().showUploadSuccessUi(data, attachmentJsonString); }
            }
        });
    }

    /**
     * Reloads the credential attachments and rebuilds the view's list.
     */
    @Override
    public void loadCredentialList(@NonNull String attachmentJsonString) {
        try {
            model.getAttachmentList(attachmentJsonString, 0L, 200L, new RequestCallback() {
                @Override
                public void onRequestStart() {
                    if(getView() != null) { getView().showLoading("正在更新证件信息列表..."); }
                }

                @Override
                public void onRequestSuccess(Object result) {
                    parseCredentialList((String) result);
                }

                @Override
                public void onRequestError(Exception e) {
                    if(getView() != null) { getView().showError(e.getMessage()); }
                }

                @Override
                public void onRequestComplete() {
                    if(getView() != null) { getView().hideLoading(); }
                }

                // Each data_list row becomes a Credential with its id, path, code, position type
                // and type. The rows must hold numeric strings for attPositionType and attType,
                // because Integer.valueOf throws NumberFormatException otherwise.
                @SuppressWarnings("unchecked")
                public void parseCredentialList(String response) {
                    BaseResponseObject responseObject = RequestParams.parseResponse(response);
                    if(responseObject.getResponseStatus()) {
                        Map<String, Object> responseData = responseObject.getResponseData();
                        List<Map<String, Object>> responseDataList = (List) responseData.get("data_list");
                        if(!CollectionUtil.isEmpty(responseDataList)) {

                            LinkedList<Credential> credentialList = new LinkedList<>();

                            Credential credential;
                            for (Map<String, Object> dataMap : responseDataList) {
                                String id = MapUtils.getString(dataMap, "id");
                                String attPath = MapUtils.getString(dataMap, "attPath");
                                MapUtils.getString(dataMap, "customerId");
                                String attCode = MapUtils.getString(dataMap, "attCode");
                                String attPositionType = MapUtils.getString(dataMap, "attPositionType");  // 证件朝向
                                MapUtils.getString(dataMap, "sortId");
                                String attType = MapUtils.getString(dataMap, "attType");  // 证件类型
                                MapUtils.getString(dataMap, "isValid");

                                credential = new Credential();
                                credential.setId(id);
                                credential.setAttPath(attPath);
                                credential.setAttCode(attCode);
                                credential.setAttPositionType(Integer.valueOf(attPositionType));
                                credential.setAttType(Integer.valueOf(attType));

                                credentialList.add(credential);
                            }

                            // The parsed list goes through
                            // CredentialUtils.collectOrderedCredentials before the view sees it,
                            // so the view gets that method's ordering rather than the server's row
                            // order.
                            if(getView() != null) { getView().resetCredentialListUi(CredentialUtils.collectOrderedCredentials(credentialList)); }
                        } else {
                            // An empty list, like a failed status below, still resets the view
                            // with an empty LinkedList, so stale entries are cleared rather than
                            // left showing.
                            if(getView() != null) { getView().resetCredentialListUi(new LinkedList<Credential>()); }
                        }
                    } else {
                        if(getView() != null) { getView().resetCredentialListUi(new LinkedList<Credential>()); }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(getView() != null) { getView().showError(e.getMessage()); }
        }
    }

    /**
     * Submits the credential list for the customer; attachmentJsonString may be null. Loading
     * stays up until the chained customer-info request completes.
     */
    @Override
    public void commitCredentials(@NonNull List<Credential> credentialList, @NonNull final String customerId, @Nullable String attachmentJsonString) {
        model.submitCredentials(credentialList, customerId, attachmentJsonString, new RequestCallback() {
            @Override
            public void onRequestStart() {
                if(getView() != null) { getView().showLoading("正在提交证件信息..."); }
            }

            @Override
            public void onRequestSuccess(Object result) {
                handleCommitResponse((String) result);
            }

            // The hide happens here because onRequestComplete for this request is empty and the
            // chained request never starts on error.
            @Override
            public void onRequestError(Exception e) {
                if(getView() != null) {
                    getView().hideLoading();
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestComplete() {

            }

            // On a failed status the server's response message goes to the failure UI; on success
            // the customer info is reloaded first.
            public void handleCommitResponse(String response) {
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                boolean responseSuccess = responseObject.getResponseStatus();
                if(responseSuccess) {
                    model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestSuccess(String result) {
                            parseCustomerInfo(result);
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            if(getView() != null) {
                                getView().showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onGetSuccess(Map<String, Object> data, String allinAppConfigId) {
                            // The auth state is read before applyCommonParams runs with the
                            // refreshed data. The view therefore gets the state as it stood before
                            // these results were applied.
                            int authState = new AbstractUserControl().getAuthState();
                            data = CommonUtils.nullToEmptyMap(data);
                            model.applyCommonParams(data, allinAppConfigId);
                            if(getView() != null) { getView().showCommitCreInfoSuccessUi(authState); }
                        }

                        @Override
                        public void onGetFailure(String msg) {
                            if(getView() != null) { getView().showError(msg); }
                        }

                        @Override
                        public void onRequestComplete() {
                            if(getView() != null) { getView().hideLoading(); }
                        }

                        public void parseCustomerInfo(String response) {

                        }
                    });
                } else {
                    // This branch hides loading itself, since no chained request will run to do
                    // it.
                    if(getView() != null) {
                        getView().hideLoading();
                        getView().showCommitCreInfoFailureUi(responseObject.getResponseMessage());
                    }
                }
            }
        });
    }

    /**
     * Passes the attachment id straight to the model; no view updates or callbacks are involved.
     */
    @Override
    public void removeCredential(@NonNull String attId) {
        model.removeSubscription(attId);
    }

}
