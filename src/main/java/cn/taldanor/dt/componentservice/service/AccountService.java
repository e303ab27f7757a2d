package cn.taldanor.dt.componentservice.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;

import com.daldaro.common.retrofithttputil.callback.HttpCallback;

/**
 * Every method returns void, so results reach callers only through the HttpCallback argument,
 * which getUserInfo alone marks as nullable.
 */
public interface AccountService {
    /**
     * 更新用户信息并且存储到本地
     */
    void getUserInfo(Context context, @NonNull String strUserId, boolean update
            , @Nullable HttpCallback<LoginUserEntity> callback);

    /**
     * 修改审核状态后更新存缓存
     *
     * @param customerId 用户id
     */
    void getAuthRevise(@NonNull String customerId, @NonNull HttpCallback<Integer> callback);

    /**
     * 退出登录
     * @param context 上下文
     * @param tip 是否弹提示
     * @param callback 推出登录的数据响应
     */
    void logout(Context context, boolean tip, HttpCallback<BaseResponse<Object>> callback);



}
