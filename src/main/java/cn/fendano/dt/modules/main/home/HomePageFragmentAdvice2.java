package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice2 extends AroundClosure {
    public HomePageFragmentAdvice2(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // run ignores args and always returns null. showQrCode gets the fragment and join point
        // held in state.
        HomePageFragment.showQrCode((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
