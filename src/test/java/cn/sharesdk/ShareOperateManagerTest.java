package cn.sharesdk;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The app's BaseApplication does not compile yet.
public class ShareOperateManagerTest {

    @Test
    public void aWeChatShareCarriesTheMapTextsToTheSuccessListener() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ShareOperateManager.WXTITLE, "Case 12");
        map.put(ShareOperateManager.PHOTO_URL, "http://127.0.0.1/p.png");
        ShareOperateManager manager = new ShareOperateManager(RuntimeEnvironment.getApplication(), map,
                "http://127.0.0.1/case/12");
        final Object[] outcome = new Object[3];
        manager.setShareSuccessListener(new ShareOperateManager.ShareSuccessListener() {
            @Override
            public void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
                outcome[0] = platform.getName();
                outcome[1] = i;
                outcome[2] = hashMap;
            }
        });

        manager.shareWeixin();

        assertEquals(Wechat.NAME, outcome[0]);
        assertEquals(Platform.ACTION_SHARE, outcome[1]);
        HashMap<?, ?> shared = (HashMap<?, ?>) outcome[2];
        assertEquals("Case 12", shared.get("title"));
        // an empty text becomes one space; the page address comes from the constructor
        assertEquals(" ", shared.get("text"));
        assertEquals("http://127.0.0.1/case/12", shared.get("url"));
        assertEquals("http://127.0.0.1/p.png", shared.get("imageUrl"));
        assertEquals(4, shared.get("shareType"));
    }

    @Test
    public void withoutListenerTheOutcomeIsToastedOnTheMainThread() {
        ShareOperateManager manager = new ShareOperateManager(RuntimeEnvironment.getApplication(),
                new HashMap(), "http://127.0.0.1/case/12");
        manager.shareQQ();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        manager.setShareSuccessText("已发送");
        manager.shareQQZone();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
    }
}
