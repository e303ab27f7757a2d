package cn.taldanor.dt.basicres.helper;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * 再按一次退出
 */
public class ExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;

    private long lastBackTime;

    public ExitHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The first back press shows a hint; a second one within two seconds finishes the activity.
     *
     * @return true when the key was consumed
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtils.showToast("再按一次退出程序");
        } else {
            activity.finish();
        }
        return true;
    }
}
