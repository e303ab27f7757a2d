// Stand-in for the IM UI kit's user info provider (com.netease.nim.uikit.api.wrapper.NimUserInfoProvider); no user directory exists, so accounts show as themselves.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUserInfoProvider implements UserInfoProvider {
    public NimUserInfoProvider(Context context) {
    }

    @Override
    public String getDisplayName(String account) {
        return null;
    }
}
