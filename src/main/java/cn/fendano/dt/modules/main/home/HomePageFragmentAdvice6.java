package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice6 extends AroundClosure {
    /**
     * Expects state laid out as fragment, then join point. run reads nothing from its args
     * parameter.
     */
    public HomePageFragmentAdvice6(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomePageFragment.onClickStopAdmissionsTracked((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
