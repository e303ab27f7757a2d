package cn.taldanor.dt.myself.business;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: runs the woven body with the fragment and join point kept in its state.
public class MySelfFragmentClosure1 extends AroundClosure {
    public MySelfFragmentClosure1(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be the MySelfFragment and state[1] its JoinPoint; args is ignored and null
        // is returned.
        MySelfFragment.aroundBody1((MySelfFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
