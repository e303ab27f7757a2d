/*
 * Lists the other doctors who have chat records on a case, one row per doctor, inside
 * MessageHistoryHomeActivity's second tab. The arguments give the case and patient ids. fetchData
 * asks the server for one page of doctor records for that case. A successful reply updates the
 * host's tab count and hands the rows to the base list. Tapping a row routes to
 * DoctorMessageHistoryActivity for that doctor. The inner adapter binds each row and also supplies
 * the divider paint and margins.
 */
package cn.taldanor.dt.consultation.business.history;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basicres.base.BaseListFragment;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.entity.DoctorMessageListEntity;
import cn.taldanor.dt.consultation.business.http.ConsultationApiClient;

import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 其他医生消息列表
 *
 */

public class DoctorMessageHistoryFragment extends BaseListFragment {
    private String caseId;
    private String patientId;
    private DoctorMessageAdapter adapter2;

    /**
     * Both ids travel in the argument bundle so they survive fragment re-creation. initView reads
     * them back under the same keys.
     */
    public static DoctorMessageHistoryFragment newInstance(String caseId, String patientId) {
        Bundle args = new Bundle();
        DoctorMessageHistoryFragment fragment = new DoctorMessageHistoryFragment();
        args.putString("caseId", caseId);
        args.putString("patientId", patientId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The ids are read before calling super, so they are set before the base list setup runs and,
     * through it, createAdapter or fetchData. With no arguments both stay null.
     */
    @Override
    protected void initView(View mRootView) {
        Bundle data = getArguments();
        if (data != null) {
            caseId = data.getString("caseId");
            patientId = data.getString("patientId");
        }
        super.initView(mRootView);
    }

    /**
     * The adapter is also the divider's paint and margin provider, so the decoration is attached
     * here, once per adapter creation. The casts succeed because DoctorMessageAdapter implements
     * both interfaces.
     */
    @Override
    protected CommonAdapter createAdapter() {
        adapter2 = new DoctorMessageAdapter(getActivity());
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).paintProvider((FlexibleDividerDecoration.PaintProvider) adapter2)
                .marginProvider((HorizontalDividerItemDecoration.MarginProvider) adapter2).build());
        return adapter2;
    }

    /**
     * Builds the request from the shared base parameters plus a page index taken from the base
     * list and a fixed page size of 20. patientId is not part of this request. If encoding the
     * parameters throws, only a stack trace is printed and no request is sent.
     */
    @Override
    protected void fetchData() {
        HashMap<String, Object> map = RequestParams.buildParams();
        map.put("pageIndex", pageIndex);
        map.put("messageTypeList", "0,1,2,3,6,23,26,27,34,35,36,38");
        map.put("pageSize", "20");
        map.put("consultationType", "1");
        map.put("isValid", "1");
        map.put("caseId", caseId);
        try {
            ConsultationApiClient.getApi().getDoctorMessageList(RequestUtils.encodeMapParams(map)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber() {
                // Not an override: onNext casts each emitted object to the response type and calls
                // this. A detached fragment, where getActivity() is null, ignores the reply.
                public void handleResponse(BaseResponse<DoctorMessageListEntity> doctorMessageListEntityBaseResponse) {
                    // A false status switches the list to the error view, with no tab title
                    // update.
                    if (getActivity() == null) {
                        return;
                    }
                    if (doctorMessageListEntityBaseResponse.isResponseStatus()) {
                        ((MessageHistoryHomeActivity) getActivity()).updateDoctorTabTitle(doctorMessageListEntityBaseResponse.getResponseData().getCustomerCount());
                        showData(doctorMessageListEntityBaseResponse.getResponseData().getDataList());
                    } else {
                        loadManager.showRetry();
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((BaseResponse<DoctorMessageListEntity>) o);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The transport error path also switches the list to the error view.
                    loadManager.showRetry();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The row's position indexes the base class's dataList, whose items are DataListBean objects.
     * The intent keys match the ones DoctorMessageHistoryActivity reads, and the doctor id is the
     * row's customer id.
     */
    @Override
    protected void onItemClicked(Object item, RecyclerView.ViewHolder holder, int position) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/consultation/history/DoctorMessageHistoryActivity")
                .withString("EXTRA_DATA_CASE_ID", caseId).withString("EXTRA_DATA_PATIENT_ID", patientId).withString("EXTRA_DATA_DOCTOR_NAME", ((DoctorMessageListEntity.DataListBean) dataList.get(position)).getFullName())
                .withString("EXTRA_DATA_DOCTOR_ID", ((DoctorMessageListEntity.DataListBean) dataList.get(position)).getCustomerId()).navigation();
    }

    /**
     * Inner, not static, so bindItem can reach the fragment's context for image loading.
     */
    class DoctorMessageAdapter extends CommonAdapter implements FlexibleDividerDecoration.PaintProvider, HorizontalDividerItemDecoration.MarginProvider {

        @Override
        public void convert(CommonViewHolder holder, Object item, int position) {
            bindItem(holder, (DoctorMessageListEntity.DataListBean) item, position);
        }

        public DoctorMessageAdapter(Context context) {
            super(context, R.layout.consultation_item_doctor_message_history);
        }

        public void bindItem(CommonViewHolder holder, DoctorMessageListEntity.DataListBean item, int position) {
            holder.setText(R.id.tv_consultation_doctor_message_name, item.getFullName() + "医生记录");
            // Server times in the form "yyyy-MM-dd HH:mm:ss.0" are shown as month and day only,
            // with the year and time dropped.
            holder.setText(R.id.tv_consultation_doctor_message_time, DateUtils.convertDateFormat(item.getLastUpdateTime(), "yyyy-MM-dd HH:mm:ss.0", "MM月dd日"));
            holder.setText(R.id.tv_consultation_doctor_message_times, "共" + item.getChatCount() + "条消息");
            ImageLoader2.getInstance().loadWithFallback(DoctorMessageHistoryFragment.this.getContext(), item.getLogoUrl(), (ImageView) holder.getView(R.id.iv_consultation_doctor_message_header));
        }

        /**
         * Both margins are 30, so every divider is inset equally from each side, whatever the row
         * index.
         */
        @Override
        public int dividerRightMargin(int i, RecyclerView recyclerView) {
            return 30;
        }

        @Override
        public int dividerLeftMargin(int i, RecyclerView recyclerView) {
            return 30;
        }

        /**
         * A new Paint is built on each call: a 2-wide anti-aliased line in the reference
         * background color.
         */
        @Override
        public Paint dividerPaint(int i, RecyclerView recyclerView) {
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(mContext, R.color.activity_reference_bg));
            paint.setAntiAlias(true);
            paint.setStrokeWidth(2);
            return paint;
        }
    }
}
