/*
 * Shows the result screen of a practice application. The boolean "apply_status" intent extra
 * decides which of two layouts is visible, and getClassPath reports a name whose suffix depends on
 * that result. The feedback and restart buttons each open another screen and then close this one,
 * while the contact-us link opens a screen without closing it.
 */
package cn.taldanor.dt.myself.business.practice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.FieldTrack;

@Route(path = "/myself/ApplyPracticeActivity")
public class ApplyPracticeActivity extends BaseActivity {


    @BindView(R2.id.btn_restart)
    LinearLayout mBtnRestart;
    @BindView(R2.id.btn_opinion)
    LinearLayout mBtnOpinion;
    @BindView(R2.id.rl_apply_failure)
    RelativeLayout mRlApplyFailure;
    @BindView(R2.id.rl_apply_success)
    RelativeLayout mRlApplySuccess;
    /**
     * Starts as the bare class name; getClassPath replaces it with a suffixed value each time it
     * is called.
     */
    @FieldTrack(fieldName = "classpath")
    public String classpath = getClass().getName();
    private boolean applyStatus;


    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_apply_practice;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_more_practice);

        // With no intent, or with an intent that lacks the extra, applyStatus stays false, so the
        // failure layout is shown.
        if (getIntent() != null) {
            applyStatus = getIntent().getBooleanExtra("apply_status", false);
        }

        // Exactly one of the two layouts is visible at a time; the other is set to GONE so it
        // takes no space.
        if (applyStatus) {
            mRlApplySuccess.setVisibility(View.VISIBLE);
            mRlApplyFailure.setVisibility(View.GONE);
        } else {
            mRlApplySuccess.setVisibility(View.GONE);
            mRlApplyFailure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInitData() {

    }

    @OnClick(R2.id.btn_opinion)
    public void goFeedbackActivity() {
        ActivityRouter.openFeedback(this);
        finish();
    }

    @OnClick(R2.id.btn_restart)
    public void goMorePracticeActivity() {
        ActivityRouter.openMorePractice(this);
        finish();
    }

    @OnClick(R2.id.tv_contact_us)
    public void goContactUs() {
        ActivityRouter.openContactUs();
    }

    @Override
    protected String getClassPath() {
        // The field is overwritten on each call, so its value follows applyStatus. For example, a
        // success gives the class name plus "_12" and a failure gives the class name plus "_11".
        if (applyStatus) {
            classpath = getClass().getName() + "_12";
        } else {
            classpath = getClass().getName() + "_11";
        }
        return classpath;
    }
}
