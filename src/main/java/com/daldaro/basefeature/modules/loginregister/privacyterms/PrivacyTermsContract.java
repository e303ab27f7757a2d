/*
 * Defines the MVP pieces of the privacy-terms screens: a Model that checks connectivity and
 * fetches the terms map, a Presenter base tied to that model, and a View that both activities
 * implement.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.NetVerifyCallback;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.privacyterms.model.PrivacyTermsModelImpl;

import java.util.Map;

public interface PrivacyTermsContract {

    abstract class Model extends BaseModel {

        public abstract void checkNetwork(@Nullable NetVerifyCallback verifyCallback);

        public abstract void fetchTerms(@Nullable RequestCallback<Map<String, Object>> requestCallback);

    }

    abstract class Presenter extends BasePresenter2<Model, View> {

        protected Presenter() {
            // Each presenter builds its own PrivacyTermsModelImpl, so no model instance is shared
            // between screens.
            super(new PrivacyTermsModelImpl());
        }
    }

    interface View extends MVPBaseView {

        void showRetryView();

        void close();

        /**
         * Receives entries keyed 1 and 2 as the presenter fills them; each implementation picks
         * the entry for its own source.
         */
        void setDescription(@NonNull SparseArray<String> terms);

    }

}
