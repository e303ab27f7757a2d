/*
 * Shows either the privacy statement or the terms of service as plain text, chosen by the "from"
 * extra ("private" or "articles"). A PrivacyTermsPresenter created in onInitData loads both texts
 * and passes them to setDescription as a SparseArray, and the entry for the current source is
 * displayed. Loading, retry and content states are switched through a LoadAndRetryManager wrapped
 * around the layout's frame.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ViewUtils;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryCallback;
import com.daldaro.basefeature.common.widget.loadandretry.LoadAndRetryManager;

public class PrivacyTermsActivity extends BaseActivity implements PrivacyTermsContract.View {

    /**
     * Value of the "from" extra; only "private" and "articles" set a title, a browse classpath and
     * the displayed text.
     */
    private String source;
    private PrivacyTermsPresenter presenter;
    private TextView descriptionView;

    protected LoadAndRetryManager loadingLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_privacy_terms;
    }

    @Override
    protected void onInitView() {
        final Bundle extras = getIntent().getExtras();
        // Starting with no extras at all throws; a missing "from" key on its own only leaves
        // source null.
        if (extras == null) {
            throw new IllegalArgumentException("lack arguments");
        }

        source = extras.getString("from");
        FrameLayout root = (FrameLayout) findViewById(R.id.flayout_privacy_terms);
        descriptionView = (TextView) findViewById(R.id.tv_about_profile);

        loadingLayout = LoadAndRetryManager.create(root, new LoadAndRetryCallback() {
            @Override
            public void onRetryViewCreated(android.view.View retryView) {
                retryView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Retry goes straight to loadTerms and skips the network check that start
                        // performs first.
                        presenter.loadTerms();
                    }
                });
            }
        });

        if ("private".equals(source)) {
            setTitleText(ViewUtils.getString(this, R.string.activity_create_privacy));
            setLeftButton(com.daldaro.basefeature.R.drawable.ic_back, "");
        } else if ("articles".equals(source)) {
            setTitleText(ViewUtils.getString(this, R.string.activity_create_articles));
            setLeftButton(com.daldaro.basefeature.R.drawable.ic_back, "");
        }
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

    @Override
    protected void onResume() {
        super.onResume();
        // Only on the Allin site do the two uses get distinct classpaths: the articles page adds a
        // "_p1" suffix, so recordBrowse logs them as separate pages. On other sites classpath
        // keeps whatever value it already had.
        if (SiteUtil.isAllinSite()) {
            if ("private".equals(source)) {
                setClasspath(getClass().getName());
            } else if ("articles".equals(source)) {
                setClasspath(getClass().getName() + "_p1");
            }
        }

        recordBrowse(classpath);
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
        // Key 1 holds the privacy text and key 2 the terms text, as filled in by the presenter;
        // any other source leaves the view unchanged.
        if ("private".equals(source)) {
            if (descriptionView != null) {
                descriptionView.setText(terms.get(1));
            }
        } else if ("articles".equals(source)) {
            if (descriptionView != null) {
                descriptionView.setText(terms.get(2));
            }
        }
    }

}
