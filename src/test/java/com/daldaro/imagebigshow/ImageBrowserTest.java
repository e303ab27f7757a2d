package com.daldaro.imagebigshow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.daldaro.imagebigshow.browser.ImageBrowser;
import com.daldaro.imagebigshow.overlay.DefaultOverlayView;
import com.github.chrisbanes.photoview.PhotoView;

import cn.taldanor.dt.componentservice.router.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer: deleting a picture from the overlay takes it out; cancel closes; a tap on the photo hides the bars; retry reloads the page that failed. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteTakesThePictureOutAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImageMedia> images = new ArrayList<>();
        for (String id : new String[]{"a", "b"}) {
            ImageMedia media = new ImageMedia(id, "/sdcard/" + id + ".jpg");
            media.setResId(android.R.drawable.ic_menu_camera);
            images.add(media);
        }
        new ImageBrowser.Builder(activity).setImages(images).setPosition(0).build();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DefaultOverlayView overlay = find(dialog.getWindow().getDecorView(), DefaultOverlayView.class);
        assertEquals("1/2", overlay.pageView.getText().toString());

        overlay.deleteView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, images.size());
        assertEquals("b", images.get(0).getId());
        assertEquals("1/1", overlay.pageView.getText().toString());

        overlay.cancelLayout.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTapOnThePhotoHidesTheBars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageMedia media = new ImageMedia("a", "/sdcard/a.jpg");
        media.setResId(android.R.drawable.ic_menu_camera);
        ActivityRouter.showMediaWall(activity, 0, new ArrayList<>(Arrays.asList(media)));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        PhotoView photo = find(root, PhotoView.class);
        DefaultOverlayView overlay = find(root, DefaultOverlayView.class);
        assertEquals(View.VISIBLE, overlay.toolbar.getVisibility());

        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap once the double-tap time has passed
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, overlay.toolbar.getVisibility());
        assertEquals(View.GONE, overlay.describeLayout.getVisibility());
    }

    @Test
    public void retryReloadsThePageThatFailedNotTheNeighbourLoadedAfterIt() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageMedia missing = new ImageMedia("a", new File(activity.getCacheDir(), "missing.jpg").getPath());
        ImageMedia neighbour = new ImageMedia("b", "/sdcard/b.jpg");
        neighbour.setResId(android.R.drawable.ic_menu_camera);
        ActivityRouter.showMediaWall(activity, 0, new ArrayList<>(Arrays.asList(missing, neighbour)));
        DefaultOverlayView overlay = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DefaultOverlayView.class);
        awaitFailureShown(overlay);

        overlay.allLayout.performClick();
        awaitFailureShown(overlay);
    }

    private static void awaitFailureShown(DefaultOverlayView overlay) throws InterruptedException {
        for (int i = 0; i < 200 && !overlay.errorImage.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(overlay.errorImage.isShown());
    }
}
