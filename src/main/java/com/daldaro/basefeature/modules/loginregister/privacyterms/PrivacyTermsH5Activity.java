/*
 * Shows the privacy statement or terms of service as a web page in a WebView, using the same
 * presenter and contract as the text version. The "from" extra is read before the layout is set,
 * and the WebView is configured in onInitView. setDescription receives URLs keyed 1 and 2 and
 * loads the one for the current source. The overlay switches to content when the page finishes or
 * fails, and to retry when the presenter reports an error.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryCallback;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;

public class PrivacyTermsH5Activity extends BaseActivity implements PrivacyTermsContract.View {

    private String source;
    private PrivacyTermsPresenter presenter;
    private WebView webView;

    protected LoadAndRetryManager loadingLayout;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Extras are read before the content layout is set, so source is known before any view
        // setup; no extras at all is rejected with an exception.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            throw new IllegalArgumentException("lack arguments");
        }
        source = extras.getString("from");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_privacy_terms_h5;
    }

    @Override
    protected void onInitView() {
        webView = (WebView) findViewById(R.id.webview);

        // Unlike the text version, this manager is created on the activity itself rather than on a
        // frame inside the layout.
        loadingLayout = LoadAndRetryManager.create(this, new LoadAndRetryCallback() {
            @Override
            public void onRetryViewCreated(android.view.View retryView) {
                retryView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Retry reloads the terms data and skips the network check done by start.
                        presenter.loadTerms();
                    }
                });
            }
        });

        initWebView();
    }

    @Override
    protected void onInitData() {
        presenter = new PrivacyTermsPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存

        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 5.0以上允许加载http和https混合的页面
        }
        // A scale of 0 leaves the initial zoom to the WebView default, which then follows the
        // wide-viewport and overview settings above.
        webView.setInitialScale(0);
        webView.setFocusable(false);
        // Removes any objects registered under these interface names, so the loaded page cannot
        // call into them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following navigations the page starts, so
                // it stays on the URL set by setDescription.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing with it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Empty HTML replaces the WebView's built-in error page, and the overlay is then
                // switched to content rather than retry.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                loadingLayout.showContent();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingLayout.showContent();
            }
        });
    }

    @Override
    public void showLoading(String message) {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    @Override
    public void showError(String message) {
        loadingLayout.showRetry();
    }

    @Override
    public void showRetryView() {
        loadingLayout.showRetry();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setDescription(@NonNull SparseArray<String> terms) {
        // An unrecognised or missing source leaves the URL empty, and loadUrl is still called with
        // it.
        String url = "";
        if ("private".equals(source)) {
            url = terms.get(1);
        } else if ("articles".equals(source)) {
            url = terms.get(2);
        }
        webView.loadUrl(url);
    }
}
