// Stand-in for the IM SDK's user info provider (com.netease.nimlib.sdk.uinfo.UserInfoProvider).
package com.netease.nimlib.sdk.uinfo;

public interface UserInfoProvider {
    /** The name shown for an account in notifications, or null for the account itself. */
    String getDisplayName(String account);
}
