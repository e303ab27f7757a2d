// Stand-in for the IM SDK's client core: logs one account in against the local store (LocalImStore),
// polls the store every second for that account's new messages and revokes, hands them to the
// registered observers, keeps unread counts and posts the status bar notification.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class LocalImClient {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final long POLL_MS = 1000;

    private static Context context;
    private static SDKOptions options;
    private static String storageDir;
    private static LocalImStore store;
    private static Handler handler;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static MsgAttachmentParser parser;
    private static boolean notificationOn = true;
    private static String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private static final long[] offset = new long[1];
    private static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private static final List<Observer<RevokeMsgNotification>> revokeObservers = new ArrayList<>();

    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (account != null) {
                deliverNew();
                handler.postDelayed(this, POLL_MS);
            }
        }
    };

    public static void init(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx.getApplicationContext();
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        storageDir = options.sdkStorageRootPath != null ? options.sdkStorageRootPath : context.getFilesDir() + "/nim";
        store = new LocalImStore(LocalImStore.dir(storageDir));
        handler = new Handler(Looper.getMainLooper());
        // a fresh start of the SDK: no observers and no open chat yet
        receiveObservers.clear();
        revokeObservers.clear();
        chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        if (info != null) {
            login(info);
        }
    }

    public static String getStorageDir() {
        return storageDir;
    }

    public static StatusCode getStatus() {
        return status;
    }

    public static String getAccount() {
        return account;
    }

    /** Logs in when the store knows the account with this token (or meets the account for the first time). */
    public static boolean login(LoginInfo info) {
        logout();
        if (!store.checkToken(info.getAccount(), info.getToken())) {
            status = StatusCode.PWD_ERROR;
            return false;
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        offset[0] = Long.parseLong(store.loadState(account).getProperty("offset", "0"));
        handler.post(poll);
        return true;
    }

    public static void logout() {
        if (handler != null) {
            handler.removeCallbacks(poll);
        }
        account = null;
        status = StatusCode.UNLOGIN;
    }

    public static void setParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    public static MsgAttachment parse(String json) {
        return parser == null ? null : parser.parse(json);
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void setChattingAccount(String chatting) {
        chattingAccount = chatting;
        if (account != null && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chatting)
                && !MsgService.MSG_CHATTING_ACCOUNT_NONE.equals(chatting)) {
            clearUnread(chatting);
        }
    }

    public static void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            receiveObservers.add(observer);
        } else {
            receiveObservers.remove(observer);
        }
    }

    public static void observeRevoke(Observer<RevokeMsgNotification> observer, boolean register) {
        if (register) {
            revokeObservers.add(observer);
        } else {
            revokeObservers.remove(observer);
        }
    }

    /** Stores the message for its receiver; false when nobody is logged in. */
    public static boolean send(IMMessage message) {
        if (account == null) {
            return false;
        }
        store.append(message.getUuid(), account, message.getSessionId(), message.getMsgType().name(),
                message.getContent(), message.getAttachJson());
        return true;
    }

    public static void revoke(IMMessage message) {
        requireLogin();
        store.append(java.util.UUID.randomUUID().toString(), account, message.getSessionId(), "revoke", message.getUuid(), null);
    }

    /** The conversation with sessionId, oldest first, without revoked or cleared messages (none when logged out). */
    public static List<IMMessage> query(String sessionId) {
        List<IMMessage> messages = new ArrayList<>();
        if (account == null) {
            return messages;
        }
        long cleared = Long.parseLong(store.loadState(account).getProperty("clear." + sessionId, "0"));
        List<JSONObject> records = store.readFrom(new long[1]);
        Set<String> revoked = new HashSet<>();
        for (JSONObject r : records) {
            if ("revoke".equals(r.getString("type"))) {
                revoked.add(r.getString("content"));
            }
        }
        for (JSONObject r : records) {
            IMMessage m = toMessage(r);
            if (m != null && m.getSessionId().equals(sessionId) && m.getTime() > cleared && !revoked.contains(m.getUuid())) {
                messages.add(m);
            }
        }
        return messages;
    }

    public static int unreadCount(String sessionId) {
        if (account == null) {
            return 0;
        }
        long read = Long.parseLong(store.loadState(account).getProperty("read." + sessionId, "0"));
        int count = 0;
        for (IMMessage m : query(sessionId)) {
            if (m.getDirect() == MsgDirectionEnum.In && m.getTime() > read) {
                count++;
            }
        }
        return count;
    }

    public static int totalUnreadCount() {
        if (account == null) {
            return 0;
        }
        Set<String> sessions = new HashSet<>();
        for (JSONObject r : store.readFrom(new long[1])) {
            if (account.equals(r.getString("to")) && !"revoke".equals(r.getString("type"))) {
                sessions.add(r.getString("from"));
            }
        }
        int total = 0;
        for (String session : sessions) {
            total += unreadCount(session);
        }
        return total;
    }

    public static void clearUnread(String sessionId) {
        putState("read." + sessionId, String.valueOf(System.currentTimeMillis()));
    }

    public static void clearHistory(String sessionId) {
        putState("clear." + sessionId, String.valueOf(System.currentTimeMillis()));
    }

    private static void putState(String key, String value) {
        requireLogin();
        Properties state = store.loadState(account);
        state.setProperty(key, value);
        store.saveState(account, state);
    }

    private static void requireLogin() {
        if (account == null) {
            throw new IllegalStateException("not logged in");
        }
    }

    private static IMMessage toMessage(JSONObject r) {
        String type = r.getString("type");
        String from = r.getString("from");
        String to = r.getString("to");
        boolean out = account.equals(from);
        if ("revoke".equals(type) || !(out || account.equals(to))) {
            return null;
        }
        return new IMMessage(r.getString("uuid"), out ? to : from, from, out ? MsgDirectionEnum.Out : MsgDirectionEnum.In,
                MsgTypeEnum.valueOf(type), r.getString("content"), null, r.getString("attach"), r.getLongValue("time"));
    }

    /** Hands the account's records that arrived since the last poll to the observers. */
    private static void deliverNew() {
        List<JSONObject> records = store.readFrom(offset);
        if (records.isEmpty()) {
            return;
        }
        putState("offset", String.valueOf(offset[0]));
        List<IMMessage> received = new ArrayList<>();
        for (JSONObject r : records) {
            if ("revoke".equals(r.getString("type"))) {
                notifyRevoke(r);
                continue;
            }
            IMMessage m = toMessage(r);
            if (m != null && m.getDirect() == MsgDirectionEnum.In) {
                received.add(m);
                if (m.getSessionId().equals(chattingAccount)) {
                    clearUnread(m.getSessionId());
                }
            }
        }
        if (received.isEmpty()) {
            return;
        }
        for (Observer<List<IMMessage>> observer : new ArrayList<>(receiveObservers)) {
            observer.onEvent(new ArrayList<>(received));
        }
        List<IMMessage> toNotify = new ArrayList<>();
        for (IMMessage m : received) {
            if (!m.getSessionId().equals(chattingAccount)) {
                toNotify.add(m);
            }
        }
        if (notificationOn && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) && !toNotify.isEmpty()) {
            showNotification(toNotify);
        }
    }

    private static void notifyRevoke(JSONObject revoke) {
        String from = revoke.getString("from");
        if (!account.equals(from) && !account.equals(revoke.getString("to"))) {
            return;
        }
        for (JSONObject r : store.readFrom(new long[1])) {
            if (r.getString("uuid").equals(revoke.getString("content"))) {
                RevokeMsgNotification notification = new RevokeMsgNotification(toMessage(r), from);
                for (Observer<RevokeMsgNotification> observer : new ArrayList<>(revokeObservers)) {
                    observer.onEvent(notification);
                }
            }
        }
    }

    private static void showNotification(List<IMMessage> messages) {
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        if (config == null) {
            return;
        }
        IMMessage last = messages.get(messages.size() - 1);
        String nick = options.userInfoProvider == null ? null : options.userInfoProvider.getDisplayName(last.getFromAccount());
        nick = nick == null ? last.getFromAccount() : nick;
        String text = options.messageNotifierCustomization == null ? null : options.messageNotifierCustomization.makeNotifyContent(nick, last);
        if (text == null) {
            text = last.getMsgType() == MsgTypeEnum.text ? last.getContent() : "[" + last.getMsgType().name() + "]";
        }
        Intent intent = config.notificationEntrance != null ? new Intent(context, config.notificationEntrance)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "nim_message");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentTitle(nick).setContentText(text).setAutoCancel(true);
        if (intent != null) {
            intent.putExtra(EXTRA_NOTIFY_CONTENT, new ArrayList<>(messages));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(last.getSessionId().hashCode(), builder.build());
    }
}
