/*
 * Lets the user search diseases by name and pick one. Typed text is debounced for two seconds,
 * then either runs searchDisease or clears the list. The keyboard's search action instead goes
 * through actionSearch, which passes through AbsoluteAspect.checkClick and ActionSearchClosure
 * before reaching searchDisease. searchDisease sends the keyword to the disease-list API and moves
 * loadAndRetry between loading, message, empty and content views, filling diseaseAdapter on
 * success. onInitView uses the bound view fields at once, so view binding must have happened
 * before it runs.
 */
package cn.taldanor.dt.myself.business.choosedisease;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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
import cn.taldanor.dt.myself.business.entity.DiseaseEntity;
import cn.taldanor.dt.myself.business.http.ApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commonadapter.multi.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/myself/SearchDiseaseActivity")
public class SearchDiseaseActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Set once by initStaticParts during class loading. actionSearch combines it with each call's
     * target and keyword.
     */
    private static JoinPoint.StaticPart actionSearchStaticPart = null;
    /**
     * Null until the first actionSearch call fetches the ClickTrack annotation by reflection.
     * Every later call reuses it.
     */
    private static Annotation actionSearchAnnotation;
    /**
     * These view fields are package-visible so SearchDiseaseActivity_ViewBinding can assign them
     * and null them again on unbind.
     */
    @BindView(2131493046)
    EditText mEtSearch;
    @BindView(2131493492)
    RecyclerViewWidget mRvList;
    @BindView(2131493144)
    ImageView mIvClear;
    @BindView(2131493244)
    LinearLayout mLlContent;
    private DiseaseAdapter diseaseAdapter;
    /**
     * Wraps mLlContent and swaps which state view it shows: retry, loading, message, empty or
     * content.
     */
    protected LoadingAndRetryManager loadAndRetry;
    /**
     * Points at the list from the latest successful response. refreshDiseaseList replaces the
     * reference and does not copy items.
     */
    public List<DiseaseEntity.DataListBean> diseaseList = new ArrayList();
    private String patientId;
    /**
     * When the launching intent carries a valid caseId, tapping a row returns nothing.
     */
    private String caseId;

    static {
        // Runs when the class loads, so actionSearchStaticPart is ready before any actionSearch
        // call.
        initStaticParts();
    }

    // Join point metadata for the click-tracking aspect woven around actionSearch
    private static void initStaticParts() {
        Factory factory = new Factory("SearchDiseaseActivity.java", SearchDiseaseActivity.class);
        // Records actionSearch's declaring class, its one String parameter named keyWord and its
        // void return, so the aspect can inspect the intercepted method.
        actionSearchStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "actionSearch", "cn.taldanor.dt.myself.business.choosedisease.SearchDiseaseActivity",
                "java.lang.String", "keyWord", "", "void"), 197);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.myself_activity_search_disease;
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitView() {
        setActionBarTitle(R.string.myself_select_disease);
        this.diseaseAdapter = new DiseaseAdapter(this, R.layout.myself_item_hospital);
        // Missing extras leave caseId and patientId null.
        if (getIntent() != null) {
            this.caseId = getIntent().getStringExtra("caseId");
            this.patientId = getIntent().getStringExtra("patientId");
        }
        // Sets up a vertical list with a divider between items and load-more switched off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRvList.setLayoutManager(linearLayoutManager);
        this.mRvList.setHasLoadMore(false);
        this.mRvList.setOnLoadMoreListener(this);
        this.mRvList.addItemDecoration(new DividerItemDecoration(this, 1));
        this.diseaseAdapter = new DiseaseAdapter(this, R.layout.myself_item_hospital);
        this.mRvList.setAdapter(this.diseaseAdapter);
        this.mRvList.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // A result is returned only when caseId is absent. RESULT_OK carries
                // illnessName and illId, and the screen then finishes. With a caseId, a tap does
                // nothing.
                DiseaseEntity.DataListBean bean = SearchDiseaseActivity.this.diseaseAdapter.getmDatas().get(position);
                if (!StringUtils.isValidString(SearchDiseaseActivity.this.caseId)) {
                    Intent intent = new Intent();
                    intent.putExtra("illnessName", bean.getIllnessName());
                    intent.putExtra("illId", bean.getIllnessId());
                    SearchDiseaseActivity.this.setResult(RESULT_OK, intent);
                    SearchDiseaseActivity.this.finish();
                }
            }
        });
        // A tap on the retry view reruns searchDisease with the current text. The empty view falls
        // back to common_base_empty because getEmptyViewLayout returns 0.
        this.loadAndRetry = LoadingAndRetryManager.create(this.mLlContent, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchDiseaseActivity.this.searchDisease(SearchDiseaseActivity.this.mEtSearch.getText().toString());
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                int layoutId = SearchDiseaseActivity.this.getEmptyViewLayout();
                return layoutId == 0 ? R.layout.common_base_empty : layoutId;
            }
        });
        // The debounce waits until the text has stayed unchanged for two seconds. Typing "flu"
        // quickly therefore fires one search for "flu", not three. Results are delivered on the
        // main thread because the handler touches views. RxBinding also emits the initial text on
        // subscribe, so an empty box clears the list once after two seconds.
        RxTextView.textChanges(this.mEtSearch).debounce(2L, TimeUnit.SECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            public void call(CharSequence charSequence) {
                handleSearchText(charSequence);
            }

            public void handleSearchText(CharSequence searchText) {
                // Non-empty text shows the clear icon and searches.
                // Empty text hides it and clears the list without a request. The null checks cover
                // text arriving while the views are unbound.
                if (searchText.length() > 0) {
                    if (SearchDiseaseActivity.this.mIvClear != null && View.INVISIBLE == SearchDiseaseActivity.this.mIvClear.getVisibility()) {
                        SearchDiseaseActivity.this.mIvClear.setVisibility(View.VISIBLE);
                    }
                    SearchDiseaseActivity.this.searchDisease(searchText.toString());
                } else {
                    if (SearchDiseaseActivity.this.mIvClear != null && SearchDiseaseActivity.this.mIvClear.getVisibility() == View.VISIBLE) {
                        SearchDiseaseActivity.this.mIvClear.setVisibility(View.INVISIBLE);
                    }
                    SearchDiseaseActivity.this.clearResults();
                }
            }
        }, new Action1<Throwable>() {
            // The stream terminates after an error, so typing no longer triggers searches once
            // this has run.
            public void call(Throwable error) {
                handleSearchError(error);
            }

            public void handleSearchError(Throwable error) {
                LogUtils.error("SearchHospitalActivity", "error==" + error.toString());
            }
        });
        // Only the action id is forwarded. handleEditorAction decides whether to search.
        this.mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return SearchDiseaseActivity.this.handleEditorAction(actionId);
            }
        });
        // Shows the retry view before any search, so a first tap searches with whatever has been
        // typed.
        this.loadAndRetry.showRetry();
    }

    /**
     * Returning 0 makes getEmptyLayoutId use common_base_empty.
     */
    private int getEmptyViewLayout() {
        return 0;
    }

    /**
     * For action id 3, hides the keyboard for the focused window and searches the trimmed text, so
     * "  flu " becomes "flu". Every path returns false, so the event is not reported as consumed
     * and the editor's default handling still runs.
     */
    private boolean handleEditorAction(int actionId) {
        if (actionId == 3) {
            InputMethodManager imm = (InputMethodManager) this.mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            actionSearch(this.mEtSearch.getText().toString().trim());
            return false;
        }
        return false;
    }

    /**
     * Static so ActionSearchClosure can call it with the activity passed in explicitly. It
     * performs the search that actionSearch wrapped.
     */
    static final void searchDiseaseAdvice(SearchDiseaseActivity activity, String keyWord, JoinPoint point) {
        activity.searchDisease(keyWord);
    }

    // Passes the call through AbsoluteAspect.checkClick, which proceeds via ActionSearchClosure
    @ClickTrack(triggerType = Event.CLICK, desc = "选择疾病-键盘搜索", actionId = "21")
    public void actionSearch(String keyWord) {
        try {
            // A fresh join point per call lets the aspect see this call's target and keyword.
            JoinPoint point = Factory.makeJP(actionSearchStaticPart, this, this, keyWord);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // This order of activity, keyword and join point must match the casts in
            // ActionSearchClosure.run.
            Object[] states = {this, keyWord, point};
            ProceedingJoinPoint proceedingPoint = new ActionSearchClosure(states).linkClosureAndJoinPoint(69648);
            Annotation annotation = SearchDiseaseActivity.actionSearchAnnotation;
            // On the first call, reflection fetches ClickTrack from actionSearch(String). Renaming
            // the method or changing its parameter makes getDeclaredMethod throw
            // NoSuchMethodException, which is rethrown below.
            if (annotation == null) {
                annotation = SearchDiseaseActivity.class.getDeclaredMethod("actionSearch", String.class)
                        .getAnnotation(ClickTrack.class);
                SearchDiseaseActivity.actionSearchAnnotation = annotation;
            }
            // The search runs only if checkClick proceeds through the closure.
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // Any Throwable from the aspect or reflection propagates with its original type. The
            // throw of the returned value is never reached.
            throw rethrow(thrown);
        }
    }

    /**
     * Sends the inherited pageSize and pageIndex, the keyword as illnessName, an empty treeLevel
     * and isValid "1", encoded by RequestUtils.encodeMapParams. The call runs on the io scheduler,
     * shows loading when subscribed and handles the response on the main thread. pageIndex is not
     * changed here, so each search asks for the same page.
     */
    private void searchDisease(String keyWord) {
        try {
            HashMap<String, Object> params = RequestParams.buildParams();
            params.put("pageSize", this.pageSize);
            params.put("pageIndex", this.pageIndex);
            params.put("illnessName", keyWord);
            params.put("treeLevel", "");
            params.put("isValid", "1");
            ApiClient.getMyselfApi().getDiseaseList(RequestUtils.encodeMapParams(params)).subscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe((Action0) new Action0() {
                public void call() {
                    SearchDiseaseActivity.this.loadAndRetry.showLoading();
                }
            }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<BaseResponse<DiseaseEntity>>() {
                public void onNext(BaseResponse<DiseaseEntity> moreHisRes) {
                    handleResponse(moreHisRes);
                }

                public void handleResponse(BaseResponse<DiseaseEntity> moreHisRes) {
                    // Only responses whose status is true are acted on. Code "fail" shows the
                    // no-results message with a prompt to try another keyword, an empty code
                    // replaces the list, and any other code changes nothing.
                    if (moreHisRes.isResponseStatus()) {
                        switch (moreHisRes.getResponseCode()) {
                            case "fail":
                                SearchDiseaseActivity.this.loadAndRetry.showMessage(SearchDiseaseActivity.this.getResources().getString(R.string.myself_search_no_results), SearchDiseaseActivity.this.getResources().getString(R.string.myself_another_key_word));
                                break;
                            case "":
                                SearchDiseaseActivity.this.refreshDiseaseList(moreHisRes.getResponseData().getDataList());
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // After the base handler runs, any error switches to the empty view.
                    super.onError(e);
                    SearchDiseaseActivity.this.loadAndRetry.showEmpty();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the content view even when the returned list is empty, rather than the empty view.
     */
    private void refreshDiseaseList(List<DiseaseEntity.DataListBean> dataList) {
        this.diseaseList = dataList;
        this.diseaseAdapter.setDatas(this.diseaseList);
        this.loadAndRetry.showContent();
    }

    @Override
    public void loadMore() {
    }

    /**
     * Bound to the clear icon by the view binding. The "" text goes through the debounced stream,
     * which hides the icon and clears the list two seconds later.
     */
    @OnClick({2131493144})
    public void cleanKeyWord() {
        this.mEtSearch.setText("");
    }

    /**
     * Empties only the adapter. diseaseList still points at the previous result.
     */
    private void clearResults() {
        this.diseaseAdapter.clean();
    }

    /**
     * Casting to the inferred unchecked type T lets a checked Throwable be thrown without being
     * declared. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
