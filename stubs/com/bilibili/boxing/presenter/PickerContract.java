// Stand-in for Boxing's (com.bilibili:boxing, not served) PickerContract: the picker screen and the presenter that loads its media.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.List;

public interface PickerContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showMedia(List<BaseMedia> medias, int totalCount);

        void showAlbum(List<AlbumEntity> albums);

        void clearMedia();

        void onFinish(List<BaseMedia> result);

        ContentResolver getAppCr();

        void startCrop(BaseMedia media, int requestCode);

        void setPickerConfig(BoxingConfig config);
    }

    interface Presenter {
        void loadMedias(int page, String albumId);

        void loadAlbums();

        void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias);
    }
}
