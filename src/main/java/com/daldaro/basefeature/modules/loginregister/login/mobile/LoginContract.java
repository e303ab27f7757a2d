/*
 * Defines the MVP contract for mobile code login: the view callbacks the fragment implements, an
 * abstract presenter tied to a LoginByMobileModel, and a model base declaring the two code
 * requests. The model base also offers applyCommonParams, which updates the current user from the
 * given parameters and then hands the parameters and token to any registered login callback.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

import java.util.Map;

interface LoginContract {

    interface View extends MVPBaseView {
        void updateLoadingMsg(String msg);

        void showGetValidCodeSuccessTip(@NonNull String id, int codeLength, @NonNull String customerId, @NonNull String account);

        void showGetValidCodeFailureTip(@NonNull String msg);

        void showMobileNotExistTip(@NonNull String mobile);

        void showVerifyCodeSuccessTip();

        void showValidCodeError();

        void showCodeInvalid();
    }

    /**
     * Each subclass is built with a new LoginByMobileModel created in this constructor, so no
     * other model can be supplied through it.
     */
    abstract class LoginPresenter extends BasePresenter2<BaseLoginModel, View> {

        protected LoginPresenter() {
            super(new LoginByMobileModel());
        }

        abstract void requestValidCode(@NonNull String mobile);

        abstract void verifyValidCode(@NonNull String mobile, @NonNull String customerId, @NonNull String validCode, @NonNull String account);
    }

    abstract class BaseLoginModel extends AllinAccountModel {

        abstract void requestValidCode(@NonNull String account, @NonNull String customerId,
                                       @Nullable RequestCallback<String> callback);

        abstract void updateValidCode(@NonNull String account, @NonNull String customerId,
                                      @NonNull String validCode, @Nullable RequestCallback<String> callback);

        /**
         * updateCurrentUser always runs first; the registry callback is optional, and when one is
         * registered it gets the params before the token.
         */
        void applyCommonParams(@NonNull Map<String, Object> params, @NonNull String token) {
            updateCurrentUser(params);
            LoginAndRegisterCallback callback = AuthCallbackRegistry.getLoginCallback();
            if (callback != null) {
                callback.onLoginParams(params);
                callback.onLoginToken(token);
            }
        }
    }
}
