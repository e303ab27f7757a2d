/*
 * One picker screen for countries, departments or majors, chosen by the "fromTag" extra: 1 is
 * country, 2 is department and any other value is major. That tag sets the title, the hint, the
 * request URL, the name of the query parameter and the fields returned when a row is tapped.
 * loadList asks SelectSurgeryModel for up to 1000 rows, starting at 0. Unfiltered results are kept
 * in AppCache, so a later visit can skip the request. LoadAndRetryManager switches between the
 * list, the empty view and the error view, and tapping the empty or retry view reloads with the
 * current keyword.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.pagecode.AppCache;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.ApiUrls;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryCallback;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.widget.PullToRefFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectEducationMajorActivity extends BaseActivity implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {

    private EditText searchEdit;
    private ImageView clearButton;
    private RecyclerViewFinal recyclerView;
    private SimpleNameAdapter listAdapter;
    private PullToRefFrameLayout refreshLayout;

    //1：国家， 2：科室，其他：专业
    private int fromTag = 0;
    /**
     * Last debounced search text. The empty and retry views reuse it when they reload.
     */
    private String keyword = "";
    /**
     * Default URL for majors. onInitView replaces it for tags 1 and 2.
     */
    private String requestUrl = "comm/data/major/v2/getMapList";

    private SelectSurgeryModel surgeryModel;
    /**
     * Assigned in setupLoadingView. It must exist before any loadList callback calls showContent,
     * showEmpty or showError.
     */
    protected LoadAndRetryManager loadingHelper;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_address_base;
    }

    @Override
    protected void onInitView() {
        // Without the extra, fromTag stays 0 and the screen acts as the major picker.
        if (getIntent() != null)
            fromTag = getIntent().getIntExtra("fromTag", 0);

        searchEdit = (EditText) findViewById(R.id.et_search);
        // Typing is debounced by 500 ms. A non-empty keyword loads the filtered list, and clearing
        // the field reloads the full list.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(searchEdit).debounce(500, TimeUnit.MILLISECONDS).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // The skip(1) drops the current text that RxBinding sends on subscribe, so the
                // first load comes from onInitData. Later changes reload, with an empty keyword
                // when the text is not valid.
                keyword = charSequence.toString();
                if (StringUtils.isValidString(keyword))
                    loadList(keyword, "0", "1000");
                else
                    loadList("", "0", "1000");
            }
        });
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        refreshLayout = (PullToRefFrameLayout) findViewById(R.id.pull_ref_select_hospital);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rvf_select_hospital_list);

        // Clearing the text fires the debounced text stream, which reloads the full unfiltered
        // list.
        clearButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                searchEdit.getText().clear();
            }
        });

        // Tags 1 and 2 override the title, hint and URL. Any other tag keeps the major URL set on
        // the field.
        if (fromTag == 1) {
            setTitleText("选择国家");
            searchEdit.setHint("请输入国家名称");
            requestUrl = ApiUrls.regionMapUrl;

        } else if (fromTag == 2) {
            setTitleText("选择科室");
            searchEdit.setHint("请输入科室名称");
            requestUrl = "comm/data/department/v2/getMapList";

        } else {
            setTitleText("选择专业");
            searchEdit.setHint("请输入专业名称");

        }

        recyclerView.setHasFixedSize(true);

        surgeryModel = new SelectSurgeryModel();
    }

    @Override
    protected void onInitData() {
        listAdapter = new SimpleNameAdapter(this, R.layout.item_select_hospital_list_base, fromTag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(listAdapter);
        // Load-more is off because each request asks for up to 1000 rows in one page.
        recyclerView.setHasLoadMore(false);
        recyclerView.setOnItemClickListener(this);

        // A null or empty cache triggers a request. Otherwise the cached list is shown with no
        // network call. The cache holds only unfiltered lists, so this path always shows the full
        // list.
        if (fromTag == 1) {
            if (AppCache.countryList == null || AppCache.countryList.size() == 0)
                loadList(keyword, 0 + "", 1000 + "");
            else
                listAdapter.setDatas(AppCache.countryList);

        } else if (fromTag == 2) {
            if (AppCache.departmentList == null || AppCache.departmentList.size() == 0)
                loadList(keyword, 0 + "", 1000 + "");
            else
                listAdapter.setDatas(AppCache.departmentList);

        } else {
            if (AppCache.educationMajorList == null || AppCache.educationMajorList.size() == 0)
                loadList(keyword, 0 + "", 1000 + "");
            else
                listAdapter.setDatas(AppCache.educationMajorList);

        }

        setupLoadingView();
        setupRefresh();
    }

    private void setupLoadingView() {
        loadingHelper = LoadAndRetryManager.create(refreshLayout, new LoadAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                // The retry view gets the same click-to-reload behaviour as the empty view.
                onEmptyViewCreated(retryView);
            }

            @Override
            public void onEmptyViewCreated(View emptyView) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three branches make the same call. The tag-specific parameters are
                        // added inside loadList.
                        if (fromTag == 1) {
                            loadList(keyword, 0 + "", 1000 + "");
                        } else if (fromTag == 2) {
                            loadList(keyword, 0 + "", 1000 + "");
                        } else {
                            loadList(keyword, 0 + "", 1000 + "");
                        }
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                // Country and major each have their own empty layout. Department returns 0.
                int resourceId = 0;
                if (fromTag == 1) {
                    resourceId = R.layout.empty_select_country_base;
                } else if (fromTag == 2) {
                    resourceId = 0;
                } else {
                    resourceId = R.layout.empty_select_school_major_base;
                }
                return resourceId;
            }
        });
    }

    private void setupRefresh() {
        // 下拉刷新在此页面禁用
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false here stops the pull gesture from starting, so onRefreshBegin
                // never runs.
                return false;
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder adapter, int position) {
        // item stays null when the adapter holds no data.
        HashMap<String, String> item = null;
        if (listAdapter.getmDatas() != null && listAdapter.getmDatas().size() > 0)
            item = (HashMap<String, String>) listAdapter.getmDatas().get(position);
        Intent intent = new Intent();

        // Country returns its name and id, department returns only its name, and major returns its
        // title and id. All three finish with RESULT_OK.
        if (fromTag == 1) {
            intent.putExtra("countryName", MapUtils.getString(item, "regionName"));
            intent.putExtra("countryId", MapUtils.getString(item, "id"));

        } else if (fromTag == 2) {
            intent.putExtra("departmentName", MapUtils.getString(item, "departmentName"));

        } else {
            intent.putExtra("majorTitle", MapUtils.getString(item, "majorTitle"));
            intent.putExtra("majorId", MapUtils.getString(item, "id"));

        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the search text under the field name for the current tag, and country also sends
     * treeLevel "1". firstResult and maxResult are passed as strings.
     */
    public void loadList(final String text, String firstResult, String maxResult) {
        final Map<String, Object> params = RequestParams.buildCommonParams();

        if (fromTag == 1) {
            params.put("regionName", text);
            params.put("treeLevel", "1");

        } else if (fromTag == 2) {
            params.put("departmentName", text);

        } else {
            params.put("majorTitle", text);

        }

        params.put("firstResult", firstResult);
        params.put("maxResult", maxResult);

        surgeryModel.getHospitalList("", requestUrl, params, new SelectSurgeryModel.SelectHospitalListCallback() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();

                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                // A failed status shows the error view. A success shows the content and then
                // either fills the list or switches to the empty view when data_list is null or
                // empty.
                if (responseObject.getResponseStatus()) {
                    loadingHelper.showContent();
                    List<HashMap<String, String>> list = (List<HashMap<String, String>>) responseObject.getResponseData().get("data_list");
                    if (list != null && list.size() != 0) {

                        // 仅缓存无关键字时的完整列表
                        if (!StringUtils.isValidString(text)) {
                            // Only keyword-free results are cached, so a filtered search never
                            // replaces the full list that onInitData reads from AppCache.
                            if (fromTag == 1) {
                                AppCache.countryList = list;
                            } else if (fromTag == 2) {
                                AppCache.departmentList = list;
                            } else {
                                AppCache.educationMajorList = list;
                            }
                        }
                        listAdapter.setDatas(list);

                    } else {
                        loadingHelper.showEmpty();
                    }
                } else {
                    loadingHelper.showError();
                }
            }

            @Override
            public void onFailure() {
                // On request failure a toast and the error view appear, and the loading dialog
                // opened in onStart is closed.
                ToastUtils.showToast(R.string.internet_error);
                loadingHelper.showError();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
