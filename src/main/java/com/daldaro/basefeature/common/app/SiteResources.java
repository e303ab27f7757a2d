/*
 * Resolves the color and drawable resource ids used across the UI according to the current site.
 * Every method builds an anonymous SiteUtil.Matcher whose four match methods each return one
 * resource id, and SiteUtil.dispatchBySite picks the method for the current site. The returned
 * Integer is unboxed into an int resource id, which callers still have to resolve into an actual
 * color or drawable.
 */
package com.daldaro.basefeature.common.app;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.SiteUtil;

/**
 * 应用资源管理类
 *
 */
public class SiteResources {


    /**
     * @param enable 是否enable?
     * @return 获取界面中各种按钮的背景色
     */
    public static int getButtonColor(final boolean enable) {
        // The matcher captures the final enable flag, so each call builds a new matcher tied to
        // that one flag value.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return allinColor();
            }


            @Override
            public Integer matchMedSite() {
                return medColor();
            }


            @Override
            public Integer matchYdSite() {
                return ydColor();
            }


            @Override
            public Integer matchTocSite() {
                return tocColor();
            }

            // enable picks the "_enable" variant. For example, true on the Allin site gives
            // color_allinmd_btn_enable, and false gives color_allinmd_btn.
            public Integer allinColor() {
                return enable ? R.color.color_allinmd_btn_enable : R.color.color_allinmd_btn;
            }

            public Integer medColor() {
                return enable ? R.color.color_medplus_btn_enable : R.color.color_medplus_btn;
            }

            public Integer ydColor() {
                return enable ? R.color.color_yiding_btn_enable : R.color.color_yiding_btn;
            }

            public Integer tocColor() {
                return enable ? R.color.color_fendano_btn_enable : R.color.color_fendano_btn;
            }
        });
    }


    /**
     * @return 获取界面中各种文字的颜色
     */
    public static int getTextColor() {
        // Maps each site to one text color resource, with no state argument.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return allinColor();
            }


            @Override
            public Integer matchMedSite() {
                return medColor();
            }


            @Override
            public Integer matchYdSite() {
                return ydColor();
            }


            @Override
            public Integer matchTocSite() {
                return tocColor();
            }

            public Integer allinColor() {
                return R.color.color_allinmd_text;
            }

            public Integer medColor() {
                return R.color.color_medplus_text;
            }

            public Integer ydColor() {
                return R.color.color_yiding_text;
            }

            public Integer tocColor() {
                return R.color.color_fendano_text;
            }
        });
    }

    /**
     * @return 获取界面中各种文字的颜色
     */
    public static int getTextColorAlt() {
        // Every site here returns the same resource as in getTextColor, so the two methods
        // currently give identical results.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return allinColor();
            }


            @Override
            public Integer matchMedSite() {
                return medColor();
            }


            @Override
            public Integer matchYdSite() {
                return ydColor();
            }


            @Override
            public Integer matchTocSite() {
                return tocColor();
            }

            public Integer allinColor() {
                return R.color.color_allinmd_text;
            }

            public Integer medColor() {
                return R.color.color_medplus_text;
            }

            public Integer ydColor() {
                return R.color.color_yiding_text;
            }

            public Integer tocColor() {
                return R.color.color_fendano_text;
            }
        });
    }

    /**
     * @return 各站点统一使用的系统颜色资源
     */
    public static int getTransparentColor() {
        // All four branches return the framework color android.R.color.darker_gray, so the result
        // is the same on every site.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return allinColor();
            }


            @Override
            public Integer matchMedSite() {
                return medColor();
            }


            @Override
            public Integer matchYdSite() {
                return ydColor();
            }


            @Override
            public Integer matchTocSite() {
                return tocColor();
            }

            public Integer allinColor() {
                return android.R.color.darker_gray;
            }

            public Integer medColor() {
                return android.R.color.darker_gray;
            }

            public Integer ydColor() {
                return android.R.color.darker_gray;
            }

            public Integer tocColor() {
                return android.R.color.darker_gray;
            }
        });
    }

    /**
     * @return 获取输入框光标的drawable
     */
    public static int getCursorDrawable() {
        // Returns an R.drawable id rather than a color id, one per site.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
            @Override
            public Integer matchAllinSite() {
                return allinDrawable();
            }


            @Override
            public Integer matchMedSite() {
                return medDrawable();
            }


            @Override
            public Integer matchYdSite() {
                return ydDrawable();
            }


            @Override
            public Integer matchTocSite() {
                return tocDrawable();
            }

            public Integer allinDrawable() {
                return R.drawable.comm_allin_edit_cusor_drawable;
            }

            public Integer medDrawable() {
                return R.drawable.comm_med_edit_cusor_drawable;
            }

            public Integer ydDrawable() {
                return R.drawable.comm_yd_edit_cusor_drawable;
            }

            public Integer tocDrawable() {
                return R.drawable.comm_toc_edit_cusor_drawable;
            }
        });
    }


}
