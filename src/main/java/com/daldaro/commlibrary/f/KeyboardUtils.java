/*
 * Shows or hides the soft keyboard through the InputMethodManager system service.
 */
package com.daldaro.commlibrary.f;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.daldaro.commlibrary.ContextHolder;

public class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // With nothing focused, a new unattached View stands in so getWindowToken is not called on
        // null.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        InputMethodManager manager = ((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    /**
     * Uses the given view's window token, so view must be non-null and belong to the window that
     * holds the keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Makes the field focusable and takes focus before the application-wide InputMethodManager is
     * asked to show the keyboard for it.
     */
    public static void showKeyboard(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager manager = (InputMethodManager) ContextHolder.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.showSoftInput(edit, 0);
    }
}
