package com.netease.nim.uikit.taldanor.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.taldanor.messagebean.RefuseTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.VisitEntity;
import com.netease.nimlib.LocalImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A patient (a second account on this machine) sends the doctor custom messages; the doctor's
 * observer gets them decoded by the app's CustomAttachParser.
 */
@RunWith(RobolectricTestRunner.class)
// The app's Application (BaseApplication) does not compile yet.
public class CustomMessageReceiveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalImStore patientSide;
    private final List<IMMessage> received = new ArrayList<>();
    private final Observer<List<IMMessage>> observer = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            received.addAll(messages);
        }
    };

    @Before
    public void setUp() {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = folder.getRoot().getPath();
        NIMClient.init(RuntimeEnvironment.getApplication(), null, options);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
        patientSide = new LocalImStore(new File(folder.getRoot(), "store"));
        assertTrue(patientSide.checkToken("0_55", "patient-token"));
    }

    @After
    public void tearDown() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
    }

    private void patientSends(CustomAttachment attachment) {
        patientSide.append(UUID.randomUUID().toString(), "0_55", "2_7", "custom", null, attachment.toJson(true));
    }

    private void doctorLogsIn() {
        NimUIKit.login(new LoginInfo("2_7", "doctor-token"), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("login failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void visitCardReachesTheDoctorsObserver() {
        VisitEntity visit = new VisitEntity();
        visit.setCaseId("55");
        visit.setPatientName("张三");
        VisitAttachment sent = new VisitAttachment();
        sent.setVisitEnity(visit);
        patientSends(sent);

        doctorLogsIn();

        assertEquals(1, received.size());
        IMMessage message = received.get(0);
        assertEquals("0_55", message.getSessionId());
        assertEquals(MsgDirectionEnum.In, message.getDirect());
        VisitEntity got = ((VisitAttachment) message.getAttachment()).getVisitEnity();
        assertEquals("55", got.getCaseId());
        assertEquals("张三", got.getPatientName());
        assertEquals(1, NIMClient.getService(MsgService.class).getUnreadCount("0_55", null));
    }

    @Test
    public void refusalTipIsReadAsRefuseTipEntity() {
        doctorLogsIn();
        JSONObject data = new JSONObject();
        data.put("actionType", "3");
        data.put("refuseType", "0");
        data.put("totalReceive", "24");
        CustomTipAttachment sent = (CustomTipAttachment) new CustomAttachParser()
                .parse(CustomAttachParser.packData(CustomAttachmentType.CUSTOM_TIP, data));
        patientSends(sent);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertEquals(1, received.size());
        RefuseTipEntity tip = (RefuseTipEntity) ((CustomTipAttachment) received.get(0).getAttachment()).getTipEnity();
        assertEquals("0", tip.getRefuseType());
        assertEquals("24", tip.getTotalReceive());
    }
}
