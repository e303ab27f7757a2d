package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice1 extends AroundClosure {
    public HomePageFragmentAdvice1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects state[0] to be the HomePageFragment and state[1] its JoinPoint. A wrong type
        // throws ClassCastException.
        HomePageFragment.openAuthActivity((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
