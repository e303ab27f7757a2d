/*
 * Hides the soft keyboard and clears focus when a touch lands outside chosen edit fields. The
 * activity forwards dispatchTouchEvent here. The callback supplies those fields, either as view
 * ids or as EditText instances, along with views whose touches are left alone and the activity's
 * own dispatch. Only ACTION_DOWN is inspected, and every path still ends in
 * callback.superDispatchTouchEvent, so normal event delivery continues.
 */
package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class AppEditorDelegate {


    private final Activity activity;
    private final AppEditorCallback callback;

    public AppEditorDelegate(@NonNull Activity activity, @NonNull AppEditorCallback callback) {
        this.activity = CommonUtils.requireNonNull(activity);
        this.callback = CommonUtils.requireNonNull(callback);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //在不需要捕获点击的view上，不捕获点击事件
            if (isTouchInViews(callback.filterViewByIds(), event)) {
                return callback.superDispatchTouchEvent(event);
            }
            //编辑框相关
            if (CommonUtils.isEmpty(callback.hideSoftByEditViewIds())
                    && CommonUtils.isEmpty(callback.hideSoftByEditViews())) {
                return callback.superDispatchTouchEvent(event);   //正常的事件分发
            } else {
                // v is null when nothing has focus; the instanceof checks below then fail and
                // nothing is hidden.
                View v = activity.getCurrentFocus();
                // The id list wins: when it is non-empty, the EditText list is ignored even if it
                // is also supplied.
                if (!CommonUtils.isEmpty(callback.hideSoftByEditViewIds())) {
                    //如果当前焦点item是Edit并且touch点不在编辑框上则隐藏软键盘 清除焦点
                    if (isEditViewById(v, callback.hideSoftByEditViewIds())
                            && !isTouchInViews(findViewsByIds(callback.hideSoftByEditViewIds()), event)) {
                        // hideSoftInput reads the current focus for its window token and does
                        // nothing if that focus is null, so it must run before focus is cleared.
                        hideSoftInput(activity);
                        clearFocusById(v, callback.hideSoftByEditViewIds());
                    }
                } else {
                    //如果焦点是Edit View并且touch点不在编辑框上则隐藏软键盘 清除焦点
                    if (isEditViewInList(v, callback.hideSoftByEditViews())
                            && !isTouchInViews(callback.hideSoftByEditViews(), event)) {
                        hideSoftInput(activity);
                        clearFocusInList(v, callback.hideSoftByEditViews());
                    }
                }
            }
        }

        return callback.superDispatchTouchEvent(event);
    }

    /**
     * The callback is queried on each ACTION_DOWN, several times per event, so its methods should
     * return the same arrays on every call.
     */
    public interface AppEditorCallback {

        //输入框相关
        EditText[] hideSoftByEditViews();

        Integer[] hideSoftByEditViewIds();

        //view相关
        View[] filterViewByIds();

        //activity原生的 dispatch 方法
        boolean superDispatchTouchEvent(MotionEvent event);

    }

    private boolean isTouchInViews(View[] views, MotionEvent event) {
        if (!CommonUtils.isEmpty(views)) {
            for (View v : views) {
                int[] location = new int[2];
                //获取当前view的位置并和点击位置对比
                v.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                // Edges are exclusive: for a view at left 100 with width 200, x 150 counts as
                // inside, while x 100 and x 300 do not.
                if (event.getX() > left && event.getX() < left + v.getWidth() &&
                        event.getY() > top && event.getY() < top + v.getHeight()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清除软键盘
     *
     * @param activity
     */
    public void hideSoftInput(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
                imm.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showSoftInput(View view) {

        // requestFocus must succeed first; if the view cannot take focus, no keyboard is
        // requested.
        if (view != null && view.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }


    private boolean isEditViewById(View currentView, Integer[] hideSoftByEditViewIds) {
        if (currentView instanceof EditText) {
            EditText editText = (EditText) currentView;
            // The caller has already checked that the array is non-empty, and each Integer is
            // unboxed for the comparison.
            for (int viewId:hideSoftByEditViewIds){
                if (editText.getId() == viewId) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isEditViewInList(View currentView, EditText[] hideSoftByEditViews) {
        if (currentView instanceof EditText && !CommonUtils.isEmpty(hideSoftByEditViews)) {
            EditText editText = (EditText) currentView;
            for (EditText editText2 : hideSoftByEditViews) {
                // Matches by identity, not by id, so only the exact EditText instances count.
                if (editText2 == editText) {
                    return true;
                }
            }
        }
        return false;
    }

    private void clearFocusById(View currentView, Integer[] hideSoftByEditViewIds) {
        if (null != currentView && null != hideSoftByEditViewIds && hideSoftByEditViewIds.length > 0) {
            for (int viewId:hideSoftByEditViewIds){
                // Focus is cleared only when the focused view carries one of the listed ids, and
                // the loop stops at the first match.
                if (currentView.getId() == viewId) {
                    currentView.clearFocus();
                    return;
                }
            }
        }
    }

    private void clearFocusInList(View currentView, EditText[] hideSoftByEditViews) {
        if (null != currentView && !CommonUtils.isEmpty(hideSoftByEditViews)) {
            for (EditText editText:hideSoftByEditViews) {
                if (editText == currentView) {
                    currentView.clearFocus();
                    return;
                }
            }
        }
    }

    @NonNull
    private View[] findViewsByIds(Integer[] viewIds) {
        List<View> viewList = new ArrayList<>();
        if (!CommonUtils.isEmpty(viewIds)) {
            for (Integer id : viewIds) {
                // Ids that are not in the activity's layout are dropped, so the result may be
                // shorter than the input or empty, but is never null.
                View view = activity.findViewById(id);
                if (view != null) {
                    viewList.add(view);
                }
            }
        }
        return viewList.toArray(new View[viewList.size()]);
    }
}
