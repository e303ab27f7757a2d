/*
 * Centered dialog with a title, a second title line and up to three text buttons. Because the
 * constructor is private, it is built through TwoButtonDialogBuilder. A tap goes to onClick, which
 * calls clickLeft, ClickCenter or clickRight; each wraps its closure in a ProceedingJoinPoint and
 * hands it, with its @ClickTrack annotation, to AbsoluteAspect.checkClick. Only if the aspect
 * proceeds does the closure call the matching perform method, which notifies the listener and
 * cancels the dialog. Join point descriptions are built once statically, and annotations are
 * cached on first use.
 */
package com.daldaro.basefeature.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.dialog.listener.DialogListenerAdapter;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {

    /**
     * The static parts are shared by all instances and set once by initJoinPoints. The annotation
     * fields start null and are filled on the first click of each button.
     */
    private static JoinPoint.StaticPart clickLeftPart = null;
    private static Annotation clickLeftAnnotation;
    private static JoinPoint.StaticPart clickCenterPart = null;
    private static Annotation clickCenterAnnotation;
    private static JoinPoint.StaticPart clickRightPart = null;
    private static Annotation clickRightAnnotation;

    private View contentView;
    private Context context;

    private Window window ;
    private TextView title1;
    private TextView title2;

    private TextView leftButton ;
    private TextView leftDivider;
    private TextView centerButton ;
    private TextView rightDivider ;
    private TextView rightButton ;
    /**
     * May stay null; in that case each perform method only cancels the dialog.
     */
    private DialogListenerAdapter listener;

    static {
        initJoinPoints();
    }

    /**
     * Builds the join point descriptions of the three click methods.
     */
    private static void initJoinPoints() {
        // The method names in these signatures match the click methods, including the capital C of
        // ClickCenter. Keep them in step with the method names.
        Factory factory = new Factory("TwoButtonDialog.java", TwoButtonDialog.class);
        clickLeftPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickLeft", "com.daldaro.basefeature.common.widget.dialog.TwoButtonDialog", "", "", "", "void"),
                140);
        clickCenterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "ClickCenter", "com.daldaro.basefeature.common.widget.dialog.TwoButtonDialog", "", "", "",
                "void"), 151);
        clickRightPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickRight", "com.daldaro.basefeature.common.widget.dialog.TwoButtonDialog", "", "", "",
                "void"), 162);
    }

    /**
     * Private, so instances come only from TwoButtonDialogBuilder. Views are bound right after
     * setContentView, so every setter works before show().
     */
    private TwoButtonDialog(Context context) {
        super(context, R.style.Dialog_base_feature);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_twobutton, null);
        setContentView(contentView);
        bindViews();
        // By default, touching outside the dialog cancels it. The builder's later
        // setCancelable(false) call stops that as well.
        setCanceledOnTouchOutside(true);
    }


    private void bindViews() {
        title1 = (TextView) contentView.findViewById(R.id.tv_title1);
        title2 = (TextView) contentView.findViewById(R.id.tv_title2);

        leftButton = (TextView) contentView.findViewById(R.id.tv_left) ;
        leftDivider = (TextView) contentView.findViewById(R.id.tv_left_line);
        centerButton = (TextView) contentView.findViewById(R.id.tv_center);
        rightDivider = (TextView) contentView.findViewById(R.id.tv_right_line) ;
        rightButton = (TextView) contentView.findViewById(R.id.tv_right) ;

        // All three buttons share this dialog's onClick, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    /**
     * Only hides views and never shows them again, so repeated calls stack. Mode 1 shows left and
     * right buttons without the second title. Mode 2 is the same but keeps the second title. Mode
     * 3 shows the center button only, with the second title, and mode 4 the center button without
     * it. Any other value leaves every view visible.
     */
    public void setButtonMode(int buttonMode) {
        switch (buttonMode){
            case 1:
                leftDivider.setVisibility(View.GONE);
                centerButton.setVisibility(View.GONE);
                title2.setVisibility(View.GONE);
                break;

            case 2:
                leftDivider.setVisibility(View.GONE);
                centerButton.setVisibility(View.GONE);
                break;

            case 3:
                leftDivider.setVisibility(View.GONE);
                rightDivider.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case 4:
                leftDivider.setVisibility(View.GONE);
                rightDivider.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                title2.setVisibility(View.GONE);
                break;
        }
    }

    public void setLeftText(String leftText) {
        // null becomes an empty string, so passing null clears earlier text. setRightText and
        // setTitleText do the same.
        if( null == leftText ){
            leftText = "";
        }
        leftButton.setText(leftText);
    }



    public void setRightText(String mRightText) {
        if( null == mRightText ){
            mRightText = "";
        }
        rightButton.setText(mRightText);
    }

    /**
     * Writes only the first title line; nothing here sets text on the second line.
     */
    public void setTitleText(String mTitleText) {
        if( null == mTitleText ){
            mTitleText = "";
        }
        title1.setText(mTitleText);
    }

    public void setListener(DialogListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // super.show() runs first, then the params are applied with setAttributes. They make the
        // dialog centered and content height, with a width that AutoUtils scales from 540 against
        // the screen.
        super.show();
        window = this.getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(540);
        window.setAttributes(lp);
    }

    /**
     * Reached only through LeftClickClosure.run when the aspect proceeds. It reports the left
     * button as onOpen, then cancel() closes the dialog, which also fires any cancel listener.
     */
    static final void performLeftClick(TwoButtonDialog dialog, JoinPoint joinPoint) {
        if (dialog.listener != null) {
            dialog.listener.onOpen();
        }
        dialog.cancel();
    }

    /**
     * Goes through AbsoluteAspect's click check, which then runs performLeftClick.
     */
    @ClickTrack
    public void clickLeft() {
        // The join point carries this dialog as both this and target. The closure state holds the
        // dialog and join point, which run later reads back as state[0] and state[1].
        try {
            JoinPoint joinPoint = Factory.makeJP(clickLeftPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LeftClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickLeftAnnotation;
            // The annotation is found once by reflection and then cached. getDeclaredMethod needs
            // the exact method name, so a rename fails here with NoSuchMethodException, which is
            // rethrown.
            if (annotation == null) {
                annotation = TwoButtonDialog.class.getDeclaredMethod("clickLeft").getAnnotation(ClickTrack.class);
                clickLeftAnnotation = annotation;
            }
            // checkClick alone decides whether performLeftClick runs.
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves this method unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Reports the center button as onCancel before cancelling the dialog.
     */
    static final void performCenterClick(TwoButtonDialog dialog, JoinPoint joinPoint) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        dialog.cancel();
    }

    /**
     * Same flow as clickLeft, using CenterClickClosure and the cached center annotation.
     */
    @ClickTrack
    public void ClickCenter() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickCenterPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CenterClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickCenterAnnotation;
            if (annotation == null) {
                annotation = TwoButtonDialog.class.getDeclaredMethod("ClickCenter").getAnnotation(ClickTrack.class);
                clickCenterAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reports the right button as onClose before cancelling the dialog.
     */
    static final void performRightClick(TwoButtonDialog dialog, JoinPoint joinPoint) {
        if (dialog.listener != null) {
            dialog.listener.onClose();
        }
        dialog.cancel();
    }

    /**
     * Same flow as clickLeft, using RightClickClosure and the cached right annotation.
     */
    @ClickTrack
    public void clickRight() {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickRightPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new RightClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickRightAnnotation;
            if (annotation == null) {
                annotation = TwoButtonDialog.class.getDeclaredMethod("clickRight").getAnnotation(ClickTrack.class);
                clickRightAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the three buttons have this listener, and any other id falls through without
        // action.
        if(v.getId() == R.id.tv_left){
            clickLeft();
        }else if(v.getId() == R.id.tv_center){
            ClickCenter();
        }else if(v.getId() == R.id.tv_right){
            clickRight();
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast never fails and the throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    /**
     * Each builder wraps one dialog, created in its constructor. Every setter forwards to that
     * dialog and returns the builder for chaining, and show() ends the chain.
     */
    public static class TwoButtonDialogBuilder{
      private TwoButtonDialog dialog;

      public TwoButtonDialogBuilder( Context context) {
          dialog = new TwoButtonDialog(context);
      }

      public TwoButtonDialogBuilder setTitle(String title){
          dialog.setTitleText(title);
          return this;
      }
      public TwoButtonDialogBuilder setListener(DialogListenerAdapter listener){
          dialog.setListener(listener);
          return this;
      }
      public TwoButtonDialogBuilder setCancelable(boolean isCancelable){
          dialog.setCancelable(isCancelable);
          return this;
      }
        public TwoButtonDialogBuilder setButtonMode(int mode){
            dialog.setButtonMode(mode);
            return this;
        }

        public void show(){

            // Calling show() again shows the same dialog with its current settings.
            dialog.show();
        }

        public TwoButtonDialogBuilder setLeftText(String leftText){
            dialog.setLeftText(leftText);
            return this;
        }

        public TwoButtonDialogBuilder setRightText(String rightText){
            dialog.setRightText(rightText);
            return this;
        }

    }


}
