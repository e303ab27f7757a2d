package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice7 extends AroundClosure {
    public HomePageFragmentAdvice7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Always returns null and ignores args. The fragment and join point come from state.
        HomePageFragment.openV2AuthActivity((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
