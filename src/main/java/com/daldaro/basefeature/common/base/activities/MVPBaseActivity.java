/*
 * Activity base holding a subclass-set presenter; on destroy it detaches the presenter, which also
 * cancels model subscriptions, before the parent teardown runs.
 */
package com.daldaro.basefeature.common.base.activities;

import com.daldaro.basefeature.common.base.BasePresenter2;
import com.daldaro.basefeature.common.base.MVPBaseView;

public abstract class MVPBaseActivity<P extends BasePresenter2> extends BaseActivity implements MVPBaseView {

    protected P presenter;

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
