/*
 * Defines the hooks that a tracking implementation must supply for click, slide, browse, touch,
 * destroy and jump join points, and provides a shared permission gate for clicks. invokeAuthority
 * initializes Settings from a tag, then builds an anonymous AuthorityController and calls invoke
 * with the operate id and method name. The controller's execute proceeds the intercepted join
 * point. Its tip callbacks are forwarded to the target only when the target implements
 * InteractCallback.
 */
package com.daldaro.aspectlibrary.acquire;

import android.widget.Toast;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.AuthorityController;
import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.core.AuthorityUtil;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 抽象切面，子类实现各自的采集逻辑
 * 本类负责权限的调用部分
 */
public abstract class AbstractAcquire {
    /**
     * 点击
     *
     * @throws Throwable throwable
     */
    public abstract void click(ProceedingJoinPoint joinPoint, ClickTrack trace) throws Throwable;

    /**
     * 滑动
     */
    public abstract void slide(JoinPoint point, SlideTrack slideTrace);

    /**
     * 浏览页面的统计
     */
    public abstract void browse(JoinPoint joinPoint, BrowseTrack featureTrace);

    /**
     * touch
     *
     * @throws Throwable throwable
     */
    public abstract void touch(JoinPoint joinPoint) throws Throwable;

    /**
     * activity or fragment destroy
     *
     * @param joinPoint point
     */
    public abstract void destroy(JoinPoint joinPoint);

    /**
     * 界面跳转：记录源页面
     *
     * @param joinPoint
     */
    public abstract void jump(JoinPoint joinPoint);

    /**
     * 权限处理
     * @param joinPoint
     * @param tag
     * @param operateId
     * @param methodName
     * @param targetInterface
     * @throws Exception
     */
    protected void invokeAuthority(final ProceedingJoinPoint joinPoint, String tag, int operateId, String methodName, InteractInterface targetInterface) throws Exception {
        Settings.Util.init(tag);
        // A final local that the anonymous callbacks below capture; it may be null, and instanceof
        // is false for null, so a null target gets no tip callbacks.
        final InteractInterface target = targetInterface;
        new AuthorityController(targetInterface) {
            @Override
            protected void execute() {
                // Any Throwable from the original method is printed and swallowed here, so it
                // never reaches the caller of invokeAuthority.
                try {
                    joinPoint.proceed();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void nonAuthorized(int operateId, AuthorityException exception) {
                // The base handling runs first; the toast with the exception message is shown only
                // in debug builds.
                super.nonAuthorized(operateId, exception);
                if (AspectLibApp.isDebug())
                    Toast.makeText(AuthorityUtil.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void beforeTip() {
                // operateId here is the enclosing method's parameter, not an argument of
                // beforeTip, so the callback reports the id that invoke was called with.
                if (target instanceof InteractCallback) {
                    ((InteractCallback) target).onBeforeTip(operateId);
                }
            }

            @Override
            protected void cancelTip() {
                // Same forwarding rule as beforeTip: only InteractCallback targets are notified of
                // a cancelled tip.
                if (target instanceof InteractCallback) {
                    ((InteractCallback) target).onCancelTip(operateId);
                }
            }
        }.invoke(operateId, methodName, false);
    }
}
