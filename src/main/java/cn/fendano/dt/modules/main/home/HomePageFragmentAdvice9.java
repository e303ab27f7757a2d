package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice9 extends AroundClosure {
    public HomePageFragmentAdvice9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Only state is read. The args passed to run are ignored, and the result is always null.
        Object[] state = this.state;
        HomePageFragment.openDiagnosisInfo((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
