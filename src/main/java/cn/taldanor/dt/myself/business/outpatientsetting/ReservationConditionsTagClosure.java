/*
 * Lets around advice proceed with ReservationConditionsActivity.setupReservationTags. run takes
 * the captured values from its own state array rather than from args. Slot 3 holds a boxed int,
 * which Conversions.intValue unboxes before the call. The other slots are cast to activity,
 * TagAdapter, ArrayList and join point, and run returns null.
 */
package cn.taldanor.dt.myself.business.outpatientsetting;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReservationConditionsTagClosure extends AroundClosure {
    public ReservationConditionsTagClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReservationConditionsActivity.setupReservationTags((ReservationConditionsActivity) state[0], (TagAdapter) state[1], (ArrayList) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
