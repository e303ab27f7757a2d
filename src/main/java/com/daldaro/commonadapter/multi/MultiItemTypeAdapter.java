/*
 * Extends CommonAdapter so that each position can use its own layout. getItemViewType asks the
 * type-support object for a type based on the position and its item. onCreateViewHolder maps that
 * type back to a layout id and inflates a fresh holder for it.
 */
package com.daldaro.commonadapter.multi;

import android.content.Context;
import android.view.ViewGroup;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.IMulItemViewType;

import java.util.List;

/**
 * 多布局adapter
 */

public abstract class MultiItemTypeAdapter<T>extends CommonAdapter<T> {
    protected IMulItemViewType<T> typeSupport;

    public MultiItemTypeAdapter(Context context, List<T> datas,IMulItemViewType<T> typeSupport) {
        // Passes -1 as the layout because layouts come from typeSupport per view type.
        super(context,-1, datas);
        this.typeSupport=typeSupport;
        if (typeSupport==null){
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        if (typeSupport==null){
            holder = super.onCreateViewHolder(parent, viewType);
        }else {
            int layoutResId=typeSupport.getLayoutId(viewType);
            // A null convertView forces CommonViewHolder.create to inflate a new view every time.
            // The position is left at -1.
            holder=CommonViewHolder.create(mContext,null,parent,layoutResId,-1);
        }
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        if(typeSupport!=null){
            return typeSupport.getItemViewType(position, mDatas.get(position));
        }
        return super.getItemViewType(position);
    }
}
