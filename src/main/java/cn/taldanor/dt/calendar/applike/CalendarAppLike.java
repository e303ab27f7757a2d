/*
 * Component lifecycle hook for the calendar module; onCreate and onStop both do nothing.
 */
package cn.taldanor.dt.calendar.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;

public class CalendarAppLike implements IApplicationLike {
    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {

    }

}
