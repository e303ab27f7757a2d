package com.daldaro.aspectlibrary.authority.interact;

import android.content.Context;

/**
 * 受权限控制的页面提供弹出提示所用的 Context
 */
public interface InteractInterface {
    Context getAuthorityContext();
}
