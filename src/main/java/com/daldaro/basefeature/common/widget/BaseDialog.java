package com.daldaro.basefeature.common.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends DialogFragment {

  /**
   * -1 is the "not set" marker for getWindowAnimations.
   */
  private static int defaultStyle = -1;

  @SuppressWarnings("ConstantConditions")
  @Override
  public
  @NonNull
  Dialog onCreateDialog(Bundle savedInstanceState) {
    int selfDefined = getStyle();
    Dialog dialog = new Dialog(getActivity(), selfDefined);
    // Must come before setContentView; the window rejects feature requests once content is added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title.
    dialog.setContentView(getLayoutRes());
    dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
    // let's control what happens when back button is clicked.
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys reach the dialog's views and default handling.
        // With isDismissOnBack false, back does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDismissOnBack()) {
          dialog.dismiss();
        }
        return keyCode == KeyEvent.KEYCODE_BACK; // consume back key events only.
      }
    });

    Window window = dialog.getWindow();
    if (window != null) {
      // Overriding getWindowAnimations replaces the style's animations; the default keeps them.
      if (getWindowAnimations() != defaultStyle) {
        window.setWindowAnimations(getWindowAnimations());
      }
      applyWindowLayout(window);
    }
    // Called last, after content and window layout are set, so subclasses can look up views and
    // register listeners.
    onDialogReady(dialog);
    return dialog;
  }

  /**
   * Register listeners in this method.
   *
   * @param dialog Dialog instance.
   */
  protected abstract void onDialogReady(@NonNull Dialog dialog);

  /**
   * Override to provide our own window animations.
   */
  protected
  @StyleRes
  int getWindowAnimations() {
    return defaultStyle;
  }

  protected
  @LayoutRes
  abstract int getLayoutRes();

  /**
   * Set whether this dialog is canceled when touched outside the window's bounds. If true, the dialog will be
   * canceled when touched outside the window. Default is true.
   */
  protected boolean isCancelableOnTouchOutside() {
    return true;
  }

  /**
   * Set whether this dialog's back button is effective. true or false. Default is true.
   */
  protected boolean isDismissOnBack() {
    return true;
  }

  protected
  @StyleRes
  abstract int getStyle();

  /**
   * Override to apply window layout, the default layout is gravity of {@link Gravity#BOTTOM}, width is {@link
   * android.view.ViewGroup.LayoutParams#MATCH_PARENT} and the height is {@link
   * android.view.ViewGroup.LayoutParams#WRAP_CONTENT}
   */
  protected void applyWindowLayout(@NonNull Window window) {
    // Attributes are changed in place and take effect only when written back with setAttributes.
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(layoutParams);
  }

}
