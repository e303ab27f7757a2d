/*
 * Shows a checkbox list of majors or expertise tags, pre-checks the ids passed in the
 * "areasExpertise" extra, and returns the checked items as result extras. The list comes from
 * AppCache (expertiseList when selectType is 2, majorList otherwise) or, when that cache is empty,
 * from a TagListRequester request whose result is then cached. Taps flip each row's "isChecked"
 * flag and keep selectedItems in step, and refreshSaveButton sets hasSelection. The save and back
 * handlers do not act directly: each wraps its real work (commitSelection, invokeBackPressed) in a
 * closure and hands it to AbsoluteAspect.checkClick.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.pagecode.AppCache;
import com.daldaro.basefeature.common.pagecode.Constants;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.modules.loginregister.login.callbacks.RequestCallback;
import com.daldaro.basefeature.modules.selectandsearch.adapter.CheckboxSelectAdapter;
import com.daldaro.basefeature.modules.selectandsearch.model.TagListRequester;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 选择专业
 */

@SuppressWarnings("unchecked")
public class SelectMajorActivity extends BaseActivity implements HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {

    /**
     * Built once by initJoinPoints in the static initializer and combined with the receiver and
     * arguments on every click.
     */
    private static JoinPoint.StaticPart forwardStaticPart;
    /**
     * ClickTrack annotation of onForward, found by reflection on the first save tap and kept for
     * later taps; backAnnotation does the same for onBackPressed.
     */
    private static Annotation forwardAnnotation;
    private static JoinPoint.StaticPart backStaticPart;
    private static Annotation backAnnotation;
    RecyclerViewFinal recyclerView;
    private TagListRequester requester;
    /**
     * Rows for the adapter, each a map with "id", "tagName" and a Boolean "isChecked"; the loading
     * loops give every row the flag before onItemClick unboxes it.
     */
    private List<HashMap> dataList = new ArrayList<>();
    private CheckboxSelectAdapter adapter;
    private String areasExpertise;
    /**
     * Checked rows in the order they were checked, which is the order commitSelection joins them;
     * the entries are the same map objects held in dataList.
     */
    private ArrayList<HashMap> selectedItems = new ArrayList<>();
    /**
     * Ids parsed from the incoming extra, held as Strings so contains matches
     * MapUtils.getString(row, "id").
     */
    private List expertiseIds;
    /**
     * 2 picks the expertise cache; any other value, including the default 1, picks the major
     * cache; also sent as the request's tag type.
     */
    private int selectType;
    /**
     * Changed only by refreshSaveButton, which runs on item taps, so it stays false after
     * preselection until the user taps a row.
     */
    private boolean hasSelection;

    static {
        initJoinPoints();
    }

    // Static join point descriptors used by the click tracking aspect
    private static void initJoinPoints() {
        // The method signatures describe public void onForward(View v) and public void
        // onBackPressed(); makeJP pairs these static parts with the live objects on each call.
        Factory factory = new Factory("SelectMajorActivity.java", SelectMajorActivity.class);
        forwardStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onForward", "com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity",
                        "android.view.View", "v", "", "void"), 145);
        backStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity", "", "",
                        "", "void"), 290);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_select_common_base_feature;
    }

    @Override
    protected void onInitView() {
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rvf_select_major);
        setTitleText("选择专科");
        // Save text starts transparent because nothing is selected yet; refreshSaveButton changes
        // its colour.
        setRightText(R.string.save, SiteResources.getTransparentColor(), true);
        selectType = getIntent().getIntExtra(Constants.SELECT_TYPE, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty dataList, so every later load must call setDatas with
        // the new list object.
        adapter = new CheckboxSelectAdapter(this, R.layout.item_select_major, dataList);
        // The adapter doubles as the divider's margin provider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginProvider(adapter)
                .build());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
    }

    @Override
    protected void onInitData() {
        areasExpertise = getIntent().getStringExtra("areasExpertise");
        expertiseIds = parseExpertiseIds(areasExpertise);
        if (selectType == 2) {
            // The cached list object itself becomes dataList, so the flags written below also
            // change the cache; the loop resets each flag so checks from an earlier visit don't
            // carry over.
            if (AppCache.expertiseList != null && AppCache.expertiseList.size() > 0) {
                dataList = AppCache.expertiseList;
                for (int i = 0; i < dataList.size(); i++) {
                    HashMap hashMap = dataList.get(i);
                    if (expertiseIds.contains(MapUtils.getString(hashMap, "id"))) {
                        hashMap.put("isChecked", true);
                        selectedItems.add(hashMap);
                    } else {
                        hashMap.put("isChecked", false);
                    }
                }
                adapter.setDatas(dataList);
            } else {
                // A null or empty cache falls back to the network.
                requestMajors();
            }
        } else {
            if (AppCache.majorList != null && AppCache.majorList.size() > 0) {
                dataList = AppCache.majorList;
                for (int i = 0; i < dataList.size(); i++) {
                    HashMap hashMap = dataList.get(i);
                    if (expertiseIds.contains(MapUtils.getString(hashMap, "id"))) {
                        hashMap.put("isChecked", true);
                        selectedItems.add(hashMap);
                    } else {
                        hashMap.put("isChecked", false);
                    }
                }
                adapter.setDatas(dataList);
            } else {
                requestMajors();
            }
        }
    }

    /**
     * Takes the text before the first "_" of each comma-separated part, e.g. "12_A,34_B" gives
     * ["12","34"]; a part with no "_" makes indexOf return -1 and substring throw, and input that
     * fails isNotEmpty gives an empty list.
     */
    private List parseExpertiseIds(String areasExpertise) {
        List list = new ArrayList();
        if (MapUtils.isNotEmpty(areasExpertise)) {
            String[] split = areasExpertise.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                String substring = s.substring(0, s.indexOf("_"));
                list.add(substring);
            }
        }
        return list;
    }

    /**
     * Joins the selected rows into three strings: for rows {12, A} and {34, B} it puts "A、B" in
     * showSelectMajor, "12_A,34_B" in commitSelectMajor and "12,34" in chooseMajor. The last row
     * takes no separator, and while hasSelection is false nothing happens and the activity stays
     * open.
     */
    static final void commitSelection(SelectMajorActivity activity, View v, JoinPoint joinPoint) {
        if (activity.hasSelection) {
            StringBuilder row = new StringBuilder();
            StringBuilder row1 = new StringBuilder();
            StringBuilder row2 = new StringBuilder();
            int size = activity.selectedItems.size();
            for (int i = 0; i < size; i++) {
                String id = MapUtils.getString(activity.selectedItems.get(i), "id");
                String tagName = MapUtils.getString(activity.selectedItems.get(i), "tagName");
                if (i == size - 1) {//如果是最后一个
                    row2.append(id);
                    row.append(tagName);
                    row1.append(id).append("_").append(tagName);
                } else {
                    row.append(tagName).append("、");
                    row1.append(id).append("_").append(tagName).append(",");
                    row2.append(id).append(",");
                }
            }
            Intent intent = new Intent();
            intent.putExtra("showSelectMajor", row.toString());
            intent.putExtra("commitSelectMajor", row1.toString());
            intent.putExtra("chooseMajor", row2.toString());
            // The caller gets the selection only through this RESULT_OK result; finish closes the
            // screen.
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @ClickTrack(desc = "选择专业-保存",medActionId = "2510")
    @Override
    public void onForward(View v) {
        try {
            // The state order {this, v, joinPoint} must match the indexes MajorForwardAdvice.run
            // reads.
            JoinPoint joinPoint = Factory.makeJP(forwardStaticPart, this, this, v);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // Proceeding on this join point runs MajorForwardAdvice.run, which is the only path to
            // commitSelection.
            ProceedingJoinPoint proceedingJoinPoint = new MajorForwardAdvice(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = SelectMajorActivity.forwardAnnotation;
            if (annotation == null) {
                annotation = SelectMajorActivity.class.getDeclaredMethod("onForward", View.class).getAnnotation(ClickTrack.class);
                SelectMajorActivity.forwardAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void requestMajors() {
        try {
            // Created on first request and kept so onDestroy can unsubscribe it.
            if (requester == null) {
                requester = new TagListRequester();
            }
            requester.requestTagList(String.valueOf(selectType), new RequestCallback() {
                @Override
                public void onRequestSuccess(Object resp) {
                    String responseStr = (String) resp;
                    handleResponse(responseStr);
                }

                @Override
                public void onRequestStart() {
                    // The dialog opened here is closed by onRequestError or onRequestComplete.
                    showLoadingDialog("正在获取专业数据...");
                }

                @Override
                public void onRequestError(Exception e) {
                    dismissLoadingDialog();
                }

                public void handleResponse(String responseStr) {
                    BaseResponseObject responseObject = RequestParams.parseResponse(responseStr);
                    if (responseObject.getResponseStatus()) {
                        // dataList now points at the response list, which is also stored in the
                        // cache below, so later visits reuse these same maps.
                        dataList = (List<HashMap>) responseObject.getResponseData().get("data_list");
                        for (int i = 0; i < dataList.size(); i++) {
                            HashMap hashMap = dataList.get(i);
                            if (expertiseIds.contains(MapUtils.getString(hashMap, "id"))) {
                                hashMap.put("isChecked", true);
                                selectedItems.add(hashMap);
                            } else {
                                hashMap.put("isChecked", false);
                            }
                        }
                        if (selectType == 2) {
                            AppCache.expertiseList = dataList;
                        } else {
                            AppCache.majorList = dataList;
                        }
                        adapter.setDatas(dataList);
                    } else {
                        // On a failed status the list keeps its previous rows.
                        ToastUtils.show("获取专业数据失败");
                    }
                }

                @Override
                public void onRequestComplete() {
                    dismissLoadingDialog();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requester is null when the list came from the cache and no request was made.
        if (requester != null) {
            requester.unsubscribeAll();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes dataList directly, and the cast relies on every row carrying a Boolean
        // "isChecked".
        HashMap hashMap = dataList.get(position);
        boolean checkedOld = (Boolean) hashMap.get("isChecked");
        if (!checkedOld) {
            hashMap.put("isChecked", true);
            selectedItems.add(hashMap);
        } else {
            hashMap.put("isChecked", false);
            // HashMap.remove by equals drops the first map with equal contents, normally this same
            // object.
            selectedItems.remove(hashMap);
        }
        refreshSaveButton();
        // Re-sending the list makes the adapter redraw the changed checkbox.
        adapter.setDatas(dataList);
    }

    /**
     * Save text colour signals whether saving is possible, and hasSelection gates commitSelection
     * to match.
     */
    private void refreshSaveButton() {
        if (selectedItems.size() > 0) {
            setRightText(R.string.save, SiteResources.getTextColorAlt(), true);
            hasSelection = true;
        } else {
            setRightText(R.string.save, SiteResources.getTransparentColor(), true);
            hasSelection = false;
        }
    }

    /**
     * Static entry used by MajorBackPressAdvice; joinPoint is not read.
     */
    static final void invokeBackPressed(SelectMajorActivity activity, JoinPoint joinPoint) {
        activity.super$onBackPressed();
    }

    @ClickTrack(desc = "选择专业-返回",medActionId = "2509")
    @Override
    public void onBackPressed() {
        try {
            // The back press has no arguments, so the join point carries only this as receiver and
            // target.
            JoinPoint joinPoint = Factory.makeJP(backStaticPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MajorBackPressAdvice(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = SelectMajorActivity.backAnnotation;
            if (annotation == null) {
                annotation = SelectMajorActivity.class.getDeclaredMethod("onBackPressed").getAnnotation(ClickTrack.class);
                SelectMajorActivity.backAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so the original
     * throwable is thrown as it is; the return type only lets callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static invokeBackPressed reach BaseActivity's onBackPressed, since a super call can
     * only be made from an instance method of this class.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
