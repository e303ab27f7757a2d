/*
 * Base fragment that inflates the layout a subclass names in getLayoutId, binds its views with
 * ButterKnife, passes the root to initView, and unbinds them in onDestroyView. It also stores
 * whether the fragment was hidden, and on re-creation it replays that state with a hide or show
 * transaction.
 */
package com.daldaro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类
 * <p/>
 * 功能：
 * 1.配合ButterKnife使用，初始化View。
 */
public abstract class BaseAppFragment extends Fragment {


    /**
     * Set by both onAttach overloads, so subclasses can use it once the fragment is attached.
     */
    protected Activity activity;
    /**
     * Bundle key shared by onSaveInstanceState, which writes it, and onCreate, which reads it
     * back.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复保存时的显示/隐藏状态
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commit() is asynchronous, so the restored visibility takes effect when the fragment
            // manager runs the transaction, not at this line.
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Records the current hidden flag for the restore step in onCreate.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }


    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * View创建完成后交给子类初始化
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so fields bound by ButterKnife are already set when initView
        // sees them.
        initView(view);
    }


    protected abstract int getLayoutId();

    /**
     * 子类在此初始化View
     *
     * @param view 根布局
     */
    protected void initView(View view) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so the fragment holds no references to a destroyed view tree.
        unbinder.unbind();
    }
}
