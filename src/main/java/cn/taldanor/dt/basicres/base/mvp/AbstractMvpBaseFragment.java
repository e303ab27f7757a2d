package cn.taldanor.dt.basicres.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.taldanor.dt.basicres.base.BaseFragment;

import com.daldaro.commlibrary.network.NetworkUtil;

/**
 * Fragment基类。MVP模式：presenter 由泛型参数 P 创建，onCreate 时绑定本页面，onDestroy 时解绑
 */
public abstract class AbstractMvpBaseFragment<V extends BaseView, P extends BasePresenterImpl<V>> extends BaseFragment
        implements BaseView {

    protected P presenter;
    protected P mPresenter;
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PresenterFactory.create(getClass());
        mPresenter = presenter;
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * The layout comes from getLayoutResId or, when that gives 0, from getLayoutResource.
     */
    @Override
    protected int getLayoutId() {
        int layoutId = getLayoutResId();
        return layoutId != 0 ? layoutId : getLayoutResource();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        initViews(root);
    }

    protected void initViews(View rootView) {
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
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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
