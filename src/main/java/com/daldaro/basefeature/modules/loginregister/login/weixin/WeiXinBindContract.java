/*
 * Defines the MVP contract for the WeChat bind screen: a presenter base, a model and a view
 * interface. WeiXinBindBasePresenter builds its model as WeiXinBindModelImpl and declares the two
 * actions the activity calls, bindExistingAccount and bindWithAccountCheck. Model subclasses
 * verify and bind accounts and report through WeiXinBindResultCallback; saveLoginInfo stores a
 * login and forwards it to the registered login callback. The View lists every prompt a presenter
 * can trigger.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.VerifyCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.VerifyCodeResultCallback;
import com.daldaro.basefeature.modules.loginregister.login.weixin.bind.WeiXinBindModelImpl;

import java.util.Map;

public interface WeiXinBindContract {

    abstract class WeiXinBindBasePresenter extends BasePresenter2<Model, View> {

        /**
         * The model type is fixed here, so subclasses cannot supply a different one.
         */
        protected WeiXinBindBasePresenter() {
            super(new WeiXinBindModelImpl());
        }

        /**
         * Takes the account and password as entered plus the WeChat token and open id, and the
         * latter two are declared non-null.
         */
        abstract void bindExistingAccount(String username, String password, @NonNull String accessToken, @NonNull String openId);

        abstract void bindWithAccountCheck(String username, String password, @NonNull String accessToken, @NonNull String openId);

    }

    abstract class Model extends AllinAccountModel {

        // 保存登录信息，并通知已注册的登录回调
        public void saveLoginInfo(@NonNull Map<String,Object> params, @NonNull String verifyCode) {
            // Updates the current user first, then passes the params and the verification code, as
            // the login token, to the callback. With no callback registered, only the local update
            // happens.
            updateCurrentUser(params);
            LoginAndRegisterCallback authCallback = AuthCallbackRegistry.getLoginCallback();
            if (authCallback != null) {
                authCallback.onLoginParams(params);
                authCallback.onLoginToken(verifyCode);
            }
        }

        /**
         * Unlike the bind methods, this one leaves username and password without a non-null mark.
         */
        public abstract void verifyAccount(String username, String password, @NonNull VerifyCallback callback);

        /**
         * Each of the four bind variants takes the same arguments and reports through the same
         * callback type.
         */
        public abstract void bindAccount(@NonNull String username, @NonNull String password, @NonNull String accessToken, @NonNull String openId, @NonNull WeiXinBindResultCallback callback);

        public abstract void bindMedAccount(@NonNull String username, @NonNull String password, @NonNull String accessToken, @NonNull String openId, @NonNull WeiXinBindResultCallback callback);

        public abstract void bindYdAccount(@NonNull String username, @NonNull String password, @NonNull String accessToken, @NonNull String openId, @NonNull WeiXinBindResultCallback callback);

        public abstract void bindTocAccount(@NonNull String username, @NonNull String password, @NonNull String accessToken, @NonNull String openId, @NonNull WeiXinBindResultCallback callback);

        /**
         * Outcomes of a bind request, added on top of RequestCallback<String>. onWxBindSuccess
         * carries a map of the same type that saveLoginInfo takes.
         */
        public interface WeiXinBindResultCallback extends RequestCallback<String> {

            void onUserNotExist();

            void onPwdError();

            void onDuplicateBind();

            void onWxBindSuccess(final Map<String,Object> params);

            void onBindError();

        }

    }

    /**
     * WeiXinBindActivity implements this view; each of its prompts shows a fixed message on its
     * error line or as a toast.
     */
    interface View extends MVPBaseView {

        void showNetStateUnavailablePrompt();

        void showUserNameIllegalPrompt();

        void showUserNameNullOrEmptyPrompt();

        void showPwdIllegalPrompt();

        void showPwdNullOrEmptyPrompt();

        void showUserNotExistPrompt();

        void showPwdErrorOnBindPrompt();

        void showWxBindDuplicatePrompt();

        void showWxBindExceptionPrompt();

        void showWxBindSuccessPrompt();

        void showRegisterSuccessPrompt();

        void showAccountExistPrompt();

        void showRegisterFailurePrompt();

        /**
         * The activity forwards only the first argument, as the mobile number, to its verification
         * screen.
         */
        void verifyCodeByMobileWhenRegister(final String username, final String prompt, VerifyCodeResultCallback callback);
    }

}
