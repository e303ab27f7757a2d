package cn.taldanor.dt.componentservice.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;

/**
 * Description :会诊 部分接口
 */

public interface ConsultationService {
    /**
     * 获取会诊界面
     * @return 会诊的fragment界面
     */
    Fragment getConsultationFragment();

    /**
     *  获取会诊权限列表
     */
    void getImActionAuthority();

    /**
     *  获取appKey
     */
    void getImAppKey();

    /**
     * 登录IMservice
     * @param strAccountId 账号ID
     * @param strToken token
     * @param callback 响应监听
     */
    void getImLoginUtil(@Nullable Context context, @NonNull String strAccountId
            , @NonNull String strToken, @Nullable HttpCallback<Object> callback);

    /**
     * 登录im
     * @param context 上下文
     */
    void manualLoginIm(@NonNull Context context);

    /**
     * 登录IMservice
     * @param strAccountId  im账号ID
     * @param strToken  im账号的token
     */
    void getImLoginUtil(Context context, String strAccountId, String strToken, String tag, HttpCallback<BaseResponse<LoginUserEntity>> callback, BaseResponse<LoginUserEntity> loginUserEntityBaseResponse);

    /**
     * 跳到会诊聊天界面
     * @param context 上下文
     * @param strImAccountId im账号ID
     */
    void goP2PMessageActivity(Context context, String strImAccountId);

    /**
     * 退出登录IM
     */
    void logoutIm();

    /**
     * 注册监听
     * @param registerFlag 是否进行注册
     * @param callback 监听回调
     */
    void registerIMObservers(boolean registerFlag, @NonNull HttpCallback<Object> callback);

    /***
     * 解析 intent
     * @param context 上下文
     * @param intent intent
     * @param callback 解析intent后的回调
     */
    void onParseIntent(@Nullable Context context, Intent intent, @NonNull HttpCallback<Object> callback);

}
