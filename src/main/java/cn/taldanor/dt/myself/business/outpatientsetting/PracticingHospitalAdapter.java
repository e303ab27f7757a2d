/*
 * Binds each practicing-hospital row of an outpatient settings list: hospital name and remark, an
 * eight-column grid of outpatient time cells, up to two stop-treatment notices, and illness
 * condition tags. Tapping an editable time cell opens a picker, and the chosen name is written
 * back into that cell's entity as a type code before the row is rebound. Three row areas open
 * other screens, passing the row's data and the settingId given through setSettingId. The
 * type-name list built in the constructor is shared by the picker and the code mapping: its index
 * order matches the codes 0 to 3.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.OutpatientInfoEntity;
import cn.taldanor.dt.myself.business.entity.OutpatientTimeEntity;
import cn.taldanor.dt.myself.business.entity.ReservationSettingEntity;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.pickerview.AllinOptionsPickerView;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * The navigation methods cast context to Activity, so the adapter must be built with an Activity
 * context or those clicks throw ClassCastException.
 */
public class PracticingHospitalAdapter extends CommonAdapter<OutpatientInfoEntity> {
    private Context context;
    /**
     * Picker options in a fixed order, where each name's index equals the code
     * selectOutpatientType stores for it; for example, index 2 (expert) becomes "2".
     */
    ArrayList<String> outpatientTypeNames = new ArrayList<>();
    /**
     * Stays null until setSettingId is called, and is read only when the remark or
     * reservation-conditions screen is opened.
     */
    private String settingId;

    public PracticingHospitalAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;

        // Runs after context is assigned because it reads string resources through it.
        initOutpatientTypeNames();

    }

    private void initOutpatientTypeNames() {
        outpatientTypeNames.add(context.getResources().getString(R.string.none));
        outpatientTypeNames.add(context.getResources().getString(R.string.myself_general_outpatient));
        outpatientTypeNames.add(context.getResources().getString(R.string.myself_expert_outpatient));
        outpatientTypeNames.add(context.getResources().getString(R.string.myself_special_needs_outpatient));
    }

    @Override
    public void convert(final CommonViewHolder holder, final OutpatientInfoEntity item, final int position) {
        AutoUtils.autoSize(holder.getConvertView());

        final RecyclerViewWidget recyclerViewWidget = (RecyclerViewWidget) holder.getView(R.id.rv_table);
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.taglayout_condition);
        // A new layout manager and a new time adapter are made on every bind, so a recycled row
        // view never shows the previous item's cells.
        recyclerViewWidget.setLayoutManager(new GridLayoutManager(context, 8));
        holder.setText(R.id.tv_hospital_name, item.getHospital());
        final OutpatientTimeAdapter outpatientTimeAdapter = new OutpatientTimeAdapter(context, R.layout.myself_iitem_outpatient_time);
        recyclerViewWidget.setAdapter(outpatientTimeAdapter);

        holder.setText(R.id.tv_remark, item.getRemark());

        recyclerViewWidget.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position1) {
                // position1 is the cell index inside the grid, while the enclosing position is the
                // row in this list; cells whose cellType is 1 or 2 open no picker.
                if (item.getOutpatientTimeList() != null && item.getOutpatientTimeList().size() > 0) {
                    if (item.getOutpatientTimeList().get(position1) != null) {
                        if (item.getOutpatientTimeList().get(position1)
                                .getCellType() != 1 && item.getOutpatientTimeList()
                                .get(position1).getCellType() != 2) {

                            // Arguments go as (cell index, cell entity, row position, row item),
                            // matching the parameter order of showOutpatientTypeWindow.
                            showOutpatientTypeWindow(position1, item.getOutpatientTimeList().get(position1), position, item);
                        }
                    }
                }
            }
        });
        // A null list and an empty list both show only the no-stop notice.
        if (item.getFirstTwoStopTreatmentList() != null) {
            if (item.getFirstTwoStopTreatmentList().size() == 0) {
                holder.setVisible(R.id.tv_no_stop_notice, true);
                holder.setVisible(R.id.ll_first_stop, false);
                holder.setVisible(R.id.ll_second_stop, false);
            }
            // This branch hides the second block and the size >= 2 branch below re-shows it, so
            // one entry shows one block and two or more entries show two; entries after the second
            // are never displayed.
            if (item.getFirstTwoStopTreatmentList().size() >= 1) {
                holder.setVisible(R.id.tv_no_stop_notice, false);
                holder.setVisible(R.id.ll_first_stop, true);
                holder.setVisible(R.id.ll_second_stop, false);
                // Both ends are formatted to a day and parsed back to millis, so times on the same
                // day compare equal and only the start date is shown; a start and end on different
                // days produce "start-end".
                if (com.daldaro.commlibrary.DateUtils.parseToMillis(DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                        .get(0)
                        .getStartTime(), "yyyy-MM-dd"), "yyyy-MM-dd") == com.daldaro.commlibrary.DateUtils
                        .parseToMillis(DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                                .get(0)
                                .getEndTime(), "yyyy-MM-dd"), "yyyy-MM-dd")) {

                    holder.setText(R.id.tv_first_stop_date, DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                            .get(0)
                            .getStartTime(), "yyyy年MM月dd日"));
                } else {
                    holder.setText(R.id.tv_first_stop_date, DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                            .get(0)
                            .getStartTime(), "yyyy年MM月dd日") + "-" + DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                            .get(0)
                            .getEndTime(), "yyyy年MM月dd日"));

                }
            }
            // Same single-day or range rule as the first entry, applied to the second.
            if (item.getFirstTwoStopTreatmentList().size() >= 2) {
                holder.setVisible(R.id.tv_no_stop_notice, false);
                holder.setVisible(R.id.ll_second_stop, true);
                if (com.daldaro.commlibrary.DateUtils.parseToMillis(DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                        .get(1)
                        .getStartTime(), "yyyy-MM-dd"), "yyyy-MM-dd") == com.daldaro.commlibrary.DateUtils
                        .parseToMillis(DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                                .get(1)
                                .getEndTime(), "yyyy-MM-dd"), "yyyy-MM-dd")) {

                    holder.setText(R.id.tv_second_stop_date, DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                            .get(1)
                            .getStartTime(), "yyyy年MM月dd日"));
                } else {

                    holder.setText(R.id.tv_second_stop_date, DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                            .get(1)
                            .getStartTime(), "yyyy年MM月dd日") + "-" + DateUtils.formatDate(item.getFirstTwoStopTreatmentList()
                            .get(1)
                            .getEndTime(), "yyyy年MM月dd日"));

                }
            }
        } else {
            holder.setVisible(R.id.tv_no_stop_notice, true);
            holder.setVisible(R.id.ll_first_stop, false);
            holder.setVisible(R.id.ll_second_stop, false);
        }

        // The size check never excludes a list, so any non-null list, even an empty one, replaces
        // the tag adapter.
        if (item.getIllList() != null && item.getIllList().size() >= 0) {
            setupIllnessTags(tagFlowLayout, item.getIllList());
        }
        // Free-text conditions are shown when valid; otherwise the field is hidden only if the
        // illness list is non-null, leaving a recycled view's visibility untouched when it is
        // null.
        if (StringUtils.isValidString(item.getDiseaseOtherInfo())) {
            holder.setVisible(R.id.et_other_info, true);
            holder.setText(R.id.et_other_info, item.getDiseaseOtherInfo());
        } else if (item.getIllList() != null && item.getIllList().size() >= 0) {
            holder.setVisible(R.id.et_other_info, false);
        }
        // Each listener captures the item and position of this bind, and is replaced when the view
        // is bound again.
        holder.setOnClickListener(R.id.rl_reservation_upper_limit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                outpatientReservationUpperLimit(item);
            }
        });
        holder.setOnClickListener(R.id.rl_patient_remark, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                patientRemark(item, position);
            }
        });
        holder.setOnClickListener(R.id.rl_patient_stop, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopManagement(position);
            }
        });
        // Cell data is set last, after the grid already has its adapter and click listener.
        outpatientTimeAdapter.setDatas(item.getOutpatientTimeList());
    }

    /**
     * 停诊管理
     */
    @ClickTrack(actionId = "24", desc = "出诊信息 - 查看停诊公告", triggerType = Event.CLICK)
    public void stopManagement(int position) {

        // Each navigation uses its own request code: 10001 for conditions, 10002 for the remark,
        // 10003 for stop treatment.
        ActivityRouter.openStopTreatment((Activity) context, 10003, position);
    }

    /**
     * 患者来院指引
     */
    @ClickTrack(actionId = "22", desc = "出诊信息 -出诊信息 - 患者来院指引", triggerType = Event.CLICK)
    public void patientRemark(OutpatientInfoEntity item, int position) {
        // The current remark is passed along so the remark screen opens with the existing text.
        String remark = item.getRemark();
        ActivityRouter.openPatientRemark((Activity) context, 10002, position, remark, settingId, item.getHospitalId(), item.getHospital());
    }

    /**
     * 门诊设置-编辑-门诊疾病要求
     */
    @ClickTrack(actionId = "17", desc = "出诊信息 -门诊疾病要求-编辑", triggerType = Event.CLICK)
    public void outpatientReservationUpperLimit(OutpatientInfoEntity item) {

        Bundle bundle = new Bundle();
        // The illness list goes in as-is, so a null list is stored as null under "illList".
        bundle.putParcelableArrayList("illList", item.getIllList());
        // The conditions screen receives an empty fromTag from this entry point.
        bundle.putString("fromTag", "");
        bundle.putString("other_conditions", item.getDiseaseOtherInfo());
        bundle.putString("settingId", settingId);
        ActivityRouter.openReservationConditions((Activity) context, bundle, 10001);
    }


    /**
     * @param position  哪一列
     * @param bean      点击item哪一天
     */
    @ClickTrack(actionId = "31", desc = "出诊信息 -出诊时间选择", triggerType = Event.CLICK)
    public void showOutpatientTypeWindow(final int position, final OutpatientTimeEntity bean, final int position1, final OutpatientInfoEntity item) {
        // Keeps a reference to the adapter for use inside the anonymous listener, where this
        // refers to the listener.
        final PracticingHospitalAdapter adapter = this;
        AllinOptionsPickerView pvOptions = new AllinOptionsPickerView.Builder(context, new AllinOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index into outpatientTypeNames, the same list given to the picker
                // below, so it is always in range.
                String value = outpatientTypeNames.get(options1);
                // Mutates the OutpatientTimeEntity held in the row item's list, so the change
                // lives in the data the adapters share.
                adapter.selectOutpatientType(bean, value);
                // position1 here is the row position; rebinding the row builds a new time adapter
                // from the updated list, which is how the cell shows its new type.
                notifyItemChanged(position1);
            }
        }).setButtonTextSize(15).setContentTextColor(Color.parseColor("#555555")).setContentTextSize(20).setTitleSize(16).setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#5F7AC0")).setCancelColor(Color.parseColor("#909090"))
                .setTitleBgColor(Color.parseColor("#ffffff")).setTitleColor(Color.parseColor("#333333"))
                .setDividerColor(Color.parseColor("#E8E8E8")).build();

        pvOptions.setPicker(outpatientTypeNames);

        // The picker always opens on the first entry, "none", whatever type the cell currently
        // has.
        pvOptions.setSelectOptions(0);
        pvOptions.show();

    }

    /**
     * 出诊类型选择事件
     */
    @ClickTrack(actionId = "15", desc = "出诊时间与类型选择 -  确定", triggerType = Event.CLICK)
    public void selectOutpatientType(OutpatientTimeEntity bean, String outpatientType) {
        // Matching is by the localized display text from outpatientTypeNames; a string matching
        // none of the four names leaves the entity's type unchanged.
        if ((context.getResources()
                .getString(R.string.myself_general_outpatient)).equals(outpatientType)) {
            bean.setOutpatientType("1");
        } else if ((context.getResources()
                .getString(R.string.myself_expert_outpatient)).equals(outpatientType)) {
            bean.setOutpatientType("2");
        } else if ((context.getResources()
                .getString(R.string.myself_special_needs_outpatient)).equals(outpatientType)) {
            bean.setOutpatientType("3");
        } else if ((context.getResources()
                .getString(R.string.none)).equals(outpatientType)) {
            bean.setOutpatientType("0");

        }

    }

    private void setupIllnessTags(final TagFlowLayout illnessTagFlowLayout, ArrayList<ReservationSettingEntity.DataListBean.IllnessListBean> scheduleList) {
        // Builds one TextView per illness, inflated without attaching so TagFlowLayout can place
        // it.
        TagAdapter illnessTagAdapter = new TagAdapter<ReservationSettingEntity.DataListBean.IllnessListBean>(scheduleList) {
            @Override
            public View getView(FlowLayout parent, int position, ReservationSettingEntity.DataListBean.IllnessListBean value) {
                final TextView illnessTagView = (TextView) LayoutInflater.from(context).inflate(R.layout.myself_tag_disease_condition, illnessTagFlowLayout, false);
                illnessTagView.setTextSize(14f);
                illnessTagView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                String illnessName = value.getIllnessName();
                // Truncation happens before newlines and spaces are stripped, so a shortened name
                // can end up under eight visible characters plus the ellipsis.
                if (illnessName.length() > 8) {
                    illnessName = value.getIllnessName().substring(0, 8) + "...";
                }
                // Names that are empty are hidden with GONE instead of producing an empty tag.
                if (!"".equals(illnessName) && illnessName.length() > 0) {
                    illnessTagView.setVisibility(View.VISIBLE);
                    illnessName = illnessName.replaceAll("\n", "");
                    illnessName = illnessName.replaceAll(" ", "");
                    illnessTagView.setText(illnessName);

                } else {
                    illnessTagView.setVisibility(View.GONE);
                }
                return illnessTagView;
            }
        };
        // Setting a new adapter replaces any tags left from a previous bind of this view.
        illnessTagFlowLayout.setAdapter(illnessTagAdapter);
    }



    /**
     * Call this before any row is clicked, since two navigation targets read settingId at click
     * time.
     */
    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    // Static bodies that the hand-woven closures of this class call.
    static void navigateToIllnessSelection(PracticingHospitalAdapter target, OutpatientInfoEntity item, org.aspectj.lang.JoinPoint joinPoint) {
        target.outpatientReservationUpperLimit(item);
    }
    static void navigateToStopManagement(PracticingHospitalAdapter target, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.stopManagement(position);
    }
    static void navigateToPatientRemark(PracticingHospitalAdapter target, OutpatientInfoEntity item, int position, org.aspectj.lang.JoinPoint joinPoint) {
        target.patientRemark(item, position);
    }
    static void showOutpatientTypePicker(PracticingHospitalAdapter target, int position, OutpatientTimeEntity bean, int position1, OutpatientInfoEntity item, org.aspectj.lang.JoinPoint joinPoint) {
        target.showOutpatientTypeWindow(position, bean, position1, item);
    }
    static void applyOutpatientType(PracticingHospitalAdapter target, OutpatientTimeEntity bean, String outpatientType, org.aspectj.lang.JoinPoint joinPoint) {
        target.selectOutpatientType(bean, outpatientType);
    }
}
