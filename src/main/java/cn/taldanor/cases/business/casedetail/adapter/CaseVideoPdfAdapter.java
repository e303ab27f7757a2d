/*
 * Binds one row per video or PDF attachment: a date, a readable size, and a title and icons chosen
 * by the type string, "0" for PDF and "1" for video. A click opens the PDF viewer or video player
 * through ActivityRouter, or shows a toast when the URL is not a valid string. The video click
 * casts mContext to Activity, so the adapter needs an Activity context once video rows can be
 * clicked.
 */
package cn.taldanor.cases.business.casedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.taldanor.cases.R;
import cn.taldanor.dt.basiclib.utils.DateUtils;
import cn.taldanor.dt.componentservice.entity.CaseDetailNewEntity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;

import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.commlibrary.Md5Utils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.daldaro.commonadapter.CommonViewHolder;
import com.daldaro.commonadapter.multi.CommonAdapter;

import java.text.DecimalFormat;

public class CaseVideoPdfAdapter extends CommonAdapter<CaseDetailNewEntity.DataListBean.CaseMultilMediaBean.CaseVideoAndPdf> {



    public CaseVideoPdfAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    @Override
    public void convert(CommonViewHolder holder, final CaseDetailNewEntity.DataListBean.CaseMultilMediaBean.CaseVideoAndPdf item, int position) {
        // Only times containing ".0" are reparsed with the full timestamp pattern and cut to the
        // date; any other value is shown as it is.
        if (StringUtils.isValidString(item.getCreateTime()) && item.getCreateTime().contains(".0")) {
            holder.setText(R.id.tv_case_pdf_time, DateUtils.convertDateFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss.0", "yyyy-MM-dd"));
        } else {
            holder.setText(R.id.tv_case_pdf_time, item.getCreateTime());
        }
        if (StringUtils.isValidString(item.getPdfSize())) {
            // The size string is divided by 1024 for K and again for M: 3145728 gives 3 M, shown
            // "3.00M"; 512000 gives 500 K and about 0.49 M, shown "500.00K"; exactly 1 M is not
            // above 1, so it shows "1024.00K"; "#.00" drops a leading zero, so 512 bytes show
            // ".50K".
            float mKpdfSize = ConvertUtils.toFloat(item.getPdfSize(), 0) / 1024;
            float mMpdfSize = (ConvertUtils.toFloat(item.getPdfSize(), 0) / 1024) / 1024;
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            if (mMpdfSize > 1) {
                holder.setText(R.id.tv_case_pdf_size, decimalFormat.format(mMpdfSize) + "M");
            } else {

                holder.setText(R.id.tv_case_pdf_size, decimalFormat.format(mKpdfSize) + "K");
            }
        } else {
            holder.setText(R.id.tv_case_pdf_size, (String) null);
        }

        holder.getView(R.id.ll_case_video_pdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isValidString(item.getVideoOrPdfUrl())) {
                    ToastUtils.show(mContext.getString(R.string.file_uploading));
                } else {
                    switch (item.getVideoOrPdfType()) {
                        case "0":
                            // An unnamed PDF gets the MD5 hex of its URL plus ".pdf" as its name,
                            // so one URL always yields the same name.
                            ActivityRouter.openPdf(item.getVideoOrPdfUrl(), StringUtils.isValidString(item.getName()) ? item.getName() : Md5Utils.md5Hex(item.getVideoOrPdfUrl()) + ".pdf");
                            break;
                        case "1":
                            // The pdfSize field also serves as the video's size; both longs use 0
                            // as the conversion fallback.
                            ActivityRouter.playVideo(((Activity) mContext), item.getVideoOrPdfUrl(), "视频", ConvertUtils.toLong(item.getVideoPlayTime(), 0), ConvertUtils.toLong(item.getPdfSize(), 0), item.getName());
                            break;
                    }
                }

            }
        });
        // Each branch sets all four icon views, so a recycled row drops the other type's icons; a
        // type other than "0" or "1" leaves the row as it was.
        switch (item.getVideoOrPdfType()) {
            case "0":
                holder.getView(R.id.iv_case__pdf).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_case__pdf_background).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_play).setVisibility(View.GONE);
                holder.getView(R.id.iv_picture_logo).setVisibility(View.GONE);
                holder.setText(R.id.tv_case_pdf_title, StringUtils.isValidString(item.getName()) ? item.getName() : "PDF文件");
                break;
            case "1":
                holder.setText(R.id.tv_case_pdf_title, "视频");
                holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_picture_logo).setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(mContext, item.getVideoLogoUrl(), ((ImageView) holder.getView(R.id.iv_picture_logo)));
                holder.getView(R.id.iv_case__pdf).setVisibility(View.GONE);
                holder.getView(R.id.iv_case__pdf_background).setVisibility(View.GONE);
                break;
        }

    }

}
