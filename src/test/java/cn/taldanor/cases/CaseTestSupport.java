package cn.taldanor.cases;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.taldanor.cases.business.caselist.CaseFragment;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.comm.user.UserInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Consumer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import standin.server.TestBackend;

/** Sign-in, the replacement backend's records and the screens, shared by the case tests. */
final class CaseTestSupport {
    private static int doctors;

    private CaseTestSupport() {
    }

    /** A new doctor signed in the way login stores one: a fresh UserInfo applied through UserControl. */
    static String signIn() throws Exception {
        String customerId = "66" + (++doctors);
        UserInfo user = new UserInfo();
        user.setUserId(customerId);
        new UserControl().applyUser(user);
        return customerId;
    }

    static JsonObject call(String baseUrl, String path, JsonObject body) throws Exception {
        return TestBackend.post(path, body.toString());
    }

    /** A case created as the publish screen sends it; "fields" are name/value pairs. */
    static String caseOnServer(String baseUrl, String customerId, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("customerId", customerId);
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        return call(baseUrl, "fendano/patient/case/v1/create", body).get("responsePk").getAsString();
    }

    static JsonArray casesOnServer(String baseUrl, String customerId) throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("customerId", customerId);
        return call(baseUrl, "tocure/patient/case/v1/getMapListForCustomer", query)
                .getAsJsonObject("responseData").getAsJsonArray("dataList");
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!condition.call() && System.currentTimeMillis() < end) {
            // the tasks due now, a bounded number: the pull frame's scroll posts itself again at the
            // same time until the clock passes its end
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return () -> text.equals(text(activity, id));
    }

    /** The screen that "route" opens from a running activity, as the app's router starts it. */
    static <T extends Activity> T open(Class<T> screen, Consumer<Activity> route) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        route.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The case list in a screen of its own: nothing in the app hosts CaseFragment. */
    static ActivityController<FragmentActivity> hostCaseList() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CaseFragment()).commitNow();
        return screen;
    }

    /** The next screen started through the application context (routes opened without an activity). */
    static Intent startedFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lays the view out at a phone's width so that lists bind their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    /** The text of view "id" in the shown list's row, "" while the row isn't there. */
    static String rowText(RecyclerView list, int position, int id) {
        if (!list.isShown()) {
            return "";
        }
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
