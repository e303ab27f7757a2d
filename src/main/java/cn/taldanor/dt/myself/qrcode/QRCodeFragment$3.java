/*
 * Click listener for the QR dialog's close button. onClick builds a join point from the static
 * part set up in the static initializer, wraps it with this listener and the view in a
 * CloseClickClosure, and hands that to AbsoluteAspect.checkClick with the method's ClickTrack
 * annotation; the actual close runs in handleCloseClick when the closure is run.
 */
package cn.taldanor.dt.myself.qrcode;

import android.view.View;

import cn.taldanor.dt.myself.R;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class QRCodeFragment$3 implements View.OnClickListener {
    final QRCodeFragment outer;

    QRCodeFragment$3(QRCodeFragment this$0) {
        this.outer = this$0;
    }

    /**
     * dialogListener is used without a null check, so setDialogListener must have been called on
     * the fragment before the close button is clicked; the switch has only a default branch, so
     * any view id closes.
     */
    static final void handleCloseClick(QRCodeFragment$3 c, View v, JoinPoint joinPoint) {
        switch (v.getId()){
            default:
                c.outer.dialogListener.close();
                break;
        }
    }
    @ClickTrack(actionId = "11", desc = "首页-二维码关闭")
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPointPart, this, this, v);
            Annotation annotation = clickTrackAnnotation;
            if (annotation == null) {
                // The annotation is read by reflection on the first click and cached in the static
                // field, so later clicks skip the lookup.
                annotation = QRCodeFragment$3.class.getDeclaredMethod("onClick", View.class).getAnnotation(ClickTrack.class);
                clickTrackAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CloseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 不经包装地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original Throwable, checked or not, propagates unchanged
        // even though onClick declares no checked exceptions.
        throw (T) throwable;
    }

    private static Annotation clickTrackAnnotation;
    /**
     * Static initializers run in textual order, so this null assignment happens before the static
     * block below fills the field; moving the block above it would leave the field null.
     */
    private static JoinPoint.StaticPart clickJoinPointPart = null;
    static {
       initClickAspect();
    }

    private static void initClickAspect(){
        Factory factory = new Factory("QRCodeFragment.java", QRCodeFragment$3.class);
        // The modifiers string "1" matches Modifier.PUBLIC for the public onClick.
        clickJoinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.taldanor.dt.myself.qrcode.QRCodeFragment$3", "android.view.View", "view", "", "void"), 131);
    }
}
