package com.daldaro.basefeature.modules.loginregister.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar of the login screen: one text tab per entry, an indicator under the selected one, and
 * the matching fragment shown in the container (the others hidden). Selecting a tab by touch
 * tells the listener; setCurrentTab does not.
 */
public class TwoTabLayout extends LinearLayout {

    public static class TabEntity {
        private final String title;

        public TabEntity(String title) {
            this.title = title;
        }

        public String getTabTitle() {
            return title;
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private int currentTab;
    private OnTabSelectListener listener;
    private boolean indicatorEnable = true;
    private int indicatorGravity = Gravity.BOTTOM;
    private float indicatorWidth = -1;
    private float indicatorHeight = 4;
    private float indicatorCornerRadius;
    private boolean tabSpaceEqual = true;
    private boolean textBold;
    private int[] tabPadding = new int[4];
    private int selectedColor = Color.parseColor("#2D2D2D");
    private int unselectedColor = Color.parseColor("#AAAAAA");

    public TwoTabLayout(Context context) {
        this(context, null);
    }

    public TwoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#0C8EF3"));
    }

    public void setTabData(ArrayList<TabEntity> entities, FragmentActivity activity, int containerId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
        this.fragments = fragments;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < entities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(entities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean reselect = position == currentTab;
                    setCurrentTab(position);
                    if (listener != null) {
                        if (reselect) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            LayoutParams params = tabSpaceEqual ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
            tabs.add(tab);
        }
        setCurrentTab(currentTab);
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setTextColor(i == position ? selectedColor : unselectedColor);
            tab.setTypeface(textBold && i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return currentTab < fragments.size() ? fragments.get(currentTab) : null;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        invalidate();
    }

    public void setIndicatorCornerRadius(float radius) {
        this.indicatorCornerRadius = radius;
        invalidate();
    }

    public void setIndicatorWidth(float width) {
        this.indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorHeight(float height) {
        this.indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorEnable(boolean enable) {
        this.indicatorEnable = enable;
        invalidate();
    }

    public void setDividerColor(int color) {
        setDividerDrawable(new android.graphics.drawable.ColorDrawable(color));
    }

    public void setDividerWidth(float width) {
        setDividerPadding((int) width);
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        for (TextView tab : tabs) {
            tab.setPadding(left, top, right, bottom);
        }
    }

    public void setTabSpaceEqual(boolean equal) {
        this.tabSpaceEqual = equal;
    }

    public void setTextBold(boolean bold) {
        this.textBold = bold;
        setCurrentTab(currentTab);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!indicatorEnable || currentTab >= tabs.size()) {
            return;
        }
        View tab = tabs.get(currentTab);
        float width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        float top = indicatorGravity == Gravity.TOP ? 0 : getHeight() - indicatorHeight;
        indicatorRect.set(left, top, left + width, top + indicatorHeight);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }
}
