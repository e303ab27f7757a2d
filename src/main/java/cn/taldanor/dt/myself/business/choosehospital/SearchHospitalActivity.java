/*
 * Lets the user search hospitals or, when the launching intent carries selectType 1, schools, and
 * hands the tapped entry back to the caller as an activity result. Text typed into the search box
 * is debounced and then sent to one of two list endpoints. The keyboard's search key and the retry
 * view run the same search at once. Each response either replaces the list in the adapter, shows a
 * no-data message, or falls back to the retry or empty view through loadHelper. The hospitals
 * field is shared: the response handler replaces it and the item-click handler indexes into it by
 * position.
 */
package cn.taldanor.dt.myself.business.choosehospital;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.taldanor.dt.myself.R;
import cn.taldanor.dt.myself.business.entity.HospitalEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registers the screen under this path so ARouter can open it by path.
 */
@Route(path = "/myself/SearchHospitalActivity")
public class SearchHospitalActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rvf_search_hospital)
    RecyclerViewWidget mRvList;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClear;

    private HospitalNameAdapter adapter;
    /**
     * Holds the list last given to the adapter so that a click position maps to the same bean. It
     * starts empty, so clicks before any result do nothing.
     */
    private List<HospitalEntity.DataListBean> hospitals = new ArrayList<>();
    /**
     * Wraps mLlContent and switches it between the loading, content, retry, empty and message
     * states.
     */
    protected LoadingAndRetryManager loadHelper;
    /**
     * A value of 1 selects school search; every other value falls through to the hospital
     * branches. It is read once in onInitView.
     */
    private int selectType;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_search_hospital;
    }

    @Override
    protected void onInitView() {
        // A missing extra leaves selectType at 0, which means hospital mode.
        if (getIntent() != null) {
            selectType = getIntent().getIntExtra("selectType", 0);
        }
        // For a value other than 0 or 1 the layout's own hint stays, but searches still go to the
        // hospital endpoint.
        if (selectType == 0) {
            mEtSearch.setHint(getResources().getString(R.string.myself_please_enter_hospital_name));
        } else if (selectType == 1) {
            mEtSearch.setHint(getResources().getString(R.string.myself_please_enter_school_name));
        }
        adapter = new HospitalNameAdapter(this, R.layout.myself_item_hospital);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(manager);
        // Paging is off and loadMore is empty, so each search shows only the single page it
        // requests.
        mRvList.setHasLoadMore(false);
        mRvList.setOnLoadMoreListener(this);
        mRvList.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new HospitalNameAdapter(this, R.layout.myself_item_hospital);
        mRvList.setAdapter(adapter);
        mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                if (!CollectionUtil.isEmpty(hospitals)) {
                    Intent intent = new Intent();
                    // The position indexes hospitals directly, which works because showHospitals
                    // gives the adapter the same list; tapping the third row returns
                    // hospitals.get(2).
                    HospitalEntity.DataListBean bean = hospitals.get(position);
                    if (bean != null) {
                        // School mode returns schoolId and schoolName, and the other modes return
                        // hospitalId and hospitalName, all read from the same bean type.
                        if (selectType == 1) {
                            intent.putExtra("schoolId", bean.getId());
                            intent.putExtra("schoolName", bean.getSchoolName());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            intent.putExtra("hospitalId", bean.getId());
                            intent.putExtra("hospitalName", bean.getHospitalName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
        loadHelper = LoadingAndRetryManager.create(mLlContent, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry re-runs the search for the current mode with the box's untrimmed
                        // text.
                        if (selectType == 1) {
                            searchSchool(mEtSearch.getText().toString());
                        } else {
                            searchHospital(mEtSearch.getText().toString());
                        }
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                int layout = getEmptyLayout();
                // getEmptyLayout always returns 0, so the shared common_base_empty layout is used.
                return layout == 0 ? R.layout.common_base_empty : layout;
            }
        });
        // textChanges also emits the current text on subscribe. debounce only passes a value after
        // two seconds with no newer change, so typing "abc" quickly sends a single search for
        // "abc". debounce delivers on a background scheduler, so observeOn moves the handler back
        // to the main thread before it touches views.
        RxTextView.textChanges(mEtSearch)
                .debounce(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence s) {
                        handleTextChanged(s);
                    }

                    public void handleTextChanged(CharSequence c) {
                        if (c.length() > 0) {
                            if (mIvClear != null) {
                                // The icon is shown only when it is INVISIBLE; a GONE icon stays
                                // gone.
                                if (View.INVISIBLE == mIvClear.getVisibility()) {
                                    mIvClear.setVisibility(View.VISIBLE);
                                }
                            }
                            if(selectType == 1){
                                searchSchool(c.toString());
                            }else {
                                searchHospital(c.toString());
                            }


                        } else {
                            // Empty text sends no request. It hides the clear icon and empties the
                            // adapter; the hospitals field keeps its old list.
                            if (mIvClear != null) {
                                if (View.VISIBLE == mIvClear.getVisibility()) {
                                    mIvClear.setVisibility(View.INVISIBLE);
                                }
                            }
                            clearAdapter();
                        }
                    }
                });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return handleSearchAction(actionId);
            }
        });
        // Before any result the user sees the retry view, and tapping it searches with whatever is
        // in the box.
        loadHelper.showRetry();
    }

    private boolean handleSearchAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击了虚拟键盘上的搜索
            // Hides the keyboard before searching so the result area is not covered.
            InputMethodManager imm = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // This path trims the key, unlike the debounced path, which sends the text as typed.
            String key = mEtSearch.getText().toString().trim();
            if (selectType == 1) {
                searchSchool(key);
            } else {
                searchHospital(key);
            }
        }
        // Returning false leaves the editor's default action handling to run as well.
        return false;
    }

    @OnClick(R.id.iv_clear_text)
    public void cleanKeyWord() {
        // Clearing the text feeds textChanges, so after the debounce the icon hides and the
        // adapter is emptied.
        mEtSearch.setText("");
    }

    private void clearAdapter() {
        adapter.clean();
    }

    private int getEmptyLayout() {
        return 0;
    }

    @Override
    protected void onInitData() {

    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        // No result is set here, so the caller receives the platform's default RESULT_CANCELED.
        onBackPressed();
    }

    @Override
    public void loadMore() {

    }

    /**
     * Sends the base params from RequestParams plus the name filter, blank province and city,
     * isValid "1" and the paging values, encoded by RequestUtils. The call runs on the io
     * scheduler and results come back on the main thread.
     */
    private void searchHospital(String key) {
        try {
            HashMap<String, Object> map = RequestParams.buildParams();
            map.put("hospitalName", key);
            map.put("provinceId", "");
            map.put("isValid", "1");
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("cityId", "");
            ApiClient.getMyselfApi().getHospitalList(RequestUtils.encodeMapParams(map))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            loadHelper.showLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // The subscriber is untyped, so the response is cast to the expected
                            // generic type here.
                            handleResponse((BaseResponse<HospitalEntity>) o);
                        }

                        public void handleResponse(BaseResponse<HospitalEntity> response) {
                            // For status-true responses, "fail" shows the no-data message and an
                            // empty code shows the list. Any other code, or a false status, puts
                            // the retry view up.
                            if (response.isResponseStatus()) {
                                switch (response.getResponseCode()) {
                                    case "fail":
                                        loadHelper.showMessage("--- 暂无数据 ---");
                                        break;
                                    case "":
                                        showHospitals(response.getResponseData().getDataList());
                                        break;
                                    default:
                                        loadHelper.showRetry();
                                        break;
                                }
                            } else {
                                loadHelper.showRetry();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing errors end in the empty view, not the retry view,
                            // so the user has to edit the text to search again.
                            super.onError(e);
                            loadHelper.showEmpty();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors searchHospital, but filters by schoolName and calls the school list endpoint;
     * results still arrive as HospitalEntity.
     */
    private void searchSchool(String key) {
        try {
            HashMap<String, Object> map = RequestParams.buildParams();
            map.put("schoolName", key);
            map.put("provinceId", "");
            map.put("isValid", "1");
            map.put("pageSize", pageSize);
            map.put("pageIndex", pageIndex);
            map.put("cityId", "");
            ApiClient.getAllinmdApi().getAuthSchoolList(RequestUtils.encodeMapParams(map))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            loadHelper.showLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse<HospitalEntity>) o);
                        }

                        public void handleResponse(BaseResponse<HospitalEntity> response) {
                            // Uses the same status and code mapping as the hospital search: "fail"
                            // shows the no-data message, an empty code shows the list, and
                            // anything else shows retry.
                            if (response.isResponseStatus()) {
                                switch (response.getResponseCode()) {
                                    case "fail":
                                        loadHelper.showMessage("--- 暂无数据 ---");
                                        break;
                                    case "":
                                        showHospitals(response.getResponseData().getDataList());
                                        break;
                                    default:
                                        loadHelper.showRetry();
                                        break;
                                }
                            } else {
                                loadHelper.showRetry();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadHelper.showEmpty();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHospitals(List<HospitalEntity.DataListBean> dataList) {
        // Replaces the list rather than appending to it, so each search shows only its own page,
        // and the click lookup stays in step with the adapter.
        this.hospitals = dataList;
        adapter.setDatas(hospitals);
        loadHelper.showContent();
    }
}
