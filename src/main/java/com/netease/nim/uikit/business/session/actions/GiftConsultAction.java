/*
 * Action-panel entry that, on click, shows a two-button confirmation dialog and, only when the
 * positive button is pressed, asks the chat container's proxy to update the consultation with the
 * values "3" and "1".
 */
package com.netease.nim.uikit.business.session.actions;

import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.consultation.R;

/*
* 赠送（咨询）
* */
public class GiftConsultAction extends BaseAction {

    public GiftConsultAction() {
        super(R.drawable.nim_tocuredt_advisory_entry_gift, R.string.action_gift_consult);
    }

    @Override
    public void onClick() {
        DialogHelper dialogHelper = new DialogHelper(getActivity());
        dialogHelper.showTwoButtonAlert("确定赠送吗？", "赠送后患者将得到您3次免费回复", "暂不", "马上赠送",
                true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        // Only the positive-button callback is overridden, so the proxy is called
                        // only after the user confirms.
                        getContainer().proxy.updateConsulation("3", "1");
                    }
                });
    }
}
