/*
 * Shows a chat message that carries several images as a three-column grid with a count label, and
 * opens a full-screen media wall when one image is tapped. inflateContentView finds the views and
 * builds the grid and its adapter once per holder. bindContentView then reads the image list from
 * the message attachment, keeps it in listBeans and hands it to the adapter. The click handler
 * rebuilds the media list from that stored list, so a tap relies on bindContentView having run
 * first for the current message.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.taldanor.dt.basicres.widget.GridSpacingItemDecoration;
import cn.taldanor.dt.basicres.widget.RecyclerViewWidget;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.consultation.business.history.MultipleImageAdapter;

import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.refreshandload.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.netease.nim.uikit.taldanor.custom.MultipleImageAttachment;
import com.netease.nim.uikit.taldanor.messagebean.MultipleImageEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderMultipleImage extends MsgViewHolderBase {
    private TextView tvMultImgNum;
    private RecyclerViewWidget recyclerView;
    private static final String TAG ="MsgViewHolderMultipleIm";
    private MultipleImageAdapter multipeImgAdapter;

    public MsgViewHolderMultipleImage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.consultation_tocuredt_nim_message_item_multiple_image;
    }

    /**
     * 初始化
     */
    @Override
    protected void inflateContentView() {
        tvMultImgNum = (TextView) findViewById(R.id.mult_img_num);
        recyclerView = (RecyclerViewWidget) findViewById(R.id.rv_mult_img);
        initRecyclerView();
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView() {
        // Three items per row, so for example 7 images fill rows of 3, 3 and 1.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNoLoadMoreHideView(false);
        multipeImgAdapter = new MultipleImageAdapter(getContext());
        // Uses the same column count of 3 as the layout manager, so the spacing lines up with the
        // grid columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        recyclerView.setAdapter(multipeImgAdapter);
        recyclerView.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The clicked position is used directly as the start index into listBeans, which
                // the media wall receives in the same order.
                showBigImage(position);
            }
        });
    }

    /**
     * Replaced on every bind because holders are recycled; the click handler reads whatever the
     * last bind stored.
     */
    private List<MultipleImageEntity.ListBean> listBeans;

    @Override
    protected void bindContentView() {
        // The cast expects a MultipleImageAttachment; any other attachment type throws
        // ClassCastException here.
        MultipleImageAttachment multipleImageAttachment = (MultipleImageAttachment) message.getAttachment();
        listBeans = multipleImageAttachment.getMultipleImageEntity().getList();
        // Calling toString means a null list throws NullPointerException before the label or grid
        // is updated.
        LogUtils.info(TAG,"多图list="+listBeans.toString());
        // For four images the label reads 图片(4).
        if (null != tvMultImgNum)
            tvMultImgNum.setText("图片(" + listBeans.size() + ")");
        multipeImgAdapter.setDatas(listBeans);
        // Refreshes the whole grid, because every bind supplies a new list.
        multipeImgAdapter.notifyDataSetChanged();
    }

    /**
     * 显示大图
     */
    private void showBigImage(int position) {
        // One ImageMedia per entry, in the same order, so the clicked position points at the same
        // image; only the URL is set.
        List<ImageMedia> medias = new ArrayList<>();
        for (MultipleImageEntity.ListBean lb : listBeans) {
            ImageMedia imageMedia = new ImageMedia();
            imageMedia.setImageUrl(lb.getUrl());
            medias.add(imageMedia);
        }
        // The holder's context is cast to Activity, so a non-Activity context would throw
        // ClassCastException.
        ActivityRouter.showMediaWall((Activity) context, position, medias);
    }

}
