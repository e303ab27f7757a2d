// Stand-in for the app's modified Boxing UI (com.bilibili:boxing-impl, not served) BoxingMediaAdapter: the grid of pictures or videos, with the camera first when asked.
package com.bilibili.boxing_impl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing_impl.R;

import java.util.ArrayList;
import java.util.List;

public class BoxingMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_MEDIA = 1;

    public interface OnMediaCheckedListener {
        void onChecked(int position, View checkView, BaseMedia media);
    }

    private final Context context;
    private final List<BaseMedia> medias = new ArrayList<>();
    private List<BaseMedia> selectedMedias = new ArrayList<>();
    private BoxingConfig config;
    private boolean continueSelectVideo = true;
    private View.OnClickListener cameraClickListener;
    private View.OnClickListener mediaClickListener;
    private OnMediaCheckedListener checkedListener;

    public BoxingMediaAdapter(Context context) {
        this.context = context;
        config = BoxingManager.getInstance().getBoxingConfig();
    }

    public void setConfig(BoxingConfig config) {
        this.config = config;
        notifyDataSetChanged();
    }

    private boolean hasCamera() {
        return config != null && config.isNeedCamera() && !config.isVideoMode();
    }

    public void addAllData(List<BaseMedia> data) {
        medias.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        medias.clear();
        notifyDataSetChanged();
    }

    /** All media shown, without the camera item; callers may change it in place. */
    public List<BaseMedia> getAllMedias() {
        return medias;
    }

    /** The selection; callers add to and remove from it in place. */
    public List<BaseMedia> getSelectedMedias() {
        return selectedMedias;
    }

    public void setSelectedMedias(List<BaseMedia> selected) {
        selectedMedias = selected == null ? new ArrayList<BaseMedia>() : selected;
    }

    public void setContinueSelectVideo(boolean continueSelectVideo) {
        this.continueSelectVideo = continueSelectVideo;
    }

    public boolean isContinueSelectVideo() {
        return continueSelectVideo;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        cameraClickListener = listener;
    }

    /** Told of a tap on a media; the view carries its index as the tag R.id.tv_item_check. */
    public void setOnMediaClickListener(View.OnClickListener listener) {
        mediaClickListener = listener;
    }

    public void setOnCheckedListener(OnMediaCheckedListener listener) {
        checkedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return hasCamera() && position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_boxing_media_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        View item = holder.itemView;
        ImageView image = (ImageView) item.findViewById(R.id.media_item);
        TextView check = (TextView) item.findViewById(R.id.tv_item_check);
        TextView duration = (TextView) item.findViewById(R.id.media_item_duration);
        if (getItemViewType(adapterPosition) == TYPE_CAMERA) {
            image.setImageResource(config.getCameraRes() != 0 ? config.getCameraRes() : R.drawable.ic_boxing_camera);
            check.setVisibility(View.GONE);
            duration.setVisibility(View.GONE);
            item.setOnClickListener(cameraClickListener);
            return;
        }
        final int index = hasCamera() ? adapterPosition - 1 : adapterPosition;
        final BaseMedia media = medias.get(index);
        if (config != null && config.getMediaPlaceHolderRes() != 0) {
            image.setImageResource(config.getMediaPlaceHolderRes());
        }
        int size = item.getResources().getDisplayMetrics().widthPixels / 4;
        BoxingMediaLoader.getInstance().displayThumbnail(image, media.getPath(), size, size);
        if (media instanceof VideoMedia) {
            long seconds = ((VideoMedia) media).getDurationMs() / 1000;
            duration.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
            duration.setCompoundDrawablesWithIntrinsicBounds(config != null ? config.getVideoDurationRes() : 0, 0, 0, 0);
            duration.setVisibility(View.VISIBLE);
        } else {
            duration.setVisibility(View.GONE);
        }
        boolean single = config != null && config.isSingleImageMode();
        check.setVisibility(single || !media.isShowSelectedBox() ? View.GONE : View.VISIBLE);
        check.setSelected(media.isSelected());
        int checkRes = config == null ? 0 : media.isSelected() ? config.getMediaCheckedRes() : config.getMediaUncheckedRes();
        check.setBackgroundResource(checkRes != 0 ? checkRes : R.drawable.boxing_check_bg);
        check.setText(media.isSelected() && media.getSelectedNum() > 0 ? String.valueOf(media.getSelectedNum()) : "");
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedListener != null) {
                    checkedListener.onChecked(index, v, media);
                }
            }
        });
        item.setTag(R.id.tv_item_check, index);
        item.setOnClickListener(mediaClickListener);
    }

    @Override
    public int getItemCount() {
        return medias.size() + (hasCamera() ? 1 : 0);
    }
}
