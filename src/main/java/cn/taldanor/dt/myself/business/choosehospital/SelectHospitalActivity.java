/*
 * Walks the user down a three-level picker of provinces, then cities, then hospitals or schools,
 * and returns the chosen entry to the caller through setResult. The shared field treeLevel (2, 3
 * or 4) drives the screen: it decides which list the single adapter shows, what a row click does,
 * whether pull-to-refresh is allowed and where a title click goes back to. Region lists come from
 * loadAreaList, with parentId as the parent region. The last level is paged through
 * loadHospitalList or loadAuthSchoolList, depending on selectType, and each page is appended to
 * hospitalList. Province and city lists are cached, so going back needs no request.
 */
package cn.taldanor.dt.myself.business.choosehospital;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.R2;
import cn.taldanor.dt.myself.business.entity.AreaEntity;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

/**
 * 选择医院页面
 */
@Route(path = "/myself/SelectHospitalActivity")
public class SelectHospitalActivity extends BaseActivity {

    @BindView(R2.id.tv_select_title)
    TextView mTvSelectTitle;
    @BindView(R2.id.rv_list)
    RecyclerViewWidget mRvList;

    @BindView(R2.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    /**
     * Created in initLoadHelper around mPullRefLay. It switches that area between the loading,
     * content, empty and message states, and its retry view re-runs the request that matches the
     * current treeLevel.
     */
    protected LoadingAndRetryManager loadHelper;
    /**
     * One adapter serves all three levels. showData and clickSecetTitle replace its whole list
     * rather than appending to it.
     */
    private RegionHospitalAdapter adapter;
    private String logTag = SelectHospitalActivity.class.getSimpleName();

    /**
     * 是否刷新中
     */
    private boolean isRefreshing = false;

    /**
     * 树层级
     * 2为省级
     * 3城市级
     * 4医院级
     */
    private int treeLevel = 2;

    /**
     * 省级集合
     */
    private List<AreaEntity.DataListBean> provinceList = new ArrayList<>();

    /**
     * 城市级集合
     */
    private List<AreaEntity.DataListBean> cityList = new ArrayList<>();

    /**
     * 第几页
     */
    private int pageIndex = 1;

    /**
     * 医院级集合
     */
    private List<HospitalEntity.DataListBean> hospitalList = new ArrayList<>();

    private String keyword = "";
    /**
     * 上级地区Id
     */
    private String parentId;
    /**
     * 省名
     */
    private String provinceName;
    /**
     * 单页数量
     */
    private int pageSize = 40;
    /**
     * 省ID
     */
    private String provinceId;
    /**
     * 市Id
     */
    private String cityId;

    /**
     * 选择类型：
     * 0：选择就职医院
     * 1：选择学校(认证用)
     */
    private int selectType;

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_province_hospital;
    }

    @Override
    protected void onInitView() {

        // Any nonzero selectType extra switches the screen to school wording and is kept in
        // selectType. A missing intent or an extra of 0 leaves selectType at 0, which is hospital
        // mode. Later branches compare selectType with 1 to pick the school request and the school
        // result extras.
        if (getIntent() != null && getIntent().getIntExtra("selectType", 0) != 0) {
            selectType = getIntent().getIntExtra("selectType", 0);
            setActionBarTitle(R.string.myself_auth_select_school_title);
            mTvHint.setText(getResources().getString(R.string.myself_please_enter_school_name));
            mTvSelectTitle.setText(getResources().getString(R.string.myself_please_school_province_name));
        } else {
            setActionBarTitle(R.string.myself_choose_hospital);
            mTvHint.setText(getResources().getString(R.string.myself_please_enter_hospital_name));
            mTvSelectTitle.setText(getResources().getString(R.string.myself_please_hospital_province_name));
        }

        //异常加载帮助类
        initLoadHelper();
        // Pull-to-refresh restarts the last level from page 1. The flag tells onCompleted to stop
        // the pull header instead of the load-more footer. Clearing hospitalList first keeps the
        // new page 1 from being appended after the old pages.
        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //获取第一页数据
                isRefreshing = true;
                pageIndex = 1;
                hospitalList.clear();
                reloadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only on the hospital or school level. On the province or city
                // level the gesture is refused, because those lists are fetched in one request of
                // up to 1000 entries.
                if (treeLevel == 4) {
                    return super.checkCanDoRefresh(frame, content, header);
                }
                return false;
            }
        });

        // Load-more fetches the page held in pageIndex, which each successful response has already
        // advanced, and the handler appends that page to hospitalList. Clearing isRefreshing makes
        // onCompleted close the footer rather than the pull header.
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                isRefreshing = false;
                if (selectType == 1) {
                    loadAuthSchoolList();
                } else {
                    loadHospitalList();
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);
        mRvList.addItemDecoration(new DividerItemDecoration(this, 1));
        //默认显示省级
        adapter = new RegionHospitalAdapter(this, R.layout.myself_item_hospital);
        mRvList.setAdapter(adapter);
        // Load-more starts off because the first screen is the unpaged province list. The paged
        // handlers turn it on only after a full page arrives.
        mRvList.setHasLoadMore(false);
        //设置每项点击事件
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                Object object = adapter.getmDatas().get(position);
                //点击项是省级
                if (treeLevel == 2) {
                    if (object instanceof AreaEntity.DataListBean) {
                        // A province click records the region id twice: as provinceId for the
                        // later hospital or school query, and as parentId for the city request.
                        provinceId = String.valueOf((((AreaEntity.DataListBean) object).getRegionId()));
                        parentId = provinceId;
                        provinceName = ((AreaEntity.DataListBean) object).getRegionName();
                        // treeLevel must change before loadAreaList runs. That request sends
                        // treeLevel, and at any level other than 2 it shows the wait dialog and
                        // stores its result in cityList instead of provinceList.
                        treeLevel = 3;
                        mTvSelectTitle.setText(provinceName);
                        mIvBack.setVisibility(View.VISIBLE);
                        loadAreaList();
                    }
                } else if (treeLevel == 3) {
                    //点击项是城市级
                    cityId = String.valueOf(((AreaEntity.DataListBean) object).getRegionId());
                    // A city click stores cityId, drops any earlier city's results and loads page
                    // 1. treeLevel stays at 3 until the response or error handler sets it to 4.
                    hospitalList.clear();
                    reloadFirstPage();
                } else if (treeLevel == 4) {
                    //点击项是医院级
                    if (object instanceof HospitalEntity.DataListBean) {
                        // Picking an entry ends the activity with RESULT_OK. School mode returns
                        // schoolId and schoolName; hospital mode returns hospitalId and
                        // hospitalName. Both ids come from getId.
                        if (selectType == 1) { //选择学校结束
                            Intent intent = new Intent();
                            intent.putExtra("schoolId", ((HospitalEntity.DataListBean) object).getId());
                            intent.putExtra("schoolName", ((HospitalEntity.DataListBean) object).getSchoolName());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else { //就职医院结束
                            Intent intent = new Intent();
                            intent.putExtra("hospitalId", ((HospitalEntity.DataListBean) object).getId());
                            intent.putExtra("hospitalName", ((HospitalEntity.DataListBean) object).getHospitalName());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * The retry view re-requests by level. At level 2 or 3 it reloads the region list for the
     * current parentId. At level 4 it clears the collected pages and reloads page 1 of hospitals
     * or schools.
     */
    private void initLoadHelper() {
        loadHelper = LoadingAndRetryManager.create(mPullRefLay, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View v) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SelectHospitalActivity.this.treeLevel == 2 || SelectHospitalActivity.this.treeLevel == 3) {
                            loadAreaList();
                        } else {
                            hospitalList.clear();
                            reloadFirstPage();
                        }
                    }
                });
            }
        });
    }

    /**
     * The first request runs with treeLevel 2 and parentId still null, and it fills the province
     * list.
     */
    @Override
    protected void onInitData() {
        //加载地区列表
        loadAreaList();
    }

    /**
     * 加载地区列表
     */
    private void loadAreaList() {
        try {

            // A pageSize of 1000 with pageIndex 1 fetches a whole region level in one request. The
            // paging fields of the activity are not used here.
            HashMap<String, Object> param = RequestParams.buildParams();
            param.put("parentId", parentId);
            param.put("isValid", "1");
            param.put("pageSize", 1000);
            param.put("pageIndex", 1);
            param.put("treeLevel", treeLevel);
            //是否有效
            param.put("isValid", "1");
            // The call runs on the io scheduler and delivers its result on the main thread.
            // doOnSubscribe picks the full-area loader for provinces and a wait dialog for cities;
            // the city and failure branches close that dialog again.
            ApiClient.getAllinmdApi().getAreaList(RequestUtils.encodeMapParams(param)).subscribeOn(rx.schedulers.Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (treeLevel == 2) {
                                loadHelper.showLoading();
                            } else {
                                showWaitDialog();
                            }
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<AreaEntity>) o);
                        }

                        private void handleResponse(BaseResponse<AreaEntity> o) {
                            // Only a response with a true status is parsed; any other response
                            // shows the empty view. Inside, the response code picks the branch:
                            // one value fills the list and caches it by level, and "fail" shows a
                            // no-data message.
                            if (o.isResponseStatus()) {
                                String code = o.getResponseCode();
                                switch (code) {
                                    case "":
                                        loadHelper.showContent();
                                        // Each level's list is cached so that clickSecetTitle can
                                        // go back without a new request.
                                        if (treeLevel == 2) {
                                            provinceList = o.getResponseData().getData_list();
                                        } else {
                                            hideWaitDialog();
                                            cityList = o.getResponseData().getData_list();
                                        }
                                        // The typed list is copied into a List<Object> because the
                                        // adapter takes a mixed list.
                                        List<Object> objects = new ArrayList();
                                        objects.addAll(o.getResponseData().getData_list());
                                        showData(objects);
                                        break;
                                    case "fail":
                                        hideWaitDialog();
                                        loadHelper.showMessage("--- 暂无数据 ---");
                                        break;
                                }
                            } else {
                                hideWaitDialog();
                                loadHelper.showEmpty();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing failure shows the empty view and closes any
                            // open wait dialog.
                            super.onError(e);
                            LogUtils.error(logTag, "------>" + e.getMessage());
                            loadHelper.showEmpty();
                            hideWaitDialog();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新列表
     */
    private void reloadFirstPage() {
        // Resets paging only. Every caller clears hospitalList itself before calling, so page 1 is
        // never appended to old results.
        pageIndex = 1;
        // selectType 1 uses the school endpoint; every other value uses the hospital endpoint.
        if (selectType == 1) {
            loadAuthSchoolList();
        } else {
            loadHospitalList();
        }
    }

    /**
     * 加载医院列表
     */
    private void loadHospitalList() {
        try {

            // The query is keyed by provinceId and cityId from the two earlier clicks, plus
            // pageSize and the current pageIndex.
            HashMap<String, Object> param = RequestParams.buildParams();
            //医院名称
            param.put("hospitalName", "");
            //省id
            param.put("provinceId", provinceId);
            //是否有效
            param.put("isValid", "1");
            //每页数量
            param.put("pageSize", pageSize);
            //页数
            param.put("pageIndex", pageIndex);
            //市id
            param.put("cityId", cityId);
            ApiClient.getMyselfApi().getHospitalList(RequestUtils.encodeMapParams(param)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<HospitalEntity>) o);
                        }

                        private void handleResponse(BaseResponse<HospitalEntity> result) {
                            // Reaching this handler is what puts the screen on the hospital level,
                            // which enables refresh and the level-4 click branch. pageIndex is
                            // advanced at once so the next load-more asks for the following page;
                            // for example, after page 1 it becomes 2.
                            treeLevel = 4;
                            pageIndex++;
                            //数据集合
                            List<HospitalEntity.DataListBean> dataList = result.getResponseData().getDataList();
                            // A null list appends nothing and leaves the load-more state as it
                            // was.
                            if (dataList != null) {
                                int size = dataList.size();
                                //集合中追加
                                hospitalList.addAll(result.getResponseData().getDataList());
                                // A short page marks the end of the data. With pageSize 40, a page
                                // of 25 turns load-more off. A page of exactly 40 leaves it on, so
                                // one more request is tried; if that returns an empty page, 0 < 40
                                // turns it off.
                                if (size < pageSize) {
                                    if (mRvList != null) {
                                        mRvList.setHasLoadMore(false);
                                    }
                                } else {
                                    if (mRvList != null) {
                                        if (treeLevel == 4) {
                                            mRvList.setHasLoadMore(true);
                                        }
                                    }
                                }
                            }
                            // The adapter always gets the full accumulated list, not just the new
                            // page, so each response redraws every page loaded so far. An empty
                            // result still replaces the previous list with an empty one.
                            if (hospitalList.size() > 0) {
                                loadHelper.showContent();
                                List<Object> objects = new ArrayList();
                                objects.addAll(hospitalList);
                                showData(objects);
                            } else {
                                showData(new ArrayList<Object>());
                                loadHelper.showContent();
                            }

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // onCompleted closes the indicator that started the request: the pull
                            // header after a refresh, and otherwise the load-more footer.
                            if (isRefreshing && mPullRefLay != null) {
                                mPullRefLay.refreshComplete();
                            } else if (mRvList != null) {
                                mRvList.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error(logTag, "------>" + e.getMessage());
                            // Even on failure the level moves to 4. The title click then returns
                            // to the city list, and the retry view reloads hospitals.
                            treeLevel = 4;
                            loadHelper.showEmpty();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载学校列表
     */
    private void loadAuthSchoolList() {
        // Follows the same flow as loadHospitalList, but calls the school endpoint with a
        // schoolName key. Its results land in the same hospitalList as HospitalEntity items.
        try {

            HashMap<String, Object> param = RequestParams.buildParams();
            //学校名称
            param.put("schoolName", "");
            //省id
            param.put("provinceId", provinceId);
            //是否有效
            param.put("isValid", "1");
            //每页数量
            param.put("pageSize", pageSize);
            //页数
            param.put("pageIndex", pageIndex);
            //市id
            param.put("cityId", cityId);
            ApiClient.getAllinmdApi().getAuthSchoolList(RequestUtils.encodeMapParams(param)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<HospitalEntity>) o);
                        }

                        private void handleResponse(BaseResponse<HospitalEntity> result) {
                            // As in the hospital handler, reaching here sets level 4 and advances
                            // pageIndex for the next load-more.
                            treeLevel = 4;
                            //页数
                            pageIndex++;
                            //数据集合
                            List<HospitalEntity.DataListBean> dataList = result.getResponseData().getDataList();
                            if (dataList != null) {
                                int size = dataList.size();
                                //集合中追加
                                hospitalList.addAll(result.getResponseData().getDataList());
                                if (size < pageSize) {
                                    if (mRvList != null) {
                                        mRvList.setHasLoadMore(false);
                                    }
                                } else {
                                    if (mRvList != null) {
                                        if (treeLevel == 4) {
                                            mRvList.setHasLoadMore(true);
                                        }
                                    }
                                }
                            }
                            if (hospitalList.size() > 0) {
                                loadHelper.showContent();
                                List<Object> objects = new ArrayList();
                                objects.addAll(hospitalList);
                                showData(objects);
                            } else {
                                showData(new ArrayList<Object>());
                                loadHelper.showContent();
                            }

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (isRefreshing && mPullRefLay != null) {
                                mPullRefLay.refreshComplete();
                            } else if (mRvList != null) {
                                mRvList.finishLoadMore();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogUtils.error(logTag, "------>" + e.getMessage());
                            // A failure still sets level 4, so going back and retrying behave as
                            // they do on the hospital list.
                            treeLevel = 4;
                            loadHelper.showEmpty();
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示数据
     */
    private void showData(List<Object> dataList) {
        // treeLevel is passed along with the list; the adapter picks each row's text from the
        // item's type.
        adapter.setData(dataList, treeLevel);
    }

    /**
     * Tapping the title steps back one level using cached lists and makes no request. Level 4 goes
     * to the cities in cityList. Level 3 goes to the provinces in provinceList and hides the back
     * icon. At level 2 nothing happens.
     */
    @OnClick(R2.id.ll_select_title)
    public void clickSecetTitle() {

        if (treeLevel == 4) {
            treeLevel = 3;
            // pageIndex is reset, but hospitalList keeps its pages until the next city click or
            // retry clears it.
            pageIndex = 1;
            List<Object> objects = new ArrayList();
            objects.addAll(cityList);
            adapter.setData(objects, treeLevel);
            if (selectType == 0) {
                mTvSelectTitle.setText(getResources().getString(R.string.myself_please_hospital_city_name));
            } else if (selectType == 1) {
                mTvSelectTitle.setText(getResources().getString(R.string.myself_please_school_city_name));
            }
            // showContent clears any empty or message state left by a failed request. Load-more is
            // turned off because region lists are not paged.
            loadHelper.showContent();
            mRvList.setHasLoadMore(false);
        } else if (treeLevel == 3) {
            treeLevel = 2;
            List<Object> objects = new ArrayList();
            objects.addAll(provinceList);
            adapter.setData(objects, treeLevel);
            mIvBack.setVisibility(View.GONE);
            if (selectType == 0) {
                mTvSelectTitle.setText(getResources().getString(R.string.myself_please_hospital_province_name));
            } else if (selectType == 1) {
                mTvSelectTitle.setText(getResources().getString(R.string.myself_please_school_province_name));
            }
            loadHelper.showContent();
            mRvList.setHasLoadMore(false);
        }

    }

    @OnClick(R2.id.rl_search)
    public void clickSearch() {
        // Opens the search screen with request code 10001 and the current mode; its result comes
        // back to onActivityResult.
        ActivityRouter.openSearchHospital(this, 10001, selectType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful search result is passed straight to this activity's caller with the same
        // extras, and the picker closes. Cancelled results and other request codes are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10001:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }

    }
}
