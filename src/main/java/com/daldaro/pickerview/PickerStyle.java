package com.daldaro.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The look both pickers share, and the bottom dialog they show: a bar with cancel, title and
 * submit above a row of wheels (NumberPickers).
 */
class PickerStyle {

    String submitText = "确定";
    String cancelText = "取消";
    String title = "";
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleColor = Color.BLACK;
    int titleBgColor = 0xFFF5F5F5;
    int backgroundColor = Color.WHITE;
    int textColorCenter = 0xFF2A2A2A;
    int dividerColor = 0xFFD5D5D5;
    int titleSize = 18;
    int buttonTextSize = 17;
    int contentTextSize = 18;
    boolean cyclic;

    interface Actions {
        void onSubmit(View submit);
    }

    /** Builds the dialog around the wheels; a submit click reports the choice, then closes. */
    Dialog createDialog(Context context, NumberPicker[] wheels, final Actions actions) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, cancelText, cancelColor, buttonTextSize);
        TextView titleView = text(context, title, titleColor, titleSize);
        titleView.setGravity(Gravity.CENTER);
        final TextView submit = text(context, submitText, submitColor, buttonTextSize);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (NumberPicker wheel : wheels) {
            if (wheel.getParent() != null) {
                // a picker given new options builds a new dialog around the same wheels
                ((ViewGroup) wheel.getParent()).removeView(wheel);
            }
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.onSubmit(submit);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView text(Context context, String value, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
