// Stand-in for the IM SDK's notification settings (com.netease.nimlib.sdk.StatusBarNotificationConfig).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public String notificationSound;
    public boolean notificationFolded;
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationColor;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean showBadge;
}
