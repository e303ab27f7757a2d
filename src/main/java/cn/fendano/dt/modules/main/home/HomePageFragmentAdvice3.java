package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice3 extends AroundClosure {
    /**
     * state must hold at least two entries, fragment first and join point second, or run throws.
     */
    public HomePageFragmentAdvice3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomePageFragment.notifyAdvisoryResult((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
