package com.daldaro.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类
 * <p/>
 * onCreate runs the hooks in this order: onBeforeSuperOnCreate, super.onCreate,
 * onBeforeSetContentLayout, setContentView(getLayoutResource()) with ButterKnife binding,
 * setFitsSystemWindowsUI, setStatusBarColor, initToolBar, init, onInitView, onInitData.
 * Without hasActionBar() the window has no title bar of its own; the layout's toolbar serves.
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onBeforeSuperOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        if (!hasActionBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        onBeforeSetContentLayout();
        int layoutId = getLayoutResource();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        setFitsSystemWindowsUI();
        setStatusBarColor();
        initToolBar();
        init(savedInstanceState);
        onInitView();
        onInitData();
    }

    /** Before super.onCreate, e.g. to restore data. */
    protected void onBeforeSuperOnCreate(Bundle savedInstanceState) {
    }

    /** After super.onCreate and before the layout is set, e.g. to read the intent's extras. */
    protected void onBeforeSetContentLayout() {
    }

    /** The layout of the screen; 0 sets none. */
    protected abstract int getLayoutResource();

    protected void setFitsSystemWindowsUI() {
    }

    protected void setStatusBarColor() {
    }

    /** False (the default) removes the window's own title bar. */
    protected boolean hasActionBar() {
        return false;
    }

    protected void initToolBar() {
    }

    protected void init(Bundle savedInstanceState) {
    }

    protected void onInitView() {
    }

    protected void onInitData() {
    }

    /** Opens the screen of the given class with the bundle as its extras, for a result. */
    public void startActivityForResult(Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
