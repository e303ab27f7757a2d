package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.fendano.dt.R;
import cn.fendano.dt.modules.main.MainActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;

import static org.junit.Assert.assertTrue;
import cn.fendano.dt.AppTest;

/**
 * A tracked click on a screen of the app (the main screen's "首页" tab) is queued and, when the app
 * goes to the background, posted in a batch to the track endpoint of the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickTrackUploadTest extends AppTest {
    @Test
    public void clickReachesTheTrackEndpoint() throws Throwable {
        UserInfo user = new UserInfo();
        user.setUserId("1001");
        user.setLevel(Level.AUTHENTICATION_V2);
        user.setAuthState(2);
        new UserControl().applyUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.it_tab_home).performClick();

        // what BaseApplicationLike's ForegroundCallbacks listener does when the app goes to the background
        BrowseRecordTrackManager.createLogTrack();
        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("\"actionId\":\"14\""); i++) {
            Thread.sleep(200);
            stored = get(baseUrl + "log/tocure/doctor/track/v1/getMapList");
        }
        assertTrue(stored, stored.contains("\"actionId\":\"14\""));
        assertTrue(stored, stored.contains("\"opDesc\":\"tab-首页\""));
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
