/*
 * Shows the current user's useful expressions in a vertical list that can be reordered by
 * dragging, deleted after a confirmation dialog, and extended through a routed add page. The list
 * starts from any list passed in the intent extras. A server query then replaces it on data init,
 * on restart, and when the add page returns without turning refresh off. The usefulExpressions
 * field is the list handed to the adapter, so each successful load clears and refills it before
 * notifying the adapter. A LoadingAndRetryManager wrapped around the RecyclerView switches between
 * loading, retry, empty, message and content states as requests start and finish.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastHelper;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.R2;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;
import cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.ItemTouchHelperCallback;
import cn.taldanor.dt.consultation.business.usefulexpressions.draghelper.OnStartDragListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path so other modules can open the page by path instead of by
 * class.
 */
@Route(path = "/consultation/ManageUsefulExpressionActivity")
public class ManageUsefulExpressionActivity extends BaseActivity implements UsefulExpLongClickListenter, OnStartDragListener {

    @BindView(R2.id.rl_useful_expressions)
    RecyclerView rvUsefulExpre;
    @BindView(R2.id.ll_add_useful_expressions)
    LinearLayout llAddUsefulExpressions;

    private UsefulExpressionManagerAdapter adapter;
    /**
     * Backing list shared with the adapter through setDatas; loads refill this same object in
     * place rather than replacing the reference.
     */
    private ArrayList<UsefulExpressionsEntity.DataListBean> usefulExpressions = new ArrayList<>();

    private ItemTouchHelper itemTouchHelper;

    private DialogHelper deleteDialog;
    /**
     * Wraps rvUsefulExpre; it must exist before loadUsefulExpressions runs, since the subscribe
     * and response callbacks call into it.
     */
    protected LoadingAndRetryManager loadRetryManager;

    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_activity_manage_useful_expressions;
    }

    @Override
    protected void onInitView() {
        //初始化TopBar
        setActionBarTitle(getString(R.string.consultation_manage_useful_expre));
        // Optional seed list: when the extras are non-empty they must hold an ArrayList under
        // usefulExpreList, because a missing key yields null and addAll(null) throws
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() != 0) {
            ArrayList<UsefulExpressionsEntity.DataListBean> datas = (ArrayList<UsefulExpressionsEntity.DataListBean>) bundle.getSerializable("usefulExpreList");
            usefulExpressions.addAll(datas);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUsefulExpre.setLayoutManager(linearLayoutManager);
        rvUsefulExpre.setHasFixedSize(true);
        adapter = new UsefulExpressionManagerAdapter(this, this, this);
        // The adapter must implement both divider provider interfaces, otherwise these casts throw
        // ClassCastException while the view is set up.
        rvUsefulExpre.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider((FlexibleDividerDecoration.PaintProvider) adapter)
                .marginProvider((HorizontalDividerItemDecoration.MarginProvider) adapter)
                .build());
        adapter.setDatas(usefulExpressions);
        // Update results reported by the adapter are routed to onUpdateResult.
        adapter.setUpdateCallBack(new UpdateCallBack() {
            @Override
            public void updateCallBack(int code) {
                onUpdateResult(code);
            }
        });
        rvUsefulExpre.setAdapter(adapter);
        // Tapping the retry view reloads with the loading page shown; the empty state uses the
        // shared common layout.
        loadRetryManager = LoadingAndRetryManager.create(rvUsefulExpre,
                new LoadingAndRetryCallback() {
                    @Override
                    public void onRetryViewCreated(View retryView) {
                        retryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadUsefulExpressions(false);
                            }
                        });
                    }

                    @Override
                    public int getEmptyLayoutId() {
                        return R.layout.common_base_empty;
                    }
                });
        // The retry state stays until a load starts, when the request's subscribe hook replaces it
        // with the loading page.
        loadRetryManager.showRetry();
        // The callback gets the adapter so drag and move events reach the list; drags themselves
        // are started through onStartDrag.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvUsefulExpre);
    }

    @Override
    protected void onInitData() {
        LogUtils.error("ManageUsefulExpressionA", "onInitData..................");
        loadUsefulExpressions(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadUsefulExpressions(false);
    }

    /**
     * Opens the add page with no expression and operationType 0, using request code 100 so
     * onActivityResult can recognise its return.
     */
    @ClickTrack(actionId = "173", desc = "编辑页面添加常用语", triggerType = Event.CLICK)
    @OnClick(R2.id.ll_add_useful_expressions)
    public void addUsefulExpressionsClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("usefulExpre", null);
        bundle.putInt("operationType", 0);
        ActivityRouter.openAddUsefulExpressions(ManageUsefulExpressionActivity.this, bundle, 100);
    }

    /**
     * 查询所有的常用语
     *
     * @param flag true 时不显示加载页，并在请求结束时关闭等待框
     */
    private void loadUsefulExpressions(boolean flag) {
        // Final copy of flag so the anonymous callbacks can read it. With false, the loading page
        // shows on subscribe and the retry page on a failed status. With true, the page states are
        // left alone and the wait dialog is hidden when a response or error arrives.
        final boolean showDialog = flag;
        // One page of up to 1000 entries filtered to isValid 1, so entries marked invalid by
        // deleteUsefulExpression drop out and anything past the 1000th is never fetched.
        HashMap<String, Object> map = RequestParams.buildParams();
        map.put("customerId", new UserControl().getUserId());
        map.put("sortType", "2");
        map.put("pageSize", 1000);
        map.put("pageIndex", 1);
        map.put("isValid", 1);
        try {
            // Network work runs on the io scheduler and callbacks on the main thread, which is
            // what lets the callbacks touch views and the adapter.
            ConsultationApiClient.getApi()
                    .getUsefulExpre(RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (!showDialog) {
                                loadRetryManager.showLoading();
                            }
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onResponse((BaseResponse) o);
                        }

                        // Only a true response status is examined further: the first case swaps in
                        // the server list and shows content, "fail" shows the no-expressions
                        // message, and any other code leaves the page state unchanged.
                        public void onResponse(BaseResponse<UsefulExpressionsEntity> response) {
                            if (showDialog) {
                                hideWaitDialog();
                            }
                            if (response.isResponseStatus()) {
                                switch (response.getResponseCode()) {
                                    case "":
                                        loadRetryManager.showContent();
                                        // Clearing then adding keeps the same list object the
                                        // adapter already holds, so the full refresh below redraws
                                        // from the new contents.
                                        usefulExpressions.clear();
                                        usefulExpressions.addAll(response.getResponseData().getDataList());
                                        adapter.setDatas(usefulExpressions);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    case "fail":
                                        loadRetryManager.showMessage(getResources().getString(R.string.consultation_tv_no_useful_expressions));
                                        break;
                                }
                            } else {
                                if (!showDialog) {
                                    loadRetryManager.showRetry();
                                }
                                LogUtils.error("ManageUsefulExpressionA", "接口异常");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (showDialog) {
                                hideWaitDialog();
                            }
                            // Any error, in either mode, ends on the empty page.
                            loadRetryManager.showEmpty();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finish() {
        // Every exit reports RESULT_OK to the caller, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }


    /**
     * 常用语拖拽监听回调
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Guards against a drag request arriving before onInitView has created the helper.
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onItemChildClick(int pos) {
        //显示删除确认框
        showDeleteDialog(((UsefulExpressionsEntity.DataListBean) adapter.getmDatas().get(pos)).getId(), pos);
    }

    /**
     * Reuses one DialogHelper per activity; the id and position are captured now and used
     * unchanged once the user confirms.
     */
    public void showDeleteDialog(final String id, final int pos) {
        if (deleteDialog == null) {
            deleteDialog = new DialogHelper(this);
        }
        deleteDialog.showAlertWithButton(getString(R.string.consultation_delete_useful_expre), getString(R.string.delete), getString(R.string.temporarily), true, new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveButton() {
                deleteUsefulExpression(id, pos);
            }

            @Override
            public void onNegativeButton() {
                super.onNegativeButton();
            }
        });
    }

    /**
     * 删除常用语
     */
    private void deleteUsefulExpression(final String id, final int pos) {
        HashMap<String, Object> map = RequestParams.buildParams();
        // Deletion updates the record with isValid 0 instead of removing it; the query in
        // loadUsefulExpressions asks for isValid 1, so the entry no longer comes back on reload.
        map.put("id", id);
        map.put("isValid", 0);
        try {
            ConsultationApiClient.getApi()
                    .updateUsefulExpre(RequestUtils.mapToRequestBody(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showWaitDialog();
                        }
                    })
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onResponse((BaseResponse) o);
                        }

                        public void onResponse(BaseResponse response) {
                            hideWaitDialog();
                            if (response.isResponseStatus()) {
                                // Removes by the position captured when the dialog opened, so pos
                                // must still index the confirmed entry; only the local list is
                                // updated, with no reload.
                                adapter.getmDatas().remove(pos);
                                adapter.notifyDataSetChanged();
                                com.daldaro.basefeature.common.utils.ToastUtils.showToast(getString(R.string.delete_success));
                                // When the last entry is deleted the page switches to the
                                // no-expressions message instead of showing an empty list.
                                if (adapter.getmDatas() == null || adapter.getmDatas().size() == 0) {
                                    loadRetryManager.showMessage(getResources().getString(R.string.consultation_tv_no_useful_expressions));
                                }
                            } else {
                                com.daldaro.basefeature.common.utils.ToastUtils.showToast(getString(R.string.delete_failure));
                                LogUtils.error("ManageUsefulExpressionA", "删除常用语接口异常");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideWaitDialog();
                            ToastHelper.showToast(getString(R.string.consultation_save_useful_expre_error));
                            LogUtils.error("ManageUsefulExpressionA", "------>" + e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled, and super is called only for them; a request code
        // 100 result refreshes unless it carries isRefresh false, and a missing extra counts as
        // true.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100 && null != data) {
                boolean isRefresh = data.getBooleanExtra("isRefresh", true);
                if (isRefresh) {
                    //刷新列表
                    loadUsefulExpressions(false);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Implemented inline in onInitView and handed to the adapter through setUpdateCallBack.
     */
    interface UpdateCallBack {
        void updateCallBack(int code);
    }

    /**
     * Code 0 only hides the wait dialog; any other code reloads with flag true, so no loading page
     * appears and the wait dialog is hidden when the reply arrives.
     */
    public void onUpdateResult(int code) {
        if (code == 0) {
            hideWaitDialog();
        } else {
            loadUsefulExpressions(true);
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void openEditPage(ManageUsefulExpressionActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.addUsefulExpressionsClick();
    }
}
