package com.daldaro.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.daldaro.pickerview.model.AllinIPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom picker of one or two linked option wheels: the second wheel lists the options that
 * belong to the first wheel's choice. Items are labelled by getPickerViewText when they are
 * AllinIPickerViewData, else by toString.
 */
public class AllinOptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final PickerStyle style;
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<?> options1 = new ArrayList<>();
    private List<? extends List<?>> options2;
    private Dialog dialog;

    private AllinOptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.style = builder.style;
        this.listener = builder.listener;
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, options2 == null ? null : options2.get(newVal), 0);
            }
        });
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        this.options1 = options1 == null ? new ArrayList<>() : options1;
        this.options2 = options2;
        dialog = null;
        setSelectOptions(0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        fill(wheel1, options1, option1);
        fill(wheel2, options2 == null || options1.isEmpty() ? null : options2.get(wheel1.getValue()), option2);
    }

    /** The chosen positions, [option1, option2]; option2 is 0 with one wheel. */
    public int[] getCurrentItems() {
        return new int[]{wheel1.getValue(), options2 == null ? 0 : wheel2.getValue()};
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof AllinIPickerViewData
                    ? ((AllinIPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    public void show() {
        if (dialog == null) {
            NumberPicker[] wheels = options2 == null ? new NumberPicker[]{wheel1} : new NumberPicker[]{wheel1, wheel2};
            dialog = style.createDialog(context, wheels, new PickerStyle.Actions() {
                @Override
                public void onSubmit(View submit) {
                    int[] items = getCurrentItems();
                    if (listener != null && !options1.isEmpty()) {
                        listener.onOptionsSelect(items[0], items[1], 0, submit);
                    }
                }
            });
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerStyle style = new PickerStyle();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) { style.submitText = text; return this; }

        public Builder setSubmitColor(int color) { style.submitColor = color; return this; }

        public Builder setCancelColor(int color) { style.cancelColor = color; return this; }

        public Builder setTitleColor(int color) { style.titleColor = color; return this; }

        public Builder setTitleBgColor(int color) { style.titleBgColor = color; return this; }

        public Builder setBackgroundColor(int color) { style.backgroundColor = color; return this; }

        public Builder setTextColorCenter(int color) { style.textColorCenter = color; return this; }

        public Builder setCenterTextColor(int color) { style.textColorCenter = color; return this; }

        public Builder setContentTextColor(int color) { style.textColorCenter = color; return this; }

        public Builder setDividerColor(int color) { style.dividerColor = color; return this; }

        public Builder setTitleSize(int size) { style.titleSize = size; return this; }

        public Builder setSubCalSize(int size) { style.buttonTextSize = size; return this; }

        public Builder setButtonTextSize(int size) { style.buttonTextSize = size; return this; }

        public Builder setContentTextSize(int size) { style.contentTextSize = size; return this; }

        public AllinOptionsPickerView build() {
            return new AllinOptionsPickerView(this);
        }
    }
}
