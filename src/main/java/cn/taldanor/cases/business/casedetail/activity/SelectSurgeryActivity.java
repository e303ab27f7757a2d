/*
 * Lets the user pick a surgery from a three-level list. The left list shows first-level items
 * loaded through the presenter, and tapping one loads its second level on demand and redraws that
 * row. Choosing a second-level entry fills the right list with its children. Picking a third-level
 * item does one of two things. With a caseId, it sends a case update through the presenter and
 * finishes with result code 100 on success. Without one, it returns the chosen operation, plus the
 * major when set, to the caller with the same code.
 */
package cn.taldanor.cases.business.casedetail.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.taldanor.cases.R;
import cn.taldanor.cases.R2;
import cn.taldanor.cases.business.casedetail.adapter.SurgeryLeftAdapter;
import cn.taldanor.cases.business.casedetail.adapter.SurgeryThreeAdapter;
import cn.taldanor.cases.business.casedetail.contract.SelectSurgeryContract;
import cn.taldanor.cases.business.casedetail.listener.SurgerySelectListener;
import cn.taldanor.cases.business.casedetail.presenter.SelectSurgeryPresenter;
import cn.taldanor.cases.business.entity.SurgeryLeftEntity;
import cn.taldanor.cases.business.entity.SurgeryTwoEntity;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.utils.GsonUtils;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/case/SelectSurgeryActivity")
public class SelectSurgeryActivity extends AbstractMvpBaseActivity<SelectSurgeryContract.View, SelectSurgeryPresenter> implements SelectSurgeryContract.View, SurgerySelectListener {
    @BindView(R2.id.double_left)
    RecyclerViewWidget mDoubleLeft;
    @BindView(R2.id.double_right)
    RecyclerViewWidget mDoubleRight;
    @BindView(R2.id.ll_select_surgery_all)
    LinearLayout llAll;
    private SurgeryLeftAdapter leftAdapter;
    private SurgeryThreeAdapter rightAdapter;
    /**
     * Set through setMajor; if it is still null when an item is picked, no major fields go into
     * the request or the result.
     */
    public SurgeryLeftEntity.DataListBean selectedMajor;
    /**
     * Whether this is a valid string decides the path in selectThree: update an existing case, or
     * return the choice to the caller.
     */
    private String caseId;
    private String patientId;
    protected LoadingAndRetryManager loadAndRetry;

    @Override
    protected int getLayoutResource() {
        return R.layout.cases_activity_select_surgery;
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.cases_detail_select_surgery);
        Intent intent = getIntent();
        if (intent != null) {
            caseId = intent.getStringExtra("caseId");
            patientId = intent.getStringExtra("patientId");
        }

        LinearLayoutManager leftManager = new LinearLayoutManager(this);
        LinearLayoutManager rightManager = new LinearLayoutManager(this);

        mDoubleLeft.setLayoutManager(leftManager);
        leftManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftAdapter = new SurgeryLeftAdapter(this, R.layout.cases_item_select_surgery_one);
        leftAdapter.setListener(this);
        mDoubleLeft.setAdapter(leftAdapter);

        mDoubleRight.setLayoutManager(rightManager);
        leftManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightAdapter = new SurgeryThreeAdapter(this, R.layout.cases_item_select_surgery_three);
        rightAdapter.setListener(this);
        mDoubleRight.setAdapter(rightAdapter);

        loadAndRetry = LoadingAndRetryManager.create(llAll, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Retry reruns the whole first-level load, network check included.
                        onInitData();
                    }
                });
            }

        });

    }

    public void setMajor(SurgeryLeftEntity.DataListBean entity) {
        selectedMajor = entity;
    }

    @Override
    protected void onInitData() {
        if (isNetworkConnected()) {
            loadAndRetry.showLoading();
            mPresenter.getOneLevelList();
        } else {
            loadAndRetry.showRetry();
        }

    }

    @Override
    public void failed(int errorCode) {

    }

    @Override
    public void oneLevelListSuccess(List<SurgeryLeftEntity.DataListBean> list) {
        leftAdapter.setDatas(list);
        loadAndRetry.showContent();
    }

    @Override
    public void twoLevelListSuccess(SurgeryLeftEntity.DataListBean item, int position) {
        // Only the tapped row is redrawn, using the position passed through getTwoLevelList.
        leftAdapter.notifyItemChanged(position);
    }

    @Override
    public void selectOne(int position, SurgeryLeftEntity.DataListBean dataListBean) {
        // A null second-level list means it has not been fetched, so the presenter loads it. Once
        // a list is present, taps only redraw the row, and an empty list counts as fetched.
        if (dataListBean.getTwoList() == null) {
            mPresenter.getTwoLevelList(dataListBean.getOperationId(), dataListBean, position);
        } else {
            leftAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void selectTwo(int position, SurgeryTwoEntity.DataListBean dataListBean) {
        // Replaces the right list with this entry's children, replacing any earlier contents.
        rightAdapter.setDatas(dataListBean.getChildren());
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectThree(int position, SurgeryTwoEntity.ThreeEntity dataListBean) {
        if (dataListBean != null) {
            if (StringUtils.isValidString(caseId)) {
                // The request body holds updateType "1", the case and patient ids, the current
                // user's id, and operationList, which carries a single operation entry.
                HashMap<String, Object> hashMap = RequestParams.buildParams();

                hashMap.put("updateType", "1");
                hashMap.put("caseId", caseId);
                hashMap.put("patientId", patientId);
                hashMap.put("customerId", new UserControl().getUserId());

                ArrayList<HashMap<String, Object>> list = new ArrayList<>();
                // Capacity 4 matches the most keys this entry can hold: the operation id and name
                // plus the major id and name.
                HashMap<String, Object> item = new HashMap<>(4);
                item.put("operationId", dataListBean.getOperationId());
                item.put("operationName", dataListBean.getOperationName());
                if (selectedMajor != null) {
                    item.put("majorId", selectedMajor.getOperationId());
                    item.put("majorName", selectedMajor.getOperationName());
                }
                list.add(item);

                // The list is turned into JSON text, so operationList is sent as a string rather
                // than as a nested structure.
                hashMap.put("operationList", GsonUtils.toJson(list));

                // The operation name goes to the presenter so that updateCaseSuccess can hand it
                // back to the caller.
                mPresenter.updateCase(hashMap, dataListBean.getOperationName());
            } else {
                // With no case, the choice goes back through the activity result with both the id
                // and the name, plus the major when set.
                Intent intent = new Intent();
                intent.putExtra("operationName", dataListBean.getOperationName());
                intent.putExtra("operationId", dataListBean.getOperationId());
                if (selectedMajor != null) {
                    intent.putExtra("majorName", selectedMajor.getOperationName());
                    intent.putExtra("majorId", selectedMajor.getOperationId());
                }
                // Result code 100 is shared with updateCaseSuccess, so callers can tell the two
                // paths apart only by which extras are present.
                setResult(100, intent);
                finish();
            }

        }
    }

    @Override
    public void updateCaseSuccess(String operation) {
        // Only the operation name is returned here, without the id or major extras of the no-case
        // path.
        Intent intent = new Intent();
        intent.putExtra("operationName", operation);
        setResult(100, intent);
        finish();
    }
}
