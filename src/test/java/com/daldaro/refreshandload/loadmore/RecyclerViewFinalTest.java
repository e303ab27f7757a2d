package com.daldaro.refreshandload.loadmore;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.daldaro.refreshandload.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The load-more list: when it asks for the next page, and what it shows at the last page. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewFinalTest {
    private Application app;
    private RecyclerViewFinal list;
    private CommonAdapter<String> adapter;
    private int loads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        list = new RecyclerViewFinal(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        adapter = new CommonAdapter<String>(app, R.layout.loading_view_final_footer_default,
                new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {
            }
        };
        list.setAdapter(adapter);
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loads++;
            }
        });
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    private View footer() {
        return ((ViewGroup) list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1)).getChildAt(0);
    }

    @Test
    public void reachingTheFooterAsksOnceForTheNextPage() {
        list.setHasLoadMore(true);
        layout();
        assertEquals(1, loads);
        adapter.addMoreDatas(Arrays.asList("c"));
        layout();
        assertEquals("no second request while one is loading", 1, loads);
        list.loadMoreComplete();
        adapter.addMoreDatas(Arrays.asList("d"));
        layout();
        assertEquals(2, loads);
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void lastPageShowsNoMoreOrHidesTheFooter() {
        list.setHasLoadMore(false);
        layout();
        assertEquals(0, loads);
        assertEquals(View.VISIBLE, footer().findViewById(R.id.tv_no_more_msg).getVisibility());
        list.setNoLoadMoreHideView(true);
        assertEquals(View.GONE, footer().getVisibility());
    }

    @Test
    public void failedPageIsRetriedByClickingTheFooter() {
        list.setHasLoadMore(true);
        layout();
        list.loadMoreFail();
        TextView message = (TextView) footer().findViewById(R.id.tv_loading_msg);
        assertEquals(app.getString(R.string.loading_view_net_error), message.getText().toString());
        ((View) footer().getParent()).performClick();
        assertEquals(2, loads);
        assertEquals(app.getString(R.string.loading_view_loading), message.getText().toString());
    }
}
