/*
 * Collects a user's basic certification details (name, gender, birthday, workplace as hospital or
 * school, medical title and specialty) and hands them to AuthBaseInfoPresenter to commit or to
 * request a change. The launch extras set the scene and an optional ExecuteAuthority. onInitView
 * wires the views and then asks the presenter for existing data, which returns through
 * updateFormDataListUi. Workplace, title and specialty are picked in other screens; their results
 * arrive in onActivityResult under request codes 1 to 4 and are kept in fields that onSubmit
 * passes on. Every form text change re-checks whether submit is enabled, and a successful submit
 * opens AuthCardInfoActivity.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.pagecode.AppCache;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.AutoRadioGroup;
import com.daldaro.basefeature.common.widget.CenteredImageSpan;
import com.daldaro.basefeature.common.widget.EditTextMaxCh;
import com.daldaro.basefeature.modules.authenticate.AuthBaseActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoFormData;
import com.daldaro.basefeature.modules.authenticate.baseinfo.util.NameValidator;
import com.daldaro.basefeature.modules.authenticate.baseinfo.util.TitleChecker;
import com.daldaro.basefeature.modules.authenticate.baseinfo.dialog.CompanyAndSchoolListDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.AuthorityCallback;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.TimePickerView3;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Description 认证基本信息页面
 *
 */
public class AuthBaseInfoActivity extends AuthBaseActivity implements AuthBaseInfoContract.View, SubmitView.OnSubmitListener {

    /**
     * Created and attached in onInitView and detached in onDestroy; every load and submit call and
     * every result callback goes through it.
     */
    private AuthBaseInfoPresenter presenter;

    private EditTextMaxCh nameInput;

    private AutoRadioGroup genderGroup;
    private TextView birthdayText;
    private TextView companyText;
    private TextView medicalTitleText;
    private AutoRadioGroup professionGroup;
    private TextView specialistText;

    private SubmitView submitView;

    private TimePickerView3 birthdayPicker;

    private CompanyAndSchoolListDialog companyDialog;

    /**
     * Read from the "Scene" extra. 0, 1 and 2 choose the presenter call in onSubmit. Scene 0 also
     * fetches a rejection reason, scene 1 also shows the credential check, and scene 2 checks for
     * edits on back press.
     */
    private int scene;
    /**
     * Optional "From" extra, passed on unchanged to the card info screen and to the
     * AuthorityCallback.
     */
    String from;
    private String companyName;
    /**
     * Set by a hospital or school pick in onActivityResult or from loaded form data; onSubmit
     * sends its code.
     */
    private CompanyType companyType;
    /**
     * Kept as a string. A pick result with no id stores "0", and scene 2 parses it with
     * Integer.valueOf before sending it.
     */
    private String companyId;//医院的companyId,shcool的schoolId
    private String medicalTitle;
    /**
     * majorCode, majorDisplayName and majorChosen hold the last confirmed specialty for the
     * profession in the field profession. The majorCommit and majorChooseName fields hold what is
     * currently in effect; the profession listener clears them or restores them from the confirmed
     * copies.
     */
    private String majorCode;//获取认证专科
    private String majorDisplayName;
    /**
     * Sent by onSubmit and passed to the major picker so it can show the current choice.
     */
    private String majorCommitCode;
    private String majorCommitName;
    private String majorChosen;
    private String majorChooseName;
    /**
     * The profession under which the confirmed specialty was chosen. The profession radio listener
     * compares the checked profession against it.
     */
    private AllinProfession profession;
    /**
     * Kept from updateFormDataListUi so that back press in scene 2 can tell whether any field was
     * edited.
     */
    private BaseInfoFormData formData;
    /**
     * Read from the launch extras and passed on to the card info screen and to the
     * AuthorityCallback.
     */
    ExecuteAuthority authority;

    /**
     * Starts with no new-task flag and no "From" extra.
     */
    public static void start(@NonNull Context context, int scene, @Nullable ExecuteAuthority executeAuthority) {
        start(context, scene, executeAuthority, false, null);
    }

    public static void start(@NonNull Context context, int scene, @Nullable ExecuteAuthority executeAuthority, @Nullable String from) {
        start(context, scene, executeAuthority, false, from);
    }

    /**
     * Puts scene under "Scene". The authority is added only when non-null and from only when
     * non-empty. isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android needs when context is not an
     * Activity.
     */
    public static void start(@NonNull Context context, int scene, @Nullable ExecuteAuthority executeAuthority, boolean isNewTask, @Nullable String from) {
        CommonUtils.requireNonNull(context, "context == null");
        Intent intent = new Intent(context, AuthBaseInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Scene", scene);
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("From", from);
        }
        intent.putExtras(bundle);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_auth_baseinfo;
    }

    /**
     * Runs before the layout is set, so scene, from and authority are ready before onInitView
     * reads them. The authority also records this activity class. If there are no extras at all,
     * scene keeps its default of 0.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                authority.addActivity(this.getClass());
            }
            from = bundle.getString("From");
            // -1 is the default only to detect a missing "Scene" extra, which then throws instead
            // of running with an unknown scene.
            scene = bundle.getInt("Scene", -1);
            if (scene == -1) {
                throw new IllegalArgumentException("scene " + scene + " is illegal");
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        presenter = new AuthBaseInfoPresenter();
        presenter.attachView(this);
        TextView tipText = (TextView) findViewById(R.id.tv_tip);
        // LinkMovementMethod is needed for the ClickableSpan built in buildTipText to receive
        // taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
        tipText.setText(buildTipText());

        nameInput = (EditTextMaxCh) findViewById(R.id.et_auth_base_info_name);
        ViewUtils.setCursorDrawable(SiteResources.getCursorDrawable(), nameInput);
        // Opens the keyboard for the name field 200 ms later, through the view's message queue.
        nameInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                getEditorDelegate().showSoftInput(nameInput);
            }
        }, 200);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the new text fails NameValidator, the text is cut back to what came before
                // the edit start, which drops the inserted characters and anything after them. For
                // example, if "张三" plus "1" typed at start 2 is invalid, it becomes "张三" with the
                // cursor at 2. An edit at start 0 empties the field. setText runs this watcher
                // again on the shorter text.
                if (s.length() > 0 && !NameValidator.isValidName(s.toString())) {
                    if (start > 0) {
                        CharSequence cs = s.subSequence(0, start);
                        nameInput.setText(cs);
                        nameInput.setSelection(cs.toString().length());
                    } else {
                        nameInput.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        genderGroup = (AutoRadioGroup) findViewById(R.id.rg_auth_base_info_gender);
        RadioButton maleRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_male);
        RadioButton femaleRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_female);
        ViewUtils.setRadioButtonIcon(maleRadio, createRadioDrawable(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        ViewUtils.setRadioButtonIcon(femaleRadio, createRadioDrawable(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        // Checks male by default so that getGender has a checked button even before any data
        // loads.
        setGender(Gender.GENDER_MALE);

        birthdayText = (TextView) findViewById(R.id.tv_auth_base_info_birthday);
        companyText = (TextView) findViewById(R.id.tv_auth_base_info_company);
        medicalTitleText = (TextView) findViewById(R.id.tv_auth_base_info_medical_title);
        professionGroup = (AutoRadioGroup) findViewById(R.id.rg_auth_base_info_profession);
        // When the checked profession differs from the one the specialty was chosen under, the
        // specialty text and commit values are cleared. Switching back restores them from the
        // confirmed copies. The specialistText null check matters because setProfession below
        // fires this listener before specialistText is assigned.
        professionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (getProfession() != profession) {
                    if (specialistText != null) {
                        specialistText.setText(null);
                        majorCommitCode = null;
                        majorChooseName = null;
                        majorCommitName = null;
                    }
                } else {
                    if (specialistText != null) {
                        specialistText.setText(majorDisplayName);
                        majorCommitCode = majorCode;
                        majorChooseName = majorChosen;
                        majorCommitName = majorDisplayName;
                    }
                }
            }
        });
        RadioButton orthopedicsRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_orthopedics);
        RadioButton handSurgeryRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_hand_surgery);
        ViewUtils.setRadioButtonIcon(orthopedicsRadio, createRadioDrawable(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        ViewUtils.setRadioButtonIcon(handSurgeryRadio, createRadioDrawable(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        // Defaults to orthopedics. This fires the listener above while specialistText is still
        // null, so no field changes.
        setProfession(AllinProfession.PROFESSION_ORTHOPEDICS);
        specialistText = (TextView) findViewById(R.id.tv_auth_base_info_specialist);

        submitView = (SubmitView) findViewById(R.id.submit_auth_base_info);
        submitView.setNotClickableBackgroundColor(ViewUtils.getColor(this, SiteResources.getButtonColor(false)));
        submitView.setClickableBackgroundColor(ViewUtils.getColor(this, SiteResources.getButtonColor(true)));
        submitView.setOnSubmitListener(this);

        // These clicks are handled in onClick through the activity's own listener.
        birthdayText.setOnClickListener(this);
        companyText.setOnClickListener(this);
        medicalTitleText.setOnClickListener(this);
        specialistText.setOnClickListener(this);

        // Every field gets a watcher that recomputes submittability. The name field also keeps the
        // validating watcher added earlier, which runs first.
        nameInput.addTextChangedListener(new WeakActivityWatcher(this));
        birthdayText.addTextChangedListener(new WeakActivityWatcher(this));
        companyText.addTextChangedListener(new WeakActivityWatcher(this));
        medicalTitleText.addTextChangedListener(new WeakActivityWatcher(this));
        specialistText.addTextChangedListener(new WeakActivityWatcher(this));

        // All three known scenes load existing form data for the customer, and scene 1 also shows
        // the credential check. Any other scene value loads nothing.
        if (scene == 1) {
            presenter.initFormData(getCustomerId());
            showCredentialCheck();
        } else if (scene == 2) {
            presenter.initFormData(getCustomerId());
        } else if (scene == 0) {
            presenter.initFormData(getCustomerId());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Dispatches by view id to the matching picker. Other ids are left to super.onClick.
        if (id == R.id.tv_auth_base_info_birthday) {
            showBirthdayPicker();
        } else if (id == R.id.tv_auth_base_info_company) {
            showCompanyDialog();
        } else if (id == R.id.tv_auth_base_info_medical_title) {
            openMedicalTitlePicker();
        } else if (id == R.id.tv_auth_base_info_specialist) {
            openMajorPicker();
        }
    }

    /**
     * Builds the picker once, limited to years 1900 to 2000 and not cyclic. Later calls reuse it
     * and only reset its time and listener.
     */
    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerView3(this, TimePickerView.Type.YEAR_MONTH_DAY);
            birthdayPicker.setRange(1900, 2000);
            birthdayPicker.setCyclic(false);
        }
        Date selected;
        String birthdayValue = getBirthdayValue();
        // An empty birthday starts the picker at the fixed date built from 1980, 0, 1. Text that
        // does not parse as yyyy-MM-dd falls back to the current time.
        if (TextUtils.isEmpty(birthdayValue)) {
            selected = CommonUtils.createDate(1980, 0, 1);
        } else {
            selected = CommonUtils.parseDate("yyyy-MM-dd", birthdayValue);
            if (selected == null) {
                selected = CommonUtils.now();
            }
        }
        birthdayPicker.setTime(selected);
        birthdayPicker.setOnTimeSelectListener(new TimePickerView3.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Writes the date as yyyy-MM-dd, the same pattern used to parse it above, so
                // reopening the picker lands on the saved date. Setting the text also triggers the
                // submit check.
                String selected = CommonUtils.formatDate("yyyy-MM-dd", date);
                setTextIfNotEmpty(birthdayText, selected);
                birthdayPicker.dismiss();
            }
        });
        // Calls show only when the picker is not already showing, so a repeated tap does not show
        // it twice.
        if (!birthdayPicker.isShowing()) {
            birthdayPicker.show();
        }
    }

    /**
     * Builds the dialog once. Position 0 opens hospital selection with request code 1, position 1
     * opens school selection with request code 2, and position 2 only dismisses.
     */
    private void showCompanyDialog() {
        if (companyDialog == null) {
            companyDialog = new CompanyAndSchoolListDialog();
            companyDialog.setOnItemClickListener(new CompanyAndSchoolListDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            ActivityNavigator.startSelectHospital(AuthBaseInfoActivity.this, 1);
                            companyDialog.dismiss();
                            break;
                        case 1:
                            ActivityNavigator.startSelectSchool(AuthBaseInfoActivity.this, 2);
                            companyDialog.dismiss();
                            break;
                        case 2:
                            companyDialog.dismiss();
                            break;
                    }
                }
            });
        }
        companyDialog.show(getSupportFragmentManager(), null);
    }

    private void openMedicalTitlePicker() {
        // Request code 3 carries the current title code; the result comes back in onActivityResult
        // case 3.
        ActivityNavigator.startSelectJobTitle(this, medicalTitle, 3);
    }

    private void openMajorPicker() {
        // Request code 4 carries the committed specialty and the checked profession's code. A
        // profession is always checked here because onInitView sets a default.
        ActivityNavigator.startSelectMajor(this, majorCommitCode, getProfession().code, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results without extras, so the earlier selection stays.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case 1:
                // Accepted only when a name is present; a missing id becomes "0". The type, id and
                // name are stored together so that onSubmit sends one consistent workplace.
                String hospitalId = bundle.getString("hospitalId");
                String hospitalName = bundle.getString("hospitalName");
                if (!TextUtils.isEmpty(hospitalName)) {
                    companyType = CompanyType.COMPANY_HOSPITAL;
                    companyId = TextUtils.isEmpty(hospitalId) ? "0" : hospitalId;
                    companyName = hospitalName;
                    setTextIfNotEmpty(companyText, hospitalName);
                }
                break;
            case 2:
                String schoolId = bundle.getString("schoolId");
                String schoolName = bundle.getString("schoolName");
                if (!TextUtils.isEmpty(schoolName)) {
                    companyType = CompanyType.COMPANY_SCHOOL;
                    companyId = TextUtils.isEmpty(schoolId) ? "0" : schoolId;
                    companyName = schoolName;
                    setTextIfNotEmpty(companyText, schoolName);
                }
                break;
            case 3:
                // Stores the title code for submit and shows the display name that MapUtils maps
                // it to.
                String title = bundle.getString("medicalTitle");
                if (!TextUtils.isEmpty(title)) {
                    medicalTitle = title;
                    String titlename = MapUtils.getMedicalTitleName(title);
                    setTextIfNotEmpty(medicalTitleText, titlename);
                }
                break;
            case 4:
                // All three values must be present. Both the confirmed and the committed copies
                // are set, and profession records the currently checked radio, so the profession
                // listener can later restore this specialty. AppCache.chooseMajor is shared beyond
                // this activity.
                String showMajorName = bundle.getString("showSelectMajor");
                String commitmajorCodetName = bundle.getString("commitSelectMajor");
                String chooseMajor = data.getExtras().getString("chooseMajor");
                if (!TextUtils.isEmpty(showMajorName) && !TextUtils.isEmpty(commitmajorCodetName) && !TextUtils.isEmpty(chooseMajor)) {
                    majorCode = commitmajorCodetName;
                    majorCommitCode = commitmajorCodetName;
                    majorChosen = chooseMajor;
                    majorChooseName = chooseMajor;
                    majorDisplayName = showMajorName;
                    majorCommitName = showMajorName;
                    profession = getProfession();
                    AppCache.chooseMajor = chooseMajor;
                    setTextIfNotEmpty(specialistText, showMajorName);
                }
                break;
        }
    }

    /**
     * Scenes 1 and 0 make the same commit call with the Gender enum. Scene 2 sends a change
     * request with the customer id, gender code and label, and companyId as an Integer, so "0"
     * becomes 0. Submit is enabled only once every field checked in onFormTextChanged is filled.
     */
    @ClickTrack(actionId = "2505", desc = "基本信息-下一步", triggerType = Event.CLICK)
    @Override
    public void onSubmit(SubmitView view) {
        if (scene == 1) {
            presenter.commitAuthBaseInfo(getNameValue(), getGender(), getBirthdayValue(),
                    companyType.getCode(), companyId, companyName, medicalTitle, getProfession().code, majorCommitCode);
        } else if (scene == 2) {
            presenter.applyForUpdateAuthBaseInfo(getCustomerId(), getNameValue(), getGender().getCode(),
                    getGender().getLabel(), getBirthdayValue(), companyType.getCode(), Integer.valueOf(companyId),
                    companyName, medicalTitle, getProfession().code, majorCommitCode);
        } else if (scene == 0) {
            presenter.commitAuthBaseInfo(getNameValue(), getGender(), getBirthdayValue(),
                    companyType.getCode(), companyId, companyName, medicalTitle, getProfession().code, majorCommitCode);
        }

    }


    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Presenter errors show a toast only in debug builds; otherwise they are silent.
     */
    @Override
    public void showError(String message) {
        if (AspectLibApp.isDebug()) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    /**
     * Fills the form from loaded data. A gender code other than male's becomes female. The
     * workplace type follows CompanyType.fromCode, and the workplace id is stored as a string.
     */
    @Override
    public void updateFormDataListUi(@NonNull BaseInfoFormData formData) {
        this.formData = formData;
        setTextIfNotEmpty(nameInput, formData.getFullName());
        setGender(formData.getGenderCode() == Gender.GENDER_MALE.getCode() ? Gender.GENDER_MALE : Gender.GENDER_FEMALE);
        setTextIfNotEmpty(birthdayText, formData.getBirthday());
        setTextIfNotEmpty(companyText, formData.getWorkplaceName());
        companyName = formData.getWorkplaceName();
        companyType = CompanyType.fromCode(formData.getWorkplaceType());
        companyId = String.valueOf(formData.getWorkplaceId());
        formData.refresh();
        medicalTitle = formData.getMedicalTitleCode();
        if (!TextUtils.isEmpty(medicalTitle)) {
            setTextIfNotEmpty(medicalTitleText, MapUtils.getMedicalTitleName(medicalTitle));
        }
        // profession is assigned before setProfession on purpose. The listener then finds the two
        // equal and takes the restore branch instead of the clear branch, and the try block below
        // writes the loaded specialty.
        profession = AllinProfession.PROFESSION_ORTHOPEDICS.code == formData.getProfessionCode() ? AllinProfession.PROFESSION_ORTHOPEDICS : AllinProfession.PROFESSION_HAND_SURGERY;
        setProfession(AllinProfession.PROFESSION_ORTHOPEDICS.code == formData.getProfessionCode() ? AllinProfession.PROFESSION_ORTHOPEDICS : AllinProfession.PROFESSION_HAND_SURGERY);
        // Any exception while reading the specialty is logged. The specialty fields keep the
        // values they had before this block.
        try {
            String majorCode = formData.getAreasExpertise();
            majorChooseName = majorChosen = MapUtils.getChooseMajor(majorCode);
            AppCache.chooseMajor = majorChooseName;
            this.majorCode = majorCode;
            this.majorCommitCode = majorCode;
            this.majorCommitName = majorDisplayName = formData.getMajorChooseName();
            setTextIfNotEmpty(specialistText, formData.getMajorChooseName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only scene 0 asks for the rejection reason, passing the current auth state.
        if (scene == 0) {
            presenter.getAuthRejectedReason(getCustomerId(), new AbstractUserControl().getAuthState());
        }
    }

    @Override
    public void showInitFormDataErrorTip(String errorMsg) {
        if (AspectLibApp.isDebug()) {
            ToastUtils.show(errorMsg);
        }
    }

    /**
     * Opens card info. The two visibility pairs are opposite: key 11 is visible only when the
     * title is not a doctor title, and key 12 only when it is.
     */
    @Override
    public void showCommitAuthBaseInfoSuccessUi() {
        ToastUtils.show("提交基本信息成功");
        AuthCardInfoActivity.start(this, authority, scene, AllinCredentialVisibilityOptions.fromPairs(
                Pair.create(11, TitleChecker.isDoctorTitle(medicalTitle)
                        ? AllinCredentialVisibilityOptions.Visibility.INVISIBLE
                        : AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                Pair.create(12, TitleChecker.isDoctorTitle(medicalTitle)
                        ? AllinCredentialVisibilityOptions.Visibility.VISIBLE
                        : AllinCredentialVisibilityOptions.Visibility.INVISIBLE)
        ), from);
    }

    @Override
    public void showCommitAuthBaseInfoFailureUi() {
        ToastUtils.show("提交基本信息失败");
    }

    /**
     * Same as the commit success path, but also passes the change request's orderId and false for
     * the new-task flag.
     */
    @Override
    public void showApplyForUpdateAuthBaseInfoSuccessUi(long orderId) {
        ToastUtils.show("申请变更认证基本信息成功");
        AuthCardInfoActivity.start(this, authority, orderId, scene, AllinCredentialVisibilityOptions.fromPairs(
                Pair.create(11, TitleChecker.isDoctorTitle(medicalTitle)
                        ? AllinCredentialVisibilityOptions.Visibility.INVISIBLE
                        : AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                Pair.create(12, TitleChecker.isDoctorTitle(medicalTitle)
                        ? AllinCredentialVisibilityOptions.Visibility.VISIBLE
                        : AllinCredentialVisibilityOptions.Visibility.INVISIBLE)
        ), false, from);
    }

    @Override
    public void showApplyForUpdateAuthBaseInfoFailureUi() {
        ToastUtils.show("申请变更认证基本信息失败");
    }

    @Override
    public void showAuthRejectedReasonPrompt(String rejectReason) {
        showRejectedReason(rejectReason);
    }

    @Override
    public void showGetAuthRejectedReasonFailurePrompt() {
        if (AspectLibApp.isDebug()) {
            ToastUtils.show("获取认证拒绝原因失败");
        }
    }

    private String getNameValue() {
        return ViewUtils.getTrimmedText(nameInput);
    }

    private String getBirthdayValue() {
        return ViewUtils.getTrimmedText(birthdayText);
    }

    private String getCompanyValue() {
        return ViewUtils.getTrimmedText(companyText);
    }

    private String getMedicalTitleValue() {
        return ViewUtils.getTrimmedText(medicalTitleText);
    }

    private String getSpecialistValue() {
        return ViewUtils.getTrimmedText(specialistText);
    }

    /**
     * Maps the checked radio to Gender and throws IllegalStateException when neither button is
     * checked.
     */
    private Gender getGender() {
        int genderChecked = genderGroup.getCheckedRadioButtonId();
        Gender gender;
        if (genderChecked == R.id.rb_auth_base_info_male) {
            gender = Gender.GENDER_MALE;
        } else if (genderChecked == R.id.rb_auth_base_info_female) {
            gender = Gender.GENDER_FEMALE;
        } else {
            throw new IllegalStateException("gender checked illegal");
        }
        return gender;
    }

    /**
     * Turns that exception into false so the submit check can call it without failing.
     */
    private boolean hasValidGender() {
        try {
            getGender();
            return true;
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same rule as getGender, for the profession radios.
     */
    private AllinProfession getProfession() {
        int professionChecked = professionGroup.getCheckedRadioButtonId();
        AllinProfession profession;
        if (professionChecked == R.id.rb_auth_base_info_orthopedics) {
            profession = AllinProfession.PROFESSION_ORTHOPEDICS;
        } else if (professionChecked == R.id.rb_auth_base_info_hand_surgery) {
            profession = AllinProfession.PROFESSION_HAND_SURGERY;
        } else {
            throw new IllegalStateException("profession checked illegal");
        }
        return profession;
    }

    private boolean hasValidProfession() {
        try {
            getProfession();
            return true;
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Ignores null and calls made before genderGroup is assigned.
     */
    private void setGender(Gender gender) {
        if (gender != null && genderGroup != null) {
            genderGroup.check(gender == Gender.GENDER_MALE ? R.id.rb_auth_base_info_male : R.id.rb_auth_base_info_female);
        }
    }

    private void setProfession(AllinProfession profession) {
        if (profession != null && professionGroup != null) {
            professionGroup.check(profession == AllinProfession.PROFESSION_ORTHOPEDICS ? R.id.rb_auth_base_info_orthopedics : R.id.rb_auth_base_info_hand_surgery);
        }
    }

    /**
     * Runs on every field text change. Submit is enabled only when all five text fields are
     * non-empty after trimming and both radio groups have a valid choice.
     */
    private void onFormTextChanged(Editable s) {
        Log.i("AuthBaseInfoActivity", "onFormTextChanged: " + s);
        boolean canSubmit = !TextUtils.isEmpty(getNameValue()) &&
                hasValidGender() &&
                !TextUtils.isEmpty(getBirthdayValue()) &&
                !TextUtils.isEmpty(getCompanyValue()) &&
                !TextUtils.isEmpty(getMedicalTitleValue()) &&
                hasValidProfession() &&
                !TextUtils.isEmpty(getSpecialistValue());
        submitView.setSubmittable(canSubmit);
    }

    /**
     * Builds two lines. The first is site-specific tip text at scaled size 30 in grey. The second
     * is a link line whose last character is drawn as a question-mark icon through
     * CenteredImageSpan. The whole link line opens the credential check.
     */
    private CharSequence buildTipText() {
        String tip = SiteUtil.isTocSite()
                ? ViewUtils.getString(this, R.string.tip_base_info_tocudt)
                : ViewUtils.getString(this, R.string.tip_base_info_allin_med_yd);
        SpannableString tipText = new SpannableString(tip);
        tipText.setSpan(new TextAppearanceSpan(null, 0, AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)), null), 0, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString linkText = new SpannableString("认证权益 图");
        linkText.setSpan(new TextAppearanceSpan(null, 0, AutoUtils.getPercentWidthSize(30), ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_626F8C)), null), 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable d = ViewUtils.getDrawable(this, R.drawable.ic_question_mark);
        d.setBounds(0, 0, AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        CenteredImageSpan imageSpan = new CenteredImageSpan(d);
        linkText.setSpan(imageSpan, linkText.length() - 1, linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        linkText.setSpan(new ClickableSpan() {
                             @Override
                             public void onClick(View widget) {
                                 showCredentialCheck();
                             }

                             // Left empty so the ClickableSpan does not apply its default
                             // underline and link colour, which keeps the colour set by
                             // TextAppearanceSpan.
                             @Override
                             public void updateDrawState(TextPaint ds) {
                                 //do nothing
                             }
                         }, 0, linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return new SpannableStringBuilder().append(tipText).append("\n").append(linkText);
    }

    /**
     * 用于键盘监听处理的EditText
     */
    @Override
    public EditText[] hideSoftByEditViews() {
        // Only the name field is reported for keyboard handling.
        List<EditText> editTextList = new ArrayList<>();
        Collections.addAll(editTextList, new EditTextMaxCh[]{nameInput});
        return editTextList.toArray(new EditText[editTextList.size()]);
    }

    @Override
    protected void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * In scene 2, the abandon dialog appears only when data was loaded and some field differs from
     * it. Otherwise the registered callback runs at once. In every other scene the dialog always
     * appears first. The callback may be absent from the registry and is then skipped.
     */
    @ClickTrack(actionId = "2501", desc = "暂不认证", triggerType = Event.CLICK)
    @Override
    public void onBackPressed() {
        if (scene == 2) {
            if (formData != null &&
                    (!formData.matchesFullName(getNameValue())
                            || !formData.matchesGender(getGender())
                            || !formData.matchesProfession(getProfession())
                            || !formData.matchesBirthday(getBirthdayValue())
                            || !formData.matchesWorkplaceName(getCompanyValue())
                            || !formData.matchesMedicalTitle(getMedicalTitleValue())
                            || !formData.matchesMajor(getSpecialistValue())
                    )
                ) {
                showAbandonDialog(new AbandonCallback() {
                    @Override
                    public void onAbandon() {
                        AuthorityCallback callback = AuthCallbackRegistry.getAuthCallback();
                        if (callback != null) {
                            callback.onActivityExecute(AuthBaseInfoActivity.this, authority, from);
                        }
                    }
                });
            } else {
                AuthorityCallback callback = AuthCallbackRegistry.getAuthCallback();
                if (callback != null) {
                    callback.onActivityExecute(this, authority, from);
                }
            }
        } else {
            showAbandonDialog(new AbandonCallback() {
                @Override
                public void onAbandon() {
                    AuthorityCallback callback = AuthCallbackRegistry.getAuthCallback();
                    if (callback != null) {
                        callback.onActivityExecute(AuthBaseInfoActivity.this, authority, from);
                    }
                }
            });
        }
    }

    @Override
    protected String getAbandonMessage() {
        // Scene 2 uses a change-request message; other scenes use the base message.
        return scene == 2 ? ViewUtils.getString(this, R.string.abandon_cetificate_msg_apply_for_update)
                : super.getAbandonMessage();
    }

    /**
     * Chooses the radio icon colour by site. The Allin and Toc sites both use the blue selector.
     */
    private Drawable createRadioDrawable() {
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Drawable>() {
            @Override
            public Drawable matchAllinSite() {
                return ViewUtils.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_blue);
            }

            @Override
            public Drawable matchMedSite() {
                return ViewUtils.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_green);
            }

            @Override
            public Drawable matchYdSite() {
                return ViewUtils.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_yellow);
            }

            @Override
            public Drawable matchTocSite() {
                return ViewUtils.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_blue);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the view so that presenter callbacks arriving after this point have no activity
        // to reach.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Holds the activity through a WeakReference, so watchers kept by the views do not hold the
     * activity strongly. Changes made after it is collected are ignored.
     */
    private static class WeakActivityWatcher implements TextWatcher {

        private final WeakReference<AuthBaseInfoActivity> activityRef;

        private WeakActivityWatcher(AuthBaseInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (activityRef.get() != null) {
                activityRef.get().onFormTextChanged(s);
            }
        }
    }

    /**
     * Code 1 is male and 2 is female. The codes are compared with loaded data and sent on submit.
     */
    public enum Gender {
        GENDER_MALE(1, "男"),
        GENDER_FEMALE(2, "女");

        private final int code;
        private final String label;

        Gender(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        @NonNull
        public static Gender fromCode(int code) {
            // Any code other than 1 maps to female, including unknown codes.
            return GENDER_MALE.code == code
                    ? GENDER_MALE
                    : GENDER_FEMALE;
        }
    }

    /**
     * The outer class reads code directly, without a getter. fromCode maps any code other than 1
     * to hand surgery.
     */
    public enum AllinProfession {
        PROFESSION_ORTHOPEDICS(1, "骨科"),
        PROFESSION_HAND_SURGERY(2, "手外科");

        private final int code;
        private final String label;

        AllinProfession(int code, String label) {
            this.code = code;
            this.label = label;
        }

        @NonNull
        public static AllinProfession fromCode(int code) {
            return PROFESSION_ORTHOPEDICS.code == code
                    ? PROFESSION_ORTHOPEDICS
                    : PROFESSION_HAND_SURGERY;
        }
    }

    /**
     * fromCode maps any code other than 1 to school. updateFormDataListUi therefore always ends
     * with a non-null type.
     */
    public enum CompanyType {
        COMPANY_HOSPITAL(1, "医院"),
        COMPANY_SCHOOL(2, "学校");

        private final int code;
        private final String label;

        CompanyType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public int getCode() {
            return code;
        }

        @NonNull
        public static CompanyType fromCode(int code) {
            return COMPANY_HOSPITAL.code == code
                    ? COMPANY_HOSPITAL
                    : COMPANY_SCHOOL;
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void handleBackPressed(AuthBaseInfoActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to the instance method on target; joinPoint is not read here.
        target.onBackPressed();
    }
    /**
     * Forwards to onSubmit on target with the same view; joinPoint is not read here.
     */
    static void handleSubmit(AuthBaseInfoActivity target, SubmitView view, org.aspectj.lang.JoinPoint joinPoint) {
        target.onSubmit(view);
    }
}
