package com.daldaro.basefeature;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;

import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.TwoTabLayout;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import standin.server.TestBackend;

/**
 * Steps the basefeature tests share: calls to the replacement backend, waiting for the app's
 * answers, and a doctor signed in through the login screen and the app's own login callback.
 */
public final class AppSteps {
    public static final String MAIN = "cn.fendano.dt.modules.main.MainActivity";

    private AppSteps() {
    }

    /** POSTs the JSON to the backend (base URL from TestBackend) and returns the envelope. */
    public static JsonObject post(String path, String json) throws Exception {
        return TestBackend.post(path, json);
    }

    /**
     * Runs the main looper until the condition holds (the requests run on Rx threads), then waits
     * as a user would before the next tap (the screens ignore taps less than 800 ms apart).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
        Thread.sleep(850);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen started and returns its intent. */
    public static Intent awaitStarted(final Class<?> screen) throws Exception {
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && screen.getName().equals(next.getComponent().getClassName());
        });
        return nextStarted();
    }

    /**
     * Waits until the login callback has stored the user (its mobile as token, as the account
     * part stores it) and opened the main screen; drains the started screens on the way.
     */
    public static void awaitSignedIn(final String mobile) throws Exception {
        final boolean[] mainOpened = new boolean[1];
        await(() -> {
            for (Intent next; (next = nextStarted()) != null; ) {
                mainOpened[0] |= MAIN.equals(next.getComponent().getClassName());
            }
            return mainOpened[0] && !new UserControl().getUserId().isEmpty()
                    && (mobile == null || mobile.equals(new UserControl().currentUser().getToken()));
        });
    }

    public static LoginMainActivity openLogin(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginMainActivity.class);
        intent.putExtra("tabIndex", tab);
        return Robolectric.buildActivity(LoginMainActivity.class, intent).setup().get();
    }

    public static Fragment currentTab(LoginMainActivity activity) {
        return ((TwoTabLayout) activity.findViewById(R.id.tab_layout)).getCurrentFragment();
    }

    public static void fill(Fragment fragment, int id, String text) {
        ((LREditorLayout) fragment.getView().findViewById(id)).setText(text);
    }

    /** Builds the screen that was just started, once it has been started. */
    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, awaitStarted(screen)).setup().get();
    }

    /** Hands the result of a finished picker back to the screen that started it. */
    public static void handBack(Activity caller, Activity picker) throws Exception {
        await(picker::isFinishing);
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Turns the wheels of the picker dialog that shows (in their order) to the values and confirms. */
    public static void pickOnWheels(int... values) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Taps the title bar's right item (save, delete, add). */
    public static void tapRight(Activity screen) {
        ((BGATitleBar) screen.findViewById(R.id.base_feature_title_bar)).getRightCtv().performClick();
    }

    /** Taps the row of the list that shows the text, once it shows it (laid out as on a phone). */
    public static void tapRow(final RecyclerView list, final String text) throws Exception {
        final View[] row = new View[1];
        await(() -> {
            layOut(list);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = shows(list.getChildAt(i), text) ? list.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the view out as on a phone screen. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** Taps the gallery's picture in the album screen that was just started; returns that screen. */
    public static BoxingActivity pickPicture(Class<? extends BoxingActivity> screen) throws Exception {
        BoxingActivity album = open(screen);
        final RecyclerView pictures = album.findViewById(R.id.boxing_media_recycler);
        final View[] picture = new View[1];
        await(() -> {
            layOut(pictures);
            for (int i = 0; i < pictures.getChildCount(); i++) {
                // the camera cell, when there is one, has no media index
                picture[0] = pictures.getChildAt(i).getTag(R.id.tv_item_check) != null ? pictures.getChildAt(i) : picture[0];
            }
            return picture[0] != null;
        });
        picture[0].performClick();
        return album;
    }

    /** Opens the resume from the screen and waits for the doctor's profile (the avatar shows). */
    public static EditResumeActivity openResume(Activity host) throws Exception {
        ActivityRouter.openEditResume(host);
        final EditResumeActivity resume = open(EditResumeActivity.class);
        // laid out as on a phone before the profile arrives: the introduction is measured
        layOut(resume.getWindow().getDecorView());
        await(() -> ((ImageView) resume.findViewById(R.id.iv_head)).getDrawable() != null);
        return resume;
    }

    /** The device's gallery, holding one picture (a file in the app's cache), and what is saved to it. */
    public static class Gallery extends ContentProvider {
        private static final String[] COLUMNS = {"_id", "_data", "_size", "mime_type", "bucket_id", "bucket_display_name"};
        public static String picture;
        public static File saved;

        /** Puts a picture into the gallery and lets the app read it and use the camera. */
        public static void withOnePicture() throws Exception {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
            picture = file.getPath();
            saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
            Robolectric.setupContentProvider(Gallery.class, "media");
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    Uri.parse("content://media/external/images/media/2"), new FileOutputStream(saved));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("images")) {
                Object[] values = {"1", picture, String.valueOf(new File(picture).length()), "image/png", "1", "Camera"};
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    int column = Arrays.asList(COLUMNS).indexOf(projection[i]);
                    row[i] = column < 0 ? null : values[column];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "2");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(saved, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    /** The code the server made for the account (as its SMS or mail tells it), once the toast (if any) shows. */
    public static String awaitCode(final String account, final String toast) throws Exception {
        final String[] code = new String[1];
        await(() -> {
            code[0] = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("appconfig.baseUrl")
                    + "standin/codes?queryJson=%7B%22account%22%3A%22" + account + "%22%7D").build()).execute().body().string();
            return code[0].matches("\\d+") && (toast == null || toast.equals(ShadowToast.getTextOfLatestToast()));
        });
        return code[0];
    }

    /** Registers the mobile (password "secret1") on the register screen, which signs the doctor in; returns that screen. */
    public static RegisterByMobileActivity register(String mobile) throws Exception {
        RegisterByMobileActivity screen = Robolectric.buildActivity(RegisterByMobileActivity.class).setup().get();
        ((LREditorLayout) screen.findViewById(R.id.et_mobile)).setText(mobile);
        LRValidCodeEditorLayout code = screen.findViewById(R.id.et_valid_code);
        code.getValidCodeStateTextView().performClick();
        code.setText(awaitCode(mobile, "获取验证码成功"));
        ((LREditorLayout) screen.findViewById(R.id.et_password)).setText("secret1");
        screen.findViewById(R.id.submit_entry_immediately).performClick();
        awaitSignedIn(mobile);
        return screen;
    }

    /** Registers the mobile on the backend and logs in with it on the account tab; returns that screen. */
    public static LoginMainActivity signIn(String mobile) throws Exception {
        post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\"}");
        LoginMainActivity login = openLogin(1);
        fill(currentTab(login), R.id.et_account, mobile);
        fill(currentTab(login), R.id.et_password, "secret1");
        login.findViewById(R.id.submit_entry_immediately).performClick();
        awaitSignedIn(mobile);
        return login;
    }
}
