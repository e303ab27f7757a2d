/*
 * Shows one patient's personal details as read-only text. onInitView reads the patientId extra and
 * wraps the scroll view in a loading and retry manager. onInitData asks the presenter for the
 * record when the network is up. The presenter then calls success, which fills the text views, or
 * failed, which switches to the retry state. Every field except the name goes through
 * setTextOrPlaceholder, so rejected values show a shared placeholder string. The retry view calls
 * onInitData again, so the first load and every retry take the same path.
 */
package cn.taldanor.cases.business.casedetail.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.cases.R;
import cn.taldanor.cases.R2;
import cn.taldanor.cases.business.casedetail.contract.BasicInformationContract;
import cn.taldanor.cases.business.casedetail.options.CaseDetailOptions;
import cn.taldanor.cases.business.casedetail.presenter.BasicInformationPresenter;
import cn.taldanor.cases.business.entity.PatientInfoEntity;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.helper.FormatUtils;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;

@Route(path = "/case/PatientInformationActivity")
public class PatientInformationActivity extends AbstractMvpBaseActivity<BasicInformationContract.View, BasicInformationPresenter> implements BasicInformationContract.View {
    @BindView(R2.id.tv_case_detail_info_patient_name)
    TextView mTvCaseDetailInfoPatientName;
    @BindView(R2.id.tv_case_detail_info_patient_sex)
    TextView mTvCaseDetailInfoPatientSex;
    @BindView(R2.id.case_detail_info_patient_age)
    TextView mCaseDetailInfoPatientAge;
    @BindView(R2.id.et_new_patient_info_address)
    TextView mEtNewPatientInfoAddress;
    @BindView(R2.id.et_new_patient_info_phone)
    TextView mEtNewPatientInfoPhone;
    @BindView(R2.id.et_new_patient_info_nation)
    TextView mEtNewPatientInfoNation;
    @BindView(R2.id.et_new_patient_info_native_place)
    TextView mEtNewPatientInfoNativePlace;
    @BindView(R2.id.et_patient_info_marital_status)
    TextView mEtPatientInfoMaritalStatus;
    @BindView(R2.id.et_patient_info_family_address)
    TextView mEtPatientInfoFamilyAddress;
    @BindView(R2.id.et_patient_info_work_address)
    TextView mEtPatientInfoWorkAddress;
    @BindView(R2.id.baseinfo_scrollview)
    ScrollView mBaseinfoScrollview;
    /**
     * Created in onInitView and used by onInitData, success and failed, so it must exist before
     * any of them runs.
     */
    protected LoadingAndRetryManager loadAndRetry;
    /**
     * Stays null when there is no intent or no such extra, and is then passed to the presenter as
     * null.
     */
    private String patientId;

    @Override
    protected int getLayoutResource() {
        return R.layout.cases_activity_base_information;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.personal_info);
        if (getIntent() != null) {
            patientId = getIntent().getStringExtra("patientId");
        }

        loadAndRetry = LoadingAndRetryManager.create(mBaseinfoScrollview, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Retry reuses the initial load, so each tap checks the network again
                        // before showing the loading state.
                        onInitData();
                    }
                });
            }
        });
    }

    @Override
    protected void onInitData() {
        if (isNetworkConnected()) {
            loadAndRetry.showLoading();
            mPresenter.getPatientInfo(patientId);
        } else {
            loadAndRetry.showRetry();
        }
    }

    @Override
    public void success(PatientInfoEntity.DataListBean entity, String msg) {
        // A null entity is treated as no record and shows the empty state rather than the retry
        // view.
        if (entity != null) {
            loadAndRetry.showContent();
            // The name is written only when valid and gets no placeholder otherwise. Longer names
            // are cut to six characters plus "...", so an eight-character name shows its first six
            // characters followed by the dots.
            if (StringUtils.isValidString(entity.getPatientName())) {
                String name = entity.getPatientName().length() > 6 ? entity.getPatientName().substring(0, 6) + "..." : entity.getPatientName();
                setTextOrPlaceholder(mTvCaseDetailInfoPatientName, name);
            }
            setTextOrPlaceholder(mTvCaseDetailInfoPatientSex, FormatUtils.getSexLabel(entity.getPatientSex()));
            // The suffix is appended before the check, so the value passed in always contains at
            // least the suffix.
            setTextOrPlaceholder(mCaseDetailInfoPatientAge, entity.getPatientAge() + "岁");
            setTextOrPlaceholder(mEtNewPatientInfoPhone, entity.getMobile());
            setTextOrPlaceholder(mEtNewPatientInfoNation, entity.getNation());
            // Null parts become empty strings, so the text never contains the word null. They are
            // joined with two spaces, so whether an all-null address gets the placeholder depends
            // on how StringUtils.isValidString treats the spaces.
            setTextOrPlaceholder(mEtNewPatientInfoAddress, emptyIfNull(entity.getProvince()) + "  "
                    + emptyIfNull(entity.getCity()) + "  " + emptyIfNull(entity.getDistrict()));

            // Unlike the address above, the native place parts are joined with no separator.
            setTextOrPlaceholder(mEtNewPatientInfoNativePlace, emptyIfNull(entity.getNativeProvince())
                    + emptyIfNull(entity.getNativeCity()) + emptyIfNull(entity.getNativeDistrict()));
            setTextOrPlaceholder(mEtPatientInfoMaritalStatus, CaseDetailOptions.getMaritalStatusText(entity.getIsMarriage()));
            setTextOrPlaceholder(mEtPatientInfoFamilyAddress, entity.getHomeAddress());
            setTextOrPlaceholder(mEtPatientInfoWorkAddress, entity.getWorkplace());
        } else {
            loadAndRetry.showEmpty();
        }

    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Falls back to the no-edit placeholder string whenever StringUtils.isValidString rejects the
     * value, so a field is not left with the layout's text or blank.
     */
    public void setTextOrPlaceholder(TextView textView, String value) {
        if (StringUtils.isValidString(value)) {
            textView.setText(value);
        } else {
            textView.setText(getResources().getString(R.string.cases_patient_info_no_edit));
        }
    }

    @Override
    public void failed(int errorCode, String msg) {
        // Any error code leads to the retry view, and the message is ignored.
        loadAndRetry.showRetry();
    }
}
