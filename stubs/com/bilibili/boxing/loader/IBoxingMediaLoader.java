// Stand-in for Boxing's (com.bilibili:boxing, not served) IBoxingMediaLoader: the app's image loader, handed in at start.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
