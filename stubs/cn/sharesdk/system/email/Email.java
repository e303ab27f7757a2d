// Stand-in for ShareSDK's e-mail platform: the share goes to the phone's own e-mail app, and no completion is
// reported.
package cn.sharesdk.system.email;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    public Email() {
        super(NAME);
    }

    @Override
    public void share(Platform.ShareParams params) {
        handOver(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, params.get("title")).putExtra(Intent.EXTRA_TEXT, params.get("text")));
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
