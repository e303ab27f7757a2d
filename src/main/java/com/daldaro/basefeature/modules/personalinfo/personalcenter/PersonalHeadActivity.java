/*
 * Shows the current head photo and lets the user pick a replacement. onInitData reads a photoPath
 * extra, converts a valid one and loads it into the image view. A tap on the change button goes
 * through clickChangeHead, which hands a PersonalHeadCallback to the AbsoluteAspect click check;
 * when that proceeds, openImagePicker starts a single-image picker with a square crop under
 * request code 2048. onActivityResult takes the first chosen image, sends it back to the caller
 * under the same photoPath key and finishes.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.app.SiteResources;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.image.CropUriBuilder;
import com.daldaro.basefeature.common.utils.PhotoPathUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.e.ImageLoader2;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingBottomSheetActivity;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the click listener of the change-head text view, so onClick must route by view id.
 */
public class PersonalHeadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in the static initializer; it must be set before the first click, because
     * clickChangeHead builds each JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickChangeHeadPart = null;

    /**
     * ClickTrack annotation of clickChangeHead, looked up by reflection on the first click and
     * reused afterwards.
     */
    private static Annotation clickTrackAnnotation;

    /**
     * Starts empty and is replaced by the photoPath extra only when the launch bundle exists and
     * is non-empty.
     */
    private String photoPath = "";

    private ImageView headPhotoView;

    private TextView changeHeadView;

    static {
        initStaticParts();
    }

    // Describes clickChangeHead as a join point for the click-tracking aspect
    private static void initStaticParts() {
        Factory factory = new Factory("PersonalHeadActivity.java", PersonalHeadActivity.class);
        // The signature names the method, its declaring class, no parameters and a void return, so
        // it has to be kept in step with the declaration of clickChangeHead.
        clickChangeHeadPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickChangeHead",
                        "com.daldaro.basefeature.modules.personalinfo.personalcenter.PersonalHeadActivity", "", "", "", "void"),
                80);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_personal_head_base;
    }

    @Override
    protected void onInitView() {
        setTitleText("个人头像");
        headPhotoView = (ImageView) findViewById(R.id.iv_show_head_photo);
        changeHeadView = (TextView) findViewById(R.id.tv_change_head);

        changeHeadView.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {

        Bundle bundle = getIntent().getExtras();
        // A missing or empty bundle leaves photoPath as the empty string.
        if (bundle != null && bundle.size() != 0){

            photoPath = bundle.getString("photoPath");
        }

        // Only a valid path is converted; anything else reaches the loader unchanged.
        if (StringUtils.isValidString(photoPath)){

            photoPath = PhotoPathUtils.convertPhotoPath(photoPath);
        }

        ImageLoader2.getInstance().load(this,photoPath,headPhotoView);

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        // Only the change-head view is handled; clicks on other ids do nothing.
        if (viewId == R.id.tv_change_head) {

            clickChangeHead();

        }

    }

    static final void proceedOpenImagePicker(PersonalHeadActivity activity, JoinPoint point) {
        activity.openImagePicker();
    }

    private void openImagePicker() {
        // The cropped image is written to this URI, which the crop option below receives.
        Uri destination = new CropUriBuilder().buildOutputUri(this);
        BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .withMediaPlaceHolderRes(R.drawable.common_defult_image);
        BoxingCropOption cropOption = new BoxingCropOption(destination);
        // A 1:1 ratio forces a square crop.
        cropOption.aspectRatio(1.0f, 1.0f);
        singleCropImgConfig.withCropOption(cropOption);
        singleCropImgConfig.needCamera(getCameraIconResource());
        singleCropImgConfig.withFinishText(R.string.boxing_finish);
        singleCropImgConfig.withFinishTextColorRes(SiteResources.getTextColorAlt());
        singleCropImgConfig.setItemClickIgnored(true);
        singleCropImgConfig.needGif(true);

        // Request code 2048 must match the case in onActivityResult, or the picked image is
        // ignored.
        Boxing.of(singleCropImgConfig)
                .withIntent(this, BoxingBottomSheetActivity.class)
                .start(this, 2048);
    }

    public int getCameraIconResource() {
        // dispatchBySite calls the matcher method for the current site: the blue camera for the
        // allin and toc sites, green for med and yellow for yd.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return R.drawable.ic_blue_camera;
            }

            @Override
            public Integer matchMedSite() {
                return R.drawable.ic_green_camera;
            }

            @Override
            public Integer matchYdSite() {
                return R.drawable.ic_yellow_camera;
            }

            @Override
            public Integer matchTocSite() {
                return R.drawable.ic_blue_camera;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns before the superclass sees the result.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 2048:
                ArrayList imageList = Boxing.getResult(data);
                // A null or empty selection also returns early; otherwise only the first image is
                // used, since the picker runs in single-image mode.
                if (imageList == null ||imageList.size() == 0)
                    return;
                returnSelectedImage((ImageMedia) imageList.get(0));
                break;
            default:
                break;
        }
        // Reached for other request codes and after a handled 2048 result, which has already
        // called finish.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void returnSelectedImage(ImageMedia image) {
        Intent intent=new Intent();
        // The ImageMedia goes back under the photoPath key, the same key onInitData reads.
        intent.putExtra("photoPath", image);
        setResult(RESULT_OK,intent);
        finish();
    }

    @ClickTrack
    public void clickChangeHead() {
        // Runs the picker through the click-tracking aspect
        try {
            // A new JoinPoint for each click, with this activity as both the executing object and
            // the target.
            JoinPoint point = Factory.makeJP(clickChangeHeadPart, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, point};
            // Linking makes proceed on the returned join point call PersonalHeadCallback.run,
            // which is the only path to openImagePicker, so the picker opens only if checkClick
            // proceeds.
            ProceedingJoinPoint proceedingPoint = new PersonalHeadCallback(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickTrackAnnotation;
            if (annotation == null) {
                annotation = PersonalHeadActivity.class.getDeclaredMethod("clickChangeHead").getAnnotation(ClickTrack.class);
                clickTrackAnnotation = annotation;
            }
            aspect.checkClick(proceedingPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // rethrow lets any Throwable from the aspect, checked or not, leave a method that has
            // no throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    @BrowseTrack
    public void onResume() {
        // onResume carries BrowseTrack with its default trigger and onStop the BROWSE_END trigger;
        // both bodies only call super.
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
