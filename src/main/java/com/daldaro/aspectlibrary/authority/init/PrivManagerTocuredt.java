package com.daldaro.aspectlibrary.authority.init;

import com.daldaro.aspectlibrary.util.Util;

/**
 * 角色权限表。站点 19 的权限表随应用注册（AuthorityConfig.initAuthority），这里没有要从别处加载的内容。
 */
public class PrivManagerTocuredt {
    public void loadRolePriv() {
        Util.i("PrivManagerTocuredt", "role privileges are registered at start-up");
    }
}
