/*
 * Binds the home fragment's layout views to its fields and routes their clicks to fragment
 * methods; unbind undoes this. The constructor looks up each view by id in source, casts it and
 * stores it on target. Views that also take clicks are kept in private fields so unbind can detach
 * their listeners. The QR-code image and the follow-up text both call clickQrScan. unbind may run
 * once: a second call finds target null and throws.
 */
package cn.fendano.dt.modules.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fendano.dt.R;

import com.daldaro.widget.IconWithTextLayout;
import com.kyleduo.switchbutton.SwitchButton;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private HomePageFragment target;

  /**
   * These fields hold the views that carry click listeners, kept so unbind can remove those
   * listeners. The follow-up text has no fragment field and is reachable only through
   * viewTvFollowUp.
   */
  private View viewIvQrcode;

  private View viewIvSelected;

  private View viewItMenuAdvisory;

  private View viewItMenuTemplate;

  private View viewItMenuReservation;

  private View viewItMenuSchedule;

  private View viewItMenuSysMsg;

  private View viewTvFollowUp;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong type makes the Utils lookups
   * throw, and the quoted text names the field or method in the message.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // findRequiredView followed by castView is used where one view both fills a field and needs a
    // listener, so the uncast view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrCode' and method 'clickQrScan'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    viewIvQrcode = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so a
    // fast double tap calls clickQrScan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQrScan();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'scrollView'", ScrollView.class);
    target.tvCurrTime = Utils.findRequiredViewAsType(source, R.id.tv_curr_time, "field 'tvCurrTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_selected, "field 'ivSelected' and method 'clickSelected'");
    target.ivSelected = Utils.castView(view, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    viewIvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelected();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivHeadV = Utils.findRequiredViewAsType(source, R.id.iv_head_v, "field 'ivHeadV'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // switchOff is only bound here; no listener is attached to it.
    target.switchOff = Utils.findRequiredViewAsType(source, R.id.switch_off, "field 'switchOff'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.it_menu_advisory, "field 'itMenuAdvisory' and method 'gotoAdvisory'");
    target.itMenuAdvisory = Utils.castView(view, R.id.it_menu_advisory, "field 'itMenuAdvisory'", IconWithTextLayout.class);
    viewItMenuAdvisory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAdvisory();
      }
    });
    view = Utils.findRequiredView(source, R.id.it_menu_reservation, "field 'itMenuReservation' and method 'gotoReservation'");
    target.itMenuReservation = Utils.castView(view, R.id.it_menu_reservation, "field 'itMenuReservation'", IconWithTextLayout.class);
    viewItMenuReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.it_menu_schedule, "field 'itMenuSchedule' and method 'gotoSchedule'");
    target.itMenuSchedule = Utils.castView(view, R.id.it_menu_schedule, "field 'itMenuSchedule'", IconWithTextLayout.class);
    viewItMenuSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSchedule();
      }
    });
    // The template menu item sends its click to gotoDiagnosisReport.
    view = Utils.findRequiredView(source, R.id.it_menu_template, "field 'itMenuTemplate' and method 'gotoDiagnosisReport'");
    target.itMenuTemplate = Utils.castView(view, R.id.it_menu_template, "field 'itMenuTemplate'", IconWithTextLayout.class);
    viewItMenuTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoDiagnosisReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.it_menu_sys_msg, "field 'itMenuSysMsg' and method 'gotoNotifyActivity'");
    target.itMenuSysMsg = Utils.castView(view, R.id.it_menu_sys_msg, "field 'itMenuSysMsg'", IconWithTextLayout.class);
    viewItMenuSysMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoNotifyActivity();
      }
    });
    // This view is looked up only to share clickQrScan with the QR-code image; nothing is stored
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_follow_up, "method 'clickQrScan'");
    viewTvFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQrScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so the binding is marked used even if a
    // later step throws.
    this.target = null;

    // Every bound field is nulled so the fragment keeps no references to these views once unbound.
    target.rlHead = null;
    target.ivQrCode = null;
    target.scrollView = null;
    target.tvCurrTime = null;
    target.ivSelected = null;
    target.ivHead = null;
    target.ivHeadV = null;
    target.tvName = null;
    target.switchOff = null;
    target.itMenuAdvisory = null;
    target.itMenuReservation = null;
    target.itMenuSchedule = null;
    target.itMenuTemplate = null;
    target.itMenuSysMsg = null;

    // Each anonymous listener captures target, so the listeners are removed too. Otherwise the
    // views would keep the fragment reachable.
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
    viewIvSelected.setOnClickListener(null);
    viewIvSelected = null;
    viewItMenuAdvisory.setOnClickListener(null);
    viewItMenuAdvisory = null;
    viewItMenuReservation.setOnClickListener(null);
    viewItMenuReservation = null;
    viewItMenuSchedule.setOnClickListener(null);
    viewItMenuSchedule = null;
    viewItMenuTemplate.setOnClickListener(null);
    viewItMenuTemplate = null;
    viewItMenuSysMsg.setOnClickListener(null);
    viewItMenuSysMsg = null;
    viewTvFollowUp.setOnClickListener(null);
    viewTvFollowUp = null;
  }
}
