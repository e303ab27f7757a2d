package com.netease.nim.uikit.business.session.actions;

import android.content.DialogInterface;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.InviteCountEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;
import cn.taldanor.dt.consultation.business.im.InviteDialog;

import com.alibaba.fastjson.JSON;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.netease.nim.uikit.taldanor.custom.InviteAttachment;
import com.netease.nim.uikit.taldanor.messagebean.InviteEntity;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

/*
* 门诊邀请
* */
public class InviteAction extends BaseAction {

    public InviteAction() {
        super(R.drawable.nim_tocuredt_advisory_entry_invite, R.string.action_invite);
    }

    @Override
    public void onClick() {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        try {
            ConsultationApiClient.getApi().getInviteCount(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<InviteCountEntity>>() {
                        @Override
                        public void onNext(BaseResponse<InviteCountEntity> response) {
                            showInviteDialog(response.getResponseData() == null ? "0" : response.getResponseData().getCount());
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showInviteDialog(String count) {
        new InviteDialog.Builder(getActivity()).setInviteCount(count)
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            sendInvite();
                        }
                    }
                }).build().show();
    }

    private void sendInvite() {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        // The chat's session is "0_" + caseId.
        params.put("caseId", getContainer().account.substring(2));
        ConsultationApiClient.getApi().sendInviteInfo(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isResponseStatus()) {
                            // The invite as the server made it becomes the card in the chat.
                            InviteAttachment attachment = new InviteAttachment();
                            attachment.setInviteEnity(JSON.parseObject(JSON.toJSONString(response.getResponseData()), InviteEntity.class));
                            getContainer().proxy.sendMessage(MessageBuilder.createCustomMessage(getContainer().account,
                                    getContainer().sessionType, null, attachment));
                        }
                    }
                });
    }
}
