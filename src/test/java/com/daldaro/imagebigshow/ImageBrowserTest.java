package com.daldaro.imagebigshow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.daldaro.imagebigshow.browser.ImageBrowser;
import com.daldaro.imagebigshow.overlay.DefaultOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The image viewer: deleting a picture from the overlay takes it out, and cancel closes. */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    private static DefaultOverlayView findOverlay(View view) {
        if (view instanceof DefaultOverlayView) {
            return (DefaultOverlayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DefaultOverlayView found = findOverlay(((ViewGroup) view).getChildAt(i));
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
        DefaultOverlayView overlay = findOverlay(dialog.getWindow().getDecorView());
        assertEquals("1/2", overlay.pageView.getText().toString());

        overlay.deleteView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, images.size());
        assertEquals("b", images.get(0).getId());
        assertEquals("1/1", overlay.pageView.getText().toString());

        overlay.cancelLayout.performClick();
        assertFalse(dialog.isShowing());
    }
}
