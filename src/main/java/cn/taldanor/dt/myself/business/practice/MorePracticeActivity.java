/*
 * Offers to open multi-point practice and the related agreement. Each tracked click builds an
 * AspectJ join point from a static part prepared in the class initializer. It then wraps the real
 * work in a closure and passes both to AbsoluteAspect.checkClick along with the method's
 * ClickTrack annotation. When proceeded, the open path sends a request to the API and routes to a
 * result screen with the outcome. The agreement path only opens the agreement route.
 */
package cn.taldanor.dt.myself.business.practice;

import android.util.Log;

import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/myself/MorePracticeActivity")
public class MorePracticeActivity extends BaseActivity {
    /**
     * Static parts are built once when the class loads. The annotations are read by reflection on
     * the first click and cached afterwards.
     */
    private static JoinPoint.StaticPart applyOpenPracticeStaticPart = null;
    private static Annotation applyOpenPracticeAnnotation;
    private static JoinPoint.StaticPart medicalAgreementStaticPart = null;
    private static Annotation medicalAgreementAnnotation;

    static {
        initStaticParts();
    }

    // Join point descriptors used by the click-tracking aspect
    private static void initStaticParts() {
        // Each static part describes a method-execution join point for one click method. The
        // static part and that method's cached annotation are paired inside that method.
        Factory factory = new Factory("MorePracticeActivity.java", MorePracticeActivity.class);
        applyOpenPracticeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "applyOpenPractice", "cn.taldanor.dt.myself.business.practice.MorePracticeActivity", "", "",
                "", "void"), 62);
        medicalAgreementStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "medicalAgreement", "cn.taldanor.dt.myself.business.practice.MorePracticeActivity", "", "",
                "", "void"), 71);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_more_practice;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_more_practice);
    }

    @Override
    protected void onInitData() {

    }

    /**
     * This is the body run when the aspect proceeds the open-practice join point, via
     * OpenPracticeClosure.run. The point argument is not used.
     */
    static final void invokeApplyOpenPractice(MorePracticeActivity activity, JoinPoint point) {
        activity.requestOpenPractice();
    }

    @ClickTrack(actionId = "129",desc = "立即开通",triggerType = Event.CLICK)
    @OnClick(R2.id.btn_open)
    public void applyOpenPractice() {
        try {
            // The order of the args array must match the slots OpenPracticeClosure.run casts: the
            // activity at index 0 and the join point at index 1.
            JoinPoint point = Factory.makeJP(applyOpenPracticeStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint proceedingPoint = new OpenPracticeClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = MorePracticeActivity.applyOpenPracticeAnnotation;
            // The lookup runs only while the cache is null. After that, later clicks reuse the
            // stored annotation.
            if (annotation == null) {
                annotation = MorePracticeActivity.class.getDeclaredMethod("applyOpenPractice").getAnnotation(ClickTrack.class);
                MorePracticeActivity.applyOpenPracticeAnnotation = annotation;
            }
            // The request is sent only if the aspect proceeds the join point, which leads to
            // OpenPracticeClosure.run and then invokeApplyOpenPractice.
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including a checked one such as NoSuchMethodException from
            // getDeclaredMethod, is rethrown unchanged and not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * This is the body run when the aspect proceeds the agreement join point, via
     * MedicalAgreementClosure.run. Both arguments are unused.
     */
    static final void invokeMedicalAgreement(MorePracticeActivity activity, JoinPoint point) {
        ActivityRouter.openMedicalAgreement();
    }

    @ClickTrack(actionId = "130",desc = "多点执业服务开通协议",triggerType = Event.CLICK)
    @OnClick(R2.id.tv_split_protocol)
    void medicalAgreement() {
        try {
            JoinPoint point = Factory.makeJP(medicalAgreementStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, point};
            // The args layout must match MedicalAgreementClosure's slots: the activity at index 0
            // and the join point at index 1.
            ProceedingJoinPoint proceedingPoint = new MedicalAgreementClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = MorePracticeActivity.medicalAgreementAnnotation;
            if (annotation == null) {
                annotation = MorePracticeActivity.class.getDeclaredMethod("medicalAgreement").getAnnotation(ClickTrack.class);
                MorePracticeActivity.medicalAgreementAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends the current user's id with a practice status of "1" to the open-practice endpoint. The
     * call runs on an IO thread, and the response is handled on the main thread, where it can
     * safely start activities.
     */
    public void requestOpenPractice() {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        params.put("multipointPracticeStatus", "1");

        ApiClient.getMyselfApi().applyOpeningPractice(RequestUtils.mapToRequestBody(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                BaseResponse baseResponse = (BaseResponse) o;
                handleResponse(baseResponse);
            }

            public void handleResponse(BaseResponse baseResponse) {
                // On success, the screen routes and finishes before the stored user is changed and
                // saved. An exception from applyUser is only printed and does not undo the
                // navigation.
                if (baseResponse.isResponseStatus()) {
                    finishWithResult(true);
                    UserInfo userInfo = new UserControl().currentUser();
                    userInfo.setSex("1");
                    try {
                        UserControl userControl = new UserControl();
                        userControl.applyUser(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A response that reports failure still leaves this screen, routing with
                    // false.
                    finishWithResult(false);
                }
            }

            // On a transport error the screen neither routes nor finishes; the failure is only
            // logged.
            @Override
            protected void onError() {
                super.onError();
                Log.e("MorePracticeActivity", "onError: ");
            }
        });
    }

    /**
     * Opens the apply-practice route with the outcome, then closes this screen so that back
     * navigation skips it.
     */
    private void finishWithResult(boolean result) {
        ActivityRouter.openApplyPractice(result);
        finish();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
