/*
 * AspectJ around-closure that, when run, calls MorePracticeHospitalActivity.deletHospotalAdvice
 * with the activity, image view, position, tag adapter and join point taken from its state array,
 * and always returns null.
 */
package cn.taldanor.dt.myself.business.practice.morepracticehosipital;

import android.widget.ImageView;

import com.zhy.view.flowlayout.TagAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActivityImageViewAdvice extends AroundClosure {
    public ActivityImageViewAdvice(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object result = null;
        // The position is stored boxed in state[2], so Conversions.intValue turns it back into the
        // int that the advice method expects.
        MorePracticeHospitalActivity.deletHospotalAdvice((MorePracticeHospitalActivity)state[0], (ImageView)state[1], Conversions.intValue(state[2]), (TagAdapter)state[3], (JoinPoint)state[4]);
        return result;
    }
}
