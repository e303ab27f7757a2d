/*
 * Defines the account-login contract. The view adds account-specific tips to the base view. The
 * model base's saveLoginInfo records the logged-in user and notifies the registered login
 * callback. The presenter base binds a new AccountModelImpl and requires subclasses to implement
 * loginAccount.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

import java.util.Map;

interface LoginContract {

    abstract class AccountModel extends AllinAccountModel {

        /**
         * Updates the current user before notifying anyone. With no registered callback only the
         * local update happens; otherwise the token is delivered before the params.
         */
        void saveLoginInfo(@NonNull Map<String, Object> params, @NonNull String token) {
            updateCurrentUser(params);
            LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
            if (callback != null) {
                callback.onLoginToken(token);
                callback.onLoginParams(params);
            }
        }
    }

    interface View extends MVPBaseView {

        void showAccountNotExistTip(@NonNull String account);

        void showAccountFreezeTip(@NonNull String account);

        void showLoginFailureTip();

        void showLoginSuccessTip();

        void updateLoadingMsg(String loadingMsg);
    }

    abstract class AccountPresenter extends BasePresenter2<AccountModel, View> {

        protected AccountPresenter() {
            // Each presenter instance gets its own new AccountModelImpl rather than a shared
            // model.
            super(new AccountModelImpl());
        }

        abstract void loginAccount(@NonNull String account, @NonNull String password);
    }
}
