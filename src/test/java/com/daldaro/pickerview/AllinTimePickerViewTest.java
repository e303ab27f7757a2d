package com.daldaro.pickerview;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The date picker keeps the chosen day inside its range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until BaseApplication compiles
public class AllinTimePickerViewTest {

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
}
