/*
 * Runs a drill-down picker: the user goes from a province list to a city list, then to either a
 * district list or a paged list of hospitals, schools or bases, and the chosen entry is returned
 * to the caller through setResult. The int field level records which list is on screen and decides
 * what onItemClick, goBack, pull-to-refresh and trackPage do. Region lists come from
 * loadLevelList, which queries the region endpoint with parentId and treeLevel. The paged lists
 * come from loadHospitals, which uses requestUrl with provinceId, cityId, districtId and
 * pageIndex. The fromTag extra fixes the endpoint, the titles and how a pick is returned; in the
 * "SelectYidingAddress" mode a pick is first saved through saveBase before the screen closes. The
 * search and manual-add screens are started for result with request codes 1 and 2, and
 * onActivityResult relays their replies.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.ApiUrls;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryCallback;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.basefeature.modules.selectandsearch.adapter.MultiLevelSelectAdapter;
import com.daldaro.commlibrary.g.NoDoubleClickListener;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.refresh.DefaultRefreshHandler;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.widget.PullToRefFrameLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHospitalActivity extends BaseActivity implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {
    //层级：2 省份，3 城市，4 区县，5 医院/学校列表
    private int level = 2;
    /**
     * Region id sent as parentId to the region endpoint. It is empty for the province list, set to
     * the chosen province id before cities load, and set to the chosen city id before districts
     * load.
     */
    private String parentId = "";

    private RelativeLayout searchLayout;
    private RecyclerViewFinal recyclerView;
    private PullToRefFrameLayout refreshLayout;
    private ImageView backButton;
    private LinearLayout titleLayout;
    private TextView titleText;

    private MultiLevelSelectAdapter adapter;

    /**
     * One list per level, kept so goBack can show provinces or cities again without a new request.
     * hospitals gathers every page received and is cleared whenever paging restarts for a new
     * city, a district or a refresh.
     */
    private List<HashMap> provinces = new ArrayList<>();
    private List<HashMap> cities = new ArrayList<>();
    private List<HashMap> hospitals = new ArrayList<>();
    /**
     * Holds only the latest page reply, before it is appended to hospitals.
     */
    private List<HashMap> pageData = new ArrayList<>();
    private List<HashMap> districts = new ArrayList<>();
    private List<HashMap> cachedItems = new ArrayList<>();
    private List<HashMap> pendingItems = new ArrayList<>();

    /**
     * Selection state read from the intent extras. Province and city clicks replace provinceId and
     * cityId, all three ids are sent with each loadHospitals request, and the names are returned
     * in the SelectAddress result.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String hospitalLevelId;
    private int education;
    /**
     * Caller's mode key, compared with SelectHospital, SelectSchool, SelectAddress and
     * SelectYidingAddress to choose the endpoint, titles, result keys and tracking names.
     */
    private String fromTag;
    /**
     * Endpoint for loadHospitals. SelectAddress sets none, and its clicks lead to districts
     * instead of to loadHospitals.
     */
    private String requestUrl;
    /**
     * 1-based page number for loadHospitals. Each successful reply advances it by one, and each
     * path that starts a new list sets it back to 1 first.
     */
    private int pageIndex = 1;//分页页码

    /**
     * Page size requested. A reply shorter than this is taken as the last page: 20 rows keep
     * load-more on, 13 rows turn it off.
     */
    private int pageSize4 = 20;
    /**
     * True while the running loadHospitals call came from pull-to-refresh, so that its reply stops
     * the refresh header instead of the load-more footer.
     */
    private boolean refreshing = false;
    private boolean pendingFlag = true;
    /**
     * Gates the first province request in onInitData, and in loadHospitals.onStart chooses between
     * the blocking loading dialog and the LoadAndRetryManager loading view.
     */
    private boolean firstLoad = true;
    /**
     * Switches the refresh layout's content between loading, content, empty and error views; its
     * retry view reloads the first page.
     */
    protected LoadAndRetryManager loadRetryHelper;
    private SelectSurgeryModel model;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_hospital_base_feature;
    }

    /**
     * Binds the views, wires the listeners, reads the caller's extras and sets up the list.
     * initLoadRetry has to run before the extras are read: loadHospitals may be called right away,
     * and its callbacks use loadRetryHelper.
     */
    @Override
    protected void onInitView() {
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rvf_select_hospital_list);
        refreshLayout = (PullToRefFrameLayout) findViewById(R.id.pull_ref_select_hospital);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleLayout = (LinearLayout) findViewById(R.id.ll_select_title);
        titleText = (TextView) findViewById(R.id.tv_select_title);
        //获取数据接口请求
        model = new SelectSurgeryModel();
        initClickListeners();
        initLoadRetry();
        initListeners();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cityId = bundle.getString("cityId");
            provinceId = bundle.getString("provinceId");
            districtId = bundle.getString("districtIds");
            hospitalLevelId = bundle.getString("hospitalLevelId");
            education = bundle.getInt("education", 0);
            fromTag = bundle.getString("fromTag");

            // Each mode picks its endpoint and title. For hospital and school picks, a missing
            // city or province id skips the region drill-down: the title row is hidden and the
            // first page is requested at once with the ids that are present.
            switch (fromTag) {
                case "SelectHospital":
                    requestUrl = ApiUrls.hospitalMapUrl;
                    if (MapUtils.isEmpty(cityId) || MapUtils.isEmpty(provinceId)) {
                        setTitleText("选择医院");
                        titleLayout.setVisibility(View.GONE);
                        loadHospitals(null);
                    } else setTitleText("我在医院");
                    break;
                case "SelectSchool":
                    requestUrl = ApiUrls.schoolMapUrl;
                    if (MapUtils.isEmpty(cityId) || MapUtils.isEmpty(provinceId)) {
                        setTitleText("选择学校");
                        titleLayout.setVisibility(View.GONE);
                        loadHospitals(null);
                    } else setTitleText("我在学校");
                    break;
                case "SelectAddress":
                    setTitleText("选择地点");
                    break;
                case "SelectYidingAddress":
                    requestUrl = "comm/data/base/v1/getMapList";
                    setTitleText("住培基地");
                    break;
            }
        }
        setRightTextWithSize(R.string.not_find_and_add, R.color.color_626F8C, true, 10);

        recyclerView.setHasFixedSize(true);
        // The adapter starts on the provinces list and also acts as the divider margin provider;
        // later setDatasAndLevel calls swap its rows and level.
        adapter = new MultiLevelSelectAdapter(this, R.layout.item_select_hospital_list_base, provinces,fromTag);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginProvider(adapter).build());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a hospital page returns a full pageSize4 rows.
        recyclerView.setHasLoadMore(false);
        recyclerView.setOnItemClickListener(this);
    }

    /**
     * Requests the province list (level 2, empty parentId) while firstLoad is true.
     */
    @Override
    protected void onInitData() {
        LogUtils.debug("SelectHospitalActivity", "加载服务地区");

        if (firstLoad) {
            loadLevelList(null);//默认加载省级目录
        }
    }

    /**
     * Opens the manual-add screen with request code 2; onActivityResult copies the name it returns
     * under the key for the current fromTag.
     */
    @Override
    public void onForward(View view) {
        super.onForward(view);
        Bundle bundle = new Bundle();
        bundle.putString("fromTag", fromTag);
        startActivityForResult(AddOtherInfoActivity.class, bundle, 2);
    }

    /**
     * The retry view restarts paging at page 1 through loadFirstPage, so it repeats the hospital
     * list request, never a region request.
     */
    private void initLoadRetry() {
        loadRetryHelper = LoadAndRetryManager.bind(refreshLayout, new LoadAndRetryCallback() {

            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFirstPage(null);
                    }
                });
            }
        });
    }

    private void initListeners() {
        // Load-more continues from the current pageIndex without clearing hospitals, so the new
        // page is appended to the rows already shown.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                refreshing = false;//加载更多而非下拉刷新
                loadHospitals(null);
            }
        });

        refreshLayout.setOnRefreshListener(new DefaultRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh clears the gathered rows and restarts at page 1, so its reply replaces
                // the list instead of extending it.
                refreshing = true;
                pageIndex = 1;
                hospitals.clear();
                loadFirstPage(null);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh works only on the paged list (level 5); region lists arrive in
                // one request and refuse the pull.
                return level != 5 ? false : super.checkCanDoRefresh(frame, content, header);
            }
        });
    }

    /**
     * Sets paging back to page 1 before loading; callers clear hospitals themselves when the old
     * pages have to go.
     */
    private void loadFirstPage(final onRequestNextLevelCallback callback) {
        pageIndex = 1;
        loadHospitals(callback);
    }
    //加载省/市/区县列表
    private void loadLevelList(final onRequestNextLevelCallback callback) {
        // Fetches up to 1000 region rows for treeLevel = level under parentId in one call, with no
        // paging. The caller must set level to the target level beforehand, because the reply is
        // routed by it.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("firstResult", 0);
        params.put("maxResult", 1000);
        params.put("parentId", parentId);
        params.put("isValid", 1);
        params.put("treeLevel", level);

        model.getHospitalList("", ApiUrls.regionMapUrl,
                params, new SelectSurgeryModel.SelectHospitalListCallback() {
                    @Override
                    public void onStart() {
                        SelectHospitalActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void onFailure() {
                        dismissLoadingDialog();
                        ToastUtils.show(R.string.internet_error);
                        // A failed city request (level already set to 3) falls back to the
                        // province list through goBack; at other levels the screen stays where it
                        // is.
                        if (level == 3) {
                            goBack();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        BaseResponseObject baseResponse = RequestParams.parseResponse(response);
                        if (baseResponse.getResponseStatus()) {
                            // The rows are stored in the list for the current level and shown.
                            // After a province click, for example, level is 3, so the rows become
                            // cities.
                            if (level == 2) {//省级目录
                                provinces = (List<HashMap>) baseResponse.getResponseData().get("data_list");
                                // In the base mode a placeholder row goes in at index 0. It holds
                                // only regionName and no baseId, and onItemClick treats a tap on
                                // it as choosing no base.
                                if ("SelectYidingAddress".equals(fromTag)) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("regionName", "暂无住培基地");
                                    provinces.add(0, hashMap);
                                }
                                adapter.setDatasAndLevel(provinces, level);
                            } else if (level == 3) {//市级目录
                                cities = (List<HashMap>) baseResponse.getResponseData().get("data_list");
                                adapter.setDatasAndLevel(cities, level);
                            } else if (level == 4) {//市内区县目录
                                districts = (List<HashMap>) baseResponse.getResponseData().get("data_list");
                                adapter.setDatasAndLevel(districts, level);
                            }
                            // The callback runs only after a successful reply, so browse logging
                            // and page tracking use the new level.
                            if (callback != null) {
                                callback.onSuccess(level);
                            }
                        } else {
                            ToastUtils.show(R.string.internet_error);
                            if (level == 3) {
                                goBack();
                            }
                        }
                        // The dialog closes after either outcome of a parsed reply.
                        dismissLoadingDialog();
                    }
                });
    }
    //加载具体的医院/学校列表
    public void loadHospitals(final onRequestNextLevelCallback callback) {
        // Asks requestUrl for page pageIndex of hospitals, schools or bases in the chosen
        // province, city and district; fromTag is passed to the model as well.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("districtId", districtId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize",pageSize4);
        params.put("isValid", "1");
        RequestParams.applyPaging(params);

        model.getHospitalList(fromTag, requestUrl, params, new SelectSurgeryModel.SelectHospitalListCallback() {
            @Override
            public void onStart() {
                // While firstLoad is true a blocking dialog is shown; otherwise the refresh layout
                // shows its loading view.
                if (!firstLoad) {
                    loadRetryHelper.showLoading();
                } else {
                    showLoadingDialog();
                }
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
                ToastUtils.show(R.string.internet_error);
                // The error view appears only when no rows have loaded yet, so a failed next page
                // keeps the pages already on screen.
                if (hospitals.size() == 0) {
                    loadRetryHelper.showError();
                }
                // Stops whichever indicator started the request: the refresh header after a pull,
                // otherwise the load-more footer.
                if (refreshing&&refreshLayout!=null) {
                    refreshLayout.refreshComplete();//完成刷新加载
                } else if (recyclerView != null) {
                    recyclerView.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                // Set only on a successful reply, so a failed reply leaves the screen at its
                // current level. Pull-to-refresh, goBack and the item clicks all depend on this.
                BaseResponseObject baseResponse = RequestParams.parseResponse(response);
                if (baseResponse.getResponseStatus()) {
                    level = 5;
                    // pageIndex advances only here, so after a failed request the next load-more
                    // asks for the same page again.
                    pageIndex++;
                    loadRetryHelper.showContent();
                    pageData = (List<HashMap>) baseResponse.getResponseData().get("data_list");
                    if (pageData != null) {
                        int size = pageData.size();
                        hospitals.addAll(pageData);
                        // With pageIndex 1, a reply of 20 rows turns load-more on and page 2 is
                        // asked for next; if page 2 then brings 8 rows, load-more turns off.
                        if (size < pageSize4) {//当每页传输的size小于每页设置的size，就判断已经加载完成所有数据
                            if (recyclerView != null) {
                                recyclerView.setHasLoadMore(false);
                            }
                        } else {
                            if (recyclerView != null && level == 5) {
                                recyclerView.setHasLoadMore(true);
                            }
                        }
                        // The adapter always gets the whole gathered list, not just the new page.
                        adapter.setDatasAndLevel(hospitals, level);
                        adapter.notifyDataSetChanged();
                        if (callback != null) {
                            callback.onSuccess(level);
                        }
                    } else {
                        // A reply whose data_list is null shows the empty view and skips the
                        // callback.
                        loadRetryHelper.showEmpty();
                    }
                } else {
                    ToastUtils.show(R.string.internet_error);
                }
                if (refreshing&&refreshLayout!=null) {
                    refreshLayout.refreshComplete();//完成刷新加载
                } else if (recyclerView != null) {
                    recyclerView.finishLoadMore();
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Relays replies from the search screen (code 1) and the manual-add screen (code 2). A reply
     * without RESULT_OK or without data is ignored and the picker stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case 1:
                    // A search pick is passed back unchanged. In the base mode it is saved first,
                    // and saveBase closes the screen only if the save succeeds.
                    if ("SelectYidingAddress".equals(fromTag)) {
                        saveBase(data.getStringExtra("baseId"), data.getStringExtra("baseName"));
                    } else {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                    break;
                case 2:
                    // The typed name is copied under the key the caller expects for its mode; the
                    // base mode saves it with a null baseId.
                    String name = data.getStringExtra("name");
                    switch (fromTag) {
                        case "SelectHospital":
                            data.putExtra("hospitalName", name);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                            break;
                        case "SelectSchool":
                            data.putExtra("schoolName", name);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                            break;
                        case "SelectAddress":
                            data.putExtra("regionName", name);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                            break;
                        case "SelectYidingAddress":
                            saveBase(null, name);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The search bar opens the search screen, and the title row steps back one level through
     * goBack.
     */
    private void initClickListeners() {
        searchLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openSearch();
            }
        });
        titleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                goBack();
            }
        });
    }

    /**
     * Opens the search screen with request code 1 and passes fromTag on to it.
     */
    public void openSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("fromTag", fromTag);
        startActivityForResult(SearchOtherInfoActivity.class, bundle, 1);
    }

    /**
     * Steps back one level from the stored lists, with no request: from the city list to
     * provinces, or from the paged list to cities. At any other level nothing changes. Load-more
     * is turned off because region lists are not paged.
     */
    public void goBack() {// 5-医院/学校列表，3-市列表
        switch (level) {
            case 3:
                level = 2;
                adapter.setDatasAndLevel(provinces, level);
                backButton.setVisibility(View.GONE);
                titleText.setText("选择所属省份");
                loadRetryHelper.showContent();
                recyclerView.setHasLoadMore(false);
                break;
            // pageIndex is reset here but hospitals is kept; it is cleared when the next city is
            // tapped.
            case 5:
                level = 3;
                pageIndex = 1;
                adapter.setDatasAndLevel(cities, level);
                titleText.setText("选择所属市");
                loadRetryHelper.showContent();
                recyclerView.setHasLoadMore(false);
                break;
        }
    }

    /**
     * Handles a tap according to the level on screen. Rows at levels 2 and 3 lead to the next
     * request, and rows at levels 4 and 5 either load the paged list or close the picker with a
     * result. position indexes the list stored for that level.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        if (level == 2) {//省级省份目录
            HashMap hashMap = provinces.get(position);
            // In the base mode row 0 is the placeholder added in loadLevelList, so a tap on it
            // saves at once instead of drilling down.
            if (position == 0 && "SelectYidingAddress".equals(fromTag)) {
                saveBase(MapUtils.getString(hashMap, "baseId"), MapUtils.getString(hashMap, "regionName"));
            } else {
                provinceId = MapUtils.getString(hashMap, "regionId");
                provinceName = MapUtils.getString(hashMap, "regionName");

                LogUtils.debug("SelectHospitalActivity", "db_+加载服务地区");
                // parentId and level are set before the request because loadLevelList reads both.
                // Tapping a province with regionId 11, for example, requests treeLevel 3 rows
                // whose parent is 11.
                parentId = provinceId;//进入市级目录加载
                level = 3;
                loadLevelList(new onRequestNextLevelCallback() {
                    @Override
                    public void onSuccess(int level) {
                        Log.i("SelectHospitalActivity", "================>onSuccess: level:" + level);
                        saveBrowseLog();
                        trackPage();
                    }
                });
                // Title and back arrow change at once, before the reply comes. If the city request
                // fails, goBack resets both.
                titleText.setText(provinceName);
                backButton.setVisibility(View.VISIBLE);
            }
        } else if (level == 3) {
            HashMap hashMap = cities.get(position);
            cityId = MapUtils.getString(hashMap, "regionId");
            cityName = MapUtils.getString(hashMap, "regionName");
            // Pages of the previous city are dropped before any new list is requested.
            hospitals.clear();

            // When offline, only a toast is shown, though cityId and cityName have already been
            // replaced.
            if (NetworkUtil.isConnected()) {
                // The address mode goes on to districts (level 4). Every other mode pages
                // hospitals for the city, and level becomes 5 only when that reply succeeds.
                switch (fromTag) {//判断是否为地址选择
                    case "SelectAddress":
                        backButton.setVisibility(View.GONE);
                        parentId = cityId;
                        level = 4;//进行区县级的加载
                        loadLevelList(new onRequestNextLevelCallback() {
                            @Override
                            public void onSuccess(int level) {
                                Log.i("SelectHospitalActivity", "================>onSuccess: level:" + level);
                                saveBrowseLog();
                                trackPage();
                            }
                        });
                        titleText.setText(cityName);
                        break;
                    default:
                        backButton.setVisibility(View.VISIBLE);
                        loadFirstPage(new onRequestNextLevelCallback() {

                            @Override
                            public void onSuccess(int level) {
                                Log.i("SelectHospitalActivity", "================>onSuccess: level:" + level);
                                saveBrowseLog();
                                trackPage();
                            }
                        });
                }
                titleText.setText(cityName);

            } else {
                ToastUtils.show(R.string.internet_error);
            }

        } else if (level == 4) {
            // A district tap resets paging. In the hospital mode the row's id is stored as
            // hospitalLevelId and the paged list reloads. In the address mode the province, city
            // and district ids and names go back to the caller.
            backButton.setVisibility(View.GONE);
            hospitals.clear();
            cachedItems.clear();
            pageIndex = 1;
            if (fromTag.equals("SelectHospital")) {
                hospitalLevelId = districts.get(position).get("id") + "";
                if (NetworkUtil.isConnected()) {
                    loadHospitals(null);
                } else {
                    ToastUtils.show("请检查网络设置!");
                }
            } else if (fromTag.equals("SelectAddress")) {
                if (districts != null && districts.size() > 0) {
                    HashMap hashMap = districts.get(position);
                    Intent data = new Intent();
                    data.putExtra("regionName", MapUtils.getString(hashMap, "regionName"));
                    data.putExtra("regionId", MapUtils.getString(hashMap, "regionId"));
                    data.putExtra("cityName", cityName);
                    data.putExtra("cityId", cityId);
                    data.putExtra("provinceName", provinceName);
                    data.putExtra("provinceId", provinceId);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        } else if (level == 5) {
            // Reached only after a successful page load set level to 5. The base mode saves the
            // row before closing. Other modes return both hospital and school keys, and both ids
            // come from the row's id field.
            HashMap hashMap = hospitals.get(position);
            if (fromTag.equals("SelectYidingAddress")) {
                saveBase(MapUtils.getString(hashMap, "baseId"), MapUtils.getString(hashMap, "baseName"));
            } else {
                Intent data = new Intent();
                data.putExtra("hospitalId", MapUtils.getString(hashMap, "id"));
                data.putExtra("hospitalName", MapUtils.getString(hashMap, "hospitalName"));
                data.putExtra("schoolId", MapUtils.getString(hashMap, "id"));
                data.putExtra("schoolName", MapUtils.getString(hashMap, "schoolName"));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Sends the current user's id with the chosen base id and name. Only on success does it return
     * them under adressId and adressName and close; on failure a toast is shown and the picker
     * stays open. baseId may be null, as for a base name typed by hand.
     */
    public void saveBase(final String baseId, final String baseName) {
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", new AbstractUserControl().getUserId());
        params.put("baseId", baseId);
        params.put("baseName", baseName);
        model.updateBaseInfo(params, new SelectSurgeryModel.BaseCallBack() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("adressId", baseId);
                intent.putExtra("adressName", baseName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int code) {
                dismissLoadingDialog();
                ToastUtils.show(R.string.save_fail_base_feature);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by loadLevelList and loadHospitals after a successful reply, with the level in effect
     * at that moment.
     */
    public interface onRequestNextLevelCallback {
        void onSuccess(int level);
    }

    /**
     * Sets the page name from fromTag and level; in the hospital mode on the city list, for
     * example, it is the class name plus _p1. Other modes and unlisted levels leave it unchanged.
     */
    private void trackPage() {
        switch (fromTag) {
            case "SelectHospital":
                if (level == 2)
                    setClasspath(this.getClass().getName());
                else if (level == 3)
                    setClasspath(this.getClass().getName() + "_p1");
                else if (level == 5)
                    setClasspath(this.getClass().getName() + "_p2");
                break;
            case "SelectSchool":
                // For schools, education == 1 takes precedence over the level.
                if (education == 1)
                    setClasspath(this.getClass().getName() + "_p6");
                else if (level == 2)
                    setClasspath(this.getClass().getName() + "_p3");
                else if (level == 3)
                    setClasspath(this.getClass().getName() + "_p4");
                else if (level == 5)
                    setClasspath(this.getClass().getName() + "_p5");
                break;
        }
    }

    /**
     * Reports the page name again each time the screen comes back to the foreground, using the
     * level current at that time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackPage();
    }
}
