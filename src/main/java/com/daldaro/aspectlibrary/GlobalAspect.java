/*
 * Records three kinds of events without annotations: any onTouch method anywhere, and methods
 * whose names start with startActivity or equal onDestroy in three package trees. Each before
 * advice picks an acquirer from the site id in AspectLibApp and passes it the join point, all
 * sharing one acquireInterface field on the single instance.
 */
package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.acquire.AbstractAcquire;
import com.daldaro.aspectlibrary.acquire.AllinAcquire;
import com.daldaro.aspectlibrary.acquire.MedplusAcquire;
import com.daldaro.aspectlibrary.acquire.YidingAcquire;
import com.daldaro.aspectlibrary.util.Util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class GlobalAspect {
    private static final String TAG = "GlobalTouchAspect";
    private static final GlobalAspect INSTANCE = new GlobalAspect();

    /**
     * The single instance; woven code and the hand-woven closures call it (what ajc would add).
     */
    public static GlobalAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Only site ids 6, 9 and 15 build an acquirer; for any other id the field keeps the one set by
     * an earlier advice, or stays null so the event is dropped.
     */
    AbstractAcquire acquireInterface;

    /**
     * The pattern has no package restriction, so it matches onTouch in every woven class, and it
     * runs before the handler, so the touch is passed on even if the handler then throws.
     */
    @Before("execution(* *.onTouch(..))")
    public void onTouch(JoinPoint point) throws Throwable {
        Util.i(TAG, "siteID----:" + AspectLibApp.getmVisitSiteId());
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                acquireInterface = new AllinAcquire();
                break;
            case 9:
                acquireInterface = new MedplusAcquire();
                break;
            case 15:
                acquireInterface = new YidingAcquire();
                break;
        }
        if (acquireInterface != null)
            acquireInterface.touch(point);
    }


    /**
     * startActivity* matches any method whose name begins with startActivity, such as
     * startActivityForResult, in those packages.
     */
    @Before("execution(* net.medplus.social..startActivity*(..))" +
            "||execution(* com.daldaro.social..startActivity*(..))" +
            "||execution(* cn.net.yiding..startActivity*(..))")
    public void startJump(final JoinPoint point) {
        Util.i(TAG, "siteID----:" + AspectLibApp.getmVisitSiteId());
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                acquireInterface = new AllinAcquire();
                break;
            case 9:
                acquireInterface = new MedplusAcquire();
                break;
            case 15:
                acquireInterface = new YidingAcquire();
                break;
        }
        if (acquireInterface != null)
            acquireInterface.jump(point);
    }

    /**
     * Matches onDestroy in any class under the three package trees, not only activities.
     */
    @Before("execution(* net.medplus.social..onDestroy(..))" +
            "||execution(* com.daldaro.social..onDestroy(..))" +
            "||execution(* cn.net.yiding..onDestroy(..))")
    public void destroy(final JoinPoint point) {
        Util.i(TAG, "siteID----:" + AspectLibApp.getmVisitSiteId());
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                acquireInterface = new AllinAcquire();
                break;
            case 9:
                acquireInterface = new MedplusAcquire();
                break;
            case 15:
                acquireInterface = new YidingAcquire();
                break;
        }
        if (acquireInterface != null)
            acquireInterface.destroy(point);
    }

}
