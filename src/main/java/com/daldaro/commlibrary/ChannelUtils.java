/*
 * Resolves a distribution channel string in three tiers. It checks a static in-memory cache first,
 * then a value saved in default SharedPreferences tagged with the app version code, and last a
 * marker entry inside the installed APK's META-INF folder. A value read from the APK is saved with
 * the current version code, so an upgrade forces a fresh APK read. If every tier is empty, the
 * caller's default is returned and nothing is cached.
 */
package com.daldaro.commlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.daldaro.commlibrary.a.AppUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
	/**
	 * Shared by all callers for the life of the process; an empty string counts as not yet
	 * resolved.
	 */
	private static String channel;

	public static String getChannel(Context c, String defaultChannel) {
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		channel = loadSavedChannel(c);
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		// If this comes back empty, the field stays empty and the next call scans the APK again.
		channel = readChannelFromApk(c, "cztchannel");
		if (!TextUtils.isEmpty(channel)) {
			saveChannel(c, channel);
			return channel;
		}
		return defaultChannel;
	}
	
	
	// Looks for a META-INF entry named "<channelKey>_<channel>" in the installed APK
	private static String readChannelFromApk(Context context, String channelKey) {
		String channel = "";
		String filePath = context.getApplicationInfo().sourceDir;
		final String key = "META-INF/" + channelKey;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(filePath);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				final String entryName = entry.getName();
				// The first entry whose name starts with the key wins, in the zip's entry order.
				if (entryName.startsWith(key)) {
					channel = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Strips everything up to the first underscore: an entry "META-INF/cztchannel_store_a"
		// gives "store_a". A name with no underscore, or no matching entry at all, gives an empty
		// string.
		String splits[] = channel.split("_");
		if (splits != null && splits.length >= 2) {
			channel = channel.substring(splits[0].length() + 1);
		} else {
			channel = "";
		}
		return channel;
	}

	public static final String PREFERENCE_NAME_VERSION = "cztchannel_version";

	private static void saveChannel(Context c, String channel) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("cztchannel", channel);
		int appVersion = AppUtils.getAppVersionCode();
		editor.putInt(PREFERENCE_NAME_VERSION, appVersion);
		editor.apply();
	}

	// The saved channel is only valid for the app version it was saved with
	private static String loadSavedChannel(Context context) {
		String result = "";
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		int appVersion = AppUtils.getAppVersionCode();
		// A version code of -1 is treated as unknown, so no saved value is matched against it.
		if (appVersion == -1) {
			return result;
		}
		int savedAppVersion = preferences.getInt(PREFERENCE_NAME_VERSION, -1);
		if (savedAppVersion == -1) {
			return result;
		}
		if (appVersion != savedAppVersion) {
			return result;
		} else {
			result = preferences.getString("cztchannel", "");
		}
		return result;
	}
	
}
