/*
 * Wraps one inflated item view for RecyclerView, caching child lookups by id and offering
 * chainable setters that bind text, images, colors, visibility, checked state and click listeners.
 * The static create either inflates a new layout or recovers the holder stored in an existing
 * view's tag, which keeps each view paired with its holder. Every setter goes through getView,
 * which fills the id-to-view cache on first use.
 */
package com.daldaro.commonadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder
 */

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * Written by the constructor, create and setPosition, and never read within this class.
     */
    private int position;
    //此holder对应的布局
    private int layoutId;
    //此holder的itemView
    private View itemView;
    //此holder中的缓存View
    private SparseArray<View> views;


    /**
     * Storing the holder as the view's tag is what lets create recover it later from the same
     * view.
     */
    public CommonViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        this.views = new SparseArray<View>();
        itemView.setTag(this);
    }

    /**
     * Precondition: a non-null convertView must be a view that an earlier holder tagged. Inflating
     * with attachToRoot false gives the view the parent's layout params without adding it to the
     * parent. layoutId is recorded only on this path, so a reused holder keeps the id from its
     * first inflation.
     */
    public static CommonViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new CommonViewHolder(context, view, parent, position);
            holder.layoutId = layoutId;
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    /**
     * Looks the id up once and then caches it. The cast is unchecked, so a wrong target type fails
     * with ClassCastException at the caller's assignment. A missing id yields null, and because a
     * cached null reads as a miss, it is searched again on each call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return this.itemView;
    }

    /**
     * Every setter returns this holder so that calls can be chained. An id that is not in the
     * layout makes it throw NullPointerException.
     */
    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return CommonViewHolder.this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return CommonViewHolder.this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return CommonViewHolder.this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return CommonViewHolder.this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false uses GONE, so the hidden view frees its space rather than keeping it as INVISIBLE
        // would.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return CommonViewHolder.this;
    }

    public CommonViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or this cast throws ClassCastException.
        Checkable checkable = (Checkable) getView(viewId);
        checkable.setChecked(checked);
        return CommonViewHolder.this;
    }
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return CommonViewHolder.this;
    }
    public void setPosition(int pos){
        this.position = pos;
    }
    public int getLayoutId(){
        return layoutId;
    }
}
