/*
 * Records browse events: before any method carrying BrowseTrack inside the four listed package
 * trees runs, it picks an acquirer by site id and passes it the join point and the annotation.
 */
package com.daldaro.aspectlibrary;

import com.daldaro.aspectlibrary.acquire.AbstractAcquire;
import com.daldaro.aspectlibrary.acquire.AllinAcquire;
import com.daldaro.aspectlibrary.acquire.MedplusAcquire;
import com.daldaro.aspectlibrary.acquire.YidingAcquire;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.util.Util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class AbsoluteBrowseAspect {
    private static final String TAG = "TrackAspect";
    private static final AbsoluteBrowseAspect INSTANCE = new AbsoluteBrowseAspect();

    /**
     * The single instance; woven code and the hand-woven closures call it (what ajc would add).
     */
    public static AbsoluteBrowseAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Shared by all calls on the single instance; site 19 has no case here, so for it the field
     * keeps whatever an earlier call set, or null, and browse is skipped.
     */
    AbstractAcquire acquireInterface;

    /**
     * 浏览记录
     *
     * @param point
     * @param track
     */
    @Before("within(net.medplus.social..*||com.daldaro.social..*||cn.net.yiding..*||cn.fendano.dt..*) && @annotation(track)")
    public void checkBrowse(final JoinPoint point, BrowseTrack track) {
        Util.i(TAG, "siteID----:" + AspectLibApp.getmVisitSiteId());
        // Same mapping as the click aspect for ids 6, 9 and 15, with a fresh acquirer per matched
        // call.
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
            acquireInterface.browse(point, track);

    }

}
