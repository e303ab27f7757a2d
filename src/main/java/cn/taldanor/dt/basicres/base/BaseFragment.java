/*
 * Base for plain fragments that logs each period in which the fragment counts as visible to the
 * user as a BrowseLog, and offers a wait dialog through DialogControl. onHiddenChanged (show/hide
 * transactions) and setUserVisibleHint (pager use) decide visibility. Becoming visible restarts
 * the record through setBrowseData, and becoming hidden uploads it. userVisible gates
 * setBrowseData, so onResume records nothing until a hint or hidden change has marked the fragment
 * visible. The dialog works only after initView has set viewCreated.
 */
package cn.taldanor.dt.basicres.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.utils.dialog.DialogControl;
import cn.taldanor.dt.basicres.R;
import cn.taldanor.dt.basicres.comm.BrowseLogUtil;
import cn.taldanor.dt.basicres.helper.DialogHelper;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.base.BaseAppFragment;
import com.daldaro.basefeature.common.pagecode.PageCodes;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.commlibrary.DateUtils;
import com.daldaro.commlibrary.h.LogUtils;

public abstract class BaseFragment extends BaseAppFragment implements DialogControl {
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Starts false; set true only by onHiddenChanged(false) or a true user-visible hint.
     */
    protected boolean userVisible;
    public BrowseLog browseLog = new BrowseLog();
    @FieldTrack(fieldName = "classpath")
    public String classpath = getClass().getName();
    /**
     * Set in initView; until then showWaitDialog returns null and hideWaitDialog does nothing.
     */
    private boolean viewCreated;
    private Dialog waitDialog;
    /**
     * The host activity under the two names the screens use, set when the fragment is attached.
     */
    protected Activity mActivity;
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = activity;
        mContext = activity;
    }


    @Override
    protected void initView(View root) {
        super.initView(root);
        viewCreated = true;
    }

    /**
     * 显示加载ProgressDialog
     * 这里是重载方法，参数根据不同需求自己选择
     */
    @Override
    public Dialog showWaitDialog() {
        return showWaitDialog("");
    }

    @Override
    public Dialog showWaitDialog(int messageId) {
        return showWaitDialog(getString(messageId));
    }

    @Override
    public Dialog showWaitDialog(String message) {
        // Unlike the activity version, the message is updated and show is called on every call,
        // even while the dialog is already showing.
        if (viewCreated) {
            if (waitDialog == null) {
                waitDialog = DialogHelper.createWaitDialog(activity, message);
            }
            if (null != waitDialog) {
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
        // Any non-null dialog is dismissed and dropped, so the next show creates a new one; a
        // failed dismiss is printed and the reference is kept.
        if (viewCreated) {
            if (null != waitDialog) {
                try {
                    waitDialog.dismiss();
                    waitDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records only if userVisible is already true.
        setBrowseData(getClassPath());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the visible period by uploading the record; showing again starts a new one
        // with a fresh open time.
        if (hidden) {
            userVisible = false;
            BrowseLogUtil.uploadBrowseLog(browseLog);
            LogUtils.debug("BaseFragment", "browse onHiddenChanged---false：" + getClass().toString());
        } else {
            userVisible = true;
            setBrowseData(getClassPath());
            LogUtils.debug("BaseFragment", "browse onHiddenChanged---true：" + getClass().toString());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint while the fragment is not visible (for example before attach) only clears
        // userVisible.
        if (!isVisibleToUser && isVisible()) {
            userVisible = false;
            BrowseLogUtil.uploadBrowseLog(browseLog);
            LogUtils.debug("BaseFragment", "browse setUserVisibleHint---false：" + getClass().toString());
        } else if (isVisibleToUser) {
            userVisible = true;
            setBrowseData(getClassPath());
            LogUtils.debug("BaseFragment", "browse setUserVisibleHint---true：" + getClass().toString());
        } else {
            userVisible = false;
        }
    }

    protected void setBrowseData(String classPath) {
        // Ignored while the fragment is not marked visible, so an off-screen fragment does not
        // replace the browse type passed to AspectLibApp.
        if (userVisible) {
            this.classpath = classPath;
            browseLog.setOpDesc(classPath);
            browseLog.setBrowseType(PageCodes.getSiteCode(classPath));
            browseLog.setOpenTime(DateUtils.getCurrentDateTime());
            AspectLibApp.setBrowseType(browseLog.getBrowseType() + "");
            LogUtils.debug("BaseFragment", "browse setBrowseData：" + getClass().toString());
        }
    }

    /**
     * 匹配对应的ClassPath
     *
     * @return
     */
    protected String getClassPath() {
        // Defaults to the runtime subclass name; subclasses may override it to map to another page
        // code.
        return getClass().getName();
    }
}
