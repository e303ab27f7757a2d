/*
 * Shows the same unauthenticated prompt as its parent, but with a video-specific tip text chosen
 * per site; everything else is inherited. getTipText, which the parent's onDialogReady calls,
 * dispatches on the current site to one of four protected getters, and each getter loads one
 * string resource.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;

/**
 * 未认证视频提示对话框
 */
public class UnauthenticatedVideoPromptDialog extends UnauthenticatedPromptDialog {

    @Override
    protected CharSequence getTipText(@NonNull final Context context) {
        // The context parameter is final so the anonymous matcher can capture it. Each match
        // method delegates to a getter instead of loading its string inline.
        return SiteUtil.dispatchBySite(new SiteUtil.Matcher<CharSequence>() {

            @Override
            public CharSequence matchAllinSite() {
                return getAllinTipText(context);
            }

            @Override
            public CharSequence matchMedSite() {
                return getMedTipText(context);
            }

            @Override
            public CharSequence matchTocSite() {
                return getTocTipText(context);
            }

            @Override
            public CharSequence matchYdSite() {
                return getYdTipText(context);
            }
        });
    }

    /**
     * Separate per-site getters let a subclass replace the text for one site without redoing the
     * dispatch.
     */
    protected CharSequence getAllinTipText(@NonNull Context context) {
        return ViewUtils.getString(context, R.string.tip_unauthenticated_video_allin);
    }

    protected CharSequence getMedTipText(@NonNull Context context) {
        return ViewUtils.getString(context, R.string.tip_unauthenticated_video_med);
    }

    protected CharSequence getYdTipText(@NonNull Context context) {
        return ViewUtils.getString(context, R.string.tip_unauthenticated_video_yd);
    }

    protected CharSequence getTocTipText(@NonNull Context context) {
        return ViewUtils.getString(context, R.string.tip_unauthenticated_video_toc);
    }
}
