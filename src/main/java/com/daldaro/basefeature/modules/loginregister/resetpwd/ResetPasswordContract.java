/*
 * Defines the pieces of the password-reset screen. The View shows the prompts. The Model declares
 * the password update, verification-code invalidation and mobile-binding check, with their result
 * callbacks. A presenter base always builds its model as ResetPasswordModelImpl. The Model's
 * saveCustomerInfo stores the fetched profile and forwards it, with the token, to the registered
 * login callback.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.resetpwd.model.ResetPasswordModelImpl;

import java.util.Map;

/**
 * 重置密码的接口协定规范
 */

public interface ResetPasswordContract {
  interface View extends MVPBaseView {
       void showPwdUpdateSuccessPrompt();
       void showPwdUpdateFailurePrompt();
       void showBindMobileDialog();
    }//end of interface View

     /**
      * Extends AllinAccountModel, which supplies getCustomerInfo and updateCurrentUser used by the
      * presenter and by saveCustomerInfo.
      */
     abstract class Model extends AllinAccountModel {
        public interface PwdUpdateResultCallback extends RequestCallback<String> {
            void onUpdateSuccess(Map<String, Object> params);

            void onUpdateFailure();
        }

        public interface CheckMobileBindStateCallback extends RequestCallback<String> {
            void onBindMobile(String mobile);

            void onNotBindMobile();
        }

         /**
          * callback may be null; the presenter always passes one.
          */
         public abstract void updatePassword(
                @NonNull String customerId,
                @NonNull String newPassword,
                @NonNull String codeId,
                @NonNull String verifyCode,@Nullable PwdUpdateResultCallback callback);

        public abstract void invalidateVerifyCode(String codeId);
        public abstract void checkMobileBound(String userNo,CheckMobileBindStateCallback callback);

        /**
         * Updates the current user from params first; then, if a login callback is registered, it
         * receives the same params and then the token, in that order.
         */
        protected void saveCustomerInfo(Map<String, Object> params, String token) {
            updateCurrentUser(params);
            LoginAndRegisterCallback outerCallback = AuthCallbackRegistry.getLoginCallback();
            if (outerCallback != null) {
                outerCallback.onLoginParams(params);
                outerCallback.onLoginToken(token);
            }
        }
    }//end of class Model
    abstract class BaseResetPasswordPresenter extends BasePresenter2<Model,View>{
        protected BaseResetPasswordPresenter() {
            // Each presenter built from this base gets a new ResetPasswordModelImpl of its own.
            super(new ResetPasswordModelImpl());
        }
    }//end of class BaseResetPasswordPresenter
}//end of Contract
