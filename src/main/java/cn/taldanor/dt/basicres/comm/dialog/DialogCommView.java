/*
 * Shows a full-width dialog of tappable rows plus a cancel action. The constructor inflates the
 * layout, and addItems appends one ItemCommDialogView per CommDialogItem. Cancel taps go through
 * clickCancel, which hands a closure to AbsoluteAspect.checkClick; the dismissal runs in
 * dismissAndNotify.
 */
package cn.taldanor.dt.basicres.comm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taldanor.dt.basicres.R;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.display.DisplayUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogCommView extends Dialog implements View.OnClickListener {
    /**
     * Static description of the clickCancel execution, built once in the static initializer and
     * reused for every join point that clickCancel creates.
     */
    private static JoinPoint.StaticPart clickCancelJoinPoint = null;
    /**
     * ClickTrack annotation of clickCancel, looked up by reflection on the first call and cached
     * here afterwards.
     */
    private static Annotation clickTrackAnnotation;
    private Context context;
    private LinearLayout contentLayout;
    /**
     * Notified only on cancel; row taps report to each CommDialogItem's own listener instead.
     */
    private DialogListener listener;

    static {
        initJoinPoints();
    }

    // clickCancel 的切点静态信息
    private static void initJoinPoints() {
        Factory factory = new Factory("DialogCommView.java", DialogCommView.class);
        clickCancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickCancel", "cn.taldanor.dt.basicres.comm.dialog.DialogCommView", "", "", "", "void"), 82);
    }

    public DialogCommView(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_comm, null);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);
        ((RelativeLayout) view.findViewById(R.id.rl_all)).setOnClickListener(this);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);

        setContentView(view);
    }

    /**
     * Appends rows in list order and never clears earlier ones, so calling this twice shows both
     * sets; an empty list adds nothing.
     */
    public void addItems(ArrayList<CommDialogItem> items) {
        for (CommDialogItem item : items) {
            ItemCommDialogView view = new ItemCommDialogView(context, this);
            view.bindItem(item);
            contentLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel text and the outer background layout both count as cancel.
        if (id == R.id.rl_all || id == R.id.tv_cancle) {
            clickCancel();
        }
    }

    /**
     * “取消”的实际处理，由切面闭包调用
     */
    static final void dismissAndNotify(DialogCommView dialog, JoinPoint joinPoint) {
        // Cancel is reported as id 0, after the dialog has been dismissed.
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.share(0);
    }

    /**
     * 点击“取消"
     */
    @ClickTrack
    public void clickCancel() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickCancelJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // The closure carries this dialog and the join point, so the dismissal happens only if
            // the aspect invokes it through the returned proceeding join point.
            ProceedingJoinPoint proceedingJoinPoint = new DialogClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = DialogCommView.clickTrackAnnotation;
            if (annotation == null) {
                annotation = DialogCommView.class.getDeclaredMethod("clickCancel").getAnnotation(ClickTrack.class);
                DialogCommView.clickTrackAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Rethrows any Throwable unwrapped, checked ones included.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void show() {
        super.show();
        // The context passed to the constructor must be an Activity, or this cast fails.
        WindowManager wm = ((Activity) context).getWindowManager();
        Window window = getWindow();
        DisplayMetrics d = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // The window spans the full display width and is shifted up by the vertical offset from
        // DisplayUtils.
        wlp.width = d.widthPixels;
        wlp.y = -DisplayUtils.getVerticalOffset(context);
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.dialogWindowAnim);
    }

    // 不包装地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without being declared. The method
        // never returns normally; its return type only lets callers write throw.
        throw (T) thrown;
    }
}
