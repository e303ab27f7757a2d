/*
 * Opens a PDF through a viewer APK that is downloaded and loaded at runtime with DLPluginManager
 * instead of being installed. onInitView reads the PDF URL and file name, then onInitData checks
 * for a cached plugin APK whose saved version matches; if not, DownloadPluginTask fetches it,
 * installPlugin registers it and the version is saved. openCachedPdf then either downloads the PDF
 * with DownloadPdfTask or opens the local copy in the plugin's activity. Both tasks share one
 * progress dialog, one messageView and the failure flags; only one download runs at a time because
 * each follows the other in onPostExecute.
 */
package cn.taldanor.dt.consultation.business.pdf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.taldanor.dt.consultation.R;
import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.consultation.business.entity.PluginItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.daldaro.basefeature.common.utils.FileCheckUtils;
import com.daldaro.basefeature.common.utils.ToastUtils;
import com.daldaro.commlibrary.d.FileUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.commlibrary.preference.PreferenceUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.ryg.utils.DLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * pdf插件化
 */
@Route(path = "/comm/MUPDFActivity")
public class MUPDFActivity extends UI {
    private String pluginUrl;
    private String pluginVersion;
    private String pdfUrl;
    private String fileName;

    private Dialog loadingDialog = null;
    private TextView messageView;
    private DownloadPluginTask pluginTask;
    private DownloadPdfTask pdfTask;
    /**
     * Written in DownloadPluginTask.doInBackground and read in its onPostExecute, which runs after
     * it on the main thread.
     */
    private boolean loadFailed = false;
    /**
     * Set only when the PDF download throws; openPdf checks it to choose between a toast and
     * launching the viewer.
     */
    private boolean fileDownloadFailed = false;

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitView() {
        // Runs before onInitData, so pdfUrl and fileName are set before any download starts.
        initIntentExtras();
    }

    @Override
    protected void onInitData() {
        checkPlugin();
    }

    private void initIntentExtras() {
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        fileName = getIntent().getStringExtra("fileName");
    }

    private void checkPlugin() {
        pluginUrl = AppConfig.getPdfPluginUrl();
        // Compared with the saved "pdfApkVersion"; for example a saved "112" fails the match and
        // forces a fresh plugin download.
        pluginVersion = "113";
        String preVersion = PreferenceUtils.getString("pdfApkVersion");
        // Both the APK file and a matching saved version are needed; a file with a stale or
        // missing version is downloaded again and overwritten.
        if (FileCheckUtils.exists(PdfPluginConfig.pluginDir + File.separator + "pdfApkPlug.apk") && pluginVersion.equals(preVersion)) {
            openCachedPdf();
        } else {
            downLoadPlugin(pluginUrl);
        }
    }

    private void downLoadPlugin(String pluginUrl) {
        // Code 100 tells cancelAndClose to delete the partly written plugin APK if the user
        // cancels.
        loadingDialog = createProgressDialog(this, 100);
        loadingDialog.show();
        pluginTask = new DownloadPluginTask();
        pluginTask.execute(pluginUrl);
    }

    private void openPdf() {
        if (fileDownloadFailed) {
            ToastUtils.show("文件加载失败");
        } else {
            // The launch and finish run on the main thread 10 ms later rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Must match the path DownloadPdfTask writes to and openCachedPdf checks.
                    String pdfPath = "/mnt/sdcard/cn.fendano.dt/nim/file/" + fileName;
                    openPdfInPlugin(pdfPath);
                    finish();
                }
            }, 10);
        }
    }

    private void openCachedPdf() {
        if (fileExists("/mnt/sdcard/cn.fendano.dt/nim/file/" + fileName)) {
            // Reloads the plugin on every open so the "com.artifex.mupdflib" and "MuPDFActivity"
            // preferences hold current names before openPdfInPlugin reads them.
            installPlugin(PdfPluginConfig.pluginDir, "pdfApkPlug.apk", "com.artifex.mupdflib", "MuPDFActivity");
            openPdf();
        } else {
            // After this download, onPostExecute calls back into openCachedPdf, so the existence
            // check runs again.
            downLoadPdf();
        }
    }

    private boolean fileExists(String filePath) {
        LogUtils.info("MUPDFActivity", "-------->>" + filePath);
        return FileUtils.isFileExists(filePath);
    }

    private void downLoadPdf() {
        // Code 101 makes a cancel delete the partial PDF instead of the plugin.
        loadingDialog = createProgressDialog(this, 101);
        loadingDialog.show();
        pdfTask = new DownloadPdfTask();
        pdfTask.execute(pdfUrl);
    }

    private class DownloadPluginTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {

        }

        /**
         * Streams the response into the plugin APK path in 512-byte chunks, publishing percent
         * progress, then sets loadFailed from a byte-count check.
         */
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;

            final File dataDir = new File(PdfPluginConfig.pluginDir);
            try {
                if (!dataDir.exists()) {
                    // mkdir creates only the last directory level; a missing parent makes the file
                    // open throw and takes the failure path.
                    dataDir.mkdir();
                }
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(6000);//设置超时
                connection.connect();

                int BUFFER_SIZE = 512;
                byte data[] = new byte[BUFFER_SIZE];
                int count;
                File file = new File(PdfPluginConfig.pluginDir + File.separator + "pdfApkPlug.apk");
                input = connection.getInputStream();
                output = new FileOutputStream(file);
                // Kept as a float so the division below gives a fraction: 256 of 1024 bytes gives
                // 0.25, shown as 25.
                float totalDataNum = connection.getContentLength();
                int addupdata = 0;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    addupdata += count;

                    publishProgress((int) (addupdata / totalDataNum * 100));
                    output.flush();

                }
                // A stream that ends without an exception but with fewer bytes than the header
                // announced still counts as failed.
                if (addupdata != totalDataNum) {
                    loadFailed = true;
                } else {
                    loadFailed = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show("文件加载失败");
                // Deleting the partial APK keeps checkPlugin from treating it as cached on the
                // next open.
                File file = new File(PdfPluginConfig.pluginDir + File.separator + "pdfApkPlug.apk");
                if (file.isFile()) {
                    file.delete();
                }
                loadFailed = true;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Uses the messageView set by the latest createProgressDialog call.
            messageView.setText("正在加载插件..." + progress[0].toString() + "%");
        }

        protected void onPostExecute(String a) {
            super.onPostExecute(a);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // On failure the activity stays open with no dialog; nothing retries.
            if (loadFailed) {
                ToastUtils.show("文件加载失败");
            } else {
                installPlugin(PdfPluginConfig.pluginDir, "pdfApkPlug.apk", "com.artifex.mupdflib", "MuPDFActivity");
                try {
                    // The version is saved only after a complete download, so the next checkPlugin
                    // can skip downloading.
                    PreferenceUtils.putString("pdfApkVersion", pluginVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                openCachedPdf();
            }
        }

        /**
         * Cancellation cleanup happens in cancelAndClose, not here.
         */
        protected void onCancelled() {

        }

    }

    private class DownloadPdfTask extends AsyncTask<String, Integer, String> {

        protected void onPreExecute() {

        }

        /**
         * Same streaming loop as the plugin task, but with no byte-count comparison; only an
         * exception marks the download as failed.
         */
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            final File dataDir = new File("/mnt/sdcard/cn.fendano.dt/nim/file/");
            try {
                if (!dataDir.exists()) {
                    dataDir.mkdir();
                }
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(6000);//设置超时
                connection.getResponseCode();
                connection.connect();

                int BUFFER_SIZE = 512;
                byte data[] = new byte[BUFFER_SIZE];
                int count;

                input = connection.getInputStream();
                // The target file is named by the fileName extra, which openCachedPdf then finds.
                output = new FileOutputStream("/mnt/sdcard/cn.fendano.dt/nim/file/" + fileName);
                float totalDataNum = connection.getContentLength();
                int addupdata = 0;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    addupdata += count;

                    publishProgress((int) (addupdata / totalDataNum * 100));
                    output.flush();

                }

            } catch (Exception e) {
                e.printStackTrace();
                File file = new File("/mnt/sdcard/cn.fendano.dt/nim/file/" + fileName);
                if (file.isFile()) {
                    file.delete();
                }
                fileDownloadFailed = true;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            messageView.setText("正在加载文件..." + progress[0].toString() + "%");
        }

        protected void onPostExecute(String a) {
            super.onPostExecute(a);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // On failure openPdf only shows a toast; on success openCachedPdf checks the file
            // again, installs the plugin and opens it.
            if (fileDownloadFailed) {
                openPdf();
            } else {
                openCachedPdf();
            }
        }

        protected void onCancelled() {

        }

    }

    /**
     * The code tells which download the cancelled dialog belonged to, so only that partial file is
     * deleted before finishing.
     */
    private void cancelAndClose(int code) {
        cancelTasks();
        switch(code){
            case 100:
                File pluginFile = new File(PdfPluginConfig.pluginDir + File.separator + "pdfApkPlug.apk");
                if (pluginFile.isFile()) {
                    pluginFile.delete();
                }
                break;
            case 101:
                // Builds the same path as the string concatenation used elsewhere.
                File file = new File("/mnt/sdcard/cn.fendano.dt/nim/file/", fileName);
                if (file.isFile()) {
                    file.delete();
                }
                break;
        }

        finish();
    }

    private void cancelTasks() {
        if (pluginTask != null) {
            pluginTask.cancel(true);
        }
        if (pdfTask != null) {
            pdfTask.cancel(true);
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike cancelAndClose, the back key here stops tasks without deleting partial files.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTasks();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) also interrupts a running download thread; the tasks' onCancelled bodies do
        // nothing.
        cancelTasks();
        super.onDestroy();
    }

    /**
     * Each call replaces the messageView field, and the code captured by both listeners picks the
     * cleanup cancelAndClose does.
     */
    private Dialog createProgressDialog(Context context, int code) {
        Dialog dialog = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_basefeature, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_dialog);
        messageView = (TextView) v.findViewById(R.id.tv_message);
        messageView.setVisibility(View.VISIBLE);
        dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog but a touch outside cannot, so a stray tap never aborts a
        // download.
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelAndClose(code);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Repeat count 0 means a held key triggers only once; returning false leaves the
                // dialog's own back handling in place, which cancels it and fires the cancel
                // listener too.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    cancelAndClose(code);
                }
                return false;
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * Reads the APK's package info, takes its first declared activity and service as launchers,
     * loads it into DLPluginManager and saves the package and activity names under the given
     * preference keys; a missing file saves empty strings so openPdfInPlugin launches nothing.
     */
    protected void installPlugin(String pluginPath, String apkName, String prefPackageName, String prefActivityName) {
        String pluginLocalPath = pluginPath + File.separator + apkName;
        try {
            File file = new File(pluginLocalPath);
            if (file.exists()) {
                PluginItem plugin = new PluginItem();
                plugin.pluginPath = file.getAbsolutePath();
                plugin.packageInfo = DLUtils.getPackageInfo(this, plugin.pluginPath);
                if (plugin.packageInfo.activities != null && plugin.packageInfo.activities.length > 0) {
                    plugin.launcherActivityName = plugin.packageInfo.activities[0].name;
                }
                if (plugin.packageInfo.services != null && plugin.packageInfo.services.length > 0) {
                    plugin.launcherServiceName = plugin.packageInfo.services[0].name;
                }
                // Loading must come before openPdfInPlugin, which starts an activity from this
                // loaded APK.
                DLPluginManager.getInstance(this).loadApk(plugin.pluginPath, true);
                PreferenceUtils.putString(prefPackageName, plugin.packageInfo.packageName);
                PreferenceUtils.putString(prefActivityName, plugin.launcherActivityName);
            } else {
                PreferenceUtils.putString(prefPackageName, "");
                PreferenceUtils.putString(prefActivityName, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the names saved by installPlugin; if either is empty, nothing is launched and openPdf
     * still finishes the activity.
     */
    protected void openPdfInPlugin(String pdfUrl) {
        String packageName = PreferenceUtils.getString("com.artifex.mupdflib");
        String className = PreferenceUtils.getString("MuPDFActivity");
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            DLPluginManager pm = DLPluginManager.getInstance(this);
            DLIntent intent = new DLIntent(packageName, className);
            File file = new File(pdfUrl);
            // The URI is the bare absolute path with no scheme.
            Uri uri = Uri.parse(file.getAbsolutePath());
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);

            intent.putExtra("password", "encrypted PDF password");
            intent.putExtra("linkhighlight", true);
            intent.putExtra("idleenabled", false);
            intent.putExtra("horizontalscrolling", true);
            intent.putExtra("showsearch", false);
            intent.putExtra("docname", "PDF document name");

            pm.startPluginActivityForResult(this, intent, 10001);
        }
    }

}
