/*
 * A bottom-anchored dialog that lists the user's useful expressions and gives the tapped one's
 * text back to the caller. The constructor builds everything once: it inflates the layout, wires
 * the list, its adapter and the loading, retry and empty states, and then sizes the window. The
 * list starts in the loading state until a caller pushes rows with setExpressions or calls one of
 * the show state methods. Tapping a row cancels the dialog and hands that row's reply content to
 * OnReceiveData. The add and edit buttons open other screens through ActivityRouter with request
 * code 11.
 */
package cn.taldanor.dt.consultation.business.usefulexpressions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.UsefulExpressionsEntity;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:常用语dialog
 */
public class UsefulExpressionsDialog implements View.OnClickListener {

    public Activity activity;
    private Dialog dialog;
    /**
     * The rows on screen. The adapter gets this same list, and both row taps and the edit page
     * read from it, so it must stay in step with what is displayed.
     */
    private ArrayList<UsefulExpressionsEntity.DataListBean> expressionList = new ArrayList<>();
    private UsefulExpressionsAdapter adapter;
    private RecyclerViewFinal recyclerView;
    private OnReceiveData onReceiveData;
    protected LoadingAndRetryManager loadAndRetryHelper;
    private View contentView;
    private ImageView cancelButton;
    /**
     * Set through setEmptyClickListener and called when the retry view is tapped, so it has to be
     * set before a retry can happen.
     */
    private View.OnClickListener emptyClickListener;


    public UsefulExpressionsDialog(Activity activity, OnReceiveData onReceiveData) {
        this.activity = activity;
        this.onReceiveData = onReceiveData;
        initView();
    }

    private void initView() {
        // The view is inflated with no parent because initDialog later makes it the dialog's
        // content view.
        contentView = LayoutInflater.from(activity).inflate(R.layout.consultation_dialog_useful_expressions, null);

        cancelButton = (ImageView) contentView.findViewById(R.id.iv_useful_expression_cancle);
        cancelButton.setOnClickListener(this);

        recyclerView = (RecyclerViewFinal) contentView.findViewById(R.id.rv_useful_expressions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
        adapter = new UsefulExpressionsAdapter(activity);
        recyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.tv_usefule_edit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_add_new).setOnClickListener(this);

        // The manager wraps the list so it can swap between loading, retry, empty and the list
        // itself. Retry taps run emptyClickListener, and the empty view's own add button opens the
        // add page.
        loadAndRetryHelper = LoadingAndRetryManager.create(recyclerView, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyClickListener.onClick(v);
                    }
                });
            }

            @Override
            public View getEmptyView() {
                View view = LayoutInflater.from(activity).inflate(R.layout.consultation_useful_expre_empty, null);
                view.findViewById(R.id.tv_add_useful_expression).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddExpression();
                    }
                });
                return view;
            }


        });

        // Starting in loading means no empty or stale list shows before the first load finishes.
        loadAndRetryHelper.showLoading();

        initItemClickListener();

        // This runs last so the dialog receives the fully wired content view.
        initDialog();
    }

    /**
     * Opens the add page with no existing expression and operation type 0. Request code 11 is the
     * one the helper's onActivityResult reloads on.
     */
    @SuppressWarnings("all")
    public void openAddExpression() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("usefulExpre", null);
        bundle.putInt("operationType", 0);
        ActivityRouter.openAddUsefulExpressions(activity, bundle, 11);

    }

    private void initDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(contentView);
        // Touches outside the window do not close the dialog; the cancel icon and row taps do.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The window takes the full screen width and 80% of the height, anchored at the bottom.
        // For example, a display 1920 pixels tall gives 1920 * 8 / 10 = 1536 pixels. Multiplying
        // before dividing keeps the integer result from losing precision.
        lp.height = displayMetrics.heightPixels * 8 / 10;
        lp.width = displayMetrics.widthPixels;
        dialogWindow.setAttributes(lp);

    }

    public void showLoading() {
        loadAndRetryHelper.showLoading();
    }

    public void showError() {
        loadAndRetryHelper.showRetry();
    }

    public void showContent() {
        loadAndRetryHelper.showContent();
    }

    public void showEmpty() {
        loadAndRetryHelper.showEmpty();
    }

    public void showDialog() {
        // A call while the dialog is already visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    public void setExpressions(List<UsefulExpressionsEntity.DataListBean> list) {
        // The view leaves the loading, empty or retry state first, and then the rows are replaced.
        // Because the items are copied into expressionList, later changes to the caller's list do
        // not reach the rows. An empty list still shows the list view, not the empty state.
        showContent();
        expressionList.clear();
        expressionList.addAll(list);
        adapter.setDatas(expressionList);
    }

    private void initItemClickListener() {
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (dialog != null){
                    dialog.cancel();
                }
                // The dialog is cancelled even when no callback is set. Text is passed on only
                // when a callback exists and the row at that position is not null.
                if (onReceiveData != null && expressionList.get(position) != null) {
                    onReceiveData.onReceive(expressionList.get(position).getReplyContent());
                }
            }
        });
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id for the three views registered in initView; any other
        // id is ignored.
        if (v.getId() == R.id.tv_usefule_edit) {
            clickEditUsefulExpressions();
        } else if (v.getId() == R.id.tv_add_new) {
            clickAddNewUsefulExpressions();
        } else if (v.getId() == R.id.iv_useful_expression_cancle) {
            clickCancel();
        }
    }

    @ClickTrack(actionId = "82", desc = "取消(x号点击关闭常用语界面)", triggerType = Event.CLICK)
    private void clickCancel(){
        dialog.dismiss();
    }

    @ClickTrack(actionId = "83", desc = "新增常用语",triggerType = Event.CLICK)
    private void clickAddNewUsefulExpressions(){
        openAddExpression();
    }

    @ClickTrack(actionId = "84", desc = "编辑常用语",triggerType = Event.CLICK)
    private void clickEditUsefulExpressions(){
        @SuppressWarnings("all")
        Bundle bundle = new Bundle();
        // The whole current list goes to the manage page. This is an empty list if no load has
        // filled it yet.
        bundle.putSerializable("usefulExpreList", expressionList);
        ActivityRouter.openManageUsefulExpressions(this.activity, bundle, 11);
    }

    /**
     * Receives the reply content of the tapped row.
     */
    public interface OnReceiveData {
        void onReceive(String data);
    }

    // Static bodies that the hand-woven closures of this class call.
    static void addExpressionAdvice(UsefulExpressionsDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickAddNewUsefulExpressions();
    }
    static void editExpressionAdvice(UsefulExpressionsDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickEditUsefulExpressions();
    }
    static void dismissAdvice(UsefulExpressionsDialog target, org.aspectj.lang.JoinPoint joinPoint) {
        target.clickCancel();
    }
}
