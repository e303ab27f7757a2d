/*
 * Checks a server for a newer app version, shows UpdateDialogFragment, then downloads and installs
 * the APK. getNewestVersion stores the newest record in updateEntity; when its version number is
 * higher than the installed one and the forced flag is "1" or "2", showUpdateDialog opens the
 * prompt. Tapping update asks for storage permission. checkAndDownload then either installs a
 * matching APK that is already on disk or fetches one through loadUpdateVersionApk, whose
 * completion callback calls installApk. The fields isClickDown and isForceUpdate are shared by the
 * dismiss callback and the download callback to decide when to quit the app.
 */
package cn.fendano.dt.comm.update;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.taldanor.dt.basiclib.comm.http.HttpSubscriber;
import cn.taldanor.dt.basiclib.comm.http.bean.BaseResponse;
import cn.taldanor.dt.basiclib.comm.http.RequestParams;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.helper.PermissionHelper;
import cn.fendano.dt.R;
import cn.fendano.dt.comm.FendanoApiClient;

import com.daldaro.commlibrary.a.AppUtils;
import com.daldaro.commlibrary.app.ForceUpdateManager;
import com.daldaro.commlibrary.ChannelUtils;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.d.FileUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.retrofit.RequestUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;

public class UpdateManager {

    private static final String TAG = "UpdateManager";
    private static final String APK_SUFFIX = ".apk";
    private static final String UPDATE_APK_NAME = "Fendano.apk";
    /**
     * One fixed path is shared by the download target, the install check and BootReceiver, so each
     * download overwrites the same file.
     */
    private static String apkFile = AppConfig.getApkDir()+ File.separator+UPDATE_APK_NAME;
    private static final String ACTION_REPLACED ="android.intent.action.PACKAGE_REPLACED";

    /**
     * Default channel; replaceUrl overwrites it with the value from ChannelUtils and falls back to
     * this literal when that value is empty.
     */
    private String channel = "tencent";// 渠道

    /**
     * Set to true just before a download starts, so the dismiss callback does not quit the app
     * while a forced update is downloading.
     */
    private boolean isClickDown = false;

    private Activity context;
    /**
     * Newest record from the server; null until a successful response with a non-empty list
     * arrives.
     */
    private UpdateEntity.DataListBean updateEntity;

    private ProgressDialog pBar;
    private UpdateDialogFragment dialogFragment = null;
    /**
     * True only when the forced flag converts to 1; a flag of "2" still shows the dialog but
     * leaves it closable.
     */
    private boolean isForceUpdate;


    public UpdateManager(Activity context) {
        this.context = context;
    }

    public void getNewestVersion() {
        HashMap<String, Object> map = RequestParams.buildParams();
        // Asks for one record starting at offset 0; only element 0 of the returned list is used.
        map.put("firstResult", "0");
        map.put("maxResult", "1");
        try {
            FendanoApiClient.getApi().getVersionUpdate(RequestUtils.encodeMapParams(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber<BaseResponse<UpdateEntity>>() {
                        @Override
                        public void onNext(BaseResponse<UpdateEntity> entity) {
                            // A failed response is only logged, and no dialog appears.
                            if (entity.isResponseStatus()) {
                                List<UpdateEntity.DataListBean> dataList = entity.getResponseData().getDataList();
                                if (!CollectionUtil.isEmpty(dataList)) {
                                    updateEntity = dataList.get(0);
                                    if (isHasNewVersion()) {
                                        String forcedUpdate = updateEntity.getForcedUpdate();
                                        // Example: flag "1" shows a forced dialog, "2" shows a
                                        // closable one, and "0" or any other value shows nothing
                                        // even when a newer version exists.
                                        if("1".equals(forcedUpdate) || "2".equals(forcedUpdate)){
                                            showUpdateDialog();
                                        }
                                    }
                                }
                            }else {
                                LogUtils.error(TAG,"");
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If encoding the parameters fails, no request is sent and only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    private boolean isHasNewVersion() {
        // Example: installed code 41 and server "42" gives true; a version string passed to toInt
        // with fallback 0 never counts as newer when it converts to 0.
        return null != updateEntity &&
                AppUtils.getAppVersionCode() < ConvertUtils.toInt(updateEntity.getVersionNo(), 0);
    }

    private void showUpdateDialog() {
        if (null != updateEntity) {
            final String curPackName = context.getPackageName();
            final String appUrl = updateEntity.getAppUrl();
            final int updateVersionNo = ConvertUtils.toInt(updateEntity.getVersionNo(), 0);
            isForceUpdate = ConvertUtils.toInt(updateEntity.getForcedUpdate(), 0) == 1;
            // A fresh fragment is created on each call and kept in the field, so close() and
            // hasPermission can dismiss it later.
            dialogFragment = dialogFragment.getInstance(context.getString(R.string.update_dialog_title),updateEntity.getVersionDesc(),isForceUpdate);
            try {
                dialogFragment.show(context.getFragmentManager(),"UpdateDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listeners are attached after show; the commit is asynchronous and no click can
            // arrive before this method returns on the main thread.
            dialogFragment.setUpdateDialogListener(new UpdateDialogFragment.OnUpdateDialogListener() {
                @Override
                public void update() {
                    needSdcard(updateVersionNo, curPackName, appUrl);
                }

                @Override
                public void close() {
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }
            });
            dialogFragment.setDismissListener(new UpdateDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss(UpdateDialogFragment dialog) {
                    // Example: the user closes a forced dialog without tapping update, so
                    // isClickDown is still false and the app exits; once a download has started,
                    // dismissing does not exit.
                    if(!isClickDown && isForceUpdate){
                        ForceUpdateManager.getInstance().exitApp(false);
                    }
                }
            });

        }
    }

    private void needSdcard(final int updateVersionNo, final String curPackName, final String appUrl) {
        String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // hasPermission runs checkAndDownload before dismissing, so isClickDown is already true
        // when the dismiss callback checks it.
        new PermissionHelper().requestPermissions(context, new PermissionHelper.PermissionCallback(){
            @Override
            public void hasPermission() {
                super.hasPermission();
                checkAndDownload(updateVersionNo,curPackName,appUrl);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }

            @Override
            public void selectNoRemindPermission() {
                super.selectNoRemindPermission();
                LogUtils.info(TAG,"selectNoRemindPermission");
            }

            @Override
            public void noPermission() {
                super.noPermission();
                LogUtils.info(TAG,"noPermission");
            }

            @Override
            public void onError() {
                super.onError();
                LogUtils.info(TAG,"onError");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtils.info(TAG,"onComplete");
            }
        },true,"需要存储权限",permissions);
    }


    private void checkAndDownload(int updateVersionNo, String curPackName, String appUrl){
        // A file already on disk is reused only if it can be parsed and matches both the expected
        // version code and this app's package.
        if (FileUtils.isFileExists(apkFile)) { // 检测需要下载的文件是否存在
            PackageInfo pkg = getApkInfo(apkFile);
            if (pkg != null) {
                int sdcardVersionCode = pkg.versionCode;
                String sdcardPackName = pkg.packageName;
                // Example: server version 42 and a stored file with versionCode 42 in the same
                // package installs at once; a stored file with versionCode 41 is downloaded again.
                if (updateVersionNo == sdcardVersionCode && sdcardPackName.equals(curPackName)) {
                      //安装
                    installApk();
                } else {
                    isClickDown = true;
                    loadUpdateVersionApk(appUrl);
                }
            } else {
                // A file the package manager cannot parse is treated like a missing file and
                // downloaded again.
                isClickDown = true;
                loadUpdateVersionApk(appUrl);
            }
        } else {
            isClickDown = true;
            loadUpdateVersionApk(appUrl);
        }
    }


    private void loadUpdateVersionApk(String apkFileUrl) {
        if (TextUtils.isEmpty(apkFileUrl)) {
            ToastUtils.showToast("地址无效!");
            return;
        }
        // replaceUrl returns an empty string for URLs that do not end in .apk, and the second
        // check catches that case.
        String url = replaceUrl(apkFileUrl);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("地址无效!");
            return;
        }
        // The progress dialog cannot be cancelled, so it stays up until onAfter dismisses it.
        pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setProgress(0);
        pBar.setCancelable(false);
        pBar.show();
        // Writes into the APK directory under UPDATE_APK_NAME, which is the same path as apkFile,
        // so installApk finds the downloaded file there.
        OkHttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(AppConfig.getApkDir() + "", UPDATE_APK_NAME) {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showToast(R.string.network_error_text);
                // Deleting the partial file makes the installApk call in onAfter return early
                // instead of trying to install a broken archive.
                File file = new File(apkFile);
                if (file.isFile()) {
                    FileUtils.deleteFile(file);
                }
            }

            @Override
            public void onResponse(File file, int i) {
            }

            @Override
            public void inProgress(float progress, long total, int i) {
                super.inProgress(progress, total, i);
                // Scales the fraction to percent: a progress of 0.37 becomes 37.
                pBar.setProgress((int) (100 * progress));
            }

            @Override
            public void onAfter(int i) {
                // Runs after both success and failure. installApk returns early when the file is
                // missing or fails the signature check; otherwise it kills the process, so exitApp
                // is reached only when no install was started.
                super.onAfter(i);
                if (pBar != null && pBar.isShowing()) {
                    pBar.dismiss();
                }
                installApk();
                if(isForceUpdate){
                    ForceUpdateManager.getInstance().exitApp(false);
                }
            }
        });
    }


    private void installApk() {
        File apkfile = new File(apkFile);
        if (!apkfile.exists()) {
            return;
        }
        // The archive must belong to this package and carry the same signatures as the installed
        // app; a file that does not match is deleted and not installed.
        if (!isSignedAsCurrentApp(getApkInfo(apkFile))) {
            FileUtils.deleteFile(apkfile);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if ( Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "cn.fendano.dt.file.provider", apkfile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // The process ends right after the installer is launched, so no code after an installApk
        // call runs when installation starts.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 获取Apk包的信息
    private PackageInfo getApkInfo(String absPath) {
        PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES fills in the archive signatures that isSignedAsCurrentApp compares; the
        // result is null when the file cannot be parsed as a package.
        PackageInfo pkg = pm.getPackageArchiveInfo(absPath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        return pkg;
    }

    // 校验Apk包名及签名与当前应用一致
    private boolean isSignedAsCurrentApp(PackageInfo archive) {
        String curPackName = context.getPackageName();
        // Rejects a missing archive, an archive without signatures, or an archive from a different
        // package before looking up the installed app.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !curPackName.equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo current = context.getPackageManager()
                    .getPackageInfo(curPackName, PackageManager.GET_SIGNATURES);
            // The signatures are compared as sets, so order does not matter; both sides need at
            // least one signature, and the two sets must be equal.
            return current.signatures != null && current.signatures.length > 0
                    && new HashSet<>(Arrays.asList(current.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private String replaceUrl(String url) {
        // The current channel value is passed as the fallback, and an empty result resets it to
        // the default literal.
        channel = ChannelUtils.getChannel(context, channel);
        if (TextUtils.isEmpty(channel)) {
            channel = "tencent";
        }
        // Example: with channel "abc", ".../Fendano.apk" becomes ".../Fendano_abc.apk"; a URL that
        // does not end in .apk gives an empty string.
        return url.endsWith(APK_SUFFIX) ? url.replace("Fendano", "Fendano_" + channel) : "";
    }

    /**
     * 在SDCard中删除apk 升级版本重新安装后，广播
     */
    public static class BootReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Deletes the downloaded APK at the shared static path when the package-replaced
            // broadcast arrives and the receiving context belongs to this package name.
            if (ACTION_REPLACED.equals(intent.getAction())
                    && "cn.fendano.dt".equals(context.getPackageName())) {
                File file = new File(apkFile);
                FileUtils.deleteFile(file);
            }
        }

    }

}
