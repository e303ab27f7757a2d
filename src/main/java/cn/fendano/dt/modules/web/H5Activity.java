/*
 * Hosts a web page in a JS-bridge WebView and serves the page's native requests. onInitView reads
 * url, title and param from the launching Intent and sets up the title bar, the loading and retry
 * views and both WebView clients. onInitData then registers the bridge handlers and loads url.
 * Page events drive two shared flags: the first load shows the loading view, and later loads show
 * a wait dialog while progress is under 100. callPhone and titleShare hand their real bodies to a
 * click-tracking aspect as closures, and file chooser callbacks are held until onActivityResult
 * answers them.
 */
package cn.fendano.dt.modules.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.taldanor.dt.basiclib.comm.jsbridge.WVJBWebView;
import cn.taldanor.dt.basiclib.utils.GsonUtils;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.comm.user.UserControl;
import cn.taldanor.dt.basicres.helper.DialogHelper;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryCallback;
import cn.taldanor.dt.basicres.widget.loadandretry.LoadingAndRetryManager;
import cn.taldanor.dt.componentservice.router.ActivityRouter;
import cn.taldanor.dt.componentservice.widget.img.entity.PhotoWallModel;
import cn.bingoogolapple.titlebar.BGATitleBar;
import cn.fendano.dt.R;
import cn.fendano.dt.comm.share.DialogListener;
import cn.fendano.dt.comm.share.ShareDialogView;
import cn.fendano.dt.modules.main.share.ShareModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.StringUtils;
import com.daldaro.commlibrary.b.ConvertUtils;
import com.daldaro.commlibrary.h.LogUtils;
import com.daldaro.common.retrofithttputil.callback.HttpCallback;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/web/H5Activity")
public class H5Activity extends BaseActivity implements DialogListener, InteractInterface {

  private static final String TAG = "H5Activity";
  /**
   * Cached ClickTrack annotations of callPhone and titleShare, read reflectively on first use and
   * reused on later calls.
   */
  private static Annotation ajc$anno$0;
  private static Annotation ajc$anno$1;
  /**
   * Static join point descriptions, filled by ajc$preClinit during class initialization and used
   * each time callPhone or titleShare builds its join point.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  @BindView(R.id.web_view)
  WVJBWebView webView;
  /**
   * Pending file chooser callbacks; onActivityResult answers each one with a result or null and
   * then clears it, so the next chooser request can store a new one.
   */
  private ValueCallback<Uri> uploadMessage;
  private ValueCallback<Uri[]> uploadMessageAboveL;
  /**
   * Request code that ties the chooser started in openImageChooserActivity to its answer in
   * onActivityResult.
   */
  private final static int FILE_CHOOSER_RESULT_CODE = 10000;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  protected LoadingAndRetryManager mLoadingAndRetryManager;
  /**
   * Filled from the Intent extra of the same name by ARouter injection in onInitView; it is the
   * page loaded in onInitData and reloaded by the retry view.
   */
  @Autowired
  public String url;
  @Autowired
  public String param;
  @BindView(R.id.web_title_bar)
  BGATitleBar titleBar;
  @Autowired
  public String title;
  /**
   * isFirst stays true until the first onPageStarted, which shows the loading view; isShowDialog
   * turns true on each page finish after that, and from then on every progress update shows the
   * wait dialog.
   */
  private boolean isFirst = true;
  private boolean isShowDialog = false;
  private List<String> handList = new ArrayList<>();
  private String customerId;
  @BindView(R.id.iv_title_share)
  ImageView titleBarShare;
  private String intentType = "";
  private HashMap<String, Object> shareMap = new HashMap<>();

  static {
    // Must run in the static initializer so the join point descriptions exist before any instance
    // builds a join point from them.
    ajc$preClinit();
  }

  // Join point descriptions used by the click tracking aspect
  private static void ajc$preClinit() {
    Factory factory = new Factory("H5Activity.java", H5Activity.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "callPhone", "cn.fendano.dt.modules.web.H5Activity", "java.lang.String",
            "phoneNumber", "", "void"), 247);
    ajc$tjp_1 = factory.makeSJP("method-execution",
        factory.makeMethodSig("0", "titleShare", "cn.fendano.dt.modules.web.H5Activity", "", "", "", "void"), 266);
  }

  @Override
  protected boolean hasActionBar() {
    return false;
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.app_webview;
  }

  @Override
  protected void onInitView() {
    // Injection has to come first: title and url are read just below, and url is used again by the
    // retry view and onInitData.
    ARouter.getInstance().inject(this);
    // Read once here; the same id is sent to the page in onInitData and passed to the share data
    // request.
    customerId = new UserControl().getUserId();

    //1、LoadingAndRetryManager 初始化
    mLoadingAndRetryManager = LoadingAndRetryManager.create(webView, new LoadingAndRetryCallback() {

      @Override
      public void onRetryViewCreated(View retryView) {
        retryView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Retry reloads the url from the Intent, not whatever page the user had navigated to.
            webView.loadUrl(url);

          }
        });
      }
    });

    titleBar.getTitleCtv().setEllipsize(TextUtils.TruncateAt.END);
    titleBar.setTitleText(title);

    // The share icon is made visible only when url passes isValidString and contains the share
    // page path; otherwise it keeps its layout visibility.
    if (StringUtils.isValidString(url) && url
        .contains("pages/doctorShare/share_page.html")) {
      titleBarShare.setVisibility(View.VISIBLE);
    }

    titleBar.setDelegate(new BGATitleBar.SimpleDelegate() {
      @Override
      public void onClickLeftCtv() {
        super.onClickLeftCtv();
        // The title bar's back arrow steps back through WebView history before closing the screen.
        backClose();
      }
    });

    webView.setWebChromeClient(new CustomChromeClient());
    webView.setWebViewClient(new CustomWebViewClient());
  }

  private class CustomChromeClient extends WebChromeClient {

    /**
     * Left empty so the page's own title never replaces the one from the Intent; only the
     * changeNavTitleAction handler changes it.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      if (null != progressBar) {
        // isShowDialog is set only in onPageFinished, after the first onPageStarted has cleared
        // isFirst, so the wait dialog never shows during the first load; later it is shown on
        // every progress update until 100 hides it.
        if (isShowDialog) {
          showWaitDialog();
        }
        // Example: progress 40 shows the bar at 40; progress 100 hides the bar and the wait
        // dialog.
        if (newProgress < 100) {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(newProgress);
        }
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
          hideWaitDialog();
        }
      }
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView1,
        ValueCallback<Uri[]> filePathCallback,
        FileChooserParams fileChooserParams) {
      // Returning true tells the WebView the callback will be answered; onActivityResultAboveL
      // completes it.
      uploadMessageAboveL = filePathCallback;
      openImageChooserActivity();
      return true;
    }

  }

  private class CustomWebViewClient extends WebViewClient {


    /**
     * Give the host application a chance to take over the control when a new url is about to be
     * loaded in the current WebView. If WebViewClient is not provided, by default WebView will ask
     * Activity Manager to choose the proper handler for the url. If WebViewClient is provided,
     * return true means the host application handles the url, while return false means the current
     * WebView handles the url. This method is not called for requests using the POST "method".
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url to be loaded.
     * @return True if the host application wants to leave the current WebView and handle the url
     * itself, otherwise return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Only logs; the super call returns false, so the WebView keeps loading every url itself.
      LogUtils.info(TAG, "shouldOverrideUrlLoading=" + url);
      return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Notify the host application that a page has started loading. This method is called once for
     * each main frame load so a page with iframes or framesets will call onPageStarted one time for
     * the main frame. This also means that onPageStarted will not be called when the contents of an
     * embedded frame changes, i.e. clicking a link whose target is an iframe.
     *
     * @param view    The WebView that is initiating the callback.
     * @param url     The url to be loaded.
     * @param favicon The favicon for this page if it already exists in the database.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // The loading view appears on the first page start only; later loads rely on the progress
      // bar and the wait dialog.
      if (isFirst) {
        mLoadingAndRetryManager.showLoading();
        isFirst = false;
      }
      LogUtils.error(TAG, "onPageStarted--->" + url);
      // A url that fails isValidString at page start switches to the empty view.
      if (!StringUtils.isValidString(url)) {
        mLoadingAndRetryManager.showEmpty();
      }

    }

    /**
     * Notify the host application that a page has finished loading. This method is called only for
     * main frame. When onPageFinished() is called, the rendering picture may not be updated yet. To
     * get the notification for the new Picture, use
     * {@link WebView.PictureListener#onNewPicture}.
     *
     * @param view The WebView that is initiating the callback.
     * @param url  The url of the page.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      mLoadingAndRetryManager.showContent();
      LogUtils.error(TAG, "onPageFinished--->" + url);
      // isFirst is already false after the first onPageStarted, so this turns on the wait dialog
      // for every load that follows the first finish.
      if (!isFirst) {
        isShowDialog = true;
      }

    }

    /**
     * Notify the host application that an SSL error occurred while loading a resource. The load is
     * cancelled.
     *
     * @param view    The WebView that is initiating the callback.
     * @param handler An SslErrorHandler object that will handle the user's response.
     * @param error   The SSL error object.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling refuses the resource whose certificate failed the check; the user is not asked.
      handler.cancel();
      LogUtils.error(TAG, "onReceivedSslError--->" + error.toString());

    }

    /**
     * Report web resource loading error to the host application.
     *
     * @param view    The WebView that is initiating the callback.
     * @param request The originating request.
     * @param error   The information about the error.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Only logs; an error here does not switch to the retry view.
      super.onReceivedError(view, request, error);
      LogUtils.error(TAG, "onReceivedError--->" + error.toString());
    }

  }

  @Override
  protected void onInitData() {

    //js 回调获取customerId
    webView.callHandler("returnCustomerId", returnCustomerId(),
        new WVJBWebView.WVJBResponseCallback<Object>() {
          @Override
          public void onResult(Object data) {
            LogUtils.info(TAG, "returnCustomerId.data====" + data.toString());
          }
        });

    webView.registerHandler("backAction", new WVJBWebView.WVJBHandler() {
      @Override
      public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.info(TAG, "返回按钮.backAction.data====" + data.toString());
        // backAction closes the screen outright, ignoring WebView history.
        finish();
      }
    });

    webView.registerHandler("changeNavTitleAction", new WVJBWebView.WVJBHandler() {
      @Override
      public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.info(TAG, "changeNavTitleAction.data====" + data.toString());
        // Expects a JSON object such as {"title":"Orders"}; both the title field and the title bar
        // take the new value, and the page gets a confirmation string.
        Map<String, String> map = GsonUtils.fromJsonToMap(data.toString());
        title = map.get("title");
        if (titleBar != null) {
          titleBar.setTitleText(title);
        }
        callback.onResult("title update success");
      }
    });

    webView.registerHandler("connectUs", new WVJBWebView.WVJBHandler() {
      @Override
      public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
        LogUtils.info(TAG, "connectUs.data====" + data.toString());
        Map<String, String> map = GsonUtils.fromJsonToMap(data.toString());
        // Expects {"dialNumber":"..."}; the number goes through callPhone so the click-tracking
        // aspect sees it.
        String phoneNumber = map.get("dialNumber");
        callPhone(phoneNumber);
      }
    });

    webView.registerHandler("gotoImageBrowser", new WVJBWebView.WVJBHandler() {
      @Override
      public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>(16);
        try {
          // Every top-level key is copied as a string via optString, so a nested array such as
          // urlArray arrives as its JSON text and is parsed again below.
          JSONObject jsonObject = new JSONObject(data.toString());

          Iterator<String> iterator = jsonObject.keys();
          while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            String value = jsonObject.optString(key);
            params.put(key, value);
          }

          // Example: {"index":2,"urlArray":["a.jpg","b.jpg","c.jpg"]} opens the photo wall with
          // index 2 over three photos; 0 is the fallback passed for a missing or unparseable
          // index.
          int index = ConvertUtils.toInt(params.get("index"), 0);
          List<String> photoUrls = GsonUtils
              .fromJsonToList(params.get("urlArray"), String.class);
          List<PhotoWallModel> photoWallModels = new ArrayList<>();
          for (String url : photoUrls) {
            PhotoWallModel model = new PhotoWallModel();
            model.setPhotoUrl(url);
            photoWallModels.add(model);
          }

          ActivityRouter.showPhotoWall(H5Activity.this, index, photoWallModels);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });

    // Loaded last so the handlers above are registered before the page starts running.
    webView.loadUrl(url);
  }

  /**
   * Real body of callPhone, reached through CallPhoneClosure. It asks for confirmation with the
   * number as the message; on confirm it dials with ACTION_CALL, so "tel:" plus "123" gives
   * tel:123, but only if CALL_PHONE is already granted; otherwise nothing happens and no
   * permission is requested.
   */
  static final void callPhoneBody(final H5Activity activity, final String phoneNumber, JoinPoint joinPoint) {

    new DialogHelper(activity).showAlertWithButton(phoneNumber,
        activity.getResources().getString(R.string.call),
        activity.getResources().getString(R.string.cancel),
        true,
        new DialogHelper.DialogCallback() {
          @Override
          public void onPositiveButton() {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
              activity.startActivity(intent);
            }
          }
        });

  }

  /**
   * 拨打电话
   */
  @ClickTrack(triggerType = Event.CLICK, desc = "拨打电话", actionId = "155")
  public void callPhone(String phoneNumber) {
    // Wraps the body in a join point and a closure and hands both, with the method's ClickTrack
    // annotation, to AbsoluteAspect.checkClick; callPhoneBody runs only if the aspect proceeds
    // through the closure.
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, phoneNumber);
      AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
      Object[] closureState = {this, phoneNumber, joinPoint};
      ProceedingJoinPoint proceedingJoinPoint = new CallPhoneClosure(closureState).linkClosureAndJoinPoint(69648);
      Annotation annotation = ajc$anno$0;
      if (annotation == null) {
        annotation = H5Activity.class.getDeclaredMethod("callPhone", String.class)
            .getAnnotation(ClickTrack.class);
        ajc$anno$0 = annotation;
      }
      aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
    } catch (Throwable throwable) {
      // rethrow$ passes checked throwables from the aspect through unchanged without declaring
      // them.
      throw rethrow$(throwable);
    }
  }

  /**
   * Real body of titleShare, reached through TitleShareClosure.
   */
  static final void titleShareBody(H5Activity activity, JoinPoint joinPoint) {
    activity.getShareData();
  }

  /**
   * 分享
   */
  @ClickTrack(actionId = "59")
  @OnClick(R.id.iv_title_share)
  void titleShare() {
    // Same route as callPhone: the share request in getShareData runs only if
    // AbsoluteAspect.checkClick proceeds through the closure.
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
      AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
      Object[] closureState = {this, joinPoint};
      ProceedingJoinPoint proceedingJoinPoint = new TitleShareClosure(closureState).linkClosureAndJoinPoint(69648);
      Annotation annotation = ajc$anno$1;
      if (annotation == null) {
        annotation = H5Activity.class.getDeclaredMethod("titleShare").getAnnotation(ClickTrack.class);
        ajc$anno$1 = annotation;
      }
      aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  /**
   * 获取客户id
   */
  private String returnCustomerId() {

    // Produces {"customerId":"<id>"} for the page, with the id that UserControl returned in
    // onInitView.
    Map<String, String> map = new HashMap<>(1);

    map.put("customerId", customerId);
    return GsonUtils.getGson().toJson(map);
  }

  @Override
  public void share(int type) {
  }

  private void backClose() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  private void getShareData() {
    // The wait dialog opened here is closed in onCompleted or onError; onStatusFalse only shows
    // the toast.
    showWaitDialog();
    ShareModel.loadShareData(customerId, shareMap, new HttpCallback<HashMap<String, Object>>() {
      @Override
      public void onSuccess(HashMap<String, Object> shareData) {
        // This activity is passed to the share dialog as both context and DialogListener.
        showShareDialog(shareData);
      }

      public void showShareDialog(HashMap<String, Object> shareData) {
        ShareDialogView shareDialog = new ShareDialogView(H5Activity.this, H5Activity.this, shareData);
        shareDialog.show();
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        hideWaitDialog();
        ToastUtils.showToast("获取分享参数失败,请稍后重试");
      }

      @Override
      public void onStatusFalse() {
        super.onStatusFalse();
        ToastUtils.showToast("获取分享参数失败,请稍后重试");
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        hideWaitDialog();
      }
    });
  }

  @Override
  public Context getAuthorityContext() {
    return this;
  }

  /**
   * 选取图片
   */
  private void openImageChooserActivity() {
    // Picks a single image through any app that can open content; multiple selection is not
    // requested.
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("image/*");
    startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == FILE_CHOOSER_RESULT_CODE) {
      // With no callback waiting there is nothing to answer, so the result is dropped.
      if (null == uploadMessage && null == uploadMessageAboveL) {
        return;
      }
      // A cancelled pick or a missing intent yields null, which tells the WebView no file was
      // chosen.
      Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
      // The array callback takes priority; the single-Uri one is answered only when it alone is
      // pending.
      if (uploadMessageAboveL != null) {
        onActivityResultAboveL(requestCode, resultCode, intent);
      } else if (uploadMessage != null) {
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
      }

    }
  }


  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
    if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
      return;
    }
    Uri[] results = null;
    if (resultCode == Activity.RESULT_OK) {
      if (intent != null) {
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        // With several picks the clip data gives one Uri per item; three items give an array of
        // three.
        if (clipData != null) {
          results = new Uri[clipData.getItemCount()];
          for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            results[i] = item.getUri();
          }
        }
        // A data string, when present, replaces the clip array with a single Uri.
        if (dataString != null) {
          results = new Uri[]{Uri.parse(dataString)};
        }
      }
    }
    // Null results on cancel still answer the callback, and clearing it lets the next chooser
    // request store a new one.
    uploadMessageAboveL.onReceiveValue(results);
    uploadMessageAboveL = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
      webView.goBack();   //后退
      return true;    //已处理
    }
    // Back with no history finishes the screen and still passes the key on to super.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides any wait dialog left open by a page load or share request that is still running.
    hideWaitDialog();
  }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable is thrown as is; the RuntimeException
    // return type only lets callers write throw rethrow$(...) as a statement that ends the method.
    throw (T) thrown;
  }
}
