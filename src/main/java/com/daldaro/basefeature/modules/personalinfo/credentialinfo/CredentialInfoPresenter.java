/*
 * Drives the credential-info screen by calling the contract model and translating its callbacks
 * into view updates. Loading fetches the attachment list, parses each entry into a Credential and
 * hands an ordered list to the view. Uploads forward start, progress, success and failure to the
 * view, tagged with their attribute key. Saving runs in two stages: the credential save, then on
 * success a customer-info fetch that refreshes the current user before the success UI appears.
 * Every view call is guarded by a null check because the view may be detached while a request is
 * in flight.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.util.Log;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CredentialInfoPresenter extends CredentialInfoContract.Presenter {

    /**
     * Fetches at most 200 attachments starting at offset 0, so a customer with more entries would
     * see only the first 200.
     */
    public void loadCredentials(@NonNull String customerId) {
        try {
            // The callback is the raw RequestCallback type, so success arrives as Object and is
            // cast to the response string.
            model.getAttachmentList(customerId, 0L, 200L, new RequestCallback() {
                @Override
                public void onRequestSuccess(Object o) {
                    parseCredentialList((String) o);
                }

                @Override
                public void onRequestStart() {
                    if (getView() != null) {
                        getView().showLoading("正在初始化证件信息列表...");
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    if (getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                // Every path ends by resetting the list UI: a failed status or an empty data_list
                // yields an empty list, which clears stale entries from an earlier load.
                void parseCredentialList(String responseStr) {
                    BaseResponseObject res = RequestParams.parseResponse(responseStr);
                    LinkedList<Credential> credentials = new LinkedList<>();
                    if (res.getResponseStatus()) {
                        Map<String, Object> resData = res.getResponseData();
                        // The server payload keeps the attachment records under data_list, each
                        // one a map of string-convertible fields.
                        List<Map<String, Object>> dataList = (List<Map<String, Object>>) resData.get("data_list");
                        if (!CollectionUtil.isEmpty(dataList)) {
                            for (Map<String, Object> info : dataList) {
                                String cre_id = MapUtils.getString(info, "id");
                                String cre_url = MapUtils.getString(info, "attPath");
                                MapUtils.getString(info, "customerId");
                                String cre_label = MapUtils.getString(info, "attCode");
                                String type = MapUtils.getString(info, "attPositionType");
                                MapUtils.getString(info, "sortId");
                                String attType = MapUtils.getString(info, "attType");
                                MapUtils.getString(info, "isValid");

                                Credential credential = new Credential();
                                credential.setId(cre_id);
                                credential.setAttPath(cre_url);
                                credential.setAttCode(cre_label);
                                // If attPositionType or attType is not an integer string,
                                // Integer.valueOf throws NumberFormatException, which aborts
                                // parsing before the view is updated.
                                credential.setAttPositionType(Integer.valueOf(type));
                                credential.setAttType(Integer.valueOf(attType));
                                credentials.add(credential);
                            }

                            if (getView() != null) {
                                // Only non-empty lists are reordered by CredentialUtils; the empty
                                // case skips ordering and is passed through as is.
                                getView().resetCredentialListUi(CredentialUtils.collectOrderedCredentials(credentials));
                            }
                        } else {
                            if (getView() != null) {
                                getView().resetCredentialListUi(credentials);
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().resetCredentialListUi(credentials);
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
     * Each model callback is forwarded with the captured attributeKey so the view can update the
     * matching slot when several uploads run together.
     */
    public void uploadFile(@NonNull final String attributeKey, @NonNull String extName, @NonNull String fileContent) {
        model.uploadFile(attributeKey, extName, fileContent, new OnFileUploadResultCallback() {
            @Override
            public void onStart() {
                Log.i("CredentialInfoPresenter", "onStart: ");
                if (getView() != null) {
                    getView().showUploadStartUi(attributeKey);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i("CredentialInfoPresenter", "onError: " + e.getMessage());
                if (getView() != null) {
                    getView().showUploadFailureUi(e, attributeKey);
                }
            }

            @Override
            public void onProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
                Log.i("CredentialInfoPresenter", "onProgress: progress : " + progress);
                if (getView() != null) {
                    getView().updateUploadProgress(progress, attributeKey);
                }

            }

            @Override
            public void onUploadSuccess(@NonNull String imgPath) {
                if (getView() != null) {
                    getView().showUploadSuccessUi(imgPath, attributeKey);
                }
            }
        });
    }

    /**
     * The loading indicator stays up across both stages and is hidden by the nested fetch's
     * completion or by the failure branches, because this outer onRequestComplete does nothing.
     */
    public void saveCredentials(@NonNull List<Credential> credentials, @NonNull final String customerId) {
        model.saveCredentials(credentials, customerId, new RequestCallback<String>() {

            @Override
            public void onRequestSuccess(String result) {
                parseSaveResult(result);
            }

            @Override
            public void onRequestStart() {
                if (getView() != null) {
                    getView().showLoading("正在保存证件信息...");
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // The error path hides loading itself, since the outer completion callback does
                // nothing.
                if (getView() != null) {
                    getView().showError(e.getMessage());
                    getView().hideLoading();
                }
            }

            private void parseSaveResult(String responseStr) {
                BaseResponseObject res = RequestParams.parseResponse(responseStr);
                if (res.getResponseStatus()) {
                    // A successful save is followed by reloading the customer so that the current
                    // user and the authority callback see the new authentication state.
                    model.getCustomerInfo(customerId, new AllinAccountModel.CustomerInfoRequestResultCallback() {
                        @Override
                        public void onGetSuccess(Map<String, Object> userInfo, String uuidStr) {
                            // setCustomerInfo requires a non-null map, so a null userInfo becomes
                            // an empty map first.
                            model.setCustomerInfo(CommonUtils.nullToEmptyMap(userInfo), uuidStr);
                            if (getView() != null) {
                                getView().showSaveCreInfoSuccessUi();
                            }
                        }

                        @Override
                        public void onGetFailure(String message) {
                            if (getView() != null) {
                                getView().showError(message);
                            }
                        }

                        // Left empty because the save stage has already shown the loading
                        // indicator.
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestError(Exception e) {
                            if (getView() != null) {
                                getView().showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onRequestSuccess(String o) {
                            parseCustomerResponse(o);
                        }

                        // The body is empty, so the raw string passed to onRequestSuccess is
                        // discarded and only onGetSuccess or onGetFailure affects the UI.
                        void parseCustomerResponse(String o) {

                        }

                        @Override
                        public void onRequestComplete() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }
                    });
                } else {
                    // A save answered with a failed status never starts the customer fetch, so
                    // loading must be hidden here, and the server message is shown as the failure
                    // reason.
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showSaveCreInfoFailureUi(res.getResponseMessage());
                    }
                }
            }

            @Override
            public void onRequestComplete() {

            }
        });
    }

    /**
     * Only passes the id to the model's removeSubscription and reports nothing to the view; in
     * CredentialInfoModelImpl, uploads are registered under their attribute key.
     */
    public void deleteCredential(@NonNull String credentialId) {
        model.removeSubscription(credentialId);
    }


}
