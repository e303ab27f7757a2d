package com.daldaro.commonadapter;

/**
 * Tells a multi-layout adapter which view type an item has and which layout each type inflates.
 */
public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T item);

    int getLayoutId(int viewType);
}
