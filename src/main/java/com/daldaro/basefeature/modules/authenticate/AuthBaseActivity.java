/*
 * Base screen for authentication flows: it puts a subclass content layout inside a shared frame
 * with back and help buttons and a slot for one prompt view. Every touch first goes through a
 * lazily made editor delegate, which the activity also serves as callback for. Back opens an
 * abandon dialog that finishes the screen unless a callback is given, while help passes through a
 * click-tracking aspect before a reused help dialog opens. onInitView must run before the prompt
 * methods, because it sets the prompt container they use.
 */
package com.daldaro.basefeature.modules.authenticate;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.AppEditorDelegate;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.modules.authenticate.dialogs.HelpDialog;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog.AuthRightDialog;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 认证相关基类Activity
 */

public abstract class AuthBaseActivity extends BaseActivity implements View.OnClickListener,
        AppEditorDelegate.AppEditorCallback {

    /**
     * Holds the ClickTrack annotation of onHelpViewClick after the first reflective lookup, so
     * later clicks skip the reflection.
     */
    private static Annotation clickTrackAnnotation;


    private AppEditorDelegate editorDelegate;

    private FrameLayout promptLayout;

    private HelpDialog helpDialog;

    private AuthRightDialog credentialHelper;

    protected abstract int getContentLayout();

    /**
     * Created on first use and reused; the activity is passed as both host and callback.
     */
    public AppEditorDelegate getEditorDelegate() {
        if (editorDelegate == null) {
            editorDelegate = new AppEditorDelegate(this, this);
        }
        return editorDelegate;
    }

    /**
     * 屏幕点击事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are handed to the delegate instead of the base dispatch, and the delegate's
        // answer is returned.
        return getEditorDelegate().dispatchTouchEvent(ev);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        // Calls the base dispatch directly; calling dispatchTouchEvent here would re-enter the
        // delegate.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * These defaults return empty arrays, so no edit fields or views are listed unless a subclass
     * overrides them.
     */
    @Override
    public Integer[] hideSoftByEditViewIds() {
        return new Integer[0];
    }

    @Override
    public EditText[] hideSoftByEditViews() {
        return new EditText[0];
    }

    @Override
    public View[] filterViewByIds() {
        return new View[0];
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth_base;
    }

    @CallSuper
    @Override
    protected void onInitView() {


        FrameLayout flayoutBack = (FrameLayout) findViewById(R.id.flayout_auth_base_actionbar_back);
        FrameLayout flayoutHelp = (FrameLayout) findViewById(R.id.flayout_auth_base_actionbar_help);
        // Must be set before addPromptView, hasPromptView or removePromptView are called, or they
        // would hit a null container.
        promptLayout = (FrameLayout) findViewById(R.id.frame_root_prompt);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.
                flayout_auth_base_root);
        // attachToRoot is true, so the subclass layout becomes a child of the shared root frame.
        getLayoutInflater().inflate(getContentLayout(), frameLayout,
                true);


        // With the default of false, the text back label shows and the icon is hidden.
        setBackIconVisible(shouldShowBack());

        //设置点击事件
        flayoutBack.setOnClickListener(this);
        flayoutHelp.setOnClickListener(this);


    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Subclasses that override this must call super to keep back and help handling; any other id
     * is ignored here.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.flayout_auth_base_actionbar_back) {
            onBackClick(v);
        } else if (id == R.id.flayout_auth_base_actionbar_help) {
            onHelpViewClick(v);
        }

    }

    protected void addPromptView(View view, int width, int height) {
        // A null view or an existing prompt turns this into a no-op, so at most one prompt shows
        // and a second one is dropped rather than replacing the first.
        if (view != null && !hasPromptView()) {
            promptLayout.addView(view, width, height);
        }
    }


    protected void addPromptView(View view) {
        // The default size fills the width and wraps the height.
        addPromptView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected boolean hasPromptView() {
        return promptLayout.getChildCount() != 0;
    }

    protected void removePromptView() {
        if (hasPromptView()) {
            promptLayout.removeAllViews();
        }
    }

    /**
     * 设置返回按钮显示与否
     */
    protected void setBackIconVisible(boolean visible) {
        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        if (visible) {
            ivBack.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 是否显示返回按钮
     */
    protected boolean shouldShowBack() {
        return false;
    }


    protected void showRejectedReason(String rejectedReason) {
        // A null or empty reason changes nothing and leaves any current prompt in place.
        if (!TextUtils.isEmpty(rejectedReason)) {
            // Removing first lets the new reason replace an older prompt, since addPromptView
            // skips when one is present.
            removePromptView();
            // Inflated with no parent, so the view's size comes from addPromptView's defaults
            // rather than the layout root.
            View view = getLayoutInflater().inflate(R.layout.layout_auth_rejected_reason,
                    null);
            TextView tvRejectedReason = (TextView) view.findViewById(R.id.tv_auth_rejected_reason);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
            setTextIfNotEmpty(tvRejectedReason, rejectedReason);

            // The close icon clears the whole prompt slot.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removePromptView();
                }
            });
            addPromptView(view);
        }
    }

    protected void onBackClick(View view) {
        // No callback is passed, so choosing abandon finishes the activity.
        showAbandonDialog(null);
    }

    @NonNull
    private HelpDialog getHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }


    @ClickTrack(actionId = "2514", desc = "认证-帮助", triggerType = Event.CLICK)
    protected void onHelpViewClick(View view) {
        // 交由切面处理点击统计，再执行原方法体
        try {
            // Builds the join point from the static part prepared in the class initializer, with
            // this as both this and target and the view as the argument.
            JoinPoint joinPoint = Factory.makeJP(helpClickPoint, this, this, view);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // Order matters: HelpViewClickClosure reads the activity, view and join point from
            // indexes 0, 1 and 2.
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HelpViewClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickTrackAnnotation;
            if (annotation == null) {
                annotation = AuthBaseActivity.class.getDeclaredMethod("onHelpViewClick", View.class)
                        .getAnnotation(ClickTrack.class);
                clickTrackAnnotation = annotation;
            }
            // The dialog opens only when the aspect proceeds with the join point, which runs the
            // closure and so runHelpDialog.
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable e) {
            // Any throwable, checked or not, is rethrown as it is, without wrapping.
            throw AuthBaseActivity.<RuntimeException>sneakyThrow(e);
        }
    }

    static final void runHelpDialog(AuthBaseActivity ths, View view,
                                    JoinPoint joinPoint) {
        // The guard stops a second click from showing an already visible dialog again.
        if (!ths.getHelpDialog().isShowing()) {
            ths.getHelpDialog().show();
        }
    }


    private static JoinPoint.StaticPart helpClickPoint;

    static {
        // Runs once when the class loads, so helpClickPoint is set before any help click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory4 =
                new Factory("AuthBaseActivity.java",
                        AuthBaseActivity.class);
        // Static description of the onHelpViewClick execution, shared by every join point that
        // onHelpViewClick builds.
        helpClickPoint = factory4.makeSJP("method-execution",
                factory4.makeMethodSig("4", "onHelpViewClick",
                        "com.daldaro.basefeature.modules.authenticate.AuthBaseActivity",
                        "android.view.View", "v", "", "void"), 227);
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable escapes without a throws
        // clause; the return type only lets callers write throw.
        throw (T) thrown;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This creates the help dialog if it does not exist yet, then forwards the result to it.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 放弃
     */
    public static abstract class AbandonCallback {
        /**
         * Pass an instance to showAbandonDialog to run onAbandon instead of finishing the
         * activity.
         */
        protected AbandonCallback() {
        }

        protected abstract void onAbandon();
    }

    /**
     * 放弃编辑对话框－内容
     */
    protected String getAbandonMessage() {
        // The toC site gets its own message; other sites get the generic text with the site name
        // appended.
        if (SiteUtil.isTocSite()) {
            return ViewUtils.getString(this, R.string.abandon_cetificate_msg_fendano);
        }
        return ViewUtils.getString(this, R.string.abandon_cetificate_msg)
                + CommonUtils.getSiteName();
    }

    /**
     * 放弃编辑对话框
     */
    protected void showAbandonDialog(@Nullable final AbandonCallback callback) {
        DialogHelper dialogHelper = new DialogHelper(this);
        dialogHelper.showOptionAlert(getAbandonMessage(),
                ViewUtils.getString(AuthBaseActivity.this, R.string.continue_cetificate),
                ViewUtils.getString(AuthBaseActivity.this, R.string.abandon), false,
                new DialogHelper.ButtonCallback() {
                    @Override
                    public void onPositiveButton() {

                    }

                    @Override
                    public void onNegativeButton() {
                        // Choosing abandon either runs the callback or finishes the activity;
                        // choosing continue does nothing here.
                        if (callback != null) {
                            callback.onAbandon();
                        } else {
                            AuthBaseActivity.this.finish();
                        }
                    }
                });

    }

    protected void showCredentialCheck() {
        // Created once and reused, and show is skipped while it is already showing.
        if (credentialHelper == null) {
            credentialHelper = new AuthRightDialog(AuthBaseActivity.this);
        }
        if (!credentialHelper.isShowing()) {
            credentialHelper.show();
        }
    }

    /**
     * 给控件设置text
     */
    protected <TV extends TextView> void setTextIfNotEmpty(TV tview, CharSequence text) {
        // Empty text, a destroyed activity or a null view leave the view unchanged.
        if (!TextUtils.isEmpty(text) && !isDestroyed() && tview != null) {
            tview.setText(text);
        }
    }
}
