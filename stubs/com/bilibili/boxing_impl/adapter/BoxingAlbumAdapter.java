// Stand-in for Boxing UI's (com.bilibili:boxing-impl, not served) BoxingAlbumAdapter: the list of albums with their counts.
package com.bilibili.boxing_impl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

public class BoxingAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAlbumClickListener {
        void onClick(View view, int position);
    }

    private final Context context;
    private final List<AlbumEntity> albums = new ArrayList<>();
    private int currentAlbumPos;
    private OnAlbumClickListener listener;

    public BoxingAlbumAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<AlbumEntity> data) {
        albums.clear();
        if (data != null) {
            albums.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<AlbumEntity> getAlums() {
        return albums;
    }

    public int getCurrentAlbumPos() {
        return currentAlbumPos;
    }

    public void setCurrentAlbumPos(int position) {
        currentAlbumPos = position;
    }

    public void setAlbumOnClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(Color.WHITE);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AlbumEntity album = albums.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(album.bucketName + " (" + album.count + ")");
        text.setTextColor(album.isSelected ? Color.rgb(0x30, 0x9b, 0xdf) : Color.DKGRAY);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
