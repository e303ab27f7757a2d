// Stand-in for the IM UI kit's one-to-one chat screen (com.netease.nim.uikit.business.session.activity.P2PMessageActivity):
// the conversation's messages through the registered view holders, the session's action buttons, and a text box to send;
// leaving it (back) asks the session's customization first.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Iterator;
import java.util.List;

public class P2PMessageActivity extends UI implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";

    private String sessionId;
    private MsgAdapter adapter;
    private RecyclerView messageList;
    private EditText input;
    private SessionCustomization customization;

    public static void start(Context context, String account, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String account, int requestCode) {
        activity.startActivityForResult(new Intent(activity, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, account), requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onInitView() {
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(sessionId);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        messageList = new RecyclerView(this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(this);
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout actions = new LinearLayout(this);
        root.addView(actions);
        customization = NimUIKit.getCommonP2PSessionCustomization();
        if (customization != null && customization.actions != null) {
            Container container = new Container(this, sessionId, SessionTypeEnum.P2P, this);
            for (final BaseAction action : customization.actions) {
                action.setContainer(container);
                Button button = new Button(this);
                button.setText(action.getTitleId());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.onClick();
                    }
                });
                actions.addView(button);
            }
        }
        LinearLayout inputBar = new LinearLayout(this);
        input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(input.getText())) {
                    sendMessage(MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, input.getText().toString()));
                    input.setText("");
                }
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);
        setContentView(root);
    }

    @Override
    protected void onInitData() {
        adapter.getMessages().addAll(NIMClient.getService(MsgService.class).queryMessageList(sessionId, SessionTypeEnum.P2P));
        showLatest();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        MessageListPanelHelper.getInstance().registerObserver(localObserver, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        MessageListPanelHelper.getInstance().registerObserver(localObserver, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization != null && customization.actions != null) {
            for (BaseAction action : customization.actions) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        if (!NIMClient.getService(MsgService.class).sendMessage(message, false)) {
            return false;
        }
        adapter.getMessages().add(message);
        showLatest();
        return true;
    }

    @Override
    public void updateConsulation(String type, String frequency) {
        ConsultationUpdater.update(this, sessionId, type, frequency);
    }

    @Override
    public void insertText(String text) {
        input.getText().insert(Math.max(input.getSelectionStart(), 0), text);
    }

    @Override
    public void onBackPressed() {
        if (customization == null || !customization.onBackPressed(this, sessionId)) {
            super.onBackPressed();
        }
    }

    private void showLatest() {
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (sessionId.equals(message.getSessionId())) {
                    adapter.getMessages().add(message);
                }
            }
            showLatest();
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver localObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String clearedSessionId) {
            if (sessionId.equals(clearedSessionId)) {
                adapter.getMessages().clear();
                showLatest();
            }
        }

        @Override
        public void onRevokeMessage(IMMessage revoked) {
            for (Iterator<IMMessage> it = adapter.getMessages().iterator(); it.hasNext(); ) {
                if (it.next().getUuid().equals(revoked.getUuid())) {
                    it.remove();
                }
            }
            showLatest();
        }
    };
}
