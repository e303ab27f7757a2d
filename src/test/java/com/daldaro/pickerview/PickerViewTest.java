package com.daldaro.pickerview;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The pickers: linked option wheels report the chosen positions; dates stay in their range. */
@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    private static Calendar day(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m, d);
        return c;
    }

    @Test
    public void dayStaysInsideTheRange() {
        AllinTimePickerView picker = new AllinTimePickerView.Builder(RuntimeEnvironment.getApplication(), null)
                .setType(AllinTimePickerView.Type.YEAR_MONTH_DAY)
                .setRangeDate(day(2020, 0, 15), day(2021, 5, 10))
                .setDate(day(2019, 3, 1))
                .build();
        assertEquals(day(2020, 0, 15), picker.getDate());
        picker.setDate(day(2030, 0, 1));
        assertEquals(day(2021, 5, 10), picker.getDate());
        picker.setDate(day(2020, 1, 29));
        assertEquals(day(2020, 1, 29), picker.getDate());
    }

    /** Collects the views of the given type under view. */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    @Test
    public void secondWheelFollowsTheFirstAndSubmitReportsPositions() {
        final int[] chosen = new int[2];
        AllinOptionsPickerView picker = new AllinOptionsPickerView.Builder(RuntimeEnvironment.getApplication(),
                new AllinOptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        chosen[0] = options1;
                        chosen[1] = options2;
                    }
                }).setSubmitText("完成").build();
        picker.setPicker(Arrays.asList("1次", "2次"), Arrays.asList(Arrays.asList("10元", "20元"), Arrays.asList("30元")));
        picker.setSelectOptions(1, 0);
        picker.show();
        picker.dismiss();
        // new options for the same picker (the screen reopens it): the wheels move to a new dialog
        picker.setPicker(Arrays.asList("1次", "2次"), Arrays.asList(Arrays.asList("10元", "20元"), Arrays.asList("30元", "40元")));
        picker.setSelectOptions(1, 1);
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> wheels = all(root, NumberPicker.class, new ArrayList<NumberPicker>());
        assertArrayEquals(new String[]{"30元", "40元"}, wheels.get(1).getDisplayedValues());
        for (TextView view : all(root, TextView.class, new ArrayList<TextView>())) {
            if ("完成".equals(view.getText().toString())) {
                view.performClick();
            }
        }
        assertArrayEquals(new int[]{1, 1}, chosen);
    }
}
