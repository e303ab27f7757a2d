/*
 * Lets the user build a list of diseases and save it. The list starts from the "illList" intent
 * extra and is shown as removable tags in a TagFlowLayout. Text typed in the search box is
 * debounced and sent through SelectSurgeryModel, and tapping a result row appends it to
 * selectedList, which also refreshes the tags and the save button. The save button calls
 * submitSelection, which sends joined ids and names and then returns them with the list through
 * setResult. Showing or hiding the soft keyboard animates the top container between its measured
 * height and zero.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.KeyBoardManager;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.personalinfo.SelectSurgeryModel;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GoodAtDiseaseActivity extends BaseActivity {

    private EditText searchEdit;
    private LinearLayout searchContainer;
    private ScrollView scrollView;
    private RecyclerViewFinal recyclerView;
    private TagFlowLayout tagLayout;
    private TextView divider;
    /**
     * Measured once after the first layout pass and used as the full height by both keyboard
     * animations; it stays 0 until that post runs.
     */
    private int containerHeight;
    /**
     * Built in submitSelection and read by finishWithResult, so a submit must happen before the
     * result is returned.
     */
    private String illIds, illNames;
    private SelectSurgeryModel surgeryModel;

    /**
     * Latest search response. The row click handler indexes into it by adapter position, so it
     * must match what the adapter is showing.
     */
    public List<DiseaseEntity.DataListBean> searchResults = new ArrayList<>();
    /**
     * Replaced by the intent extra in onInitView. The tag layout, the list adapter and the submit
     * request all read this one list.
     */
    public ArrayList<DiseaseEntity.DataListBean> selectedList = new ArrayList<>();
    private DiseaseNameAdapter selectedAdapter;
    /**
     * Mirrors the last value passed to updateSaveButton and decides whether onForward submits.
     */
    private boolean hasSelection = false;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_good_disease_base;
    }

    @Override
    protected void onInitView() {
        setTitleResId(R.string.add_good_disease_base_feature);

        surgeryModel = new SelectSurgeryModel();
        recyclerView = (RecyclerViewFinal) findViewById(R.id.rv_search_disease);
        searchContainer = (LinearLayout) findViewById(R.id.ll_add_contanier);
        // getMeasuredHeight returns 0 before layout, so the read is posted to run after the
        // container has been measured.
        searchContainer.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = searchContainer.getMeasuredHeight();
            }
        });
        scrollView = (ScrollView) findViewById(R.id.sv_tagLayout);
        tagLayout = (TagFlowLayout) findViewById(R.id.tag_layout_disease);

        divider = (TextView) findViewById(R.id.v_line1);
        searchEdit = (EditText) findViewById(R.id.et_search);

        // If the extra is absent this is null. refreshSaveState then shows the disabled save
        // button.
        selectedList = getIntent().getParcelableArrayListExtra("illList");

        refreshSaveState();
        refreshTags(selectedList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new DiseaseNameAdapter(this, R.layout.item_hospital_base);
        // The list adapter first shows the current selection. Search results later replace its
        // data through setDatas.
        selectedAdapter.replaceDiseases(selectedList);
        recyclerView.setAdapter(selectedAdapter);

        // The same LayoutParams instance is captured here and changed by both animators. Each
        // frame writes its height back and calls setLayoutParams to relayout.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();

        // 键盘弹出时收起顶部区域，键盘收起时再展开
        final KeyBoardManager boardManager = new KeyBoardManager(this, searchContainer);
        boardManager.setStateListener(new KeyBoardManager.KeyBordStateListener() {
            @Override
            public void showKeyBoard() {
                // Waits 100 ms, then shrinks the container from containerHeight to 0 over 300 ms.
                searchContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofInt(containerHeight, 0);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int height = (Integer) animation.getAnimatedValue();
                                layoutParams.height = height;
                                searchContainer.setLayoutParams(layoutParams);
                                searchContainer.invalidate();
                                // Shifts the view up by the part already collapsed. For example,
                                // with containerHeight 200 and animated height 50, translationY is
                                // -150.
                                searchContainer.setTranslationY(-(containerHeight - height));
                            }
                        });
                        animator.setDuration(300);
                        animator.start();
                    }
                }, 100L);
            }

            @Override
            public void hiddenKeyBoard() {
                searchContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reverse of the show animation: grows from 0 back to containerHeight, and
                        // translationY returns to 0 at the end.
                        ValueAnimator animator = ValueAnimator.ofInt(0, containerHeight);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int height = (Integer) animation.getAnimatedValue();
                                layoutParams.height = height;
                                searchContainer.setLayoutParams(layoutParams);
                                searchContainer.invalidate();
                                searchContainer.setTranslationY(-(containerHeight - height));
                            }
                        });
                        animator.setDuration(300);
                        animator.start();
                    }
                });
            }
        });

        // Only text that rests for 500 ms reaches the subscriber, which limits requests while
        // typing. Empty text is ignored, so clearing the box keeps the last results.
        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(searchEdit).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent>() {
            @Override
            public void call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent textViewTextChangeEvent) {
                String text = textViewTextChangeEvent.text().toString();
                LogUtils.info("GoodAtDiseaseActivity", "call==" + text);
                if (text.length() > 0) {
                    searchDisease(text.trim());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged. In RxJava an error ends the stream, so typing triggers
                // no more searches after this.
                LogUtils.error("GoodAtDiseaseActivity", "error=" + throwable.toString());
            }
        });

        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder adapter, int position) {
                // The keyboard is hidden before the list changes.
                boardManager.hideKeyBoard();
                // Duplicates are skipped through contains, which relies on the bean's equals.
                if (!selectedList.contains(searchResults.get(position))) {
                    selectedList.add(searchResults.get(position));
                    selectedAdapter.replaceDiseases(selectedList);
                    refreshTags(selectedList);
                    selectedAdapter.notifyDataSetChanged();
                    // Adding an item always makes the list non-empty, so the save button is
                    // enabled here.
                    if (selectedList != null && selectedList.size() > 0) {
                        updateSaveButton(true);
                    }

                    // Posted so the scroll runs after the tag layout has measured the new tag;
                    // scrolling down shows the newly appended tag.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return handleEditorAction(actionId);
            }
        });

        divider.setBackgroundColor(ContextCompat.getColor(GoodAtDiseaseActivity.this, SiteResources.getTextColorAlt()));
    }

    /**
     * Handles the keyboard's search key: it hides the keyboard and searches the trimmed text, or
     * shows a toast when the text is blank. It returns false, so the action is not marked as
     * consumed.
     */
    private boolean handleEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) (searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            String value = searchEdit.getText().toString().trim();
            if (StringUtils.isValidString(value))
                searchDisease(value);
            else
                ToastUtils.showToast("搜索词不能为空");
        }

        return false;
    }

    /**
     * Sets the save button from the current selection. A null or empty list gives the inactive
     * look.
     */
    private void refreshSaveState() {
        if (selectedList != null && selectedList.size() > 0)
            updateSaveButton(true);
        else
            updateSaveButton(false);
    }

    /**
     * SiteUtil.dispatchBySite runs the one matcher for the current site. Two variants swap a
     * drawable and two recolour a "save" text. The flag is recorded afterwards for onForward. Each
     * matcher returns null only to satisfy Matcher<Void>.
     */
    private void updateSaveButton(final boolean hasItems) {
        SiteUtil.dispatchBySite(new SiteUtil.Matcher<Void>() {
            @Override
            public Void matchAllinSite() {
                if (hasItems) {
                    setRightButton(R.drawable.save_act_allin, "");

                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void matchMedSite() {
                if (hasItems) {
                    setRightButton(R.drawable.save_act_medplus, "");

                } else {
                    setRightButton(R.drawable.save_default_comm, "");
                }
                return null;
            }

            @Override
            public Void matchTocSite() {
                if (hasItems) {
                    setRightText(R.string.save, R.color.color_allinmd_text, true);

                } else {
                    setRightText(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }

            @Override
            public Void matchYdSite() {
                if (hasItems) {
                    setRightText(R.string.save, R.color.color_allinmd_text, true);

                } else {
                    setRightText(R.string.save, R.color.color_CCCCCC, true);
                }
                return null;
            }
        });

        hasSelection = hasItems;
    }

    @Override
    protected void onInitData() {

    }

    /**
     * A new TagAdapter is built on every call. Each tag's click handler captures its position when
     * bound, removes that index from selectedList and calls notifyDataChanged so the tags rebind
     * with fresh positions. For example, clicking B in [A,B,C] removes index 1, leaving [A,C], and
     * C is rebound at position 1.
     */
    private void refreshTags(ArrayList<DiseaseEntity.DataListBean> list) {
        tagLayout.setAdapter(new TagAdapter<DiseaseEntity.DataListBean>(list) {
            @Override
            public View getView(FlowLayout parent, final int position, DiseaseEntity.DataListBean dataListBean) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.tag_delete_disease_condition_base, tagLayout, false);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedList != null) {
                            selectedList.remove(position);
                        }

                        notifyDataChanged();

                        // The list adapter is refreshed with the smaller selection so both views
                        // agree.
                        selectedAdapter.replaceDiseases(selectedList);
                        selectedAdapter.notifyDataSetChanged();

                        // Save is disabled only when the last tag is removed. Removing any other
                        // tag leaves the button unchanged.
                        if (selectedList != null && selectedList.size() == 0) {
                            updateSaveButton(false);
                        }
                    }
                });
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(GoodAtDiseaseActivity.this, R.color.color_666666));
                String name = dataListBean.getIllnessName();
                // Tags with empty names are hidden with GONE. The others have all newlines and
                // spaces removed before display.
                if (name.equals("") || name.length() <= 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(name.replaceAll("\n", "").replaceAll(" ", ""));
                }
                return textView;
            }
        });
    }

    /**
     * Queries diseases whose name matches the keyword, with a page size of 1000 and isValid "1".
     * Success goes to showSearchResults. On failure, code 0 shows a no-data toast and any other
     * code shows the network error string.
     */
    private void searchDisease(String keyword) {
        Map<String, Object> commonParams = RequestParams.buildCommonParams();
        commonParams.put("pageSize", 1000);
        commonParams.put("pageIndex", pageNum);
        commonParams.put("illnessName", keyword);
        commonParams.put("treeLevel", "");
        commonParams.put("isValid", "1");
        surgeryModel.getDiseaseList(commonParams, new SelectSurgeryModel.GetDiseaseListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ArrayList<DiseaseEntity.DataListBean> illnessList) {
                showSearchResults(illnessList);
            }

            @Override
            public void onFailure(int code) {
                if (code == 0) {
                    ToastUtils.showToast("无数据");
                } else {
                    ToastUtils.showToast(getString(R.string.no_network_base_feature));
                }
            }
        });
    }

    /**
     * Replaces searchResults with the response. A non-empty list is shown in the recycler, and a
     * null or empty one hides it.
     */
    private void showSearchResults(List<DiseaseEntity.DataListBean> illnessList) {
        searchResults = illnessList;
        if (searchResults != null && searchResults.size() > 0) {
            selectedAdapter.setDatas(searchResults);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Click on the title bar's right button. It does nothing while hasSelection is false.
     */
    @Override
    public void onForward(View view) {
        if (hasSelection)
            submitSelection();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Joins names with "、" and ids with ",", then drops the trailing separator with
     * substring(length - 1). For example, ids 3 and 7 give "3,7," and then "3,7". An empty
     * selection only shows a toast. On success the loading dialog closes and the screen finishes
     * with the result. On failure a toast shows, the dialog closes and the screen stays open.
     */
    public void submitSelection() {
        StringBuilder illnessName = new StringBuilder();
        StringBuilder illnessId = new StringBuilder();

        if (selectedList == null || selectedList.size() == 0) {
            ToastUtils.showToast("未选择数据");
        } else {
            for (DiseaseEntity.DataListBean dataListBean : selectedList) {
                illnessName.append(dataListBean.getIllnessName()).append("、");
                illnessId.append(dataListBean.getIllnessId()).append(",");
            }

            illIds = illnessId.toString().substring(0, illnessId.toString().length() - 1);
            illNames = illnessName.toString().substring(0, illnessName.toString().length() - 1);

            Map<String, Object> commonParams = RequestParams.buildCommonParams();
            commonParams.put("illnessIdList", illIds);
            commonParams.put("illnessNameList", illNames);
            commonParams.put("customerId", new AbstractUserControl().getUserId());
            surgeryModel.updateBaseInfo(commonParams, new SelectSurgeryModel.BaseCallBack() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    finishWithResult();
                }

                @Override
                public void onFailure(int code) {
                    ToastUtils.showToast(R.string.no_network_base_feature);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Returns the joined ids, the joined names and the full list with RESULT_OK. The list uses the
     * same "illList" key that onInitView reads.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("illIds", illIds);
        intent.putExtra("illNames", illNames);
        intent.putParcelableArrayListExtra("illList", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the model's pending requests before the activity is torn down.
        surgeryModel.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        hideKeyboard(searchEdit, this);
    }

    /**
     * 隐藏虚拟键盘
     *
     * @param v       输入框（这里给的时统一搜索用的输入框）
     * @param context 上下文
     */
    public void hideKeyboard(View v, Context context) {
        // requestFocus returns true only if the field took focus. Only then is the input manager
        // asked to hide the keyboard, and only if it is active.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
    }
}
