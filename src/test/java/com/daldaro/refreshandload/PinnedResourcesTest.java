package com.daldaro.refreshandload;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The hand-written R of refreshandload keeps its numbers and they name the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void handWrittenIdsFindTheirViews() {
        Application app = RuntimeEnvironment.getApplication();
        View footer = LayoutInflater.from(app).inflate(R.layout.loading_view_final_footer_default, null);
        TextView loading = footer.findViewById(R.id.tv_loading_msg);
        assertEquals(app.getString(R.string.loading_view_loading), loading.getText().toString());
    }
}
