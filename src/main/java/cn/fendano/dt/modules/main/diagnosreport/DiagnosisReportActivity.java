/*
 * Paged list screen for post-diagnosis check-ins, built on the base list activity. loadData asks
 * the presenter for the current page, and the presenter answers through setData, which hands the
 * rows to onDataLoaded and a DiagnosisReportAdapter. Tapping a row opens the report detail for its
 * case. A QR code panel comes from a MyselfService looked up through the component router. It is
 * shown from the action bar button and whenever the list is empty, with a wait dialog covering the
 * request.
 */
package cn.fendano.dt.modules.main.diagnosreport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseListActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.service.MyselfService;
import cn.fendano.dt.R;
import cn.fendano.dt.modules.entity.DiagnosisReportEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.luojilab.component.componentlib.router.Router;

import java.util.List;

/**
 * 诊后报到
 */
@Route(path = "/main/DiagnosisReportActivity")
public class DiagnosisReportActivity extends AbstractMvpBaseListActivity<DiagnosisReportContract.View, DiagnosisReportPresenter, DiagnosisReportEntity.DataListBean> implements DiagnosisReportContract.View {
    /**
     * Read once in onInitView and passed to the QR code request; row clicks read the user id
     * afresh instead.
     */
    private String userId;

    @Override
    protected void onInitView() {
        super.onInitView();
        setActionBarTitle("诊后报到");
        UserControl userControl = new UserControl();
        userId = userControl.getUserId();
        // The QR button is only added when a network is present at start-up, but showEmpty still
        // opens the panel either way.
        if (isNetworkConnected()) {
            showRightIconAndText(R.drawable.home_qr_code, " ");
        }
    }

    @Override
    public void showLoading() {
        loadRetryHelper.showLoading();
    }

    @Override
    protected void loadData() {
        // pageIndex is inherited from the base list class; the result comes back through setData.
        presenter.getDiagnosisReportList(pageIndex);
    }

    @Override
    public void showEmpty() {
        showEmptyMessage("--- 暂无诊后报到患者 ---", "");
        // An empty list opens the QR code panel at once, without the button being pressed.
        showQrScan();
    }


    @Override
    protected CommonAdapter<DiagnosisReportEntity.DataListBean> createAdapter() {
        return new DiagnosisReportAdapter(this, 0);
    }

    @Override
    protected void onDataItemClicked(DiagnosisReportEntity.DataListBean item, RecyclerView.ViewHolder holder, int position) {
        UserControl userControl = new UserControl();
        // Opens the detail route with the current user id and the row's case id.
        ActivityRouter.openDiagnosisReportDetail(userControl.getUserId(), item.getCaseId(), "");
    }


    @Override
    public void setData(DiagnosisReportEntity response) {
        // Only the response's data list reaches the base class.
        onDataLoaded(response.getDataList());
    }

    @Override
    public List<DiagnosisReportEntity.DataListBean> getData() {
        return datas;
    }

    @Override
    public void onForward(View button) {
        super.onForward(button);
        showQrScan();
    }

    /**
     * Reached from both onForward and showEmpty; onSuccess does nothing, so the callback's only
     * job is closing the wait dialog on completion.
     */
    @ClickTrack(actionId = "13", desc = "诊后报道-二维码", triggerType = Event.CLICK)
    void showQrScan() {
        showWaitDialog();
        MyselfService myselfService = (MyselfService) Router.getInstance().getService(MyselfService.class.getName());
        if (null != myselfService) {
            myselfService.showQrCodeFragment(
                    this,
                    userId,
                    new HttpCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            hideWaitDialog();
                        }
                    }
            );
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void showQrCode(DiagnosisReportActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Delegates straight to showQrScan, so the wait dialog and service lookup run as on a
        // direct call.
        target.showQrScan();
    }
}
