/*
 * Shows one doctor's chat history for a case, titled with that doctor's name. It reads the case,
 * patient and doctor ids and the doctor name from the launching intent in onInitView, then puts a
 * TriageDoctorHistoryFragment built from those ids into the container. It is the target that
 * DoctorMessageHistoryFragment opens when one of its rows is tapped.
 */
package cn.taldanor.dt.consultation.business.history;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.consultation.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 其他医生消息记录列表(页面)
 *
 */
@Route(path = "/consultation/history/DoctorMessageHistoryActivity")
public class DoctorMessageHistoryActivity extends BaseActivity {

    private String caseId;
    private String patientId, doctorName, doctorId;
    private final String doctorNameKey = "EXTRA_DATA_DOCTOR_NAME";

    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_activity_message_history_doctor;
    }

    @Override
    protected void onInitView() {
        doctorName = getIntent().getStringExtra(doctorNameKey);
        setActionBarTitle(doctorName + "医生聊天记录");
        caseId = getIntent().getStringExtra("EXTRA_DATA_CASE_ID");
        patientId = getIntent().getStringExtra("EXTRA_DATA_PATIENT_ID");
        doctorId = getIntent().getStringExtra("EXTRA_DATA_DOCTOR_ID");
        loadHistoryFragment();
    }

    @Override
    protected void onInitData() {

    }

    private void loadHistoryFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is looked up by its class-name tag first, so a fragment already attached,
        // for example one restored after the activity was recreated, is kept instead of being
        // added a second time.
        TriageDoctorHistoryFragment latestFragment = (TriageDoctorHistoryFragment) fm.findFragmentByTag(TriageDoctorHistoryFragment.class.getName());
        if (latestFragment == null) {
            // The third argument is "1" here, while the home screen's triage tab builds the same
            // fragment with "0" and a doctor id of "0".
            latestFragment = TriageDoctorHistoryFragment.newInstance(caseId, patientId, "1", doctorId);
            ft.add(R.id.consultation_fragment_container, latestFragment, TriageDoctorHistoryFragment.class.getName());
        }
        ft.commitAllowingStateLoss();
    }
}
