/*
 * Contract for showing a wait dialog, with optional text or string resource, and hiding it.
 */
package cn.taldanor.dt.basiclib.utils.dialog;

import android.app.Dialog;

public interface DialogControl {

    void hideWaitDialog();

    Dialog showWaitDialog();

    Dialog showWaitDialog(String text);

    Dialog showWaitDialog(int resid);
}
