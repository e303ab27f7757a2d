/*
 * Implements one screen that adds, edits or deletes a single saved reply phrase, with
 * speech-to-text as an alternative to typing. onInitView reads operationType and the entry from
 * the launching Intent, pre-fills the text, and installs a text watcher and a global-layout
 * listener; from the second layout pass onward, that listener estimates the keyboard height and
 * switches between the keyboard view and the recording panel. Save and delete each end in a
 * network call, either createExpression or updateUsefulExpre with isValid 1 or 0, and a successful
 * result returns RESULT_OK through finishWithResult. originalContent is shared by the watcher and
 * onBackward to tell whether the text has changed.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.PermissionHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.R2;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.f.KeyboardUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.screen.NavigationBarUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.tocuredt.record.RecordToTextPopWindow;

import java.util.HashMap;

import rx.functions.Action0;

@Route(path = "/consultation/AddUsefulExpressionsActivity")
public class AddUsefulExpressionsActivity extends BaseActivity {
    @BindView(R2.id.et_useful_expression)
    protected EditText etUsefulExpre;
    @BindView(R2.id.tv_save)
    protected TextView tvSave;
    @BindView(R2.id.tv_count_down)
    protected TextView tvCountDown;
    @BindView(R2.id.sr_record_to_text)
    protected ScrollView mScrollView;
    @BindView(R2.id.ll_record_to_text)
    protected LinearLayout llRecordToText;
    @BindView(R2.id.view_record)
    protected RecordToTextPopWindow popWindow;
    @BindView(R2.id.record__view_top_line)
    protected TextView tvRecordTopLine;

    /**
     * Mode flag read from the "operationType" extra, defaulting to 0 when absent. 0 sets the add
     * title and makes Save call addUsefulExpre. 1 sets the edit title, shows Delete in the right
     * slot and makes Save call updateUsefulExpre with 1. Any other value sets no title, and Save
     * then does nothing.
     */
    private int operationType = 0;
    /**
     * Entry being edited, taken from the "usefulExpre" extra; its id is sent by both the edit-save
     * and the delete requests.
     */
    UsefulExpressionsEntity.DataListBean usefulExpression;
    /**
     * Text as first loaded, and empty for a new entry; the watcher and onBackward compare the
     * current text against it to detect changes.
     */
    private String originalContent = "";
    /**
     * Created lazily and shared by the delete prompt and the discard prompt.
     */
    private DialogHelper confirmDialog;
    /**
     * Cleared and refilled on every text change, so it always holds the latest text.
     */
    private StringBuilder contentBuilder = new StringBuilder();
    /**
     * Makes the layout listener ignore its first pass, so the initial layout is not treated as a
     * keyboard change.
     */
    private boolean firstLayout = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_activity_add_useful_expressions;
    }

    @Override
    protected void onInitView() {
        showLeftIconText(0, getString(R.string.cancle));
        etUsefulExpre.addTextChangedListener(textWatcher);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() != 0) {
            operationType = bundle.getInt("operationType", 0);
            usefulExpression = (UsefulExpressionsEntity.DataListBean) bundle.getSerializable("usefulExpre");
        }

        if (operationType == 0) {
            setActionBarTitle(getString(R.string.consultation_add_useful_expre));
        } else if (1 == operationType) {
            setActionBarTitle(getString(R.string.consultation_edit_useful_expre));
            showRightIconText(0, getString(R.string.delete));
        }

        // originalContent is assigned before setText, so the watcher fired by setText sees equal
        // text and does not enable Save; the selection puts the cursor at the end.
        if (usefulExpression != null) {
            originalContent = usefulExpression.getReplyContent();
            etUsefulExpre.setText(originalContent);
            etUsefulExpre.setSelection(originalContent.length());
        }

        //监听软键盘的显示隐藏
        etUsefulExpre.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Root height minus the bottom of the visible frame approximates the keyboard
                // height; e.g. root 2000 and visible bottom 1200 give 800.
                int heightDifference = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                boolean hasNavigationBar = NavigationBarUtils.hasNavigationBar(AddUsefulExpressionsActivity.this);
                // The navigation bar is removed from the difference so a hidden keyboard reads as
                // zero; e.g. 2000 - 1880 = 120, minus a 120 bar gives 0.
                if (hasNavigationBar){
                    heightDifference -= NavigationBarUtils.getNavigationBarHeight(AddUsefulExpressionsActivity.this);
                }
                if (!firstLayout){
                    onKeyboardChanged(heightDifference);
                }
                firstLayout = false;
                LogUtils.info("=========","heightDifference"+heightDifference);
            }
        });
        popWindow.setAutoStart(false);
    }

    /**
     * 软键盘显示隐藏监听
     */
    private void onKeyboardChanged(int keyboardHeight){
        // A positive height means the keyboard is up, so recording stops and the panel hides. Zero
        // or less asks for the microphone permission, and the panel is shown only if it is
        // granted.
        if (keyboardHeight > 0){
            //软键盘显示
            popWindow.stopRecord();
            popWindow.setVisibility(View.GONE);
            tvRecordTopLine.setVisibility(View.GONE);
        } else {
            requestRecordPermission();
        }
        // The scroll view is visible only while the keyboard is up.
        mScrollView.setVisibility(keyboardHeight > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInitData() {
        LogUtils.error("AddUsefulExpressionsActivity", "onInitData");
    }

    @OnClick(R2.id.tv_save)
    public void onClickSave() {
        if (1 == operationType) {
            updateUsefulExpre(usefulExpression.getId(), 1);
        } else if (operationType == 0) {
            addUsefulExpre();
        }
    }

    @OnClick(R2.id.ll_record_to_text)
    public void clickRecordToText(){
        // Hiding the keyboard triggers a layout pass whose height is not positive, and
        // onKeyboardChanged then requests the permission and shows the recording panel.
        setInputVisible(false);//强制隐藏键盘
    }

    @ClickTrack(actionId = "87", triggerType = Event.CLICK, desc = "删除(常用语删除")
    @Override
    public void onForward(View view) {
        super.onForward(view);
        DialogHelper.DialogCallback callback = new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveButton() {
                updateUsefulExpre(usefulExpression.getId(), 0);
            }
        };
        KeyboardUtils.hideKeyboard(this);
        if (confirmDialog == null) {
            confirmDialog = new DialogHelper(this);
        }
        confirmDialog.showAlertWithButton(getString(R.string.consultation_delete_useful_expre), getString(R.string.delete), getString(R.string.temporarily), true, callback);
    }

    @Override
    public void onBackward(View view) {
        KeyboardUtils.hideKeyboard(this);
        // Confirmation is asked only when the text is non-empty and differs from originalContent;
        // an emptied field leaves without a prompt.
        if (!TextUtils.isEmpty(etUsefulExpre.getText()) && !originalContent.equals(etUsefulExpre.getText().toString())){
            DialogHelper.DialogCallback callback = new DialogHelper.DialogCallback() {
                @Override
                public void onPositiveButton() {
                    onBackPressed();
                }
            };
            if (confirmDialog == null) {
                confirmDialog = new DialogHelper(this);
            }
            confirmDialog.showAlertWithButton(getString(R.string.consultation_give_up_delete), getString(R.string.giveup), getString(R.string.temporarily), true, callback);
        } else {
            onBackPressed();
        }
     }

    @ClickTrack(actionId = "85", triggerType = Event.CLICK, desc = "保存(新增常用语界面)")
    private void addUsefulExpre() {
        // The wait dialog is hidden in both callbacks before any toast.
        showWaitDialog();
        new UsefulExpressionsHelper(this).createExpression(etUsefulExpre.getText().toString(), new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseResponse response  = (BaseResponse) o;
                hideWaitDialog();
                // A true status with code "fail" shows the retry toast and stays on screen; any
                // other code counts as saved and finishes. A false status shows the error toast.
                if (response.isResponseStatus()) {
                    if ("fail".equals(response.getResponseCode())) {
                        ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_again));
                    } else {
                        ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.save_success));
                        finishWithResult(true);
                    }
                } else {
                    LogUtils.error("AddUsefulExpressionsActivity", "新增常用语接口异常");
                    ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_error));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideWaitDialog();
                ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_error));
                LogUtils.error("AddUsefulExpressionsActivity", "------>" + e.getMessage());
            }
        });
    }

    @ClickTrack(actionId = "86", triggerType = Event.CLICK, desc = "保存(修改常用语界面)")
    final void updateUsefulExpre(String id, final int isValid) {
        HashMap<String, Object> requestMap = RequestParams.buildParams();
        requestMap.put("id", id);
        requestMap.put("isValid", isValid);
        if (1 == isValid) {
            requestMap.put("replyContent", this.etUsefulExpre.getText().toString());
        }

        try {
            ConsultationApiClient.getApi()
                    .updateUsefulExpre(RequestUtils.mapToRequestBody(requestMap))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            AddUsefulExpressionsActivity.this.showWaitDialog();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            BaseResponse response = (BaseResponse) o;
                            hideWaitDialog();
                            if (response.isResponseStatus()) {
                                // On success, 0 always finishes. 1 finishes unless the code is
                                // "fail", which shows the retry toast.
                                if (0 == isValid) {
                                    ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.delete_success));
                                    finishWithResult(true);
                                } else if (1 == isValid) {
                                    if ("fail".equals(response.getResponseCode())) {
                                        ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_again));
                                    } else {
                                        ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.save_success));
                                        finishWithResult(true);
                                    }
                                }
                            } else {
                                // With a false status, "fail" still maps to the retry toast and
                                // any other code maps to the error toast.
                                if ("fail".equals(response.getResponseCode())) {
                                    ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_again));
                                } else {
                                    ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_error));
                                }

                                LogUtils.error("AddUsefulExpressionsActivity", "新增常用语接口异常");
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideWaitDialog();
                            ToastUtils.showToast(AddUsefulExpressionsActivity.this.getString(R.string.consultation_save_useful_expre_error));
                            LogUtils.error("AddUsefulExpressionsActivity", "------>" + e.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or subscribing the request are only printed.
            e.printStackTrace();
        }

    }

    /**
     * setResult returns RESULT_OK to the calling screen, with "isRefresh" in the Intent, before
     * finishing.
     */
    public void finishWithResult(boolean isRefresh) {
        Intent intent = new Intent(this, ManageUsefulExpressionActivity.class);
        intent.putExtra("isRefresh", isRefresh);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Blank or whitespace-only text greys out and disables Save. Non-blank text that differs
        // from originalContent enables it. Non-blank text equal to originalContent matches neither
        // branch, so Save keeps its previous state.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                AddUsefulExpressionsActivity.this.tvSave.setBackgroundColor(ContextCompat.getColor(AddUsefulExpressionsActivity.this,R.color.color_E3E5EA));
                AddUsefulExpressionsActivity.this.tvSave.setEnabled(false);
            }

            if (!TextUtils.isEmpty(s.toString().trim()) && !originalContent.equals(s.toString())) {
                AddUsefulExpressionsActivity.this.tvSave.setBackground(ContextCompat.getDrawable(AddUsefulExpressionsActivity.this, R.drawable.consultation_add_useful_expressions_selector));
                AddUsefulExpressionsActivity.this.tvSave.setEnabled(true);
            }

            AddUsefulExpressionsActivity.this.tvCountDown.setVisibility(View.VISIBLE);
            // The limit toast fires only when the length is exactly 800.
            if (s.length() == 800) {
                com.daldaro.basefeature.common.utils.ToastUtils.showToast(R.string.consultation_add_useful_expre_input_maxnum);
            }
            // Below 750 the counter is plain, e.g. "120/800"; from 750 upward the count part is
            // wrapped in a font colour tag, e.g. 760.
            if (s.length() < 750) {
                AddUsefulExpressionsActivity.this.tvCountDown.setText(s.length() + "/800");
            } else {
                AddUsefulExpressionsActivity.this.tvCountDown.setText(Html.fromHtml("<font color='#FE5F61'> " + s.length() + " /</font>800"));
            }
            contentBuilder.delete(0,contentBuilder.length());
            if(s != null && s.length() > 0){
                contentBuilder.append(s);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    public void setInputVisible(boolean requestIsVisible){
        // true shows the scroll view and forces the keyboard open. false hides both, calling the
        // hide only when the input method is active.
        if (requestIsVisible ) {
            mScrollView.setVisibility(View.VISIBLE);
            // 2 is InputMethodManager.SHOW_FORCED.
            InputMethodManager inputMethodManager = (InputMethodManager) etUsefulExpre.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etUsefulExpre, 2);
        } else {
            mScrollView.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) etUsefulExpre.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(etUsefulExpre.getApplicationWindowToken(), 0);
            }
        }
    }

    public void requestRecordPermission() {
        PermissionHelper p = new PermissionHelper();
        // The last arguments pass false, the rationale text shown to the user and the single
        // RECORD_AUDIO permission to request.
        p.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void hasPermission() {
                super.hasPermission();
                // If granted, the panel is prepared, wired to recordCallback and shown with its
                // top line.
                popWindow.prepare();
                popWindow.setRecordToTextListener(recordCallback);
                popWindow.setVisibility(View.VISIBLE);
                tvRecordTopLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void noPermission() {
                super.noPermission();
                popWindow.setVisibility(View.GONE);
                tvRecordTopLine.setVisibility(View.GONE);
            }

            @Override
            public void selectNoRemindPermission() {

            }
        },false,"语音功能必须使用[麦克风]权限,请在点击去设置开启该权限",new String[] {Manifest.permission.RECORD_AUDIO});
    }

    RecordToTextPopWindow.RecordToTextCallBack recordCallback = new RecordToTextPopWindow.RecordToTextCallBack() {
        @Override
        public void recordTotextSucceed(String text) {
            // Recognised text is inserted at the cursor rather than appended; e.g. with the cursor
            // at 5 in "Hello world" it lands after "Hello". The insert runs the watcher, which
            // updates the counter and Save.
            etUsefulExpre.getText().insert(etUsefulExpre.getSelectionStart(),text);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Recording is stopped whenever the screen stops being visible.
        popWindow.stopRecord();
    }

    @Override
    protected void onDestroy() {
        // The recorder is released before the superclass teardown.
        popWindow.release();
        super.onDestroy();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void addUsefulExpreBody(AddUsefulExpressionsActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.addUsefulExpre();
    }
    /**
     * Forwards to onForward, which shows the delete confirmation.
     */
    static void showDeleteDialog(AddUsefulExpressionsActivity target, View view, org.aspectj.lang.JoinPoint joinPoint) {
        target.onForward(view);
    }
    /**
     * Maps the boolean onto the integer flag: true gives 1 (save), false gives 0 (delete).
     */
    static void updateUsefulExpreBody(AddUsefulExpressionsActivity target, String id, boolean isValid, org.aspectj.lang.JoinPoint joinPoint) {
        target.updateUsefulExpre(id, isValid ? 1 : 0);
    }
}
