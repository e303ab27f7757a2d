package com.daldaro.aspectlibrary.authority;

import android.content.Context;
import android.util.Log;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.core.AuthorityUtil;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.core.ExecuteResultCallback;
import com.daldaro.aspectlibrary.authority.core.UserService;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPrompt;

/**
 * 权限校验：当前用户级别不低于操作所需级别时执行方法；否则按用户状态跳转登录，或弹出未认证、
 * 审核中、审核被拒绝的提示（一级认证通过后按二级认证的状态）。
 */
public abstract class AuthorityController {

    private static final String TAG = "AuthorityController";

    private final InteractInterface target;

    public AuthorityController(InteractInterface target) {
        this.target = target;
    }

    /**
     * 执行被校验的方法
     */
    protected abstract void execute();

    protected void nonAuthorized(int operateId, AuthorityException exception) {
        Log.w(TAG, "operate " + operateId + ": " + exception.getMessage());
    }

    protected void beforeTip() {
    }

    protected void cancelTip() {
    }

    /**
     * @param afterPassive 登录或认证返回后的再次校验（串联模式）；此时通过校验只在 isExecuteAfterPassive 时执行
     */
    public void invoke(final int operateId, final String methodName, boolean afterPassive) {
        Operate operate = OperateCollection.getAuthBean(operateId);
        if (operate == null) {
            nonAuthorized(operateId, new AuthorityException(methodName + ": operate " + operateId + " is not registered"));
            return;
        }
        Level level = new AbstractUserControl().getLevel();
        if (level.getId() >= operate.getLevel().getId()) {
            if (!afterPassive || Settings.isExecuteAfterPassive()) {
                execute();
            }
            return;
        }
        nonAuthorized(operateId, new AuthorityException(methodName + " needs " + operate.getLevel() + ", the user is " + level));
        final UserService service = UserService.with(ExecuteAuthority.create(operate, new ExecuteResultCallback() {
            @Override
            protected void onSuccess(boolean isOrderModel) {
                if (isOrderModel) {
                    invoke(operateId, methodName, true);
                }
            }

            @Override
            protected void onFailure(AuthorityException e) {
                if (e != null) {
                    nonAuthorized(operateId, e);
                }
            }
        }));
        if (level == Level.VISITOR) {
            service.toLogin();
            return;
        }
        // 一级认证已通过时引导二级认证
        final boolean v2 = level.getId() >= Level.AUTHENTICATION.getId();
        Runnable toAuth = new Runnable() {
            @Override
            public void run() {
                if (v2) {
                    service.toV2Auth();
                } else {
                    service.toAuth();
                }
            }
        };
        if (v2 ? CertificationUtils.isV2PendingReview() : CertificationUtils.isPendingReview()) {
            tip(Settings.getPendingReviewPrompt(v2), null);
        } else if (v2 ? CertificationUtils.isV2ReviewRejected() : CertificationUtils.isReviewRejected()) {
            if (Settings.isTipAuthRejected()) {
                tip(Settings.getReviewRejectedPrompt(v2), toAuth);
            } else {
                toAuth.run();
            }
        } else if (Settings.isTipBeforePassiveAuth()) {
            tip(Settings.getNonAuthenticatePrompt(v2), toAuth);
        } else {
            toAuth.run();
        }
    }

    private void tip(AbstractPrompt prompt, Runnable proceed) {
        if (prompt == null) {
            if (proceed != null) proceed.run();
            return;
        }
        Context context = target != null ? target.getAuthorityContext() : AuthorityUtil.getContext();
        beforeTip();
        prompt.show(context, proceed, new Runnable() {
            @Override
            public void run() {
                cancelTip();
            }
        });
    }
}
