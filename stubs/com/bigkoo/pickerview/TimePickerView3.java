// Stand-in for TimePickerView3 of the app's Android-PickerView fork (not served): the same date dialog as TimePickerView.
package com.bigkoo.pickerview;

import android.content.Context;

public class TimePickerView3 extends TimePickerView {
    public TimePickerView3(Context context, Type type) {
        super(context, type);
    }
}
