/*
 * Closure whose run performs the save-button work by passing the fragment, activity, view and join
 * point from its state array to QRCodeFragment.saveBitmapToAlbum, so the array order must match
 * the one built in getQRCodeBitmap.
 */
package cn.taldanor.dt.myself.qrcode;

import android.app.Activity;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QRCodeBitmapClosure extends AroundClosure {
    public QRCodeBitmapClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arguments) {
        Object[]state=this.state;
        QRCodeFragment.saveBitmapToAlbum((QRCodeFragment)state[0],(Activity) state[1],(View)state[2],(JoinPoint)state[3]);
        return null;
    }
}
