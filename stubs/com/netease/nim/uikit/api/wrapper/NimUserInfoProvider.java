// Stand-in for the IM UI kit's user info provider (com.netease.nim.uikit.api.wrapper.NimUserInfoProvider); an account shows as the name its user info
// in the IM store holds.
package com.netease.nim.uikit.api.wrapper;

import android.content.Context;

import com.netease.nimlib.LocalImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class NimUserInfoProvider implements UserInfoProvider {
    public NimUserInfoProvider(Context context) {
    }

    @Override
    public String getDisplayName(String account) {
        return new LocalImStore(LocalImStore.dir(NIMClient.getStorageDir())).name(account);
    }
}
