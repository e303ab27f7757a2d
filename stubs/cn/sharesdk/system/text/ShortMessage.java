// Stand-in for ShareSDK's SMS platform: the share goes to the phone's own SMS app, and no completion is
// reported.
package cn.sharesdk.system.text;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage() {
        super(NAME);
    }

    @Override
    public void share(Platform.ShareParams params) {
        handOver(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", params.get("text")));
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
