/*
 * Shows three sections of a published case (inspection, special and physical), each with a detail
 * text and a picture strip. Both constructors inflate the layout into this frame, bind the fields
 * through ButterKnife, keep the context and register this view as the add and delete listener on
 * all three picture views. setData then fills the texts and pictures from one
 * CaseDetailEntity.DataListBean. Picture taps come back through addOrDeletePicture, which edits
 * whichever strip raised them.
 */
package cn.taldanor.cases.business.publish.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.taldanor.cases.R;
import cn.taldanor.cases.R2;
import cn.taldanor.cases.business.entity.CaseDetailEntity;
import cn.taldanor.dt.componentservice.widget.img.ItemPictureView;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import cn.taldanor.dt.componentservice.widget.img.listener.AddMorePictureListener;

import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;

import java.util.ArrayList;

/**
 * Description: 病例发布  头部标题和图片自定义控件
 */
public class CaseTitleAndPictureView extends FrameLayout implements AddMorePictureListener {
    private View rootView;
    private Context context;
    @BindView(R2.id.tv_case_junior_detail)
    TextView tvCaseJuniorDetail;

    @BindView(R2.id.tv_case_physique_detail)
    TextView tvCasePhysiqueDetail;
    @BindView(R2.id.tv_case_test_detail)
    TextView tvCaseTestDetail;


    @BindView(R2.id.view_junior_picture)
    ItemPictureView viewJuniorPicture;

    @BindView(R2.id.view_test_picture)
    ItemPictureView viewTestPicture;

    @BindView(R2.id.view_physique_picture)
    ItemPictureView viewPhysiquePicture;

    @BindView(R2.id.iv_case_junior_detail)
    ImageView ivCaseJuniorDetail;

    @BindView(R2.id.iv_case_test_detail)
    ImageView ivCaseTestDetail;
    @BindView(R2.id.iv_case_physique_detail)
    ImageView ivCasePhysiqueDetail;



    public CaseTitleAndPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because this frame is passed as the root, the layout's children are attached to it and
        // rootView is this view itself. The bind call must follow the inflate so the annotated
        // fields can be found.
        rootView = View.inflate(context, R.layout.cases_item_title_and_picture, this);
        ButterKnife.bind(this, rootView);
        this.context = context;
        initPictureListeners();
    }

    public CaseTitleAndPictureView(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.cases_item_title_and_picture, this);
        ButterKnife.bind(this, rootView);
        this.context = context;
        initPictureListeners();
    }

    /**
     * Needs the bound fields, so it runs only after ButterKnife.bind. It sends taps from all three
     * strips to the same addOrDeletePicture.
     */
    public void initPictureListeners() {
        viewJuniorPicture.setListener(this, false);
        viewTestPicture.setListener(this, false);
        viewPhysiquePicture.setListener(this, false);
    }


    /**
     * getInspection, getSpecial and getPhysical are dereferenced without checks, so all three must
     * be non-null. Inspection feeds the junior views, special feeds the test views and physical
     * feeds the physique views.
     */
    public void setData(CaseDetailEntity.DataListBean data) {

        showPictures(data.getInspection().getPictureList(), viewJuniorPicture);
        showPictures(data.getSpecial().getPictureList(), viewTestPicture);
        showPictures(data.getPhysical().getPictureList(), viewPhysiquePicture);


        setHistoryData(tvCaseJuniorDetail, data.getInspection().getInspectionCustomer(), data.getInspection().getInspection(),R.string.cases_detail_nodata);
        setHistoryData(tvCasePhysiqueDetail, data.getPhysical().getPhysicalCustomer(), data.getPhysical().getPhysical(),R.string.cases_detail_nodata);
        setHistoryData(tvCaseTestDetail, data.getSpecial().getSpecialCustomer(), data.getSpecial().getSpecial(),R.string.cases_detail_nodata);
    }

    /**
     * The first argument wins over the second. When neither passes StringUtils.isValidString, the
     * emptyRes string is shown in the lighter color_CCCCCC. For example, if expend is empty and
     * actual is "normal", the view shows "normal" in color_333333.
     */
    public void setHistoryData(TextView textView, String expend, String actual,int emptyRes) {
        if (StringUtils.isValidString(expend)) {
            textView.setText(expend);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
        } else if (StringUtils.isValidString(actual)) {
            textView.setText(actual);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_333333));
        } else {
            textView.setText(getResources().getString(emptyRes));
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
        }
    }

    /**
     * A null or empty list sets the strip to GONE so it takes no layout space. Any other list is
     * handed over whole and the strip is made VISIBLE again, which undoes an earlier GONE when
     * setData is called again.
     */
    public void showPictures(ArrayList<PhotoWallModel> pictures, ItemPictureView itemPictureView) {
        if (pictures !=null && pictures.size()>0) {
            itemPictureView.setImages(pictures);
            itemPictureView.setVisibility(VISIBLE);
        }else{
            itemPictureView.setVisibility(GONE);
        }


    }


    /**
     * The view argument identifies which of the three strips was tapped, so this one listener
     * serves all of them.
     */
    @Override
    public void addOrDeletePicture(PhotoWallModel entity, ItemPictureView view) {
        if (entity == null) { //为空时添加图片，否则删除
            PhotoWallModel photoWallModel = new PhotoWallModel();
            LogUtils.info("----------------add", "");
            view.addImage(photoWallModel);
        } else {
            view.removeImage(entity);
        }
    }
}
