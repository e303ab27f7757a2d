/*
 * Closure whose run performs the close-button click by passing the listener, view and join point
 * stored in its state array to QRCodeFragment$3.handleCloseClick.
 */
package cn.taldanor.dt.myself.qrcode;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickClosure extends AroundClosure {
    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[] state = this.state;
        QRCodeFragment$3.handleCloseClick((QRCodeFragment$3) state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
