// Stand-in for ShareSDK's Platform: sign-in answers with a local identity taken from system properties, a share is reported as delivered
// (the e-mail and SMS platforms hand theirs to the phone's own apps instead).
package cn.sharesdk.framework;

import android.content.Intent;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * No client app of a social platform is installed here.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * Answers with the identity that the system properties sharesdk.NAME.openid, .unionid and
     * .token give (NAME as in getName()); without an openid the platform's client counts as
     * missing.
     */
    public void authorize() {
        String openid = System.getProperty("sharesdk." + name + ".openid");
        if (openid == null || openid.isEmpty()) {
            if (listener != null) {
                listener.onError(this, ACTION_AUTHORIZING, clientMissing());
            }
            return;
        }
        db.put("openid", openid);
        db.put("unionid", System.getProperty("sharesdk." + name + ".unionid", ""));
        db.put("token", System.getProperty("sharesdk." + name + ".token", ""));
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(db.values()));
        }
    }

    /**
     * There is no platform to deliver to: the share completes with its parameters as the result.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
        }
    }

    /** Starts the phone's own app for the share; what the user does there is not reported back. */
    protected void handOver(Intent intent) {
        ShareSDK.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    protected Throwable clientMissing() {
        return new IllegalStateException(name + " client is not installed");
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public String get(String key) {
            return (String) values.get(key);
        }
    }
}
