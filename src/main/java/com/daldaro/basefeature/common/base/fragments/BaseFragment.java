/*
 * Fragment base that keeps its host activity, inflates the layout from getLayoutId and passes the
 * root view to initViews. Its hidden state survives recreation: onSaveInstanceState stores
 * isHidden under a key, and onCreate reads it back and replays a hide or show transaction.
 */
package com.daldaro.basefeature.common.base.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.commlibrary.h.LogUtils;

public abstract class BaseFragment extends StatedFragment {

    protected Activity activity;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context the fragment is attached to is an Activity, and the cast fails
        // otherwise.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the fragment is being recreated from saved state.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commitAllowingStateLoss avoids the exception a plain commit throws once the host
            // state has been saved.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        LogUtils.info("BaseFragment","----onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.info("BaseFragment","----onViewCreated");
        // The root view is handed to initViews once the view exists.
        initViews(view);
    }

    /**
     * 初始化views
     *
     * @param view 根视图
     */
    protected void initViews(View view) {

    }

    /**
     * 返回布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

}
