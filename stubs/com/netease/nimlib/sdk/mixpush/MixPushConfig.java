// Stand-in for the IM SDK's vendor push settings (com.netease.nimlib.sdk.mixpush.MixPushConfig); no push service is used.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwCertificateName;
}
