package cn.fendano.dt.modules.main.home;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ closure that runs the original body of the advised HomePageFragment method.
public class HomePageFragmentAdvice5 extends AroundClosure {
    public HomePageFragmentAdvice5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts state[0] to HomePageFragment and state[1] to JoinPoint before the call, and always
        // returns null.
        HomePageFragment.onClickAdmissionsTracked((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
