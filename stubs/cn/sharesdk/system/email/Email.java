// Stand-in for ShareSDK's e-mail platform.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    public Email() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
