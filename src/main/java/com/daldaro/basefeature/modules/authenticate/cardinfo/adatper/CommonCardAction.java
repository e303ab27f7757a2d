/*
 * Declares the callbacks a card-info list adapter makes into its host. They cover reporting
 * changed item states and records, opening full-size viewers for sample resources, remote URLs or
 * local paths from a start index of zero or more, picking one local photo, and starting or
 * cancelling photo uploads by card name.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CardInfoItemKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnSingleLocalPhotoSelectResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CardInfoItemState;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.SlotArray;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.LinkedHashMap;
import java.util.List;

public interface CommonCardAction {

    void onCredentialStateChanged(LinkedHashMap<CardInfoItemKey, ? extends CardInfoItemState> newStatMap);

    /**
     * Passes the adapter's credential state together with the category and slot array it belongs
     * to, plus a position in the local record list.
     */
    void updateCredentialRecord(@NonNull CommonCardInfoListAdapter.CredentialState credentialState, @NonNull CategoryItem parentSlot,
                                @NonNull SlotArray slotArray, int localDrRecordPosition);

    void showCredentialSampleBigPhoto(List<Integer> samples, @IntRange(from = 0) int start);

    void showCredentialBigPhoto(List<String> urls, @IntRange(from = 0) int start);

    void showLocalCredentialBigPhoto(List<String> cardInfoLocalPaths, @IntRange(from = 0) int startIndex);

    void getSingleLocalPhoto(OnSingleLocalPhotoSelectResultCallback<ImageMedia> resultCallback);

    void cancelUploadingTask(@NonNull String cardName);

    /**
     * Upload results come back through the given callback. The slot and card name say where the
     * file belongs, and the same card name is what cancelUploadingTask takes.
     */
    void startUploadPhoto(@NonNull String localPath,
                          @NonNull String slot,
                          @NonNull String cardName,
                          OnFileUploadResultCallback uploadResultCallback);
}
