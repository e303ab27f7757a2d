/*
 * Intercepts methods annotated with ClickTrack or SlideTrack in the listed package trees and
 * forwards each one to an acquirer chosen from the current site id in AspectLibApp. Both advices
 * run on one shared instance and write the same acquireInterface field, building a fresh acquirer
 * on every call before handing it the join point and the annotation.
 */
package com.daldaro.aspectlibrary;

import android.util.Log;

import com.daldaro.aspectlibrary.acquire.AbstractAcquire;
import com.daldaro.aspectlibrary.acquire.AllinAcquire;
import com.daldaro.aspectlibrary.acquire.MedplusAcquire;
import com.daldaro.aspectlibrary.acquire.TocuredtAcquire;
import com.daldaro.aspectlibrary.acquire.YidingAcquire;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.util.Util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class AbsoluteAspect {
    private static final String TAG = "AbsoluteAspect";
    /**
     * Single eager instance returned by aspectOf, so every woven call site shares the same
     * acquireInterface.
     */
    private static final AbsoluteAspect INSTANCE = new AbsoluteAspect();

    /**
     * The single instance; woven code and the hand-woven closures call it (what ajc would add).
     */
    public static AbsoluteAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Holds the last acquirer built by either advice; an unmatched site id leaves it unchanged, so
     * an earlier acquirer is reused, and before any match it stays null and nothing is recorded.
     */
    private AbstractAcquire   acquireInterface;

    /**
     * Around advice that passes the ProceedingJoinPoint and the annotation to the acquirer's click
     * rather than calling proceed here; unlike the slide advice it also matches annotated methods
     * under android packages.
     */
    @Around("(execution(* net.medplus.social..*(..))||execution(* com.daldaro..*(..))||execution(* cn.net.yiding..*(..))" +
            "||execution(* cn.fendano.dt..*(..))||execution(* com.netease.nim.uikit..*(..))||execution(* cn.taldanor..*(..))" +
            "||execution(* android..*(..)))" +
            " && @annotation(clickTrack)")
    public void checkClick(ProceedingJoinPoint joinPoint, ClickTrack clickTrack) throws Throwable {
        Log.d(TAG, "siteID----:" + AspectLibApp.getmVisitSiteId());
        // Site id 6 gives AllinAcquire, 9 MedplusAcquire, 15 YidingAcquire and 19 TocuredtAcquire.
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
            case 19:
                acquireInterface = new TocuredtAcquire();
                break;
        }
        if (acquireInterface != null)
            acquireInterface.click(joinPoint, clickTrack);

    }

    /**
     * Runs before the annotated method body, matching only the three listed package trees.
     */
    @Before("(execution(* net.medplus.social..*(..))" +
            "||execution(* com.daldaro..*(..))" +
            "||execution(* cn.net.yiding..*(..))" +
            ") && @annotation(track)")
    public void checkSlide(JoinPoint point, SlideTrack track) {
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
            case 19:
                acquireInterface = new TocuredtAcquire();
                break;
        }
        if (acquireInterface != null)
            acquireInterface.slide(point, track);
    }
}
