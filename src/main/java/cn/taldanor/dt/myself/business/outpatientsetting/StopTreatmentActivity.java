/*
 * Shows the current user's stop-treatment notices, lets the user delete one after confirming, and
 * opens the page that publishes a new one. Each onResume runs requestData, which checks the
 * network and then fetches the whole list through fetchStopList into renderList; pull-to-refresh
 * and the retry view take the same path. A confirmed delete sends an update with isValid "0" and
 * then reloads from page 1. Both back paths go through finishWithResult, which returns up to the
 * first two records and the position received in the starting intent.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.StopTreatmentEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

/**
 * Registered under this router path so other modules can open it by path; it implements the
 * adapter's listener to receive delete taps.
 */
@Route(path = "/myself/StopTreatmentActivity")
public class StopTreatmentActivity extends BaseActivity implements StopManagementAdapter.OnClickListener {


    @BindView(R.id.rv_list)
    RecyclerViewWidget mRvList;
    @BindView(R.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    private StopManagementAdapter adapter;

    /**
     * 显示视图管理器
     */
    protected LoadingAndRetryManager loadManager;

    /**
     * 是否是下拉刷新
     */
    protected boolean isRefresh = true;
    private DialogHelper dialogHelper;
    /**
     * The position the caller passed under the "position" extra, or -1 when absent; it is handed
     * back unchanged in the result.
     */
    private int position;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_stop_treatment;
    }

    @Override
    protected void onInitView() {


        setActionBarTitle(R.string.myself_stop_management);

        position = getIntent().getIntExtra("position", -1);

        dialogHelper = new DialogHelper(this);

        // A pull sets isRefresh so that requestPage resets pageIndex to 1 before fetching; this
        // path skips the network check done in requestData.
        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                requestPage();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);
        // Load-more is off, so the list relies on a single large page rather than paging on
        // scroll.
        mRvList.setHasLoadMore(false);

        adapter = new StopManagementAdapter(this, R.layout.myself_iitem_stop_management);
        mRvList.setAdapter(adapter);

        // The adapter supplies both the divider margins and the divider paint, giving full-width
        // grey dividers between rows.
        mRvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginProvider(adapter)
                .paintProvider(adapter)
                .build());


        adapter.setOnClickListener(this);
        // The manager swaps mRlContent between loading, content, empty, retry and message views.
        // Tapping the retry view runs requestData again.
        loadManager = LoadingAndRetryManager.create(mRlContent, new LoadingAndRetryCallback() {


            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                int layoutId = StopTreatmentActivity.this.getEmptyLayoutId();
                // getEmptyLayoutId below returns 0, so the shared common_base_empty layout is the
                // one used.
                return layoutId == 0 ? R.layout.common_base_empty : layoutId;
            }
        });

        // The loading view stays until a response, an error or the offline check replaces it.
        loadManager.showLoading();
    }


    private int getEmptyLayoutId() {

        return 0;
    }

    /**
     * Holds the last list received from the server; finishWithResult reads it when the page
     * closes.
     */
    public List<StopTreatmentEntity.DataListBean> dataList = new ArrayList<>();
    public ArrayList<StopTreatmentEntity.DataListBean> resultList = new ArrayList<>();

    @Override
    protected void onInitData() {

    }

    /**
     * Reloading in onResume refreshes the list each time the page comes back to the front, such as
     * after publishing a new notice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void requestData() {

        // When offline, no request is made and the empty view replaces the loading view.
        if (NetworkUtil.isNetworkConnected()) {
            requestPage();
        } else {

            if (loadManager != null) {
                loadManager.showEmpty();
            }
        }
    }

    private void requestPage() {

        // With isRefresh true the first page is requested; otherwise pageIndex moves on to the
        // next page.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        fetchStopList();

    }

    /**
     * 停诊列表管理
     */
    private void fetchStopList() {

        try {
            HashMap<String, Object> map = RequestParams.buildParams();
            UserControl userControl = new UserControl();
            map.put("customerId", userControl.getUserId());
            // A page size of 100000 asks for every record in one page, which matches load-more
            // being switched off.
            map.put("pageSize", 100000);
            map.put("pageIndex", pageIndex);
            map.put("isAll", "0");

            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the views are updated.
            ApiClient.getMyselfApi()
                    .getStopTreatmentList(RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {

                            handleStopList((BaseResponse<StopTreatmentEntity>) o);
                        }

                        public void handleStopList(BaseResponse<StopTreatmentEntity> baseResponse) {

                            hideWaitDialog();

                            // The refresh indicator is stopped here for every outcome except
                            // status true with code "", because renderList stops it on that path.
                            if ((!baseResponse.isResponseStatus() || !"".equals(baseResponse.getResponseCode())) && mPullRefLay != null) {
                                mPullRefLay.refreshComplete();
                            }
                            if (baseResponse.isResponseStatus()) {

                                // Code "" is success and renders the list. "fail" during a refresh
                                // with a null list clears dataList and shows the no-notice
                                // message. Any other code leaves the screen as it is.
                                switch (baseResponse.getResponseCode()) {

                                    case "":

                                        renderList(baseResponse.getResponseData().getDataList());

                                        break;

                                    case "fail":

                                        if (isRefresh) {

                                            if (baseResponse.getResponseData().getDataList() == null) {

                                                dataList.clear();
                                                loadManager.showMessage(getResources().getString(R.string.myself_no_stop_announcement));

                                            }
                                        }

                                        break;
                                }
                            }
                        }

                        // On a failed request the empty view is shown and the refresh indicator is
                        // stopped, so the page does not stay in its loading state.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error("StopTreatmentActivity", "------>" + e.getMessage());

                            loadManager.showEmpty();
                            if (mPullRefLay != null) {
                                mPullRefLay.refreshComplete();
                            }

                        }
                    });
        } catch (Exception e) {
            // Exceptions while building the request are only printed, and the loading view is left
            // in place.
            e.printStackTrace();
        }
    }


    /**
     * 遍历停诊列表
     *
     * @param addDataList
     */
    private void renderList(List<StopTreatmentEntity.DataListBean> addDataList) {

        // On refresh the old list is cleared before dataList is pointed at the new server list,
        // which then replaces the adapter's data; a non-refresh load would append it instead.
        if (isRefresh) {
            dataList.clear();
        }
        loadManager.showContent();

        dataList = addDataList;

        if (isRefresh) {

            adapter.setDatas(dataList);

        } else {

            adapter.addMoreDatas(dataList);
        }

        // A refresh ends the pull indicator; any other load ends the load-more footer.
        if (isRefresh) {
            if (mPullRefLay != null) {
                mPullRefLay.refreshComplete();
            }
        } else {
            if (mRvList != null) {
                mRvList.loadMoreComplete();
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Deletion runs only when the user presses the positive button of the confirmation dialog.
     */
    @Override
    public void OnDeleteClick(final String closeId, final int position) {

        dialogHelper.showAlertWithButton(
                getResources().getString(R.string.myself_delete_announcement_prompt),
                getResources().getString(R.string.delete),
                getResources().getString(R.string.cancel),
                true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {

                        deleteStopRecord(closeId, position);
                    }
                }
        );
    }

    /**
     * 删除停诊记录
     *
     * @param closeId
     * @param position
     */

    private void deleteStopRecord(final String closeId, final int position) {

        try {

            HashMap<String, Object> map = RequestParams.buildParams();

            UserControl userControl = new UserControl();
            map.put("customerId", userControl.getUserId());
            map.put("closeId", closeId);
            // The delete is sent as an update of the record, with isValid "0", through
            // updateStopTreatmentInfo.
            map.put("isValid", "0");

            ApiClient.getMyselfApi()
                    .updateStopTreatmentInfo(RequestUtils.mapToRequestBody(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleDeleteResponse((BaseResponse) o);
                        }

                        public void handleDeleteResponse(BaseResponse baseResponse) {

                            hideWaitDialog();

                            // On success the list is reloaded from page 1 through requestData, so
                            // the deleted row disappears once the server has answered.
                            if (baseResponse.isResponseStatus()) {

                                ToastUtils.showLongToast(getResources().getString(R.string.myself_delete_success));

                                isRefresh = true;
                                requestData();
                            } else {

                                // The server's message is shown when it is non-null and non-empty;
                                // otherwise the generic failure text is shown.
                                if (baseResponse.getResponseMessage() != null && baseResponse.getResponseMessage().length() > 0) {

                                    ToastUtils.showLongToast(baseResponse.getResponseMessage());

                                } else {

                                    ToastUtils.showLongToast(getResources().getString(R.string.myself_delete_failure));
                                }

                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            hideWaitDialog();
                            ToastUtils.showLongToast(getResources().getString(R.string.network_fill));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping the release button opens the publish page through the router, and the annotation
     * records the click as a tracked event.
     */
    @ClickTrack(actionId = "25", desc = "停诊公告-发布停诊", triggerType = Event.CLICK)
    @OnClick(R.id.btn_release)
    public void goReleasePatientActivity() {
        ActivityRouter.openReleasePatient();
    }

    /**
     * Both the toolbar back control and the system back key finish through finishWithResult, so
     * the caller gets RESULT_OK with data on either path.
     */
    @Override
    public void onBackward(View backward) {

        finishWithResult();
    }

    @Override
    public void onBackPressed() {

        finishWithResult();
    }

    /**
     * 点击管理停诊页面的返回，带回数据
     */
    private void finishWithResult() {

        // Copies at most the first two records, because the loop breaks after index 1. Five
        // records give records 0 and 1, a single record gives just that one, and an empty list
        // sends an empty result.
        if (this.dataList != null && this.dataList.size() > 0) {

            for (int index = 0; index < dataList.size(); index++) {

                resultList.add(dataList.get(index));

                if (index == 1) {

                    break;
                }
            }

        }

        Intent intent = new Intent();

        // The caller reads the records under "StopTreatment" and its own position under
        // "position", so renaming either key breaks that hand-off.
        intent.putParcelableArrayListExtra("StopTreatment", resultList);

        intent.putExtra("position", position);

        setResult(RESULT_OK, intent);

        finish();
    }

    // Static bodies that the hand-woven closures of this class call.
    static void trackClick(StopTreatmentActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // This is the body that the woven click advice runs for the release button; the join point
        // is not used.
        target.goReleasePatientActivity();
    }
}
