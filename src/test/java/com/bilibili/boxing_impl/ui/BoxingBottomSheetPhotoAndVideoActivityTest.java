package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo and video sheet lists the device's pictures, picks up to the maximum and returns the pick. */
@RunWith(RobolectricTestRunner.class)
// The app's Application (BaseApplication) does not compile yet.
public class BoxingBottomSheetPhotoAndVideoActivityTest {

    /** The device's media store, holding two pictures, the newest first. */
    public static class MediaProvider extends ContentProvider {
        private static final Object[][] PICTURES = {
                {"2", "/sdcard/DCIM/b.jpg", "2048", "image/jpeg", "10", "DCIM"},
                {"1", "/sdcard/DCIM/a.jpg", "1024", "image/jpeg", "10", "DCIM"}};
        private static final String[] COLUMNS = {"_id", "_data", "_size", "mime_type", "bucket_id", "bucket_display_name"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.getPath().contains("images")) {
                return cursor;
            }
            for (Object[] picture : PICTURES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = picture[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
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
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private BoxingBottomSheetPhotoAndVideoActivity open(int maxCount) {
        Boxing boxing = Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(maxCount))
                .withIntent(RuntimeEnvironment.getApplication(), BoxingBottomSheetPhotoAndVideoActivity.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        boxing.start(caller, 1024);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(BoxingBottomSheetPhotoAndVideoActivity.class, intent).setup().get();
    }

    /** Waits for the pictures that the presenter reads on its worker thread, then lays the grid out. */
    private RecyclerView photoGrid(Activity activity) throws InterruptedException {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_photo_wall);
        for (int i = 0; i < 200 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private static void check(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_check).performClick();
    }

    @Test
    public void pickedPictureIsReturned() throws Exception {
        BoxingBottomSheetPhotoAndVideoActivity activity = open(9);
        check(photoGrid(activity), 1);
        activity.findViewById(R.id.choose_ok_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<BaseMedia> result = Boxing.getResult(shadowOf(activity).getResultIntent());
        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/a.jpg", result.get(0).getPath());
    }

    @Test
    public void pickBeyondMaximumIsRefused() throws Exception {
        BoxingBottomSheetPhotoAndVideoActivity activity = open(1);
        RecyclerView grid = photoGrid(activity);
        check(grid, 0);
        check(grid, 1);

        assertEquals(activity.getString(R.string.boxing_too_many_picture_fmt, 1), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.choose_ok_btn).performClick();
        List<BaseMedia> result = Boxing.getResult(shadowOf(activity).getResultIntent());
        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/b.jpg", result.get(0).getPath());
    }
}
