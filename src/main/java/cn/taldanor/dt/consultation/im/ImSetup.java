/*
 * Wires app-specific behaviour into the IM UI kit. init registers a custom attachment parser, view
 * holders per attachment type, a session listener, forward and revoke filters and a revoke
 * observer. getP2PSessionCustomization builds the chat page's plus-menu actions and a back-press
 * hook. On back press, the hook asks the server whether the consultation got a reply and may show
 * a reminder before the page closes. The session id is expected to start with two characters ahead
 * of the case id.
 */
package cn.taldanor.dt.consultation.im;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.ConsultReplyDialog;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.netease.nim.uikit.taldanor.custom.CustomAttachParser;
import com.netease.nim.uikit.taldanor.custom.CustomTipAttachment;
import com.netease.nim.uikit.taldanor.custom.InviteAttachment;
import com.netease.nim.uikit.taldanor.custom.MsgHistoryAttachment;
import com.netease.nim.uikit.taldanor.custom.MultipleImageAttachment;
import com.netease.nim.uikit.taldanor.custom.PenetrateAttachment;
import com.netease.nim.uikit.taldanor.custom.VisitAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.FileAction;
import com.netease.nim.uikit.business.session.actions.GiftConsultAction;
import com.netease.nim.uikit.business.session.actions.InviteAction;
import com.netease.nim.uikit.business.session.actions.RefuseConsultAction;
import com.netease.nim.uikit.business.session.actions.UsefulExpressionsAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderMultipleImage;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderTip;
import com.netease.nim.uikit.business.session.viewholder.TocuredtMsgViewHolderFile;
import com.netease.nim.uikit.business.session.viewholder.TocuredtMsgViewHolderHistory;
import com.netease.nim.uikit.business.session.viewholder.TocuredtMsgViewHolderInvite;
import com.netease.nim.uikit.business.session.viewholder.TocuredtMsgViewHolderPenetrate;
import com.netease.nim.uikit.business.session.viewholder.TocuredtMsgViewHolderTip;
import com.netease.nim.uikit.business.session.viewholder.TocuredtMsgViewHolderVisit;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 云信SDK初始化配置
 */

public class ImSetup {

    /**
     * Replaced on every getP2PSessionCustomization call, so only the latest one is kept.
     */
    private static SessionCustomization sessionCustomization;


    /**
     * The parser turns custom message payloads into the attachment classes that the view holders
     * registered next are keyed on.
     */
    public static void init() {
        // 注册自定义附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerTipAndItemViewHolders();

        //聊天页面内，各种东西的点击事件
        registerSessionListener();

        //长按底部消息，转发到新页面时的过滤
        registerForwardFilter();

        //长按底部消息，撤回时的过滤
        registerRevokeFilter();

        observeRevokeMessages();

    }
 /**
  * The plus menu lists the actions in the order they are added to the list.
  */
 public static SessionCustomization getP2PSessionCustomization() {
        sessionCustomization = new SessionCustomization() {
            @Override
            public boolean onBackPressed(Activity activity, String sessionId) {
                // 离开聊天页面时，未回复的咨询提醒回复
                remindReply(activity, sessionId.substring(2));
                return true;
            }
        };


        // 定制+号点开的内容，以下可根据需求自行添加
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new UsefulExpressionsAction());
        actions.add(new GiftConsultAction());
        actions.add(new InviteAction());
        actions.add(new RefuseConsultAction());
        actions.add(new FileAction());
        sessionCustomization.actions = actions;

        sessionCustomization.withSticker = true;


        return sessionCustomization;
    }

    /**
     * The chat closes at once unless the server keeps its consultation unreplied ("0"); then the
     * doctor chooses 无需回复 (stored as replied) or 稍后回复 before it closes.
     */
    private static void remindReply(final Activity activity, final String caseId) {
        HashMap<String, Object> params = RequestParams.buildParams();
        // The consultation is identified by the logged-in user id together with the case id taken
        // from the session.
        params.put("customerId", new UserControl().getUserId());
        params.put("caseId", caseId);
        try {
            ConsultationApiClient.getApi().getIsReply(RequestUtils.encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // Only a Map body whose isReply is the string "0" counts as unreplied.
                            // A numeric 0, a missing key or a non-map body all close the page at
                            // once.
                            if (response.getResponseData() instanceof Map && "0".equals(((Map) response.getResponseData()).get("isReply"))) {
                                new ConsultReplyDialog(activity, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The no-need-reply button marks the case replied before
                                        // closing. Any other click the dialog reports closes the
                                        // page straight away.
                                        if (v.getId() == R.id.tv_no_need_reply) {
                                            updateReply(activity, caseId);
                                        } else {
                                            activity.finish();
                                        }
                                    }
                                }).show();
                            } else {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On a network error the page still closes, so pressing back always
                            // leaves the chat.
                            activity.finish();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If the parameters cannot be encoded, no request is sent and the page closes.
            activity.finish();
        }
    }

    /**
     * Sends isReply "1" for the case as a request body, whereas the check sends parameters through
     * encodeMapParams. The activity finishes whether the update succeeds or fails.
     */
    private static void updateReply(final Activity activity, String caseId) {
        HashMap<String, Object> params = RequestParams.buildParams();
        params.put("customerId", new UserControl().getUserId());
        params.put("caseId", caseId);
        params.put("isReply", "1");
        ConsultationApiClient.getApi().updateReply(RequestUtils.mapToRequestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        activity.finish();
                    }
                });
    }

    /**
     * 聊天列表UI相关的custom view holder
     */
    private static void registerTipAndItemViewHolders() {
        // 云信默认支持的tip类型
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        //自定义列表显示ui，
        //邀请
        NimUIKit.registerMsgItemViewHolder(InviteAttachment.class, TocuredtMsgViewHolderInvite.class);

        //访问
        NimUIKit.registerMsgItemViewHolder(VisitAttachment.class, TocuredtMsgViewHolderVisit.class);

        //透传
        NimUIKit.registerMsgItemViewHolder(PenetrateAttachment.class, TocuredtMsgViewHolderPenetrate.class);

        //系统提示
        NimUIKit.registerMsgItemViewHolder(CustomTipAttachment.class, TocuredtMsgViewHolderTip.class);
        //历史消息
        NimUIKit.registerMsgItemViewHolder(MsgHistoryAttachment.class, TocuredtMsgViewHolderHistory.class);
        //自定义文件卡片
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, TocuredtMsgViewHolderFile.class);
        //多图
        NimUIKit.registerMsgItemViewHolder(MultipleImageAttachment.class, MsgViewHolderMultipleImage.class);
    }

    /**
     * Both avatar handlers are empty, so tapping or long-pressing an avatar does nothing.
     */
    private static void registerSessionListener() {
        //头像点击事件，不做处理
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }
        });
    }

   private static void registerForwardFilter() {
        // 正在接收或接收失败的附件消息不可转发
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Outgoing messages, and incoming ones whose attachment has finished, can still be
                // forwarded.
                if (message.getDirect() == MsgDirectionEnum.In
                        && (message.getAttachStatus() == AttachStatusEnum.transferring
                        || message.getAttachStatus() == AttachStatusEnum.fail)) {
                    return true;
                }

                return false;
            }
        });
    }

    private static void registerRevokeFilter() {
        //长按底部 消息 撤回时 过滤
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // With && binding tighter than ||, the test is true for any Invite or CustomTip
                // attachment; instanceof is false on null, so text messages pass on to the next
                // check.
                if ((message.getAttachment() != null
                        && ((message.getAttachment() instanceof InviteAttachment)) || message.getAttachment() instanceof CustomTipAttachment))
                    return true;

                // Revoking is also blocked when the session id equals the current account.
                // getAccount must not be null here, since equals is called on it.
                if (ImAccountStore.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }

        });
    }

    private static void observeRevokeMessages() {
        // The true flag registers the observer rather than removing it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }


    /**
     * Tag 2 asks for confirmation, then clears the session's local history in the SDK and tells
     * MessageListPanelHelper to empty the shown list. Other tags do nothing.
     */
    private static NIMPopupMenu.MenuItemClickListener menuClickListener = new NIMPopupMenu.MenuItemClickListener() {
        @Override
        public void onItemClick(PopupMenuItem item) {
            switch (item.getTag()) {
                case 2:
                    EasyAlertDialogHelper.OnDialogActionListener listener_1 = new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {
                            return;
                        }

                        @Override
                        public void doOkAction() {
                            NIMClient.getService(MsgService.class).clearChattingHistory(item.getSessionId(), item.getSessionTypeEnum());
                            // The SDK history is cleared first, then the open message list is told
                            // to drop its items.
                            MessageListPanelHelper.getInstance().notifyClearMessages(item.getSessionId());
                        }
                    };

                    EasyAlertDialogHelper.createOkCancelDiolag(item.getContext(), null, "确定要清空吗？", true, listener_1).show();

                    break;
                default:
                    break;
            }
        }
    };
}
