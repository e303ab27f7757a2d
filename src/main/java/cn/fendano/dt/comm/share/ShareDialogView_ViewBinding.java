/*
 * Connects ShareDialogView to its inflated layout: ButterKnife.bind in the dialog's constructor
 * creates this object, which looks up the Sina icon and the nine clickable views and routes each
 * click to the matching dialog method. It keeps the view references so unbind can detach every
 * listener and clear the dialog's icon field; a second unbind throws.
 */
package cn.fendano.dt.comm.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendano.dt.R;

public class ShareDialogView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShareDialogView target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View rlAll;
  private View llShareQq;
  private View llShareSina;
  private View llShareMessage;
  private View llShareEmail;
  private View llWechat;
  private View llFriendCircle;
  private View llQqzone;
  private View tvCancel;

  @UiThread
  public ShareDialogView_ViewBinding(final ShareDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field or
    // method when the layout lacks the id, so a renamed id fails at bind time.
    target.ivSina = Utils.findRequiredViewAsType(source, R.id.iv_share_sina, "field 'ivSina'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'all'");
    rlAll = view;
    // ButterKnife's debouncing listener drops clicks arriving before the re-enable posted by an
    // earlier click has run, so a fast double tap calls the dialog handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "method 'shareQQ'");
    llShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_sina, "method 'shareSina'");
    llShareSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_message, "method 'shareMessage'");
    llShareMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_email, "method 'shareEmail'");
    llShareEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'shareWechat'");
    llWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'shareFriendCircle'");
    llFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriendCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qqzone, "method 'shareQzone'");
    llQqzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQzone();
      }
    });
    // This id has to match the one in the clickCancel @OnClick annotation, or the lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'clickCancel'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ShareDialogView target = this.target;
    // Guards against a second unbind, after which the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's field as well as the listeners drops both directions of reference
    // between the dialog and these views.
    target.ivSina = null;

    rlAll.setOnClickListener(null);
    rlAll = null;
    llShareQq.setOnClickListener(null);
    llShareQq = null;
    llShareSina.setOnClickListener(null);
    llShareSina = null;
    llShareMessage.setOnClickListener(null);
    llShareMessage = null;
    llShareEmail.setOnClickListener(null);
    llShareEmail = null;
    llWechat.setOnClickListener(null);
    llWechat = null;
    llFriendCircle.setOnClickListener(null);
    llFriendCircle = null;
    llQqzone.setOnClickListener(null);
    llQqzone = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
