package com.daldaro.commlibrary.app;

/**
 * Leaves the app when a forced update is refused.
 */
public class ForceUpdateManager {

    private static final ForceUpdateManager INSTANCE = new ForceUpdateManager();

    public static ForceUpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every activity; with killProcess the process ends as well.
     */
    public void exitApp(boolean killProcess) {
        ActivityStackManager.getInstance().finishAll();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
