/*
 * Shows a credential's title, id and star above a wrapping grid of photo thumbnails that can each
 * be clicked. setCredentials rebuilds the grid from an array of paths, keeping the same paths in
 * credentialIds so a click on a thumbnail can report its index and path. Spacing between
 * thumbnails comes from transparent dividers set once in the constructor.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.widget.flexbox.FlexboxLayout;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.LinkedList;

/**
 * item without expandable
 */
public class SimpleItemShown extends AutoLinearLayout {

    private TextView categoryView;
    private TextView idView;
    private ImageView starView;
    private FlexboxLayout flexboxView;
    private OnItemClickListener itemClickListener;
    /**
     * Kept in the same order as the thumbnails in flexboxView, so a thumbnail's tag is its index
     * into this list.
     */
    private LinkedList<String> credentialIds = new LinkedList<>();

    public SimpleItemShown(Context context) {
        this(context, null);
    }

    public SimpleItemShown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItemShown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_credential_item_show, this, true);
        bindViews();
        initFlexbox();
    }

    private void bindViews() {
        categoryView = (TextView) findViewById(R.id.tv_credential_category);
        idView = (TextView) findViewById(R.id.tv_credential_id);
        starView = (ImageView) findViewById(R.id.iv_credential_star);
        flexboxView = (FlexboxLayout) findViewById(R.id.flexbox_credential);
    }

    /**
     * 使用透明分割线作为行之间及列之间的间隔。
     */
    private void initFlexbox() {
        flexboxView.setFlexWrap(1);
        flexboxView.setFlexDirection(0);
        flexboxView.setJustifyContent(0);

        // A fully transparent shape sized 50 through AutoUtils acts only as a gap, so thumbnails
        // get space without a drawn line.
        ShapeDrawable ds = new ShapeDrawable();
        ds.setAlpha(0);
        ds.setIntrinsicWidth(AutoUtils.getPercentWidthSize(50));
        flexboxView.setDividerDrawableVertical(ds);
        // The middle-only setting puts gaps between items but not before the first or after the
        // last.
        flexboxView.setShowDividerVertical(SHOW_DIVIDER_MIDDLE);

        ShapeDrawable ds_h = new ShapeDrawable();
        ds_h.setAlpha(0);
        ds_h.setIntrinsicHeight(AutoUtils.getPercentWidthSize(50));
        flexboxView.setDividerDrawableHorizontal(ds_h);
        flexboxView.setShowDividerHorizontal(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * @param text 凭证类型（认证标题）
     */
    public void setCredentialTitle(CharSequence text) {
        categoryView.setText(text);
    }

    public void setCredentialStarVisibility(int visibility) {
        starView.setVisibility(visibility);
    }

    public void setCredentialId(CharSequence id) {
        idView.setText(id);
    }

    public void clearCredentials() {
        // Clears the path list and the thumbnails together so tags and list indexes stay in step.
        credentialIds.clear();
        flexboxView.removeAllViews();
    }

    public void setCredentials(@Nullable String... ids) {
        // A null or empty array, as CommonUtils.isEmpty judges it, leaves the current thumbnails
        // and paths unchanged; anything else replaces them all.
        if (!CommonUtils.isEmpty(ids)) {
            clearCredentials();
            Collections.addAll(credentialIds, ids);

            for (int pos = 0; pos < ids.length; pos++) {
                View item = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_credential, null);
                loadPhoto(item, ids[pos]);

                // The index is stored on the view so the shared click logic can find its path; for
                // example the third thumbnail has tag 2 and reports credentialIds.get(2).
                item.setTag(pos);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        // The listener is read at click time, so it can be set before or after
                        // setCredentials.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, pos, credentialIds.get(pos));
                        }
                    }
                });
                flexboxView.addView(item);
            }
        }
    }

    private void loadPhoto(View item, String path) {
        ImageView photo = (ImageView) item.findViewById(R.id.iv_credential_photo);
        CredentialUtils.loadImage(getContext(), path, photo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos, String path);
    }
}
