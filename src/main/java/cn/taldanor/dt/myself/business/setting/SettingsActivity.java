/*
 * Drives the settings screen: it shows the current version and the cache size, opens the account
 * security and about pages, clears the cache after a confirmation dialog, and logs out after a
 * LogoutDialog choice. The tracked handlers never do the work themselves. Each builds a join point
 * from a static part made in initJoinPoints, wraps the activity and point in a closure and hands
 * both, with its ClickTrack annotation, to AbsoluteAspect.checkClick. The static advice methods
 * hold the work. Cache clearing runs asynchronously and reports back through ActivityHandler,
 * which updates the size label.
 */
package cn.taldanor.dt.myself.business.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.utils.CacheCleaner;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.AccountService;
import cn.taldanor.dt.myself.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.a.AppUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.luojilab.component.componentlib.router.Router;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设置页面
 */
@Route(path = "/myself/SettingsActivity")
public class SettingsActivity extends BaseActivity {
    /**
     * One static join point part and one cached ClickTrack annotation per tracked handler; the
     * parts are set once in the static initializer, and each annotation is filled on that
     * handler's first call.
     */
    private static JoinPoint.StaticPart logoutPart;
    private static Annotation logoutAnnotation;
    private static JoinPoint.StaticPart clearCachePart;
    private static Annotation clearCacheAnnotation;
    private static JoinPoint.StaticPart clearCachePositivePart;
    private static Annotation clearCachePositiveAnnotation;
    private static JoinPoint.StaticPart clearCacheNegativePart;
    private static Annotation clearCacheNegativeAnnotation;
    private static JoinPoint.StaticPart cancelPart;
    private static Annotation cancelAnnotation;
    private static JoinPoint.StaticPart cancelLoginPart;
    private static Annotation cancelLoginAnnotation;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * Created in onInitView; clearCacheAdvice dereferences it, so it must be set before that
     * advice runs.
     */
    private DialogHelper confirmDialog;
    /**
     * Built at construction and holding the activity only through a weak reference, so pending
     * cache results do not keep a finished activity in memory.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    static {
        initJoinPoints();
    }

    // 构建点击埋点切面所需的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("SettingsActivity.java", SettingsActivity.class);
        logoutPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "logout", "cn.taldanor.dt.myself.business.setting.SettingsActivity", "", "", "", "void"), 81);
        clearCachePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearCache", "cn.taldanor.dt.myself.business.setting.SettingsActivity", "", "", "", "void"),
                97);
        clearCachePositivePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearCachePositive", "cn.taldanor.dt.myself.business.setting.SettingsActivity", "", "", "",
                "void"), 113);
        clearCacheNegativePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearCacheNegative", "cn.taldanor.dt.myself.business.setting.SettingsActivity", "", "", "",
                "void"), 118);
        cancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cancel", "cn.taldanor.dt.myself.business.setting.SettingsActivity", "", "", "", "void"), 148);
        cancelLoginPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "cancelLogin", "cn.taldanor.dt.myself.business.setting.SettingsActivity", "", "", "", "void"),
                154);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_settings;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.setting);
        confirmDialog = new DialogHelper(this);
    }

    @Override
    protected void onInitData() {
        String vameme = AppUtils.getAppVersionName();
        mTvVersion.setText(getString(R.string.myself_current_version) + vameme);
        // The handler recomputes this label the same way after a successful clear.
        mTvCacheSize.setText(CacheCleaner.getTotalCacheSize(this));
    }

    /**
     * Proceeding this join point does nothing, so a cancel on the clear-cache dialog has effect
     * only through the aspect's own handling of action 149.
     */
    static final void clearCacheNegativeAdvice(SettingsActivity activity, JoinPoint point) {}

    /**
     * 清除缓存取消
     */
    @ClickTrack(actionId = "149", desc = "清除缓存取消", triggerType = Event.CLICK)
    public void clearCacheNegative() {
        // Not bound to any view: the clear-cache dialog's negative callback calls this method.
        try {
            JoinPoint point = Factory.makeJP(clearCacheNegativePart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ClearCacheNegativeClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clearCacheNegativeAnnotation;
            // Reflection runs only while the cache is empty; the lookup uses the method name with
            // no parameters, so renaming the method without updating this string makes
            // getDeclaredMethod throw, and rethrow passes that on.
            if (annotation == null) {
                annotation = SettingsActivity.class.getDeclaredMethod("clearCacheNegative").getAnnotation(ClickTrack.class);
                clearCacheNegativeAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clearCachePositiveAdvice(SettingsActivity activity, JoinPoint point) {
        // Passes activity.handler so the outcome can be posted back; handleMessage acts on the
        // what values 1 and -1 only.
        CacheCleaner.clearCacheAsync(activity, activity.handler);
    }

    /**
     * 清除缓存确定
     */
    @ClickTrack(actionId = "148", desc = "清除缓存确定", triggerType = Event.CLICK)
    public void clearCachePositive() {
        try {
            JoinPoint point = Factory.makeJP(clearCachePositivePart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ClearCachePositiveClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clearCachePositiveAnnotation;
            if (annotation == null) {
                annotation = SettingsActivity.class.getDeclaredMethod("clearCachePositive").getAnnotation(ClickTrack.class);
                clearCachePositiveAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void clearCacheAdvice(final SettingsActivity activity, JoinPoint point) {
        // The dialog callbacks call the tracked methods rather than acting directly, so each
        // button press goes through checkClick with its own annotation, 148 or 149.
        activity.confirmDialog.showAlertWithButton(activity.getResources().getString(R.string.myself_confirmed_clear_cache),
                activity.getResources().getString(R.string.sure), activity.getResources().getString(R.string.cancel), true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        activity.clearCachePositive();
                    }

                    @Override
                    public void onNegativeButton() {
                        activity.clearCacheNegative();
                        // clearCacheNegative runs before the base callback's own negative
                        // handling.
                        super.onNegativeButton();
                    }
                });
    }

    /**
     * 清除缓存
     */
    @ClickTrack(actionId = "147", desc = "清除缓存", triggerType = Event.CLICK)
    @OnClick(R.id.rl_clear_cache)
    public void clearCache() {
        // Reached from the rl_clear_cache row through the binding's debounced listener.
        try {
            JoinPoint point = Factory.makeJP(clearCachePart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ClearCacheClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clearCacheAnnotation;
            if (annotation == null) {
                annotation = SettingsActivity.class.getDeclaredMethod("clearCache").getAnnotation(ClickTrack.class);
                clearCacheAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static so it holds no implicit reference to the activity; activityRef is its only link.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<SettingsActivity> activityRef;

        public ActivityHandler(SettingsActivity activity) {
            activityRef = new WeakReference<SettingsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingsActivity activity = activityRef.get();
            // A collected activity means the screen is gone, so late cache results are dropped; a
            // null message is ignored as well.
            if (activity == null || msg == null) {
                return;
            }
            switch (msg.what) {

                // Success: after the toast, the size label is recomputed from the current cache
                // contents.
                case 1:
                    // 清除缓存成功
                    ToastUtils.showLongToast(activity.getResources().getString(R.string.myself_clear_cache_success));
                    //重新设置大小
                    activity.mTvCacheSize.setText(CacheCleaner.getTotalCacheSize(activity));
                    break;

                // Failure shows a toast and leaves the size label unchanged.
                case -1:
                    // 清除缓存失败
                    ToastUtils.showLongToast(activity.getResources().getString(R.string.myself_clear_cache_failure));
                    break;
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * 跳转到账户安全页面
     **/
    @OnClick(R.id.rl_account_security)
    public void goAccountSecurityActivity() {
        ActivityRouter.openAccountSecurity(this);
    }

    /**
     * 跳转到关于页面
     **/
    @OnClick(R.id.rl_about)
    public void goAboutAllinmdTocuredt() {
        ActivityRouter.openAbout(this);
    }


    /**
     * Created on the first logout click and reused afterwards, so later clicks only show the same
     * dialog again.
     */
    private LogoutDialog dialog;

    static final void logoutAdvice(SettingsActivity activity, JoinPoint point) {
        if (activity.dialog == null) {
            // dialogClickListener is an instance field initialized at construction, so it is
            // already set when this runs at click time.
            activity.dialog = new LogoutDialog(activity, R.style.Dialog, activity.getResources().getString(R.string.myself_exit_prompt)
                    , activity.getResources().getString(R.string.myself_out_login), activity.getResources().getString(R.string.cancel)
                    , activity.dialogClickListener);
            activity.dialog.show();
        } else {
            activity.dialog.show();
        }
    }

    // 退出登录
    @ClickTrack(actionId = "150", desc = "退出登录", triggerType = Event.CLICK)
    @OnClick(R.id.btn_out)
    public void logout() {
        // Reached from btn_out; the LogoutDialog it leads to reports its buttons to
        // dialogClickListener.
        try {
            JoinPoint point = Factory.makeJP(logoutPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new LogoutClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = logoutAnnotation;
            if (annotation == null) {
                annotation = SettingsActivity.class.getDeclaredMethod("logout").getAnnotation(ClickTrack.class);
                logoutAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void cancelLoginAdvice(final SettingsActivity activity, JoinPoint point) {

        activity.showWaitDialog();
        // The account service is looked up in the component router by the interface's class name,
        // and logout is only attempted when a service is registered.
        AccountService accountService = (AccountService) Router.getInstance().getService(AccountService.class.getName());
        if (accountService != null) {
            // Only onCompleted hides the wait dialog shown above, and it does so after calling the
            // base class's onCompleted.
            accountService.logout(activity, false, new HttpCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((BaseResponse<Object>) o);
                }

                public void handleResponse(BaseResponse<Object> o) {

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    activity.hideWaitDialog();
                }
            });
        }

    }

    //对话框的点击
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes the LogoutDialog buttons: cancel goes to the tracked cancel() and logout to
            // the tracked cancelLogin(), while any other id only dismisses.
            int id = v.getId();
            if (id == R.id.btn_cancel) { //取消
                cancel();
            } else if (id == R.id.btn_logout) {  //注销
                cancelLogin();
            }
            // Dismisses for every id after the tracked call returns; dialog is set here because
            // this private listener is handed only to the dialog created in logoutAdvice.
            dialog.dismiss();
        }
    };


    /**
     * As with clearCacheNegativeAdvice, proceeding does nothing beyond the aspect's handling of
     * action 152.
     */
    static final void cancelAdvice(SettingsActivity activity, JoinPoint point) {}

    /**
     * 退出取消
     */
    @ClickTrack(actionId = "152", desc = "退出登录弹框 取消", triggerType = Event.CLICK)
    public void cancel() {
        try {
            JoinPoint point = Factory.makeJP(cancelPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new CancelClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = cancelAnnotation;
            if (annotation == null) {
                annotation = SettingsActivity.class.getDeclaredMethod("cancel").getAnnotation(ClickTrack.class);
                cancelAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 退出登录
     */
    @ClickTrack(actionId = "151", desc = "退出登录弹框 退出登录", triggerType = Event.CLICK)
    private void cancelLogin() {
        // Private and called only from dialogClickListener; getDeclaredMethod still finds it
        // because it searches declared methods regardless of access.
        try {
            JoinPoint point = Factory.makeJP(cancelLoginPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new CancelLoginClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = cancelLoginAnnotation;
            if (annotation == null) {
                annotation = SettingsActivity.class.getDeclaredMethod("cancelLogin").getAnnotation(ClickTrack.class);
                cancelLoginAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不声明地重新抛出切面调用中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable without a checked declaration, exactly
        // as in the handlers above.
        throw (T) thrown;
    }

}
