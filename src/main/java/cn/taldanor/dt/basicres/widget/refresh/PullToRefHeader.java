/*
 * Shows the pull-to-refresh header image and drives it from the refresh callbacks. It inflates its
 * layout and fetches the shared loading animation, plays it from refresh begin until refresh
 * complete, and puts back a static frame while the user drags with status 2. Reset and prepare do
 * nothing.
 */
package cn.taldanor.dt.basicres.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.taldanor.dt.basicres.R;

import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrUIHandler;
import com.daldaro.refreshandload.refresh.indicator.PtrIndicator;

/**
 * @des 下拉刷新-header
 */
public class PullToRefHeader extends RelativeLayout implements PtrUIHandler {

    private ImageView headerImage;
    private AnimationDrawable frameAnimation;


    public PullToRefHeader(Context context) {
        super(context);
        initView(context);
    }


    public PullToRefHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_pull_to_refresh_header, this);
        headerImage = (ImageView) findViewById(R.id.iv_pull_header);
        // Every header gets the same shared drawable, and it is not attached to the image until a
        // refresh begins.
        frameAnimation = LoadingAnimationCache.getFrameAnimation(context);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Re-attached on each refresh because onUIPositionChange may have replaced it with a
        // static resource.
        headerImage.setImageDrawable(frameAnimation);
        frameAnimation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        frameAnimation.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Acts only while touching and with status value 2; any other move leaves the current
        // image alone, including a running animation.
        if (isUnderTouch && status == 2) {
            headerImage.setImageResource(R.drawable.common_pull_refreshing_06);
        }
    }
}
