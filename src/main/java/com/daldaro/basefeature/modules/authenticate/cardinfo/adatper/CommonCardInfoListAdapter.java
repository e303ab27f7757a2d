/*
 * Builds the rows of a SimpleStretchListView from an ordered map whose keys describe each row's
 * layout and kind, and whose values hold per-row state, inflating a fresh view for every position.
 * Category rows own an array of photo slots. Each slot's views are wired to a pipeline that asks
 * the hosting Activity for a local photo, compresses it, uploads it and records the returned path,
 * keeping the slot's level and the view's status in step. Picking, uploading, cancelling, previews
 * and change records are delegated to the Context through CommonCardAction, and compression
 * results are posted back through it as an Activity. checkCredentialState later walks the same map
 * to decide whether the entered ids and photos are complete.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.http.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CardInfoItemKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CredentialPhotoKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.SummaryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.DividerItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CardInfoItemState;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CredentialImageItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.SlotArray;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnSingleLocalPhotoSelectResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.CredentialLayout;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.ProgressCredView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleExpandableItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleItemShown;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleStretchListView;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.commlibrary.CollectionUtil;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.compresshelper.CompressUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static com.daldaro.basefeature.common.utils.CommonUtils.keyAt;
import static com.daldaro.basefeature.common.utils.CommonUtils.requireNonNull;
import static com.daldaro.basefeature.common.utils.CommonUtils.valueAt;

/**
 * 证件信息列表的通用适配器.
 *
 * @see CredentialInfoActivity
 */
public class CommonCardInfoListAdapter<Child extends CardInfoItemState> implements SimpleStretchListView.SimpleAdapter {

    /**
     * Observers registered by the list view. Only notifyDataChanged fires them, so mutating
     * dataMap, calling setDataMap or calling clearData does not refresh the list by itself.
     */
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Host context. Beyond inflating layouts, interactions cast it: to CommonCardAction for
     * picking, uploading, previews and records (IllegalStateException otherwise), to Activity for
     * UI-thread posting, and to CredentialInfoActivity or AuthCardAction for optional behaviour.
     */
    private final Context context;

    /**
     * Rows in insertion order: a key's position in iteration is its list position, and the same
     * index is used to fetch its value. The caller's map reference is stored, so slot edits made
     * here are visible to whoever passed it in. It may be null, in which case getCount reports
     * zero.
     */
    private LinkedHashMap<CardInfoItemKey, Child> dataMap;

    /**
     * The context is passed through requireNonNull. A null map is stored as is and treated as an
     * empty list by getCount.
     */
    public CommonCardInfoListAdapter(Context context, LinkedHashMap<CardInfoItemKey, Child> dataMap) {
        this.context = requireNonNull(context);
        this.dataMap = dataMap;
    }

    /**
     * SimpleStretchListView registers here to learn when its rows must be rebuilt.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    /**
     * Call after replacing or editing dataMap so registered observers rebuild the rows; the
     * adapter never calls this itself.
     */
    public void notifyDataChanged() {
        dataSetObservable.notifyChanged();
    }

    @Override
    public int getCount() {
        return dataMap != null ? dataMap.size() : 0;
    }

    /**
     * Creates a new view on every call with no recycling, so listeners and state set here are
     * bound afresh each time the list rebuilds. The row kind comes from key.getItemType(); a type
     * not handled below returns the plain inflated layout.
     */
    @Override
    public View getView(int position, ViewGroup parent) {
        // The assert guards against a null key only when assertions are enabled; otherwise a null
        // key fails at getLayoutId.
        final CardInfoItemKey key = keyAt(dataMap, position);
        assert key != null;
        // The layout is inflated with parent for its layout params but not attached, leaving
        // attachment to the list view.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(key.getLayoutId(), parent, false));
        switch (key.getItemType()) {

            case 0: { // Summary.
                holder.setText(R.id.tv_auth_card_info_group_card_summary_title, ((SummaryItem) key).getTitle());
                break;
            }
            case 1: { // Card category.
                final SimpleExpandableItem item = holder.findViewById(R.id.simple_expandable_item);
                if (item != null) {
                    bindExpandableItem(item, (CategoryItem) key, position);
                }
                break;
            }
            // Divider rows apply the key's colour directly. For size, MATCH_PARENT or WRAP_CONTENT
            // pass through unchanged, while any other value is scaled by AutoUtils' percent
            // helpers; getHeight feeds the width and getPadding feeds the height.
            case 3: { // Divider.
                final View view = holder.findViewById(R.id.view_auth_card_info_group_divider);
                if (view != null) {
                    final DividerItem item = (DividerItem) key;
                    view.setBackgroundColor(item.getColor());
                    // The cast expects the divider view's params to be FrameLayout params;
                    // setLayoutParams at the end makes the new size take effect.
                    final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    int height = item.getHeight();
                    if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        lp.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(height);
                    }
                    int padding = item.getPadding();
                    if (padding == ViewGroup.LayoutParams.MATCH_PARENT) {
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if (padding == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        lp.height = com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(padding);
                    }
                    view.setLayoutParams(lp);
                }
                break;
            }
            case 4: { // Credential photos shown horizontally.
                if (key instanceof CredentialPhotoKey) {
                    final CredentialPhotoKey item = (CredentialPhotoKey) key;
                    final SimpleItemShown shown = holder.findViewById(R.id.simple_credential_item_shown);
                    if (shown != null) {
                        shown.setCredentialTitle(item.getTitle());
                        shown.setCredentialStarVisibility(item.isStarred() ? View.VISIBLE : View.INVISIBLE);
                        shown.setCredentialId(item.getCredentialId());
                        // The value is looked up by the key itself. Anything other than a
                        // CredentialImageItem leaves the row showing only title, star and id, with
                        // no photos or click handler.
                        final Child child = dataMap.get(item);
                        if (child instanceof CredentialImageItem) {
                            final CredentialImageItem imageItem = (CredentialImageItem) child;
                            shown.setCredentials(imageItem.getCredentials());
                            // The clicked position indexes into the same credentials array that
                            // was shown, and showBigPhoto ignores out-of-range positions.
                            shown.setOnItemClickListener(new SimpleItemShown.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, String id) {
                                    // A fresh list is built on each click, so the host receives
                                    // the item's credentials as they are at click time.
                                    final List<String> credentials = new LinkedList<>();
                                    Collections.addAll(credentials, imageItem.getCredentials());
                                    showBigPhoto(credentials, position);
                                }
                            });
                        }
                    }
                }
                break;
            }
        }
        return holder.getItemView();
    }

    /**
     * Binds one category row: header flags, the id input and per-slot photo views, then handlers
     * for upload, preview, sample view, delete and retry. Every handler captures the same
     * SlotArray and CredentialLayout and updates the slot's level and paths alongside the view, so
     * checkCredentialState and later rebinds read the current state.
     */
    private void bindExpandableItem(
            final @NonNull SimpleExpandableItem item,
            final @NonNull CategoryItem category,
            final int position) {

        // The star follows isExpandable and the indicator follows isVisible; later steps may
        // override the indicator.
        item.setGroupTitle(category.getTitle());
        item.setGroupStarVisibility(category.isExpandable() ? View.VISIBLE : View.INVISIBLE);
        item.setGroupIndicatorVisibility(category.isVisible() ? View.VISIBLE : View.INVISIBLE);

        // Expansion changes reach the host only when it implements AuthCardAction; otherwise they
        // stay local to the view.
        item.setOnExpandListener(new SimpleExpandableItem.OnExpandListener() {
            @Override
            public void onExpand(boolean expand) {
                notifyExpand(dataMap, category, expand);
            }
        });

        // Inside CredentialInfoActivity the triangle shows, header clicks are disabled and the
        // group is expanded at bind time.
        if (context instanceof CredentialInfoActivity) {
            item.setGroupTriangleVisibility(View.VISIBLE);
            item.setGroupItemClickable(false);
            item.expand();
        }

        final CredentialLayout credentialLayout = item.getChild();

        // The value is fetched by the same position as the key, relying on the map's iteration
        // order. Only SlotArray values get slot views bound.
        final CardInfoItemState data = valueAt(dataMap, position);

        if (data instanceof SlotArray) {
            final SlotArray slots = (SlotArray) data;

            // Max length of the credential id by card type.
            switch (category.getType()) {
                case 1: {
                    credentialLayout.setCredentialIdMaxLen(18);
                    break;
                }
                case 6: {
                    credentialLayout.setCredentialIdMaxLen(50);
                    break;
                }
                case 8: {
                    credentialLayout.setCredentialIdMaxLen(50);
                    break;
                }
                case 13: {
                    credentialLayout.setCredentialIdMaxLen(50);
                    break;
                }
            }

            // Credential groups.
            credentialLayout.setCredentialGroupCount(slots.getCount());

            // Set credential info.
            if (slots.getWrap()) {
                // When the slot array wraps an id input, a stored label prefills it. Each edit
                // writes back to the SlotArray and reports STATE_ID_MODIFIED with slot index -1,
                // since the change is not tied to one photo.
                credentialLayout.setCredentialIdInputViewVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(slots.getLabel())) {
                    credentialLayout.setCredentialNumber(slots.getLabel());
                }

                // The watcher is handed slots at construction and passes it back as vo; a null vo
                // skips both the write and the report.
                credentialLayout.addCredentialIdWatcher(new CredentialLayout.InputWatcher<SlotArray>(slots) {
                    @Override
                    public void onValueChanged(final @NonNull String number, @Nullable SlotArray vo) {
                        if (vo != null) {
                            vo.setLabel(number);

                            // 证件号码修改
                            updateCredentialRecord(CredentialState.STATE_ID_MODIFIED, category, vo, -1);
                            notifyCredentialStateChanged();
                        }
                    }
                });
            } else {
                credentialLayout.setCredentialIdInputViewVisibility(View.GONE);
            }

            // Selectable arrays show their label in the header in place of the indicator triangle.
            // Otherwise the shown id is set to an empty string, so a previous value does not
            // linger.
            if (slots.getSelectable()) {
                item.setGroupIndicatorVisibility(View.GONE); // Hide default triangle.
                item.setCredentialIdShownVisibility(View.VISIBLE); // Show credential id.
                item.setCredentialIdShownText(slots.getLabel());
            } else {

                // Hiding the triangle here matches the non-clickable, pre-expanded header set up
                // for CredentialInfoActivity.
                if (context instanceof CredentialInfoActivity) {
                    item.setGroupIndicatorVisibility(View.GONE); // Hide default triangle.
                } else {
                    item.setGroupIndicatorVisibility(View.VISIBLE); // Show default triangle.
                }

                item.setCredentialIdShownVisibility(View.GONE); // Hide credential id.
                item.setCredentialIdShownText("");
            }

            // Photo status: -2 error, -1 none, 0 compressing, 1 uploading, 2 success.
            for (int index = 0; index < slots.getCount(); index++) {
                // Credential sample image.
                if (slots.getIcon(index) != null) {
                    credentialLayout.setCreSampleImageAt(index, slots.getIcon(index));
                }
                // A resource id of -1 marks no resource. When both an icon and a resource exist,
                // the resource is set last.
                if (slots.getResId(index) != -1) {
                    credentialLayout.setCreSampleImageAt(index, slots.getResId(index));
                }
                // Actual photo status & text.
                credentialLayout.setCreActualStatusAt(index, slots.getLevel(index));

                // Any stored photo, whether a local path in the subtitle or an uploaded path in
                // the caption, expands the group so the photo is visible without a tap.
                if (!TextUtils.isEmpty(slots.getSubtitle(index))) {
                    if (!item.isExpanded()) {
                        item.expand();
                    }
                    // Set local image.
                    credentialLayout.setCreActualLocalImageAt(index, slots.getSubtitle(index));
                }

                if (!TextUtils.isEmpty(slots.getCaption(index))) {
                    if (!item.isExpanded()) {
                        item.expand();
                    }
                    // Set online image.
                    credentialLayout.setCreActualImageAt(index, slots.getCaption(index));
                }

                // Delete status.
                switch (slots.getLevel(index)) {
                    // The delete control is only touched at error, uploading and uploaded levels,
                    // and is shown only if the slot is enabled. At -1 or 0 its visibility is left
                    // as the layout had it.
                    case -2:
                    case 1:
                    case 2: {
                        credentialLayout.setDeleteViewVisibilityAt(index,
                                slots.getEnabled(index) ? View.VISIBLE : View.GONE);
                        break;
                    }
                }
                // Sample photo text.
                credentialLayout.setCreSampleMarkAt(index, slots.getText(index));

                // Action 上传图片.
                final int slotIndex = index;
                // Upload click: the host picks one local photo, its path is stored as the slot's
                // subtitle and previewed at once, then it is compressed and uploaded. slotIndex is
                // a final copy of the loop index, so each listener targets its own slot.
                credentialLayout.setOnUploadPhotoClickListenerAt(index, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取本地图片.
                        requestLocalPhoto(new OnSingleLocalPhotoSelectResultCallback<ImageMedia>() {
                            @Override
                            public void onGetPhoto(@NonNull ImageMedia imageMedia) {
                                slots.setSubtitle(slotIndex, imageMedia.getPath());
                                credentialLayout.setCreActualLocalImageAt(slotIndex, imageMedia.getPath());
                                // compress photo.
                                compressPhoto(context, imageMedia.getPath(), new OnPhotoCompressCallback() {
                                    // Level 0 and the compressing text show while compression
                                    // runs. compressPhoto posts the error and success callbacks
                                    // back to the UI thread, so these view updates are not made
                                    // from a worker thread.
                                    @UiThread
                                    @Override
                                    public void onStart() {
                                        // compress...
                                        credentialLayout.setCreActualStatusAt(slotIndex, 0);
                                        credentialLayout.setCompressingTextAt(slotIndex, ViewUtils.getString(context, R.string.compressing_tip));
                                        slots.setLevel(slotIndex, 0);
                                    }

                                    @UiThread
                                    @Override
                                    public void onError(String message) {
                                        // error
                                        credentialLayout.setCreActualStatusAt(slotIndex, -2);
                                        slots.setLevel(slotIndex, -2);
                                    }

                                    @UiThread
                                    @Override
                                    public void onSuccess(@NonNull final String sourcePath, @NonNull String targetPath) {
                                        // The task key combines the category type and slot index.
                                        // The delete handler builds the same key to cancel this
                                        // upload, so both places must keep calling
                                        // buildCredentialKey with the same arguments.
                                        final String taskKey = CredentialUtils.buildCredentialKey(category.getType(), slotIndex);
                                        uploadPhoto(taskKey, sourcePath, targetPath, new OnFileUploadResultCallback() {
                                            @Override
                                            public void onStart() {
                                                // compress ok, uploading...
                                                credentialLayout.setCreActualStatusAt(slotIndex, 1);
                                                slots.setLevel(slotIndex, 1);
                                            }

                                            // An upload failure, including the rejected or
                                            // path-less responses handled below, leaves the slot
                                            // at -2, which checkCredentialState treats as missing.
                                            @Override
                                            public void onError(Exception ex) {
                                                // error.
                                                credentialLayout.setCreActualStatusAt(slotIndex, -2);
                                                slots.setLevel(slotIndex, -2);
                                            }

                                            // Progress keeps the level at 1, so
                                            // checkCredentialState reports the slot as uploading
                                            // until a final result arrives.
                                            @Override
                                            public void onProgress(@FloatRange(from = 0.0D, to = 1.0D) float progress) {
                                                credentialLayout.setCreActualUploadProgressAt(slotIndex, progress);
                                                slots.setLevel(slotIndex, 1);
                                            }

                                            @Override
                                            public void onUploadSuccess(@NonNull String json) {
                                                // The response must report success and carry a
                                                // non-empty attPath in its data. That value becomes
                                                // the slot's caption, which the preview handler
                                                // falls back to when there is no local path. Both
                                                // failure cases route to onError, leaving the slot
                                                // at -2.
                                                final BaseResponseObject object = RequestParams.parseResponse(
                                                        json);
                                                if (object.getResponseStatus()) {
                                                    final String photoId = MapUtils.getStringValue(object.getResponseData(), "attPath");
                                                    if (!TextUtils.isEmpty(photoId)) {
                                                        credentialLayout.setCreActualStatusAt(slotIndex, 2);
                                                        slots.setLevel(slotIndex, 2);
                                                        slots.setCaption(slotIndex, photoId);

                                                        // 照片添加
                                                        updateCredentialRecord(CredentialState.STATE_PHOTO_ADD, category, slots, slotIndex);
                                                        // The addition is recorded with this slot's index,
                                                        // then the host is handed the whole dataMap.
                                                        notifyCredentialStateChanged();

                                                    } else {
                                                        onError(new Exception("attPath is empty!!!"));
                                                    }
                                                } else {
                                                    onError(new Exception("attPath is empty!!!"));
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });

                // Action 显示本地或远程图片.
                credentialLayout.setOnPhotoClickListenerAt(index, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Preview is offered only for a slot at level 2. The host receives the
                        // viewable photos of every slot in this group, each preferring its local
                        // path over its uploaded path, plus the clicked slot's position in that
                        // list.
                        if (slots.getLevel(slotIndex) == 2) {
                            final List<String> credentials = new LinkedList<>();
                            int viewIndex = -1;
                            for (int j = 0; j < slots.getCount(); j++) {
                                final String localImage = slots.getSubtitle(j);
                                final String imageId = slots.getCaption(j);
                                // viewIndex is taken before appending, so it equals the clicked
                                // slot's position among non-empty slots. Example: subtitles "",
                                // "b" and captions "x", "" with slot 1 clicked give the list [x,
                                // b] and index 1. An empty clicked slot leaves -1, which
                                // showLocalBigPhoto ignores.
                                if (j == slotIndex && (!TextUtils.isEmpty(localImage) || !TextUtils.isEmpty(imageId))) {
                                    viewIndex = credentials.size();
                                }
                                if (!TextUtils.isEmpty(localImage)) {
                                    credentials.add(localImage);
                                } else if (!TextUtils.isEmpty(imageId)) {
                                    credentials.add(imageId);
                                }
                            }
                            showLocalBigPhoto(credentials, viewIndex);
                        }
                    }
                });

                // Action 示例图.
                credentialLayout.setOnSamplePhotoClickListenerAt(index, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sample view sends every slot's resource id, including -1 for slots
                        // without one, so the clicked index lines up with the slot index.
                        List<Integer> samples = new LinkedList<>();
                        for (int j = 0; j < slots.getCount(); j++) {
                            samples.add(slots.getResId(j));
                        }
                        showSampleBigPhoto(samples, slotIndex);
                    }
                });

                // Action 删除图片.
                credentialLayout.setOnDeleteClickListenerAt(index, new ProgressCredView.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(View v, int level) {

                        // The level comes from the view. Only level 1 has a running upload task to
                        // cancel, found by the same key used when it started.
                        if (level == 1) {
                            // 取消上传
                            cancelUploadingTask(CredentialUtils.buildCredentialKey(category.getType(), slotIndex));
                        }

                        // Both paths are cleared, so a deleted slot no longer counts as uploaded.
                        // The view's progress and image are reset before the status becomes -1
                        // (none).
                        slots.setSubtitle(slotIndex, "");
                        slots.setCaption(slotIndex, "");
                        credentialLayout.setCreActualProgressAt(slotIndex, 0);
                        credentialLayout.resetCreActualAt(slotIndex);
                        credentialLayout.setCreActualStatusAt(slotIndex, -1);
                        slots.setLevel(slotIndex, -1);

                        // 照片删除
                        updateCredentialRecord(CredentialState.STATE_PHOTO_DELETE, category, slots, slotIndex);
                        // Deletion is reported with the slot index, like an addition, followed by
                        // the whole-map notice.
                        notifyCredentialStateChanged();

                    }
                });

                // Action 失败重试.
                credentialLayout.setOnUploadFailureClickListenerAt(index, new View.OnClickListener() {
                    // Retry reuses the local path stored in the slot's subtitle, repeating
                    // compression and upload without asking for a new photo. The callbacks below
                    // follow the same level transitions as the first upload.
                    @Override
                    public void onClick(View v) {
                        // compress photo again.
                        compressPhoto(context, slots.getSubtitle(slotIndex), new OnPhotoCompressCallback() {
                            @UiThread
                            @Override
                            public void onStart() {
                                // compress...
                                credentialLayout.setCreActualStatusAt(slotIndex, 0);
                                credentialLayout.setCompressingTextAt(slotIndex, ViewUtils.getString(context, R.string.compressing_tip));
                                slots.setLevel(slotIndex, 0);
                            }

                            @UiThread
                            @Override
                            public void onError(String message) {
                                // error
                                credentialLayout.setCreActualStatusAt(slotIndex, -2);
                                slots.setLevel(slotIndex, -2);
                            }

                            @UiThread
                            @Override
                            public void onSuccess(@NonNull final String sourcePath, @NonNull String targetPath) {
                                // Same task key scheme as the first upload, so a delete during a
                                // retry cancels the retry's task.
                                final String taskKey = CredentialUtils.buildCredentialKey(category.getType(), slotIndex);
                                uploadPhoto(taskKey, sourcePath, targetPath, new OnFileUploadResultCallback() {
                                    @Override
                                    public void onStart() {
                                        // compress ok, uploading...
                                        credentialLayout.setCreActualStatusAt(slotIndex, 1);
                                        slots.setLevel(slotIndex, 1);
                                    }

                                    @Override
                                    public void onError(Exception ex) {
                                        // error.
                                        credentialLayout.setCreActualStatusAt(slotIndex, -2);
                                        slots.setLevel(slotIndex, -2);
                                    }

                                    @Override
                                    public void onProgress(@FloatRange(from = 0.0D, to = 1.0D) float progress) {
                                        credentialLayout.setCreActualUploadProgressAt(slotIndex, progress);
                                        slots.setLevel(slotIndex, 1);
                                    }

                                    @Override
                                    public void onUploadSuccess(@NonNull String json) {
                                        final BaseResponseObject object = RequestParams.parseResponse(
                                                json);
                                        if (object.getResponseStatus()) {
                                            final String photoId = MapUtils.getStringValue(object.getResponseData(), "attPath");
                                            if (!TextUtils.isEmpty(photoId)) {
                                                credentialLayout.setCreActualStatusAt(slotIndex, 2);
                                                slots.setLevel(slotIndex, 2);
                                                slots.setCaption(slotIndex, photoId);

                                                // 照片添加
                                                updateCredentialRecord(CredentialState.STATE_PHOTO_ADD, category, slots, slotIndex);
                                                notifyCredentialStateChanged();

                                            } else {
                                                onError(new Exception("attPath is empty!!!"));
                                            }
                                        } else {
                                            onError(new Exception("attPath is empty!!!"));
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Cancels by key through the host. A null key is ignored, and a host without CommonCardAction
     * raises IllegalStateException.
     */
    private void cancelUploadingTask(String taskKey) {
        if (taskKey != null) {
            if (context instanceof CommonCardAction) {
                ((CommonCardAction) context).cancelUploadingTask(taskKey);
            } else {
                throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
            }
        }
    }

    /**
     * 压缩图片.
     *
     * @param sourcePath 源文件路径.
     * @param callback   结果回调.
     */
    private void compressPhoto(@NonNull Context context, String sourcePath, @NonNull final OnPhotoCompressCallback callback) {
        // Per its annotations, CompressUtil reports start on the UI thread but error and success
        // from a worker thread. Those two are reposted through runOnUiThread, so every
        // OnPhotoCompressCallback method, and the view updates inside it, runs on the UI thread.
        CompressUtil.compress(context, sourcePath, new CompressUtil.OnCompressCallback() {
            @UiThread
            @Override
            public void onStart() {
                callback.onStart();
            }

            @WorkerThread
            @Override
            public void onError(final String e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @WorkerThread
            @Override
            public void onSuccess(@NonNull final String source, @NonNull final String target) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(source, target);
                    }
                });
            }
        });
    }

    /**
     * 获取单张本地图片.
     */
    private void requestLocalPhoto(OnSingleLocalPhotoSelectResultCallback<ImageMedia> callback) {
        // A null callback makes this a no-op. Otherwise the host performs the pick and calls back
        // with the chosen ImageMedia.
        if (callback != null) {
            if (context instanceof CommonCardAction) {
                ((CommonCardAction) context).getSingleLocalPhoto(callback);
            } else {
                throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
            }
        }
    }

    /**
     * Posting needs an Activity; any other context throws. That makes an Activity context a
     * precondition for receiving every compression result.
     */
    private void runOnUiThread(Runnable command) {
        requireNonNull(command, "runnable is null");
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(command);
        } else {
            throw new IllegalStateException(context + "\t might not instanceof activity");
        }
    }

    /**
     * 上传照片.
     */
    private void uploadPhoto(@NonNull String taskKey,
                             @NonNull String sourcePath,
                             @NonNull String targetPath,
                             OnFileUploadResultCallback callback) {
        // The host runs the upload and drives the OnFileUploadResultCallback. Its calls are what
        // move the slot's level to 1, then to 2 or -2.
        if (context instanceof CommonCardAction) {
            ((CommonCardAction) context).startUploadPhoto(taskKey, sourcePath, targetPath, callback);
        } else {
            throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
        }
    }

    /**
     * An empty list or out-of-range index returns quietly, so the -1 from the preview handler
     * never reaches the host.
     */
    private void showLocalBigPhoto(List<String> credentials, int index) {
        if (!CollectionUtil.isEmpty(credentials) && index >= 0 && index < credentials.size()) {
            if (context instanceof CommonCardAction) {
                ((CommonCardAction) context).showLocalCredentialBigPhoto(credentials, index);
            } else {
                throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
            }
        }
    }

    /**
     * Same guard as showLocalBigPhoto, used for the horizontal photo rows rather than category
     * slots.
     */
    private void showBigPhoto(List<String> credentials, int index) {
        if (!CollectionUtil.isEmpty(credentials) && index >= 0 && index < credentials.size()) {
            if (context instanceof CommonCardAction) {
                ((CommonCardAction) context).showCredentialBigPhoto(credentials, index);
            } else {
                throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
            }
        }
    }

    /**
     * Guarded like the other previews; the host resolves the resource ids itself.
     */
    private void showSampleBigPhoto(List<Integer> resIds, int index) {
        if (!CollectionUtil.isEmpty(resIds) && index >= 0 && index < resIds.size()) {
            if (context instanceof CommonCardAction) {
                ((CommonCardAction) context).showCredentialSampleBigPhoto(resIds, index);
            } else {
                throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
            }
        }
    }

    /**
     * Passes the kind of change, its category, the slot array and the slot index to the host, with
     * -1 for id edits.
     */
    private void updateCredentialRecord(@NonNull CredentialState state, CategoryItem categoryItem, SlotArray slot, int slotIndex) {
        if (context instanceof CommonCardAction) {
            ((CommonCardAction) context).updateCredentialRecord(state, categoryItem, slot, slotIndex);
        } else {
            throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
        }
    }

    /**
     * Hands the host the whole dataMap after each recorded change, not just the changed slot.
     */
    private void notifyCredentialStateChanged() {
        if (context instanceof CommonCardAction) {
            ((CommonCardAction) context).onCredentialStateChanged(dataMap);
        } else {
            throw new IllegalStateException(context + "\t might not implement CommonCardAction interface");
        }
    }

    /**
     * Unlike the other host calls, a context without AuthCardAction is skipped silently rather
     * than causing an exception.
     */
    private void notifyExpand(@NonNull LinkedHashMap<CardInfoItemKey, Child> dataMap, @NonNull CategoryItem item, boolean expand) {
        if (context instanceof AuthCardAction) {
            ((AuthCardAction) context).onExpand(dataMap, item, expand);
        }
    }

    /**
     * 清空数据源.
     */
    public void clearData() {
        // Clears the shared map in place, emptying it for the caller too. Observers are not
        // notified, so call notifyDataChanged to refresh the list.
        if (dataMap != null) {
            dataMap.clear();
        }
    }

    /**
     * 证件号修改、照片删除、添加
     */
    public enum CredentialState {
        /**
         * Kinds of change passed to updateCredentialRecord: an id edit, a photo deletion, or a
         * photo addition after a successful upload.
         */
        STATE_ID_MODIFIED(0, "证件编号被修改"),
        STATE_PHOTO_DELETE(1, "证件照被删除"),
        STATE_PHOTO_ADD(2, "证件照被添加");

        private final int code;
        private final String label;

        CredentialState(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    /**
     * Replaces the map reference without notifying observers; follow with notifyDataChanged.
     */
    public void setDataMap(LinkedHashMap<CardInfoItemKey, Child> dataMap) {
        this.dataMap = dataMap;
    }

    /**
     * Returns the position of the first key whose getType matches, counting in the map's iteration
     * order, or -1 when none matches. The map must be non-null.
     */
    public int indexOfType(int type) {
        int index = 0;
        for (CardInfoItemKey key : dataMap.keySet()) {
            if (key.getType() == type) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 检查规则.
     * 证件号、证件照
     */
    public void checkCredentialState(@NonNull onCredentialStateCallback callback) {

        // Walks every entry in order and stops at the first problem, so exactly one callback
        // method runs: a failure callback with that entry's type, or onRuleLegal when every entry
        // passes. Only SlotArray values are checked.
        requireNonNull(callback);

        // 检测数据是否包含证件号、证件照.
        for (Map.Entry<CardInfoItemKey, Child> entry : dataMap.entrySet()) {
            final CardInfoItemKey key = entry.getKey();
            final Child value = entry.getValue();
            if (value instanceof SlotArray) {
                final SlotArray slotArray = (SlotArray) value;
                // 检测证件号，证件照.
                if (!TextUtils.isEmpty(slotArray.getLabel())) {
                    // With an id entered, the slots are checked in order. The first slot at level
                    // 1 reports uploading, and the first at -1 or -2 reports missing; slots at 2
                    // or 0 pass this check.
                    for (int index = 0; index < slotArray.getCount(); index++) {
                        final int level = slotArray.getLevel(index);
                        if (level == 2) {
                            continue;
                        }
                        if (level == 1) {
                            callback.onCredentialPhotoUploading(key.getType());
                            return;
                        }
                        if (level == -1 || level == -2) {
                            callback.onCredentialPhotoNoneOrError(key.getType());
                            return;
                        }
                    }
                } else if (slotArray.getWrap()) {
                    // 检测证件号，证件照.
                    for (int index = 0; index < slotArray.getCount(); index++) {
                        // No id but an id input present: an uploaded photo without an id reports
                        // an empty id, and an uploading one reports uploading, whichever slot
                        // comes first. Slots without a photo are accepted, so a group with no
                        // photos passes.
                        final int level = slotArray.getLevel(index);
                        if (level == 2) {
                            callback.onEmptyCredentialId(key.getType());
                            return;
                        }
                        if (level == 1) {
                            callback.onCredentialPhotoUploading(key.getType());
                            return;
                        }
                    }
                } else {
                    // 检测证件照: 已上传记为1, 未上传或失败记为0.
                    int[] pmd = new int[slotArray.getCount()];
                    // No id input: photos must be all present or all absent. A slot at level 0
                    // keeps the array's default 0, the same as -1 and -2.
                    for (int index = 0; index < slotArray.getCount(); index++) {
                        final int level = slotArray.getLevel(index);
                        if (level == 2) {
                            pmd[index] = 1;
                        } else if (level == 1) {
                            callback.onCredentialPhotoUploading(key.getType());
                            return;
                        } else if (level == -1 || level == -2) {
                            pmd[index] = 0;
                        }
                    }

                    // 部分上传时提示, 须全部上传或全部为空.
                    int ret = pmd[0];
                    // Each flag is compared with the first by XOR, and a result of 1 means the
                    // group is mixed. Example: levels 2, -1 give flags 1, 0 and ret 1, so 1 XOR 0
                    // = 1 reports missing, while levels 2, 2 or -1, -2 pass.
                    for (int pm : pmd) {
                        if ((ret ^ pm) == 1) {
                            callback.onCredentialPhotoNoneOrError(key.getType());
                            return;
                        }
                    }
                }
            }
        }
        // Success.
        callback.onRuleLegal();
    }

    /**
     * Compression callbacks; compressPhoto delivers error and success on the UI thread.
     */
    interface OnPhotoCompressCallback {

        @UiThread
        void onStart();

        @UiThread
        void onError(String e);

        @UiThread
        void onSuccess(@NonNull String source, @NonNull String target);
    }

    /**
     * Result of checkCredentialState. Each failure method receives the getType of the offending
     * entry's key.
     */
    public interface onCredentialStateCallback {

        void onEmptyCredentialId(int category);

        void onCredentialPhotoNoneOrError(int category);

        void onCredentialPhotoUploading(int category);

        void onRuleLegal();
    }

    /**
     * 持有View.
     */
    private static class ViewHolder {

        /**
         * Root of the inflated row, returned by getView.
         */
        private final View itemView;
        /**
         * Lookup cache keyed by view id, so repeated lookups of a found id skip the tree search.
         */
        private final SparseArray<View> views;

        private ViewHolder(View itemView) {
            this.itemView = requireNonNull(itemView);
            this.views = new SparseArray<>();
        }

        @NonNull
        View getItemView() {
            return itemView;
        }

        /**
         * The generic return lets callers assign straight to the expected view type; a mismatched
         * type fails with ClassCastException at the caller's assignment.
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public <V extends View> V findViewById(@IdRes int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /**
         * An id missing from the layout is ignored rather than throwing.
         */
        private void setText(@IdRes int id, CharSequence text) {
            TextView view = findViewById(id);
            if (view != null) {
                view.setText(text);
            }
        }
    }
}
