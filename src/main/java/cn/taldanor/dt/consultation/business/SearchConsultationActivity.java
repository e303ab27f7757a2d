/*
 * Searches the current user's consultations by keyword and shows them in a paged list with
 * pull-to-refresh and load-more. onInitView wires the search box, clear button, refresh, retry
 * view and list. A keyboard search action stores the trimmed keyword, resets pageIndex to 1 and
 * calls requestConsultations. Refresh, retry and loadMore reuse the stored searchKeyword, so only
 * the keyboard action changes the query. Responses come back on the main thread into
 * showConsultations, and the shared pageIndex decides whether they replace the list or are
 * appended to it.
 */
package cn.taldanor.dt.consultation.business;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.R2;
import cn.taldanor.dt.consultation.business.entity.ItemConsultationEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/consultation/SearchConsultationActivity")
public class SearchConsultationActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * Keyword of the last keyboard search, reused by refresh, retry and load-more; typing in the
     * box alone does not change it.
     */
    private String searchKeyword = "";
    /**
     * Rows of every page loaded so far; the adapter is handed this same list, which is cleared
     * when page 1 arrives and appended to for later pages.
     */
    private List<ItemConsultationEntity.DataListBean> consultations = new ArrayList<>();
    private ConsultationListAdapter listAdapter;

    @BindView(R2.id.rv_consultation_list)
    RecyclerViewWidget mRvConsultationList;

    @BindView(R2.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;

    @BindView(R2.id.title)
    View title;

    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;

    /**
     * 搜索框发生变化监听器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 返回内容布局的资源
     *
     * @return 内容布局的资源
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_activity_search_consulation;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitView() {
        // The cancel button inside the title view closes the activity.
        title.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Looks up et_search inside the title view and assigns it to etSearch, so every listener
        // set below goes on that view.
        etSearch = title.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setHint("请输入患者姓名、地区、主诉等");
        setupRecyclerView();
        // Search runs only from the keyboard action, not on each keystroke; see onEditorSearch.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return onEditorSearch(i);

            }
        });

        ivDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing the text fires the watcher above, which hides this delete icon again.
                etSearch.setText("");
            }
        });


        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads from page 1 with the stored keyword; showConsultations
                // then clears the old rows and ends the refresh animation.
                pageIndex = 1;
                requestConsultations(searchKeyword);
            }
        });
        // Wraps the refresh layout with loading, retry, empty and message states; tapping the
        // retry view reloads page 1 with the same keyword.
        loadRetryHelper = LoadingAndRetryManager.create(mPullRefLay,
                new LoadingAndRetryCallback() {
                    @Override
                    public void onRetryViewCreated(View retryView) {
                        retryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pageIndex = 1;
                                requestConsultations(searchKeyword);
                            }
                        });
                    }

                    @Override
                    public int getEmptyLayoutId() {
                        return R.layout.common_base_empty;
                    }
                });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the search box gains focus, the window asks for the soft keyboard to
                    // stay visible.
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvConsultationList.setLayoutManager(layoutManager);
        // The activity itself is the load-more listener, so reaching the list end calls loadMore.
        mRvConsultationList.setOnLoadMoreListener(this);
        mRvConsultationList.setNoLoadMoreHideView(true);
        listAdapter = new ConsultationListAdapter(this);
        listAdapter.setDatas(consultations);
        mRvConsultationList.setAdapter(listAdapter);
        mRvConsultationList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Skips null rows; otherwise opens a P2P chat whose id is the case id prefixed
                // with "0_", started for a result with request code 100.
                if (listAdapter.getmDatas().get(position) != null) {
                    ItemConsultationEntity.DataListBean consultationBean = listAdapter.getmDatas().get(position);
                    NimUIKitImpl.startP2PSessionForResult(SearchConsultationActivity.this, "0_" + consultationBean.getCaseId(), 100);

                }

            }
        });
    }

    /**
     * Takes one page of rows for the current pageIndex. On page 1 the old rows are cleared and the
     * refresh ends; an empty or null first page shows the not-found message, while an empty later
     * page only turns load-more off.
     */
    public void showConsultations(List<ItemConsultationEntity.DataListBean> consultations) {
        loadRetryHelper.showContent();
        if (pageIndex == 1) {
            this.consultations.clear();
            mPullRefLay.refreshComplete();
        }
        if (consultations == null || consultations.size() == 0) {
            if (pageIndex == 1) {
                loadRetryHelper.showMessage("___未找到相关信息___\n 换个关键词试试");
            } else {
                mRvConsultationList.setHasLoadMore(false);
            }
        } else {
            // Appends to the shared list and hands it to the adapter again before
            // notifyDataSetChanged redraws it.
            this.consultations.addAll(consultations);
            listAdapter.setDatas(this.consultations);
            mRvConsultationList.loadMoreComplete();
            // A short page means the last page: if pageSize were 10, a page of 7 rows turns
            // load-more off, while 10 rows leaves it on.
            if (consultations.size() < pageSize) {
                mRvConsultationList.setHasLoadMore(false);
            } else {
                mRvConsultationList.setHasLoadMore(true);
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMore() {
        // Moves to the next page before requesting it; onError steps pageIndex back if that
        // request fails.
        pageIndex++;
        requestConsultations(searchKeyword);
    }

    protected LoadingAndRetryManager loadRetryHelper;

    /**
     * Handles the search box's editor action; only action id 3 triggers a search.
     */
    private boolean onEditorSearch(int actionId) {

        if (actionId == 3) {
            InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard so the results are visible.
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            searchKeyword = etSearch.getText().toString().trim();
            LogUtils.info("SearchConsultationActivity","keyBoardSearch: "+searchKeyword);
            // A new keyword always starts at page 1, so showConsultations replaces the rows
            // instead of appending.
            pageIndex = 1;
            requestConsultations(searchKeyword);
        }
        // Returns false even after a search, leaving the editor's own handling of the action in
        // place.
        return false;
    }

    /**
     * 获得搜索的消息列表
     *
     * @param searchKeyword
     */
    public void requestConsultations(String searchKeyword) {
        try {
            final HashMap<String, Object> params = RequestParams.buildParams();
            params.put("customerId", new UserControl().getUserId());
            // 会诊的类型
            params.put("conType", "1");
            params.put("searchQueryName", searchKeyword);
            params.put("isSolr", "1");
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);

            ConsultationApiClient.getApi()
                    .getConsultationList(RequestUtils
                            .encodeMapParams(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<ItemConsultationEntity>) o);
                        }

                        public void handleResponse(BaseResponse<ItemConsultationEntity> baseResponse) {
                            // A false response status shows the empty layout. Among the codes,
                            // only "fail" and the empty code are handled, and any other code
                            // leaves the screen unchanged.
                            if (baseResponse.isResponseStatus()) {
                                switch (baseResponse.getResponseCode()) {
                                    case "fail":
                                        // A "fail" on page 1 with no data list is treated as no
                                        // results. A "fail" on any other page stops load-more and
                                        // ends its spinner.
                                        if (pageIndex == 1 && baseResponse.getResponseData().getDataList() == null) {
                                            consultations.clear();
                                            mPullRefLay.refreshComplete();
                                            loadRetryHelper.showMessage("___未找到相关信息___\n 换个关键词试试");
                                        } else {
                                            mRvConsultationList.setHasLoadMore(false);
                                            mRvConsultationList.loadMoreComplete();
                                        }
                                        break;
                                    case "":
                                        // The page's rows go to showConsultations, which decides
                                        // between replacing and appending from pageIndex.
                                        List<ItemConsultationEntity.DataListBean> consultations = baseResponse.getResponseData().getDataList();
                                        showConsultations(consultations);
                                        break;
                                }
                            } else {
                                loadRetryHelper.showEmpty();
                            }
                        }

                        @Override
                        protected void onError() {
                            super.onError();
                            // Does nothing once the activity is finishing. A failed later page
                            // undoes the loadMore increment, so the next load-more asks for the
                            // same page again, while a failed first page shows the empty layout.
                            if (!isFinishing()) {
                                if (pageIndex > 1) {
                                    pageIndex--;
                                    mRvConsultationList.loadMoreComplete();
                                } else {
                                    loadRetryHelper.showEmpty();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request shows the empty layout.
            loadRetryHelper.showEmpty();
        }
    }
}
