/*
 * Lets the user bind a bank card or edit a bound one, by entering a card number, a bank picked
 * from a list and branch details, and sending them through the presenter. The screen has two modes
 * set by switchMode: a read-only mode that masks the card number, and an edit mode. The flags
 * readOnly, canSave, bankBound and saved are shared by the text listeners, the action-bar handler
 * and the presenter callbacks. Leaving edit mode needs a password check: the presenter's result
 * code reaches successCheckPassword, which reopens editing.
 */
package cn.taldanor.dt.myself.business.income;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.BankCardInfoEntity;
import cn.taldanor.dt.myself.business.entity.ItemBankEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.pickerview.AllinOptionsPickerView;
import com.daldaro.widget.ContainsEmojiEditText;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(path = "/myself/BindBankCardActivity")
public class BindBankCardActivity extends AbstractMvpBaseActivity<BindBankCardContract.View, BindBankCardPresenter> implements BindBankCardContract.View {

    /**
     * Mode constants that switchMode takes; any value other than MODIFY_TYPE is treated as edit
     * mode.
     */
    private static final int SAVE_TYPE = 1;
    private static final int MODIFY_TYPE = 2;

    private DialogHelper dialogHelper;
    /**
     * Card passed in the launch extras under "bankCardInfo"; when it has a valid bank id, the
     * screen opens read-only.
     */
    private BankCardInfoEntity.DataListBean bankCardInfo;
    private String bankName;
    private String bankCardPk;
    private String bankId;
    /**
     * Chooses update over a new bind in saveBankCard; it is set once a card exists on load or
     * after a first save.
     */
    private boolean bankBound;
    /**
     * True in read-only mode; onForward and both Rx listeners read it.
     */
    private boolean readOnly;
    /**
     * Names shown in the picker, in the same order as bankList, so a picker index maps directly to
     * a bankList entry.
     */
    private ArrayList<String> bankNames = new ArrayList<String>();
    private AllinOptionsPickerView pickerView;
    private List<ItemBankEntity.DataListBean> bankList = new ArrayList<>();
    /**
     * Set by cardTextWatcher when all three fields are non-empty; onForward saves in edit mode
     * only while it is true.
     */
    private boolean canSave = false;
    /**
     * Spaced card text saved by maskCardNumber and put back by restoreCardNumber.
     */
    private String originalCardNumber;
    /**
     * When false and all fields are filled, handleBack asks before leaving.
     */
    private boolean saved;

    @BindView(R2.id.id_ll_prompt_info)
    LinearLayout mLlPromptInfo;
    @BindView(R2.id.id_et_card_number)
    EditText mEtCardNumber;
    @BindView(R2.id.id_iv_clear)
    ImageView mIvCardClear;
    @BindView(R2.id.id_iv_arrow)
    ImageView mIvArrow;
    @BindView(R2.id.id_iv_branch_info_clear)
    ImageView mIvBranchInfoClear;
    @BindView(R2.id.id_tv_cardholder)
    TextView mTvCardHolder;
    @BindView(R2.id.id_tv_open_view)
    TextView mTvOpenView;
    @BindView(R2.id.id_ll_fail_prompted)
    LinearLayout mLlFailPrompted;
    @BindView(R2.id.id_et_branch_information)
    ContainsEmojiEditText mEtBranchInformation;
    @BindView(R2.id.id_rl_open_bank)
    RelativeLayout mRlOpenBank;

    /**
     * Shared by the card number, bank name and branch fields, so any change in one re-checks all
     * three and recolors the save button.
     */
    private TextWatcher cardTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEtCardNumber.getText().length() > 0 && mTvOpenView.getText().length() > 0 && mEtBranchInformation.getText().length() > 0) {
                canSave = true;
                showForwardView(R.string.save, R.color.color_5F7AC0, true);
            } else {
                canSave = false;
                showForwardView(R.string.save, R.color.color_CCCCCC, true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        dialogHelper = new DialogHelper(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_bind_bank_card;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_bind_bank_card);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.size() != 0) {
            bankCardInfo = (BankCardInfoEntity.DataListBean) extras.getSerializable("bankCardInfo");
        }
        mEtCardNumber.addTextChangedListener(cardTextWatcher);
        mTvOpenView.addTextChangedListener(cardTextWatcher);
        mEtBranchInformation.addTextChangedListener(cardTextWatcher);

        // The limit 23 is 19 digits plus four spaces, for the longest number isValidCardNumber
        // accepts.
        AddSpaceTextWatcher bankCardNumberSpaceTextWatcher = new AddSpaceTextWatcher(mEtCardNumber, 19 + 4);
        bankCardNumberSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);

        // RxBinding's textChanges emits the current text on subscription; skip(1) drops that first
        // emission so only real edits toggle the clear icon.
        RxTextView.textChanges(mEtCardNumber).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Any edit resets the red error color and hides the failure prompt that
                // saveBankCard shows for an invalid number.
                if (charSequence.length() > 0 && !readOnly) {
                    mIvCardClear.setVisibility(View.VISIBLE);
                    mEtCardNumber.setTextColor(ContextCompat.getColor(BindBankCardActivity.this, R.color.black));
                    mLlFailPrompted.setVisibility(View.INVISIBLE);
                } else {
                    mIvCardClear.setVisibility(View.INVISIBLE);
                }
            }
        });

        RxTextView.textChanges(mEtBranchInformation).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                if (charSequence.length() > 0 && !readOnly) {
                    mIvBranchInfoClear.setVisibility(View.VISIBLE);
                } else {
                    mIvBranchInfoClear.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    protected void onInitData() {

        // The setText calls below fire cardTextWatcher, which relabels the button as save;
        // switchMode must run after them so the modify label wins.
        if (bankCardInfo != null && StringUtils.isValidString(bankCardInfo.getBankId())) {
            readOnly = true;
            // All fields come from the stored card, so they count as complete and already saved.
            canSave = true;
            bankBound = true;
            saved = true;
            showForwardView(R.string.myself_modify, R.color.color_5F7AC0, true);
            mEtCardNumber.setText(bankCardInfo.getBankCardCode());
            mTvOpenView.setText(bankCardInfo.getBankName());
            mTvOpenView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            bankCardPk = bankCardInfo.getId();
            bankId = bankCardInfo.getBankId();
            bankName = bankCardInfo.getBankName();
            mEtBranchInformation.setText(bankCardInfo.getBranchInfo());
            switchMode(MODIFY_TYPE);
        } else {
            showForwardView(R.string.save, R.color.color_CCCCCC, true);
        }

        // The cardholder name is always the current user's nickname and is not editable.
        UserControl userControl = new UserControl();
        UserInfo userInfo = userControl.currentUser();
        mTvCardHolder.setText(userInfo.getNickName());
    }


    @ClickTrack(triggerType = Event.CLICK, desc = "我的银行卡--持卡人说明", actionId = "116")
    @OnClick(R2.id.id_ll_cardholder_note)
    public void popPromptWindow() {

        dialogHelper.showConfirmWithTitle(getResources().getString(R.string.myself_cardholder_description), "为了您的账户资金安全,只能绑定持卡人本人的银行卡", "知道了", true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {

                    }
                });
    }


    @OnClick(R2.id.id_iv_clear)
    public void clearBankCardNumber() {
        mEtCardNumber.setText("");
    }

    @OnClick(R2.id.id_iv_branch_info_clear)
    public void clearBranchInfoNumber() {
        mEtBranchInformation.setText("");
    }

    @OnClick(R2.id.id_rl_open_bank)
    public void popBankOptionsPicker() {
        // The first tap loads the list from the presenter; success then fills bankNames and opens
        // the picker. Later taps reuse the built picker.
        if (bankNames != null && bankNames.size() > 0) {
            hideKeyboard2();
            pickerView.show();
        } else {
            mPresenter.getBankList();
        }
    }

    /**
     * Builds the picker over bankNames, selects the first entry and shows it at once. The listener
     * forwards the first-column index to selectBankCard.
     */
    private void initPicker() {
        //筛选选择器
        pickerView = new AllinOptionsPickerView.Builder(this, new AllinOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectBankCard(options1);
            }
        }).setSubCalSize(15).setTitleColor(Color.parseColor("#555555"))
                .setTitleSize(20).setContentTextSize(16)
                .setSubmitText("完成").setSubmitColor(Color.parseColor("#5F7AC0"))
                .setCancelColor(Color.parseColor("#909090")).setTitleBgColor(Color.WHITE).setTextColorCenter(Color.parseColor("#333333"))
                .setDividerColor(Color.parseColor("#E8E8E8")).build();
        pickerView.setPicker(bankNames);
        pickerView.setSelectOptions(0);
        pickerView.show();
    }


    @ClickTrack(triggerType = Event.CLICK, desc = "选择银行 --确定", actionId = "119")
    public void selectBankCard(int options) {

        // The index is valid only while bankList and bankNames share their order.
        bankId = bankList.get(options).getBankId();
        bankName = bankList.get(options).getBankName();
        mTvOpenView.setText(bankList.get(options).getBankName());
        mTvOpenView.setTextSize(32.0F);
        mTvOpenView.setTextColor(ContextCompat.getColor(BindBankCardActivity.this, R.color.color_333333));
        // Moves the cursor to the end of the card number after the bank label changes.
        mEtCardNumber.setSelection(mEtCardNumber.getText().length());

    }

    @Override
    public void success(List<ItemBankEntity.DataListBean> bankBeanList) {
        // Replaces the stored list; setBankOptions appends its names to bankNames.
        bankList = bankBeanList;
        setBankOptions(bankList);
    }

    @Override
    public void successSave(BaseResponse baseResponse) {
        saved = true;
        bankBound = true;
        // Stores the new record key so a later save goes through updateBindBankCard.
        bankCardPk = baseResponse.getResponsePk();
        ToastUtils.showLongToast(getResources().getString(R.string.myself_save_success));
        hideKeyboard2();
        switchMode(MODIFY_TYPE);
    }

    @Override
    public void successUpdate() {
        saved = true;
        switchMode(MODIFY_TYPE);
        hideKeyboard2();
        ToastUtils.showLongToast(getResources().getString(R.string.myself_save_success));
    }

    @Override
    public void successCheckPassword(String code) {
        // Only "0B0011" reopens editing; it also clears saved so leaving asks first. Any other
        // code besides "0A0005" is ignored.
        if ("0B0011".equals(code)) {
            saved = false;
            switchMode(SAVE_TYPE);
        }
        if ("0A0005".equals(code)) {
            // Asks for the password again with the incorrect-password prompt.
            showPasswordDialog(getResources().getString(R.string.myself_login_password_incorrect));
        }
    }

    /**
     * Sets the visible state for a mode. In read-only mode the fields lose focus, the bank row
     * stops taking clicks and the number is masked; edit mode undoes each step.
     */
    private void switchMode(int type) {

        if (type == MODIFY_TYPE) {

            mIvArrow.setVisibility(View.INVISIBLE);
            mLlPromptInfo.setVisibility(View.INVISIBLE);

            setEditable(mEtCardNumber, false);
            setEditable(mEtBranchInformation, false);

            mRlOpenBank.setClickable(false);
            mIvCardClear.setVisibility(View.INVISIBLE);
            mIvBranchInfoClear.setVisibility(View.INVISIBLE);

            // maskCardNumber's setText fires cardTextWatcher, which sets the save label, so the
            // modify label must be set after it.
            maskCardNumber();

            showForwardView(R.string.myself_modify, R.color.color_5F7AC0, true);

            readOnly = true;
        } else {

            setEditable(mEtCardNumber, true);
            setEditable(mEtBranchInformation, true);

            mIvArrow.setVisibility(View.VISIBLE);
            mLlPromptInfo.setVisibility(View.VISIBLE);

            mRlOpenBank.setClickable(true);
            mIvCardClear.setVisibility(View.VISIBLE);
            mIvBranchInfoClear.setVisibility(View.VISIBLE);

            showForwardView(R.string.save, R.color.color_5F7AC0, true);

            mEtBranchInformation.setSelection(mEtBranchInformation.getText().length());

            // Putting back the full number also triggers cardTextWatcher, which recomputes canSave
            // and the button color from the current fields.
            restoreCardNumber();
            readOnly = false;

        }
    }

    private void restoreCardNumber() {
        mEtCardNumber.setText(originalCardNumber);
    }

    /**
     * Keeps the shown text in originalCardNumber, then shows the first and last three digits
     * around ten stars. For "6222 0212 3456 7890" the spaces are stripped and "622**********890"
     * is shown. Empty text is left as it is.
     */
    private void maskCardNumber() {
        originalCardNumber = mEtCardNumber.getText().toString();
        if (StringUtils.isValidString(originalCardNumber)) {
            String plaintextBankCardNumber = originalCardNumber.replace(" ", "");
            String bankCodeNumberFirstThree = plaintextBankCardNumber.substring(0, 3);
            String bankCodeNumberLastThree = plaintextBankCardNumber.substring(plaintextBankCardNumber.length() - 3, plaintextBankCardNumber.length());
            mEtCardNumber.setText(bankCodeNumberFirstThree + "**********" + bankCodeNumberLastThree);
        }

    }

    /**
     * Each call appends names; initPicker then opens the picker on the result.
     */
    private void setBankOptions(List<ItemBankEntity.DataListBean> bankBeanList) {
        for (ItemBankEntity.DataListBean bank : bankBeanList) {
            bankNames.add(bank.getBankName());
        }
        initPicker();
    }


    /**
     * Codes 1, 2 and 3 give save-failure, no-network and update-failure toasts; any other code
     * shows nothing.
     */
    @Override
    public void failed(int errorCode) {

        switch (errorCode) {
            //银行卡保存失败
            case 1:
                ToastUtils.showToast(getResources().getString(R.string.myself_save_failure));
                break;
            //网络连接失败
            case 2:
                ToastUtils.showToast(getResources().getString(R.string.no_network));
                break;
            //银行卡更新失败
            case 3:
                ToastUtils.showToast(getResources().getString(R.string.myself_update_failure));
                break;
        }
    }

    @Override
    public void showWaitLoading() {
        showWaitDialog();
    }

    @Override
    public void hideWaitLoading() {
        hideWaitDialog();
    }

    /**
     * In read-only mode the action button starts the password check; in edit mode it saves only
     * when canSave is true.
     */
    @Override
    public void onForward(View view) {
        super.onForward(view);
        if (readOnly) {
            modifyBankCard();
        } else {
            if (canSave) {
                saveBankCard();
            }
        }
    }

    @ClickTrack(triggerType = Event.CLICK, desc = "我的银行卡--修改", actionId = "115")
    public void modifyBankCard() {
        showPasswordDialog(getResources().getString(R.string.myself_enter_password_prompt));
    }

    @ClickTrack(triggerType = Event.CLICK, desc = "我的银行卡--保存", actionId = "114")
    public void saveBankCard() {

        // The number is checked with its spaces, then stripped before it is sent; the branch text
        // is sent as typed.
        String inputBankCardNumber = mEtCardNumber.getText().toString();
        String branchInfomation = mEtBranchInformation.getText().toString();
        if (isValidCardNumber(inputBankCardNumber)) {
            String plaintextBankCardNumber = inputBankCardNumber.replace(" ", "");
            // A bound card is updated by its record key bankCardPk; otherwise a new binding is
            // created.
            if (bankBound) {
                mPresenter.updateBindBankCard(bankCardPk, bankId, bankName, plaintextBankCardNumber, 1, branchInfomation);
            } else {
                mPresenter.bindBankCard(bankId, bankName, plaintextBankCardNumber, 1, branchInfomation);
            }
        } else {
            // An invalid length turns the number red and shows the failure prompt until the next
            // edit resets them in the Rx listener.
            mEtCardNumber.setTextColor(ContextCompat.getColor(BindBankCardActivity.this, R.color.red));
            mLlFailPrompted.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The dialog cannot be cancelled by touch or back; it closes only through its buttons. The
     * entered password goes to passwordConfirmListener, and the result comes back in
     * successCheckPassword.
     */
    private void showPasswordDialog(String promptContent) {

        CustomPasswordDialog.Builder builder = new CustomPasswordDialog.Builder(this);
        builder.setTitle(promptContent);
        builder.setConfirmButton(R.string.sure, passwordDialogClickListener);
        builder.setCancelButton(R.string.cancel, passwordDialogClickListener);
        builder.setConfirmListener(passwordConfirmListener);
        CustomPasswordDialog customPasswordDialog = builder.create();
        customPasswordDialog.setCancelable(false);
        customPasswordDialog.show();
    }

    /**
     * Routes each button to its click-tracked method; both methods only dismiss the dialog.
     */
    private DialogInterface.OnClickListener passwordDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {

                case DialogInterface.BUTTON_NEGATIVE:
                    inputPasswordNegative(dialogInterface);
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    inputPasswordPositive(dialogInterface);
                    break;
            }
        }
    };

    @ClickTrack(triggerType = Event.CLICK, desc = "校验密码--确定", actionId = "121")
    public void inputPasswordPositive(DialogInterface dialog) {
        dialog.dismiss();
    }

    @ClickTrack(triggerType = Event.CLICK, desc = "校验密码--取消", actionId = "122")
    public void inputPasswordNegative(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Sends the typed password to the presenter for checking.
     */
    private CustomPasswordDialog.OnClickConfirmListener passwordConfirmListener = new CustomPasswordDialog.OnClickConfirmListener() {
        @Override
        public void getPassword(String password) {
            mPresenter.checkPassword(password);
        }
    };





    @Override
    public void onBackward(View view) {
        handleBack();
    }

    /**
     * The keyboard is hidden first so the dialog or the next screen is not covered. The prompt
     * shows only for complete, unsaved input; partial input leaves at once.
     */
    private void handleBack() {

        hideKeyboard2();
        //当用户输了信息，需要弹窗确认一次是否将所填信息进行保存
        if (StringUtils.isValidString(mEtCardNumber.getText().toString()) && StringUtils.isValidString(mTvOpenView.getText().toString())
                && StringUtils.isValidString(mEtBranchInformation.getText().toString()) && !saved) {

            dialogHelper.showAlertWithButton(getResources().getString(R.string.myself_bank_card_quit_tip), getResources().getString(R.string.cancel),
                    getResources().getString(R.string.sure), true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onPositiveButton() {
                            // onBackPositive has no body, so this choice stays on the screen.
                            onBackPositive();
                        }

                        @Override
                        public void onNegativeButton() {
                            // The negative choice discards the input and closes the screen.
                            onBackNegative();
                            finish();

                        }
                    });
        } else {
            finish();
        }
    }

    @ClickTrack(triggerType = Event.CLICK, desc = "我的银行卡--保存", actionId = "117")
    public void onBackPositive() {


    }

    @ClickTrack(triggerType = Event.CLICK, desc = "我的银行卡--取消", actionId = "118")
    public void onBackNegative() {

    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Valid only when the digits without spaces number exactly 16 or 19; "1234 5678 9012 3456"
     * gives 16 and passes, while 17 digits fail.
     */
    private boolean isValidCardNumber(String originalCardNumber) {

        String plaintextCardNumber = originalCardNumber.replace(" ", "");
        return plaintextCardNumber.length() == 16 || plaintextCardNumber.length() == 19;
    }

    private void hideKeyboard2() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the card field; the keyboard is hidden for the window whichever
        // field has focus.
        manager.hideSoftInputFromWindow(mEtCardNumber.getWindowToken(), 0);
    }

    /**
     * Only focus in touch mode changes; the field stays enabled, so its text still renders
     * normally.
     */
    private void setEditable(EditText editText, boolean editable) {
        if (editable) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } else {
            editText.setFocusableInTouchMode(false);
            editText.clearFocus();
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void aroundBody0(BindBankCardActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these static bodies calls the matching instance method on target and ignores the
        // join point.
        target.popPromptWindow();
    }
    static void aroundBody1(BindBankCardActivity target, DialogInterface dialog, org.aspectj.lang.JoinPoint joinPoint) {
        target.inputPasswordPositive(dialog);
    }
    static void aroundBody2(BindBankCardActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.modifyBankCard();
    }
    static void aroundBody3(BindBankCardActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.saveBankCard();
    }
    /**
     * Passes the picker index straight to selectBankCard.
     */
    static void aroundBody4(BindBankCardActivity target, int options, org.aspectj.lang.JoinPoint joinPoint) {
        target.selectBankCard(options);
    }
    static void aroundBody5(BindBankCardActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onBackPositive();
    }
    static void aroundBody6(BindBankCardActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.onBackNegative();
    }
    static void aroundBody7(BindBankCardActivity target, DialogInterface dialog, org.aspectj.lang.JoinPoint joinPoint) {
        target.inputPasswordNegative(dialog);
    }
}
