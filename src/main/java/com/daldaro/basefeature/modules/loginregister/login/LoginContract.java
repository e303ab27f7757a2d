/*
 * Declares the login screen's contract: a presenter base, the view callbacks for WeChat login
 * outcomes, and an account model whose reportEvent caches the user and notifies the registered
 * login callback.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.base.MVPBasePresenter;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.BaseLoginCallback;

import java.util.Map;

interface LoginContract {

    abstract class LoginPresenterBase extends MVPBasePresenter<LoginModel, View> {
        protected LoginPresenterBase() {
            // Every presenter built on this base passes a new WeChatLoginPresenter to the super
            // constructor.
            super(new WeChatLoginPresenter());
        }
    }

    interface View extends MVPBaseView {

        void showWeChatClientNotInstalledTip();

        void showWeChatClientVersionTooLowTip();

        void showWeChatAuthorizationErrorPrompt();

        void showWeChatAuthorizationCancelTip();

        void showWeChatLoginSuccessTip();

        void bindAllinAccountWithWeChat(@NonNull String accessToken, @NonNull String weChatOpenId);
    }

    abstract class LoginModel extends AllinAccountModel {

        public abstract void login(@NonNull BaseLoginCallback loginCallback);

        /**
         * Caches the account first, then passes the login type and the same parameter map to the
         * callback from AuthCallbackRegistry; when no callback is registered, only the cache is
         * updated.
         */
        public void reportEvent(@NonNull Map<String, Object> param, @NonNull String loginType) {
            // 账户信息缓存
            updateCurrentUser(param);
            // 身份授权
            LoginAndRegisterCallback loginCallback = AuthCallbackRegistry.getLoginCallback();
            if (loginCallback != null) {
                loginCallback.onLoginToken(loginType);
                loginCallback.onLoginParams(param);
            }
        }

    }

}
