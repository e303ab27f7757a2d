/*
 * Shows the about screen: a version label built from the app's version name, an ownership line
 * ending in the current time formatted with pattern "yyyy", and two tracked links that open the
 * service terms and the disclaimer through ActivityRouter. Clicks reach onServerTerms and
 * onFreeDeclaration from the binding class. Each handler builds a join point from a static part
 * made in the class initializer and wraps the activity and point in a closure. It then hands that
 * closure, with its ClickTrack annotation, to AbsoluteAspect.checkClick. The navigation itself
 * sits in the static advice methods, which run only when that join point is proceeded.
 */
package cn.taldanor.dt.myself.business.setting;

import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.myself.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.a.AppUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/myself/AboutTocuredtActivity")
public class AboutTocuredtActivity extends BaseActivity {
    /**
     * Join point descriptions for the two tracked click handlers, built once by initJoinPoints
     * before any instance exists and read on every click; the Annotation fields beside them cache
     * each handler's ClickTrack annotation after its first lookup.
     */
    private static JoinPoint.StaticPart serverTermsPart;
    private static Annotation serverTermsAnnotation;
    private static JoinPoint.StaticPart freeDeclarationPart;
    private static Annotation freeDeclarationAnnotation;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    @BindView(R.id.tv_server_terms)
    TextView tvServerTerms;
    @BindView(R.id.tv_free_declaration)
    TextView tvFreeDeclaration;
    @BindView(R.id.tv_english_ownership)
    TextView tvOwnership;

    static {
        initJoinPoints();
    }

    // 构建点击埋点切面所需的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("AboutTocuredtActivity.java", AboutTocuredtActivity.class);
        serverTermsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onServerTerms", "cn.taldanor.dt.myself.business.setting.AboutTocuredtActivity", "", "", "",
                "void"), 63);
        freeDeclarationPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onFreeDeclaration", "cn.taldanor.dt.myself.business.setting.AboutTocuredtActivity", "", "",
                "", "void"), 72);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_about_allinmd_tocuredt;

    }

    @Override
    protected void onInitView() {

        // The width is converted with the system display density, so on a screen with density 2.0
        // the 900 dp becomes 1800 px.
        setActionBarTitleWidth(dpToPx(900));

        setActionBarTitle(R.string.myself_about_allinmd_tocuredt);
    }

    @Override
    protected void onInitData() {
        String vname = AppUtils.getAppVersionName();
        // The localized prefix and the version name are joined directly, with no separator added
        // here.
        tvVersionNumber.setText(getString(R.string.myself_version_number) + vname);

        //年
        String year = DateUtils.formatNow("yyyy");
        tvOwnership.setText(getString(R.string.myself_ownership_english) + year);
    }

    /**
     * Reached only through ServerTermsClosure.run when the join point built in onServerTerms is
     * proceeded; neither argument is used.
     */
    static final void serverTermsAdvice(AboutTocuredtActivity activity, JoinPoint point) {
        ActivityRouter.openServiceTerms();
    }

    /**
     * 服务条款
     */
    @ClickTrack(actionId = "153", desc = "服务条款", triggerType = Event.CLICK)
    @OnClick(R.id.tv_server_terms)
    void onServerTerms() {
        try {
            // The activity is passed both as the executing object and as the target of the join
            // point.
            JoinPoint point = Factory.makeJP(serverTermsPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new ServerTermsClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = serverTermsAnnotation;
            // The annotation is read by reflection on the first click and kept in the static
            // field, so later clicks skip getDeclaredMethod.
            if (annotation == null) {
                annotation = AboutTocuredtActivity.class.getDeclaredMethod("onServerTerms").getAnnotation(ClickTrack.class);
                serverTermsAnnotation = annotation;
            }
            // Whether and when the advice runs is decided inside checkClick, which receives the
            // proceeding join point together with this handler's action id, description and
            // trigger type.
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including a checked NoSuchMethodException from the reflective lookup,
            // leaves the method unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    static final void freeDeclarationAdvice(AboutTocuredtActivity activity, JoinPoint point) {
        ActivityRouter.openFreeDeclaration();
    }

    /**
     * 免责声明
     */
    @ClickTrack(actionId = "154", desc = "免责声明", triggerType = Event.CLICK)
    @OnClick(R.id.tv_free_declaration)
    void onFreeDeclaration() {
        try {
            JoinPoint point = Factory.makeJP(freeDeclarationPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new FreeDeclarationClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = freeDeclarationAnnotation;
            if (annotation == null) {
                annotation = AboutTocuredtActivity.class.getDeclaredMethod("onFreeDeclaration").getAnnotation(ClickTrack.class);
                freeDeclarationAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * dp转px
     */
    private static int dpToPx(int dp) {
        // The float result is truncated by the cast, for example 3 dp at density 1.75 gives 5.25
        // and returns 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    // 不声明地重新抛出切面调用中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable is thrown
        // as it is; callers can write throw rethrow(...) without declaring checked exceptions, and
        // no value is ever returned.
        throw (T) thrown;
    }
}
