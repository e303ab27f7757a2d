package com.daldaro.commlibrary;

import android.app.Application;
import android.preference.PreferenceManager;

import com.daldaro.commlibrary.a.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
    }

    @Test
    public void versionComesFromTheManifest() {
        assertEquals("1.0.0", AppUtils.getAppVersionName());
        assertEquals(1, AppUtils.getAppVersionCode());
    }

    @Test
    public void aSavedChannelHoldsOnlyForTheVersionItWasSavedWith() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("cztchannel", "market").putInt(ChannelUtils.PREFERENCE_NAME_VERSION, 0).commit();
        assertEquals("default", ChannelUtils.getChannel(app, "default"));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(ChannelUtils.PREFERENCE_NAME_VERSION, 1).commit();
        assertEquals("market", ChannelUtils.getChannel(app, "default"));
    }
}
