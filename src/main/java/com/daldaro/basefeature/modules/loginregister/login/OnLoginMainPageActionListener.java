package com.daldaro.basefeature.modules.loginregister.login;

import android.view.View;
import android.widget.EditText;

/**
 * 登录主页切换的Fragment的操作事件
 *
 */
public interface OnLoginMainPageActionListener {
    /**
     * 登录按钮
     */
    void onLoginAction();

    /**
     * 返回要隐藏软键盘的视图
     */
    View[] filterViewByIds();

    /**
     * 返回哪些EditView隐藏键盘
     */
    EditText[] hideSoftByEditViews();
}
