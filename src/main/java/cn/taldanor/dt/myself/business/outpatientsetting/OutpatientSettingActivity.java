/*
 * Loads the outpatient reservation settings through the presenter, turns each returned hospital
 * into an OutpatientInfoEntity with a 32-cell weekly timetable, and hands these entities to the
 * adapter. A successful load flows into buildOutpatientInfo, and only then is a second request
 * made for stop-treatment notices. onActivityResult patches illnesses, remarks and notices that
 * come back from child screens. All these steps share outpatientInfoList, and index 0 also carries
 * the screen-wide illness list, illness remark and notices, so that list must hold at least one
 * hospital before any of them run. Leaving the screen converts the adapter's data to a JSON array
 * and either creates or updates the setting, depending on settingId.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.OutpatientHospitalEntity;
import cn.taldanor.dt.myself.business.entity.OutpatientInfoEntity;
import cn.taldanor.dt.myself.business.entity.OutpatientTimeEntity;
import cn.taldanor.dt.myself.business.entity.ReservationHospitalEntity;
import cn.taldanor.dt.myself.business.entity.ReservationSettingEntity;
import cn.taldanor.dt.myself.business.entity.StopTreatmentEntity;
import cn.taldanor.dt.myself.business.personalinfo.FullyLinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门诊预约设置
 */
@Route(path = "/myself/OutpatientSettingActivity")
public class OutpatientSettingActivity extends AbstractMvpBaseActivity<OutpatientSettingContract.View, OutpatientSettingPresenter>
        implements OutpatientSettingContract.View {


    /**
     * The list that shows one block per hospital; ButterKnife binds it before onInitView uses it.
     */
    @BindView(R.id.rv_list)
    RecyclerViewFinal mRvList;
    /**
     * Shows the entries of outpatientInfoList; it is given the same list instance that later
     * callbacks change before calling notifyDataSetChanged.
     */
    private PracticingHospitalAdapter adapter;
    /**
     * Replaced by the server's list in success and later cleared and refilled in place by the
     * illness picker result.
     */
    private ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnessList = new ArrayList<>();//特病数据集
    /**
     * Holds one entry per hospital and is created lazily by buildOutpatientInfo or
     * addDefaultHospital; index 0 also holds the illnesses, the illness remark and the stop
     * notices.
     */
    private List<OutpatientInfoEntity> outpatientInfoList;
    /**
     * Comma-joined ids from the last non-empty illness selection, e.g. "3,7".
     */
    private String illnessIds;
    /**
     * Non-empty once the server has returned a stored setting, and submitClinicInfo then chooses
     * update instead of create.
     */
    private String settingId;//接口返回值
    private String clinicRemark;//不接受特病备注信息
    /**
     * Collects notices in successStopAnnouncement; it is not cleared before appending.
     */
    public ArrayList<StopTreatmentEntity.DataListBean> stopTreatmentList = new ArrayList<>();//记录前两条停诊公告


    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_outpatient_appointment_setting;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.outpatient_appointment_settings);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.applyOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(linearLayoutManager);
        // The adapter is created empty here and only receives data once the load answers.
        adapter = new PracticingHospitalAdapter(this, R.layout.myself_iitem_practicing_hospital);
        mRvList.setAdapter(adapter);
    }


    @Override
    protected void onInitData() {
        // Starts the load; the presenter answers through success, successNoData or failed.
        presenter.getReservationSettingInfo();
    }


    /**
     * 构建门诊信息列表
     *
     * @param list
     * @param illList
     */
    private void buildOutpatientInfo(List<ReservationSettingEntity.DataListBean> list, ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illList, String remark) {
        // An existing list is reused, so new hospitals are appended after any entries already
        // present.
        if (outpatientInfoList == null)
            outpatientInfoList = new ArrayList<>();

        // Only the first data item's hospitals are read, and each hospital yields one entity.
        for (ReservationHospitalEntity hospital : list.get(0).getHospitalList()) {
            //每个医院构建一个
            OutpatientInfoEntity outpatientInfoEntity = new OutpatientInfoEntity(createTimeTable());
            List<ReservationHospitalEntity.ClinicTimeBean> clinicTimes = hospital.getClinicTime();
            List<OutpatientTimeEntity> outpatientTimeEntities = createTimeTable();
            for (ReservationHospitalEntity.ClinicTimeBean clinicTime : clinicTimes) {
                // Each (dateType, timeType) pair maps to grid index 8 * timeType + dateType, which
                // skips the row headers at 8, 16 and 24; e.g. Wednesday afternoon (3, 2) lands at
                // 19. Removing and re-adding at the same index keeps the size at 32. A pair
                // outside 1-7 and 1-3 matches no branch and is dropped, and a repeated pair
                // overwrites the earlier one.
                if ("1".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周一上午
                    outpatientTimeEntities.remove(9);
                    outpatientTimeEntities.add(9, toOutpatientTime(clinicTime));

                } else if ("2".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周二上午
                    outpatientTimeEntities.remove(10);
                    outpatientTimeEntities.add(10, toOutpatientTime(clinicTime));
                } else if ("3".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周三上午
                    outpatientTimeEntities.remove(11);
                    outpatientTimeEntities.add(11, toOutpatientTime(clinicTime));
                } else if ("4".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周四上午
                    outpatientTimeEntities.remove(12);
                    outpatientTimeEntities.add(12, toOutpatientTime(clinicTime));

                } else if ("5".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周五上午
                    outpatientTimeEntities.remove(13);
                    outpatientTimeEntities.add(13, toOutpatientTime(clinicTime));
                } else if ("6".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周六上午
                    outpatientTimeEntities.remove(14);
                    outpatientTimeEntities.add(14, toOutpatientTime(clinicTime));
                } else if ("7".equals(clinicTime.getDateType()) && "1".equals(clinicTime.getTimeType())) {
                    //周日上午
                    outpatientTimeEntities.remove(15);
                    outpatientTimeEntities.add(15, toOutpatientTime(clinicTime));

                } else if ("1".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周一下午
                    outpatientTimeEntities.remove(17);
                    outpatientTimeEntities.add(17, toOutpatientTime(clinicTime));

                } else if ("2".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周二下午
                    outpatientTimeEntities.remove(18);
                    outpatientTimeEntities.add(18, toOutpatientTime(clinicTime));
                } else if ("3".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周三下午
                    outpatientTimeEntities.remove(19);
                    outpatientTimeEntities.add(19, toOutpatientTime(clinicTime));
                } else if ("4".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周四下午
                    outpatientTimeEntities.remove(20);
                    outpatientTimeEntities.add(20, toOutpatientTime(clinicTime));

                } else if ("5".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周五下午
                    outpatientTimeEntities.remove(21);
                    outpatientTimeEntities.add(21, toOutpatientTime(clinicTime));
                } else if ("6".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周六下午
                    outpatientTimeEntities.remove(22);
                    outpatientTimeEntities.add(22, toOutpatientTime(clinicTime));
                } else if ("7".equals(clinicTime.getDateType()) && "2".equals(clinicTime.getTimeType())) {
                    //周日下午
                    outpatientTimeEntities.remove(23);
                    outpatientTimeEntities.add(23, toOutpatientTime(clinicTime));

                } else if ("1".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周一晚上
                    outpatientTimeEntities.remove(25);
                    outpatientTimeEntities.add(25, toOutpatientTime(clinicTime));

                } else if ("2".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周二晚上
                    outpatientTimeEntities.remove(26);
                    outpatientTimeEntities.add(26, toOutpatientTime(clinicTime));
                } else if ("3".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周三晚上
                    outpatientTimeEntities.remove(27);
                    outpatientTimeEntities.add(27, toOutpatientTime(clinicTime));
                } else if ("4".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周四晚上
                    outpatientTimeEntities.remove(28);
                    outpatientTimeEntities.add(28, toOutpatientTime(clinicTime));

                } else if ("5".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周五晚上
                    outpatientTimeEntities.remove(29);
                    outpatientTimeEntities.add(29, toOutpatientTime(clinicTime));
                } else if ("6".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周六晚上
                    outpatientTimeEntities.remove(30);
                    outpatientTimeEntities.add(30, toOutpatientTime(clinicTime));
                } else if ("7".equals(clinicTime.getDateType()) && "3".equals(clinicTime.getTimeType())) {
                    //周日晚上
                    outpatientTimeEntities.remove(31);
                    outpatientTimeEntities.add(31, toOutpatientTime(clinicTime));
                }
                // This sets the same list on each pass, so the result matches one assignment after
                // the loop.
                outpatientInfoEntity.setOutpatientTimeList(outpatientTimeEntities);
            }

            outpatientInfoEntity.setHospitalId(hospital.getHospitalId());
            outpatientInfoEntity.setHospital(hospital.getHospital());
            outpatientInfoEntity.setRemark(hospital.getRemark());
            // The three cost-standard fields map, in order, to the general, expert and special
            // outpatient costs.
            outpatientInfoEntity.setGeneralOutpatientCost(hospital.getCostStandard().get_$1());
            outpatientInfoEntity.setExpertOutpatientCost(hospital.getCostStandard().get_$2());
            outpatientInfoEntity.setSpecialOutpatientCost(hospital.getCostStandard().get_$3());
            // The booking count becomes the reservation upper limit and is sent back later as
            // bookNum.
            outpatientInfoEntity.setReservationUpperLimit(hospital.getBookNum());


            //对私有设置,判断是普通，专家，还是特需
            if (hospital.getCostStandard().get_$1() != null) {
                outpatientInfoEntity.setSaveGeneral(true);
            }
            if (hospital.getCostStandard().get_$2() != null) {
                outpatientInfoEntity.setSaveExpert(true);
            }
            if (hospital.getCostStandard().get_$3() != null) {
                outpatientInfoEntity.setSaveSpecial(true);
            }

            outpatientInfoList.add(outpatientInfoEntity);
        }
        // If no hospital was returned, the current user's hospital is added so that index 0 below
        // exists.
        if (outpatientInfoList.size() == 0) {
            addDefaultHospital();
        }
        // Illnesses and the illness remark are attached only to the first hospital.
        outpatientInfoList.get(0).setIllList(illList);
        outpatientInfoList.get(0).setDiseaseOtherInfo(remark);
        adapter.setDatas(outpatientInfoList);
    }

    /**
     * 转换门诊时间实体
     *
     * @param clinicTime
     * @return
     */
    private OutpatientTimeEntity toOutpatientTime(ReservationHospitalEntity.ClinicTimeBean clinicTime) {
        // Copies the day, half-day, clinic type and id. cellType is left at its default, like the
        // data cells of createTimeTable, and this default is what convertToHospitalEntities
        // filters on.
        OutpatientTimeEntity outpatientTimeEntity = new OutpatientTimeEntity();
        outpatientTimeEntity.setWeek(clinicTime.getDateType());
        outpatientTimeEntity.setHalfDay(clinicTime.getTimeType());
        outpatientTimeEntity.setOutpatientType(clinicTime.getClinicType());
        outpatientTimeEntity.setId(clinicTime.getId());
        return outpatientTimeEntity;
    }

    /**
     * 设置初始门诊时间表
     *
     * @return
     */
    public List<OutpatientTimeEntity> createTimeTable() {
        // Builds a fresh 8 by 4 grid in row order. Index 0 is the corner, 1-7 are weekday headers
        // with cellType 2, and each half-day row is a header with cellType 1 followed by seven
        // cells for days 1-7. Half-day h and day w therefore sit at 8 * h + w, which
        // buildOutpatientInfo relies on. Every call returns new objects, so hospitals never share
        // cells.
        List<OutpatientTimeEntity> datas = new ArrayList<>();

        //第一行为日期行
        OutpatientTimeEntity rowDate0 = new OutpatientTimeEntity();
        // The corner cell has no week, half-day or cell type.
        datas.add(0, rowDate0);

        OutpatientTimeEntity rowDate1_1 = new OutpatientTimeEntity();
        rowDate1_1.setCellType(2);
        rowDate1_1.setWeek("1");
        datas.add(1, rowDate1_1);

        OutpatientTimeEntity rowDate1_2 = new OutpatientTimeEntity();
        rowDate1_2.setCellType(2);
        rowDate1_2.setWeek("2");
        datas.add(2, rowDate1_2);

        OutpatientTimeEntity rowDate1_3 = new OutpatientTimeEntity();
        rowDate1_3.setCellType(2);
        rowDate1_3.setWeek("3");
        datas.add(3, rowDate1_3);

        OutpatientTimeEntity rowDate1_4 = new OutpatientTimeEntity();
        rowDate1_4.setCellType(2);
        rowDate1_4.setWeek("4");
        datas.add(4, rowDate1_4);

        OutpatientTimeEntity rowDate1_5 = new OutpatientTimeEntity();
        rowDate1_5.setCellType(2);
        rowDate1_5.setWeek("5");
        datas.add(5, rowDate1_5);

        OutpatientTimeEntity rowDate1_6 = new OutpatientTimeEntity();
        rowDate1_6.setCellType(2);
        rowDate1_6.setWeek("6");
        datas.add(6, rowDate1_6);

        OutpatientTimeEntity rowDate1_7 = new OutpatientTimeEntity();
        rowDate1_7.setCellType(2);
        rowDate1_7.setWeek("7");
        datas.add(7, rowDate1_7);

        //第一上午
        OutpatientTimeEntity rowMorning = new OutpatientTimeEntity();
        rowMorning.setCellType(1);
        rowMorning.setHalfDay("1");
        // The size is exactly 8 here, so the indexed add appends; a different count above would
        // shift every later index or throw.
        datas.add(8, rowMorning);

        OutpatientTimeEntity rowMorning1_0 = new OutpatientTimeEntity();
        rowMorning1_0.setWeek("1");
        rowMorning1_0.setHalfDay("1");
        datas.add(rowMorning1_0);

        OutpatientTimeEntity rowMorning1_1 = new OutpatientTimeEntity();
        rowMorning1_1.setWeek("2");
        rowMorning1_1.setHalfDay("1");
        datas.add(rowMorning1_1);


        OutpatientTimeEntity rowMorning1_2 = new OutpatientTimeEntity();
        rowMorning1_2.setWeek("3");
        rowMorning1_2.setHalfDay("1");
        datas.add(rowMorning1_2);

        OutpatientTimeEntity rowMorning1_3 = new OutpatientTimeEntity();
        rowMorning1_3.setWeek("4");
        rowMorning1_3.setHalfDay("1");
        datas.add(rowMorning1_3);
        OutpatientTimeEntity rowMorning1_4 = new OutpatientTimeEntity();
        rowMorning1_4.setWeek("5");
        rowMorning1_4.setHalfDay("1");
        datas.add(rowMorning1_4);

        OutpatientTimeEntity rowMorning1_5 = new OutpatientTimeEntity();
        rowMorning1_5.setWeek("6");
        rowMorning1_5.setHalfDay("1");
        datas.add(rowMorning1_5);
        OutpatientTimeEntity rowMorning1_6 = new OutpatientTimeEntity();
        rowMorning1_6.setWeek("7");
        rowMorning1_6.setHalfDay("1");
        datas.add(rowMorning1_6);
        //第二下午
        OutpatientTimeEntity rowAfternoon = new OutpatientTimeEntity();
        rowAfternoon.setCellType(1);
        rowAfternoon.setHalfDay("2");
        // Index 16 again equals the current size and starts the afternoon row; index 24 below
        // starts the night row the same way.
        datas.add(16, rowAfternoon);

        OutpatientTimeEntity rowAfternoon2_0 = new OutpatientTimeEntity();
        rowAfternoon2_0.setWeek("1");
        rowAfternoon2_0.setHalfDay("2");
        datas.add(rowAfternoon2_0);


        OutpatientTimeEntity rowAfternoon2_1 = new OutpatientTimeEntity();
        rowAfternoon2_1.setWeek("2");
        rowAfternoon2_1.setHalfDay("2");
        datas.add(rowAfternoon2_1);

        OutpatientTimeEntity rowAfternoon2_2 = new OutpatientTimeEntity();
        rowAfternoon2_2.setWeek("3");
        rowAfternoon2_2.setHalfDay("2");
        datas.add(rowAfternoon2_2);

        OutpatientTimeEntity rowAfternoon2_3 = new OutpatientTimeEntity();
        rowAfternoon2_3.setWeek("4");
        rowAfternoon2_3.setHalfDay("2");
        datas.add(rowAfternoon2_3);

        OutpatientTimeEntity rowAfternoon2_4 = new OutpatientTimeEntity();
        rowAfternoon2_4.setWeek("5");
        rowAfternoon2_4.setHalfDay("2");
        datas.add(rowAfternoon2_4);

        OutpatientTimeEntity rowAfternoon2_5 = new OutpatientTimeEntity();
        rowAfternoon2_5.setWeek("6");
        rowAfternoon2_5.setHalfDay("2");
        datas.add(rowAfternoon2_5);

        OutpatientTimeEntity rowAfternoon2_6 = new OutpatientTimeEntity();
        rowAfternoon2_6.setWeek("7");
        rowAfternoon2_6.setHalfDay("2");
        datas.add(rowAfternoon2_6);
        //第三夜间
        OutpatientTimeEntity rowNight = new OutpatientTimeEntity();
        rowNight.setCellType(1);
        rowNight.setHalfDay("3");
        datas.add(24, rowNight);
        OutpatientTimeEntity rowNight3_0 = new OutpatientTimeEntity();
        rowNight3_0.setWeek("1");
        rowNight3_0.setHalfDay("3");
        datas.add(rowNight3_0);

        OutpatientTimeEntity rowNight3_1 = new OutpatientTimeEntity();
        rowNight3_1.setWeek("2");
        rowNight3_1.setHalfDay("3");
        datas.add(rowNight3_1);

        OutpatientTimeEntity rowNight3_2 = new OutpatientTimeEntity();
        rowNight3_2.setWeek("3");
        rowNight3_2.setHalfDay("3");
        datas.add(rowNight3_2);
        OutpatientTimeEntity rowNight3_3 = new OutpatientTimeEntity();
        rowNight3_3.setWeek("4");
        rowNight3_3.setHalfDay("3");
        datas.add(rowNight3_3);
        OutpatientTimeEntity rowNight3_4 = new OutpatientTimeEntity();
        rowNight3_4.setWeek("5");
        rowNight3_4.setHalfDay("3");
        datas.add(rowNight3_4);
        OutpatientTimeEntity rowNight3_5 = new OutpatientTimeEntity();
        rowNight3_5.setWeek("6");
        rowNight3_5.setHalfDay("3");
        datas.add(rowNight3_5);
        OutpatientTimeEntity rowNight3_6 = new OutpatientTimeEntity();
        rowNight3_6.setWeek("7");
        rowNight3_6.setHalfDay("3");
        datas.add(rowNight3_6);
        // The grid holds 32 cells: 8 in the header row and 8 in each of the three half-day rows.
        return datas;
    }

    @Override
    public void success(List<ReservationSettingEntity.DataListBean> list) {
        // A null list is ignored; otherwise only the first item supplies the remark, the setting
        // id and the illness list.
        if (list != null) {
            clinicRemark = list.get(0).getClinicRemark();
            settingId = list.get(0).getSettingId();
            adapter.setSettingId(settingId);
            illnessList = (ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean>) list.get(0).getIllnessList();
            // This must finish before the notice request that follows, because
            // successStopAnnouncement writes into outpatientInfoList.get(0).
            buildOutpatientInfo(list, illnessList, clinicRemark);
            //绘制门诊信息表完毕之后，获取停诊公告信息
            presenter.getStopAnnouncementInfo();
        }
    }


    /**
     * With no stored setting, the screen starts from a default hospital with a blank timetable;
     * settingId stays null, so saving creates a new setting.
     */
    @Override
    public void successNoData() {
        //根据当前登录用户所在医院生成默认医院
        addDefaultHospital();
        adapter.setDatas(outpatientInfoList);

    }

    @Override
    public void failed(int requestType) {
        // requestType 0 reports a failed save, 1 no network and 2 a failed delete; any other value
        // shows nothing.
        switch (requestType) {
            case 0:
                ToastUtils.showLongToast(getResources().getString(R.string.myself_save_failure));
                break;
            case 1:
                ToastUtils.showLongToast(getResources().getString(R.string.no_network));
                break;
            case 2:
                //删除失败
                ToastUtils.showLongToast(getResources().getString(R.string.myself_delete_failure));
                break;
        }
    }

    @Override
    public void success(int saveType) {
        // Only saveType 0 shows a toast; other values are ignored.
        switch (saveType) {
            case 0:
                ToastUtils.showLongToast(getResources().getString(R.string.myself_delete_failure));
                break;
        }
    }

    /**
     * 获取前两条停诊公告
     *
     * @param dataBeans
     */
    @Override
    public void successStopAnnouncement(List<StopTreatmentEntity.DataListBean> dataBeans) {
        // An empty result returns early and leaves the first hospital's notices untouched.
        if (dataBeans.size() <= 0) {
            return;
        }
        // Copies at most two notices because the loop breaks after index 1; e.g. five results add
        // only items 0 and 1.
        for (int i = 0; i < dataBeans.size(); i++) {
            stopTreatmentList.add(dataBeans.get(i));
            if (i == 1) {
                break;
            }
        }
        // The collected notices go to the first hospital, and the list is redrawn.
        outpatientInfoList.get(0).setFirstTwoStopTreatmentList(stopTreatmentList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // This is the only place the screen calls finish, so both back paths wait for the
        // presenter to call it.
        finish();
    }

    /**
     * 添加默认医院
     */
    private void addDefaultHospital() {

        // The user's job field serves as the hospital id and the hospital field as its name;
        // String.valueOf turns a null id into the text "null".
        final UserInfo userInfo = new UserControl().currentUser();
        String hospitalId = userInfo.getJob();
        String hospitalName = userInfo.getHospital();

        // The default hospital gets a blank timetable and no costs, remark or illnesses.
        OutpatientInfoEntity outpatientInfoEntity = new OutpatientInfoEntity(createTimeTable());
        outpatientInfoEntity.setHospitalId(String.valueOf(hospitalId));
        outpatientInfoEntity.setHospital(hospitalName);
        if (outpatientInfoList == null)
            outpatientInfoList = new ArrayList<>();
        outpatientInfoList.add(outpatientInfoEntity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without an intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // Illness picker result: replaces the illness list, stores the remark and rebuilds
            // illnessIds.
            case 10001:
                ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> illnesses = data.getExtras().getParcelableArrayList("illList");
                clinicRemark = data.getExtras().getString("other_conditions");
                if (illnessList == null) {
                    illnessList = new ArrayList<>();
                }
                // The list is refilled in place and then set on the first hospital again, so the
                // field and the entity agree.
                illnessList.clear();
                illnessList.addAll(illnesses);
                StringBuilder sb = new StringBuilder();
                for (ReservationSettingEntity.DataListBean.IllnessListBean illness : illnessList) {
                    sb.append(illness.getIllnessId()).append(",");
                }

                outpatientInfoList.get(0).setIllList(illnessList);
                outpatientInfoList.get(0).setDiseaseOtherInfo(clinicRemark);
                adapter.notifyDataSetChanged();
                // Trims the trailing comma, e.g. ids 3 and 7 give "3,7," and then "3,7"; an empty
                // selection leaves illnessIds as it was.
                if (sb.toString().length() > 0) {
                    illnessIds = sb.toString().substring(0, sb.toString().length() - 1);
                }
                break;
            // Remark editor result: the returned position picks the hospital; Bundle.getInt yields
            // 0 when the key is absent, which targets the first hospital.
            case 10002:
                String newRemark = data.getExtras().getString("remark");
                int hospitalPosition = data.getExtras().getInt("position");
                if (hospitalPosition >= 0) {
                    outpatientInfoList.get(hospitalPosition).setRemark(newRemark);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Stop-notice screen result: replaces the whole notice list of the hospital at the
            // returned position.
            case 10003:
                ArrayList<StopTreatmentEntity.DataListBean> stopTreatment = data.getExtras().getParcelableArrayList("StopTreatment");
                int hospitalPosition1 = data.getExtras().getInt("position");
                if (hospitalPosition1 >= 0) {
                    outpatientInfoList.get(hospitalPosition1).setFirstTwoStopTreatmentList(stopTreatment);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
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
     * 保存设置
     */
    public void saveOutpatientSetting() {
        //解析数据
        List<OutpatientHospitalEntity> hospitalEntityList = convertToHospitalEntities(adapter.getmDatas());
        //转换为json格式
        String jsonStr = null;
        // If serialization throws, the stack trace is printed and jsonStr stays null, which is
        // still passed on to submission.
        try {
            jsonStr = toJson(hospitalEntityList);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // The screen stays open after this; it closes only when the presenter calls complete.
        submitClinicInfo(jsonStr);

    }

    /**
     * 提交接口
     *
     * @param jsonStr
     */
    private void submitClinicInfo(String jsonStr) {
        // A non-empty settingId from the loaded data selects update; otherwise a new setting is
        // saved.
        if (settingId != null && settingId.length() > 0) {
            presenter.updateOutpatientClinicInfo(settingId, jsonStr);
        } else {
            presenter.saveOutpatientClinicInfo(jsonStr);
        }
    }

    /**
     * 转换成对应的实体类型
     *
     * @param datas
     * @return
     */
    private List<OutpatientHospitalEntity> convertToHospitalEntities(List<OutpatientInfoEntity> datas) {
        // Flattens the hospitals into one record per filled timetable cell, copying the hospital's
        // name, id, booking limit and remark into each record.
        List<OutpatientHospitalEntity> hospitalEntityList = new ArrayList<>();
        if (datas != null) {
            for (int outerIndex = 0; outerIndex < datas.size(); outerIndex++) {
                List<OutpatientTimeEntity> timeList = datas.get(outerIndex).getOutpatientTimeList();
                for (int innerIndex = 0; innerIndex < timeList.size(); innerIndex++) {
                    // Header cells have cellType 1 or 2 and are skipped; a data cell counts only
                    // once an outpatient type is set, so empty slots produce no record.
                    if (timeList.get(innerIndex).getCellType() == 0 && timeList.get(innerIndex).getOutpatientType() != null) {
                        OutpatientHospitalEntity hospitalEntity = new OutpatientHospitalEntity();
                        hospitalEntity.setHospital(datas.get(outerIndex).getHospital());
                        hospitalEntity.setHospitalId(datas.get(outerIndex).getHospitalId());
                        hospitalEntity.setBookNum(datas.get(outerIndex).getReservationUpperLimit());
                        hospitalEntity.setRemark(datas.get(outerIndex).getRemark());
                        hospitalEntity.setId(timeList.get(innerIndex).getId());
                        hospitalEntity.setClinicType(timeList.get(innerIndex).getOutpatientType());
                        // Clinic types 1, 2 and 3 take the general, expert and special cost; any
                        // other type leaves costStandard unset.
                        if ("1".equals(timeList.get(innerIndex).getOutpatientType())) {
                            //普通门诊费用
                            String cost = datas.get(outerIndex).getGeneralOutpatientCost();
                            //对费用进行判定，用0代替免费
                            if (getResources().getString(R.string.myself_free).equals(cost) || cost == null) {
                                // Reached when the cost is null or equals the localized free text,
                                // which is sent as "0"; e.g. an expert cell with cost "50" sends
                                // "50".
                                hospitalEntity.setCoststandard("0");
                            } else {
                                hospitalEntity.setCoststandard(datas.get(outerIndex).getGeneralOutpatientCost());
                            }
                        } else if ("2".equals(timeList.get(innerIndex).getOutpatientType())) {
                            //专家门诊费用
                            String cost = datas.get(outerIndex).getExpertOutpatientCost();
                            //对费用进行判定，用0代替免费
                            if (getResources().getString(R.string.myself_free).equals(cost) || cost == null) {
                                hospitalEntity.setCoststandard("0");
                            } else {
                                hospitalEntity.setCoststandard(cost);
                            }
                        } else if ("3".equals(timeList.get(innerIndex).getOutpatientType())) {
                            //特需门诊
                            String cost = datas.get(outerIndex).getSpecialOutpatientCost();
                            //对费用进行判定，用0代替免费
                            if (getResources().getString(R.string.myself_free).equals(cost) || cost == null) {
                                hospitalEntity.setCoststandard("0");
                            } else {
                                hospitalEntity.setCoststandard(cost);
                            }
                        }
                        // Week and half-day become dateType and timeType, e.g. the Monday
                        // afternoon cell at index 17 yields dateType "1" and timeType "2".
                        hospitalEntity.setDateType(timeList.get(innerIndex).getWeek());
                        hospitalEntity.setTimeType(timeList.get(innerIndex).getHalfDay());
                        hospitalEntityList.add(hospitalEntity);
                    }
                }
            }

        }
        return hospitalEntityList;
    }


    /**
     * 将实体类转换成Json格式
     *
     * @param list
     * @return
     * @throws JSONException
     */
    public static String toJson(List<OutpatientHospitalEntity> list) throws JSONException {

        // A null list yields an empty string, while an empty list yields "[]".
        if (list == null) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            OutpatientHospitalEntity structEntity = list.get(i);
            // Builds one object per record with nine keys; in org.json, putting a null value
            // removes that key.
            JSONObject dataobj = new JSONObject();
            dataobj.put("id", structEntity.getId());
            dataobj.put("hospitalId", structEntity.getHospitalId());
            dataobj.put("hospital", structEntity.getHospital());
            dataobj.put("dateType", structEntity.getDateType());
            dataobj.put("timeType", structEntity.getTimeType());
            dataobj.put("clinicType", structEntity.getClinicType());
            dataobj.put("costStandard", structEntity.getCoststandard());
            dataobj.put("bookNum", structEntity.getBookNum());
            dataobj.put("remark", structEntity.getRemark());
            array.put(dataobj);
        }
        return array.toString();
    }

    @Override
    public void onBackward(View view) {
        // Leaving through the action bar saves instead of closing directly.
        saveOutpatientSetting();
    }

    @Override
    public void onBackPressed() {
        // Pressing back also saves; super is not called, so the activity remains open until
        // complete finishes it.
        saveOutpatientSetting();
    }
}
