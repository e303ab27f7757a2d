package com.netease.nim.uikit.business.session.actions;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;
import cn.taldanor.dt.consultation.business.im.RefuseConDialog;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/*
* 拒绝接诊
* */
public class RefuseConsultAction extends BaseAction {

    public RefuseConsultAction() {
        super(R.drawable.nim_tocuredt_advisory_entry_refuse, R.string.action_refuse_consult);
    }

    @Override
    public void onClick() {
        new RefuseConDialog(getActivity(), new RefuseConDialog.ReceiveData() {
            @Override
            public void sure(String reason, String content, String advice) {
                HashMap<String, Object> params = RequestParams.buildParams();
                params.put("customerId", new UserControl().getUserId());
                // The chat's session is "0_" + caseId.
                params.put("caseId", getContainer().account.substring(2));
                params.put("refuseReasonType", reason);
                params.put("refuseReason", content);
                params.put("refuseAdvice", advice);
                ConsultationApiClient.getApi().refuseConsult(RequestUtils.mapToRequestBody(params))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriber<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                ToastUtils.showToast(response.isResponseStatus() ? getActivity().getString(R.string.refuse_consult_tip_message) : response.getResponseMessage());
                            }
                        });
            }
        }).show();
    }
}
