/*
 * Defines the MVP contract for the credential-info screen: the view renders the credential list,
 * upload progress per attribute key and save results, the presenter is bound to a concrete model,
 * and the model adds upload and save operations to the authentication list model it extends. After
 * a successful save, setCustomerInfo pushes refreshed user data into the current user and then
 * into any registered authority callback.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.AuthorityCallback;
import com.daldaro.basefeature.modules.authenticate.AuthListModel;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.model.CredentialInfoModelImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface CredentialInfoContract {

    interface View extends MVPBaseView {

        void resetCredentialListUi(@NonNull LinkedList<Credential> credentials);

        @Override
        void showLoading(String msg);

        /**
         * The progress value is a fraction from 0 to 1, not a percentage; attributeKey tells the
         * view which credential slot the progress belongs to.
         */
        @WorkerThread
        void updateUploadProgress(@FloatRange(from = 0, to = 1) float progress, @NonNull String attributeKey);

        @WorkerThread
        void showUploadSuccessUi(@NonNull String imgPath, @NonNull String attributeKey);

        @WorkerThread
        void showUploadFailureUi(Exception e, @NonNull String attributeKey);

        @WorkerThread
        void showUploadStartUi(@NonNull String attributeKey);

        void showSaveCreInfoSuccessUi();

        void showSaveCreInfoFailureUi(String message);

    }

    /**
     * Every presenter built from this contract gets a new CredentialInfoModelImpl, so the model
     * cannot be swapped through the constructor.
     */
    abstract class Presenter extends com.daldaro.basefeature.common.base.BasePresenter2<CredentialInfoModel, View> {

        protected Presenter() {
            super(new CredentialInfoModelImpl());
        }

    }

    abstract class CredentialInfoModel extends AuthListModel {

        /**
         * attributeKey identifies the slot being uploaded and, in CredentialInfoModelImpl, also
         * keys the upload subscription; the callback may be null.
         */
        public abstract void uploadFile(
                @NonNull String attributeKey,
                @NonNull String extName,
                @NonNull String fileContent,
                @Nullable OnFileUploadResultCallback callback);

        /**
         * 保存证件信息
         *
         * @param credentials 待保存的证件信息列表
         * @param customerId  用户ID
         * @param callback    回调
         */
        public abstract void saveCredentials(@NonNull List<Credential> credentials, @NonNull String customerId, @NonNull RequestCallback<String> callback);

        /**
         * <p>设置当前AUTH用户信息</p>
         *
         * @param info    待设置的用户信息
         * @param uuidStr 用户的UUID
         */
        public void setCustomerInfo(@NonNull Map<String, Object> info, @NonNull String uuidStr) {
            // The local current user is updated first, so it is already current when the
            // registered authority callback receives the parameters and then the token.
            updateCurrentUser(info);

            AuthorityCallback authorityCallback = AuthCallbackRegistry.getAuthCallback();
            // When no authority callback is registered, only the local user data changes.
            if (null != authorityCallback) {
                authorityCallback.onParamsReady(info);
                authorityCallback.onTokenReceived(uuidStr);
            }
        }

    }

}
