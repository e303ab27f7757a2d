/*
 * Collects an account, which must be a mobile number or email, and a password. It validates them
 * locally and passes them to an AccountLoginPresenter, which reports back through the
 * LoginContract.View methods. The host context must implement OnFragmentInteractionListener, which
 * receives loading indicators, navigation to registration or password recovery, the success tip
 * and forced keyboard display. The presenter is created and attached in onAttach and detached in
 * onDetach, where the listener is also cleared so later calls skip the host. A failure counter
 * chooses between a toast and a find-password dialog, and both prompt dialogs are created lazily
 * and reused.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.modules.loginregister.dialogs.AccountNotRegisterPromptDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.FindPasswordPromptDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.OnItemClickListener;
import com.daldaro.basefeature.modules.loginregister.login.OnLoginMainPageActionListener;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.commlibrary.AccountTypeChecker;
import com.daldaro.commlibrary.network.NetworkUtil;

/**
 * <p>Description  : 其他登录方式页面.</p>
 */
public class LoginByAccountFragment extends Fragment implements OnLoginMainPageActionListener, LoginContract.View {

    /**
     * Both editors are looked up in onViewCreated, so methods that read them need the view to have
     * been created first.
     */
    private LRCleanableEditorLayout accountEditor;
    private LRCleanableAndVisibilityEditorLayout passwordEditor;
    /**
     * Set in onAttach and cleared in onDetach; every use checks it for null.
     */
    private OnFragmentInteractionListener listener;
    private AccountLoginPresenter presenter;
    /**
     * Kept from onAttach for resource string lookups used in toasts.
     */
    private Context context;

    // 账号登陆失败次数
    private int loginFailureCount;
    private AccountNotRegisterPromptDialog accountNotRegisterDialog;//账号未注册弹框
    private FindPasswordPromptDialog findPasswordDialog;//登陆失败提示弹框

    /**
     * Attaches an empty argument Bundle; nothing in this class reads arguments back.
     */
    public static LoginByAccountFragment newInstance() {

        LoginByAccountFragment fragment = new LoginByAccountFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A host that does not implement the listener fails at attach time with a RuntimeException
        // naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // A new presenter is made on each attach and bound to this fragment as its view.
        presenter = new AccountLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_bf_login_by_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountEditor = (LRCleanableEditorLayout) view.findViewById(R.id.et_account);
        passwordEditor = (LRCleanableAndVisibilityEditorLayout) view.findViewById(R.id.et_password);

        accountEditor.addTextWatcher(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = accountEditor.getText();

                // Caps the account at 50 characters. With 53 characters and the cursor at 53, the
                // text is cut to the first 50 and the cursor is clamped to 50. A cursor at 10
                // stays at 10.
                if (editable.length() > 50) {
                    ToastUtils.showToast(ViewUtils.getString(context, R.string.bf_account_length_limit));
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    String newString = editable.toString().substring(0, 50);
                    // setText re-enters this watcher, but the new length is exactly 50, so this
                    // branch is not taken a second time.
                    accountEditor.setText(newString);
                    // Re-read after setText so the selection is applied to the editor's current
                    // text.
                    editable = accountEditor.getText();

                    int newSelection = selectionEnd > editable.length() ? editable.length() : selectionEnd;
                    Selection.setSelection(editable, newSelection);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onLoginAction() {
        String account = getAccount();
        String password = getPassword();

        // Checks run in a fixed order: network, empty account, account format, empty password. The
        // first failing check shows its toast and returns, so the presenter only receives a
        // non-empty mobile or mail account and a non-empty password.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.bf_net_error);
            return;
        }

        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.bf_please_enter_correct_mobile_or_mail);
            return;
        }

        // An empty account and one that is neither mobile nor mail get the same toast; for
        // example, "abc" fails here.
        if (!AccountTypeChecker.isMobile(account) && !AccountTypeChecker.isMail(account)) {
            ToastUtils.showToast(R.string.bf_please_enter_correct_mobile_or_mail);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.bf_please_enter_pwd_2);
            return;
        }

        presenter.loginAccount(account, password);
    }

    @Override
    public EditText[] hideSoftByEditViews() {

        return new EditText[]{
                accountEditor.getEditText(),
                passwordEditor.getEditText(),
        };
    }

    @Override
    public View[] filterViewByIds() {

        return new View[]{
                accountEditor.getClearIcon(),
                passwordEditor.getClearIcon(),
                passwordEditor.getVisibilityControlView(),
        };
    }

    @Nullable
    private String getAccount() {
        Editable editable = accountEditor.getText();
        // Returns null when the editor holds no text object; onLoginAction relies on
        // TextUtils.isEmpty treating null as empty.
        return editable != null ? editable.toString() : null;
    }

    public void setAccount(CharSequence account) {
        accountEditor.setText(account);
    }

    public void focusPasswordInput() {

        // Waits 200 ms before asking the host to force the keyboard onto the password field. The
        // listener is read inside the runnable, so a detach during that delay skips the call.
        passwordEditor.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.showInputForce(passwordEditor.getEditText());
                }
            }
        }, 200);
    }

    @Nullable
    private String getPassword() {
        Editable editable = passwordEditor.getText();
        return editable != null ? editable.toString() : null;
    }

    @Override
    public void showLoading(String message) {
        if (listener != null) {
            listener.showLoading(message);
        }
    }

    @Override
    public void updateLoadingMsg(String message) {
        if (listener != null) {
            listener.updateLoadingMsg(message);
        }
    }

    @Override
    public void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showAccountNotExistTip(@NonNull final String account) {
        // Created on first use and reused for every later prompt.
        if (accountNotRegisterDialog == null) {
            accountNotRegisterDialog = AccountNotRegisterPromptDialog.newInstance();
        }
        // 每次都重新设置监听，保证使用当前输入的账号
        accountNotRegisterDialog.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public boolean onItemClick(View view, Object item) {
                boolean consumed = true;
                int position = (Integer) item;
                if (position == 0) { // 马上注册

                    // A mobile account opens mobile registration with that account passed along, a
                    // mail account opens it with null, and any other account throws
                    // IllegalStateException.
                    if (AccountTypeChecker.isMobile(account)) {
                        if (listener != null) {
                            listener.gotoRegisterByMobilePage(account);
                        }
                    } else if (AccountTypeChecker.isMail(account)) {
                        if (listener != null) {
                            listener.gotoRegisterByMobilePage(null);
                        }
                    } else {
                        throw new IllegalStateException("account must be mobile or mail");
                    }

                } else if (position == 2) { // 请重新输入
                    // Clears the account field; every other position, 1 included, returns false so
                    // the click is reported as not consumed.
                    accountEditor.setText(null);
                } else {
                    consumed = false;
                }
                return consumed;
            }
        });
        // Showing only when not visible keeps the dialog from being added again while it is
        // already on screen.
        if (!accountNotRegisterDialog.isVisible()) {
            accountNotRegisterDialog.show(getChildFragmentManager(), "AccountNotRegisterPromptDialog");
        }
    }

    @Override
    public void showAccountFreezeTip(@NonNull String account) {

        ToastUtils.showToast(ViewUtils.getString(context, R.string.bf_account_freeze));
    }

    @Override
    public void showLoginFailureTip() {

        // Counter trace: the first failure shows a toast, and the second shows the find-password
        // dialog. The third and later show the toast again, because only a count of exactly 2
        // opens the dialog.
        ++loginFailureCount;

        if (loginFailureCount == 2) {

            if (findPasswordDialog == null) {
                findPasswordDialog = FindPasswordPromptDialog.newInstance();
                // The listener is set once at creation because it captures no per-call data.
                findPasswordDialog.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, Object item) {
                        boolean consumed = true;
                        int position = (Integer) item;
                        if (position == 0) { // 尝试输入
                            // Both handled choices reset the counter to 0, so the next failure
                            // counts as the first again and the dialog reappears after two more
                            // failures.
                            loginFailureCount = 0;

                        } else if (position == 1) { // 找回密码
                            loginFailureCount = 0;
                            if (listener != null) {
                                listener.gotoFindPasswordPage();
                            }

                        } else {
                            // Other positions are reported as not consumed and leave the counter
                            // unchanged.
                            consumed = false;
                        }
                        return consumed;
                    }
                });
            }
            if (!findPasswordDialog.isVisible()) {
                findPasswordDialog.show(getChildFragmentManager(), "FindPasswordPromptDialog");
            }

        } else {

            ToastUtils.showToast(ViewUtils.getString(context, R.string.bf_pwd_error_please_enter_reset));
        }
    }

    @Override
    public void showLoginSuccessTip() {
        if (listener != null) {
            listener.showLoginSuccessTip();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener nulled, later showLoading, hideLoading, updateLoadingMsg and the
        // delayed focus runnable all skip the host.
        presenter.detachView();
        listener = null;
    }

    /**
     * Implemented by the host context; onAttach rejects any context that does not implement it.
     */
    public interface OnFragmentInteractionListener {

        void showLoading(String loadingMesg);

        void hideLoading();

        void updateLoadingMsg(String loadingMsg);

        void gotoFindPasswordPage();

        void gotoRegisterByMobilePage(@Nullable String account);

        void showLoginSuccessTip();

        void showInputForce(@Nullable EditText focusedInput);
    }
}
