/*
 * Declares the MVP contract for the phone-or-mail entry screen. View lists the prompts and
 * navigations the activity must offer. Presenter ties a View to a fixed model implementation.
 * Model declares three asynchronous checks, one per kind of input, each reporting through its own
 * callback interface.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.loginregister.AllinAccountModel;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;

/**
 * 填写手机号码(邮箱)页面的契约
 */
public interface MobileOrMailEnterContract {
    interface View extends MVPBaseView {
        void showRetrievePwdByMobileDialog(String mobile, String mail, String verifyCodeToken);

        void startVerifyCodeRetrievePwdByPhone(String mobile, String verifyCodeToken);

        void startVerifyCodeRetrievePwdByMail(String mail, String verifyCodeToken);

        void startVerifyCodeWithQuickLogin(String mobile, String verifyCodeToken);

        void startVerifyCodeWithBindMobile(String mobile);

        void showAccountNotExistPrompt();

        void showDataErrorPrompt(String message);

        void showMobileNotBindPrompt();

        void showNetStateUnavailablePrompt();

        void showMailNotSupportQuickLoginPrompt();

        void showMobileOrMailIllegalPrompt();

        void showMobileIllegalPrompt();

        void showMobileOrMailNullOrEmptyPrompt();

        void showMobileNullOrEmptyPrompt();

        void showMobileHasBindPrompt();
    }

    /**
     * Every presenter of this contract is built with MobileOrMailEnterModelImpl; subclasses cannot
     * pass in another model.
     */
    abstract class Presenter extends com.daldaro.basefeature.common.base.BasePresenter2<Model, View> {

        protected Presenter() {
            super(new com.daldaro.basefeature.modules.loginregister.commenter.model.MobileOrMailEnterModelImpl());
        }
    }

    /**
     * Each check takes a non-null input and an optional callback, which may be null.
     */
    abstract class Model extends AllinAccountModel {
        /**
         * 校验手机号码(邮箱)
         */
        public abstract void verifyMobileOrMail(@NonNull String mobileOrMail, @Nullable VerifyMobileOrMailResultCallback resultCallback);

        /**
         * 校验手机号码
         */
        public abstract void verifyMobile(@NonNull String mobile, @Nullable VerifyMobileResultCallback resultCallback);

        /**
         * 校验手机号码是否已绑定
         */
        public abstract void checkMobileBindState(@NonNull String mobile, @Nullable MobileBindStateCallback bindStateCallback);

        //校验手机号码(邮箱)回调
        public interface VerifyMobileOrMailResultCallback {
            /**
             * Success hands back the checked input, under the parameter name mail.
             */
            void onVerifySuccess(@NonNull String mail);

            void onNetWorkUnavailable();

            void onMobileOrMailIllegal();

            void onMobileOrMailNullOrEmpty();
        }

        //校验电话号回调
        public interface VerifyMobileResultCallback {
            /**
             * Kept apart from onMobileIllegal, so a mail address entered where only a mobile is
             * accepted can get its own outcome.
             */
            void onMailEntered();

            void onVerifySuccess(@NonNull String mobile);

            void onNetWorkUnavailable();

            void onMobileIllegal();

            void onMobileNullOrEmpty();
        }

        //校验手机号码绑定状态结果回调
        public interface MobileBindStateCallback extends RequestCallback<String> {
            /**
             * Adds two outcomes to those of RequestCallback<String>; the not-bound case returns
             * the mobile so the next step can use it.
             */
            void onMobileNotBind(@NonNull String mobile);

            void onMobileHasBind();
        }
    }
}
