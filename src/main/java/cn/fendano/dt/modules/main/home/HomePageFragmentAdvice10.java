package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice10 extends AroundClosure {
    public HomePageFragmentAdvice10(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // openDiagnosisReport receives the fragment from state[0] and the join point from
        // state[1]. run always returns null.
        HomePageFragment.openDiagnosisReport((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
