/*
 * Shows one tab of the consultation list. Tabs 0 and 1 request a fixed consultation state in one
 * page of up to 1000 rows, while tab 2 requests all records page by page with load-more. loadData
 * builds the request map from tabPosition, pageIndex and pageSize and hands it to the presenter;
 * results arrive in success or noData, which either reset dataList or append to it depending on
 * whether pageIndex is 1. Pull-to-refresh and onStart restart at page 1, loadMore advances the
 * page only for tab 2, and showRetry rolls the page back after a failure.
 */
package cn.taldanor.dt.consultation.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseFragment;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.R2;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;

import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *         咨询列表View
 **/

public class ConsultationFragment extends AbstractMvpBaseFragment<ConsultationContract.View, ConsultationPresenter> implements ConsultationContract.View, OnLoadMoreListener {

    @BindView(R2.id.rv_list)
    RecyclerViewWidget mRvConsultationList;
    @BindView(R2.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;
    /**
     * getClassPath overwrites this with a tab-specific suffix.
     */
    @FieldTrack(fieldName = "classpath")
    public String classpath = getClass().getName();

    protected LoadingAndRetryManager loadRetryHelper;
    private ConsultationListAdapter adapter;
    private ConsultationHomeFragment.IReceiveResult receiveResultListener;
    /**
     * Read from the arguments in initView and 0 when none were set; it selects the request
     * filters, the empty messages and whether load-more is used.
     */
    private int tabPosition = 0;
    /**
     * Holds the rows of every page loaded so far; a page 1 result clears it first.
     */
    private List<ItemConsultationEntity.DataListBean> dataList = new ArrayList<>();

    public static ConsultationFragment newInstance(int position) {
        Bundle args = new Bundle();
        ConsultationFragment fragment = new ConsultationFragment();
        args.putInt("tabPosition", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consultation_fragment_consultation;
    }

    @Override
    protected void initView(View view) {
        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from the first page, so success clears the old rows.
                pageIndex = 1;
                loadData();
            }
        });

        loadRetryHelper = LoadingAndRetryManager.create(mPullRefLay, new LoadingAndRetryCallback() {

            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });

            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.consultation_consult_empty;
            }
        });
        initRecyclerView();
        // tabPosition is set only at the end of initView, so loadData must not run before this
        // point or it would build tab 0's request.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            tabPosition = arguments.getInt("tabPosition");
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvConsultationList.setLayoutManager(linearLayoutManager);
        mRvConsultationList.setNoLoadMoreHideView(true);
        mRvConsultationList.setOnLoadMoreListener(this);
        adapter = new ConsultationListAdapter(activity);
        mRvConsultationList.setAdapter(adapter);
        mRvConsultationList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                ItemConsultationEntity.DataListBean bean = adapter.getmDatas().get(position);
                // Opens the P2P chat for account "0_" plus the case id, so case 57 opens "0_57";
                // request code 100 tags the result.
                NimUIKitImpl.startP2PSessionForResult(getActivity(), "0_" + bean.getCaseId(), 100);
            }
        });
    }

    @Override
    public void success(ItemConsultationEntity entity) {
        loadRetryHelper.showContent();
        List<ItemConsultationEntity.DataListBean> entityList = entity.getDataList();
        // Page 1 replaces the list: old rows are cleared and the refresh indicator is closed
        // before new rows are added.
        if (pageIndex == 1) {
            dataList.clear();
            mPullRefLay.refreshComplete();
        }
        // An empty first page shows the tab's empty message; an empty later page only turns off
        // load-more and keeps the rows already shown.
        if (entityList == null || entityList.size() == 0) {
            if (pageIndex == 1) {
                //无数据
                switch (tabPosition) {
                    case 0:
                        loadRetryHelper.showMessage(getResources().getString(R.string.consultation_tv_no_result_received));
                        break;
                    case 1:
                        loadRetryHelper.showMessage(getResources().getString(R.string.consultation_tv_no_result_reply));
                        break;
                    case 2:
                        loadRetryHelper.showMessage(getResources().getString(R.string.consultation_tv_no_result_all));
                        break;
                }
            } else {
                mRvConsultationList.setHasLoadMore(false);
            }
        } else {
            dataList.addAll(entity.getDataList());
            adapter.setDatas(dataList);
            mRvConsultationList.loadMoreComplete();
            // A short page is taken as the last one: with pageSize 10, a page of 7 rows disables
            // load-more. Tabs 0 and 1 use pageSize 1000 and never re-enable load-more here.
            if (entityList.size() < pageSize) {
                //没数据了
                mRvConsultationList.setHasLoadMore(false);
            } else {
                if (tabPosition == 2) {
                    mRvConsultationList.setHasLoadMore(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The listener receives the tab and entity for empty and non-empty results alike.
        if (receiveResultListener != null) {
            receiveResultListener.result(tabPosition, entity);
        }
    }

    @Override
    public void noData() {
        if (pageIndex == 1) {
            dataList.clear();
            mPullRefLay.refreshComplete();
            //无数据
            switch (tabPosition) {
                case 0:
                    loadRetryHelper.showMessage(getResources().getString(R.string.consultation_tv_no_result_received));
                    break;
                case 1:
                    loadRetryHelper.showMessage(getResources().getString(R.string.consultation_tv_no_result_reply));
                    break;
                case 2:
                    loadRetryHelper.showMessage(getResources().getString(R.string.consultation_tv_no_result_all));
                    break;
            }
        } else {
            // On a later page the existing rows stay, and both the load-more and refresh
            // indicators are stopped.
            mRvConsultationList.loadMoreComplete();
            mPullRefLay.refreshComplete();
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMore() {
        // Tabs 0 and 1 load everything in one page, so load-more requests there are ignored.
        if (tabPosition == 2) {
            //只有全部会走此处
            pageIndex++;
            loadData();
        }
    }

    @Override
    public void showLoading() {
        loadRetryHelper.showLoading();
    }

    @Override
    public void showRetry() {
        // With nothing loaded, the empty layout replaces the list; otherwise the rows stay and
        // only the failed step is undone.
        if (dataList == null || dataList.size() == 0) {
            loadRetryHelper.showEmpty();
        } else {
            if (1 == pageIndex) {
                mPullRefLay.refreshComplete();
            } else {
                // Undoes the increment from loadMore so the next attempt asks for the same page: a
                // failed page 3 sets pageIndex to 2, and loadMore raises it to 3 again.
                pageIndex--;
            }
            mRvConsultationList.loadMoreFail();
            ToastUtils.showToast("网络错误，请稍后重试");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Only the visible tab reloads from page 1, so returning to this screen, for example from
        // the chat opened by an item click, shows fresh data.
        if (userVisible) {
            pageIndex = 1;
            loadData();
            LogUtils.error("ConsultationFragment", "consultationFragment isVisible  onStart...............");
        }
    }

    public void setReceiveResultListener(ConsultationHomeFragment.IReceiveResult l) {
        this.receiveResultListener = l;
    }

    public void loadData() {
        // The full-screen loading view appears only when no rows are shown, so a refresh keeps the
        // current list visible.
        if (dataList == null || dataList.size() == 0) {
            showLoading();
        }
        HashMap<String, Object> map = RequestParams.buildParams();
        UserControl userControl = new UserControl();
        map.put("customerId", userControl.getUserId());//客户ID，string
        map.put("conType", "1");//咨询方向，string	1：问询
        //问题状态 -1:待接诊；0：待回复
        if (tabPosition == 0) {
            //最新咨询
            map.put("conState", "-1");
        } else if (1 == tabPosition) {
            //待回复
            map.put("conState", "0");
        }
        map.put("isSolr", "0");
        //全部传isAll为1，最新咨询、待回复每页1000条
        if (2 == tabPosition) {
            map.put("isAll", "1");
        } else {
            //最新咨询、待回复
            pageSize = 1000;
        }
        // Tabs 0 and 1 set pageSize to 1000 above, and success compares against that same field;
        // tab 2 sends the inherited size together with isAll "1".
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        mPresenter.getConsultationList(map);
    }

    @Override
    public String getClassPath() {
        // A tabPosition outside 0 to 2 leaves classpath at its previous value.
        switch (tabPosition) {
            case 0:
                classpath = getClass().getName() + "_51";
                break;
            case 1:
                classpath = getClass().getName() + "_52";
                break;
            case 2:
                classpath = getClass().getName() + "_53";
                break;
        }
        return classpath;
    }
}
