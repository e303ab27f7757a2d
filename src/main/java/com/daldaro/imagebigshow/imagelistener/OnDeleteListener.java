package com.daldaro.imagebigshow.imagelistener;

/** An image was deleted from the viewer: its former position and its media id. */
public interface OnDeleteListener {
    void onDelete(int position, String mediaId);
}
