/*
 * Feedback screen: the user picks a feedback type from a top popup, types the content and submits
 * it, with contact info and device details, to the feedback API. Text edits go through two paths:
 * a TextWatcher removes spaces and shows a remaining-character count, and an RxTextView stream
 * stores the text in content and enables or disables the commit button. The type and commit clicks
 * are routed through AspectJ click tracking: each handler wraps its body in a closure and hands it
 * to AbsoluteAspect, and the closure then calls a static body method. A successful result shows a
 * confirmation dialog that closes the screen, and a failed one shows a failure message.
 */
package cn.taldanor.dt.myself.business.feedback;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.utils.PopupUtils;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.a.AppUtils;
import com.daldaro.commlibrary.device.DeviceUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 意见反馈
 */
@Route(path = "/myself/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {
    /**
     * Static join-point descriptors and lazily cached ClickTrack annotations, one pair for each
     * tracked click method.
     */
    private static JoinPoint.StaticPart popHeadWindowStaticPart = null;
    private static Annotation popHeadWindowAnnotation;
    private static JoinPoint.StaticPart commitStaticPart = null;
    private static Annotation commitAnnotation;

    @BindView(R2.id.rule_line)
    View mViewLine;
    @BindView(R2.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.btn_commit)
    Button mBtnCommit;
    @BindView(R2.id.et_input)
    EditText etInput;

    @BindView(R2.id.et_contact_info)
    EditText mEtContactInfo;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    private TopMiddlePopup popupWindow;
    /**
     * The one list of type labels. It is handed to the popup's adapter and also read by
     * itemClickListener, so a clicked row position indexes the same label the user saw.
     */
    private ArrayList<String> feedbackTypes;
    /**
     * Latest text of the input box, set by the RxTextView subscription and sent as
     * suggestionContent.
     */
    private String content;
    private DialogHelper dialog;
    /**
     * Label picked in the popup; null until the user chooses one.
     */
    private String selectedType;
    /**
     * Server code for the chosen type, derived from selectedType when the user submits.
     */
    private String suggestionType;

    static {
        // Runs when the class loads, so the descriptors are non-null by the time popHeadWindow or
        // commitFeedBackActivity builds a join point.
        initStaticParts();
    }

    // Join point descriptors used by the click-tracking aspect
    private static void initStaticParts() {
        // Each descriptor records the method name, declaring class and void return type that the
        // aspect sees for that click method.
        Factory factory = new Factory("FeedbackActivity.java", FeedbackActivity.class);
        popHeadWindowStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popHeadWindow", "cn.taldanor.dt.myself.business.feedback.FeedbackActivity",
                        "", "", "", "void"), 185);
        commitStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "commitFeedBackActivity",
                        "cn.taldanor.dt.myself.business.feedback.FeedbackActivity", "", "", "", "void"), 227);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_feedback;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitView() {
        // The popup is built here, before any title click can reach it. Its dismiss listener
        // resets the arrow icon and pairs with the PopupUtils.onPopupShow call in
        // TopMiddlePopup.show.
        dialog = new DialogHelper(this);
        popupWindow = new TopMiddlePopup(this, itemClickListener, buildFeedbackTypes());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setImageDrawable(ContextCompat.getDrawable(FeedbackActivity.this, R.drawable.myself_feedback_nav_choose_down));
                PopupUtils.onPopupDismiss(FeedbackActivity.this);
            }
        });

        etInput.requestFocus();
        etInput.addTextChangedListener(inputWatcher);
        // RxTextView.textChanges emits the current text as soon as it is subscribed. So the commit
        // button starts in its disabled style while the box is empty, and then follows every edit.
        RxTextView.textChanges(etInput).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                updateContent(charSequence);
            }

            private void updateContent(CharSequence text) {
                content = String.valueOf(text);
                updateCommitButton();
            }
        });
    }

    /**
     * The button is enabled only when content passes StringUtils.isValidString. Otherwise it
     * switches to the default background and turns off focus and clicks, so a tap does nothing.
     */
    private void updateCommitButton() {
        if (StringUtils.isValidString(content)) {
            mBtnCommit.setBackgroundResource(R.drawable.common_login_button_bg);
            mBtnCommit.setFocusable(true);
            mBtnCommit.setEnabled(true);
        } else {
            mBtnCommit.setBackgroundResource(R.drawable.myself_login_button_default);
            mBtnCommit.setFocusable(false);
            mBtnCommit.setEnabled(false);

        }
    }

    /**
     * Handles space removal and the character counter, and runs alongside the Rx subscription on
     * the same EditText.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //检测输入的是否有空格，如果有，去掉
            if (s.toString().contains(" ")) {
                // Splitting on spaces and joining the pieces drops every space. The setText call
                // fires this watcher again, and that nested pass finds no spaces, so it does not
                // repeat. The cursor goes back to start, the offset where the edit began.
                String[] str = s.toString().split(" ");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < str.length; i++) {
                    stringBuffer.append(str[i]);
                }
                etInput.setText(stringBuffer.toString());
                etInput.setSelection(start);
            }
            // Counter worked through: at 170 characters number is 30 and is shown; at 150 it is 50
            // and hidden; at 200 it is 0 and shown; past 200 it turns negative and is hidden. An
            // empty box also hides it.
            if (etInput.getText().toString().length() >= 1) {
                int number = 200 - etInput.getText().toString().length();
                if (number > 0 && number < 50) {
                    mTvCount.setVisibility(View.VISIBLE);
                    mTvCount.setText(number + "");
                } else if (number == 0) {
                    mTvCount.setVisibility(View.VISIBLE);
                    mTvCount.setText(number + "");
                } else {
                    mTvCount.setVisibility(View.GONE);
                }
            } else {
                mTvCount.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // Original body of popHeadWindow, run through the click-tracking closure
    static final void openTypePopupAdvice(FeedbackActivity activity, JoinPoint joinPoint) {
        // Switches the arrow to its up image, then shows the popup under mViewLine; the dismiss
        // listener set in onInitView switches it back.
        activity.mIvArrow.setImageDrawable(ContextCompat.getDrawable(activity,
                R.drawable.myself_feedback_nav_choose_downnav_choose_up));
        activity.popupWindow.show(activity.mViewLine);
    }

    @ClickTrack(actionId = "156", desc = "选择类型", triggerType = Event.CLICK)
    @OnClick({R2.id.ll_title})
    public void popHeadWindow() {
        // Builds the join point and wraps openTypePopupAdvice in a PopHeadWindowClosure that holds
        // this activity and the join point. It passes both, with the ClickTrack annotation, to
        // AbsoluteAspect.checkClick, and the popup opens only if the aspect proceeds through that
        // join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(popHeadWindowStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureState = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PopHeadWindowClosure(closureState).linkClosureAndJoinPoint(69648);
            // The annotation is read by reflection on the first click and then cached in the
            // static field, so later clicks skip getDeclaredMethod.
            Annotation annotation = FeedbackActivity.popHeadWindowAnnotation;
            if (annotation == null) {
                annotation = FeedbackActivity.class.getDeclaredMethod("popHeadWindow").getAnnotation(ClickTrack.class);
                FeedbackActivity.popHeadWindowAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown as it is through
            // sneakyThrow instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @OnClick(R2.id.iv_back)
    public void goBack() {
        this.finish();
    }

    /**
     * 选项
     */
    private ArrayList<String> buildFeedbackTypes() {
        // Builds three labels from string resources. submitFeedback maps them to server codes by
        // comparing against the same resources, so their order here does not change the code that
        // is sent.
        feedbackTypes = new ArrayList<>();
        String[] items = new String[3];
        items[0] = getResources().getString(R.string.myself_error);
        items[1] = getResources().getString(R.string.myself_report);
        items[2] = getResources().getString(R.string.myself_suggest);
        for (String item : items) {
            feedbackTypes.add(item);
        }
        return feedbackTypes;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position comes from the popup list, whose adapter shows this same list, so index
            // 0 to 2 picks the label that was displayed.
            selectedType = feedbackTypes.get(position);

            mTvTitle.setText(feedbackTypes.get(position));
            popupWindow.dismiss();
        }
    };

    // Original body of commitFeedBackActivity, run through the click-tracking closure
    static final void submitFeedbackAdvice(FeedbackActivity activity, JoinPoint joinPoint) {
        // Called only from SubmitFeedbackClosure.run, once the aspect lets the commit click
        // proceed.
        activity.submitFeedback();
    }

    @ClickTrack(actionId = "157", desc = "意见反馈--提交", triggerType = Event.CLICK)
    @OnClick({R2.id.btn_commit})
    public void commitFeedBackActivity() {
        // Same tracking sequence as popHeadWindow, but with SubmitFeedbackClosure, the commit
        // descriptor and the commit annotation cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(commitStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureState = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SubmitFeedbackClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = FeedbackActivity.commitAnnotation;
            if (annotation == null) {
                annotation = FeedbackActivity.class.getDeclaredMethod("commitFeedBackActivity").getAnnotation(ClickTrack.class);
                FeedbackActivity.commitAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // The chosen label is mapped to the server code listed in the comment below. If
        // selectedType matches none of the three labels, for example when no type was picked,
        // suggestionType keeps its earlier value, which is null on the first submit.
        String contactInfo = mEtContactInfo.getText().toString();
        //反馈类型（0建议 1错误 2投诉）
        if (getResources().getString(R.string.myself_error).equals(selectedType))
            suggestionType = "1";
        else if (getResources().getString(R.string.myself_report).equals(selectedType))
            suggestionType = "2";
        else if (getResources().getString(R.string.myself_suggest).equals(selectedType))
            suggestionType = "0";
        try {
            // Starts from the shared base parameters and adds the user id, type, content, contact
            // info, app version code, device version and network label.
            HashMap<String, Object> hashMap = RequestParams.buildParams();
            hashMap.put("customerId", new UserControl().getUserId());
            hashMap.put("suggestionType", suggestionType);//反馈类型（0建议 1错误 2投诉
            hashMap.put("suggestionContent", content);
            hashMap.put("suggestionNumbers", contactInfo);
            hashMap.put("systemVersion", AppUtils.getAppVersionCode());//系统版本
            hashMap.put("equipmentVersion", DeviceUtils.getDeviceVersion());
            String netType = "未知网络";
            // Network codes 1 to 4 map to labels; any other value keeps the default label.
            switch (NetworkUtil.getNetworkType()) {
                case 1:
                    netType = "wifi";
                    break;
                case 2:
                    netType = "2g";
                    break;
                case 3:
                    netType = "3g";
                    break;
                case 4:
                    netType = "4g";
                    break;

            }
            //网络环境
            hashMap.put("networkEnvironment", netType);
            hashMap.put("isValid", "1");
            // The request runs on the io scheduler. Because doOnSubscribe sits after subscribeOn,
            // the wait dialog is shown on the thread that subscribes, which is the main thread
            // here, and results come back on the main thread.
            ApiClient.getMyselfApi().commitFeedback(RequestUtils.mapToRequestBody(hashMap)).subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        protected void onError() {
                            // On a failed request the wait dialog is hidden and a resubmit toast
                            // is shown, while the button keeps its text.
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showLongToast(R.string.myself_resubmit_feedback);
                        }

                        @Override
                        public void onNext(Object o) {
                            // onNext hides the wait dialog and branches on the response's status
                            // flag, not on whether the transport succeeded.
                            handleResponse((BaseResponse) o);
                        }


                        private void handleResponse(BaseResponse response) {
                            hideWaitDialog();
                            onFeedbackResult(response.isResponseStatus());
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or starting the request are only printed, and the
            // user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 反馈结果
     */
    private void onFeedbackResult(boolean success) {
        // Success shows a confirm dialog whose OK button closes the screen. Failure renames the
        // commit button to resubmit and shows a failure toast, and the input stays in place for
        // another try.
        if (success) {
            dialog.showConfirm(getResources().getString(R.string.myself_feedback_success_tips),
                    getResources().getString(R.string.myself_ok),
                    true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveButton() {
                            finish();
                        }
                    });
        } else {
            mBtnCommit.setText(getResources().getString(R.string.myself_resubmit));
            ToastUtils.showLongToast(getResources().getString(R.string.myself_submit_failure));
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that has no throws clause.
     * The RuntimeException return type only lets callers write throw sneakyThrow(...), because the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
