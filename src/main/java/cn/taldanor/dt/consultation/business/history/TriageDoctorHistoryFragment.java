/*
 * Shows a paged message history for one consultation case. The caseId, patientId, consultationType
 * and doctorId come from the fragment arguments and go to the presenter with each page request.
 * initView reads the arguments, builds the list, shows a loading state and requests a page;
 * loadMore requests the next page by incrementing pageIndex. Each result is appended to the
 * adapter, and a page shorter than pageSize ends load-more. Tapping an image, PDF attachment or
 * case card opens an image preview, PDF viewer or medical report, and audio is stopped when the
 * fragment pauses or stops.
 */
package cn.taldanor.dt.consultation.business.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.taldanor.dt.basiclib.utils.media.AudioPlayer;
import cn.taldanor.dt.basicres.base.mvp.AbstractMvpBaseFragment;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.basicres.widget.refresh.PullToRefLayout;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.MessageHistoryEntity;

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.daldaro.refreshandload.loadmore.OnLoadMoreListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.daldaro.refreshandload.refresh.OnRefreshListener;
import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view callback target and as the list's load-more listener.
 */
public class TriageDoctorHistoryFragment extends AbstractMvpBaseFragment<MessageHistoryContract.View, MessageHistoryPresenter> implements MessageHistoryContract.View, OnLoadMoreListener {

    @BindView(R.id.rv_message_list)
    RecyclerViewFinal messageRecyclerView;
    @BindView(R.id.pull_ref_lay)
    PullToRefLayout mPullRefLay;
    /**
     * Shared player instance that onPause stops, so audio from this screen does not keep playing
     * in the background.
     */
    private AudioPlayer mediaHelper;

    private HistoryMessageAdapter adapter;

    protected LoadingAndRetryManager loadRetryLayout;

    private String caseId;
    private String patientId;
    private String consultationType;
    private String doctorId;

    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_activity_message_history;
    }


    /**
     * Values travel in the arguments Bundle, which the platform restores when it recreates the
     * fragment, and initView reads them back.
     */
    public static TriageDoctorHistoryFragment newInstance(String caseId, String patientId, String consultationType, String doctorId) {
        Bundle bundle = new Bundle();
        TriageDoctorHistoryFragment triageDoctorHistoryFragment = new TriageDoctorHistoryFragment();
        bundle.putString("caseId", caseId);
        bundle.putString("patientId", patientId);
        bundle.putString("consultationType", consultationType);
        bundle.putString("doctorId", doctorId);
        triageDoctorHistoryFragment.setArguments(bundle);
        return triageDoctorHistoryFragment;
    }


    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments all four ids stay null and are sent to the presenter as null.
        if (bundle != null) {
            caseId = bundle.getString("caseId");
            patientId = bundle.getString("patientId");
            consultationType = bundle.getString("consultationType");
            doctorId = bundle.getString("doctorId");
        }
        mediaHelper = AudioPlayer.getInstance();
        mPullRefLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Requests the current pageIndex, not page 1.
                presenter.getMessageHistory(caseId, patientId, consultationType, doctorId, pageIndex, pageSize, null);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means the pull gesture never starts a refresh, so onRefreshBegin
                // is not reached through pulling.
                return false;
            }
        });
        initRecyclerView();
        loadRetryLayout = LoadingAndRetryManager.create(mPullRefLay, new LoadingAndRetryCallback() {
            @Override
            public void onRetryViewCreated(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes back to the first page before asking again and shows the
                        // loading state.
                        pageIndex = 1;
                        presenter.getMessageHistory(caseId, patientId, consultationType, doctorId, pageIndex, pageSize, null);
                        loadRetryLayout.showLoading();
                    }
                });
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.common_base_empty;
            }
        });
        loadRetryLayout.showLoading();
        loadHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaHelper.stop();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setHasLoadMore(true);
        messageRecyclerView.setNoLoadMoreHideView(true);// 如果不够一页,不显示没有更多数据布局
        messageRecyclerView.setOnLoadMoreListener(this);
        // Built after the arguments are read because the adapter takes caseId and
        // consultationType.
        adapter = new HistoryMessageAdapter(getActivity(), caseId, consultationType);
        messageRecyclerView.setAdapter(adapter);
        messageRecyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The item view type selects the action: 2 previews an image, 6 opens a PDF
                // attachment and 56 opens the medical report; any other type ignores the tap.
                int itemViewType = vh.getItemViewType();
                MessageHistoryEntity.DataListBean dataListBean = adapter.getmDatas().get(position);
                switch (itemViewType) {
                    // image
                    case 2:
                        previewImage(dataListBean);
                        break;
                    // attachment
                    case 6:
                        MessageHistoryEntity.DataListBean.CaseChatInfoBean caseChatInfo = dataListBean.getCaseChatInfo();
                        // Only PDF attachments open, matched without case ("PDF" works); other
                        // extensions do nothing.
                        if ("pdf".equalsIgnoreCase(caseChatInfo.getAttExt())) {
                            ActivityRouter.openPdf(caseChatInfo.getAttUrl(), caseChatInfo.getAttName());
                        }
                        break;
                    // medical case
                    case 56:
                        MessageHistoryEntity.DataListBean.CaseInfoBean caseInfo = dataListBean.getCaseInfo();
                        // A card without case info is ignored instead of opening a report.
                        if (caseInfo != null) {
                            String pm_patientid = caseInfo.getPatientCasemap().getPatientId();
                            String pm_customerid = caseInfo.getPatientCasemap().getPatientCustomerId();
                            ActivityRouter.openMedicalReport(caseId, pm_patientid, pm_customerid);
                        }
                        break;
                }
            }
        });
    }

    protected void loadHistory() {
        presenter.getMessageHistory(caseId, patientId, consultationType, doctorId, pageIndex, pageSize, null);
        loadRetryLayout.showLoading();
    }

    @Override
    public void loadMore() {
        // The page number grows before the request, so after the first page (pageIndex 1) the next
        // call asks for page 2.
        pageIndex++;
        presenter.getMessageHistory(caseId, patientId, consultationType, doctorId, pageIndex, pageSize, null);
    }

    @Override
    public void getMsgHistorySuccess(List<MessageHistoryEntity.DataListBean> entity) {
        loadRetryLayout.showContent();
        // A short page marks the end: with pageSize 20, a result of 12 turns load-more off, while
        // exactly 20 keeps it on for another request.
        if (entity.size() < pageSize) {
            messageRecyclerView.setHasLoadMore(false);
            messageRecyclerView.showNoMoreData();
        } else {
            messageRecyclerView.setHasLoadMore(true);
        }
        // Results are appended to what is already shown.
        adapter.addMoreDatas(entity);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRetry() {
      loadRetryLayout.showRetry();
    }

    @Override
    public void showEmpty() {
        // The empty layout appears only when nothing has been loaded; an empty later page just
        // ends load-more with the no-more-data footer.
        if (CollectionUtil.isEmpty(adapter.getmDatas())) {
            loadRetryLayout.showEmpty();
        } else {
            messageRecyclerView.setHasLoadMore(false);
            messageRecyclerView.showNoMoreData();
        }
    }

    private void previewImage(MessageHistoryEntity.DataListBean dataListBean) {
        final List<ImageMedia> imgList = new ArrayList<ImageMedia>();
        final ImageMedia img = new ImageMedia();
        // The preview gets a one-item list with the attachment URL, opened at index 0.
        img.setImageUrl(dataListBean.getCaseChatInfo().getAttUrl());
        imgList.add(img);
        ActivityRouter.showMediaWall(getActivity(), 0, imgList);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops any audio the adapter started from a list item.
        adapter.stopAudio();
    }
}
