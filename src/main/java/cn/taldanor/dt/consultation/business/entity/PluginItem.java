package cn.taldanor.dt.consultation.business.entity;

import android.content.pm.PackageInfo;

/**
 * A loaded plugin APK: its package info, path and launcher components.
 */
public class PluginItem {
    public PackageInfo packageInfo;
    public String pluginPath;
    public String launcherActivityName;
    public String launcherServiceName;
}
