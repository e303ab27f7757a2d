package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.usefulexpressions.UsefulExpressionsDialog;
import cn.taldanor.dt.consultation.business.usefulexpressions.UsefulExpressionsHelper;

/*
* 常用语
* */
public class UsefulExpressionsAction extends BaseAction {

    private transient UsefulExpressionsHelper helper;

    public UsefulExpressionsAction() {
        super(R.drawable.nim_tocuredt_advisory_entry_useful_expressions, R.string.action_useful_expressions);
    }

    @Override
    public void onClick() {
        // The picked reply goes into the chat's input, to be sent from there.
        helper = new UsefulExpressionsHelper(getActivity(), new UsefulExpressionsDialog.OnReceiveData() {
            @Override
            public void onReceive(String data) {
                getContainer().proxy.insertText(data);
            }
        });
        helper.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add and manage pages answer here; the helper reloads the open list.
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
