/*
 * Sets out the MVP contract of the verification-code screen: the prompts the presenter can show,
 * and the Model operations for sending and checking a code with their result callbacks. It also
 * defines a Presenter base that builds a VerificationCodeModel. The Model adds the shared
 * after-login step, which caches the user data and then passes the params and token to the
 * registered login callback.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.verifycode.model.VerificationCodeModel;

import java.util.Map;

public interface VerificationCodeContract {

    interface View extends MVPBaseView {
        void showGetVerifyCodeErrorPrompt();

        void showGetVerifyCodeFrequently();

        void showGetVerifyCodeSuccessPrompt(String codeNum, String verifyCodeId);

        void showVerifyCodeErrorPrompt();

        void showVerifyCodeInvalidPrompt();

        void showVerifyCodeSuccessPrompt();

        void showBindPhoneSuccessPrompt();

        void showBindPhoneFailurePrompt(String showMessage);

        void showQuickLoginSuccessPrompt();
    }

    abstract class Model extends AllinAccountModel {

        /**
         * The callback reports a failed send through onGetFailure, or the remaining-count text and
         * the new code id through onGetSuccess.
         */
        public abstract void requestVerifyCode(String verificationType, String account, String verifyType, String customerId, OnGetVerifyCodeCallback callback);

        public abstract void verifyCode(String verificationType, String account, String verifyType, String verifyCode, String verifyCodeId, VerificationCodeContract.Model.OnVerifyCodeCallback callback);

        /**
         * The user cache is updated before the login callback runs. The callback gets the params
         * first and the token second, and is skipped when none is registered.
         */
        public void onAccountLogin(@NonNull Map<String, Object> params, String token) {
            // 缓存用户信息
            updateCurrentUser(params);

            // 登录后续操作的处理
            LoginAndRegisterCallback loginAndRegisterCallback = AuthCallbackRegistry.getLoginCallback();
            if ( null != loginAndRegisterCallback ) {
                loginAndRegisterCallback.onLoginParams(params);
                loginAndRegisterCallback.onLoginToken(token);
            }
        }

        public interface OnGetVerifyCodeCallback extends RequestCallback<String> {
            void onGetFailure();

            void onGetSuccess(String codeNum, String verifyCodeId);
        }

        /**
         * Gives separate outcomes for a wrong code, an invalid code, success with a params map,
         * and a failed phone binding with an optional message.
         */
        public interface OnVerifyCodeCallback extends RequestCallback<String> {
            void onVerifyCodeError();

            void onVerifyCodeInValid();

            void onVerifySuccess(Map<String, Object> params);

            void onBindPhoneFailure(String showMessage);
        }
    }

    abstract class Presenter extends BasePresenter2<Model, View> {

        protected Presenter() {
            // Each presenter subclass gets a new VerificationCodeModel through this constructor.
            super(new VerificationCodeModel());
        }

    }

}
