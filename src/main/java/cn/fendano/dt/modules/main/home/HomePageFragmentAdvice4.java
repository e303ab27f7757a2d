package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice4 extends AroundClosure {
    public HomePageFragmentAdvice4(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // args is unused. The fragment and join point captured in state are passed to
        // openNotifyCenter.
        HomePageFragment.openNotifyCenter((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
