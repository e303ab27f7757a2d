package com.daldaro.refreshandload.loadmore;

public interface OnLoadMoreListener {

    /** The list reached its footer and asks for the next page. */
    void loadMore();
}
