package com.daldaro.basefeature.modules.loginregister.register.mail;

import android.support.annotation.NonNull;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;

import java.util.Map;

/**
 * The definition of register business
 */

interface RegisterContract {

    /**
     * The contract definition of register model.
     */
    abstract class RegisterModel extends AllinAccountModel {

        /**
         * Save account
         *
         * @param user
         */
        void saveAccount(@NonNull Map<String, Object> user, @NonNull String token) {
            // The current user is stored before the login callback is told, and the params go out
            // before the token. With no callback registered, only the local update happens.
            updateCurrentUser(user);
            LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
            if(callback != null) {
                callback.onLoginParams(user);
                callback.onLoginToken(token);
            }
        }

    }

    /**
     * The definition of register presenter.
     */
    abstract class RegisterPresenter extends BasePresenter2<RegisterModel, View> {

        protected RegisterPresenter() {
            // Every register presenter is built on a new MailRegisterModel, whatever its subclass.
            super(new MailRegisterModel());
        }

        /**
         * Register flow.
         *
         * @param mail
         * @param password
         */
        abstract void register(@NonNull String mail, @NonNull String password);

    }

    /**
     * THe definition of register view.
     */
    interface View extends MVPBaseView {

        /**
         * Show mail exist tip.
         */
        void showMailExistTip();

        /**
         * Show register success tip.
         */
        void showRegisterSuccessTip();

        /**
         * Show register failure tip.
         */
        void showRegisterFailureTip();

        /**
         * Show update user failure tip.
         */
        void showUpdateUserFailureTip();

        /**
         * Update loading msg
         *
         * @param msg
         */
        void updateLoadingMsg(String msg);
    }

}
