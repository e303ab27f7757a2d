/*
 * Base for the app's screens, built on BaseAutoActivity's lifecycle hooks. When the activity is
 * restored from saved state, it restarts the launch activity. It records a deep-link channel and
 * wires a BGATitleBar whose left, right and secondary clicks go to the overridable onBackward,
 * onForward and onClickRightSecondary, with setters for the bar's title, icons and text. One
 * reusable wait dialog is shown and hidden through DialogControl, and it is available only after
 * init has run. Each onResume stamps browseLog with the page's code and open time, each onPause
 * uploads it, and Umeng page start and end events run alongside.
 */
package cn.taldanor.dt.basicres.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.utils.dialog.DialogControl;
import cn.taldanor.dt.basicres.R;
import cn.taldanor.dt.basicres.comm.BrowseLogUtil;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.bingoogolapple.titlebar.BGATitleBar;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.basefeature.common.pagecode.PageCodes;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.daldaro.commlibrary.statusbar.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */

public abstract class BaseActivity extends BaseAutoActivity implements DialogControl {
    /**
     * Also used as the Umeng page name, so every subclass reports under this same name.
     */
    private static final String TAG = "BaseActivity";
    /**
     * Paging state for subclasses; BaseListActivity resets pageIndex to 1 on refresh and compares
     * each page's size with pageSize.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Created lazily on first show and set back to null after a dismiss, so the next show builds a
     * new one.
     */
    private Dialog waitDialog;
    /**
     * False until init runs; while false, showWaitDialog returns null and hideWaitDialog does
     * nothing.
     */
    private boolean isWaitDialogVisible;
    private BGATitleBar titleBar;
    /**
     * Filled in onResume by setBrowseData and uploaded in onPause by createBrowse; the same
     * instance is reused across resumes.
     */
    protected BrowseLog browseLog = new BrowseLog();

    static {
        // Runs once when the class loads, before any activity inflates views, so AppCompat can
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * 在初始化activity之前回调，比如需要处理数据复原等操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void onBeforeSuperOnCreate(Bundle savedInstanceState) {
        super.onBeforeSuperOnCreate(savedInstanceState);
        //从保存的状态重建时，重新启动应用入口
        if (savedInstanceState != null && PreferenceUtils.getInt("pid") != 0) {
            PackageManager pm = this.getBaseContext().getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(this.getBaseContext().getPackageName());
            // getLaunchIntentForPackage returns a new-task intent, so together with CLEAR_TASK the
            // existing back stack is dropped and the app starts over from its entry activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * 初始化参数，获取Intent传过来的参数
     *
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Enables the wait dialog from here on; earlier calls to showWaitDialog return null.
        isWaitDialogVisible = true;
        Intent intent = getIntent();

        // When started from a URI, a valid _amChannel query value is saved to preferences,
        // replacing any earlier channel; an absent or rejected value leaves the stored one as it
        // was.
        Uri uri = intent.getData();
        if (uri != null) {
            String channel_tr = uri.getQueryParameter("_amChannel");
            LogUtils.info(TAG, "---channel_tr:" + channel_tr);
            if (StringUtils.isValidString(channel_tr)) {
                PreferenceUtils.putString("_amChannel", channel_tr);
            }
        }
    }

    /**
     * 让内容根布局适配系统窗口
     */
    @Override
    protected void setFitsSystemWindowsUI() {
        super.setFitsSystemWindowsUI();
        // Only the first child of the window's content frame, the root of the layout set as
        // content, gets fitsSystemWindows, so its padding makes room for the system bars; with no
        // child yet nothing changes.
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(true);
            contentFrameLayout.setClipToPadding(true);
        }
    }

    /**
     * 是否有ActionBar
     *
     * @return true有ActionBar
     */
    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * 初始化Toolbar,不带标题的toolBar
     */
    @Override
    protected void initToolBar() {
        // base_toolbar becomes the support action bar with its title and up button turned off and
        // its content insets zeroed, leaving the custom title bar to fill it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            //去除toolbar的默认边距
            toolbar.setContentInsetsAbsolute(0, 0);
        }

        // title_bar_new is optional; without it titleBar stays null and the title setters below do
        // nothing.
        titleBar = (BGATitleBar) findViewById(R.id.title_bar_new);
        if (titleBar != null) {
            // Routes the bar's clicks to overridable hooks: left to onBackward, right to
            // onForward, the secondary right item to onClickRightSecondary; title clicks are
            // ignored.
            titleBar.setDelegate(new BGATitleBar.Delegate() {
                @Override
                public void onClickLeftCtv() {
                    onBackward(titleBar);
                }

                @Override
                public void onClickTitleCtv() {

                }

                @Override
                public void onClickRightCtv() {
                    onForward(titleBar);
                }

                @Override
                public void onClickRightSecondaryCtv() {
                    onClickRightSecondary();
                }
            });
        }
    }

    /**
     * Null when the layout has no title_bar_new, so callers must check before use.
     */
    protected BGATitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    protected void setStatusBarColor() {
        // On KITKAT and above the status bar takes colorPrimaryDark and StatusBarUtils sets its
        // mode; below that the system default stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏颜色
            StatusBarUtils.setColor(
                    this, ContextCompat.getColor(this, R.color.colorPrimaryDark));
            StatusBarUtils.setStatusBarMode(this);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setActionBarTitle(int title) {
        // A resource id of 0 is ignored and the current title is kept.
        if (title != 0) {
            setActionBarTitle(getString(title));
        }
    }

    public void setActionBarTitle(String title) {
        // A title that StringUtils rejects falls back to app_name before it is shown.
        if (!StringUtils.isValidString(title)) {
            title = getString(R.string.app_name);
        }
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    public void setActionBarTitle(String title, int color) {
        if (!StringUtils.isValidString(title)) {
            title = getString(R.string.app_name);
        }
        if (titleBar != null) {
            if (color != 0) {
                titleBar.getTitleCtv().setTextSize(color);
            }
            titleBar.setTitleText(title);
        }
    }

    public void setActionBarTitleWidth(int left) {
        if (titleBar != null) {
            titleBar.setTitleWidth(left);
        }
    }

    /**
     * 左侧显示或隐藏图标
     *
     * @param isShow true为显示,false为隐藏
     */
    protected void isShowBack(boolean isShow) {
        // Only switches between GONE and VISIBLE, so a hidden left item frees its space; a left
        // item made INVISIBLE elsewhere is not shown again by this method.
        if (titleBar != null) {
            if (isShow) {
                if (titleBar.getLeftCtv().getVisibility() == View.GONE) {
                    titleBar.getLeftCtv().setVisibility(View.VISIBLE);
                }
            } else {
                if (titleBar.getLeftCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getLeftCtv().setVisibility(View.GONE);
                }
            }
        }
    }

    protected void showLeftIconText(int imgRes, String text) {
        if (titleBar != null) {
            // An icon id of 0 clears the left drawable and rejected text becomes an empty string,
            // so each call fully replaces what the left item showed before.
            if (imgRes != 0) {
                titleBar.setLeftDrawable(imgRes);
            } else {
                titleBar.setLeftDrawable((Drawable) null);
            }
            if (StringUtils.isValidString(text)) {
                titleBar.setLeftText(text);
            } else {
                titleBar.setLeftText("");
            }
        }
    }

    protected void showRightIconText(int imgRes, String text) {
        if (titleBar != null) {
            // Same replacement rules as showLeftIconText, applied to the primary right item.
            if (imgRes != 0) {
                titleBar.setRightDrawable(imgRes);
            } else {
                titleBar.setRightDrawable((Drawable) null);
            }
            if (StringUtils.isValidString(text)) {
                titleBar.setRightText(text);
            } else {
                titleBar.setRightText("");
            }
        }
    }

    /**
     * 标题右侧显示图标和文本
     *
     * @param imgRes 要显示的图片
     * @param text   要显示的文本
     */
    protected void showRightIconAndText(int imgRes, String text) {
        if (titleBar != null) {
            if (imgRes != 0) {
                AppCompatCheckedTextView rightButton = titleBar.getRightCtv();
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first; without this the icon would not appear. The icon sits
                // left of the text with 10 px padding.
                Drawable drawable = ContextCompat.getDrawable(this, imgRes);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                rightButton.setCompoundDrawablePadding(10);
                rightButton.setCompoundDrawables(drawable, null, null, null);
            } else {
                titleBar.setRightDrawable((Drawable) null);
            }
            if (StringUtils.isValidString(text)) {
                titleBar.setRightText(text);
            } else {
                titleBar.setRightText("");
            }
        }
    }

    /**
     * 标题右边侧按钮设置文本和图标
     *
     * @param text
     */
    public void showRightIconAndSecondText(String text, int imgRes) {
        if (titleBar != null) {
            // Caps the title's maximum width at 350 before filling the right side; the icon goes
            // on the primary right item and the text on the secondary one.
            titleBar.setTitleMaxWidth(350);
            if (imgRes != 0) {
                titleBar.setRightDrawable(imgRes);
            } else {
                titleBar.setRightDrawable((Drawable) null);
            }

            if (!StringUtils.isValidString(text)) {
                text = "";
            }

            titleBar.setRightSecondaryText(text);
        }
    }

    /**
     * toolbar右侧按钮的显示及设置
     */
    public void showForwardView(int imgRes, int color, boolean isShow) {
        if (titleBar != null) {
            // color is a color resource id resolved through ResourcesCompat, not a color value; 0
            // keeps the current text color.
            if (color != 0) {
                AppCompatCheckedTextView button = titleBar.getRightCtv();
                button.setTextColor(ResourcesCompat.getColor(getResources(), color, null));
            }
            if (isShow) {
                if (titleBar.getRightCtv().getVisibility() != View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.VISIBLE);
                }

                if (imgRes != 0) {
                    titleBar.setRightText(imgRes);
                }
            } else {
                // Hiding uses INVISIBLE, so the right item keeps its layout space, unlike
                // isShowBack, which uses GONE.
                if (titleBar.getRightCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * toolbar右侧按钮的显示及设置
     */
    public void showForwardView(int imgRes, int color, int text, boolean isShow) {
        // Same as the three-argument form, plus a nonzero text value applied as the right item's
        // text size.
        if (titleBar != null) {
            if (color != 0) {
                AppCompatCheckedTextView button = titleBar.getRightCtv();
                button.setTextColor(ResourcesCompat.getColor(getResources(), color, null));
            }
            if (isShow) {
                if (titleBar.getRightCtv().getVisibility() != View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.VISIBLE);
                }

                if (imgRes != 0) {
                    titleBar.setRightText(imgRes);
                }

                if (text != 0) {
                    titleBar.getRightCtv().setTextSize(text);
                }
            } else {
                if (titleBar.getRightCtv().getVisibility() == View.VISIBLE) {
                    titleBar.getRightCtv().setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /***
     * 左侧返回按钮点击事件
     *
     * @param v
     */
    public void onBackward(View v) {
        // Default action of the title bar's left item; subclasses may override it to change what
        // that item does.
        onBackPressed();
    }

    /***
     * 右侧第一个按钮点击事件
     *
     * @param v
     */
    public void onForward(View v) {
    }

    /**
     * 右边第二个按钮点击事件
     *
     */
    public void onClickRightSecondary() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both page events use the shared TAG. setBrowseData then restarts the browse record with
        // this screen's code and open time.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);   //友盟统计
        setBrowseData(getClassPath());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page and uploads the browse record filled at resume, so each resumed
        // period gives one upload.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        createBrowse();
    }

    /**
     * 显示加载ProgressDialog
     * 这里是重载方法，参数根据不同需求自己选择
     */
    @Override
    public Dialog showWaitDialog() {
        // An empty message leaves the dialog's text view blank.
        return showWaitDialog("");
    }

    @Override
    public Dialog showWaitDialog(int messageId) {
        return showWaitDialog(getString(messageId));
    }

    @Override
    public Dialog showWaitDialog(String message) {
        // The dialog is created once and reused. If it is already showing, the same dialog is
        // returned and its message is not changed.
        if (isWaitDialogVisible) {
            if (waitDialog == null) {
                waitDialog = DialogHelper.createWaitDialog(this, message);
            }
            if (null != waitDialog && !waitDialog.isShowing()) {
                // The dialog layout must contain tv_message; its text is refreshed on each new
                // show.
                TextView mMeageTV = (TextView) waitDialog.findViewById(R.id.tv_message);
                mMeageTV.setText(message);
                waitDialog.show();
            }
            return waitDialog;
        }
        return null;
    }

    /**
     * 隐藏加载Dialog
     */
    @Override
    public void hideWaitDialog() {
        // Only a showing dialog is dismissed. Nulling the field makes the next show build a fresh
        // dialog; if dismiss throws, the exception is printed and the old reference is kept.
        if (isWaitDialogVisible && null != waitDialog && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a browse record: opDesc holds the class path, browseType the site code PageCodes
     * gives for it, and openTime the current time. The same type, as a string, is handed to
     * AspectLibApp.
     */
    protected void setBrowseData(String classPath) {
        browseLog.setOpDesc(classPath);
        browseLog.setBrowseType(PageCodes.getSiteCode(classPath));
        browseLog.setOpenTime(DateUtils.getCurrentDateTime());
        AspectLibApp.setBrowseType(browseLog.getBrowseType() + "");
    }

    /**
     * 匹配对应的ClassPath
     *
     * @return
     */
    protected String getClassPath() {
        // Defaults to the runtime subclass's full name, so each screen looks up its own page code;
        // override it to report under another path.
        return getClass().getName();
    }

    protected void createBrowse() {
        // Sends the record as it stands without resetting it; the next onResume overwrites its
        // fields.
        BrowseLogUtil.uploadBrowseLog(browseLog);
    }

}
