/*
 * Lets the user pick surgeries grouped by specialty, starting from any earlier picks passed in as
 * the "surgeryList" extra. onInitView builds the views, the load/retry manager, the specialty
 * adapter and its click handler. onInitData then calls loadMajors; its success joins the specialty
 * ids, fills the adapter and calls loadSurgeries, whose success runs bindSurgeries to hang groups
 * under each specialty, tick the earlier picks and show the content. setSaveEnabled drives the
 * save button and the hasSelection flag that onForward checks. submitSelection then posts the
 * changes and returns the picked names as the "CONTENT" extra.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.JsonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryCallback;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSurgeryActivity extends BaseActivity {

    /**
     * The container that loadManager wraps to swap between the loading, empty, error and content
     * views.
     */
    private LinearLayout rootView;

    private RecyclerViewFinal recyclerView;
    protected LoadAndRetryManager loadManager;
    private SelectSurgeryModel model;

    /**
     * Specialties from the first request; bindSurgeries gives each one its surgeryList, and
     * submitSelection later reads those lists.
     */
    private ArrayList<SurgeryLeftEntity.DataListBean> majorList;
    /**
     * Comma-joined specialty ids sent with the surgery request, for example "3,7"; it stays null
     * if no specialty ever arrives.
     */
    private String specialtyIds;
    private SelectSurgeryAdapter adapter;
    /**
     * Snapshot of the adapter's full group list, taken again on every child click.
     */
    private List<SurgeryTwoEntity.DataListBean> checkedSurgeries;
    /**
     * Earlier picks, one record per specialty; they tick options in bindSurgeries and feed the
     * delete list in submitSelection.
     */
    private ArrayList<CustomerInfoEntity.DataListBean.SurgeryBean> selectedSurgeries = new ArrayList<>();
    /**
     * Mirrors the last value given to setSaveEnabled, so onForward submits only while the button
     * shows as enabled.
     */
    private boolean hasSelection;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_auth_surgery_base;
    }

    @Override
    protected void onInitView() {
        recyclerView = findViewById(R.id.rv_surgery);
        rootView = findViewById(R.id.ll_root_view);
        model = new SelectSurgeryModel();
        setTitleResId(R.string.case_detail_select_surgery_base_feature);
        // Starts disabled; updateSaveState below enables it if the intent already carries picks.
        setSaveEnabled(false);
        selectedSurgeries = getIntent().getParcelableArrayListExtra("surgeryList");
        // A missing extra becomes an empty list so the later loops can iterate without null
        // checks.
        if (selectedSurgeries == null) selectedSurgeries = new ArrayList<>();
        updateSaveState();

        // The empty view falls back to base_empty whenever getEmptyLayoutId returns 0, and tapping
        // the retry view restarts the whole load from loadMajors.
        loadManager = LoadAndRetryManager.create(rootView, new LoadAndRetryCallback() {
            @Override
            public int getEmptyLayoutId() {
                int layoutId = SelectSurgeryActivity.this.getEmptyLayoutId();
                return layoutId == 0 ? R.layout.base_empty : layoutId;
            }

            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMajors();
                    }
                });
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectSurgeryAdapter(this, R.layout.item_select_surgery_base);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new SelectSurgeryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Counts picked operations in every group, skipping the synthetic "all" entries
                // SelectSurgeryAdapter inserts; for example, a group of "all" plus two ticked
                // operations counts 2. Save is enabled only when the count is above 0.
                checkedSurgeries = adapter.getSurgeries();
                int count = 0;
                for (SurgeryTwoEntity.DataListBean dataListBean : checkedSurgeries) {
                    List<SurgeryTwoEntity.ThreeEntity> children = dataListBean.getChildren();
                    for (SurgeryTwoEntity.ThreeEntity three : children) {
                        if (three.isSelected() && !three.getOperationName().equals(getString(R.string.all_base_feature))) {
                            count++;
                        }
                    }
                }
                if (count == 0) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }
            }
        });
    }

    /**
     * Used only at start-up; after that, the save state follows the child clicks.
     */
    private void updateSaveState() {
        if (selectedSurgeries != null && selectedSurgeries.size() > 0) {
            setSaveEnabled(true);
        } else {
            setSaveEnabled(false);
        }
    }

    /**
     * Always returns 0, so the callback above always uses R.layout.base_empty.
     */
    private int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected void onInitData() {
        loadMajors();
    }

    private void loadMajors() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("isValid", "1");
        params.put("pageSize", 20);
        params.put("pageIndex", pageNum);
        // On success, the order matters: specialtyIds must be built before loadSurgeries sends it,
        // and the adapter gets its rows before the groups arrive.
        model.getMajorList(params, new SelectSurgeryModel.GetMajorListCallback() {
            @Override
            public void onStart() {
                loadManager.showLoading();
            }

            @Override
            public void onSuccess(ArrayList<SurgeryLeftEntity.DataListBean> discoverPost) {
                majorList = discoverPost;
                buildSpecialtyIds();
                adapter.setDatas(majorList);
                loadSurgeries();
            }

            @Override
            public void onFailure(int errorCode) {
                // Error code 0 means the server had nothing to return, so the empty view is shown
                // instead of the retry view.
                if (errorCode == 0x00) {
                    loadManager.showEmpty("--- 暂无数据 ---");
                } else {
                    loadManager.showError();
                }
            }
        });
    }

    /**
     * Joins the ids and then drops the trailing comma; ids 3 and 7 give "3,7," and then "3,7".
     * With no specialties, the old value is kept.
     */
    private void buildSpecialtyIds() {
        StringBuilder ids = new StringBuilder();
        for (SurgeryLeftEntity.DataListBean dataBean : majorList) {
            ids.append(dataBean.getSpecialtyId()).append(",");
        }
        if (ids.toString().length() > 0) {
            specialtyIds = ids.toString().substring(0, ids.toString().length() - 1);
        }
    }


    public void loadSurgeries() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("specialtyIdList", specialtyIds);
        params.put("isValid", "1");
        // A page size of 10000 asks for every operation of these specialties in one page.
        params.put("pageSize", 10000);
        params.put("pageIndex", pageNum);
        // onStart does nothing, so the loading view from loadMajors stays up until bindSurgeries
        // calls showContent.
        model.getSurgeryList("comm/data/specialty/operation/v1/getMapList", params, new SelectSurgeryModel.GetSurgeryListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ArrayList<SurgeryTwoEntity.DataListBean> discoverPost) {
                bindSurgeries(discoverPost);
            }

            @Override
            public void onFailure(int errorCode) {
                if (errorCode == 0x00) {
                    loadManager.showEmpty("--- 暂无数据 ---");
                } else {
                    loadManager.showError();
                }
            }
        });
    }

    /**
     * For each specialty, collects the groups whose majorId equals its specialtyId. Within the
     * same pass, it copies each matching earlier record's id onto the group and the specialty, and
     * ticks the operations named in that record. The pick pass runs for every group on each turn
     * of the outer loop.
     */
    private void bindSurgeries(ArrayList<SurgeryTwoEntity.DataListBean> discoverPost) {
        for (SurgeryLeftEntity.DataListBean dataBeanOne : majorList) {
            ArrayList<SurgeryTwoEntity.DataListBean> surgeryList = new ArrayList<>();
            for (SurgeryTwoEntity.DataListBean datalistBeanTwo : discoverPost) {
                if (dataBeanOne.getSpecialtyId().equals(datalistBeanTwo.getMajorId())) {
                    surgeryList.add(datalistBeanTwo);
                }
                if (selectedSurgeries != null && selectedSurgeries.size() > 0) {
                    for (CustomerInfoEntity.DataListBean.SurgeryBean surgery : selectedSurgeries) {
                        if (surgery.getSpecialtyId().equals(datalistBeanTwo.getMajorId())) {
                            datalistBeanTwo.setMajorKey(surgery.getId());
                            dataBeanOne.setId(surgery.getId());
                        }
                        List<SurgeryTwoEntity.ThreeEntity> surgerys = datalistBeanTwo.getChildren();
                        for (SurgeryTwoEntity.ThreeEntity value : surgerys) {
                            // Both sides are wrapped in commas so that only whole ids match. For
                            // example, "12,5" becomes ",12,5,", where ",5," is found but ",1," is
                            // not.
                            if (datalistBeanTwo.getMajorId().equals(surgery.getSpecialtyId()) && ("," + surgery.getOperationIdList() + ",").contains("," + value.getOperationId() + ",")) {
                                value.setSelected(true);
                                value.setId(surgery.getId());
                                value.setMajorId(dataBeanOne.getSpecialtyId());
                            }
                        }
                    }
                }
            }
            // Set even when empty, because SelectSurgeryAdapter and submitSelection iterate this
            // list.
            dataBeanOne.setSurgeryList(surgeryList);
        }
        // The adapter keeps the flat list for the click handler's count and rebinds its rows.
        adapter.setSurgeries(discoverPost);
        loadManager.showContent();
    }


    @Override
    public void onForward(View view) {
        // Needs at least one picked operation and a loaded specialty list, since submitSelection
        // walks majorList.
        if (hasSelection && majorList != null) {
            submitSelection();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackward(View backwardView) {
        super.onBackward(backwardView);
    }

    /**
     * Builds one payload map per specialty that has picks, with specialtyId, operationIdList and
     * operationNameList. The map's "id" comes from the majorKey of the first group with a pick.
     * Specialties without picks are left out of the payload. Earlier records for those specialties
     * go into delSpecialtyIdList. Names from all specialties are joined for the result.
     */
    private void submitSelection() {
        StringBuffer names;
        Map<String, Object> params = RequestParams.buildCommonParams();
        List<Map<String, Object>> putDatas = new ArrayList<>();
        StringBuffer delId = new StringBuffer();
        StringBuffer delIds = new StringBuffer();
        names = new StringBuffer();
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < majorList.size(); i++) {
            delIds = new StringBuffer();
            HashMap<String, Object> put = new HashMap<>();
            StringBuffer id = new StringBuffer();
            StringBuffer name = new StringBuffer();
            ArrayList<SurgeryTwoEntity.DataListBean> surgeryList = majorList.get(i).getSurgeryList();
            put.put("specialtyId", majorList.get(i).getSpecialtyId());
            for (SurgeryTwoEntity.DataListBean dataBean : surgeryList) {
                List<SurgeryTwoEntity.ThreeEntity> surgerys = dataBean.getChildren();
                for (SurgeryTwoEntity.ThreeEntity threeEntity : surgerys) {
                    if (threeEntity.isSelected() && !threeEntity.getOperationName().equals(getString(R.string.all_base_feature))) {
                        id.append(threeEntity.getOperationId() + ",");
                        name.append(threeEntity.getOperationName() + ",");
                        names.append(threeEntity.getOperationName() + ",");
                        if (!put.containsKey("id")) {
                            put.put("id", dataBean.getMajorKey());
                        }
                    }
                }
            }
            // Trims the trailing comma, for example "4,9," to "4,9". Only specialties with at
            // least one pick reach the payload and delId.
            if (id.length() > 0) {
                put.put("operationIdList", id.toString().substring(0, id.length() - 1));
                put.put("operationNameList", name.toString().substring(0, name.length() - 1));
                putDatas.add(put);
                delId.append(majorList.get(i).getSpecialtyId() + ",");
            }

        }
        // delId keeps the specialties that still have picks; each earlier record whose specialty
        // is not among them has its record id queued for deletion. For example, with delId "3,7,"
        // a record for specialty 5 is queued. This runs only when at least one specialty still has
        // picks.
        if (delId.length() > 0) {
            if (selectedSurgeries != null) {
                for (CustomerInfoEntity.DataListBean.SurgeryBean surgery : selectedSurgeries) {
                    if (!("," + delId.toString()).contains("," + surgery.getSpecialtyId() + ",")) {
                        delIds.append(surgery.getId() + ",");
                    }
                }
            }
        }
        if (delIds.length() > 0) {
            params.put("delSpecialtyIdList", delIds.substring(0, delIds.length() - 1));
        }

        // The payload list is sent as a JSON array, together with the current user's id as
        // customerId.
        params.put("specialtyList", JsonUtil.toJson(putDatas));
        params.put("customerId", new AbstractUserControl().getUserId());
        model.updateBaseInfo(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                Intent backSurgery = new Intent();
                // Returns the comma-joined names of every picked operation, or "" if none remain.
                backSurgery.putExtra("CONTENT", names.length() > 0 ? names.substring(0, names.length() - 1) : "");
                setResult(RESULT_OK, backSurgery);
                finish();
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
                // Any failure shows the network toast and keeps the screen open with the picks
                // intact.
                ToastUtils.showToast(R.string.no_network_base_feature);
            }
        });
    }

    /**
     * Chooses the save control's look per site: two sites use image drawables and the other two
     * use coloured "save" text. The disabled state uses the shared grey drawable or grey text. The
     * chosen flag is then recorded in hasSelection.
     */
    private void setSaveEnabled(final boolean saveEnabled) {
        SiteUtil.dispatchBySite(new SiteUtil.Matcher<Void>() {
            @Override
            public Void matchAllinSite() {
                if (saveEnabled) {
                    setRightButton(R.drawable.save_act_allin, "");
                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void matchMedSite() {
                if (saveEnabled) {
                    setRightButton(R.drawable.save_act_medplus, "");
                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void matchYdSite() {
                if (saveEnabled) {
                    setRightText(R.string.save, SiteResources.getTextColorAlt(), true);
                } else {
                    setRightText(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }

            @Override
            public Void matchTocSite() {
                if (saveEnabled) {
                    setRightText(R.string.save, SiteResources.getTextColorAlt(), true);
                } else {
                    setRightText(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }
        });
        hasSelection = saveEnabled;
    }

    @Override
    protected void onDestroy() {
        // Releases the model's subscriptions before the activity itself is torn down.
        model.unsubscribeAll();
        super.onDestroy();
    }

}
