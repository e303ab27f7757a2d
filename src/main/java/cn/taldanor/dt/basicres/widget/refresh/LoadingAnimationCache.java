/*
 * Lazily builds a single looping two-frame AnimationDrawable, shared by all callers, for the
 * refresh loading animation; its frames come from the first caller's Context.
 */
package cn.taldanor.dt.basicres.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import cn.taldanor.dt.basicres.R;

/**
 * @des 下拉刷新-加载动画
 */
public class LoadingAnimationCache {
    /**
     * Shared by every caller, so start and stop act on all users at once.
     */
    private static AnimationDrawable frameAnimation;

    public static AnimationDrawable getFrameAnimation(Context context){
        // The outer check skips locking once built; the inner check keeps two threads that both
        // saw null from building it twice.
        if(frameAnimation == null){
            synchronized (LoadingAnimationCache.class){
                if(frameAnimation == null){
                    // built fully before being published to the shared field
                    AnimationDrawable drawable = new AnimationDrawable();
                    Drawable beanDrawable0 = ContextCompat.getDrawable(context,R.drawable.common_pull_refreshing_06);
                    // Two 200 ms frames make a 400 ms loop.
                    drawable.addFrame(beanDrawable0, 200);
                    Drawable beanDrawable1 = ContextCompat.getDrawable(context,R.drawable.common_pull_refreshing_07);
                    drawable.addFrame(beanDrawable1, 200);
                    drawable.setOneShot(false);
                    frameAnimation = drawable;
                }
            }
        }
        return frameAnimation;
    }

}
