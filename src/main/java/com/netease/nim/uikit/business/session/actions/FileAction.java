/*
 * Chat action-panel entry built on BaseAction from a string key, an icon and a file label, whose
 * click is passed on to the private chooseFile step.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import cn.taldanor.dt.consultation.R;

/**
 * 文件消息
 */
public class FileAction extends BaseAction {

    public FileAction() {
        // Unlike the two-argument form used by GiftConsultAction, this super call passes a string
        // key ahead of the icon and label.
        super("6", R.drawable.nim_tocuredt_advisory_entry_gift, R.string.action_panel_file);
    }

    @Override
    public void onClick() {
        chooseFile();
    }

    private void chooseFile() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
