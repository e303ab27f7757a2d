package cn.taldanor.dt.consultation.business.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taldanor.dt.basicres.helper.PermissionHelper;
import cn.taldanor.dt.consultation.R;

import com.daldaro.commlibrary.display.DisplayUtils;
import com.daldaro.commlibrary.f.KeyboardUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.tocuredt.record.RecordToTextPopWindow;

/**
 * Full-screen dialog for refusing a consultation. The context passed in must be an Activity,
 * because the dismiss listener and the microphone permission request both cast it.
 */
public class RefuseConDialog extends Dialog implements View.OnClickListener {

    private RadioButton moreRadio;
    private EditText bodyEdit;
    private Context context;
    private ReceiveData receiver;
    /**
     * "1", "2" or "3" once a radio button is tapped, otherwise empty. It is passed unchanged as
     * the reason to ReceiveData.sure.
     */
    private String reasonType = "";
    private TextView sureButton;//确定
    private LinearLayout recordToTextLayout;
    private RecordToTextPopWindow recordToTextPopWindow;
    /**
     * The counters turn red once the trimmed length passes this value. For example, 750 characters
     * shows a red "750" before "/800".
     */
    private final int maxLength = 749;
    private int keyboardHeight;//记录没有键盘弹出时布局的高度
    private TextView otherReasonCount;
    private EditText suggestionEdit;
    private TextView suggestionCount;
    private TextView refuseTitle;
    private TextView suggestionTitle;
    private RefuseScrollView scrollView;
    private TextWatcher bodyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtils.error("RefuseConDialog", "beforeTextChanged");
        }

        // Submitting is blocked only for reason "3" with an empty body. Any other reason, or any
        // typed text, enables the button.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (reasonType.equals("3") && TextUtils.isEmpty(s)) {
                sureButton.setEnabled(false);
                sureButton.setClickable(false);
                sureButton.setBackgroundResource(R.drawable.consultation_submit_refuse_default);
            } else {
                sureButton.setEnabled(true);
                sureButton.setClickable(true);
                sureButton.setBackgroundResource(R.drawable.consultation_submit_refuse_enable);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count uses the trimmed text, so leading and trailing spaces are not counted.
            // This matches what is later passed to sure().
            int length = bodyEdit.getText().toString().trim().length();
            String str;
            if (length > maxLength) {
                str = "<font color='#FF0000'>" + length + "" + "</font>/800";
            } else {
                str = length + "/800";
            }
            otherReasonCount.setText(Html.fromHtml(str));
        }
    };
    /**
     * Only refreshes the counter. The suggestion field never affects whether the button is
     * enabled.
     */
    TextWatcher suggestionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = suggestionEdit.getText().toString().trim().length();
            String str;
            if (length > maxLength) {
                str = "<font color='#FF0000'>" + length + "" + "</font>/800";
            } else {
                str = length + "/800";
            }
            suggestionCount.setText(Html.fromHtml(str));
        }
    };
    private boolean firstLayout = true;
    /**
     * These arrays are reused on every scroll event, so getLocationOnScreen does not allocate each
     * time.
     */
    private int[] titleLocation = new int[2];
    int[] suggestionLocation = new int[2];
    /**
     * Recognised speech goes in at the cursor of whichever field has focus. If neither field has
     * focus, the text is dropped.
     */
    RecordToTextPopWindow.RecordToTextCallBack recordCallback = new RecordToTextPopWindow.RecordToTextCallBack() {
        @Override
        public void recordTotextSucceed(String str) {
            if (bodyEdit.hasFocus()) {
                bodyEdit.getText().insert(bodyEdit.getSelectionStart(), str);
            } else if (suggestionEdit.hasFocus()) {
                suggestionEdit.getText().insert(suggestionEdit.getSelectionStart(), str);
            }
        }
    };

    public RefuseConDialog(Context context, ReceiveData receiveData) {
        super(context, R.style.Dialog);
        this.context = context;
        this.receiver = receiveData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.consultation_dialog_refuse_consult);
        RadioButton out_rb = (RadioButton) findViewById(R.id.rb_out_range);
        moreRadio = (RadioButton) findViewById(R.id.rb_more);
        recordToTextLayout = (LinearLayout) findViewById(R.id.ll_record_to_text);
        RadioButton info_rb = (RadioButton) findViewById(R.id.rb_info_incomplete);
        ImageView closeDialogImage = (ImageView) findViewById(R.id.iv_reason_of_refuse_close);
        refuseTitle = (TextView) findViewById(R.id.tv_refuse_title);
        suggestionTitle = (TextView) findViewById(R.id.tv_suggestion_title);
        scrollView = (RefuseScrollView) findViewById(R.id.scrollview_refuse);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_in_scrollview);
        ((LinearLayout) findViewById(R.id.ll_refuse_top)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(context, bodyEdit);
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(context, bodyEdit);
            }
        });
        RelativeLayout rootLayout = (RelativeLayout) findViewById(R.id.rl_dialog_root);
        recordToTextPopWindow = (RecordToTextPopWindow) findViewById(R.id.view_record_voice_input);
        otherReasonCount = (TextView) findViewById(R.id.tv_count_other_reson);
        bodyEdit = (EditText) findViewById(R.id.et_refuse_body);
        suggestionEdit = (EditText) findViewById(R.id.et_refuse_suggsetion);
        suggestionCount = (TextView) findViewById(R.id.tv_suggestion_count);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
        // The button starts non-clickable, so nothing can be submitted until a reason is chosen or
        // the body text changes.
        sureButton.setClickable(false);
        bodyEdit.setOnClickListener(this);
        suggestionEdit.setOnClickListener(this);
        recordToTextLayout.setOnClickListener(this);
        closeDialogImage.setOnClickListener(this);

        recordToTextPopWindow.setup(false);
        bodyEdit.addTextChangedListener(bodyWatcher);
        suggestionEdit.addTextChangedListener(suggestionWatcher);
        bodyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showRecordPopup(false);

                }
            }
        });
        suggestionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showRecordPopup(false);
                }
            }
        });
        bodyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the enclosing ScrollView and its ancestors not to intercept the gesture, so
                // a drag scrolls the field's own text. Returning false keeps the EditText's normal
                // touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        suggestionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard on every dismiss, including back press, so it does not stay
                // open over the Activity.
                KeyboardUtils.hideKeyboard((Activity) context);
            }
        });
        out_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonType = "1";
                sureButton.setEnabled(true);
                sureButton.setClickable(true);
                sureButton.setBackgroundResource(R.drawable.consultation_submit_refuse_enable);
                bodyEdit.setVisibility(View.GONE);
                otherReasonCount.setVisibility(View.GONE);
                out_rb.setTextColor(ContextCompat.getColor(context, R.color.color_93B2F3));
                moreRadio.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                info_rb.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                showRecordPopup(false);
                KeyboardUtils.hideKeyboard(context, bodyEdit);
            }
        });
        // "Other reason" needs typed text. The button is disabled only when the body is empty;
        // otherwise its current state is kept.
        moreRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonType = "3";
                if (TextUtils.isEmpty(bodyEdit.getText())) {
                    sureButton.setEnabled(false);
                    sureButton.setClickable(false);
                    sureButton.setBackgroundResource(R.drawable.consultation_submit_refuse_default);
                }
                bodyEdit.setVisibility(View.VISIBLE);
                otherReasonCount.setVisibility(View.VISIBLE);
                out_rb.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                moreRadio.setTextColor(ContextCompat.getColor(context, R.color.color_93B2F3));
                info_rb.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                showRecordPopup(false);
                KeyboardUtils.hideKeyboard(context, bodyEdit);
            }
        });
        info_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonType = "2";
                sureButton.setEnabled(true);
                sureButton.setClickable(true);
                sureButton.setBackgroundResource(R.drawable.consultation_submit_refuse_enable);
                bodyEdit.setVisibility(View.GONE);
                otherReasonCount.setVisibility(View.GONE);
                out_rb.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                moreRadio.setTextColor(ContextCompat.getColor(context, R.color.color_555555));
                info_rb.setTextColor(ContextCompat.getColor(context, R.color.color_93B2F3));
                showRecordPopup(false);
                KeyboardUtils.hideKeyboard(context, bodyEdit);
            }
        });
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Window dialogWindow = getWindow();
        // 去掉Dialog默认的padding
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置Dialog的宽度为充满全屏
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 将属性设置给窗体
        dialogWindow.setAttributes(attributes);
        recordToTextPopWindow.setup(false);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first layout records the root height before any keyboard is shown. A smaller
                // height later means the keyboard is up, so the voice-input entry is shown only
                // while typing.
                if (firstLayout) {
                    keyboardHeight = rootLayout.getRootView().getHeight();
                }
                int newKeyboardHeight = rootLayout.getRootView().getHeight();
                if (keyboardHeight > newKeyboardHeight) {
                    LogUtils.debug("RefuseConDialog", "键盘弹出");
                    recordToTextLayout.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.debug("RefuseConDialog", "键盘隐藏");
                    recordToTextLayout.setVisibility(View.GONE);
                }
                firstLayout = false;
            }
        });
        scrollView.setOnScrollListener(new RefuseScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(RefuseScrollView scrollView, int x, int y, int oldx, int oldy) {
                refuseTitle.getLocationOnScreen(titleLocation);
                suggestionTitle.getLocationOnScreen(suggestionLocation);
                LogUtils.debug("RefuseConDialog", "标题高度=" + titleLocation[1] + "----" + "建议高度=" + suggestionLocation[1]);
                // When the suggestion title scrolls above the reason title on screen, the fixed
                // header switches its text to the suggestion heading, and switches back when
                // scrolled down.
                if (suggestionLocation[1] < titleLocation[1]) {
                    refuseTitle.setText(R.string.suggestion_to_triage);
                } else {
                    refuseTitle.setText(R.string.select_reason_of_refuse);
                }
            }
        });
        Handler handler = new Handler();
        scrollView.setOnResizeListener(new RefuseScrollView.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // oldh of 0 is the first measure, so it is skipped. Only a shrink of more than 100
                // px counts as the keyboard opening. Then the focused field is scrolled into view
                // after a 50 ms delay, once this resize has been handled.
                if (oldh != 0 && oldh - h > 100) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bodyEdit.hasFocus()) {
                                scrollToBody();
                            } else if (suggestionEdit.hasFocus()) {
                                scrollToSuggestion();
                            }
                        }
                    }, 50);
                }
            }
        });
    }

    /**
     * Scroll target uses fixed offsets. Example: body 200, suggestion 150, immersive status bar 60
     * gives y = 200 + 150*2 + 560 - 60 = 1000.
     */
    private void scrollToSuggestion() {
        int offSet = 560;

        // With an immersive status bar the content starts under it, so its height is subtracted
        // from the target.
        int statusBarHeight = DisplayUtils.isStatusBarImmersive(getContext()) ? DisplayUtils.getStatusBarHeight(getContext()) : 0;
        int suggTextHeight = 0;
        if (bodyEdit.getText().length() >= 0) {
            suggTextHeight = bodyEdit.getHeight();
        }
        int y = suggTextHeight + (suggestionEdit.getHeight() * 2 + offSet) - statusBarHeight;
        LogUtils.info("RefuseConDialog", "-------------->>>>" + y);
        scrollView.scrollTo(0, y);
    }

    /**
     * Example: a body height of 200 gives y = 40 + 400 + 90 = 530.
     */
    private void scrollToBody() {
        int a = 40;
        int titleHeight = 90;
        int y = (a + bodyEdit.getHeight() * 2 + titleHeight);
        LogUtils.info("RefuseConDialog", "-------yyyy==" + y);
        scrollView.scrollTo(0, y);
    }

    /**
     * false just hides the voice panel. true first asks for RECORD_AUDIO; if granted, it hides the
     * soft keyboard and shows the panel, and if denied, the panel stays hidden.
     */
    private void showRecordPopup(boolean showInRadioBtn) {
        if (showInRadioBtn) {
            PermissionHelper permissionHelper = new PermissionHelper();
            permissionHelper.requestPermissions((Activity) context,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void hasPermission() {
                            super.hasPermission();
                            InputMethodManager img_inputManager = (InputMethodManager) bodyEdit.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (img_inputManager.isActive()) {
                                img_inputManager.hideSoftInputFromWindow(bodyEdit
                                        .getApplicationWindowToken(), 0);
                            }
                            recordToTextPopWindow.prepare();
                            recordToTextPopWindow.setRecordToTextListener(recordCallback);
                            recordToTextPopWindow.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void selectNoRemindPermission() {
                        }

                        @Override
                        public void noPermission() {
                            super.noPermission();
                            recordToTextPopWindow.setVisibility(View.GONE);
                        }
                    },
                    false,
                    "语音功能必须使用[麦克风]权限,请在点击去设置开启该权限",
                    new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            recordToTextPopWindow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // The dialog is dismissed before the callback. Both texts are trimmed, and a null
            // receiver just closes the dialog.
            dismiss();
            if (receiver != null) {
                receiver.sure(reasonType, bodyEdit.getText().toString().trim(), suggestionEdit.getText().toString().trim());
            }
        } else if (v.getId() == R.id.iv_reason_of_refuse_close) {//点击关闭
            KeyboardUtils.hideKeyboard(context, bodyEdit);
            dismiss();
        } else if (v.getId() == R.id.ll_record_to_text) {//点击语音输入
            showRecordPopup(true);
        } else if (v.getId() == R.id.et_refuse_body) {//点击输入拒绝原因
            showRecordPopup(false);
        } else if (v.getId() == R.id.et_refuse_suggsetion) {//点击输入建议
            showRecordPopup(false);
        }
    }

    /**
     * Receives the reason type, the trimmed body text and the trimmed suggestion text when the
     * user confirms.
     */
    public interface ReceiveData {
        void sure(String reason, String content, String advice);
    }
}
