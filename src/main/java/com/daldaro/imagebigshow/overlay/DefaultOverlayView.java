/*
 * Lays an overlay over an image viewer by inflating a fixed layout with a toolbar holding cancel,
 * delete and save controls, a page counter, a description area and loading and error views. These
 * views are public fields so the host can show or hide them. create builds the overlay, sets the
 * page text and attaches a SaveImageListener. The click handler forwards the three controls to
 * that listener with the page last set by setPages.
 */
package com.daldaro.imagebigshow.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bilibili.boxing_impl.R;

import java.util.Locale;

/**
 * Simple Overlay widget.
 */
public class DefaultOverlayView extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout toolbar;
    public LinearLayout cancelLayout;
    public TextView titleView;
    public TextView deleteView;
    public TextView saveView;
    public TextView pageView;
    public TextView picDescribeView;
    public LinearLayout describeLayout;
    public LinearLayout allLayout;

    public LottieAnimationView loadingView;
    public ImageView errorImage;
    public TextView errorText;


    /**
     * Zero-based index of the current page, passed to the listener on delete and save; only
     * setPages changes it.
     */
    public int page;

    public DefaultOverlayView(Context context) {
        super(context);
        initViews();
    }

    public DefaultOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DefaultOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public LinearLayout contentLayout;

    /**
     * Runs from every constructor; clicks on the cancel layout, delete and save views reach
     * onClick because their listeners are set here, while the other views only get their
     * references.
     */
    private void initViews() {
        View rootView = inflate(getContext(), R.layout.overlay_default_layout, this);
        toolbar = (RelativeLayout) rootView.findViewById(R.id.rl_tebar);
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.ll_cencal);
        titleView = (TextView) rootView.findViewById(R.id.tv_tital);
        describeLayout = (LinearLayout) rootView.findViewById(R.id.ll_describe);
        deleteView = (TextView) rootView.findViewById(R.id.tv_delete);
        saveView = (TextView) rootView.findViewById(R.id.tv_save);
        pageView = (TextView) rootView.findViewById(R.id.tv_page);
        picDescribeView = (TextView) rootView.findViewById(R.id.tv_pic_describe);
        cancelLayout.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        allLayout=(LinearLayout) rootView.findViewById(R.id.ll_all);

        contentLayout=(LinearLayout) rootView.findViewById(R.id.ll_content);
        loadingView = (LottieAnimationView)rootView.findViewById(R.id.loading);
        errorImage=(ImageView) rootView.findViewById(R.id.iv_error_def);
        errorText=(TextView) rootView.findViewById(R.id.tv_error_layout);

    }


    /**
     * With pageCount above zero, stores the index and shows it one-based: currentPage 2 and
     * pageCount 5 give "3/5". With zero or less nothing changes, so page keeps its old value and
     * the counter's visibility is left as the layout set it.
     */
    public void setPages(int currentPage, int pageCount) {
        if (pageCount > 0) {
            pageView.setVisibility(VISIBLE);
            page = currentPage;
            String desc = String.format(Locale.US, "%d/%d", currentPage + 1, pageCount);
            pageView.setText(desc);
        }
    }

    /**
     * Package-visible and set only through create; while null, every click is ignored.
     */
    SaveImageListener listener;
    private void setSaveImageListener(SaveImageListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cencal) {
            if (listener != null){
                listener.cencal();
            }
        } else if (id == R.id.tv_delete) {
            if (listener != null){
                listener.delete(page);
            }
        } else if (id == R.id.tv_save) {
            // Saving is forwarded only while allLayout is gone.
            if (listener != null && allLayout.getVisibility()==GONE) {
                listener.save(page);
            }
        }
    }

    public static DefaultOverlayView create(Context context, int page, int total, SaveImageListener listener){
        DefaultOverlayView defaultOverlayView = new DefaultOverlayView(context);
        defaultOverlayView.setPages(page,total);
        defaultOverlayView.setSaveImageListener(listener);
        return defaultOverlayView;
    }

    public interface SaveImageListener{
        void save(int page);
        void delete(int page);
        void cencal();
    }

}
