package cn.taldanor.dt.consultation.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.taldanor.custom.CustomAttachParser;
import com.netease.nim.uikit.taldanor.custom.CustomAttachmentType;
import com.netease.nimlib.LocalImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.UUID;

/**
 * In a chat, a patient's "accepted" notification shows through the tip card that ImSetup registers.
 */
@RunWith(RobolectricTestRunner.class)
// The app's Application (BaseApplication) does not compile yet.
public class ImSetupSessionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void acceptedTipShowsInTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        ImAccountStore.init(app);
        SDKOptions options = ImSdkOptions.createSdkOptions(app);
        options.sdkStorageRootPath = folder.getRoot().getPath();
        NIMClient.init(app, new LoginInfo("2_7", "token"), options);
        NimUIKit.init(app, new UIKitOptions());
        ImSetup.init();
        NimUIKit.setCommonP2PSessionCustomization(ImSetup.getP2PSessionCustomization());
        JSONObject data = new JSONObject();
        data.put("actionType", "4");
        LocalImStore patient = new LocalImStore(new File(folder.getRoot(), "store"));
        patient.checkToken("0_55", "patient");
        patient.append(UUID.randomUUID().toString(), "0_55", "2_7", "custom", null,
                CustomAttachParser.packData(CustomAttachmentType.CUSTOM_TIP, data));

        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(app, P2PMessageActivity.class).putExtra(P2PMessageActivity.EXTRA_ACCOUNT, "0_55")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView tip = activity.findViewById(R.id.tv_custom_tip_message);
        assertEquals(app.getString(R.string.accept_consult_tip_message), tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }
}
