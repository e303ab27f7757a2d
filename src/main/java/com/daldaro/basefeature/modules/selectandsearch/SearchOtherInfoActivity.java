/*
 * Searches a remote list of hospitals, schools, regions or training bases as the user types, and
 * returns the picked row's id and name to the caller as a RESULT_OK intent. onInitData chooses the
 * request URL from the "fromTag" extra, builds the list, and then wires the debounced search, the
 * load/retry views and paging. The search handler, load-more and retry all go through loadData,
 * which shares searchKeyword, pageIndex and resultItems with them. Responses whose page or keyword
 * no longer match that shared state are dropped. When nothing matches, the empty view's link opens
 * AddOtherInfoActivity, and the name it returns is relayed to this screen's caller.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.ApiUrls;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryCallback;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.basefeature.modules.selectandsearch.adapter.SimpleSelectAdapter;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.widget.PullToRefFrameLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：搜索单位/地点/学校等
 */

public class SearchOtherInfoActivity extends BaseActivity implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {
    RecyclerViewFinal resultList;
    EditText searchInput;
    ImageView clearButton;
    PullToRefFrameLayout refreshLayout;
    TextView cancelButton;
    protected LoadAndRetryManager loadAndRetryManager;
    private TextView addHintView;

    /**
     * 1-based number of the next page to request; reset to 1 for a new keyword and advanced by one
     * after each accepted successful response.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size, and also the threshold for deciding that another page may exist.
     */
    private int pageSize3 = 20;
    /**
     * Trimmed text from the latest debounced change; it is also the value passed to the add
     * screen.
     */
    private String searchKeyword;
    private SelectSurgeryModel surgeryModel;

    /**
     * Accumulated rows across pages; the adapter displays this list and onItemClick indexes into
     * it by position.
     */
    private List<HashMap> resultItems = new ArrayList<>();
    private List<HashMap> responseItems = new ArrayList<>();
    private SimpleSelectAdapter resultAdapter;

    private String fromTag;
    /**
     * Set only for the four tags in the switch below; for any other tag it stays null.
     */
    private String requestUrl;
    private String cityId;
    private boolean isRefreshing = false;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_hospital_base;
    }

    @Override
    protected void onInitView() {
        surgeryModel = new SelectSurgeryModel();
        resultList = (RecyclerViewFinal) findViewById(R.id.rvf_search_hospital);
        searchInput = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        refreshLayout = (PullToRefFrameLayout) findViewById(R.id.pull_ref_lay);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setTextColor(ViewUtils.getColor(this, SiteResources.getTextColorAlt()));
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromTag = bundle.getString("fromTag");
            cityId = bundle.getString("cityId");
            if (MapUtils.hasValue(fromTag)) {
                switch (fromTag) {
                    case "SelectHospital":
                        requestUrl = ApiUrls.hospitalMapUrl;
                        // Caps hospital searches at 100 characters.
                        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        break;
                    case "SelectSchool":
                        requestUrl = ApiUrls.schoolMapUrl;
                        break;
                    case "SelectAddress":
                        requestUrl = ApiUrls.regionMapUrl;
                        break;
                    case "SelectYidingAddress":
                        requestUrl = "comm/data/base/v1/getMapList";
                        break;
                }
            }
        }
        // The adapter receives the shared resultItems list and the tag, and it also serves as the
        // divider's margin provider.
        resultAdapter = new SimpleSelectAdapter(this, R.layout.item_select_hospital_list_base, resultItems, fromTag);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(manager);
        resultList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginProvider(resultAdapter)
                .build());
        resultList.setItemAnimator(new DefaultItemAnimator());
        resultList.setAdapter(resultAdapter);
        // Load-more stays off until a page arrives with at least pageSize3 rows.
        resultList.setHasLoadMore(false);
        resultList.setOnItemClickListener(this);

        bindSearchEvents();
        initLoadAndRetry();
        initRefreshAndLoadMore();
    }

    private void bindSearchEvents() {
        // skip(1) drops the value emitted on subscription, so opening the screen runs no search.
        // debounce(1000 ms) waits until the text has stayed unchanged for a second, and observeOn
        // moves delivery back to the main thread because debounce emits on a background scheduler.
        RxTextView.textChanges(searchInput)
                .skip(1)
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        onSearchChanged(charSequence);
                    }

                    public void onSearchChanged(CharSequence charSequence) {
                        // A non-blank keyword starts a fresh search from page 1 and rewrites the
                        // add-link hint to quote it.
                        searchKeyword = charSequence.toString().trim();
                        if (StringUtils.isValidString(searchKeyword)) {
                            pageIndex = 1;
                            loadData();
                            switch (fromTag) {
                                case "SelectHospital":
                                    searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                    if (null != addHintView) {
                                        // Hints quote at most 10 characters: a 12-character
                                        // keyword "abcdefghijkl" is shown as "abcdefghij...".
                                        if (searchKeyword.length() > 10) {
                                            String shortKeyword = searchKeyword.substring(0, 10) + "...";
                                            addHintView.setText("将“" + shortKeyword + "”添加为我的医院");
                                        } else {
                                            addHintView.setText("将“" + searchKeyword + "”添加为我的医院");
                                        }
                                    }
                                    break;
                                case "SelectSchool":
                                    if (null != addHintView) {
                                        if (searchKeyword.length() > 10) {
                                            String shortKeyword = searchKeyword.substring(0, 10) + "...";
                                            addHintView.setText("将“" + shortKeyword + "”添加为我的就读学校");
                                        } else {
                                            addHintView.setText("将“" + searchKeyword + "”添加为我的就读学校");
                                        }
                                    }
                                    break;
                                case "SelectYidingAddress":
                                    if (null != addHintView) {
                                        if (searchKeyword.length() > 10) {
                                            String shortKeyword = searchKeyword.substring(0, 10) + "...";
                                            addHintView.setText("将“" + shortKeyword + "”添加为我的培训基地");
                                        } else {
                                            addHintView.setText("将“" + searchKeyword + "”添加为我的培训基地");
                                        }
                                    }
                                    break;
                                case "SelectAddress":
                                    if (null != addHintView) {
                                        if (searchKeyword.length() > 10) {
                                            String shortKeyword = searchKeyword.substring(0, 10) + "...";
                                            addHintView.setText("将“" + shortKeyword + "”添加为所在地区");
                                        } else {
                                            addHintView.setText("将“" + searchKeyword + "”添加为所在地区");
                                        }
                                    }
                                    break;
                            }
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            // A blank keyword clears the rows and requests page 1 with no keyword,
                            // so loadData sends cityId instead. The empty view shows meanwhile,
                            // and a successful response switches back to content.
                            resultItems.clear();
                            pageIndex = 1;
                            loadData();
                            loadAndRetryManager.showEmpty();
                            clearButton.setVisibility(View.GONE);
                        }
                    }
                });

        cancelButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goBack();
            }
        });

        clearButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clearSearchText();
            }
        });
    }

    private void initLoadAndRetry() {
        // The manager wraps the refresh layout and swaps in the loading, error, empty or content
        // view. Tapping the error view reruns loadData with the current keyword and page.
        loadAndRetryManager = LoadAndRetryManager.create(refreshLayout, new LoadAndRetryCallback() {
            @Override
            public int getLoadingLayoutId() {
                return R.layout.loading_personal_center;
            }

            @Override
            public void onRetryViewCreated(View errorView) {
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.empty_search_other_info_base;
            }

            @Override
            public void onEmptyViewCreated(View emptyView) {
                // addHintView is assigned only here, once the empty view has been created; until
                // then it is null, which is why the search handler checks it before setting the
                // hint.
                addHintView = (TextView) emptyView.findViewById(R.id.tv_add);
                addHintView.setTextColor(ViewUtils.getColor(SearchOtherInfoActivity.this, SiteResources.getTextColorAlt()));
                if (null != addHintView) {
                    addHintView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAddActivity();
                        }
                    });
                }
            }
        });
    }

    private void initRefreshAndLoadMore() {
        // Load-more requests the pageIndex already advanced by the previous accepted response, so
        // it continues with the following page.
        resultList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefreshing = false;
                loadData();
            }
        });
        // A refresh resets to page 1 and clears the rows. checkCanDoRefresh returns false, which
        // keeps the pull gesture from starting one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshing = true;
                pageIndex = 1;
                resultItems.clear();
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
    }

    /**
     * Without a connection it shows the error view and sends no request.
     */
    private void loadData() {
        if (!NetworkUtil.isConnected()) {
            loadAndRetryManager.showError();
        } else {
            Map<String, Object> params = RequestParams.buildCommonParams();
            // The keyword always goes under both hospitalName and regionName. schoolName gets it
            // only when it is non-empty; otherwise cityId is sent.
            params.put("hospitalName", searchKeyword);
            params.put("regionName", searchKeyword);
            if (!TextUtils.isEmpty(searchKeyword)) {
                params.put("schoolName", searchKeyword);
            } else {
                params.put("cityId", cityId);
            }
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize3);
            RequestParams.applyPaging(params);
            // The keyword and page are captured at request time. Example: page 1 for "a" is still
            // pending when the user types "ab", so the late "a" response fails the keyword test
            // and is ignored. Likewise, if two requests for page 1 are sent, the first accepted
            // one advances pageIndex to 2, and the second is then dropped.
            final String requestKeyword = searchKeyword;
            final int requestPageIndex = pageIndex;
            surgeryModel.getHospitalList(fromTag, requestUrl, params, new SelectSurgeryModel.SelectHospitalListCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String responseString) {
                    if (requestPageIndex != pageIndex || !TextUtils.equals(requestKeyword, searchKeyword)) {
                        return;
                    }
                    LogUtils.info("SearchOtherInfoActivity", "--------------->responseString" + responseString);
                    BaseResponseObject baseResponse = RequestParams.parseResponse(responseString);
                    if (baseResponse.getResponseStatus()) {
                        // The first page replaces the list rather than appending to it.
                        if (pageIndex == 1) {
                            resultItems.clear();
                        }
                        pageIndex += 1;
                        loadAndRetryManager.showContent();
                        responseItems = (List<HashMap>) baseResponse.getResponseData().get("data_list");
                        if (responseItems != null) {
                            resultItems.addAll(responseItems);
                            resultAdapter.setDatas(resultItems);
                            // With pageSize3 = 20, a page of 20 rows turns load-more on and a page
                            // of 7 turns it off.
                            if (responseItems.size() >= pageSize3) {
                                resultList.setHasLoadMore(true);
                            } else {
                                resultList.setHasLoadMore(false);
                            }
                        } else {
                            // A response with no data_list shows the empty view only if no rows
                            // have been collected; otherwise it just stops load-more.
                            if (resultItems.size() == 0) {
                                loadAndRetryManager.showEmpty();
                            } else {
                                resultList.setHasLoadMore(false);
                            }
                        }
                    } else {
                        // A response whose status is not successful shows a toast asking the user
                        // to check the network and leaves the rows unchanged.
                        ToastUtils.show("请检查网络设置!");
                    }
                    if (resultList != null) {
                        // Ends the list's load-more state once a processed response has been
                        // handled.
                        resultList.onLoadMoreComplete();
                    }
                }

                @Override
                public void onFailure() {
                    loadAndRetryManager.showError();
                }
            });
        }
    }

    public void goBack() {
        onBackPressed();
    }

    public void clearSearchText() {
        searchInput.getText().clear();
    }

    /**
     * Passes the current keyword and tag to the add screen, with request code 2; its result comes
     * back through onActivityResult.
     */
    public void openAddActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKeyword);
        bundle.putString("fromTag", fromTag);
        startActivityForResult(AddOtherInfoActivity.class, bundle, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. Any OK result carrying data is relayed: the returned "name"
        // is copied into a tag-specific extra on the same intent, so the caller receives both
        // "name" and, for example, "hospitalName".
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String name = data.getStringExtra("name");
                switch (fromTag) {
                    case "SelectHospital":
                        data.putExtra("hospitalName", name);
                        break;
                    case "SelectSchool":
                        data.putExtra("schoolName", name);
                        break;
                    case "SelectYidingAddress":
                        data.putExtra("baseName", name);
                        break;
                    case "SelectAddress":
                        data.putExtra("regionName", name);
                        break;
                }
                LogUtils.info("-----------name=", name);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes resultItems, the same list the adapter displays.
        HashMap temp = resultItems.get(position);
        String regionFlag = MapUtils.getString(temp, "treeLevel");
        Intent intent = new Intent();
        switch (fromTag) {
            case "SelectHospital":
                intent.putExtra("hospitalId", MapUtils.getString(temp, "id"));
                intent.putExtra("hospitalName", MapUtils.getString(temp, "hospitalName"));
                break;
            case "SelectSchool":
                intent.putExtra("schoolId", MapUtils.getString(temp, "id"));
                intent.putExtra("schoolName", MapUtils.getString(temp, "schoolName"));
                break;
            case "SelectYidingAddress":
                intent.putExtra("baseName", MapUtils.getString(temp, "baseName"));
                intent.putExtra("baseId", MapUtils.getString(temp, "baseId"));
                break;
            case "SelectAddress":
                intent.putExtra("regionId", MapUtils.getString(temp, "id"));
                intent.putExtra("regionName", MapUtils.getString(temp, "regionName"));

                // For regions, treeLevel "2" sends the row's regionId as provinceId, "3" sends it
                // as cityId, and "4" sends parentId as cityId. Any other level adds neither extra.
                if ("2".equals(regionFlag)) {
                    intent.putExtra("provinceId", MapUtils.getString(temp, "regionId"));
                } else if ("3".equals(regionFlag)) {
                    intent.putExtra("cityId", MapUtils.getString(temp, "regionId"));
                } else if ("4".equals(regionFlag)) {
                    intent.putExtra("cityId", MapUtils.getString(temp, "parentId"));
                }
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the hospital and school tags set a classpath: the plain class name, or the class
        // name with "_p1" appended.
        switch (fromTag) {
            case "SelectHospital":
                setClasspath(getClass().getName());
                break;
            case "SelectSchool":
                setClasspath(getClass().getName()+ "_p1");
                break;
        }
    }
}
