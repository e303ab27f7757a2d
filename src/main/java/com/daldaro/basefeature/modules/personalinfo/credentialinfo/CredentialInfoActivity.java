/*
 * Shows a user's stored credential photos and ID numbers as one grouped, scrollable list, lets the
 * user edit them, and submits the changes. The presenter loads records into resetCredentialListUi,
 * which builds an ordered map of summary, divider, read-only photo and editable slot rows for the
 * adapter. Adapter card events then reach updateCredentialRecord, which sorts each change into
 * three shared lists: original, updated and new. Photo uploads are matched to their cards through
 * uploadCallbacks by unique ID. onSubmit validates through the adapter and sends only the changed
 * records to the presenter; after a successful save the lists are cleared and the data is loaded
 * again.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.AppEditorDelegate;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.ImageTransformerHolder;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.CenteredImageSpan;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CardPhotoPicker;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CommonCardAction;
import com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CommonCardInfoListAdapter;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredential;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSamples;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnFileUploadResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.interfaces.OnSingleLocalPhotoSelectResultCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CardInfoItemKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.CredentialPhotoKey;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.DividerItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.group.SummaryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.labels.CredentialUtils;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CardInfoItemState;
import com.daldaro.basefeature.modules.authenticate.cardinfo.samples.CredentialImageItem;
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
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.dialog.AuthLevelRuleDialog;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.imagebigshow.browser.ImageBrowser;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The class is at once the adapter's card-action target, the presenter's view, the submit button's
 * listener and the editor delegate's callback, so most public methods are called by those
 * collaborators rather than from inside the class.
 */
public class CredentialInfoActivity extends BaseActivity implements View.OnClickListener, AppEditorDelegate.AppEditorCallback, CommonCardAction, SubmitView.OnSubmitListener, CredentialInfoContract.View {
    /**
     * Holds the tip header above the content rows; scrollToCredential adds that header's height
     * when it computes a row's scroll offset.
     */
    private SimpleStretchListView credentialListView;
    /**
     * Keyed by row keys such as SummaryItem, DividerItem, CategoryItem and CredentialPhotoKey; the
     * values are slot arrays, image items or null for rows that carry no state.
     */
    private CommonCardInfoListAdapter<CardInfoItemState> credentialAdapter;
    /**
     * Its submittable flag doubles as the unsaved-changes marker that handleBackPressed checks
     * before closing.
     */
    private SubmitView submitView;
    /**
     * Lives in the header inflated in onInitView; it stays hidden until one of the tip methods
     * makes it visible and sets its text.
     */
    private TextView tipTextView;

    /**
     * Records as last loaded from the presenter. resetCredentialListUi replaces its contents; the
     * submit paths compare against it but do not send it.
     */
    private List<Credential> originalCredentials = new LinkedList<>();
    /**
     * Changed copies of records that already exist in originalCredentials, flagged with
     * updateState true. updateCredentialRecord removes a record by type and position before
     * appending it again, so each pair appears once.
     */
    private List<Credential> updatedCredentials = new LinkedList<>();
    /**
     * Records for type and position pairs that have no original, flagged with updateState false. A
     * record here is dropped again once both its code and its path are empty.
     */
    private List<Credential> newCredentials = new LinkedList<>();
    private CredentialInfoPresenter presenter;
    /**
     * Required launch value. onBeforeSetContentLayout rejects -1, the default when the extra is
     * missing, and after each save the value is passed back to the authority callback.
     */
    private int scene;

    /**
     * Optional authority read from the launch extras. It is told about this activity class on
     * start and handed to the authority callback after each save.
     */
    private ExecuteAuthority authority;
    /**
     * Source tag from the launch extras; it is forwarded to the authentication screen and to the
     * authority callback.
     */
    private String fromSource;
    /**
     * Null means every credential type is visible; see isCredentialEnabled.
     */
    private AllinCredentialVisibilityOptions visibilityOptions;
    /**
     * Taken lazily from CredentialSamples.getInstance() in getConfigPair.
     */
    private CredentialSamples configProvider;
    /**
     * When true the page acts as if a review is pending: updateTipByStatus shows the pending tip
     * and checkReviewThen blocks photo picking.
     */
    private boolean applyUpdating;
    private CardPhotoPicker photoHelper;
    /**
     * Upload listeners keyed by the unique ID given to startUploadPhoto. The presenter's progress
     * reports carry only that ID, and this map routes each one to the card that started the
     * upload.
     */
    private Map<String, OnFileUploadResultCallback> uploadCallbacks = new HashMap<>();
    /**
     * Container for at most one prompt view at a time; see addPromptView.
     */
    private FrameLayout promptContainer;
    /**
     * One-shot guard so showAuthRejectedPrompt inserts the rejected prompt at most once per
     * activity instance, even though the tip is refreshed after every load.
     */
    private boolean promptShown;
    /**
     * Key and title of the qualification summary row at the top of the list.
     */
    private Pair<Integer, String> qualificationPair = Pair.create(100, "资质证明");
    /**
     * Key and title of the identity summary row; reorderEntries also uses the key to find that row
     * when it moves the identity group.
     */
    private Pair<Integer, String> identityPair = Pair.create(109, "身份证明");
    /**
     * Created on first use by showCertificationLevelRulesDialog and reused after that.
     */
    private AuthLevelRuleDialog certificationHelper;
    /**
     * Created lazily by getEditorDelegate; every touch event goes through it.
     */
    private AppEditorDelegate editorDelegate;

    /**
     * Convenience launch with no authority and no source tag, started as an ordinary activity
     * rather than as a new task.
     */
    public static void start(@NonNull Context context,
                             @Nullable AllinCredentialVisibilityOptions visibilityOptions, int scene,
                             boolean applyUpdating) {
        startWithAuthority(context, visibilityOptions, scene, null, false, null, applyUpdating);
    }

    /**
     * Packs the launch parameters into extras under fixed keys that onBeforeSetContentLayout reads
     * back, then starts the activity.
     */
    public static void startWithAuthority(@NonNull Context context, @Nullable AllinCredentialVisibilityOptions visibilityOptions,
                                          int scene, @Nullable ExecuteAuthority authority,
                                          boolean newTask, @Nullable String from,
                                          boolean applyUpdating) {
        CommonUtils.requireNonNull(context, "content == null");

        Intent intent = new Intent(context, CredentialInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Scene", scene);
        // Authority, visibility options and source are written only when present, so on the
        // receiving side the missing ones come back as null.
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        if (visibilityOptions != null) {
            bundle.putSerializable("AllinCredentialVisibilityOptions", visibilityOptions);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("From", from);
        }
        // applyUpdating and scene are always written, so the receiver can read them with defaults.
        bundle.putBoolean("applyUpdating", applyUpdating);
        intent.putExtras(bundle);
        // Android requires this flag to start an activity from a non-Activity context, so callers
        // passing such a context must set newTask.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_credential_info;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Runs before the layout exists and copies the launch extras into fields. If there are no
        // extras at all, every field keeps its default and the scene check is skipped.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            authority = arguments.getParcelable("excute_authority_v2");
            if (authority != null) {
                // Registers this screen's class with the authority object passed in by the caller.
                authority.addActivity(getClass());
            }
            fromSource = arguments.getString("From");
            visibilityOptions = (AllinCredentialVisibilityOptions) arguments.getSerializable("AllinCredentialVisibilityOptions");
            applyUpdating = arguments.getBoolean("applyUpdating", false);
            scene = arguments.getInt("Scene", -1);
            // A missing Scene extra reads as -1 and stops the launch with an exception, rather
            // than continuing with no scene.
            if (scene == -1) {
                throw new IllegalArgumentException("scene " + scene + " is illegal");
            }
        }
    }

    @Override
    protected void onInitView() {
        FrameLayout backButton = findViewById(R.id.flayout_credential_info_actionbar_back);
        submitView = findViewById(R.id.submit_credential_info_actionbar_submit);
        // Disabled and enabled colours come from the site resources, so the same button shows
        // whether it is submittable in the site's own colours.
        submitView.setNotClickableBackgroundColor(ViewUtils.getColor(this, SiteResources.getButtonColor(false)));
        submitView.setClickableBackgroundColor(ViewUtils.getColor(this, SiteResources.getButtonColor(true)));
        credentialListView = findViewById(R.id.simple_expandable_list);
        // The tip row is inflated without a parent and added as the list header. It starts hidden,
        // and updateTipByStatus decides what it shows.
        View tipView = getLayoutInflater().inflate(R.layout.layout_common_tip, null);
        tipTextView = tipView.findViewById(R.id.tv_tip);
        tipTextView.setVisibility(View.GONE);
        credentialListView.addHeadView(tipView);
        promptContainer = findViewById(R.id.frame_root_prompt);

        // The adapter starts with an empty ordered map; resetCredentialListUi replaces the map
        // once the presenter delivers data.
        credentialAdapter = new CommonCardInfoListAdapter<>(this, new LinkedHashMap<>());
        credentialListView.setAdapter(credentialAdapter);

        // The presenter must be attached before reloadCredentials runs, because it delivers its
        // results back through this view.
        presenter = new CredentialInfoPresenter();
        presenter.attachView(this);

        // Runs before any data has loaded, so in the not-yet-reviewed branch it counts an empty
        // originalCredentials. resetCredentialListUi calls it again with the loaded records.
        updateTipByStatus();

        backButton.setOnClickListener(this);
        submitView.setOnSubmitListener(this);

        // Starts the first load; the answer arrives later through resetCredentialListUi.
        reloadCredentials();
    }

    @Override
    protected void onInitData() {
        // Starts with the submit button disabled; onCredentialStateChanged enables it once the
        // adapter reports a qualifying state.
        updateSubmitState(false);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar back button is registered with this listener, in onInitView.
        if (v.getId() == R.id.flayout_credential_info_actionbar_back) {
            handleBackPressed();
        }
    }

    private void handleBackPressed() {
        // Submittable means edits are waiting to be saved, so the user is asked before leaving;
        // otherwise the screen closes at once.
        if (submitView.isSubmittable()) {
            showLeaveDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the action-bar back button, so pending edits
        // are never dropped without the leave dialog.
        handleBackPressed();
    }

    @Override
    public void onSubmit(SubmitView view) {
        // Builds the list to submit: updated records first, then new ones. Each is stamped with
        // updateState so the save call can tell edits of existing records apart from additions.
        final LinkedList<Credential> allCredentials = new LinkedList<>();
        for (Credential credential : updatedCredentials) {
            credential.setUpdateState(true);
            allCredentials.add(credential);
        }
        for (Credential credential : newCredentials) {
            credential.setUpdateState(false);
            allCredentials.add(credential);
        }
        // The adapter checks the cards and reports the outcome through the callbacks below; only
        // onRuleLegal leads on to a save.
        credentialAdapter.checkCredentialState(new CommonCardInfoListAdapter.onCredentialStateCallback() {
            @Override
            public void onRuleLegal() {
                // For the completeness check, the pending changes are joined by every original
                // record that has no change at the same type and position. Example: three groups
                // already stored plus one newly added give a checkList that covers four groups,
                // while only the one new record is sent.
                final LinkedList<Credential> checkList = new LinkedList<>();
                checkList.addAll(allCredentials);
                for (Credential credential : originalCredentials) {
                    Credential eff = CredentialUtils.findCredential(credential.getAttType(),
                            credential.getAttPositionType(), allCredentials);
                    if (eff == null) {
                        checkList.add(credential);
                    }
                }
                // On toC sites this can stop here with an alert; the save only starts from the
                // runnable once the check passes.
                checkCredentialsThen(checkList, new Runnable() {
                    @Override
                    public void run() {
                        // 真正提交的数据
                        if (CollectionUtil.isEmpty(allCredentials)) {
                            ToastUtils.show("没有可上传的证件照");
                        } else {
                            presenter.saveCredentials(allCredentials, getCustomerId());
                        }
                    }
                });
            }

            @Override
            public void onEmptyCredentialId(int credentialType) {
                scrollToCredential(credentialType, new Runnable() {
                    @Override
                    public void run() {
                        getEditorDelegate().showSoftInput(findCredentialIdEditText(credentialType));
                    }
                });
                ToastUtils.show(String.format(Locale.CHINA,
                        "请完整上传%s后再保存", CredentialUtils.getCredentialTypeName(credentialType)));
            }

            @Override
            public void onCredentialPhotoUploading(int credentialType) {
                scrollToCredential(credentialType, null);
                ToastUtils.show(String.format(Locale.CHINA,
                        "请完整上传%s后再保存", CredentialUtils.getCredentialTypeName(credentialType)));
            }

            @Override
            public void onCredentialPhotoNoneOrError(int credentialType) {
                scrollToCredential(credentialType, null);
                ToastUtils.show(String.format(Locale.CHINA,
                        "请完整上传%s后再保存", CredentialUtils.getCredentialTypeName(credentialType)));
            }
        });
    }

    protected void addPromptView(View view, int width, int height) {
        // Only one prompt at a time: a second view is ignored while the container still holds a
        // child, so callers remove the old one first.
        if (view != null && !hasPromptView()) {
            promptContainer.addView(view, width, height);
        }
    }

    protected void addPromptView(View view) {
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT sizes, giving a full-width prompt
        // of natural height.
        addPromptView(view, -1, -2);
    }

    protected boolean hasPromptView() {
        // Any child in the container counts as a prompt.
        return promptContainer.getChildCount() != 0;
    }

    protected void removePromptView() {
        if (hasPromptView()) {
            promptContainer.removeAllViews();
        }
    }

    protected void showAuthRejectedPrompt() {
        // Later calls after the first one do nothing, so reloads don't bring back a prompt the
        // user already closed.
        if (promptShown) {
            return;
        }
        promptShown = true;

        // Clears any earlier prompt, because addPromptView refuses to add while one is present.
        removePromptView();
        View promptView = getLayoutInflater().inflate(R.layout.layout_auth_rejected_prompt, null);
        promptView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon removes the prompt; promptShown stays true, so the prompt is not
                // shown again in this activity.
                removePromptView();
            }
        });
        // This local SubmitView shadows the field of the same name. It belongs to the prompt and
        // is made submittable, so tapping it leads to authentication.
        SubmitView submitView = promptView.findViewById(R.id.submit_to_auth);
        submitView.setSubmittable(true);
        submitView.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                toAuthentication();
            }
        });
        addPromptView(promptView);
    }

    @ClickTrack(actionId = "23", desc = "去认证")
    private void toAuthentication() {
        // Opens the authentication flow with the source tag from the launch extras; the 0 and null
        // arguments are passed as they are.
        AuthBaseInfoActivity.start(this, 0, null, fromSource);
    }

    private void updateSubmitState(boolean isEnabled) {
        // Skips the call when the state would not change.
        if (submitView.isSubmittable() != isEnabled) {
            submitView.setSubmittable(isEnabled);
        }
    }

    private CardPhotoPicker getPhotoHelper() {
        // Created on first use. The permission and activity result forwards below also call this,
        // so they build the picker if needed.
        if (photoHelper == null) {
            photoHelper = new CardPhotoPicker(this);
        }
        return photoHelper;
    }

    @Override
    public void getSingleLocalPhoto(final OnSingleLocalPhotoSelectResultCallback<ImageMedia> callback) {
        // Photo picking is refused while a review is pending or applyUpdating is set: an alert is
        // shown instead, and the callback is never called.
        checkReviewThen(new Runnable() {
            @Override
            public void run() {
                getPhotoHelper().pickPhoto(callback);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the picker continue its own permission flow after the system dialog
        // closes.
        getPhotoHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results arrive here and go to the picker, which reports to the
        // callback passed in getSingleLocalPhoto.
        getPhotoHelper().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startUploadPhoto(@NonNull final String uniqueId, @NonNull final String filePath,
                                 @NonNull final String fieldName, OnFileUploadResultCallback callback) {
        // The listener is registered before the upload starts, so even the presenter's first
        // report finds it in the map.
        uploadCallbacks.put(uniqueId, callback);
        presenter.uploadFile(uniqueId, fieldName, filePath);
    }

    @Override
    public void showCredentialBigPhoto(List<String> imgPaths,
                                       @IntRange(from = 0) int pos) {
        // Converts each remote path into an ImageMedia and opens the full-screen browser at pos. A
        // null or empty list opens nothing.
        if (!CollectionUtil.isEmpty(imgPaths)) {
            if (imgPaths.size() > 0) {
                List<ImageMedia> imageMedias = new ArrayList<>();
                for (String imgPath : imgPaths) {
                    ImageMedia imageMedia = new ImageMedia();
                    imageMedia.setImageUrl(imgPath.toString());
                    imageMedias.add(imageMedia);
                }
                new ImageBrowser.Builder(this)
                        .setPosition(pos)
                        .setShowTopBar(true)
                        .setShowBottomBar(false)
                        .setDescribeDisabled(true)
                        .setImages(imageMedias)
                        .setRootDir(ImageTransformerHolder.rootDir)
                        .build();
            }
        }

    }

    @Override
    public void showCredentialSampleBigPhoto(List<Integer> imgPaths, @IntRange(from = 0) int pos) {
        if (!CollectionUtil.isEmpty(imgPaths)) {
            if (imgPaths.size() > 0) {
                List<ImageMedia> imageMedias = new ArrayList<>();
                for (Integer imgId : imgPaths) {
                    ImageMedia imageMedia = new ImageMedia();
                    imageMedia.setImageUrl(imgId.toString());
                    imageMedia.setResId(imgId.intValue());
                    imageMedias.add(imageMedia);
                }

                new ImageBrowser.Builder(this).setPosition(pos)
                        .setShowTopBar(true)
                        .setShowBottomBar(false)
                        .setDescribeDisabled(true)
                        .setImages(imageMedias)
                        .setRootDir(ImageTransformerHolder.rootDir)
                        .build();
            }
        }
    }

    @Override
    public void showLocalCredentialBigPhoto(List<String> imgPaths, @IntRange(from = 0) int pos) {
        if (!CollectionUtil.isEmpty(imgPaths)) {
            if (imgPaths.size() > 0) {
                List<ImageMedia> imageMedias = new ArrayList<>();
                for (String imgPath : imgPaths) {
                    ImageMedia imageMedia = new ImageMedia();
                    imageMedia.setImageUrl(imgPath.toString());
                    imageMedias.add(imageMedia);
                }
                new ImageBrowser.Builder(this)
                        .setPosition(pos)
                        .setShowTopBar(true)
                        .setShowBottomBar(false)
                        .setDescribeDisabled(true)
                        .setImages(imageMedias)
                        .setRootDir(ImageTransformerHolder.rootDir)
                        .build();
            }
        }
    }

    /**
     * Public entry to updateSubmitState, used by the change tracking and by resetAfterSave.
     */
    public void setSubmitEnabled(boolean isEnabled) {
        updateSubmitState(isEnabled);
    }

    @Override
    @WorkerThread
    public void showUploadStartUi(@NonNull final String uniqueId) {
        // The presenter calls these upload methods from a background thread, so each report is
        // posted to the UI thread. There it goes to the listener registered under uniqueId, and it
        // is ignored when none is registered.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnFileUploadResultCallback callback = uploadCallbacks.get(uniqueId);
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    @Override
    @WorkerThread
    public void updateUploadProgress(@FloatRange(from = 0f, to = 1f) final float progress, @NonNull final String uniqueId) {
        // progress is the 0 to 1 fraction declared by the annotation and is passed through
        // unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnFileUploadResultCallback callback = uploadCallbacks.get(uniqueId);
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    @Override
    @WorkerThread
    public void showUploadFailureUi(final Exception cause, @NonNull final String uniqueId) {
        // The cause reaches the card's listener unchanged, so the card decides how to show the
        // failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnFileUploadResultCallback callback = uploadCallbacks.get(uniqueId);
                if (callback != null) {
                    callback.onError(cause);
                }
            }
        });
    }

    @Override
    public void showUploadSuccessUi(@NonNull final String url, @NonNull final String uniqueId) {
        // The uploaded file's URL is also delivered on the UI thread, even though this method has
        // no worker-thread annotation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnFileUploadResultCallback callback = uploadCallbacks.get(uniqueId);
                if (callback != null) {
                    callback.onUploadSuccess(url);
                }
            }
        });
    }

    @Override
    public void showSaveCreInfoSuccessUi() {
        // The success dialog appears only when either change list gives a nonzero
        // countMissingGroups and the combined set from collectCredentials reaches 4. Otherwise the
        // page resets at once. This check must run before resetAfterSave, which clears the lists
        // that collectCredentials reads.
        if ((CredentialUtils.countMissingGroups(newCredentials) > 0 ||
                CredentialUtils.countMissingGroups(updatedCredentials) > 0) &&
                CredentialUtils.countMissingGroups(collectCredentials()) == 4) {
            CertificateInfoSubmittedSuccessDialog dialog =
                    CertificateInfoSubmittedSuccessDialog.newInstance(
                            ViewUtils.getString(CredentialInfoActivity.this,
                                    R.string.certificate_info_pending_review_content_7_15_time));
            // Both the submit button and the close icon reset the page, so dismissing the dialog
            // still leads to a reload.
            dialog.setSubmitListener(new OnViewClickListener<SubmitView>() {
                @Override
                public boolean onClick(SubmitView view) {
                    resetAfterSave();
                    return true;
                }
            });
            dialog.setCloseListener(new OnViewClickListener<View>() {
                @Override
                public boolean onClick(View view) {
                    resetAfterSave();
                    return true;
                }
            });
            dialog.show(getSupportFragmentManager(), "CertificateInfoSubmittedSuccessDialog");
        } else {
            resetAfterSave();
        }
    }

    private void resetAfterSave() {
        // Clearing the lists before the reload keeps stale edits from mixing with freshly loaded
        // records; the submit button stays disabled until new edits come in.
        originalCredentials.clear();
        updatedCredentials.clear();
        newCredentials.clear();
        setSubmitEnabled(false);

        reloadCredentials();

        // Lets a registered global callback carry on its flow with the launch authority, source
        // and scene. The step is skipped when no callback is registered.
        AuthorityCallback authCallback = AuthCallbackRegistry.getAuthCallback();
        if (authCallback != null) {
            authCallback.onAfterExecute(this, authority, fromSource, scene);
        }
    }

    @Override
    public void showSaveCreInfoFailureUi(String message) {
        // The retry button runs the whole submit again with the field's submit view. The change
        // lists are cleared only after a success, so they still hold the same edits here.
        CertificateInfoSubmittedFailureDialog dialog =
                CertificateInfoSubmittedFailureDialog.newInstance();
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
    public void onCredentialStateChanged(LinkedHashMap<CardInfoItemKey, ? extends CardInfoItemState> data) {
        for (Map.Entry<CardInfoItemKey, ? extends CardInfoItemState> itemEntry : data.entrySet()) {
            final CardInfoItemKey itemKey = itemEntry.getKey();
            final CardInfoItemState itemState = itemEntry.getValue();
            if (!(itemKey instanceof CategoryItem)) {
                continue;
            }
            CategoryItem categoryItem = (CategoryItem) itemKey;
            if (!(itemState instanceof SlotArray)) {
                continue;
            }
            SlotArray slotArray = (SlotArray) itemState;
            // Non-expandable rows count only their slot levels; expandable rows also count a
            // filled-in label.
            if (!categoryItem.isExpandable()) {
                for (int i = 0; i < slotArray.getCount(); i++) {
                    if (slotArray.getLevel(i) == 2) {
                        setSubmitEnabled(true);
                        return;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(slotArray.getLabel())) {
                    setSubmitEnabled(true);
                    return;
                } else {
                    for (int i = 0; i < slotArray.getCount(); i++) {
                        if (slotArray.getLevel(i) == 2) {
                            setSubmitEnabled(true);
                            return;
                        }
                    }
                }
            }
        }
        setSubmitEnabled(false);
    }

    @Override
    public void updateCredentialRecord(@NonNull CommonCardInfoListAdapter.CredentialState code,
                                       @NonNull CategoryItem item,
                                       @NonNull SlotArray slotArray,
                                       int clickedSlot) {
        final int credentialType = item.getType();
        switch (code) {
            case STATE_ID_MODIFIED: {
                Credential updatedCredential, newCredential, originalCredential;
                // An ID change applies the card's single label to every slot, so a two-slot card
                // updates both positions.
                for (int i = 0; i < slotArray.getCount(); i++) {
                    updatedCredential = CredentialUtils.findCredential(credentialType, i + 1, updatedCredentials);
                    newCredential = CredentialUtils.findCredential(credentialType, i + 1, newCredentials);
                    originalCredential = CredentialUtils.findCredential(credentialType, i + 1, originalCredentials);
                    if (updatedCredential != null) {
                        updatedCredential.setAttCode(slotArray.getLabel());
                        updatedCredential.setUpdateState(true);
                        // Removing by type and position, then appending the same object, keeps one
                        // entry per pair and moves it to the end of the list.
                        CredentialUtils.removeCredential(credentialType, i + 1, updatedCredentials);
                        updatedCredentials.add(updatedCredential);
                    } else if (newCredential != null) {
                        newCredential.setAttCode(slotArray.getLabel());
                        newCredential.setUpdateState(false);
                        CredentialUtils.removeCredential(credentialType, i + 1, newCredentials);
                        // A new record whose label was cleared and which has no photo path is not
                        // added back, so it leaves the pending changes.
                        if (!TextUtils.isEmpty(newCredential.getAttCode()) ||
                                !TextUtils.isEmpty(newCredential.getAttPath())) {
                            newCredentials.add(newCredential);
                        }
                    } else if (originalCredential != null) {
                        // The copy keeps the original's path, position, id and type and takes the
                        // new label, so the loaded original stays unchanged for later comparisons.
                        Credential tempCredential = new Credential();
                        tempCredential.setAttCode(slotArray.getLabel());
                        tempCredential.setUpdateState(true);
                        tempCredential.setAttPath(originalCredential.getAttPath());
                        tempCredential.setAttPositionType(originalCredential.getAttPositionType());
                        tempCredential.setId(originalCredential.getId());
                        tempCredential.setAttType(originalCredential.getAttType());
                        CredentialUtils.removeCredential(credentialType, i + 1, updatedCredentials);
                        updatedCredentials.add(tempCredential);
                    } else if (!TextUtils.isEmpty(slotArray.getLabel()) ||
                            !TextUtils.isEmpty(slotArray.getCaption(i))) {
                        Credential tempCredential = new Credential();
                        tempCredential.setAttPath(slotArray.getCaption(i));
                        tempCredential.setAttCode(slotArray.getLabel());
                        tempCredential.setAttPositionType(i + 1);
                        tempCredential.setAttType(credentialType);
                        tempCredential.setUpdateState(false);
                        newCredentials.add(tempCredential);
                    }
                }
                break;
            }
            case STATE_PHOTO_ADD:
                // Photo events concern only the tapped slot, looked up at position clickedSlot +
                // 1; that slot's caption becomes the new path.
                Credential originCredential = CredentialUtils.findCredential(credentialType, clickedSlot + 1, originalCredentials);
                Credential upCredential = CredentialUtils.findCredential(credentialType, clickedSlot + 1, updatedCredentials);
                Credential newCredential = CredentialUtils.findCredential(credentialType, clickedSlot + 1, newCredentials);
                if (upCredential != null) {
                    upCredential.setAttPath(slotArray.getCaption(clickedSlot));
                    upCredential.setUpdateState(true);
                    CredentialUtils.removeCredential(credentialType, clickedSlot + 1, updatedCredentials);
                    updatedCredentials.add(upCredential);
                } else if (newCredential != null) {
                    newCredential.setAttPath(slotArray.getCaption(clickedSlot));
                    newCredential.setUpdateState(false);
                    CredentialUtils.removeCredential(credentialType, clickedSlot + 1, newCredentials);
                    newCredentials.add(newCredential);
                } else if (originCredential != null) {
                    // The copy of the original keeps its code and id and carries the new path as
                    // an update.
                    Credential tempCredential = new Credential();
                    tempCredential.setAttPath(slotArray.getCaption(clickedSlot));
                    tempCredential.setUpdateState(true);
                    tempCredential.setAttCode(originCredential.getAttCode());
                    tempCredential.setAttPositionType(originCredential.getAttPositionType());
                    tempCredential.setId(originCredential.getId());
                    tempCredential.setAttType(originCredential.getAttType());
                    CredentialUtils.removeCredential(credentialType, clickedSlot + 1, updatedCredentials);
                    updatedCredentials.add(tempCredential);
                } else {
                    // A first photo for an unknown pair becomes a new record that also carries the
                    // card's current label.
                    Credential tempCredential = new Credential();
                    tempCredential.setAttPath(slotArray.getCaption(clickedSlot));
                    tempCredential.setAttCode(slotArray.getLabel());
                    tempCredential.setAttPositionType(clickedSlot + 1);
                    tempCredential.setAttType(credentialType);
                    tempCredential.setUpdateState(false);
                    newCredentials.add(tempCredential);
                }
                break;
            case STATE_PHOTO_DELETE:
                originCredential = CredentialUtils.findCredential(credentialType, clickedSlot + 1, originalCredentials);
                upCredential = CredentialUtils.findCredential(credentialType, clickedSlot + 1, updatedCredentials);
                newCredential = CredentialUtils.findCredential(credentialType, clickedSlot + 1, newCredentials);
                if (upCredential != null) {
                    // The path is set to an empty string and the record is kept, so the submit
                    // sends a cleared path for the existing record.
                    upCredential.setAttPath("");
                    CredentialUtils.removeCredential(credentialType, clickedSlot + 1, updatedCredentials);
                    updatedCredentials.add(upCredential);
                } else if (newCredential != null) {
                    newCredential.setAttPath("");
                    CredentialUtils.removeCredential(credentialType, clickedSlot + 1, newCredentials);
                    // Once its path is cleared, a new record with no code is dropped entirely.
                    if (!TextUtils.isEmpty(newCredential.getAttCode()) || !TextUtils.isEmpty(newCredential.getAttPath())) {
                        newCredentials.add(newCredential);
                    }
                } else if (originCredential != null) {
                    Credential tempCredential = new Credential();
                    tempCredential.setAttPath("");
                    tempCredential.setAttPositionType(originCredential.getAttPositionType());
                    tempCredential.setId(originCredential.getId());
                    tempCredential.setAttType(originCredential.getAttType());
                    tempCredential.setAttCode(originCredential.getAttCode());
                    tempCredential.setUpdateState(true);
                    CredentialUtils.removeCredential(credentialType, clickedSlot + 1, updatedCredentials);
                    updatedCredentials.add(tempCredential);
                } else {
                    LogUtils.info("CredentialInfoActivity",
                            String.format(Locale.CHINA, "%s-%d在上传过程中被删除了...", item.getTitle(), clickedSlot));
                }
                break;
        }
    }

    @Override
    public void cancelUploadingTask(@NonNull String uniqueId) {
        // Cancels an upload by its unique ID through the presenter's delete call.
        presenter.deleteCredential(uniqueId);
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
    public void showError(String message) {
        // Errors appear as a toast only in debug builds; release builds show nothing here.
        if (AspectLibApp.isDebug()) {
            ToastUtils.show(message);
        }
    }

    private Pair<AllinCredential, SlotArray> getConfigPair(int type) {
        // The samples instance is fetched once and then reused for every type lookup.
        if (configProvider == null) {
            configProvider = CredentialSamples.getInstance();
        }
        return configProvider.getPair(type);
    }

    private boolean isCredentialEnabled(int type) {
        // Null options show every type; otherwise the options decide each type.
        return visibilityOptions == null || visibilityOptions.isVisible(type);
    }

    @Override
    public void resetCredentialListUi(@NonNull LinkedList<Credential> data) {
        // The originals are replaced before updateTipByStatus runs, so the tip counts the new
        // data.
        if (!CollectionUtil.isEmpty(originalCredentials)) {
            originalCredentials.clear();
        }
        originalCredentials.addAll(data);

        updateTipByStatus();
        LinkedHashMap<CardInfoItemKey, CardInfoItemState> map = new LinkedHashMap<>();
        map.put(new SummaryItem(qualificationPair.first, qualificationPair.second), null);
        map.put(new DividerItem(101, ViewUtils.getColor(this, R.color.color_E4E9ED), 1), null);
        if (isCredentialEnabled(8)) {
            // Two-position credential: positions 1 and 2 are both read.
            LinkedList<Credential> isLicenses = CredentialUtils.filterCredentialsByType(data, 8);
            if (!CollectionUtil.isEmpty(isLicenses)) {
                Credential l01 = CredentialUtils.findCredentialByPosition(isLicenses, 1);
                Credential l02 = CredentialUtils.findCredentialByPosition(isLicenses, 2);
                // The read-only photo row is used only when both positions exist, at least one has
                // a code and both have a photo path; otherwise an editable slot row is built.
                // Example: codes "" and "X" with paths "a" and "b" give a photo row showing a and
                // b with code X.
                boolean mayAddIsLicenseItem = l01 != null && l02 != null &&
                        !(TextUtils.isEmpty(l01.getAttCode()) && TextUtils.isEmpty(l02.getAttCode())) &&
                        !(TextUtils.isEmpty(l01.getAttPath()) || TextUtils.isEmpty(l02.getAttPath()));
                if (mayAddIsLicenseItem) {
                    List<String> imagePaths = new ArrayList<>();
                    imagePaths.add(l01.getAttPath());
                    String code = l01.getAttCode();
                    imagePaths.add(l02.getAttPath());
                    // The first non-empty code wins: position 1's code, otherwise position 2's.
                    code = TextUtils.isEmpty(code) ? l02.getAttCode() : code;
                    CredentialImageItem imageItem = new CredentialImageItem(imagePaths.toArray(new String[imagePaths.size()]));
                    map.put(new CredentialPhotoKey(getConfigPair(8).first.type,
                                    getConfigPair(8).first.title,
                                    getConfigPair(8).first.description,
                                    code),
                            imageItem);
                } else {
                    // Editable fallback: each stored photo goes into its slot at level 2 and is
                    // locked with setEnabled(false). Example: with paths "a" and "" and codes ""
                    // and "X", slot 0 shows a and is locked, slot 1 stays open, and the label
                    // becomes X.
                    SlotArray slotArray = getConfigPair(8).second;
                    String ruleCode = null;
                    if (l01 != null) {
                        if (!TextUtils.isEmpty(l01.getAttPath())) {
                            slotArray.setCaption(0, l01.getAttPath());
                            slotArray.setLevel(0, 2);
                            slotArray.setEnabled(0, false);
                        }
                        ruleCode = l01.getAttCode();
                    }
                    if (l02 != null) {
                        if (!TextUtils.isEmpty(l02.getAttPath())) {
                            slotArray.setCaption(1, l02.getAttPath());
                            slotArray.setLevel(1, 2);
                            slotArray.setEnabled(1, false);
                        }
                        if (TextUtils.isEmpty(ruleCode)) {
                            ruleCode = l02.getAttCode();
                        }
                    }
                    // Without a code the row is wrapped and can't be selected; with a code the
                    // label is filled in and the row becomes selectable.
                    if (TextUtils.isEmpty(ruleCode)) {
                        slotArray.setWrap(true);
                        slotArray.setSelectable(false);
                    } else {
                        slotArray.setWrap(false);
                        slotArray.setLabel(ruleCode);
                        slotArray.setSelectable(true);
                    }
                    map.put(new CategoryItem(getConfigPair(8).first.type,
                            getConfigPair(8).first.title,
                            getConfigPair(8).first.description, false),
                            slotArray);
                }
            } else {
                // No records of this type: the configured slot array is shown as it is.
                map.put(new CategoryItem(getConfigPair(8).first.type,
                                getConfigPair(8).first.title,
                                getConfigPair(8).first.description, false),
                        getConfigPair(8).second);
            }
        }
        // reorderEntries finds dividers by their IDs, so 107 and 108 in the identity group must
        // stay as they are.
        map.put(new DividerItem(102, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        if (isCredentialEnabled(6)) {
            // Type 6 follows exactly the rules of type 8: two positions, first non-empty code, and
            // locked prefilled slots in the fallback.
            LinkedList<Credential> orgLicenses = CredentialUtils.filterCredentialsByType(data, 6);
            if (!CollectionUtil.isEmpty(orgLicenses)) {
                Credential o01 = CredentialUtils.findCredentialByPosition(orgLicenses, 1);
                Credential o02 = CredentialUtils.findCredentialByPosition(orgLicenses, 2);
                boolean mayAddOrgLicenseItem = o01 != null && o02 != null &&
                        !(TextUtils.isEmpty(o01.getAttCode()) && TextUtils.isEmpty(o02.getAttCode())) &&
                        !(TextUtils.isEmpty(o01.getAttPath()) || TextUtils.isEmpty(o02.getAttPath()));
                if (mayAddOrgLicenseItem) {
                    List<String> imagesPath = new ArrayList<>();
                    imagesPath.add(o01.getAttPath());
                    String code = o01.getAttCode();
                    imagesPath.add(o02.getAttPath());
                    code = TextUtils.isEmpty(code) ? o02.getAttCode() : code;
                    CredentialImageItem imageItem = new CredentialImageItem(imagesPath.toArray(new String[imagesPath.size()]));
                    map.put(new CredentialPhotoKey(getConfigPair(6).first.type,
                                    getConfigPair(6).first.title,
                                    getConfigPair(6).first.description,
                                    code),
                            imageItem);
                } else {
                    SlotArray slotArray = getConfigPair(6).second;
                    String ruleCode = null;
                    if (o01 != null) {
                        if (!TextUtils.isEmpty(o01.getAttPath())) {
                            slotArray.setCaption(0, o01.getAttPath());
                            slotArray.setLevel(0, 2);
                            slotArray.setEnabled(0, false);
                        }
                        ruleCode = o01.getAttCode();
                    }
                    if (o02 != null) {
                        if (!TextUtils.isEmpty(o02.getAttPath())) {
                            slotArray.setCaption(1, o02.getAttPath());
                            slotArray.setLevel(1, 2);
                            slotArray.setEnabled(1, false);
                        }
                        if (TextUtils.isEmpty(ruleCode)) {
                            ruleCode = o02.getAttCode();
                        }
                    }
                    if (TextUtils.isEmpty(ruleCode)) {
                        slotArray.setWrap(true);
                        slotArray.setSelectable(false);
                    } else {
                        slotArray.setWrap(false);
                        slotArray.setLabel(ruleCode);
                        slotArray.setSelectable(true);
                    }
                    map.put(new CategoryItem(getConfigPair(6).first.type,
                            getConfigPair(6).first.title,
                            getConfigPair(6).first.description, false), slotArray);
                }
            } else {
                map.put(new CategoryItem(getConfigPair(6).first.type,
                                getConfigPair(6).first.title,
                                getConfigPair(6).first.description, false),
                        getConfigPair(6).second);
            }
        }

        map.put(new DividerItem(103, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        // Type 13 has a single position; its read-only row needs both a code and a path there.
        if (isCredentialEnabled(13)) {
            LinkedList<Credential> iLicenses = CredentialUtils.filterCredentialsByType(data, 13);
            // When position 1 is missing, the type counts as absent and the configured empty row
            // is shown.
            if (!CollectionUtil.isEmpty(iLicenses) && CredentialUtils.findCredentialByPosition(iLicenses, 1) != null) {
                Credential l01 = CredentialUtils.findCredentialByPosition(iLicenses, 1);
                final boolean mayAddILicenseItem = l01 != null
                        && !TextUtils.isEmpty(l01.getAttCode())
                        && !TextUtils.isEmpty(l01.getAttPath());

                if (mayAddILicenseItem) {
                    CredentialImageItem imageItem = new CredentialImageItem(l01.getAttPath());
                    map.put(new CredentialPhotoKey(getConfigPair(13).first.type,
                                    getConfigPair(13).first.title,
                                    getConfigPair(13).first.description,
                                    l01.getAttCode()),
                            imageItem);
                } else if (l01 != null) {
                    // Partial data: the code decides wrap and selectable as for two-position
                    // types, and a stored path fills slot 0 at level 2 without the
                    // setEnabled(false) lock.
                    SlotArray slotArray = getConfigPair(13).second;
                    if (TextUtils.isEmpty(l01.getAttCode())) {
                        slotArray.setWrap(true);
                        slotArray.setSelectable(false);
                    } else {
                        slotArray.setWrap(false);
                        slotArray.setLabel(l01.getAttCode());
                        slotArray.setSelectable(true);
                    }
                    if (!TextUtils.isEmpty(l01.getAttPath())) {
                        slotArray.setCaption(0, l01.getAttPath());
                        slotArray.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getConfigPair(13).first.type,
                            getConfigPair(13).first.title,
                            getConfigPair(13).first.description, false), slotArray);
                }

            } else {
                map.put(new CategoryItem(getConfigPair(13).first.type,
                                getConfigPair(13).first.title,
                                getConfigPair(13).first.description, false),
                        getConfigPair(13).second);
            }
        }

        map.put(new DividerItem(104, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        if (isCredentialEnabled(11)) {
            // Types 11, 12, 7 and 9 hold only a photo: a path at position 1 gives a read-only row
            // without a code, and anything else gives the editable row.
            LinkedList<Credential> safeBooks = CredentialUtils.filterCredentialsByType(data, 11);
            if (!CollectionUtil.isEmpty(safeBooks) && CredentialUtils.findCredentialByPosition(safeBooks, 1) != null) {
                Credential w01 = CredentialUtils.findCredentialByPosition(safeBooks, 1);
                boolean mayAddWorkLicenseItem = w01 != null && !TextUtils.isEmpty(w01.getAttPath());
                if (mayAddWorkLicenseItem) {
                    CredentialImageItem imageItem = new CredentialImageItem(w01.getAttPath());
                    // This CredentialPhotoKey takes no code argument, unlike the coded types
                    // above.
                    map.put(new CredentialPhotoKey(getConfigPair(11).first.type,
                            getConfigPair(11).first.title,
                            getConfigPair(11).first.description), imageItem);
                } else {
                    SlotArray slotArray = getConfigPair(11).second;
                    if (w01 != null && !TextUtils.isEmpty(w01.getAttPath())) {
                        slotArray.setCaption(0, w01.getAttPath());
                        slotArray.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getConfigPair(11).first.type,
                                    getConfigPair(11).first.title,
                                    getConfigPair(11).first.description, false),
                            slotArray);
                }
            } else {

                map.put(new CategoryItem(getConfigPair(11).first.type,
                                getConfigPair(11).first.title,
                                getConfigPair(11).first.description, false),
                        getConfigPair(11).second);
            }
        }

        if (isCredentialEnabled(12)) {
            LinkedList<Credential> safeDates = CredentialUtils.filterCredentialsByType(data, 12);
            if (!CollectionUtil.isEmpty(safeDates) && CredentialUtils.findCredentialByPosition(safeDates, 1) != null) {
                Credential w02 = CredentialUtils.findCredentialByPosition(safeDates, 1);
                boolean mayAddWorkLicenseItem = w02 != null && !TextUtils.isEmpty(w02.getAttPath());
                if (mayAddWorkLicenseItem) {
                    CredentialImageItem imageItem = new CredentialImageItem(w02.getAttPath());
                    map.put(new CredentialPhotoKey(getConfigPair(12).first.type,
                            getConfigPair(12).first.title,
                            getConfigPair(12).first.description), imageItem);
                } else {
                    SlotArray slotArray = getConfigPair(12).second;
                    if (w02 != null && !TextUtils.isEmpty(w02.getAttPath())) {
                        slotArray.setCaption(0, w02.getAttPath());
                        slotArray.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getConfigPair(12).first.type,
                            getConfigPair(12).first.title,
                            getConfigPair(12).first.description, false), slotArray);
                }
            } else {
                map.put(new CategoryItem(getConfigPair(12).first.type,
                                getConfigPair(12).first.title,
                                getConfigPair(12).first.description, false),
                        getConfigPair(12).second);
            }
        }

        map.put(new DividerItem(105, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        if (isCredentialEnabled(7)) {
            LinkedList<Credential> workLicenses = CredentialUtils.filterCredentialsByType(data, 7);
            if (!CollectionUtil.isEmpty(workLicenses) && CredentialUtils.findCredentialByPosition(workLicenses, 1) != null) {
                Credential w01 = CredentialUtils.findCredentialByPosition(workLicenses, 1);
                boolean mayAddWorkLicenseItem = w01 != null && !TextUtils.isEmpty(w01.getAttPath());
                if (mayAddWorkLicenseItem) {
                    CredentialImageItem imageItem = new CredentialImageItem(w01.getAttPath());
                    map.put(new CredentialPhotoKey(getConfigPair(7).first.type,
                            getConfigPair(7).first.title,
                            getConfigPair(7).first.description), imageItem);
                } else {
                    SlotArray slotArray = getConfigPair(7).second;
                    if (w01 != null && !TextUtils.isEmpty(w01.getAttPath())) {
                        slotArray.setCaption(0, w01.getAttPath());
                        slotArray.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getConfigPair(7).first.type,
                                    getConfigPair(7).first.title,
                                    getConfigPair(7).first.description, false),
                            slotArray);
                }
            } else {

                map.put(new CategoryItem(getConfigPair(7).first.type,
                                getConfigPair(7).first.title,
                                getConfigPair(7).first.description, false),
                        getConfigPair(7).second);
            }
        }

        map.put(new DividerItem(106, ViewUtils.getColor(this, R.color.color_FFFFFF), 30, 1), null);

        if (isCredentialEnabled(9)) {
            LinkedList<Credential> mainImages = CredentialUtils.filterCredentialsByType(data, 9);
            if (!CollectionUtil.isEmpty(mainImages) && CredentialUtils.findCredentialByPosition(mainImages, 1) != null) {
                Credential z01 = CredentialUtils.findCredentialByPosition(mainImages, 1);
                boolean mayAddZhuSuItem = z01 != null && !TextUtils.isEmpty(z01.getAttPath());
                if (mayAddZhuSuItem) {
                    CredentialImageItem imageItem = new CredentialImageItem(z01.getAttPath());
                    map.put(new CredentialPhotoKey(getConfigPair(9).first.type,
                                    getConfigPair(9).first.title,
                                    getConfigPair(9).first.description),
                            imageItem);
                } else {
                    SlotArray slotArray = getConfigPair(9).second;
                    if (z01 != null && !TextUtils.isEmpty(z01.getAttPath())) {
                        slotArray.setCaption(0, z01.getAttPath());
                        slotArray.setLevel(0, 2);
                    }
                    map.put(new CategoryItem(getConfigPair(9).first.type,
                                    getConfigPair(9).first.title,
                                    getConfigPair(9).first.description, false),
                            slotArray);
                }
            } else {
                map.put(new CategoryItem(getConfigPair(9).first.type,
                                getConfigPair(9).first.title,
                                getConfigPair(9).first.description, false),
                        getConfigPair(9).second);
            }
        }

        // The identity group's dividers and summary are added only when type 1 is visible.
        // reorderEntries checks the same condition before it looks them up.
        if (isCredentialEnabled(1)) {
            map.put(new DividerItem(107, ViewUtils.getColor(this, R.color.color_E4E9ED), 16), null);
            map.put(new SummaryItem(identityPair.first, identityPair.second), null);
            map.put(new DividerItem(108, ViewUtils.getColor(this, R.color.color_E4E9ED), 1), null);

            // Type 1 uses the two-position rules of type 8.
            LinkedList<Credential> idens = CredentialUtils.filterCredentialsByType(data, 1);
            if (!CollectionUtil.isEmpty(idens)) {
                Credential i01 = CredentialUtils.findCredentialByPosition(idens, 1);
                Credential i02 = CredentialUtils.findCredentialByPosition(idens, 2);
                boolean mayAddIdentityItem = i01 != null && i02 != null &&
                        !(TextUtils.isEmpty(i01.getAttCode()) && TextUtils.isEmpty(i02.getAttCode())) &&
                        !(TextUtils.isEmpty(i01.getAttPath()) || TextUtils.isEmpty(i02.getAttPath()));
                if (mayAddIdentityItem) {
                    List<String> imagesPath = new ArrayList<>();
                    imagesPath.add(i01.getAttPath());
                    String idenCode = i01.getAttCode();
                    imagesPath.add(i02.getAttPath());
                    idenCode = TextUtils.isEmpty(idenCode) ? i02.getAttCode() : idenCode;
                    CredentialImageItem idenImageItem = new CredentialImageItem(imagesPath.toArray(new String[imagesPath.size()]));
                    map.put(new CredentialPhotoKey(getConfigPair(1).first.type,
                                    getConfigPair(1).first.title,
                                    getConfigPair(1).first.description,
                                    idenCode),
                            idenImageItem);
                } else {
                    SlotArray slotArray = getConfigPair(1).second;
                    String ruleCode = null;
                    if (i01 != null) {
                        if (!TextUtils.isEmpty(i01.getAttPath())) {
                            slotArray.setCaption(0, i01.getAttPath());
                            slotArray.setLevel(0, 2);
                            slotArray.setEnabled(0, false);
                        }
                        ruleCode = i01.getAttCode();
                    }
                    if (i02 != null) {
                        if (!TextUtils.isEmpty(i02.getAttPath())) {
                            slotArray.setCaption(1, i02.getAttPath());
                            slotArray.setLevel(1, 2);
                            slotArray.setEnabled(1, false);
                        }
                        if (TextUtils.isEmpty(ruleCode)) {
                            ruleCode = i02.getAttCode();
                        }
                    }
                    if (TextUtils.isEmpty(ruleCode)) {
                        slotArray.setWrap(true);
                        slotArray.setSelectable(false);
                    } else {
                        slotArray.setLabel(ruleCode);
                        slotArray.setWrap(false);
                        slotArray.setSelectable(true);
                    }
                    map.put(new CategoryItem(getConfigPair(1).first.type,
                            getConfigPair(1).first.title,
                            getConfigPair(1).first.description, false), slotArray);
                }
            } else {
                map.put(new CategoryItem(getConfigPair(1).first.type,
                                getConfigPair(1).first.title,
                                getConfigPair(1).first.description, false),
                        getConfigPair(1).second);
            }
        }
        // A closing divider after all groups, added whether or not the identity group is present.
        map.put(new DividerItem(110, ViewUtils.getColor(this, R.color.color_E4E9ED), 93), null);

        // The data is cleared and the reordered map set, then notifyDataChanged makes the adapter
        // redraw the rebuilt list.
        credentialAdapter.clearData();
        credentialAdapter.setDataMap(reorderEntries(map));
        credentialAdapter.notifyDataChanged();
    }

    // toC 站点下把身份证明分组移到列表最前
    @SuppressWarnings("unchecked")
    private <T extends CardInfoItemState> LinkedHashMap<CardInfoItemKey, T> reorderEntries(LinkedHashMap<CardInfoItemKey, T> src) {
        // On toC sites with type 1 visible, returns a new map that starts with the identity
        // summary, divider 108, the identity row and divider 107, followed by the other entries in
        // their previous order. The four entries are removed from src, so the caller's map changes
        // too. The lookups rely on resetCredentialListUi adding all four whenever type 1 is
        // visible. In every other case src itself is returned.
        if (src != null && !src.isEmpty()) {
            if (SiteUtil.isTocSite() && isCredentialEnabled(1)) {
                LinkedHashMap<CardInfoItemKey, T> result = new LinkedHashMap<>();
                Map.Entry<CardInfoItemKey, T> groupDivider = CredentialUtils.findEntryByType(src, 107);
                Map.Entry<CardInfoItemKey, T> identitySummary = CredentialUtils.findEntryByType(src, identityPair.first);
                Map.Entry<CardInfoItemKey, T> summaryDivider = CredentialUtils.findEntryByType(src, 108);
                Map.Entry<CardInfoItemKey, T> identityItem = CredentialUtils.findEntryByType(src, getConfigPair(1).first.type);
                assert groupDivider != null;
                assert identitySummary != null;
                assert summaryDivider != null;
                assert identityItem != null;
                result.put(identitySummary.getKey(), identitySummary.getValue());
                result.put(summaryDivider.getKey(), summaryDivider.getValue());
                result.put(identityItem.getKey(), identityItem.getValue());
                result.put(groupDivider.getKey(), groupDivider.getValue());
                src.remove(groupDivider.getKey());
                src.remove(identitySummary.getKey());
                src.remove(summaryDivider.getKey());
                src.remove(identityItem.getKey());
                // putAll keeps src's insertion order for the remaining rows behind the moved
                // group.
                result.putAll(src);
                return result;
            } else {
                return src;
            }
        }
        return src;
    }

    private void reloadCredentials() {
        // The presenter's answer arrives through resetCredentialListUi.
        presenter.loadCredentials(getCustomerId());
    }

    private void updateTipByStatus() {
        // The first matching state wins: pending review or applyUpdating, then passed, then
        // rejected. The passed and rejected branches change the tip only on non-toC sites, so on
        // toC sites the tip stays as it was. Otherwise the tip depends on how close the stored set
        // is to 4.
        if (applyUpdating || CertificationUtils.isV2PendingReview() || CertificationUtils.isPendingReview()) {
            showPendingTip();
        } else if (CertificationUtils.isV2AuthPassed()) {
            if (!SiteUtil.isTocSite()) {
                showAuthPassedTip();
            }
        } else if (CertificationUtils.isV2ReviewRejected()) {
            if (!SiteUtil.isTocSite()) {
                showAuthRejectedPrompt();
                showRejectedTip();
            }
        } else {
            // Example: a countMissingGroups result of 1 shows a request for 3 more; a result of 4
            // or more counts as complete and shows the pending tip.
            int count = CredentialUtils.countMissingGroups(originalCredentials);
            if (count < 4) {
                showRemainingPhotoTip(4 - count);
            } else {
                showPendingTip();
            }
        }
    }

    private void showRemainingPhotoTip(@IntRange(from = 0, to = 4) int count) {
        if (SiteUtil.isTocSite()) {
            // The star image covers index 5, which with a one-digit count is the character right
            // after the count; the annotation limits count to 0 through 4.
            SpannableString tipA = new SpannableString(String.format(Locale.CHINA, "再上传%d项图标星证件,审核通过后可开通在线问诊 图", count));
            // Sizes are scaled by AutoUtils from design units to screen width, so 30 here and 26
            // below give the two lines different text sizes.
            TextAppearanceSpan appearanceA = new TextAppearanceSpan(null,
                    0,
                    AutoUtils.getPercentWidthSize(30),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)),
                    null);
            tipA.setSpan(appearanceA, 0, tipA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable starDrawable = ViewUtils.getDrawable(this, R.drawable.ic_star);
            starDrawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(22), AutoUtils.getPercentHeightSize(22));
            tipA.setSpan(new CenteredImageSpan(starDrawable),
                    5,
                    6,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            Drawable drawable = ViewUtils.getDrawable(this, R.drawable.ic_question_mark);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
            CenteredImageSpan questionA = new CenteredImageSpan(drawable);
            // The last character gets a question-mark icon and is made clickable so it opens the
            // level rules dialog.
            tipA.setSpan(questionA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickA = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showCertificationLevelRulesDialog();
                }
            };
            tipA.setSpan(clickA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString tipB = new SpannableString("且通过后不可修改");
            TextAppearanceSpan appearanceB = new TextAppearanceSpan(null,
                    0,
                    AutoUtils.getPercentWidthSize(26),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_909090)),
                    null);
            tipB.setSpan(appearanceB, 0, tipB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tipTextView.setVisibility(View.VISIBLE);
            // LinkMovementMethod is needed for taps on the ClickableSpan to reach its onClick.
            tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The second line goes under the first, in smaller and lighter text.
            tipTextView.setText(builder.append(tipA).append("\n").append(tipB));
        } else {
            // The non-toC variant uses the same span layout and differs only in its wording.
            SpannableString tipA = new SpannableString(String.format(Locale.CHINA, "再上传%d个图标星证件,认证成为康禾执业医师 图", count));
            TextAppearanceSpan appearanceA = new TextAppearanceSpan(null,
                    0,
                    AutoUtils.getPercentWidthSize(30),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)),
                    null);
            tipA.setSpan(appearanceA, 0, tipA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable starDrawable = ViewUtils.getDrawable(this, R.drawable.ic_star);
            starDrawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(22), AutoUtils.getPercentHeightSize(22));
            tipA.setSpan(new CenteredImageSpan(starDrawable),
                    5,
                    6,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            Drawable drawable = ViewUtils.getDrawable(this, R.drawable.ic_question_mark);
            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
            CenteredImageSpan questionA = new CenteredImageSpan(drawable);
            tipA.setSpan(questionA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickA = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showCertificationLevelRulesDialog();
                }
            };
            tipA.setSpan(clickA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableString tipB = new SpannableString("证件上传后不可修改");
            TextAppearanceSpan appearanceB = new TextAppearanceSpan(null,
                    0,
                    AutoUtils.getPercentWidthSize(26),
                    ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_909090)),
                    null);
            tipB.setSpan(appearanceB, 0, tipB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            tipTextView.setText(builder.append(tipA).append("\n").append(tipB));
        }
    }

    private void showAuthPassedTip() {
        // The passed tip is a single line whose last character is the clickable question icon.
        SpannableString tipA = new SpannableString("您已认证成为康禾执业医师 图");
        TextAppearanceSpan appearanceA = new TextAppearanceSpan(null,
                0,
                AutoUtils.getPercentWidthSize(30),
                ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)),
                null);
        tipA.setSpan(appearanceA, 0, tipA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = ViewUtils.getDrawable(this, R.drawable.ic_question_mark);
        drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        CenteredImageSpan questionA = new CenteredImageSpan(drawable);
        tipA.setSpan(questionA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickA = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCertificationLevelRulesDialog();
            }
        };
        tipA.setSpan(clickA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setText(tipA);
    }

    private void showRejectedTip() {
        // The rejected tip uses the same one-line layout with a clickable icon as the passed tip.
        SpannableString tipA = new SpannableString("V2认证未通过审核,请重新认证 图");
        TextAppearanceSpan appearanceA = new TextAppearanceSpan(null,
                0,
                AutoUtils.getPercentWidthSize(30),
                ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)),
                null);
        tipA.setSpan(appearanceA, 0, tipA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Drawable drawable = ViewUtils.getDrawable(this, R.drawable.ic_question_mark);
        drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        CenteredImageSpan questionA = new CenteredImageSpan(drawable);
        tipA.setSpan(questionA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickA = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showCertificationLevelRulesDialog();
            }
        };
        tipA.setSpan(clickA, tipA.length() - 1, tipA.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipTextView.setText(tipA);
    }

    private void showPendingTip() {
        // The pending tip has no icon and nothing to click, so no movement method is set.
        SpannableString pending = new SpannableString("认证审核中，暂时无法编辑证件信息");
        TextAppearanceSpan appearance = new TextAppearanceSpan(null,
                0,
                AutoUtils.getPercentWidthSize(30),
                ColorStateList.valueOf(ViewUtils.getColor(this, R.color.color_777777)),
                null);
        pending.setSpan(appearance, 0, pending.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setText(pending);
    }

    private void scrollToCredential(final int credentialType, @Nullable final Runnable callback) {
        // Deferred by 200 ms; the row lookup happens inside the delayed task, so it sees the list
        // as laid out at that time.
        credentialListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int adapterIndex = credentialAdapter.indexOfType(credentialType);
                View targetView = credentialListView.getContentChild(adapterIndex);
                if (targetView != null) {
                    // The measured header height is added to the row's top, putting the scroll
                    // target below the tip header.
                    credentialListView.smoothScrollTo(0,
                            targetView.getTop() + credentialListView.getHeadContent().getMeasuredHeight());
                    // The callback runs only if the row was found, so focus is never requested for
                    // a missing row.
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        }, 200);
    }

    @Nullable
    private EditText findCredentialIdEditText(int credentialType) {
        int adapterIndex = credentialAdapter.indexOfType(credentialType);
        View targetView = credentialListView.getContentChild(adapterIndex);
        if (targetView != null) {
            SimpleExpandableItem simpleItem = targetView.findViewById(R.id.simple_expandable_item);
            if (simpleItem != null) {
                return simpleItem.getChild().getCredentialIdEditText();
            }
        }
        return null;
    }

    @NonNull
    private List<Credential> collectCredentials() {
        List<Credential> credentialList = new ArrayList<>();
        if (!newCredentials.isEmpty()) {
            credentialList.addAll(newCredentials);
        }
        if (!updatedCredentials.isEmpty()) {
            credentialList.addAll(updatedCredentials);
            for (Credential credential : originalCredentials) {
                Credential eff = CredentialUtils.findCredential(credential.getAttType(),
                        credential.getAttPositionType(), updatedCredentials);
                if (eff == null) {
                    credentialList.add(credential);
                }
            }
        } else if (!originalCredentials.isEmpty()) {
            credentialList.addAll(originalCredentials);
        }
        return credentialList;
    }

    @ClickTrack(actionId = "2517", desc = "认证-等级规则", triggerType = Event.CLICK)
    private void showCertificationLevelRulesDialog() {
        // A single dialog instance is reused and not shown again while it is already showing.
        if (certificationHelper == null) {
            certificationHelper = new AuthLevelRuleDialog(this);
        }
        if (!certificationHelper.isShowing()) {
            certificationHelper.show();
        }

    }

    private void checkCredentialsThen(List<Credential> data, Runnable next) {
        // On toC sites, a set whose countMissingGroups result is not 4 stops here with an alert
        // and next does not run. On other sites next runs directly.
        if (SiteUtil.isTocSite() && CredentialUtils.countMissingGroups(data) != 4) {
            new DialogHelper(this).showAlert("请上传全部\"4项标星\"证件",
                    "证件资质审核后,为您开通问诊服务", "立即上传",
                    false, null);
        } else {
            if (next != null) {
                next.run();
            }
        }
    }

    private void checkReviewThen(Runnable next) {
        // Uses the same pending condition as the first branch of updateTipByStatus.
        if (CertificationUtils.isPendingReview() ||
                CertificationUtils.isV2PendingReview() || applyUpdating) {
            new DialogHelper(this).showMessageAlert("认证审核中，暂时无法编辑证件信息", "知道了", false, null);
        } else {
            next.run();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the editor delegate first; superDispatchTouchEvent gives the
        // delegate access to the activity's default dispatch.
        return getEditorDelegate().dispatchTouchEvent(ev);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    protected void showLeaveDialog() {
        // The positive button finishes and drops unsaved edits; the negative button does nothing,
        // so the user stays on the page.
        new DialogHelper(this).showOptionAlert(
                ViewUtils.getString(this, R.string.tip_credential_info_msg),
                ViewUtils.getString(this, R.string.tip_credential_info_leave),
                ViewUtils.getString(this, R.string.tip_credential_info_cancel),
                false, new DialogHelper.ButtonCallback() {

                    @Override
                    public void onPositiveButton() {
                        finish();
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
    }

    @Override
    public EditText[] hideSoftByEditViews() {
        // No EditText instances and no filtered views are given; the credential field is named by
        // ID below instead.
        return new EditText[0];
    }

    @Override
    public View[] filterViewByIds() {
        return new View[0];
    }

    @Override
    public Integer[] hideSoftByEditViewIds() {
        // The credential number field is the only entry, given by resource ID.
        return new Integer[] {R.id.et_credential_number};
    }

    protected AppEditorDelegate getEditorDelegate() {
        // Created on first use, with this activity as both its context and its callback.
        if (editorDelegate == null) {
            editorDelegate = new AppEditorDelegate(this, this);
        }
        return editorDelegate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onInitView; presenter is null only if onInitView never
        // ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void initCertificationHelper(CredentialInfoActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Static forwarder that receives the target and a JoinPoint and calls the private
        // rules-dialog method on the target; the JoinPoint is not read.
        target.showCertificationLevelRulesDialog();
    }
    static void openAuthBaseInfo(CredentialInfoActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Static forwarder to the target's private toAuthentication, in the same form as the one
        // above.
        target.toAuthentication();
    }
}
