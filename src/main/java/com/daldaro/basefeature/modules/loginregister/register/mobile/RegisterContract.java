/*
 * Defines the three roles of mobile registration: a model that requests and checks SMS codes and
 * stores account data, the View callbacks the activity implements, and a presenter base that
 * always builds its model as RegisterModelImpl. The presenter calls the model's two request
 * methods and reports back through View. saveAccountInfo is the shared step that records the user
 * and then informs any registered login callback.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.util.Map;

interface RegisterContract {

    abstract class RegisterModel extends AllinAccountModel {

        /** 获取验证码
         * @param account  手机号
         * @param callback 获取验证码回调
         */
        abstract void requestValidCode(@NonNull String account, @Nullable RequestCallback<String> callback );

        /**验证
         * @param account 用户的手机号
         * @param validId 验证码ID
         * @param validCode 验证码
         * @param callback 验证回调
         */
        abstract void updateValidCode(@NonNull String account, @NonNull String validId, @NonNull String validCode, @Nullable RequestCallback<String> callback);

        /** 保存用户信息并通知登录回调 */
        void saveAccountInfo(@NonNull Map<String, Object> data, @NonNull String token) {
            // The current user is updated before the callback is told, and the params are sent
            // before the token. With no callback registered, only the local update happens.
            updateCurrentUser(data);
            LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
            if (callback != null) {
                callback.onLoginParams(data);
                callback.onLoginToken(token);
            }

        }

    }


    interface View extends MVPBaseView {
        void showMobileExistTip();

        void showGetValidCodeFailureTip(@NonNull String message);

        void showGetValidCodeSuccessTip(@NonNull String account, int codeLength, @NonNull String validId);

        void showValidCodeError();

        void showCodeInvalid();

        void showRegisterSuccessTip();

        void showRegisterFailureTip();

        void showUpdateUserFailureTip();

        void updateLoadingMsg(String message);
    }


    /**
     *  Mobile Register Presenter
     */
    abstract class RegisterPresenter extends BasePresenter2<RegisterModel, View> {
        protected RegisterPresenter() {
            // Every subclass gets a new RegisterModelImpl, so this constructor offers no way to
            // supply a different model.
            super(new RegisterModelImpl());
        }

        abstract void requestValidCode(@NonNull String mobile);

        abstract void register(@NonNull String mobile, @NonNull String validId, @NonNull String validCode, @NonNull String password);

    }
}
