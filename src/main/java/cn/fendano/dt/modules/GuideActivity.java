/*
 * Shows a first-run guide of four full-screen images in a ViewPager, with a row of dot indicators
 * under it. onInitView builds one ImageView per drawable and one dot per page, then attaches the
 * adapter, which hands out those prebuilt views instead of creating new ones. Each page change
 * swaps which of the two buttons is visible and recolours the dots. Either button stores
 * is_first_install as false, which SplashActivity reads to skip this screen later, and closes the
 * guide once the router reaches the next screen.
 */
package cn.fendano.dt.modules;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.fendano.dt.R;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.daldaro.commlibrary.preference.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/GuideActivity")
public class GuideActivity extends BaseActivity{
    @BindView(R.id.guild_view_pager)
    ViewPager vpGuildPage;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.btn_experience)
    Button btnExperience;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    private List<ImageView> indicators = new ArrayList<>();
    private int[] guideImages;
    private ImageView[] imageViews;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_app_guildpage;
    }

    @Override
    protected void onInitView() {
        guideImages = new int[]{R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04};
        imageViews = new ImageView[guideImages.length];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews[i] = imageView;

            // Each dot is 19 by 19 pixels with 20 px horizontal margins; these are raw pixel
            // values, so the dots' physical size changes with screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(19, 19);
            layoutParams.setMargins(20, 5, 20, 5);
            ImageView imageView1 = new ImageView(this);
            imageView1.setPadding(20, 5, 20, 5);

            // Page 0 is shown first, so only its dot starts as selected; with four images the row
            // starts as one selected dot followed by three unselected ones.
            if (i == 0) {
                imageView1.setBackgroundResource(R.drawable.guide_indicator_select);
            } else {
                imageView1.setBackgroundResource(R.drawable.guide_indicator_unselect);
            }

            imageView1.setLayoutParams(layoutParams);
            indicators.add(imageView1);
            linearlayout.addView(imageView1);
        }

        // The adapter's getCount reads guideImages, so the adapter is attached only after that
        // array is filled above.
        vpGuildPage.setAdapter(pagerAdapter);
        vpGuildPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four images the last index is 3: reaching it shows the start button and
                // hides skip, and any other page does the reverse; INVISIBLE keeps the hidden
                // button's space in the layout.
                if (position == imageViews.length - 1) {
                    btnExperience.setVisibility(View.VISIBLE);
                    btnSkip.setVisibility(View.INVISIBLE);
                } else {
                    btnExperience.setVisibility(View.INVISIBLE);
                    btnSkip.setVisibility(View.VISIBLE);
                }
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @OnClick(R.id.btn_experience)
    public void nowStart() {
        navigateAfterGuide();
    }

    @OnClick(R.id.btn_skip)
    public void skipGuild() {
        navigateAfterGuide();
    }

    private void navigateAfterGuide() {
        // With the flag false, SplashActivity.enterFirstScreen opens the main route instead of
        // this guide on later launches; it is written before navigating, so it is stored whether
        // or not the route arrives.
        PreferenceUtils.put("is_first_install", Boolean.valueOf(false));
        ActivityRouter.openMainOrOffline(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }


    /**
     * instantiateItem adds the prebuilt view for a position to the pager and returns that view
     * itself as the page key, which is why isViewFromObject is a plain identity check and
     * destroyItem just removes the same view.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews[position]);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews[position]);
            return imageViews[position];
        }
    };

    /**
     * Marks only the dot whose index equals position as selected and resets every other dot, e.g.
     * position 2 of 4 gives unselected, unselected, selected, unselected.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            if (i == position) {
                indicators.get(i).setBackgroundResource(R.drawable.guide_indicator_select);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.guide_indicator_unselect);
            }
        }
    }
}
