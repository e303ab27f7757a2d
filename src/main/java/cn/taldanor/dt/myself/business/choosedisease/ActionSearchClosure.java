/*
 * Lets the click aspect proceed with an intercepted actionSearch. run casts the state that
 * actionSearch packed as {activity, keyword, join point} and calls
 * SearchDiseaseActivity.searchDiseaseAdvice, which performs the search, then returns null.
 */
package cn.taldanor.dt.myself.business.choosedisease;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActionSearchClosure extends AroundClosure {
    public ActionSearchClosure(Object[] states) {
        super(states);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchDiseaseActivity.searchDiseaseAdvice((SearchDiseaseActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
