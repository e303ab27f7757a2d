/*
 * Hosts the two message-record tabs for one case. Tab 0 is the triage record, a
 * TriageDoctorHistoryFragment. Tab 1 is DoctorMessageHistoryFragment, the list of other doctors.
 * Both are built from the case and patient ids in the intent and attached to a sliding tab layout
 * over a ViewPager. tvDoctorLine is shown only while tab 1 is active. The doctor tab's title
 * carries a count that the doctor fragment pushes back through updateDoctorTabTitle.
 */
package cn.taldanor.dt.consultation.business.history;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.widget.tab.AutoSlidingTabLayout;
import cn.taldanor.dt.consultation.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 消息记录(主页,包含分诊记录及医生聊天记录的fragment)
 */
@Route(path = "/consultation/history/MessageHistoryHomeActivity")
public class MessageHistoryHomeActivity extends BaseActivity {
    @BindView(R.id.sl_message_history)
    AutoSlidingTabLayout mTabLayout;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;
    @BindView(R.id.tv_doctor_list_line)
    TextView tvDoctorLine;
    //容器
    private ArrayList<Fragment> fragments;
    //标签
    private String[] tabTitles = {"分诊记录", "医生聊天记录(0)"};
    private String caseId;
    private String patientId;

    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_activity_message_history_home;
    }

    @Override
    protected void onInitView() {
        fragments = new ArrayList<>();
        setActionBarTitle(R.string.message_history);
        caseId = getIntent().getStringExtra("EXTRA_DATA_CASE_ID");
        patientId = getIntent().getStringExtra("EXTRA_DATA_PATIENT_ID");
        setupTabs();
    }

    @Override
    protected void onInitData() {

    }

    /**
     * The fragments are added in the same order as tabTitles, so index 0 is triage and index 1 is
     * doctors. updateDoctorTabTitle and the line toggles below rely on that order.
     */
    private void setupTabs() {
        TriageDoctorHistoryFragment latestFragment = TriageDoctorHistoryFragment.newInstance(caseId, patientId, "0", "0");
        DoctorMessageHistoryFragment doctorFragment = DoctorMessageHistoryFragment.newInstance(caseId, patientId);

        fragments.add(latestFragment);
        fragments.add(doctorFragment);

        // Requires the ButterKnife-bound views to be set already, since this runs from onInitView.
        mTabLayout.setViewPager(mVpContainer, tabTitles, this, fragments);
        //监听
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.i("ConsultationHome", "onTabSelect: " + position);
            }

            @Override
            public void onTabReselect(int position) {
                // The line is toggled on reselect and on page change, but not in onTabSelect,
                // which only logs.
                tvDoctorLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        //监听
        mTabLayout.setOnPageSelectListener(new AutoSlidingTabLayout.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                tvDoctorLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Rewrites the shared tabTitles entry for tab 1 and then asks the tab layout to refresh its
     * titles. A count of 5 gives "医生聊天记录(5)".
     */
    public void updateDoctorTabTitle(String count) {
        tabTitles[1] = "医生聊天记录(" + count + ")";
        mTabLayout.updateTabTitles();
    }

}
