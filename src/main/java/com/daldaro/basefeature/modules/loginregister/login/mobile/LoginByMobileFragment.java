/*
 * Fragment for signing in with a mobile number and a verification code, acting as the view half of
 * an MVP pair whose presenter is created and attached in onAttach and detached in onDetach. The
 * host activity must implement OnFragmentInteractionListener; loading, keyboard focus, tab
 * switching, registration navigation and login success are all forwarded to it. The user first
 * requests a code for an 11-digit number that AccountTypeChecker accepts, which records sentMobile
 * and restarts the countdown. The presenter's success callback stores the session in
 * validCodeInfo, and only while that is set does onLoginAction send the code for verification.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.modules.loginregister.dialogs.MobileNotRegisterPromptDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.OnItemClickListener;
import com.daldaro.basefeature.modules.loginregister.login.OnLoginMainPageActionListener;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.commlibrary.AccountTypeChecker;

public class LoginByMobileFragment extends Fragment implements OnLoginMainPageActionListener, LoginContract.View {

    /**
     * Host context kept from onAttach and used to look up toast strings.
     */
    private Context context;

    /**
     * Set in onAttach and cleared in onDetach, so every use is null-checked to cope with presenter
     * callbacks arriving after the fragment has detached.
     */
    private OnFragmentInteractionListener listener;

    // 手机号输入框
    private LRCleanableEditorLayout mobileEditor;

    // 验证码输入框
    private LRValidCodeEditorLayout validCodeEditor;

    // 发送验证码后的响应结果及会话信息
    private ValidCodeInfo validCodeInfo;

    /**
     * Number the last code request was sent for; the mobile watcher compares the current input
     * against it to decide whether the pending code still applies.
     */
    private String sentMobile;

    /**
     * Returns null only when the editor has no Editable; callers treat null and empty alike
     * through TextUtils.isEmpty or explicit null checks.
     */
    @Nullable
    private String getMobile() {
        Editable editable = mobileEditor.getText();
        return editable != null ? editable.toString() : null;
    }

    @Nullable
    private String getValidCode() {
        Editable editable = validCodeEditor.getText();
        return editable != null ? editable.toString() : null;
    }

    /**
     * Created on the first not-registered response and then reused, so the click listener is
     * attached only once.
     */
    MobileNotRegisterPromptDialog notRegisterDialog;

    private MobileCodePresenter presenter;


    /**
     * Attaches an empty arguments bundle; nothing in this class reads from it.
     */
    public static LoginByMobileFragment newInstance() {
        LoginByMobileFragment fragment = new LoginByMobileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Failing at attach time makes a host without the callback interface crash at once instead
        // of silently losing every later callback.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // A new presenter is created on each attach, so each attach pairs one attachView with the
        // detachView in onDetach.
        this.presenter = new MobileCodePresenter();
        this.presenter.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bf_login_by_mobile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mobileEditor = view.findViewById(R.id.et_mobile);
        mobileEditor.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A number change can invalidate a pending code only in state 2. Example: a code
                // was sent to number A and the user then types an 11-digit number B that passes
                // isMobile, so the editor returns to its get-code state, its remaining count
                // resets and the stored session is dropped. Typing A back, or any number shorter
                // than 11 digits, leaves everything as it is.
                if (validCodeEditor.getCurrent().first == 2) {
                    int currentMobileLength = getMobile() != null ? getMobile().length() : 0;
                    boolean validCurrentMobile = currentMobileLength == 11
                            && (!CommonUtils.equal(getMobile(), sentMobile))
                            && AccountTypeChecker.isMobile(getMobile());

                    // 当新输入的手机号码有效且与已发送验证码的手机号码不同时, 应重新设置验证码输入框状态
                    if (validCurrentMobile) {
                        validCodeEditor.showGetCodeState(true);
                        validCodeEditor.resetRemainingCount();
                        validCodeInfo = null;
                    }
                }

                // 限制输入 11 位数字
                limitMobileLength();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        validCodeEditor = view.findViewById(R.id.et_valid_code);
        validCodeEditor.setOnGetValidCodeViewClickListener(new LRValidCodeEditorLayout.OnGetValidCodeViewClickListener() {
            @Override
            public void onClick(View v, @LRValidCodeEditorLayout.ValidCodeState int state,
                                boolean enable) {
                onGetValidCodeClick(v, state, enable);
            }
        });
    }

    // 最多输入 11 位
    private void limitMobileLength() {
        Editable s = mobileEditor.getText();
        // Example: pasting 13 digits with the cursor at the end shows the limit toast, keeps the
        // first 11 and moves the cursor back to 11; a cursor at 5 stays at 5.
        if (s.length() > 11) {
            String msg = ViewUtils.getString(context, R.string.bf_phone_number_limit);
            ToastUtils.show(msg);

            // 删除多余输入的字符
            int selectionEnd = Selection.getSelectionEnd(s);
            // The cursor position was read from the old Editable because setText replaces it; s is
            // read again afterwards so the selection is applied to the text the editor now holds.
            String str = s.toString();
            String newStr = str.substring(0, 11);
            mobileEditor.setText(newStr);
            s = mobileEditor.getText();

            // 修改光标的显示位置
            int newLen = s.length();
            if (selectionEnd > newLen) {
                selectionEnd = s.length();
            }
            Selection.setSelection(s, selectionEnd);
        }
    }

    // 手机号码 + 验证码的方式验证身份
    @Override
    public void onLoginAction() {
        String validCode = getValidCode();
        String mobile = getMobile();
        // Checks run in a fixed order: number present, code requested, code entered. The first
        // failure shows its toast and sends nothing, so a typed code without a successful request
        // is stopped by the second check.
        if (TextUtils.isEmpty(mobile)) {
            String msg = ViewUtils.getString(context, R.string.caos_login_hint_phone);
            ToastUtils.show(msg);

        } else if (validCodeInfo == null) {
            String msg = ViewUtils.getString(context, R.string.please_obtain_valid_code);
            ToastUtils.show(msg);

        } else if (TextUtils.isEmpty(validCode)) {
            String msg = ViewUtils.getString(context, R.string.bf_please_enter_valid_code);
            ToastUtils.show(msg);

        } else {
            // The number comes from the current field, while customerId and account come from the
            // session returned by the code request.
            presenter.verifyValidCode(mobile, validCodeInfo.customerId, validCode, validCodeInfo.account);
        }
    }

    // 手机号输入框 + 验证码输入框
    @Override
    public EditText[] hideSoftByEditViews() {
        return new EditText[]{mobileEditor.getEditText(), validCodeEditor.getEditText()};
    }

    // 手机号清除按钮 + 验证码输入状态控制按钮
    @Override
    public View[] filterViewByIds() {
        return new View[]{
                mobileEditor.getClearIcon(),
                validCodeEditor.getValidCodeStateTextView()
        };
    }

    public void setMobile(CharSequence text) {
        mobileEditor.setText(text);
    }

    /**
     * Replays the editor's current state and enabled flag through the click handler, so a caller
     * can trigger a code request as if the button had been tapped.
     */
    public void applyValidCodeState() {
        Pair<Integer, Boolean> current = validCodeEditor.getCurrent();
        onGetValidCodeClick(validCodeEditor, current.first, current.second);
    }

    public void onGetValidCodeClick(View view, @LRValidCodeEditorLayout.ValidCodeState int state,
                                    boolean enable) {
        // Only an enabled state 0 does anything; state 2 is accepted and ignored, and any other
        // state throws, so new editor states must be handled here.
        switch (state) {
            case 0:
                if (enable) {
                    String mobile = getMobile();
                    // Example: a 10-digit number gets the 11-digit toast, and an 11-digit number
                    // that fails isMobile gets the correct-number toast; only a number that passes
                    // both checks is recorded and requested, and only then does the countdown
                    // restart.
                    if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                        if (AccountTypeChecker.isMobile(mobile)) {
                            // Recorded before the request completes, so the watcher compares
                            // against the number that was asked for even if the request later
                            // fails.
                            sentMobile = mobile;
                            presenter.requestValidCode(mobile);
                            // The countdown starts right away; the failure and not-registered
                            // callbacks below put the editor back into its get-code state.
                            validCodeEditor.restartCountdown();
                        } else {
                            String msg = ViewUtils.getString(context, R.string.bf_please_enter_correct_mobile);
                            ToastUtils.show(msg);
                        }
                    } else {
                        String msg = ViewUtils.getString(context, R.string.bf_please_enter_11_bit_mobile);
                        ToastUtils.show(msg);
                    }
                }
                break;

            case 2:
                break;

            default:
                throw new IllegalStateException("invalid state: " + state);
        }
    }

    @Override
    public void showLoading(String message) {
        if (listener != null) {
            listener.showLoading(message);
        }
    }

    @Override
    public void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    @Override
    public void updateLoadingMsg(String msg) {
        if (listener != null) {
            listener.updateLoadingMsg(msg);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    // 获取验证码失败
    @Override
    public void showGetValidCodeFailureTip(@NonNull String msg) {
        ToastUtils.show(msg);
        // Returning the editor to its get-code state lets the user retry after a failed request.
        validCodeEditor.showGetCodeState(true);
    }

    // 获取验证码接口返回 - '注册提示'弹框
    @Override
    public void showMobileNotExistTip(@NonNull String mobile) {
        validCodeEditor.showGetCodeState(true);
        if (notRegisterDialog == null) {
            notRegisterDialog = MobileNotRegisterPromptDialog.newInstance(true);
            notRegisterDialog.setOnItemClickListener(dialogItemClickListener);
        }
        // The isVisible check keeps the single dialog instance from being shown again while it is
        // already on screen.
        if (!notRegisterDialog.isVisible()) {
            notRegisterDialog.show(getChildFragmentManager(), "MobileNotRegisterPromptDialog");
        }
    }

    // 获取验证码接口返回成功 - 强制开始等待输入验证码
    @Override
    public void showGetValidCodeSuccessTip(@NonNull String id, int codeLength, @NonNull String customerId, @NonNull String account) {
        ToastUtils.show("验证码已发送");
        if (listener != null) {
            EditText editText = validCodeEditor.getEditText();
            // The keyboard is forced onto the code field after 200 ms, and listener is checked
            // again inside the runnable because the fragment may detach during the delay.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.showInputForce(validCodeEditor.getEditText());
                    }
                }
            }, 200);
        }

        // validCodeInfo is set only here, and only after that does onLoginAction get past its
        // second check.
        validCodeInfo = ValidCodeInfo.create(id, customerId, codeLength, account);
        // The code editor takes its expected length from the server response, not from the request
        // parameters.
        validCodeEditor.setRemainingCount(codeLength);
    }

    // 注册提示弹框事件监听器
    private OnItemClickListener dialogItemClickListener = new OnItemClickListener() {
        @Override
        public boolean onItemClick(View v, Object item) {
            // The item is cast to Integer and unboxed in the comparisons below, so a null item
            // would throw there.
            return handleItemClick(v, (Integer) item);
        }

        public boolean handleItemClick(View v, Integer action) {
            // Codes map as 0 register with the current number, 1 switch to the account tab, 2
            // clear the number; any other code returns false to report the click as unhandled.
            if (action == 0) {
                if (listener != null) {
                    // 点击注册保存当前手机号跳转注册页
                    listener.gotoRegisterByMobilePage(getMobile());
                }
            } else if (action == 1) { // 切换到账号登录
                if (listener != null) {
                    listener.switchToLoginByAccountTab();
                }
            } else if (action == 2) { // 手机号重新输入
                mobileEditor.setText(null);
            } else {
                return false;
            }
            return true;
        }
    };

    /**
     * login succeed callback.
     */
    @Override
    public void showVerifyCodeSuccessTip() {
        if (listener != null) {
            listener.showLoginSuccessTip();
        }
    }

    @Override
    public void showValidCodeError() {
        ToastUtils.show("验证码错误");
    }

    @Override
    public void showCodeInvalid() {
        ToastUtils.show("验证码已过期");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared before the presenter detaches, so any late callback that still
        // reaches this view finds no host to forward to.
        listener = null;
        presenter.detachView();
    }

    // 发送验证码后的响应结果及会话信息
    private static class ValidCodeInfo {
        // 会话 ID
        private String id;

        // 用户 ID
        private String customerId;

        // 验证码长度
        private int codeLength;

        // 账号
        private String account;

        /**
         * Holds the session values from a successful code request; onLoginAction passes customerId
         * and account from it to the presenter.
         */
        static ValidCodeInfo create(String id, String customerId, int codeLength, String account) {
            return new ValidCodeInfo(id, customerId, codeLength, account);
        }

        ValidCodeInfo(String id, String customerId, int codeLength, String account) {
            this.id = id;
            this.customerId = customerId;
            this.codeLength = codeLength;
            this.account = account;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * This method and the two after it are relayed unchanged from the matching view methods
         * above.
         */
        void showLoading(String msg);

        void hideLoading();

        void updateLoadingMsg(String msg);

        // 切换到账号登录
        void switchToLoginByAccountTab();

        // 登录成功
        void showLoginSuccessTip();

        // 显示并重新获得焦点软键盘
        void showInputForce(@Nullable EditText editText);

        // 去注册
        void gotoRegisterByMobilePage(@Nullable String mobile);
    }
}
