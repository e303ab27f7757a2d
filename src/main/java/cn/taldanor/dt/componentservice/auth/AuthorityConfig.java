/*
 * Configures the authority library in one call. initAuthority takes the permission table built by
 * createAuthBeans and adds the prompt and execution flags and the ordered guidance mode. It also
 * registers six prompt objects, the AuthJumpPage and the login activity, then builds and
 * initialises the result. The first-level and V2 prompts are separate objects, so each
 * authentication level shows its own dialogs. The application calls initAuthority once, at the end
 * of its aspect-library setup in the main process.
 */
package cn.taldanor.dt.componentservice.auth;

import cn.taldanor.dt.componentservice.auth.prompt.NonAuthenticateDialogPrompt;
import cn.taldanor.dt.componentservice.auth.prompt.PendingReviewPrompt;
import cn.taldanor.dt.componentservice.auth.prompt.ReviewRejectedPrompt;
import cn.taldanor.dt.componentservice.auth.prompt.V2NonAuthenticatePrompt;
import cn.taldanor.dt.componentservice.auth.prompt.V2PendingReviewPrompt;
import cn.taldanor.dt.componentservice.auth.prompt.V2ReviewRejectedPrompt;

import com.daldaro.aspectlibrary.authority.AspectAuthority;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Booleans;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AuthorityConfig {
    /**
     * 初始化权限功能
     */
    public static void initAuthority() {
        // Settings are collected on the builder and applied by the final build().init() at the end
        // of the chain.
        new AspectAuthority.Builder()
                //权限集合。
                .addAuthBeans(createAuthBeans())
                // 是否需要在被动登录跳转登录之前以弹窗的形式提醒一次
                .isTipBeforePassiveLogin(Booleans.FALSE)
                // 是否需要在被动认证跳转到认证页面之前以弹窗的形式提醒一次
                .isTipBeforePassiveAuth(Booleans.TRUE)
                // 认证被拒绝之后是否需要弹窗进行提醒
                .isTipAuthRejected(Booleans.TRUE)
                // 是否在被动登录之后执行方法返回的结果
                .isExecuteAfterPassive(Booleans.TRUE)
                .isExecutePerfection(Booleans.FALSE)
                //注解校验的引导模式。
                .setGuidanceMode(AuthorityGuidanceMode.MODE_ORDER)
                .setNonAuthenticatePromptPage(new NonAuthenticateDialogPrompt())
                //认证审核中.
                .setPendingReviewPromptPage(new PendingReviewPrompt())
                // 认证被拒绝.
                .setReviewRejectedPromptPage(new ReviewRejectedPrompt())
                .setV2NonAuthenticatePromptPage(new V2NonAuthenticatePrompt())
                .setV2PendingReviewPromptPage(new V2PendingReviewPrompt())
                .setV2ReviewRejectedPromptPage(new V2ReviewRejectedPrompt())
                .setJumpPageInterface(new AuthJumpPage())
                .setLoginPage(LoginMainActivity.class)
                .build().init();
    }

    /**
     * 权限表。
     */
    private static List<OperateCollection.AuthBeanWrapper> createAuthBeans() {
        // Each wrapper's key equals the id of the Operate it wraps, e.g. key 75 wraps Operate(75,
        // AUTHENTICATION_V2); keep the two in step when adding an entry.
        List<OperateCollection.AuthBeanWrapper> authBeans = new ArrayList<>();
        // Ids 58 to 76 each appear exactly once, 19 entries in all. CUSTOMER covers 58, 63, 65,
        // 71, 72, 73 and 76, AUTHENTICATION covers only 66, and the other eleven require
        // AUTHENTICATION_V2.
        Collections.addAll(authBeans,
                new OperateCollection.AuthBeanWrapper(75, new Operate(75, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(76, new Operate(76, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(74, new Operate(74, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(58, new Operate(58, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(59, new Operate(59, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(60, new Operate(60, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(61, new Operate(61, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(62, new Operate(62, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(63, new Operate(63, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(64, new Operate(64, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(65, new Operate(65, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(66, new Operate(66, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(67, new Operate(67, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(68, new Operate(68, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(69, new Operate(69, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(70, new Operate(70, Level.AUTHENTICATION_V2)),
                new OperateCollection.AuthBeanWrapper(71, new Operate(71, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(72, new Operate(72, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(73, new Operate(73, Level.CUSTOMER)));
        // A new mutable ArrayList is built and returned on each call.
        return authBeans;
    }
}
