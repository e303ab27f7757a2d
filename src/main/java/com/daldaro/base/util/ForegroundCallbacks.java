/*
 * Tracks whether the app as a whole is in the foreground by watching activity resume and pause
 * events, and tells registered listeners when that state flips. A pause posts a check 500 ms
 * later, and a resume in that window cancels it. Switching between two activities therefore does
 * not count as going to the background. Created and destroyed activities are also added to and
 * removed from ActivityStackManager.
 */
package com.daldaro.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.daldaro.commlibrary.app.ActivityStackManager;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public static interface Listener
    {
        public void onBecameForeground();
        public void onBecameBackground();
    }

    /**
     * foreground is the state last reported to listeners. paused shows whether the most recent
     * event was a pause.
     */
    private boolean foreground = false, paused = true;

    /**
     * A Handler built with no arguments uses the constructing thread's Looper, and the delayed
     * background check runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Iteration uses a snapshot, so a listener added during a callback does not break the loop.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    /**
     * Holds the pending background check so that a later resume or pause can cancel it.
     */
    private Runnable backgroundRunnable;

    private static ForegroundCallbacks instance;

    /*创建单例并注册到Application*/
    private static ForegroundCallbacks createInstance(Application application)
    {
        // Registers the callbacks with the Application only when the singleton is first built.
        if(instance == null){
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }


    /**
     * The application argument matters only on the first call, and later calls return the existing
     * instance.
     */
    public static ForegroundCallbacks getInstance(Application application)
    {
        if (instance == null)
            createInstance(application);
        return instance;
    }

    public void addListener(Listener listener)
    {
        // No duplicate check is made, so a listener added twice is notified twice.
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before foreground is set to true, so it is true only on a real
        // background-to-foreground transition.
        boolean wasBackground = !foreground;
        foreground = true;



        // Cancels a check posted by a previous pause. For example, A pauses at 0 ms and B resumes
        // at 200 ms, so the check is removed and no background event is sent.
        if (backgroundRunnable != null)
            handler.removeCallbacks(backgroundRunnable);

        if (wasBackground){
            LogUtils.error("ForegroundCallbacks", "went foreground");
            for (Listener l : listeners) {
                // Each listener call is guarded, so one failing listener does not stop the rest
                // from being notified.
                try {
                    l.onBecameForeground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.error("ForegroundCallbacks","still foreground");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        paused = true;

        // Only one background check is pending at a time, and this pause restarts the 500 ms
        // window.
        if (backgroundRunnable != null)
            handler.removeCallbacks(backgroundRunnable);

        handler.postDelayed(backgroundRunnable = new Runnable() {
            @Override
            public void run() {
                // Reports background only if the app was in the foreground and nothing has resumed
                // since the pause. For example, a pause at 0 ms with no resume by 500 ms fires
                // onBecameBackground once.
                if (foreground && paused) {
                    foreground = false;
                    LogUtils.error("ForegroundCallbacks", "went background");

                    for (Listener l : listeners) {
                        try {
                            l.onBecameBackground();
                        } catch (Exception e) {
                            LogUtils.error("ForegroundCallbacks","Listener threw exception!--->"+e);
                        }
                    }
                } else {
                    LogUtils.error("ForegroundCallbacks","still foreground");
                }
            }
        }, 500);





    }

    /**
     * Pairs with onActivityDestroyed, so the stack manager holds each activity from its creation
     * to its destruction.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        /*1.添加activity到管理器*/
        ActivityStackManager.getInstance().addActivity(activity);
        LogUtils.info("ForegroundCallbacks","onActivityCreated="+activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }
    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {


    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        /*2.从管理器移除activity*/
        ActivityStackManager.getInstance().removeActivity(activity);
        LogUtils.info("ForegroundCallbacks","onActivityDestroyed="+activity);

    }

}
