package cn.fendano.dt.modules.main.notify;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseListActivity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.fendano.dt.R;
import cn.fendano.dt.comm.FendanoApiClient;
import cn.fendano.dt.modules.entity.NotifyListEntity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/main/NotifyActivity")
public class NotifyActivity extends AbstractMvpBaseListActivity<NotifyContract.View, NotifyPresenter, NotifyListEntity.DataListBean> implements NotifyContract.View {


    @Override
    protected void onInitView() {
        super.onInitView();
        setActionBarTitle("通知");
    }

    @Override
    public void setData(NotifyListEntity listEntity) {
        // Only the list part of the response reaches the base list handling; other fields of the
        // entity are dropped here.
        onDataLoaded(listEntity.getDataList());
    }

    @Override
    public List<NotifyListEntity.DataListBean> getData() {
        return datas;
    }

    @Override
    protected void loadData() {
        // Requests whatever page pageIndex currently holds; page size is fixed at 20 by the
        // presenter.
        mPresenter.getNotifyList(pageIndex);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // Runs after the base empty view is shown, so this notification text replaces what it had.
        loadRetryHelper.showMessage(null, "--- 暂无通知 ---");
    }

    @Override
    protected CommonAdapter<NotifyListEntity.DataListBean> createAdapter() {
        // The 0 is ignored; NotifyAdapter always inflates item_notify.
        return new NotifyAdapter(this, 0);

    }

    @Override
    protected void onDataItemClicked(NotifyListEntity.DataListBean bean, RecyclerView.ViewHolder holder, int position) {
        LogUtils.debug("NotifyActivity", "" + position);
        LogUtils.debug("NotifyActivity", bean.toString());

        // A null notify type throws NullPointerException here, before the item can be marked read.
        // Other types only get the read marking below.
        switch (bean.getNotifyType()) {
            //点击认证之后，调到认证的地方
            case "5":
                // Type 5 opens the certification screen only after a rejected review; otherwise
                // the click only marks it read.
                if (CertificationUtils.isReviewRejected() || CertificationUtils.isV2ReviewRejected())
                    ActivityRouter.openAuthBaseInfoDefault((Context) this);
                break;
            case "6":
                ActivityRouter.openMyIncomeDetail(this, "1");
                break;
        }

        // An unread item is marked as read on the server when clicked
        if (((CommonViewHolder) holder).getView(R.id.view_read).getVisibility() == android.view.View.VISIBLE) {
            HashMap<String, Object> params;
            params = RequestParams.buildParams();
            params.put("id", bean.getNotifyId());
            params.put("isValid", "1");
            params.put("isRead", "1");
            FendanoApiClient.getApi().updateNotifyStatus(RequestUtils.mapToRequestBody(params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }

                        public void handleResponse(BaseResponse responseBody) {
                            // The dot is hidden only on success, so a failed request leaves the
                            // item unread and a later click retries.
                            if (responseBody.isResponseStatus()) {
                                ((CommonViewHolder) holder).setVisible(R.id.view_read, false);
                            }
                        }
                    });
        }
    }
}
