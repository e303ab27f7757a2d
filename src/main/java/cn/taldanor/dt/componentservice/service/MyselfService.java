package cn.taldanor.dt.componentservice.service;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;

/**
 * Description :我的 页面 部分功能
 */

public interface MyselfService {
    /**
     * 获取 "我" 的 Fragment
     */
    Fragment getMyselfFragment();

    /**
     * 展示二维码 Diglog
     */
    void showQrCodeFragment(@NonNull Activity activity, String imgUrl, @NonNull HttpCallback<Object> callback);
}
