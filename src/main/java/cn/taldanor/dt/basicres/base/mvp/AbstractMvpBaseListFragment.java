/*
 * Declares the list-fragment counterpart of the activity base: it takes item-click and load-more
 * callbacks and holds a refresh flag and a data list, leaving all loading to subclasses.
 */
package cn.taldanor.dt.basicres.base.mvp;

import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务相关
 */

public abstract class AbstractMvpBaseListFragment<V extends BaseView, P extends BasePresenterImpl<V>, T> extends
        AbstractMvpBaseFragment<V, P>  implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener,
        OnLoadMoreListener {

    protected boolean isRefreshing = true;

    public List<T> datas = new ArrayList<>();

}
