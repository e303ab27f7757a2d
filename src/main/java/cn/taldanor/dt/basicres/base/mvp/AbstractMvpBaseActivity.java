package cn.taldanor.dt.basicres.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.taldanor.dt.basicres.base.BaseActivity;

import com.daldaro.commlibrary.network.NetworkUtil;

/**
 * Activity基类。MVP模式：presenter 由泛型参数 P 创建，onCreate 前绑定本页面，onDestroy 时解绑
 */
public abstract class AbstractMvpBaseActivity<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseActivity
        implements BaseView {

    /**
     * The same presenter under both names the screens use.
     */
    protected P presenter;
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onBeforeSuperOnCreate(Bundle savedInstanceState) {
        super.onBeforeSuperOnCreate(savedInstanceState);
        presenter = PresenterFactory.create(getClass());
        mPresenter = presenter;
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void onRetryViewCreated(View retryView) {
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showRetry() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void showWaitLoading() {
        showWaitDialog();
    }

    @Override
    public void hideWaitLoading() {
        hideWaitDialog();
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected();
    }
}
