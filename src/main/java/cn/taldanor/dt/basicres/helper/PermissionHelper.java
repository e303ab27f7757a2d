package cn.taldanor.dt.basicres.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 * <p>
 * The request runs through a headless fragment of the activity, so the activity needs no
 * onRequestPermissionsResult of its own. A refusal calls noPermission; a refusal with "don't ask
 * again" calls selectNoRemindPermission and, when showTip is set, offers the system settings with
 * the given message.
 */
public class PermissionHelper {

    private static final String TAG = "PermissionHelper";
    private static final int REQUEST_CODE = 1;

    public void requestPermissions(Activity activity, PermissionCallback callback, boolean showTip, String message,
                                   String... permissions) {
        request(activity, callback, showTip, message, false, true, permissions);
    }

    /**
     * Like requestPermissions, but a plain refusal first shows the message with a retry button that
     * asks again; cancelable tells whether that dialog may be dismissed.
     */
    public void requestPermissionsWithRetry(Activity activity, PermissionCallback callback, boolean showTip,
                                            String message, boolean cancelable, String... permissions) {
        request(activity, callback, showTip, message, true, cancelable, permissions);
    }

    private void request(final Activity activity, final PermissionCallback callback, final boolean showTip,
                         final String message, final boolean retry, final boolean cancelable,
                         final String... permissions) {
        try {
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                callback.hasPermission();
                callback.onComplete();
                return;
            }
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.listener = new PermissionFragment.Listener() {
                @Override
                public void onResult(boolean granted, boolean noRemind) {
                    if (granted) {
                        callback.hasPermission();
                    } else if (noRemind) {
                        callback.selectNoRemindPermission();
                        if (showTip) {
                            showSettingsTip(activity, message);
                        }
                    } else if (retry) {
                        showRetry(activity, callback, showTip, message, cancelable, permissions);
                        return;
                    } else {
                        callback.noPermission();
                    }
                    callback.onComplete();
                }
            };
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
            callback.onComplete();
        }
    }

    private void showRetry(final Activity activity, final PermissionCallback callback, final boolean showTip,
                           final String message, boolean cancelable, final String... permissions) {
        new DialogHelper(activity).showAlertWithButton(message, "重试", "取消", cancelable,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        request(activity, callback, showTip, message, false, true, permissions);
                    }

                    @Override
                    public void onNegativeButton() {
                        callback.noPermission();
                        callback.onComplete();
                    }
                });
    }

    private void showSettingsTip(final Activity activity, String message) {
        new DialogHelper(activity).showAlertWithButton(message, "去设置", "取消", true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                });
    }

    /**
     * Only hasPermission is always overridden; the other outcomes do nothing by default.
     */
    public abstract static class PermissionCallback {

        public void hasPermission() {
        }

        public void noPermission() {
        }

        public void selectNoRemindPermission() {
        }

        public void onError() {
        }

        public void onComplete() {
        }
    }

    public static class PermissionFragment extends Fragment {

        interface Listener {
            void onResult(boolean granted, boolean noRemind);
        }

        Listener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            boolean noRemind = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // After a refusal, no rationale means the user chose "don't ask again".
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        noRemind = true;
                    }
                }
            }
            if (listener != null) {
                Listener l = listener;
                listener = null;
                l.onResult(granted, noRemind);
            }
        }
    }
}
