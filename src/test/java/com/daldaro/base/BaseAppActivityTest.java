package com.daldaro.base;

import android.os.Bundle;

import com.daldaro.commlibrary.ContextHolder;
import com.daldaro.commlibrary.app.ActivityStackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Every screen's start runs its hooks in order; screens can be closed by class from anywhere. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppActivityTest {

    public static class Screen extends BaseAppActivity {
        final StringBuilder calls = new StringBuilder();

        @Override
        protected void onBeforeSuperOnCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            calls.append("before ");
        }

        @Override
        protected void onBeforeSetContentLayout() {
            calls.append("content ");
        }

        @Override
        protected int getLayoutResource() {
            return com.daldaro.refreshandload.R.layout.loading_view_final_footer_default;
        }

        @Override
        protected void initToolBar() {
            calls.append("toolbar ");
        }

        @Override
        protected void init(Bundle savedInstanceState) {
            calls.append("init ");
            ActivityStackManager.getInstance().addActivity(this);
        }

        @Override
        protected void onInitView() {
            calls.append("view ");
        }

        @Override
        protected void onInitData() {
            calls.append("data");
        }
    }

    public static class OtherScreen extends Screen {
    }

    @Test
    public void hooksRunInOrderAndStackClosesByClass() {
        ContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertEquals("before content toolbar init view data", screen.calls.toString());
        OtherScreen other = Robolectric.buildActivity(OtherScreen.class).create().get();

        ActivityStackManager.getInstance().finishActivity(Screen.class);
        assertTrue(screen.isFinishing());
        assertFalse(other.isFinishing());
        ActivityStackManager.getInstance().finishAll();
        assertTrue(other.isFinishing());
    }
}
