/*
 * Holds the strings written under the "type" key of a custom attachment; CustomAttachParser.parse
 * switches on them, and GIFT has no case there, so it parses to null.
 */
package com.netease.nim.uikit.taldanor.custom;

public interface CustomAttachmentType {
    String GIFT = "gift";//打赏消息
    String INVITE = "outpatientInvite";//代诊邀请函
    String VISITED = "medicalReport";//就诊报告
    String HOSPITAL = "hospitalNotice";//住院通知单
    String PRESCRIBE = "prescription";//处方
    String SURGERY = "surgicalDrape";//手术告知单
    String PENETRATE_MESSAGE = "penetrateMessage";//定制贴单

    String CUSTOM_TIP = "notification";                 //自定义通知消息。

    String CUSTOM_MSG_HISTORY = "getHistoryTip";            //获取更多历史消息.

    String CUSTOM_MSG_DELETE = "deleteMsgTips";            //删除消息.

    String CUSTOM_MSG_MULTIPLE_IMAGE = "multipleImage";   //多图消息


}
