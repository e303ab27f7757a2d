package com.netease.nim.uikit.taldanor.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;
import cn.taldanor.dt.consultation.im.ImTestSupport;

import com.alibaba.fastjson.JSONObject;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;
import com.netease.nim.uikit.taldanor.messagebean.RefuseTipEntity;
import com.netease.nim.uikit.taldanor.messagebean.VisitEntity;
import com.netease.nimlib.LocalImStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import cn.fendano.dt.AppTest;


/**
 * A patient (a second account on this machine's chat store) sends the signed-in doctor messages:
 * the main screen's observer (registered through the consultation service) is told, the custom
 * attachment is decoded by the app's CustomAttachParser, and the status bar notification shows,
 * unless the consultation list is open: then it shows its banner and reloads from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageReceiveTest extends AppTest {
    private final String doctor = "2_" + ImTestSupport.newId();
    private final String patient = "0_" + ImTestSupport.newId();
    private final String[] signalled = new String[1];

    @Before
    public void doctorSignsIn() throws Exception {
        ImTestSupport.logIn(doctor, "doctor-token", null);
        ImTestSupport.service().registerIMObservers(true, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                signalled[0] = String.valueOf(o);
            }
        });
    }

    private List<IMMessage> chat() {
        return NIMClient.getService(MsgService.class).queryMessageList(patient, SessionTypeEnum.P2P);
    }

    @Test
    public void patientsVisitCardReachesTheMainScreen() throws Exception {
        JSONObject visit = new JSONObject();
        visit.put("caseId", "55");
        visit.put("patientName", "张三");
        // the patient's app gives its IM account its name (its user info)
        new LocalImStore(LocalImStore.dir(NIMClient.getStorageDir())).setName(patient, "张三");
        ImTestSupport.patientSends(patient, doctor, "custom", CustomAttachParser.packData(CustomAttachmentType.VISITED, visit));

        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signalled[0] != null;
            }
        });

        assertEquals("", signalled[0]);
        VisitEntity got = ((VisitAttachment) chat().get(0).getAttachment()).getVisitEnity();
        assertEquals("55", got.getCaseId());
        assertEquals("张三", got.getPatientName());
        assertEquals(1, NIMClient.getService(MsgService.class).getUnreadCount(patient, SessionTypeEnum.P2P));
        assertEquals(1, notifications());
        assertEquals("张三", shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    private int notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void openConsultationListRefreshesWithABannerInsteadOfANotification() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId(doctor.substring(2));
        new UserControl().applyUser(user);
        // the device's notification sound, which the list plays on a new message
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(100, 0));
        // the main screen's Consultation tab: the list, hidden, then shown as a tab switch does
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = ImTestSupport.service().getConsultationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).hide(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject consultation = new JSONObject();
        consultation.put("customerId", user.getUserId());
        consultation.put("conType", "1");
        consultation.put("conState", "-1");
        consultation.put("caseId", patient.substring(2));
        consultation.put("patientName", "王五");
        consultation.put("consultationState", "-1");
        consultation.put("isRead", "0");
        consultation.put("createTime", "2026-12-14 10:00:00.0");
        consultation.put("msgType", "TEXT");
        consultation.put("caseChat", "医生您好");
        consultation.put("mainContent", JSONObject.parseObject("{\"caseMain\":\"膝痛\"}"));
        ImTestSupport.call("tocure/customer/case/consultation/v1/create", consultation);

        ImTestSupport.patientSends(patient, doctor, "text", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(View.VISIBLE, host.findViewById(cn.taldanor.dt.consultation.R.id.ll_new_msg).getVisibility());
        assertEquals(0, notifications());
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the list of the first tab, laid out at a phone's size
                RecyclerView list = firstList(host.getWindow().getDecorView());
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                View name = list.findViewById(cn.taldanor.dt.consultation.R.id.tv_patient_name);
                return name != null && "王五".equals(((TextView) name).getText().toString());
            }
        });
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void anotherDoctorsMessageDoesNotSignal() {
        ImTestSupport.patientSends("2_" + ImTestSupport.newId(), doctor, "text", null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(signalled[0]);
    }

    @Test
    public void refusalTipIsReadAsRefuseTipEntity() {
        JSONObject data = new JSONObject();
        data.put("actionType", "3");
        data.put("refuseType", "0");
        data.put("totalReceive", "24");
        ImTestSupport.patientSends(patient, doctor, "custom", CustomAttachParser.packData(CustomAttachmentType.CUSTOM_TIP, data));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RefuseTipEntity tip = (RefuseTipEntity) ((CustomTipAttachment) chat().get(0).getAttachment()).getTipEnity();
        assertEquals("0", tip.getRefuseType());
        assertEquals("24", tip.getTotalReceive());
    }
}
