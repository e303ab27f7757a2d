// Stand-in for Boxing's (com.bilibili:boxing, not served) IMediaTaskCallback: receives one page of media.
package com.bilibili.boxing.model.callback;

import java.util.List;

public interface IMediaTaskCallback<T> {
    void postMedia(List<T> medias, int count);
}
