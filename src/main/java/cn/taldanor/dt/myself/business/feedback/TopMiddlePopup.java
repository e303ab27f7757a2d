/*
 * Full-screen transparent popup that lists the feedback types in a layout at its top edge. The
 * constructor inflates the content, wires the list's item listener and sets up the window; the
 * adapter is built on the first show. A touch listener on the whole content reports each touch to
 * GlobalAspect and dismisses the popup when a finger lifts outside the list's bounds. show places
 * the popup under a given view and calls PopupUtils.onPopupShow.
 */
package cn.taldanor.dt.myself.business.feedback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.taldanor.dt.basiclib.utils.PopupUtils;
import cn.taldanor.dt.myself.R;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopMiddlePopup extends PopupWindow {

    private View contentView;
    private ListView listView;
    private LinearLayout listLayout;
    private ArrayList<String> items;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * True until the first show, which creates the adapter once.
     */
    private boolean firstShow = true;
    private Activity activity;

    public TopMiddlePopup(Activity activity, AdapterView.OnItemClickListener listener,
                          ArrayList<String> items) {
        this.contentView = ((LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.myself_top_popup, null);
        this.activity = activity;
        this.items = items;
        this.itemClickListener = listener;

        // The fields above must be set first: bindViews reads itemClickListener, and the touch
        // listener installed by setupWindow reads listLayout.
        bindViews();
        setupWindow();
    }

    private void bindViews() {
        listView = (ListView) contentView.findViewById(R.id.popup_lv);
        listLayout = (LinearLayout) contentView.findViewById(R.id.popup_layout);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void setupWindow() {
        setContentView(contentView);

        // Because the window fills the screen, the transparent area around the list also receives
        // touches, and the touch listener turns them into a dismiss.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        // A focusable popup takes input focus, so the back key dismisses it. A ColorDrawable of 0
        // gives a fully transparent background.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            private JoinPoint.StaticPart touchStaticPart = createStaticPart();

            // Join point descriptor used by the touch-tracking aspect
            private JoinPoint.StaticPart createStaticPart() {
                Factory factory = new Factory("TopMiddlePopup.java", getClass());
                return factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onTouch", "cn.taldanor.dt.myself.business.feedback.TopMiddlePopup$1",
                                "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 95);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // The join point and the GlobalAspect call run first on every touch event,
                    // before the dismiss check.
                    JoinPoint joinPoint = Factory.makeJP(touchStaticPart, this, this, v, event);
                    GlobalAspect.aspectOf().onTouch(joinPoint);
                    int height = listLayout.getBottom();
                    int left = listLayout.getLeft();
                    int right = listLayout.getRight();
                    int y = (int) event.getY();
                    int x = (int) event.getX();
                    // Worked through: with the list spanning x 0 to 1080 and bottom 300, lifting
                    // at y 500 dismisses, while lifting at y 200 within that width keeps the popup
                    // open. Returning true consumes the event on the content view.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height || x < left || x > right) {
                            LogUtils.debug("TopMiddlePopup", "点击位置在列表下方");
                            dismiss();
                        }
                    }

                    return true;
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public void show(View parent) {
        if (firstShow) {
            firstShow = false;
            TopPopupAdapter adapter = new TopPopupAdapter(activity, items);
            listView.setAdapter(adapter);
        }

        // From API 24 the popup is placed by window coordinates, with its top at the anchor's
        // bottom edge; earlier versions use showAsDropDown with no offset.
        if (Build.VERSION.SDK_INT >= 24){
            int[] backgroundLocation=new int[2];
            parent.getLocationInWindow(backgroundLocation);
            showAtLocation(parent,Gravity.NO_GRAVITY,0,backgroundLocation[1]+parent.getHeight());
        } else {
            super.showAsDropDown(parent,0,0);
        }

        // Pairs with PopupUtils.onPopupDismiss in the activity's dismiss listener.
        PopupUtils.onPopupShow(activity);
    }
}
