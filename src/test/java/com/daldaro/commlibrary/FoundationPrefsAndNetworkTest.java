package com.daldaro.commlibrary;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.commlibrary.preference.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved preferences and the network state that screens decide on. */
@RunWith(RobolectricTestRunner.class)
public class FoundationPrefsAndNetworkTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(app);
    }

    @Test
    public void preferenceKeepsTypeAndFallsBackToDefault() {
        assertFalse(PreferenceUtils.getBoolean("is_Apply_Updating").booleanValue());
        assertTrue(PreferenceUtils.getBoolean("is_first_install", true));
        PreferenceUtils.put("is_Apply_Updating", true);
        PreferenceUtils.put("advice_Status", 1);
        PreferenceUtils.putString("_amChannel", "ch7");
        assertTrue(PreferenceUtils.getBoolean("is_Apply_Updating").booleanValue());
        assertEquals(1, PreferenceUtils.getInt("advice_Status"));
        assertEquals("ch7", PreferenceUtils.getString("_amChannel"));
        // a value of another type than asked reads as the default
        assertEquals(0, PreferenceUtils.getInt("_amChannel"));
        PreferenceUtils.remove("advice_Status");
        assertEquals(0, PreferenceUtils.getInt("advice_Status"));
        assertNull(PreferenceUtils.getString("missing"));
    }

    @Test
    public void networkTypeFollowsTheActiveConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isNetworkAvailable());
        assertEquals(NetworkUtil.NETWORK_WIFI, NetworkUtil.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtil.NETWORK_4G, NetworkUtil.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isConnected());
        assertEquals(NetworkUtil.NETWORK_NONE, NetworkUtil.getNetworkType());
    }

    @Test
    public void accountIsMobileOrMail() {
        assertTrue(AccountTypeChecker.checkerPhone("13812345678"));
        assertFalse(AccountTypeChecker.isMobile("12812345678"));
        assertFalse(AccountTypeChecker.isMobile("1381234567"));
        assertTrue(AccountTypeChecker.isMail("doc.wang@example.com"));
        assertFalse(AccountTypeChecker.isEmail("13812345678"));
        assertTrue(AccountTypeChecker.isValidPassword("abc123"));
        assertFalse(AccountTypeChecker.isValidPassword("ab 123"));
        assertFalse(AccountTypeChecker.isValidPassword("abc12"));
    }
}
