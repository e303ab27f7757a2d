package cn.taldanor.dt.basicres.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The splash's chain: a refused permission stops it, asking again on return goes on to the next one. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void refusedPermissionIsAskedAgainThenChainGoesOn() {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final PermissionHelper helper = new PermissionHelper();
        PermissionHelper.PermissionCallback storage = new PermissionHelper.PermissionCallback() {
            @Override
            public void hasPermission() {
                events.add("storage granted");
                helper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
                }, true, "phone", Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public void selectNoRemindPermission() {
                events.add("storage refused");
            }
        };

        helper.requestPermissions(activity, storage, true, "storage", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("storage refused"), events);

        // Back on the screen the chain starts again, and this time the user allows it.
        helper.requestPermissions(activity, storage, true, "storage", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("storage refused", "storage granted"), events);
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static void answer(FragmentActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // What the system's answer does: the request is over, and the result goes to the screen.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
