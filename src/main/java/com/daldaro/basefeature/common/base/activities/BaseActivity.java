/*
 * Base screen that registers itself with ActivityStackManager, colours the status bar per site,
 * wires the toolbar and title bar, records page visits and manages a single loading dialog. init
 * adds the activity to the stack and marks it initialized, and the loading-dialog methods do
 * nothing before that. onResume fills browseLog through recordBrowse, and onPause hands it to the
 * static browseLogger when one was set through setBrowseLogger. Title-bar setters have no effect
 * until initToolBar has found the title bar view.
 */
package com.daldaro.basefeature.common.base.activities;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.pagecode.PageCodes;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.basefeature.common.utils.CommonUtils;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogHelper;
import com.daldaro.basefeature.modules.authority.BrowseLogger;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.app.ActivityStackManager;
import com.daldaro.commlibrary.statusbar.StatusBarUtils;

/**
 * Desc: 基础Activity
 *
 */
public abstract class BaseActivity extends BaseAutoActivity {
    public int pageNum = 1;
    public int pageSize = 20;
    protected boolean enableBrowseLog = false;
    /**
     * One record reused across visits; each recordBrowse call overwrites its description, type and
     * open time.
     */
    protected BrowseLog browseLog = new BrowseLog();
    /**
     * Starts as the runtime class name; setClasspath replaces it and records a fresh visit under
     * the new value.
     */
    @FieldTrack(fieldName = "classpath")
    protected String classpath = getClass().getName();

    /**
     * Becomes true only at the end of init and gates every loading-dialog method.
     */
    private boolean initialized;
    /**
     * Single cached dialog, created on first show and set back to null on dismiss.
     */
    private Dialog loadingDialog;
    private BGATitleBar titleBar;

    /**
     * Static, so it is shared by all activities; while it is null, visit records are built but
     * never handed on.
     */
    private static BrowseLogger browseLogger;

    static {
        // 允许从资源中使用矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Activity初始化方法
     *
     * @param savedInstanceState 保存参数
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The activity joins the stack after the parent init and before loading dialogs are
        // allowed.
        super.init(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        initialized = true;
    }

    @Override
    protected void onDestroy() {
        // Leaves the stack before the parent teardown runs.
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void setFitsSystemWindowsUI() {
        super.setFitsSystemWindowsUI();
        // Only the first child of the content frame gets fitsSystemWindows; with an empty frame
        // nothing changes.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        final View child = contentView.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(true);
        }
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected void setStatusBarColor() {
        // Colouring runs only on API 19 (KITKAT) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // dispatchBySite picks one of four colour resource ids by site, and that id is then
            // resolved to a colour value.
            int colorId = SiteUtil.dispatchBySite(new SiteUtil.Matcher<Integer>() {
                @Override
                public Integer matchTocSite() {
                    return R.color.color_fendano_status_bar;
                }

                @Override
                public Integer matchYdSite() {
                    return R.color.color_yiding_status_bar;
                }

                @Override
                public Integer matchMedSite() {
                    return R.color.color_medplus_status_bar;
                }

                @Override
                public Integer matchAllinSite() {
                    return R.color.color_allinmd_status_bar;
                }
            });
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, colorId));
            StatusBarUtils.apply(this);
        }
    }

    /**
     * 是否有ActionBar
     *
     * @return true有ActionBar，false反之
     */
    @Override
    protected boolean hasActionBar() {
        return false;

    }

    /**
     * Hook for a screen's own action bar settings, called once the toolbar is the action bar.
     */
    protected void initActionBar(ActionBar actionBar) {
    }

    @Override
    protected void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.base_feature_toolbar);
        // The layout's toolbar becomes the support action bar; its title and up arrow are hidden
        // and its insets zeroed so the title bar view can fill it, and only then is the subclass
        // hook called.
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setContentInsetsAbsolute(0, 0);
            initActionBar(actionBar);
        }

        titleBar = (BGATitleBar) findViewById(R.id.base_feature_title_bar);
        if (titleBar != null) {
            // Left click goes to onBackward, right to onForward and the secondary right button to
            // onRightSecondaryClick; title clicks are ignored.
            titleBar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    onBackward(titleBar);
                }

                @Override
                public void onClickRightCtv() {
                    onForward(titleBar);
                }

                @Override
                public void onClickTitleCtv() {

                }

                @Override
                public void onClickRightSecondaryCtv() {
                    onRightSecondaryClick();
                }
            });
        }

    }

    /**
     * @param resId the resourceId of title.
     */
    public void setTitleResId(int resId) {
        // An id of 0 means no title, and the call is ignored.
        if (resId != 0) {
            setTitleText(getString(resId));
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题title
     */
    public void setTitleText(String title) {
        // A title rejected by isValidString falls back to the app name.
        if (!StringUtils.isValidString(title)) {
            title = getString(R.string.app_name);
        }
        if (titleBar != null) {
            titleBar.setTitleText(String.valueOf(title));
        }
    }

    protected void setLeftButton(int resId, String label) {
        if (titleBar != null) {
            // An id of 0 removes the drawable, and an invalid label clears the text to an empty
            // string.
            if (resId != 0) {
                titleBar.setLeftDrawable(resId);
            } else {
                titleBar.setLeftDrawable((Drawable) null);
            }
            if (StringUtils.isValidString(label)) {
                titleBar.setLeftText(label);
            } else {
                titleBar.setLeftText("");
            }
        }
    }

    protected void setRightButton(int resId, String label) {
        if (titleBar != null) {
            if (resId != 0) {
                titleBar.setRightDrawable(resId);
            } else {
                titleBar.setRightDrawable((Drawable) null);
            }
            if (StringUtils.isValidString(label)) {
                titleBar.setRightText(label);
            } else {
                titleBar.setRightText("");
            }
        }
    }

    /**
     * 设置右Text，隐藏原TextView中的颜色，设置是否可见
     *
     * @param resIdText  文字id
     * @param colorResID 颜色id
     * @param visible    是否可见
     */
    public void setRightText(@StringRes int resIdText, @ColorRes int colorResID, boolean visible) {
        if (titleBar != null) {
            // Colour changes only for a non-zero id; hiding uses INVISIBLE, so the view keeps its
            // space, and a text id of 0 keeps the current text.
            if (colorResID != 0) {
                titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), colorResID, null));
            }
            if (visible) {
                if (titleBar.getRightCtv().getVisibility() != View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.VISIBLE);
                }
                if (resIdText != 0) {
                    titleBar.setRightText(resIdText);
                }
            } else {
                if (titleBar.getRightCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setRightTextWithSize(@StringRes int resIdText, @ColorRes int colorResID, boolean visible, int size) {
        if (titleBar != null) {
            if (colorResID != 0) {
                titleBar.getRightCtv().setTextColor(ResourcesCompat.getColor(getResources(), colorResID, null));
            }
            // A size of 0 leaves the text size alone; otherwise TextView.setTextSize reads the
            // number as scaled pixels, so 14 means 14sp.
            if (size != 0) {
                titleBar.getRightCtv().setTextSize(size);
            }
            if (visible) {
                if (titleBar.getRightCtv().getVisibility() != View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.VISIBLE);
                }
                if (resIdText != 0) {
                    titleBar.setRightText(resIdText);
                }
            } else {
                if (titleBar.getRightCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 顶部导航栏左侧按钮被点击
     */
    @SuppressWarnings("unused")
    public void onBackward(View v) {
        // By default the left button acts like the system back key.
        onBackPressed();
    }

    /**
     * 顶部导航栏右侧按钮被点击，子类重写这个方法即可
     */
    @SuppressWarnings("unused")
    public void onForward(View v) {

    }

    /**
     * 右侧第二个按钮被点击
     */
    public void onRightSecondaryClick() {
    }

    /**
     * 进入此页面回调，记录页面访问记录
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the visit record with the page code from getPageClassName.
        recordBrowse(getPageClassName());
    }

    /**
     * 退出此页面回调，保存页面访问记录
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The record filled on resume is handed on when the page leaves the foreground.
        saveBrowseLog();
    }

    /**
     * 开始记录页面访问记录
     *
     * @param pageCode 页面标识码
     */
    protected void recordBrowse(String pageCode) {
        browseLog.setOpDesc(pageCode);
        // The browse type is derived from the page code through PageCodes.getSiteCode.
        browseLog.setBrowseType(PageCodes.getSiteCode(pageCode));
        browseLog.setOpenTime(DateUtils.getCurrentDateTime());
    }

    /**
     * 保存页面访问记录
     */
    protected void saveBrowseLog() {
        if (browseLogger != null) {
            browseLogger.onBrowse(browseLog);
        }
    }

    protected String getPageClassName() {
        return getClass().getName();
    }

    protected void setClasspath(String classpath) {
        this.classpath = classpath;
        // A later onResume overwrites this record again using getPageClassName.
        recordBrowse(classpath);
    }

    public Dialog showLoadingDialog() {
        return showLoadingDialog("");
    }

    public Dialog showLoadingDialog(String message) {
        Dialog dialog = null;
        // Before init finishes this returns null and creates nothing; once initialized, calling
        // showLoadingDialog("Saving") and then showLoadingDialog("Loading") reuses one dialog and
        // only changes its text.
        if (initialized) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createProgressDialog(this, message);
            }
            // Guards against createProgressDialog yielding null.
            if (loadingDialog != null) {
                TextView tvMessage = (TextView) loadingDialog.findViewById(R.id.tv_message);
                tvMessage.setText(message);
                loadingDialog.show();
            }
            dialog = loadingDialog;
        }
        return dialog;
    }

    public void updateLoadingMessage(String message) {
        if (initialized && loadingDialog != null) {
            try {
                // Failures while looking up or setting the message are caught and printed.
                TextView tvMessage = (TextView) loadingDialog.findViewById(R.id.tv_message);
                tvMessage.setText(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (initialized && loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                // Clearing the cache makes the next show create a new dialog.
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setBrowseLogger(BrowseLogger logger) {
        browseLogger = logger;
    }

    public String getCustomerId() {
        // The user id from a new AbstractUserControl is passed through requireNonNull before being
        // turned into a string.
        return CommonUtils.requireNonNull(new AbstractUserControl().getUserId(), "customerId == null").toString();
    }

}
