/*
 * Logs the app user into the instant-messaging SDK through NimUIKit.login and reports the outcome
 * to an HttpCallback. There are two entry points with the same shape. login can show a progress
 * dialog and passes null on success, while loginWithResponse forwards a server response the caller
 * already has. On success both store the account and token in ImAccountStore. On failure or
 * exception both report the same status-false message and log the code or exception.
 * observeSyncDataCompleted attaches a listener that closes the progress dialog when post-login
 * data sync finishes, and the shown callers register it just before each login.
 */
package cn.taldanor.dt.consultation.business.util;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.entity.LoginUserEntity;
import cn.taldanor.dt.consultation.im.ImAccountStore;

import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.commlibrary.h.LogUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * @desc Im 封装
 */
public class IMLoginUtil {

    /**
     * Runs the login and calls the callback only when both callback and response are non-null. On
     * success it passes the given response to callback.onSuccess; on failure or exception it calls
     * onStatusFalse. If either callback or response is null, the outcome is only logged. No
     * progress dialog is shown here.
     */
    public static void loginWithResponse(Context context,final String account, final String token, String extra, final HttpCallback<BaseResponse<LoginUserEntity>> callback,
                                         final BaseResponse<LoginUserEntity> response) {
        LogUtils.info("IMLoginUtil", "IM account: " + account);
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                loginSuccess((LoginInfo) o);
            }

            public void loginSuccess(LoginInfo param) {
                // Stores the account and token the caller passed in, not the values from the
                // returned LoginInfo that login stores.
                ImAccountStore.setAccount(account);
                ImAccountStore.setToken(token);
                LogUtils.info("IMLoginUtil", "登录IM成功");
                if (null != callback && null != response) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailed(int i) {
                // Uses the same null guard as the success branch, so a null response also
                // suppresses the failure callback.
                if (null != callback && null != response) {
                    callback.onStatusFalse("登录IM失败");
                }
                LogUtils.error("IMLoginUtil", "登录IM失败.code=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                if (null != callback && null != response) {
                    callback.onStatusFalse("登录IM失败");
                }
                LogUtils.error("IMLoginUtil", "登录IM异常 = " + throwable.toString());
            }
        });
    }


    /**
     * Checks account and token with CommonUtils.requireNonNull before showing any dialog or
     * starting the login. A progress dialog appears only when context is non-null, and every
     * result branch below dismisses it. A non-null callback then receives onSuccess(null) or
     * onStatusFalse with a fixed message.
     */
    public static void login(@android.support.annotation.Nullable Context context,
                             @android.support.annotation.NonNull final String account,
                             @android.support.annotation.NonNull final String token, @Nullable final HttpCallback<Object> callback) {
        CommonUtils.requireNonNull(account, "account == null");
        CommonUtils.requireNonNull(token, "token == null");
        LogUtils.debug("IMLoginUtil", "IM account: " + account);
        if (context!=null) {
            DialogMaker.showProgressDialog(context, "正在登录");
        }
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                loginSuccess((LoginInfo) o);
            }

            public void loginSuccess(LoginInfo param) {
                // Dismissed first in each of the three branches, so the dialog opened above does
                // not outlive the login attempt.
                DialogMaker.dismissProgressDialog();
                // Persists the account and token echoed back in the LoginInfo handed to onSuccess.
                ImAccountStore.setAccount(param.getAccount());
                ImAccountStore.setToken(param.getToken());
                LogUtils.info("IMLoginUtil", "登录IM成功");
                if (null != callback) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(int i) {
                DialogMaker.dismissProgressDialog();
                if (null != callback) {
                    callback.onStatusFalse("登录IM失败");
                }
                LogUtils.error("IMLoginUtil", "登录IM失败.code=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                DialogMaker.dismissProgressDialog();
                if (null != callback) {
                    callback.onStatusFalse("登录IM失败");
                }
                LogUtils.error("IMLoginUtil", "登录IM异常 = " + throwable.toString());
            }
        });
    }

    /**
     * 监听数据同步完成通知
     */
    public static void observeSyncDataCompleted() {
        // Registers the observer with the sync-status singleton and logs whatever that
        // registration call returns.
        LogUtils.info("IMLoginUtil",
                "sync completed = " + LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(
                        new Observer() {
                            @Override
                            public void onEvent(Object arg) {
                                // The event argument is cast to Void and not otherwise used;
                                // completion alone triggers the dismissal.
                                onSyncCompleted((Void) arg);
                            }

                            public void onSyncCompleted(Void v) {
                                DialogMaker.dismissProgressDialog();
                            }
                        }));
    }
}
