/*
 * Detects whether the soft keyboard is up by comparing the root view's bottom with the visible
 * window frame, and reports changes to a KeyBordStateListener. A global layout listener,
 * registered on the activity's content view at construction, re-checks on every layout pass.
 * keyBoardShown keeps the last reported state, so only transitions are reported.
 */
package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 检测和隐藏键盘
 */

public class KeyBoardManager {

    private KeyBordStateListener stateListener;
    private View view;
    private boolean keyBoardShown;
    private Activity activity;
    private View rootView;
    private View contentView;

    public KeyBoardManager(Activity activity, View view) {
        this.view = view;

        //设置当前布局根view
        this.rootView = view.getRootView();
        this.activity = activity;
        // True for any non-null activity; with a null activity no listener is registered and only
        // direct isKeyBoardShown calls work.
        if (activity instanceof Activity) {
            contentView = activity.findViewById(android.R.id.content);
            contentView.getViewTreeObserver().
                    addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (isKeyBoardShown()) {
                // The flag changes only while a listener is set, and it starts false, so a
                // keyboard that is hidden at start produces no callback.
                if (stateListener != null&&true != keyBoardShown) {
                    stateListener.showKeyBoard();
                    keyBoardShown=true;
                }
            } else {
                if (stateListener != null&&false != keyBoardShown) {
                    stateListener.hiddenKeyBoard();
                    keyBoardShown=false;
                }
            }

        }
    };

    public interface KeyBordStateListener {

        void showKeyBoard();

        void hiddenKeyBoard();
    }

    public void setStateListener(KeyBordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isKeyBoardShown() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /*判断窗口的可见高度*/
        int heightDiff = rootView.getBottom() - r.bottom;
        // The limit is 100 dp in pixels. At density 3.0 it is 300, so a root bottom of 2400 and a
        // visible bottom of 1600, a difference of 800, count as shown.
        return heightDiff > 100 * dm.density;
    }

    public void hideKeyBoard(){
        if (isKeyBoardShown()){
            final InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the view passed to the constructor, with no flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
