/*
 * Lets the user publish a stop of outpatient service by picking a start date, an end date and an
 * optional reason, then sending them to the server. Two text watchers on the date labels and the
 * reason field keep two shared flags current. canSubmit colours the forward button and gates
 * submission, and hasEdited decides whether leaving asks for confirmation. Picker results go
 * through TimeSelectHandler, which reads selectorMode to choose selectStartTime or selectEndTime.
 * Those methods, and onForward, wrap their call in an AspectJ join point and pass it to
 * AbsoluteAspect together with their ClickTrack annotation.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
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
import com.daldaro.basefeature.common.utils.KeyBoardManager;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.pickerview.AllinTimePickerView;
import com.daldaro.widget.ContainsEmojiEditText;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Route(path = "/myself/ReleasePatientActivity")
public class ReleasePatientActivity extends BaseActivity {

    @BindView(R2.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R2.id.et_reason)
    ContainsEmojiEditText mEtReason;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    @BindView(R2.id.rl_stop_reason)
    RelativeLayout mRlStopReason;
    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.ll_start)
    LinearLayout mllStart;
    @BindView(R2.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R2.id.ll_end)
    LinearLayout mllEnd;
    /**
     * Rebuilt by showTimePicker each time a selector opens, so its range and initial date always
     * reflect the labels' current text.
     */
    private AllinTimePickerView timePicker;
    /**
     * 1 means the picker is choosing the start date, 2 the end date; each selector sets it before
     * the picker opens, and TimeSelectHandler reads it when a date is confirmed.
     */
    private int selectorMode;
    private DialogHelper commonDialog;
    private boolean hasEdited;//是否修改过内容
    /**
     * Set only by timeRangeWatcher, true while both date labels hold real dates rather than their
     * placeholders; onForwardAdvice submits only when it is true.
     */
    private boolean canSubmit = false;
    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_release_patient;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_release_stop);
        // The forward button starts grey because no dates are chosen yet; timeRangeWatcher turns
        // it blue once both dates are set.
        showForwardView(R.string.myself_release, R.color.color_CCCCCC, true);
        commonDialog = new DialogHelper(this);
        initState();
        // Both date labels share one watcher, because the submit state depends on the pair of them
        // and not on either label alone.
        mTvStartTime.addTextChangedListener(timeRangeWatcher);
        mTvEndTime.addTextChangedListener(timeRangeWatcher);
        mEtReason.addTextChangedListener(reasonWatcher);


        // RxTextView emits the current text as soon as it is subscribed, so skip(1) drops that
        // first emission and only real edits mark the form as edited and nudge the scroll down by
        // the counter's height.
        RxTextView.textChanges(mEtReason)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        hasEdited = true;
                        LogUtils.debug(ReleasePatientActivity.class.getSimpleName(),mRlStopReason.getHeight()+"");
                        mScrollView.scrollBy(0, mTvCount.getHeight());
                    }
                });

        new KeyBoardManager(this, mScrollView).setStateListener(new KeyBoardManager.KeyBordStateListener() {
            @Override
            public void showKeyBoard() {
                // Uses the display height so the lift scales with the screen, e.g. on a
                // 1920-pixel-tall display the view scrolls to 384 pixels.
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Point outSize = new Point();
                // 获得宽度和高度
                wm.getDefaultDisplay().getSize(outSize);
                int height = outSize.y;
                ObjectAnimator.ofInt(mScrollView, "scrollY", new int[]{0, height / 5})
                        .setDuration(500)
                        .start();
            }

            @Override
            public void hiddenKeyBoard() {
                // Animates from 0 to 0, which resets scrollY to the top when the keyboard hides.
                ObjectAnimator.ofInt(mScrollView, "scrollY", new int[]{0, 0})
                        .setDuration(500)
                        .start();
            }
        });
    }

    @Override
    protected void onInitData() {

    }

    private void initState() {

    }

    //选择器弹窗回调
    class TimeSelectHandler implements AllinTimePickerView.OnTimeSelectListener {
        @Override
        public void onTimeSelect(Date date, View v) {
            // This pattern must match the one parsed in both selectors and the one converted in
            // onForwardAdvice, or the label text will no longer round-trip to a Date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            final String dateStr = sdf.format(date);
            // Any mode other than 1 or 2 ignores the chosen date.
            switch (selectorMode) {
                case 1://开始时间
                    selectStartTime(dateStr);
                    break;
                case 2://结束时间
                    selectEndTime(dateStr);

                    break;
                default:
                    break;
            }
            LogUtils.debug(ReleasePatientActivity.class.getSimpleName(), dateStr);
        }

    }

    //时间选择器
    private void showTimePicker(Calendar startData, Calendar endData, Calendar optionDate) {

        // setRangeDate bounds what the wheels allow, and setDate picks the initially highlighted
        // day inside those bounds.
        timePicker = new AllinTimePickerView.Builder(this, new TimeSelectHandler())
                .setType(AllinTimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年    ", "月    ", "日    ", "", "", "")
                .setDividerColor(Color.parseColor("#DFDFDF"))
                .setContentTextSize(20)
                .setButtonTextSize(16)
                .setCyclic(false)
                .setDate(optionDate)
                .setRangeDate(startData, endData)
                .setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#5F7AC0"))
                .setCancelColor(Color.parseColor("#909090"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setSelectedTextColor(Color.parseColor("#333333"))
                .setBackgroundColor(Color.parseColor("#E8E8E8"))
                .build();

    }


    private static JoinPoint.StaticPart startTimeJoinPoint = null;
    private static Annotation startTimeAnnotation;

    static {
        initJoinPoints();
    }

    /**
     * endTimeJoinPoint and forwardJoinPoint are declared further down without initializers, so the
     * values assigned here survive; giving those declarations an initializer would overwrite them
     * after this block runs.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ReleasePatientActivity.java", ReleasePatientActivity.class);
        startTimeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectStartTime", "cn.taldanor.dt.myself.business.outpatientsetting.ReleasePatientActivity", "java.lang.String", "strDate", "", "void"), 277);
        endTimeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectEndTime", "cn.taldanor.dt.myself.business.outpatientsetting.ReleasePatientActivity", "java.lang.String", "strDate", "", "void"), 283);
        forwardJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onForward", "cn.taldanor.dt.myself.business.outpatientsetting.ReleasePatientActivity", "android.view.View", "v", "", "void"), 436);
    }

    /**
     * Shows the chosen start date and switches the label from its placeholder colour to dark text;
     * the text change also fires timeRangeWatcher.
     */
    static final void setStartTimeText(ReleasePatientActivity activity, String strDate, JoinPoint joinPoint) {
        activity.mTvStartTime.setText(strDate);
        activity.mTvStartTime.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
    }

    @ClickTrack(actionId = "26",
            desc = "停诊日期开始时间选择 - 完成",
            triggerType = Event.CLICK)
    public void selectStartTime(String strDate) {
        try {
            // The activity is passed as both the executing object and the target of the join
            // point, with strDate as its only argument.
            JoinPoint startTimeJoinPoint = Factory.makeJP(ReleasePatientActivity.startTimeJoinPoint, this,
                    this, strDate);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            // The activity, the date and the join point go into a closure, and
            // linkClosureAndJoinPoint turns that closure into the ProceedingJoinPoint the aspect
            // receives.
            ProceedingJoinPoint linkClosureAndJoinPoint = new ReleasePatientClosure(
                    new Object[]{this, strDate, startTimeJoinPoint})
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = startTimeAnnotation;
            // The ClickTrack annotation is read by reflection only on the first call and then kept
            // in the static field for later calls.
            if (annotation == null) {
                annotation = ReleasePatientActivity.class.getDeclaredMethod("selectStartTime", String.class)
                        .getAnnotation(ClickTrack.class);
                startTimeAnnotation = annotation;
            }
            aspectOf.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Passes any Throwable on unchanged, including checked ones, even though this method
            // declares none.
            throw rethrow(throwable);
        }
    }


    private static JoinPoint.StaticPart endTimeJoinPoint;
    private static Annotation endTimeAnnotation;

    /**
     * Same as setStartTimeText, but for the end-date label.
     */
    static final void setEndTimeText(ReleasePatientActivity activity, String strDate, JoinPoint joinPoint) {
        activity.mTvEndTime.setText(strDate);
        activity.mTvEndTime.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
    }

    @ClickTrack(actionId = "28",
            desc = "停诊日期结束时间选择 - 完成",
            triggerType = Event.CLICK)
    public void selectEndTime(String strDate) {
        try {
            // Built from the end-date static part, so the aspect sees a call of selectEndTime with
            // strDate as its argument.
            JoinPoint endTimeJoinPoint = Factory.makeJP(ReleasePatientActivity.endTimeJoinPoint, this,
                    this, strDate);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new ReleasePatientOtherClosure(
                    new Object[]{this, strDate, endTimeJoinPoint})
                    .linkClosureAndJoinPoint(69648);
            // Cached the same way as startTimeAnnotation, with its own field because it belongs to
            // a different method.
            Annotation annotation = endTimeAnnotation;
            if (annotation == null) {
                annotation = ReleasePatientActivity.class.getDeclaredMethod("selectEndTime", String.class)
                        .getAnnotation(ClickTrack.class);
                endTimeAnnotation = annotation;
            }
            aspectOf.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //选择开始时间
    @OnClick(R2.id.ll_start)
    public void showStartTimeSelector() {
        // Must be set before the picker can report back, because TimeSelectHandler decides where
        // the date goes from this value.
        selectorMode = 1;
        // Hides the soft keyboard so it does not cover the picker.
        hideKeyboard();
        final String startTimeText = mTvStartTime.getText().toString();
        final String endTimeText = mTvEndTime.getText().toString();

        Date endTime = null;
        // A label counts as holding a date only when it is non-blank and differs from its
        // placeholder string; otherwise endTime stays null.
        if (StringUtils.isValidString(endTimeText) && !getResources().getString(R.string.myself_end_time).equals(endTimeText)) {
            endTime = DateUtils.parseToDate(endTimeText, "yyyy年MM月dd日");
        }
        Date startTime = null;
        if (StringUtils.isValidString(startTimeText)&& !getResources().getString(R.string.myself_start_time).equals(startTimeText)) {
            startTime = DateUtils.parseToDate(startTimeText, "yyyy年MM月dd日");
        }
        // The picker opens on the current start date if there is one, and on today otherwise.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(getToday());
        if (startTime != null) {
            selectedDate.setTime(startTime);
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(getToday());
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(getToday());
        // The start date may not go past an already chosen end date; with no end date the upper
        // bound is two years from today.
        if (endTime != null) {
            endDate.setTime(endTime);
        } else {
            // E.g. if today is the 10th of a month, the latest allowed start is the 10th of the
            // same month two years on.
            endDate.add(Calendar.YEAR, 2);
        }
        showTimePicker(startDate, endDate, selectedDate);
        timePicker.show();
    }

    //选择结束时间
    @OnClick(R2.id.ll_end)
    public void showEndTimeSelector() {
        // Unlike the start selector, this one hides the keyboard before setting selectorMode; the
        // order does not matter because neither step reads the other's result.
        hideKeyboard();
        selectorMode = 2;
        final String startTimeText = mTvStartTime.getText().toString();
        final String endTimeText = mTvEndTime.getText().toString();

        Date startTime = null;
        if (StringUtils.isValidString(startTimeText)&& !getResources().getString(R.string.myself_start_time).equals(startTimeText)) {
            startTime = DateUtils.parseToDate(startTimeText, "yyyy年MM月dd日");
        }
        Date endTime = null;
        if (StringUtils.isValidString(endTimeText) && !getResources().getString(R.string.myself_end_time).equals(endTimeText)) {
            endTime = DateUtils.parseToDate(endTimeText, "yyyy年MM月dd日");
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(getToday());
        if (endTime != null) {
            selectedDate.setTime(endTime);
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(getToday());
        // The end date may not precede a chosen start date; with no start date the lower bound is
        // today.
        if (startTime != null) {
            startDate.setTime(startTime);
        }

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(getToday());
        // The upper bound is always two years from today, even when an end date is already shown.
        endDate.add(Calendar.YEAR, 2);
        showTimePicker(startDate, endDate, selectedDate);
        timePicker.show();
    }


    private void saveStopTreatment(final String startTime, final String endTime, final String reason) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            // The request carries the current user's id, the two dates in yyyy-MM-dd form and the
            // reason text, which may be empty.
            params.put("customerId", new UserControl().getUserId());
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("closeReason", reason);
            // The request runs on the io scheduler and its result comes back on the main thread,
            // so the toasts and finish() run on the UI thread.
            ApiClient.getMyselfApi().saveStopTreatmentInfo(RequestUtils.mapToRequestBody(params))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            handleResponse(baseResponse);
                        }

                        @Override
                        protected void onError() {
                            // The dialog is hidden on both paths, so a failed request does not
                            // leave the wait dialog on screen.
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showLongToast(getResources().getString(R.string.myself_republish));
                        }

                        private void handleResponse(BaseResponse response) {
                            hideWaitDialog();
                            // A success closes the screen; a failure stays on the screen and shows
                            // the server's message, or a generic failure text when that message is
                            // null or empty.
                            if (response.isResponseStatus()) {
                                ToastUtils.showLongToast(getResources().getString(R.string.myself_release_successful));
                                finish();
                            } else if (response.getResponseMessage() == null || response.getResponseMessage().length() <= 0) {
                                ToastUtils.showLongToast(getResources().getString(R.string.myself_release_failed));
                            } else {
                                ToastUtils.showLongToast(response.getResponseMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //监听结束时间和开始时间
    private TextWatcher timeRangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Both labels must be non-empty and differ from their placeholders; if either still
            // shows its placeholder, submission stays off and the button goes grey.
            if (mTvStartTime.getText().length() > 0 && !mTvStartTime.getText().toString().equals(getResources().getString(R.string.myself_start_time)) && mTvEndTime.getText().length() > 0 && !mTvEndTime.getText().toString().equals(getResources().getString(R.string.myself_end_time))) {
                canSubmit = true;
                showForwardView(R.string.myself_release, R.color.color_5F7AC0, true);
            } else {
                canSubmit = false;
                showForwardView(R.string.myself_release, R.color.color_CCCCCC, true);
            }
            // Unlike the check above, one real date on either label is enough to mark the form as
            // edited.
            if (mTvStartTime.getText().length() > 0 &&!mTvStartTime.getText().toString().equals(getResources().getString(R.string.myself_start_time))|| mTvEndTime.getText().length() > 0&&!mTvEndTime.getText().toString().equals(getResources().getString(R.string.myself_end_time))) {
                hasEdited = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //监听停诊原因
    private TextWatcher reasonWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Strips every space by splitting on it and joining the parts. setText runs this
            // watcher again, but the new text has no spaces, so the second pass does not rewrite
            // it.
            if (charSequence.toString().contains(" ")) {
                String[] str = charSequence.toString().split(" ");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < (str.length); i++) {
                    sb.append(str[i]);
                }
                mEtReason.setText(sb.toString());
                // The cursor goes back to the index where the edit started.
                mEtReason.setSelection(start);
            }
            // Counts down from a 100-character limit: e.g. 85 characters leave 15 and the counter
            // shows 15; 50 characters leave 50 and it is hidden; exactly 100 shows 0; more than
            // 100 gives a negative value and it is hidden.
            if (mEtReason.getText().toString().length() >= 1) {
                int surplus = 100 - mEtReason.getText().toString().length();
                if (surplus > 0 && surplus < 20) {
                    mTvCount.setVisibility(View.VISIBLE);
                    mTvCount.setText("" + surplus);
                } else if (surplus == 0) {
                    mTvCount.setVisibility(View.VISIBLE);
                    mTvCount.setText("" + surplus);
                } else {
                    mTvCount.setVisibility(View.INVISIBLE);
                }
            } else {
                mTvCount.setVisibility(View.INVISIBLE);
            }
            // This check reads the date labels, not the reason; the reason itself marks the form
            // as edited through the RxTextView subscription in onInitView.
            if (mTvStartTime.getText().length() > 0&&!mTvStartTime.getText().toString().equals(getResources().getString(R.string.myself_start_time))|| mTvEndTime.getText().length() > 0&&!mTvEndTime.getText().toString().equals(getResources().getString(R.string.myself_end_time))) {
                hasEdited = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private static JoinPoint.StaticPart forwardJoinPoint;

    /**
     * A static method cannot call super, so the base-class forward handling runs through
     * superOnForward first, and the request is sent only when canSubmit is true.
     */
    static final void onForwardAdvice(ReleasePatientActivity activity, View view, JoinPoint joinPoint) {
        activity.superOnForward(view);
        if (activity.canSubmit) {
            // Converts the labels from the display pattern yyyy年MM月dd日 into yyyy-MM-dd for the
            // request.
            activity.saveStopTreatment(DateUtils.convertDateFormat(activity.mTvStartTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"),
                    DateUtils.convertDateFormat(activity.mTvEndTime.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"), activity.mEtReason.getText().toString());
        }
    }

    @Override
    @ClickTrack(actionId = "30",
            desc = "发布停诊发布",
            triggerType = Event.CLICK)
    public void onForward(View v) {
        try {
            // Mirrors selectStartTime, but wraps the clicked View and uses the onForward static
            // part.
            JoinPoint forwardJoinPoint = Factory.makeJP(ReleasePatientActivity.forwardJoinPoint, this,
                    this, v);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new ReleasePatientViewClosure(
                    new Object[]{this, v, forwardJoinPoint})
                    .linkClosureAndJoinPoint(69648);
            // forwardAnnotation is declared lower in the class; like the others, it is filled on
            // the first call.
            Annotation annotation = forwardAnnotation;
            if (annotation == null) {
                annotation = ReleasePatientActivity.class.getDeclaredMethod("onForward", View.class)
                        .getAnnotation(ClickTrack.class);
                forwardAnnotation = annotation;
            }
            aspectOf.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onBackward(View v) {
        // The action-bar back button and the system back key both go through confirmExit, so they
        // behave the same way.
        confirmExit();
    }

    @Override
    public void onBackPressed() {

        confirmExit();
    }

    private void confirmExit() {
        // Any picked date or any typed reason makes leaving ask first. Choosing the positive
        // button finishes the activity, and the other button only closes the dialog.
        if (hasEdited) {
            //如果已经修改过，退出时，需要先询问是否放弃编辑
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden first so it does not cover the confirmation dialog.
            inputMethodManager.hideSoftInputFromWindow(mEtReason.getWindowToken(), 0);
            commonDialog.showAlertWithButton(
                    this.getResources().getString(R.string.myself_give_up_editing),
                    this.getResources().getString(R.string.giveup),
                    this.getResources().getString(R.string.temporarily),
                    true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveButton() {
                            finish();
                        }
                    });
        } else {
            //未修改，直接退出
            finish();
        }
    }


    private static Annotation forwardAnnotation;

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtReason.getWindowToken(), 0);
    }

    /**
     * 返回当天零点零分零秒的时间
     */
    private Date getToday() {
        // Formatting today's date without the time and parsing it back gives midnight, so
        // comparisons and the two-year bounds do not depend on the current hour.
        String dateStr = DateUtils.formatNow("yyyy-MM-dd");
        return DateUtils.parseToDate(dateStr, "yyyy-MM-dd");
    }

    // 不声明受检异常直接重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the checked-exception check is
        // skipped; the method never returns, and callers write throw rethrow(...) only to satisfy
        // the compiler.
        throw (T) thrown;
    }

    /**
     * Gives the static onForwardAdvice access to the BaseActivity implementation of onForward.
     */
    private void superOnForward(View param1) {
        super.onForward(param1);
    }

}
