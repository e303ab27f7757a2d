/*
 * Pages left and right through a list of photos, each shown by an ImageDetailFragment. Intent
 * extras supply the list (image_urls), the start index (image_index) and the title (image_title);
 * a saved position also overrides the index. onInitView builds the pager adapter and the
 * indicator, description and title texts. onInitData jumps to the position and binds the back and
 * save clicks. Page changes refresh the texts and currentUrl and call the ClickTrack-annotated
 * moveLeft or moveRight according to direction.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.basefeature.common.utils.UrlUtils;
import com.daldaro.commlibrary.network.NetworkUtil;
import com.daldaro.widget.photoview.HackyViewPager;

import java.util.List;

/**
 * 多张图片放大，左右滑动查看
 */
public class ImageShowBigActivity extends BaseActivity {
    private RelativeLayout titleBar2;//头部
    private RelativeLayout backButton, saveButton; //图片左上角返回按钮
    private HackyViewPager pager;
    /**
     * Zero-based page to open, taken from the intent extra or from saved state and applied in
     * onInitData.
     */
    private int currentPosition;
    /**
     * Starts at 0 and is compared with each newly selected page to tell swipe direction.
     */
    private int lastPosition;
    private TextView indicatorText; //界面左上角用于显示多张图片的数量
    private TextView imageDescText; //图片描述
    private TextView titleText; //头部标题
    private String currentUrl; //当前展示图片的资源路径
    /**
     * Raw list whose elements are cast to PhotoWallModel wherever they are read.
     */
    private List imageUrls;  //需要放大的图片路径集合
    private String title; //头部标题文字

    @Override
    protected int getLayoutResource() {
        return R.layout.image_detail_pager_basefeature;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Restores the page stored by onSaveInstanceState under STATE_POSITION.
        if (savedInstanceState != null) {
            // 当手机旋转屏幕、用户改变系统语言或内存有限备份处于后台的Activity时，这个方法被调用。
            // 没有调用这个方法的情况：用户按下Home键、按下电源键、打开notification panel等待。
            // 在onRestoreInstanceState(Bundle) 和 onCreate(Bundle)中的savedInstanceState的值是一样的。
            //只要这个方法被调用，那么系统就会有onPause()， onStop()，onRestart(),onStart(),
            // and onResume()这几个小动作。
            // 作为一般性的规则，你不需要实现这个方法，可以在onCreate()中恢复实例状态
            currentPosition = savedInstanceState.getInt(STATE_POSITION);
        }

    }


    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        com.daldaro.commlibrary.statusbar.StatusBarUtils.setColor(this, getResources().getColor(R.color.color_000000));
        Intent intent = getIntent();
        // Each extra is read only when present, so the field keeps its default when the extra is
        // absent.
        if (intent.hasExtra("image_index")) {
            currentPosition = getIntent().getIntExtra("image_index", 0);
        }
        if (intent.hasExtra("image_urls")) {
            imageUrls = (List) getIntent().getSerializableExtra("image_urls");
        }
        if (intent.hasExtra("image_title")) {
            title = getIntent().getStringExtra("image_title");
        }

    }

    @Override
    protected void onInitView() {
        titleBar2 = (RelativeLayout) findViewById(R.id.ll_title);
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        saveButton = (RelativeLayout) findViewById(R.id.rl_right);

        pager = (HackyViewPager) findViewById(R.id.pager);
        // A null imageUrls gives the adapter a count of 0.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(),
                imageUrls);
        pager.setAdapter(adapter);

        indicatorText = (TextView) findViewById(R.id.indicator);
        imageDescText = (TextView) findViewById(R.id.tv_img_desc);
        titleText = (TextView) findViewById(R.id.tv_img_title);

        // Set the current position
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter()
                .getCount());
        // Description and URL come from index currentPosition; a null list or an index past its
        // end throws here.
        String textDesc = ((PhotoWallModel) imageUrls.get(currentPosition)).getImageDescription();
        currentUrl = ((PhotoWallModel) imageUrls.get(currentPosition)).getPhotoUrl();

        // hideSaveButton ignores its argument, so the save button is hidden for every page.
        hideSaveButton(currentUrl);

        indicatorText.setText(text);
        imageDescText.setText(textDesc);
        titleText.setText(title);
        // Update the indicator
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so the third page is shown as 3 of the adapter count.
                String text = getString(R.string.viewpager_indicator, arg0 + 1,
                        pager.getAdapter().getCount());
                indicatorText.setText(text);

                String textDesc = ((PhotoWallModel) imageUrls.get(arg0)).getImageDescription();
                currentUrl = ((PhotoWallModel) imageUrls.get(arg0)).getPhotoUrl();
                hideSaveButton(currentUrl);
                imageDescText.setText(textDesc);

                // Moving from page 2 to 3 calls moveRight, and back to 2 calls moveLeft;
                // lastPosition is updated before each call.
                if (arg0 != lastPosition) {
                    // 右移向右左移动
                    if (arg0 > lastPosition) {
                        lastPosition = arg0;
                        moveRight();
                    } else if (arg0 < lastPosition) {
                        lastPosition = arg0;
                        moveLeft();
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Always sets the save button to GONE, regardless of currentUrl.
     */
    public void hideSaveButton(String currentUrl) {
        saveButton.setVisibility(View.GONE);
    }

    @Override
    protected void onInitData() {
        // Runs after onInitView has set the adapter, so the requested page exists when it is
        // selected.
        pager.setCurrentItem(currentPosition);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackward(v);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only with network and a non-empty currentUrl; the Runnable given to
                // SaveImageTask closes the loading dialog shown here.
                if (NetworkUtil.isNetworkAvailable() && !TextUtils.isEmpty(currentUrl)) {
                    showLoadingDialog(getString(R.string.saving));
                    new SaveImageTask(ImageShowBigActivity.this,
                            new Runnable() {

                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }).execute(currentUrl);
                } else {
                    ToastUtils.show(getString(R.string.campaign_error_1));
                }
            }
        });

    }

    /**
     * Finishes the activity; ClickTrack tags it with action id 41.
     */
    @ClickTrack(actionId = "41", desc = "返回")
    public void back() {
        finish();
    }

    /**
     * Empty body; only its ClickTrack TOUCH_LEFT trigger type matters, and moveRight mirrors it
     * with TOUCH_RIGHT.
     */
    @ClickTrack(triggerType = Event.TOUCH_LEFT)
    public void moveLeft() {

    }

    @ClickTrack(triggerType = Event.TOUCH_RIGHT)
    public void moveRight() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the visible page under STATE_POSITION, which init reads back on recreation.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * 描述：viewPagerAdapter.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public List photos;

        public PhotoPagerAdapter(FragmentManager fm, List photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // A null list yields 0 pages instead of throwing.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Resource id -1 selects the URL fragment with a formatted URL. Both variants get
            // titleBar2 as their container, so tapping the image toggles the title bar. The empty
            // description means each fragment hides its own description text.
            String url = ((PhotoWallModel) photos.get(position)).getPhotoUrl();

            /**
             *  多張圖片 资源ID存儲，不需要加載網路圖片
             */
            int imagResId = ((PhotoWallModel) photos.get(position)).getPhotoDrawable();
            ((PhotoWallModel) photos.get(position)).getImageDescription();
            return imagResId != -1 ? ImageDetailFragment.newInstance(imagResId, titleBar2,
                    "") : ImageDetailFragment.newInstance(UrlUtils.formatUrl(url), titleBar2,
                    "");

        }
    }

    // Static bodies that the hand-woven closures of this class call.
    static void adviseMoveLeft(ImageShowBigActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        // Ignores joinPoint and forwards to the instance hook; adviseMoveRight below does the same
        // for moveRight.
        target.moveLeft();
    }
    static void adviseMoveRight(ImageShowBigActivity target, org.aspectj.lang.JoinPoint joinPoint) {
        target.moveRight();
    }
}
