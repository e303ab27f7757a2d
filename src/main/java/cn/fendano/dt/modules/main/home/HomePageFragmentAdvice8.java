package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice8 extends AroundClosure {
    public HomePageFragmentAdvice8(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state[0] must be a HomePageFragment and state[1] a JoinPoint, or the casts in run throw
        // ClassCastException.
        Object[] state = this.state;
        HomePageFragment.showCalendarPermission((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
