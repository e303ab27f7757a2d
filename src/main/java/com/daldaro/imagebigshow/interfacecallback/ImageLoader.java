/*
 * Contract for showing the image at a URL in a PhotoView, with an error image.
 */
package com.daldaro.imagebigshow.interfacecallback;

import com.github.chrisbanes.photoview.PhotoView;

public interface ImageLoader {
    void display(PhotoView imageView, String url,int errorImage);
}
