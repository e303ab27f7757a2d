/*
 * Runs the credential screen: a list of credential categories, each with photo slots and an
 * optional ID code, which the user fills in and then submits. resetCredentialListUi turns the
 * credential records fetched by the presenter (or an empty list) into an ordered map of summary,
 * divider and category entries that drives the adapter. Adapter callbacks report each edit to
 * updateCredentialRecord, which records it in updatedCredentials (edits to a fetched record,
 * keeping its id) or newCredentials (records with no fetched counterpart). Photo uploads go
 * through the presenter, and its progress events return to per-group callbacks on the UI thread.
 * onSubmit validates through the adapter and then commits the records (scenes 0 and 1) or sends
 * old/new pairs as a change application (scene 2, which needs pk).
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.ImageTransformerHolder;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.CenteredImageSpan;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.modules.authenticate.AuthBaseActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.AuthCardAction;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CardPhotoPicker;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CommonCardInfoListAdapter;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredential;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSamples;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnSingleLocalPhotoSelectResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CardInfoItemKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.DividerItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.SummaryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CardInfoItemState;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.SlotArray;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleExpandableItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleStretchListView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.CertificateInfoSubmittedFailureDialog;
import com.daldaro.basefeature.modules.authenticate.dialogs.CertificateInfoSubmittedSuccessDialog;
import com.daldaro.basefeature.modules.authenticate.dialogs.OnViewClickListener;
import com.daldaro.basefeature.modules.authority.AuthCallbackRegistry;
import com.daldaro.basefeature.modules.authority.AuthorityCallback;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.imagebigshow.browser.ImageBrowser;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the MVP view for AuthCardInfoPresenter, as the action sink for the card list adapter
 * (photo picking, uploads, record updates, expansion) and as the submit button's listener. Its
 * behaviour branches on scene throughout.
 */
public class AuthCardInfoActivity extends AuthBaseActivity implements AuthCardInfoContract.View,
        AuthCardAction<SlotArray>, SubmitView.OnSubmitListener {
    /**
     * Read from the "Scene" extra. Values 0, 1 and 2 pick the load and submit paths in onInitView
     * and onSubmit; -1 is rejected in onBeforeSetContentLayout.
     */
    private int scene;
    /**
     * Restored from the "excute_authority_v2" extra and passed unchanged to
     * AuthorityCallback.onBeforeExecute once a submission succeeds.
     */
    private ExecuteAuthority authority;
    /**
     * Optional "From" extra, passed along with authority to AuthorityCallback.onBeforeExecute.
     */
    private String from;

    /**
     * Filled lazily by getCredentialConfig from CredentialSamples.getInstance().
     */
    private CredentialSamples cardConfigProvider;
    /**
     * When null, isCredentialEnabled treats every credential type as visible.
     */
    private AllinCredentialVisibilityOptions visibilityOptions;

    private SimpleStretchListView listView;
    private SubmitView submitView;
    private CardPhotoPicker photoPicker;
    private CommonCardInfoListAdapter<SlotArray> adapter;
    /**
     * Attached in onInitView before any load is requested, and detached in onDestroy.
     */
    AuthCardInfoPresenter presenter;

    /**
     * Upload callbacks keyed by photo group uuid. An entry is stored when an upload starts and
     * removed only on success. Start, progress and failure events just look it up, and a second
     * upload for the same uuid replaces the earlier callback.
     */
    private Map<String, OnFileUploadResultCallback> uploadCallbacks = new HashMap<>();

    /**
     * The first value (109) is the type of the identity summary header, which reorderSpecialItems
     * also uses to find that header. The second value is the header title.
     */
    private Pair<Integer, String> idCardTypePair = Pair.create(109, "身份证明");
    /**
     * The first value (100) is the type of the summary header that opens the list, and the second
     * value is its title.
     */
    private Pair<Integer, String> credentialTypePair = Pair.create(100, "资质证明");
    /**
     * Stays -1 unless the caller passes a key. Scene 2 requires a real value and sends it to
     * submitCredentialUpdate as a string.
     */
    long pk = -1;//申请变更时的表id
    /**
     * Replaced wholesale by resetCredentialListUi and only read afterwards, as the reference for
     * matching edits by type and position.
     */
    List<Credential> originalCredentials = new LinkedList<>();//网络获取的归档资质证件
    //已修改的待上传的资质证件
    private List<Credential> updatedCredentials = new LinkedList<>();
    //新增的待上传的资质证件
    private List<Credential> newCredentials = new LinkedList<>();


    /**
     * Convenience overload that passes pk -1 and newTask false, so it cannot be used for scene 2
     * (onBeforeSetContentLayout would throw).
     */
    public static void start(@NonNull Context context,
                             @Nullable ExecuteAuthority authority,
                             int scene, @Nullable AllinCredentialVisibilityOptions visibilityOptions,
                             @Nullable String from) {
        start(context, authority, -1, scene, visibilityOptions, false, from);
    }

    /**
     * Packs the arguments into the extras that onBeforeSetContentLayout reads back. Optional
     * values are written only when present, so the receiver sees null for a missing authority,
     * options or from, while pk and scene are always written.
     */
    public static void start(@NonNull Context context,
                             @Nullable ExecuteAuthority authority,
                             long pk,
                             int scene,
                             @Nullable AllinCredentialVisibilityOptions visibilityOptions,
                             boolean newTask,
                             @Nullable String from) {
        CommonUtils.requireNonNull(context);

        Intent intent = new Intent(context, AuthCardInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("pk", pk);
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        if (visibilityOptions != null) {
            bundle.putSerializable("AllinCredentialVisibilityOptions", visibilityOptions);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("From", from);
        }
        bundle.putInt("Scene", scene);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an Activity,
        // for example an application context.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_auth_cardinfo;
    }

    /**
     * Runs before the layout is set, so scene, pk and the options are known by the time onInitView
     * builds the list. If the intent has no extras at all, nothing is read and scene keeps its
     * field default of 0.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                // Registers this activity class with the authority object that will be handed to
                // the callback later.
                authority.addActivity(getClass());
            }
            visibilityOptions = (AllinCredentialVisibilityOptions) bundle
                    .getSerializable("AllinCredentialVisibilityOptions");
            from = bundle.getString("From");
            // The -1 default makes a missing "Scene" extra fail fast instead of silently acting as
            // scene 0.
            scene = bundle.getInt("Scene", -1);
            if (scene == -1) {
                throw new IllegalArgumentException("scene " + scene + " is illegal");
            }
            // Example: start(context, a, 2, null, null) goes through the short overload with pk
            // -1, so this check throws IllegalArgumentException.
            pk = bundle.getLong("pk");
            if (scene == 2 && pk == -1) {
                throw new IllegalArgumentException("缺少参数-ARG_PK_APPLY_FOR_UPDATE,在申请变更用户认证信息时使用,,取自申请变更认证基本信息成功后的primary key");
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        listView = findViewById(R.id.simple_expandable_list);
        submitView = findViewById(R.id.submit_auth_card_info);


        // The two colors the submit view shows for its disabled and enabled states, chosen by
        // site.
        submitView.setNotClickableBackgroundColor(ViewUtils.getColor(this, SiteResources.getButtonColor(false)));
        submitView.setClickableBackgroundColor(ViewUtils.getColor(this, SiteResources.getButtonColor(true)));

        // The adapter starts with an empty map; resetCredentialListUi supplies the real entries
        // after the list is built or loaded.
        adapter = new CommonCardInfoListAdapter<>(this, new LinkedHashMap<>());
        submitView.setOnSubmitListener(this);
        listView.setAdapter(adapter);
        presenter = new AuthCardInfoPresenter();
        presenter.attachView(this);

        // The tip is inflated as a list header, and the scroll maths in scrollToItem adds its
        // measured height.
        View tipView = getLayoutInflater().inflate(R.layout.layout_common_tip, null);
        TextView tipTextView = tipView.findViewById(R.id.tv_tip);
        //顶部提示
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod on the line above is what lets the ClickableSpan built by
        // initJoinPoints receive taps.
        tipTextView.setText(initJoinPoints());
        listView.addHeadView(tipView);


        // Scene 1 starts from an empty credential list with no network load, so the submit state
        // is left to onCredentialStateChanged. Scenes 0 and 2 fetch the stored credentials, whose
        // result comes back through resetCredentialListUi, and enable submit right away.
        if (scene == 1) {
            resetCredentialListUi(new LinkedList<>());
        } else if (scene == 2) {
            presenter.loadCredentialList(getCustomerId());
            //设置提交按钮
            setSubmitEnabled(true);
        } else if (scene == 0) {
            presenter.loadCredentialList(getCustomerId());
            //设置提交按钮
            setSubmitEnabled(true);
        }
    }

    /**
     * Creates the photo picker lazily and reuses it, so the permission and activity results
     * forwarded below reach the same instance that started the pick.
     */
    private CardPhotoPicker getHelpDialog() {
        if (photoPicker == null) {
            photoPicker = new CardPhotoPicker(this);
        }
        return photoPicker;
    }

    @Override
    public void getSingleLocalPhoto(OnSingleLocalPhotoSelectResultCallback<ImageMedia> callback) {
        getHelpDialog().pickPhoto(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue a pick that was waiting for a runtime permission.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker receives the result of the photo selection it launched.
        getHelpDialog().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startUploadPhoto(@NonNull String groupUuid, @NonNull String bucketName, @NonNull String localPath,
                                 OnFileUploadResultCallback callback) {
        // The callback is stored before the presenter starts the upload, so the first start or
        // progress event for this uuid can find it.
        uploadCallbacks.put(groupUuid, callback);
        presenter.uploadFile(groupUuid, localPath, bucketName);
    }

    /**
     * Opens the image browser on remote URIs at the given index, with the top bar shown, the
     * bottom bar hidden and descriptions off. A null or empty list opens nothing.
     */
    @Override
    public void showCredentialBigPhoto(List<String> fileUriLists, @IntRange(from = 0) int position) {
        if (!CollectionUtil.isEmpty(fileUriLists) && fileUriLists.size() > 0) {
            List<ImageMedia> allImages = new ArrayList<>();
            for (String uri : fileUriLists) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setImageUrl(uri.toString());
                allImages.add(imageMedia);
            }
            new ImageBrowser.Builder(this).setPosition(position)
                    .setShowTopBar(true)
                    .setShowBottomBar(false)
                    .setDescribeDisabled(true)
                    .setImages(allImages)
                    .setRootDir(ImageTransformerHolder.ROOT_DIR).build();
        }
    }

    /**
     * Same browser as showCredentialBigPhoto, but for bundled sample images. Each resource id is
     * set as the media's resId and also, as a string, as its URL.
     */
    @Override
    public void showCredentialSampleBigPhoto(List<Integer> resList, @IntRange(from = 0) int position) {
        if (!CollectionUtil.isEmpty(resList) && resList.size() > 0) {
            List<ImageMedia> allImages = new ArrayList<>();
            for (Integer resId : resList) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setImageUrl(resId.toString());
                imageMedia.setResId(resId);
                allImages.add(imageMedia);
            }
            new ImageBrowser.Builder(this).setPosition(position)
                    .setShowTopBar(true)
                    .setShowBottomBar(false)
                    .setDescribeDisabled(true)
                    .setImages(allImages)
                    .setRootDir(ImageTransformerHolder.ROOT_DIR).build();
        }
    }

    /**
     * Same browser setup as showCredentialBigPhoto, for paths of photos picked on the device.
     */
    @Override
    public void showLocalCredentialBigPhoto(List<String> fileUriLists, @IntRange(from = 0) int position) {
        if (!CollectionUtil.isEmpty(fileUriLists) && fileUriLists.size() > 0) {
            List<ImageMedia> allImages = new ArrayList<>();
            for (String uri : fileUriLists) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setImageUrl(uri.toString());
                allImages.add(imageMedia);
            }
            new ImageBrowser.Builder(this).setPosition(position)
                    .setShowTopBar(true)
                    .setShowBottomBar(false)
                    .setDescribeDisabled(true)
                    .setImages(allImages)
                    .setRootDir(ImageTransformerHolder.ROOT_DIR).build();
        }
    }

    /**
     * Called from a worker thread; the lookup and callback run on the UI thread. An event for a
     * uuid without a callback is dropped.
     */
    @WorkerThread
    @Override
    public void showUploadStartUi(@NonNull String groupUuid) {
        runOnUiThread(() -> {
            OnFileUploadResultCallback uploadCallback = uploadCallbacks.get(groupUuid);
            if (uploadCallback != null) {
                uploadCallback.onStart();
            }
        });
    }

    /**
     * Forwards a progress fraction between 0 and 1 to the group's callback on the UI thread,
     * without removing the callback.
     */
    @WorkerThread
    @Override
    public void updateUploadProgress(@FloatRange(from = 0, to = 1) float progress, @NonNull String groupUuid) {
        runOnUiThread(() -> {
            OnFileUploadResultCallback uploadCallback = uploadCallbacks.get(groupUuid);
            if (uploadCallback != null) {
                uploadCallback.onProgress(progress);
            }
        });
    }

    /**
     * Reports a failure on the UI thread. The callback stays in the map, so a retry with the same
     * uuid reuses or replaces it.
     */
    @WorkerThread
    @Override
    public void showUploadFailureUi(Exception e, @NonNull String groupUuid) {
        runOnUiThread(() -> {
            OnFileUploadResultCallback uploadCallback = uploadCallbacks.get(groupUuid);
            if (uploadCallback != null) {
                uploadCallback.onError(e);
            }
        });
    }

    @Override
    public void showUploadSuccessUi(@NonNull String url, @NonNull String groupUuid) {
        runOnUiThread(() -> {
            // A finished upload's callback is dropped: a progress event delivered after the answer
            // is then ignored instead of marking the uploaded photo as uploading again.
            OnFileUploadResultCallback uploadCallback = uploadCallbacks.remove(groupUuid);
            if (uploadCallback != null) {
                uploadCallback.onUploadSuccess(url);
            }
        });
    }

    /**
     * Chooses the success text from CredentialUtils.countMissingGroups over getAllCredentials(). A
     * result of 4, the same value checkRequiredPhotos requires, gives a timed review message: the
     * first-submit text in scene 1, or a text chosen by which rejected state authState is in. In
     * any other state it throws IllegalStateException. Any other result uses the default dialog.
     */
    @Override
    public void showCommitCreInfoSuccessUi(int authState) {
        CertificateInfoSubmittedSuccessDialog dialog;
        if (CredentialUtils.countMissingGroups(getAllCredentials()) == 4) {
            if (scene == 1) {
                dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                        ViewUtils.getString(this, R.string.certificate_info_pending_review_content_7_15_time_first_submit));
            } else if (CertificationUtils.isReviewRejected(authState)) {
                dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                        ViewUtils.getString(this, R.string.certificate_info_pending_review_content_7_15_time_first_submit));
            } else if (CertificationUtils.isV2ReviewRejected(authState)) {
                dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                        ViewUtils.getString(this, R.string.certificate_info_pending_review_content_7_15_time));
            } else {
                throw new IllegalStateException("二次认证场景下的认证状态不是v1/v2拒绝状态" + "-current:" + new AbstractUserControl().getAuthState());
            }
        } else {
            dialog = CertificateInfoSubmittedSuccessDialog.newInstance();
        }
        // Both the submit and close buttons notify AuthorityCallback, but only in scenes 0 and 1;
        // scene 2 success goes through showApplyForUpdateAuthCredentialInfoSuccessUi instead.
        dialog.setSubmitListener(new OnViewClickListener<SubmitView>() {
            @Override
            public boolean onClick(SubmitView view) {
                if (scene == 0 || scene == 1) {
                    //监听资质信息填写成功的回调
                    AuthorityCallback authOpCallback = AuthCallbackRegistry.getAuthCallback();
                    if (authOpCallback != null) {
                        authOpCallback.onBeforeExecute(AuthCardInfoActivity.this, authority, from, scene);
                    }
                }
                return true;
            }
        });
        dialog.setCloseListener(new OnViewClickListener<View>() {
            @Override
            public boolean onClick(View view) {
                if (scene == 0 || scene == 1) {
                    //监听资质信息填写成功的回调
                    AuthorityCallback authOpCallback = AuthCallbackRegistry.getAuthCallback();
                    if (authOpCallback != null) {
                        authOpCallback.onBeforeExecute(AuthCardInfoActivity.this, authority, from, scene);
                    }
                }
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedSuccessDialog");
    }

    @Override
    public void showCommitCreInfoFailureUi(String errMsg) {
        // The retry button calls onSubmit again, rebuilding the request from the current
        // updatedCredentials and newCredentials.
        CertificateInfoSubmittedFailureDialog dialog = CertificateInfoSubmittedFailureDialog.newInstance();
        dialog.setSubmitListener(new OnViewClickListener<SubmitView>() {
            @Override
            public boolean onClick(SubmitView view) {
                onSubmit(submitView);
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedFailureDialog");
    }

    @Override
    public void showAuthRejectedReasonPrompt(String rejectedReason) {
        showRejectedReason(rejectedReason);
    }

    /**
     * Failing to load the rejection reason is shown only in debug builds; otherwise the screen
     * carries on without it.
     */
    @Override
    public void showGetAuthRejectedReasonFailurePrompt() {
        if (AspectLibApp.isDebug()) {
            ToastUtils.show("获取认证拒绝原因失败");
        }
    }

    /**
     * Success of a scene 2 change application. The text depends on whether countMissingGroups over
     * getAllCredentials() returns 4, and both buttons notify AuthorityCallback regardless of
     * scene.
     */
    @Override
    public void showApplyForUpdateAuthCredentialInfoSuccessUi() {

        CertificateInfoSubmittedSuccessDialog dialog ;
        if (CredentialUtils.countMissingGroups(getAllCredentials()) == 4) {
            dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                    ViewUtils.getString(this, R.string.certificate_info_apply_update_7_15_time));
        } else {
            dialog = CertificateInfoSubmittedSuccessDialog.newInstance(
                    ViewUtils.getString(this, R.string.certificate_info_apply_update_1_time));
        }
        dialog.setSubmitListener(new OnViewClickListener<SubmitView>() {
            @Override
            public boolean onClick(SubmitView view) {
                //监听资质信息填写成功的回调
                AuthorityCallback authOpCallback = AuthCallbackRegistry.getAuthCallback();
                if (authOpCallback != null) {
                    authOpCallback.onBeforeExecute(AuthCardInfoActivity.this, authority, from, scene);
                }
                return true;
            }
        });
        dialog.setCloseListener(new OnViewClickListener<View>() {
            @Override
            public boolean onClick(View view) {
                //监听资质信息填写成功的回调
                AuthorityCallback authOpCallback = AuthCallbackRegistry.getAuthCallback();
                if (authOpCallback != null) {
                    authOpCallback.onBeforeExecute(AuthCardInfoActivity.this, authority, from, scene);
                }
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedSuccessDialog");
    }


    @Override
    public void showApplyForUpdateAuthCredentialInfoFailureUi() {
        // The retry button calls onSubmit again, which in scene 2 rebuilds the bean list from the
        // current edit lists.
        CertificateInfoSubmittedFailureDialog dialog = CertificateInfoSubmittedFailureDialog.newInstance();
        dialog.setSubmitListener(new OnViewClickListener<SubmitView>() {
            @Override
            public boolean onClick(SubmitView view) {
                onSubmit(submitView);
                return true;
            }
        });
        dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedFailureDialog");
    }

    /**
     * Records one edit from the adapter. Records are matched by credential type and
     * attPositionType, which is the 1-based slot index (slot 0 is position 1). A match is looked
     * up first in updatedCredentials, then newCredentials, then originalCredentials; with no
     * match, a new record is created if there is anything to store. Each change is applied by
     * removing the (type, position) match and adding it again, which keeps at most one record per
     * key in each list.
     */
    @Override
    public void updateCredentialRecord(@NonNull CommonCardInfoListAdapter.CredentialState credentialState,
                                       @NonNull CategoryItem item,
                                       @NonNull SlotArray info,
                                       int slotIndex) {

        int credentialType = item.getType();
        Credential updatedCredential;
        Credential newCredential;
        Credential originalCredential;

        switch (credentialState) {
            case STATE_ID_MODIFIED:
                // The ID code is shared by every slot of a category, so a code change is written
                // into one record per slot. Example: a two-slot category with a fetched record
                // only at position 1 gets an updated copy for position 1, plus a new record for
                // position 2 if the code is non-empty.
                for (int i = 0; i < info.getCount(); i++) {

                    updatedCredential = CredentialUtils.findCredential(credentialType, i + 1, updatedCredentials);
                    newCredential = CredentialUtils.findCredential(credentialType, i + 1, newCredentials);
                    originalCredential = CredentialUtils.findCredential(credentialType, i + 1, originalCredentials);

                    if (updatedCredential != null) {
                        updatedCredential.setAttCode(info.getLabel());
                        // Already in updatedCredentials: only the code changes. The update flag
                        // keeps it on the update path, and its server id stays as it was.
                        updatedCredential.setUpdateState(true);

                        //粗略的替换
                        CredentialUtils.removeCredential(credentialType, i + 1, updatedCredentials);
                        updatedCredentials.add(updatedCredential);
                    } else if (newCredential != null) {
                        // A pending new record takes the new code. It is put back only while it
                        // still has a code or a photo path, so clearing both drops it completely.
                        newCredential.setAttCode(info.getLabel());
                        newCredential.setUpdateState(false);

                        //粗略的替换
                        CredentialUtils.removeCredential(credentialType, i + 1, newCredentials);
                        if (!TextUtils.isEmpty(newCredential.getAttCode()) || !TextUtils.isEmpty(newCredential.getAttPath())) {
                            //已经上传了照片或者证件号码
                            newCredentials.add(newCredential);
                        }
                    } else if (originalCredential != null) {
                        //未确保修改后的证件照片非空,用户是否会先上传资质证明之后再填写证件号呢?
                        Credential credential = new Credential();
                        // First edit of a fetched record: a copy takes the new code and keeps the
                        // original's path, position, type and id, so the submit sends it as an
                        // update of that record.
                        credential.setAttCode(info.getLabel());
                        credential.setUpdateState(true);
                        credential.setAttPath(originalCredential.getAttPath());
                        credential.setAttPositionType(originalCredential.getAttPositionType());
                        credential.setId(originalCredential.getId());
                        credential.setAttType(originalCredential.getAttType());
                        //粗略的替换
                        CredentialUtils.removeCredential(credentialType, i + 1, updatedCredentials);
                        updatedCredentials.add(credential);
                    } else {
                        // No record for this slot anywhere: one is created only when the code or
                        // the slot's caption (its photo path) is non-empty, so empty slots add
                        // nothing.
                        if (!TextUtils.isEmpty(info.getLabel()) || !TextUtils.isEmpty(info.getCaption(i))) {
                            Credential credential = new Credential();
                            credential.setAttPath(info.getCaption(i));
                            credential.setAttCode(info.getLabel());
                            credential.setAttPositionType(i + 1);
                            credential.setAttType(credentialType);
                            credential.setUpdateState(false);
                            newCredentials.add(credential);
                        }
                    }
                }

                break;

            // A photo landed in one slot; the slot's caption becomes attPath for position
            // slotIndex + 1. Example: slotIndex 1 of type 6 updates or creates the (6, 2) record.
            case STATE_PHOTO_ADD:
                updatedCredential = CredentialUtils.findCredential(credentialType, slotIndex + 1, updatedCredentials);
                newCredential = CredentialUtils.findCredential(credentialType, slotIndex + 1, newCredentials);
                originalCredential = CredentialUtils.findCredential(credentialType, slotIndex + 1, originalCredentials);
                //修改的证件图片可能属于网络的资质证件
                if (updatedCredential != null) {
                    updatedCredential.setAttPath(info.getCaption(slotIndex));
                    updatedCredential.setUpdateState(true);

                    //粗略的替换
                    CredentialUtils.removeCredential(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(updatedCredential);
                } else if (newCredential != null) {
                    newCredential.setAttPath(info.getCaption(slotIndex));
                    newCredential.setUpdateState(false);

                    //粗略的替换
                    CredentialUtils.removeCredential(credentialType, slotIndex + 1, newCredentials);
                    // Unlike the code-edit branch, a pending new record is re-added here without
                    // checking for empty fields.
                    newCredentials.add(newCredential);
                } else if (originalCredential != null) {
                    //证件号码没有修改的服务器归档证件
                    Credential credential = new Credential();
                    // Fetched record whose code was not edited: the copy takes the new photo path
                    // and keeps the original's code, position, type and id.
                    credential.setAttPath(info.getCaption(slotIndex));
                    credential.setAttCode(originalCredential.getAttCode());
                    credential.setUpdateState(true);
                    credential.setAttPositionType(originalCredential.getAttPositionType());
                    credential.setId(originalCredential.getId());
                    credential.setAttType(originalCredential.getAttType());
                    //粗略的替换
                    CredentialUtils.removeCredential(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(credential);
                } else {//service没有归档证件
                    // No fetched record: the new record takes the category's current code as well
                    // as the photo path.
                    Credential credential = new Credential();
                    credential.setAttPath(info.getCaption(slotIndex));
                    credential.setAttCode(info.getLabel());
                    credential.setAttPositionType(slotIndex + 1);
                    credential.setAttType(credentialType);
                    credential.setUpdateState(false);
                    newCredentials.add(credential);
                }
                break;

            // Deleting a photo clears attPath but keeps updated and fetched records listed. In
            // scene 0, onSubmit later sends the ids of updated records whose path and code are
            // both empty.
            case STATE_PHOTO_DELETE:
                updatedCredential = CredentialUtils.findCredential(credentialType, slotIndex + 1, updatedCredentials);
                newCredential = CredentialUtils.findCredential(credentialType, slotIndex + 1, newCredentials);
                originalCredential = CredentialUtils.findCredential(credentialType, slotIndex + 1, originalCredentials);
                //删除的证件图片可能属于网络的资质证件
                if (updatedCredential != null) {
                    updatedCredential.setAttPath("");
                    CredentialUtils.removeCredential(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(updatedCredential);
                } else if (newCredential != null) {
                    //新增的保留/删除
                    newCredential.setAttPath("");

                    //粗略的替换
                    CredentialUtils.removeCredential(credentialType, slotIndex + 1, newCredentials);
                    // A new record that loses its photo survives only if it still has a code.
                    if (!TextUtils.isEmpty(newCredential.getAttCode()) || !TextUtils.isEmpty(newCredential.getAttPath())) {
                        //已经上传了照片或者证件号码
                        newCredentials.add(newCredential);
                    }
                } else if (originalCredential != null) {
                    //已修改的服务器归档证件
                    Credential credential = new Credential();
                    // Fetched record losing its photo: the copy keeps its code and id with an
                    // empty path, so the deletion reaches the server.
                    credential.setAttPath("");
                    credential.setAttPositionType(originalCredential.getAttPositionType());
                    credential.setId(originalCredential.getId());
                    credential.setAttType(originalCredential.getAttType());
                    credential.setAttCode(originalCredential.getAttCode());
                    credential.setUpdateState(true);
                    //粗略的替换
                    CredentialUtils.removeCredential(credentialType, slotIndex + 1, updatedCredentials);
                    updatedCredentials.add(credential);
                } else {
                    // Nothing was recorded for this slot, for example when it was cleared while
                    // still uploading, so the deletion is only logged.
                    LogUtils.info("AuthCardInfoActivity", String.format(Locale.CHINA, "%s-%d在上传过程中被删除了...", item.getTitle(), slotIndex));
                }
            default:
                break;
        }
    }

    @Override
    public void cancelUploadingTask(@NonNull String groupUuid) {
        // Cancels by group uuid through the presenter; the entry in uploadCallbacks is left where
        // it is.
        presenter.removeCredential(groupUuid);
    }

    /**
     * Decides the submit button state from the adapter's whole data map. Summary, divider and
     * type-1 entries never enable it. A non-expandable category needs a slot at level 2, the level
     * resetCredentialListUi gives slots holding a stored photo. An expandable category qualifies
     * with a non-empty code or any level-2 slot. The first match enables submit and returns; with
     * no match it disables submit.
     */
    @Override
    public void onCredentialStateChanged(LinkedHashMap<CardInfoItemKey, ? extends CardInfoItemState> newDataMap) {
        //身份证明以外的资质证明中存在已填写的证件号或状态为2的照片时,启用提交按钮
        for (Map.Entry<CardInfoItemKey, ? extends CardInfoItemState> entry : newDataMap.entrySet()) {
            CardInfoItemKey k = entry.getKey();
            CardInfoItemState v = entry.getValue();
            if (k instanceof CategoryItem && k.getType() != 1) {
                CategoryItem ci = (CategoryItem) k;
                if (v instanceof SlotArray) {
                    SlotArray sa = (SlotArray) v;
                    // For non-expandable categories the code label is ignored; only photos count.
                    if (!ci.isExpandable()) {
                        for (int i = 0; i < sa.getCount(); i++) {
                            if (sa.getLevel(i) == 2) {
                                setSubmitEnabled(true);
                                return;
                            }
                        }
                        continue;
                    }
                    if (!TextUtils.isEmpty(sa.getLabel())) {//之前用户已填写了证件ID
                        setSubmitEnabled(true);
                        return;
                    }
                    for (int i = 0; i < sa.getCount(); i++) {
                        if (sa.getLevel(i) == 2) {
                            setSubmitEnabled(true);
                            return;
                        }
                    }
                }
            }
        }

        //禁用提交按钮
        setSubmitEnabled(false);
    }


    //提交证件信息
    @Override
    @ClickTrack(actionId = "2513", desc = "认证信息-提交", triggerType = Event.CLICK)
    public void onSubmit(SubmitView view) {
        // Scene 1 submits every pending record. Update flags are reset, true for edits of fetched
        // records and false for new ones, so the commit can tell them apart. The adapter check
        // runs first and then checkRequiredPhotos; an empty list ends with a toast instead of a
        // request.
        if (scene == 1) {
            LinkedList<Credential> modifiedCredentials = new LinkedList<>();
            for (Credential credential : updatedCredentials) {
                credential.setUpdateState(true);
                modifiedCredentials.add(credential);
            }

            for (Credential credential : newCredentials) {
                credential.setUpdateState(false);
                modifiedCredentials.add(credential);
            }

            // The adapter reports either onRuleLegal or one failure with the offending type. Each
            // failure scrolls to that category after 200 ms, expands it and shows a toast naming
            // the type; an empty ID also opens the keyboard on the category's ID field.
            adapter.checkCredentialState(new CommonCardInfoListAdapter.onCredentialStateCallback() {

                @Override
                public void onRuleLegal() {
                    checkRequiredPhotos(modifiedCredentials, () -> {
                        if (CollectionUtil.isEmpty(modifiedCredentials)) {
                            ToastUtils.show("没有可提交的证件信息");
                        } else {
                            presenter.commitCredentials(modifiedCredentials, getCustomerId(), null);
                        }
                    });
                }

                @Override
                public void onEmptyCredentialId(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                        getEditorDelegate().showSoftInput(findCredentialIdEditText(credentialType));
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }

                @Override
                public void onCredentialPhotoUploading(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }

                @Override
                public void onCredentialPhotoNoneOrError(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }
            });
        } else if (scene == 2) {

            // Scene 2 sends a change application: one UpdateCredentialBean per record, with the
            // old values from the fetched record and the new values from the edit. Type and
            // position are set only when non-zero, and each format is the extension of the
            // matching path.
            LinkedList<UpdateCredentialBean> list = new LinkedList<>();

            for (Credential updatedCredential : updatedCredentials) {
                UpdateCredentialBean bean = new UpdateCredentialBean();

                //--------------原有的证件信息
                //根据类型,和位置取得已存在的证件信息,存在的条件对应  update操作
                Credential originalCredential = CredentialUtils.findCredential(updatedCredential.getAttType(), updatedCredential.getAttPositionType(), originalCredentials);
                assert originalCredential != null;
                bean.setAttPath(originalCredential.getAttPath());//原有的证件图片URL
                bean.setAttCode(originalCredential.getAttCode());//原有的证件编码/号码
                int type = originalCredential.getAttType();
                if (type != 0) {
                    bean.setAttType(String.valueOf(type));//证件类型
                }
                bean.setAttFormat(CommonUtils.getExtension(originalCredential.getAttPath())); //原有的证件格式
                int position = originalCredential.getAttPositionType();
                if (position != 0) {
                    bean.setAttPositionType(String.valueOf(position));//位置编码
                }

                //----------------修改后的证件信息
                bean.setUpdateAttPath(updatedCredential.getAttPath());//新的证件图片 URL
                bean.setUpdateAttCode(updatedCredential.getAttCode());//新的证件编码/号码
                int update_type = updatedCredential.getAttType();
                if (update_type != 0) {
                    bean.setUpdateAttType(String.valueOf(update_type));//新的证件类型
                }
                bean.setUpdateAttFormat(CommonUtils.getExtension(updatedCredential.getAttPath()));
                list.add(bean);
            }

            // New records have no old values; the type is written as both the old and the new
            // type, and the position as the old one.
            for (Credential credential : newCredentials) {
                UpdateCredentialBean bean = new UpdateCredentialBean();
                int position = credential.getAttPositionType();
                if (position != 0) {
                    bean.setAttPositionType(String.valueOf(position));//位置编码
                }

                //----------------修改后的证件信息
                bean.setUpdateAttPath(credential.getAttPath());//新的证件图片 URL
                bean.setUpdateAttCode(credential.getAttCode());//新的证件编码/号码
                int type = credential.getAttType();
                if (type != 0) {
                    bean.setAttType(String.valueOf(type));//新的证件类型
                    bean.setUpdateAttType(String.valueOf(type));
                }
                bean.setUpdateAttFormat(CommonUtils.getExtension(credential.getAttPath()));
                list.add(bean);
            }

            //如果检查通过,即使没有变更记录也允许提交申请
            adapter.checkCredentialState(new CommonCardInfoListAdapter.onCredentialStateCallback() {

                @Override
                public void onRuleLegal() {
                    // The list can be empty, and the application is still sent with pk as the
                    // record key.
                    presenter.submitCredentialUpdate(String.valueOf(pk), getCustomerId(), list);
                }

                @Override
                public void onEmptyCredentialId(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                        getEditorDelegate().showSoftInput(findCredentialIdEditText(credentialType));
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }

                @Override
                public void onCredentialPhotoUploading(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }

                @Override
                public void onCredentialPhotoNoneOrError(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }
            });
        } else if (scene == 0) {
            // Scene 0 commits the pending records and also passes a comma-joined list of ids of
            // edited fetched records whose photo and code are both now empty, or null when there
            // are none.
            String ids = null;

            LinkedList<Credential> modifiedCredentials = new LinkedList<>();
            for (Credential credential : updatedCredentials) {
                credential.setUpdateState(true);
                modifiedCredentials.add(credential);
            }

            for (Credential credential : newCredentials) {
                credential.setUpdateState(false);
                modifiedCredentials.add(credential);
            }

            //收集证件图片与证件号都已清空的证件id
            StringBuilder builder = null;
            // Example: updated records with ids 11 (both fields empty), 22 (path set) and 33 (both
            // empty) give "11," after i = 0, skip 22, then append 33 with no trailing comma
            // because it is the last index, so the result is "11,33".
            for (int i = 0; i < updatedCredentials.size(); i++) {
                Credential credential = updatedCredentials.get(i);
                if (!TextUtils.isEmpty(credential.getAttPath()) || !TextUtils.isEmpty(credential.getAttCode())) {
                    continue;
                } else {
                    String id = credential.getId();
                    if (builder == null) {
                        builder = new StringBuilder(id);
                    } else {
                        builder.append(id);
                    }
                    if (i != updatedCredentials.size() - 1) {
                        builder.append(",");
                    }
                }
            }

            if (builder != null) {
                ids = builder.toString().trim();
            }

            // Lambdas need an effectively final variable, so the computed ids are copied here.
            String finalIds = ids;
            adapter.checkCredentialState(new CommonCardInfoListAdapter.onCredentialStateCallback() {

                @Override
                public void onRuleLegal() {
                    // The required-photos check runs on the full picture, meaning the pending
                    // records plus every fetched record not overridden at the same type and
                    // position. The commit itself sends only the pending records.
                    List<Credential> allCredentials = new LinkedList<>();
                    allCredentials.addAll(modifiedCredentials);

                    for (Credential credential : originalCredentials) {
                        Credential tempCredential = CredentialUtils.findCredential(credential.getAttType(), credential.getAttPositionType(), modifiedCredentials);
                        if (tempCredential == null) {
                            allCredentials.add(credential);
                        }
                    }
                    checkRequiredPhotos(allCredentials, () -> {
                        presenter.commitCredentials(modifiedCredentials, getCustomerId(), finalIds);
                    });
                }

                @Override
                public void onEmptyCredentialId(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                        getEditorDelegate().showSoftInput(findCredentialIdEditText(credentialType));
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }

                @Override
                public void onCredentialPhotoUploading(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }

                @Override
                public void onCredentialPhotoNoneOrError(int credentialType) {
                    scrollToItemDelayed(credentialType, () -> {
                        expandItem(credentialType);
                    });
                    ToastUtils.show(String.format(Locale.CHINA, "请完整上传%s后再提交", CredentialUtils.getCredentialTypeName(credentialType)));
                }
            });
        }
    }

    /**
     * Returns the display config for a type (first: type, title, expandable) and its slot state
     * (second). The resetCredentialListUi code calls this repeatedly for the same type.
     */
    private Pair<AllinCredential, SlotArray> getCredentialConfig(int cardType) {
        if (cardConfigProvider == null) {
            cardConfigProvider = CredentialSamples.getInstance();
        }
        return cardConfigProvider.findConfig(cardType);
    }

    /**
     * A type is shown when no visibility options were passed or the options mark it visible.
     */
    private boolean isCredentialEnabled(int credentialType) {
        return visibilityOptions == null || visibilityOptions.isVisible(credentialType);
    }

    /**
     * Rebuilds the whole list from fetched records. It replaces originalCredentials but leaves
     * updatedCredentials and newCredentials as they are. Insertion order into the LinkedHashMap is
     * the display order. For each enabled type, position 1 fills slot 0 and position 2 fills slot
     * 1; a slot with a non-empty path gets that path as caption and level 2. The code comes from
     * position 1, falling back to position 2 when that is empty.
     */
    @Override
    public void resetCredentialListUi(@NonNull LinkedList<Credential> credentials) {
        originalCredentials.clear();
        originalCredentials.addAll(credentials);

        LinkedHashMap<CardInfoItemKey, SlotArray> map = new LinkedHashMap<>();
        //资质证明
        map.put(new SummaryItem(credentialTypePair.first, credentialTypePair.second), null);
        // Divider keys carry their own types (101 to 110) so reorderSpecialItems can find the
        // identity dividers by type.
        map.put(new DividerItem(101, ViewUtils.getColor(this, R.color.color_E4E9ED), 1), null);

        if (isCredentialEnabled(8)) {
            LinkedList<Credential> cardInfo_8 = CredentialUtils.filterCredentialsByType(credentials, 8);
            if (!CollectionUtil.isEmpty(cardInfo_8)) {
                Credential shopSignCertificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_8, 1);
                Credential shopSignCertificate_2 = CredentialUtils.findCredentialByPosition(cardInfo_8, 2);
                SlotArray sa_8 = getCredentialConfig(8).second;
                String shopSignCredentialCode = null;
                if (shopSignCertificate_1 != null) {
                    if (!TextUtils.isEmpty(shopSignCertificate_1.getAttPath())) {
                        sa_8.setCaption(0, shopSignCertificate_1.getAttPath());//设置URL
                        sa_8.setLevel(0, 2);
                    }
                    shopSignCredentialCode = shopSignCertificate_1.getAttCode();//设置证件ID
                }
                if (shopSignCertificate_2 != null) {
                    if (!TextUtils.isEmpty(shopSignCertificate_2.getAttPath())) {
                        sa_8.setCaption(1, shopSignCertificate_2.getAttPath());//设置URL
                        sa_8.setLevel(1, 2);
                    }
                    // Example: position 1 has an empty code and position 2 has code "X", so the
                    // label becomes "X"; if both have codes, position 1 wins.
                    if (TextUtils.isEmpty(shopSignCredentialCode)) {
                        shopSignCredentialCode = shopSignCertificate_2.getAttCode();//设置证件ID
                    }
                }
                sa_8.setLabel(shopSignCredentialCode);
                map.put(new CategoryItem(getCredentialConfig(8).first.type,
                        getCredentialConfig(8).first.title,
                        getCredentialConfig(8).first.expandable), sa_8);
            } else {
                map.put(new CategoryItem(getCredentialConfig(8).first.type,
                        getCredentialConfig(8).first.title,
                        getCredentialConfig(8).first.expandable), getCredentialConfig(8).second);
            }
        }
        map.put(new DividerItem(102, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        if (isCredentialEnabled(6)) {
            LinkedList<Credential> cardInfo_6 = CredentialUtils.filterCredentialsByType(credentials, 6);
            if (!CollectionUtil.isEmpty(cardInfo_6)) {
                Credential shopLicenseCertificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_6, 1);
                // Despite its name, this variable holds the position-2 record, which fills slot 1.
                Credential shopLicenseCertificate_0 = CredentialUtils.findCredentialByPosition(cardInfo_6, 2);
                SlotArray sa_6 = getCredentialConfig(6).second;
                String shopLicenseCredentialCode = null;
                if (shopLicenseCertificate_1 != null) {
                    if (!TextUtils.isEmpty(shopLicenseCertificate_1.getAttPath())) {
                        sa_6.setCaption(0, shopLicenseCertificate_1.getAttPath());//设置证件图片
                        sa_6.setLevel(0, 2);
                    }
                    shopLicenseCredentialCode = shopLicenseCertificate_1.getAttCode();//设置证件ID
                }
                if (shopLicenseCertificate_0 != null) {
                    if (!TextUtils.isEmpty(shopLicenseCertificate_0.getAttPath())) {
                        sa_6.setCaption(1, shopLicenseCertificate_0.getAttPath());//设置证件图片
                        sa_6.setLevel(1, 2);
                    }
                    if (TextUtils.isEmpty(shopLicenseCredentialCode))
                        shopLicenseCredentialCode = shopLicenseCertificate_0.getAttCode();//设置证件ID
                }
                sa_6.setLabel(shopLicenseCredentialCode);
                map.put(new CategoryItem(getCredentialConfig(6).first.type,
                        getCredentialConfig(6).first.title,
                        getCredentialConfig(6).first.expandable), sa_6);
            } else {
                map.put(new CategoryItem(getCredentialConfig(6).first.type,
                        getCredentialConfig(6).first.title,
                        getCredentialConfig(6).first.expandable), getCredentialConfig(6).second);
            }
        }
        map.put(new DividerItem(103, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 13 reads only position 1, and its label is set from that record's code.
        if (isCredentialEnabled(13)) {
            LinkedList<Credential> cardInfo_13 = CredentialUtils.filterCredentialsByType(credentials, 13);
            if (!CollectionUtil.isEmpty(cardInfo_13)) {
                Credential certificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_13, 1);
                if (certificate_1 != null) {
                    SlotArray sa_13 = getCredentialConfig(13).second;
                    sa_13.setLabel(certificate_1.getAttCode());
                    if (!TextUtils.isEmpty(certificate_1.getAttPath())) {
                        sa_13.setCaption(0, certificate_1.getAttPath());//设置证件图片
                        sa_13.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getCredentialConfig(13).first.type,
                            getCredentialConfig(13).first.title,
                            getCredentialConfig(13).first.expandable), sa_13);
                } else {
                    map.put(new CategoryItem(getCredentialConfig(13).first.type,
                            getCredentialConfig(13).first.title,
                            getCredentialConfig(13).first.expandable), getCredentialConfig(13).second);
                }
            } else {
                map.put(new CategoryItem(getCredentialConfig(13).first.type,
                        getCredentialConfig(13).first.title,
                        getCredentialConfig(13).first.expandable), getCredentialConfig(13).second);
            }
        }
        map.put(new DividerItem(104, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Types 11, 12, 7 and 9 read only position 1 and fill the photo slot without setting a
        // code label.
        if (isCredentialEnabled(11)) {
            LinkedList<Credential> cardInfo_11 = CredentialUtils.filterCredentialsByType(credentials, 11);
            if (!CollectionUtil.isEmpty(cardInfo_11)) {
                Credential certificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_11, 1);
                if (certificate_1 != null) {
                    SlotArray sa_11 = getCredentialConfig(11).second;
                    if (!TextUtils.isEmpty(certificate_1.getAttPath())) {
                        sa_11.setCaption(0, certificate_1.getAttPath());//设置证件图片
                        sa_11.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getCredentialConfig(11).first.type,
                            getCredentialConfig(11).first.title,
                            getCredentialConfig(11).first.expandable), sa_11);
                } else {
                    map.put(new CategoryItem(getCredentialConfig(11).first.type,
                            getCredentialConfig(11).first.title,
                            getCredentialConfig(11).first.expandable), getCredentialConfig(11).second);
                }
            } else {
                map.put(new CategoryItem(getCredentialConfig(11).first.type,
                        getCredentialConfig(11).first.title,
                        getCredentialConfig(11).first.expandable), getCredentialConfig(11).second);
            }
        }

        // Type 12 follows type 11 with no divider between them.
        if (isCredentialEnabled(12)) {
            LinkedList<Credential> cardInfo_12 = CredentialUtils.filterCredentialsByType(credentials, 12);
            if (!CollectionUtil.isEmpty(cardInfo_12)) {
                Credential certificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_12, 1);
                if (certificate_1 != null) {
                    SlotArray sa_12 = getCredentialConfig(12).second;
                    if (!TextUtils.isEmpty(certificate_1.getAttPath())) {
                        sa_12.setCaption(0, certificate_1.getAttPath());//设置证件图片
                        sa_12.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getCredentialConfig(12).first.type,
                            getCredentialConfig(12).first.title,
                            getCredentialConfig(12).first.expandable), sa_12);
                } else {
                    map.put(new CategoryItem(getCredentialConfig(12).first.type,
                            getCredentialConfig(12).first.title,
                            getCredentialConfig(12).first.expandable), getCredentialConfig(12).second);
                }
            } else {
                map.put(new CategoryItem(getCredentialConfig(12).first.type,
                        getCredentialConfig(12).first.title,
                        getCredentialConfig(12).first.expandable), getCredentialConfig(12).second);
            }
        }
        map.put(new DividerItem(105, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        if (isCredentialEnabled(7)) {
            LinkedList<Credential> cardInfo_7 = CredentialUtils.filterCredentialsByType(credentials, 7);
            if (!CollectionUtil.isEmpty(cardInfo_7)) {
                Credential certificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_7, 1);
                if (certificate_1 != null) {
                    SlotArray sa_7 = getCredentialConfig(7).second;
                    if (!TextUtils.isEmpty(certificate_1.getAttPath())) {
                        sa_7.setCaption(0, certificate_1.getAttPath());//设置证件图片
                        sa_7.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getCredentialConfig(7).first.type,
                            getCredentialConfig(7).first.title,
                            getCredentialConfig(7).first.expandable), sa_7);
                } else {
                    map.put(new CategoryItem(getCredentialConfig(7).first.type,
                            getCredentialConfig(7).first.title,
                            getCredentialConfig(7).first.expandable), getCredentialConfig(7).second);
                }
            } else {
                map.put(new CategoryItem(getCredentialConfig(7).first.type,
                        getCredentialConfig(7).first.title,
                        getCredentialConfig(7).first.expandable), getCredentialConfig(7).second);
            }
        }
        map.put(new DividerItem(106, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);


        if (isCredentialEnabled(9)) {
            LinkedList<Credential> cardInfo_9 = CredentialUtils.filterCredentialsByType(credentials, 9);
            if (!CollectionUtil.isEmpty(cardInfo_9)) {
                Credential certificate_1 = CredentialUtils.findCredentialByPosition(cardInfo_9, 1);
                if (certificate_1 != null) {
                    SlotArray sa_9 = getCredentialConfig(9).second;
                    if (!TextUtils.isEmpty(certificate_1.getAttPath())) {
                        sa_9.setCaption(0, certificate_1.getAttPath());//设置证件图片
                        sa_9.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getCredentialConfig(9).first.type,
                            getCredentialConfig(9).first.title,
                            getCredentialConfig(9).first.expandable), sa_9);
                } else {
                    map.put(new CategoryItem(getCredentialConfig(9).first.type,
                            getCredentialConfig(9).first.title,
                            getCredentialConfig(9).first.expandable), getCredentialConfig(9).second);
                }
            } else {
                map.put(new CategoryItem(getCredentialConfig(9).first.type,
                        getCredentialConfig(9).first.title,
                        getCredentialConfig(9).first.expandable), getCredentialConfig(9).second);
            }
        }


        //身份证明
        if (isCredentialEnabled(1)) {

            // The identity section (top divider 107, summary 109, bottom divider 108, category) is
            // added only when type 1 is visible; reorderSpecialItems depends on these four entries
            // existing.
            map.put(new DividerItem(107, ViewUtils.getColor(this, R.color.color_E4E9ED), 16), null);
            map.put(new SummaryItem(idCardTypePair.first, idCardTypePair.second), null);
            map.put(new DividerItem(108, ViewUtils.getColor(this, R.color.color_E4E9ED), 1), null);
            LinkedList<Credential> cardInfo_1 = CredentialUtils.filterCredentialsByType(credentials, 1);
            if (!CollectionUtil.isEmpty(cardInfo_1)) {
                Credential idCard_1 = CredentialUtils.findCredentialByPosition(cardInfo_1, 1);
                Credential idCard_2 = CredentialUtils.findCredentialByPosition(cardInfo_1, 2);
                SlotArray sa_1 = getCredentialConfig(1).second;
                String idCardNumber = null;
                if (idCard_1 != null) {
                    if (!TextUtils.isEmpty(idCard_1.getAttPath())) {
                        sa_1.setCaption(0, idCard_1.getAttPath());//设置证件图片
                        sa_1.setLevel(0, 2);
                    }
                    idCardNumber = idCard_1.getAttCode();//设置证件ID
                }
                if (idCard_2 != null) {
                    if (!TextUtils.isEmpty(idCard_2.getAttPath())) {
                        sa_1.setCaption(1, idCard_2.getAttPath());//设置证件图片
                        sa_1.setLevel(1, 2);
                    }
                    if (TextUtils.isEmpty(idCardNumber)) {
                        idCardNumber = idCard_2.getAttCode();//设置证件ID
                    }
                }
                sa_1.setLabel(idCardNumber);
                map.put(new CategoryItem(getCredentialConfig(1).first.type,
                        getCredentialConfig(1).first.title,
                        getCredentialConfig(1).first.expandable), sa_1);
            } else {
                map.put(new CategoryItem(getCredentialConfig(1).first.type,
                        getCredentialConfig(1).first.title,
                        getCredentialConfig(1).first.expandable), getCredentialConfig(1).second);
            }
        }
        // The closing divider is added whether or not the identity section is.
        map.put(new DividerItem(110, ViewUtils.getColor(this, R.color.color_E4E9ED), 93), null);

        adapter.clearData();
        // The data is cleared before the reordered map is set, and notifyDataChanged redraws the
        // list from it.
        adapter.setDataMap(reorderSpecialItems(map));
        adapter.notifyDataChanged();

        // In scene 0 the rejection reason is requested after the list is built; its reply comes
        // back through showAuthRejectedReasonPrompt or showGetAuthRejectedReasonFailurePrompt.
        if (scene == 0) {
            AbstractUserControl uc = new AbstractUserControl();
            presenter.loadRejectedReason(getCustomerId(), uc.getAuthState());
        }

        // With no stored credentials, one category is opened as a starting point: type 1 when
        // SiteUtil.isTocSite() is true, otherwise type 8. expandItem does nothing if that row's
        // view does not exist yet.
        if (CollectionUtil.isEmpty(credentials)) {
            if (SiteUtil.isTocSite()) {
                expandItem(1);
            } else {
                expandItem(8);
            }
        }
    }

    //将身份证明相关的各项移到列表最前
    private <T extends CardInfoItemState> LinkedHashMap<CardInfoItemKey, T> reorderSpecialItems(LinkedHashMap<CardInfoItemKey, T> original) {
        // Returns the map unchanged when it is null or empty, when SiteUtil.isTocSite() is false,
        // or when type 1 is hidden. Otherwise it moves the four identity entries to the front in
        // the order summary, divider 108, category, divider 107, so divider 107 now separates them
        // from the rest. It removes those entries from the map passed in, then appends the
        // remaining entries in their original order.
        if (original == null || original.isEmpty()) {
            return original;
        }

        if (!SiteUtil.isTocSite() || !isCredentialEnabled(1)) {
            return original;
        }

        LinkedHashMap<CardInfoItemKey, T> result = new LinkedHashMap<>();

        Map.Entry<CardInfoItemKey, T> dividerTopEntry = CredentialUtils.findEntryByType(original, 107);
        Map.Entry<CardInfoItemKey, T> summaryEntry = CredentialUtils.findEntryByType(original, idCardTypePair.first);
        Map.Entry<CardInfoItemKey, T> dividerBottomEntry = CredentialUtils.findEntryByType(original, 108);
        Map.Entry<CardInfoItemKey, T> categoryEntry = CredentialUtils.findEntryByType(original, getCredentialConfig(1).first.type);

        // The early return guarantees type 1 is visible, and resetCredentialListUi then puts all
        // four entries, so each lookup finds one.
        assert dividerTopEntry != null;
        assert summaryEntry != null;
        assert dividerBottomEntry != null;
        assert categoryEntry != null;

        result.put(summaryEntry.getKey(), summaryEntry.getValue());
        result.put(dividerBottomEntry.getKey(), dividerBottomEntry.getValue());
        result.put(categoryEntry.getKey(), categoryEntry.getValue());
        result.put(dividerTopEntry.getKey(), dividerTopEntry.getValue());

        original.remove(dividerTopEntry.getKey());
        original.remove(summaryEntry.getKey());
        original.remove(dividerBottomEntry.getKey());
        original.remove(categoryEntry.getKey());

        result.putAll(original);//排后面

        return result;
    }

    public void setSubmitEnabled(boolean submitEnabled) {
        submitView.setSubmittable(submitEnabled);
    }


    /**
     * Maps a credential type to its row through the adapter and expands that row's expandable view
     * only when it is collapsed. A row without a view yet, or without that child view, is skipped.
     */
    private void expandItem(int type) {
        int position = adapter.indexOfType(type);
        View v = listView.getContentChild(position);
        if (v != null) {
            SimpleExpandableItem item = v.findViewById(R.id.simple_expandable_item);
            if (item != null && !item.isExpanded()) {
                item.expand();
            }
        }
    }

    /**
     * Mirror of expandItem: collapses the row for the type only when it is currently expanded.
     */
    public void collapseItem(int type) {
        int position = adapter.indexOfType(type);
        View itemView = listView.getContentChild(position);
        if (itemView != null) {
            SimpleExpandableItem eItem = itemView.findViewById(R.id.simple_expandable_item);
            if (eItem != null && eItem.isExpanded()) {
                eItem.collapse();
            }
        }
    }

    /**
     * When one category expands or collapses, every other category whose slots are all at level -1
     * (no data) is collapsed, while categories holding data stay open. On expand, the expanded row
     * is scrolled into view with no delay.
     */
    @Override
    public void onExpand(@NonNull LinkedHashMap<CardInfoItemKey, SlotArray> dataMap, @NonNull CategoryItem expandedItem, boolean isExpand) {
        for (Map.Entry<CardInfoItemKey, SlotArray> entry : dataMap.entrySet()) {

            CardInfoItemKey k = entry.getKey();
            SlotArray v = entry.getValue();
            if (k instanceof CategoryItem && k.getType() != expandedItem.getType()) {
                boolean hasData = false;
                for (int i = 0; i < v.getCount(); i++) {
                    // Level -1 marks an empty slot; any other level counts as data and keeps the
                    // category open.
                    if (v.getLevel(i) == -1) {
                        continue;
                    }
                    hasData = true;
                    break;
                }
                if (!hasData)
                    collapseItem(k.getType());
            }
        }

        if (isExpand) {
            scrollToItem(0, expandedItem.getType(), null);
        }
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String errorMsg) {
        // Error messages from the presenter are toasted only in debug builds.
        if (AspectLibApp.isDebug()) {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public Integer[] hideSoftByEditViewIds() {
        // The ID number field is the edit view id this screen reports for keyboard hiding.
        return new Integer[]{R.id.et_credential_number};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onInitView created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Builds the header tip. The first two lines and their wording depend on SiteUtil.isTocSite(),
     * each styled with its own size and color and with a star icon in place of one character. A
     * third line ends in a question-mark icon, and tapping anywhere on that line calls
     * showCredentialCheck. Sizes come from AutoUtils percentage scaling.
     */
    private CharSequence initJoinPoints() {
        SpannableStringBuilder firstBuilder;
        if (SiteUtil.isTocSite()) {
            SpannableString firstText = new SpannableString("上传4项图标星证件,审核通过后可开通在线问诊。");
            TextAppearanceSpan firstSp = new TextAppearanceSpan(null, 0,
                    com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)), null);
            firstText.setSpan(firstSp, 0, firstText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //插入星号
            Drawable d = ViewUtils.getDrawable(this, R.drawable.ic_star);
            d.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(22), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(22));
            CenteredImageSpan imSpan = new CenteredImageSpan(d);
            // The star image replaces the character at index 4 of the first line; the index must
            // move with any change to that text.
            firstText.setSpan(imSpan, 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString secondaryText = new SpannableString("且通过后不可修改");
            TextAppearanceSpan ss = new TextAppearanceSpan(null, 0,
                    com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(26),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_909090)), null);
            secondaryText.setSpan(ss, 0, secondaryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            firstBuilder = new SpannableStringBuilder()
                    .append(firstText).append("\n")
                    .append(secondaryText);
        } else {
            SpannableString firstText = new SpannableString("上传任意1项资质证明,成为青禾认证医师;");
            TextAppearanceSpan firstSp = new TextAppearanceSpan(null, 0,
                    com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)), null);
            firstText.setSpan(firstSp, 0, firstText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            SpannableString secondaryText = new SpannableString("或上传4个图标星证件,直接认证成为青禾执业医师");
            TextAppearanceSpan ss = new TextAppearanceSpan(null, 0,
                    com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(26),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_909090)), null);
            secondaryText.setSpan(ss, 0, secondaryText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //插入星号
            Drawable d = ViewUtils.getDrawable(this, R.drawable.ic_star);
            d.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(22), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(22));
            CenteredImageSpan imSpan = new CenteredImageSpan(d);
            // On this branch the star replaces the character at index 5 of the second line
            // instead.
            secondaryText.setSpan(imSpan, 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            firstBuilder = new SpannableStringBuilder()
                    .append(firstText).append("\n")
                    .append(secondaryText);
        }

        SpannableString tSpanString = new SpannableString("认证权益 图");
        TextAppearanceSpan ts = new TextAppearanceSpan(null, 0,
                com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(30),
                ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_626F8C)), null);
        tSpanString.setSpan(ts, 0, tSpanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Drawable d = ViewUtils.getDrawable(this, R.drawable.ic_question_mark);
        d.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(32));
        CenteredImageSpan imSpan = new CenteredImageSpan(d);
        // The icon replaces the last character of this line, whatever that text is.
        tSpanString.setSpan(imSpan, tSpanString.length() - 1, tSpanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCredentialCheck();
            }

            // An empty updateDrawState keeps the line's own TextAppearanceSpan look instead of
            // ClickableSpan's default underline and link color.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
        tSpanString.setSpan(cs, 0, tSpanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder()
                .append(firstBuilder)
                .append("\n")
                .append(tSpanString);
        return builder;
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    @Override
    @ClickTrack(actionId = "2511", desc = "认证信息-返回", triggerType = Event.CLICK)
    public void onBackPressed() {
        // Kept as an override so the @ClickTrack annotation on this method applies to back
        // presses; the toolbar back button reaches it through onBackClick.
        super.onBackPressed();
    }

    @Override
    protected void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * When SiteUtil.isTocSite() is true and countMissingGroups on the given records is anything
     * but 4, an alert asks for all four starred credentials and nextOp does not run. On other
     * sites nextOp runs straight away.
     */
    private void checkRequiredPhotos(List<Credential> credential, Runnable nextOp) {
        if (SiteUtil.isTocSite() && CredentialUtils.countMissingGroups(credential) != 4) {
            new DialogHelper(this).showAlert("请上传全部\"4项标星\"证件", "证件资质审核后,为您开通问诊服务", "立即上传", false, null);
        } else if (nextOp != null) {
            nextOp.run();
        }
    }

    /**
     * Combines the pending records with the fetched ones: new records, then updated records, then
     * fetched records with no updated record at the same type and position. When nothing is
     * updated, all fetched records are added. The success dialogs count over this list.
     */
    @NonNull
    private List<Credential> getAllCredentials() {
        ArrayList<Credential> result = new ArrayList<>();
        if (!newCredentials.isEmpty()) {
            result.addAll(newCredentials);
        }
        if (!updatedCredentials.isEmpty()) {
            result.addAll(updatedCredentials);
            for (Credential credential : originalCredentials) {
                Credential modifiedOne = CredentialUtils.findCredential(credential.getAttType(),
                        credential.getAttPositionType(), updatedCredentials);
                if (modifiedOne == null) {
                    result.add(credential);
                }
            }
        } else if (!originalCredentials.isEmpty()) {
            result.addAll(originalCredentials);
        }
        return result;
    }

    private void scrollToItemDelayed(int type, @Nullable Runnable nextOp) {
        scrollToItem(200, type, nextOp);
    }

    /**
     * Posts the scroll on the list after the given delay so pending layout (for example a
     * just-expanded row) can happen first. The target offset adds the header's measured height to
     * the row's top. nextOp runs only if the row view was found.
     */
    private void scrollToItem(long delayed, int type, @Nullable Runnable nextOp) {
        listView.postDelayed(() -> {
            int index = adapter.indexOfType(type);
            View view = listView.getContentChild(index);
            if (view != null) {
                listView.smoothScrollTo(0, view.getTop() + listView.getHeadContent().getMeasuredHeight());
                if (nextOp != null) {
                    nextOp.run();
                }
            }
        }, delayed);

    }

    @Nullable
    private EditText findCredentialIdEditText(int type) {
        int index = adapter.indexOfType(type);
        View v = listView.getContentChild(index);
        if (v != null) {
            SimpleExpandableItem item = v.findViewById(R.id.simple_expandable_item);
            if (item != null) {
                return item.getChild().getCredentialIdEditText();
            }
        }
        return null;
    }

    // Static bodies that the hand-woven closures of this class call.
    static void invokeSuperOnBackPressed(AuthCardInfoActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards to the instance's onBackPressed; joinPoint is not used.
        target.onBackPressed();
    }
    /**
     * Forwards to the instance's onSubmit with the clicked view; joinPoint is not used.
     */
    static void submitCardInfo(AuthCardInfoActivity target, SubmitView view, org.aspectj.lang.JoinPoint joinPoint) {
        target.onSubmit(view);
    }
}
