/*
 * Contract for a footer view switching between normal, loading, fail and no-more states.
 */
package com.daldaro.refreshandload.loadmore;

import android.support.annotation.ColorInt;
import android.view.View;

public interface ILoadMoreView {
    void showNormal();

    void showLoading();

    void showFail();

    void showNoMore();

    View getFooterView();

    void setLoadViewBackColor(@ColorInt int color);
}
