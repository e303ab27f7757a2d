/*
 * Declares the presenter, model and view sides of the credential-card screen inside one
 * package-private interface. The base presenter is bound to AuthCardInfoRemoteDataSource at
 * construction and declares the screen's actions: a rejection reason, file upload, and loading,
 * committing, removing and revising credentials. The model extends AuthListModel with upload,
 * submit and revision requests, plus one final helper for handing parameters and the session token
 * on. The view lists the UI updates the presenter drives.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authenticate.AuthListModel;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.AuthorityCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

interface AuthCardInfoContract {

    abstract class AuthCardInfoBasePresenter extends BasePresenter2<AuthCardInfoModel, AuthCardInfoContract.View> {
        /**
         * Every subclass is wired to the remote data source, and no constructor accepts a
         * different model, so swapping the source means changing this call.
         */
        protected AuthCardInfoBasePresenter() {
            super(new AuthCardInfoRemoteDataSource());
        }

        public abstract void loadRejectedReason(@NonNull String customerId, int processId);

        public abstract void submitCredentialUpdate(@NonNull String attachmentJsonString, @NonNull String customerId,
                                                    @NonNull List<UpdateCredentialBean> mergeCredentialList);

        /**
         * Each upload is identified by filePath, which is the value every upload callback on View
         * receives back.
         */
        public abstract void uploadFile(@NonNull String attachmentJsonString, @NonNull String filePath, @NonNull String uploadType);

        public abstract void loadCredentialList(@NonNull String attachmentJsonString);

        public abstract void commitCredentials(@NonNull List<Credential> credentialList, @NonNull String customerId, @Nullable String attachmentJsonString);

        public abstract void removeCredential(@NonNull String attId);
    }

    abstract class AuthCardInfoModel extends AuthListModel {
        /**
         * @param tag subscription tag
         * @param fileExtension file extension
         * @param fileBase64 file content
         * @param callback callbacks
         */
        public abstract void uploadAttachment(@NonNull String tag, @NonNull String fileExtension, @NonNull String fileBase64, @Nullable OnFileUploadResultCallback callback);

        /**
         * The callback is declared non-null here but nullable on applyForCredentialUpdate;
         * AuthCardInfoRemoteDataSource guards both against null anyway.
         */
        public abstract void submitCredentials(@NonNull List<Credential> credentialList, @NonNull String customerId, @Nullable String delAttachmentList, @NonNull RequestCallback<String> callback);
        public abstract void applyForCredentialUpdate(@NonNull String reviseId, @NonNull String customerId, @NonNull List<UpdateCredentialBean> credentialList, @Nullable RequestCallback<String> callback);

        /**
         * The order matters: updateCurrentUser builds the current user from the map before the
         * registered AuthorityCallback sees it, and only then is the session token handed over. With no callback registered,
         * only updateCurrentUser runs. The method is final, so subclasses cannot change this sequence.
         */
        public final void applyCommonParams(@NonNull Map<String, Object> organize, @NonNull String allinSession) {
            updateCurrentUser(organize);

            AuthorityCallback apis = AuthCallbackRegistry.getAuthCallback();
            if (apis != null) {
                apis.onParamsReady(organize);
                apis.onTokenReceived(allinSession);
            }
        }
    }

    interface View extends MVPBaseView {
        @WorkerThread
        void showUploadStartUi(@NonNull String filePath);
        /**
         * percent is a fraction from 0 to 1. The data source produces it by dividing a 0–100
         * percentage by 100.
         */
        @WorkerThread
        void updateUploadProgress(@FloatRange(from=0f, to=1f) float percent, @NonNull String filePath);
        @WorkerThread
        void showUploadSuccessUi(@NonNull String filePath, @NonNull String picUrl);
        @WorkerThread
        void showUploadFailureUi(Exception cause, @NonNull String filePath);
        void showCommitCreInfoSuccessUi(int opfalg);
        void showCommitCreInfoFailureUi(String cause);

        void resetCredentialListUi(@NonNull LinkedList<Credential> dataList);

        @Override
        void showLoading(String content);
        void showApplyForUpdateAuthCredentialInfoSuccessUi();
        void showApplyForUpdateAuthCredentialInfoFailureUi();
        void showGetAuthRejectedReasonFailurePrompt();
        void showAuthRejectedReasonPrompt(String cause);
    }
}
