/*
 * Frame layout that inflates a list layout into itself and shows the case's media items in a
 * vertical RecyclerViewWidget. The list stays empty until setData supplies items, and each call to
 * setData builds a new CaseMediaAdapter.
 */
package cn.taldanor.cases.business.casedetail.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.taldanor.cases.R;
import cn.taldanor.cases.business.casedetail.adapter.CaseMediaAdapter;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;

import java.util.ArrayList;

public class CaseMultiMediaView extends FrameLayout {
    private View rootView;
    private RecyclerViewWidget recyclerView;
    private ArrayList<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean> mediaList;
    private CaseMediaAdapter adapter;
    private Context context;

    public CaseMultiMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout to this frame and returns the
        // frame itself, so findViewById searches the inflated children.
        rootView = View.inflate(context, R.layout.cases_view_case_picture_pdf, this);

        recyclerView = (RecyclerViewWidget) rootView.findViewById(R.id.rv_picture_list);
        // Stops the list from taking nested scroll events, so a surrounding scrolling parent
        // handles the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        this.context = context;

    }


    /**
     * Each call replaces the adapter and the layout manager instead of updating the old adapter,
     * so the list is rebuilt from the given items.
     */
    public void setData(ArrayList<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean> mediaList) {
        this.mediaList = mediaList;
        adapter = new CaseMediaAdapter(context, mediaList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasLoadMore(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

}
