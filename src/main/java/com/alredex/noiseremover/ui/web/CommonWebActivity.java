/*
 * Full-screen WebView page with a back button, a title and a progress bar, opened through start
 * with a URL passed as the "web_url_key" extra. initData reads the URL and an optional title from
 * the intent, shows the loading view, loads the page and configures the WebView; it relies on the
 * views that initViews finds. The chrome client feeds load progress and the page's own title into
 * the bar and the title view. The view client shows the bar when a page starts and hides it and
 * the loading view when the page finishes. onDestroy tears the WebView down.
 */
package com.alredex.noiseremover.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BaseActivity;

public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

    public TextView backButton;

    public TextView titleView;

    public TextView actionText;

    public ProgressBar progressBar;

    public WebView webView;

    public View loadingView;

    public String url = "";

    public String title = "";

    /**
     * Only the URL goes into the intent. The "web_title_key" extra stays unset, so the title view
     * starts empty until the page reports its own title.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("web_url_key", url);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    public void initData() {
        // An absent extra makes getStringExtra return null, which replaces the empty-string
        // defaults.
        url = getIntent().getStringExtra("web_url_key");
        title = getIntent().getStringExtra("web_title_key");

        loadingView.setVisibility(View.VISIBLE);
        backButton.setText(R.string.back);
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(title);
        loadUrl(url);
        webView.requestFocus();
        webView.setInitialScale(1);
        webView.requestFocusFromTouch();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true); // 支持view
        settings.setAllowFileAccess(false);// 禁止访问文件数据
        settings.setJavaScriptEnabled(true);// 设置支持JavaScript
        settings.setBuiltInZoomControls(true);// 设置是否显示支持变焦可以覆盖
        settings.setDisplayZoomControls(false);// 开启/关闭WebView中内置的缩放控件，true开启
        settings.setDomStorageEnabled(true);// 启用或禁用 DOM 存储 API，true开启
        settings.setDefaultTextEncodingName("utf-8");// 设置WebView的默认字体编码
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_view);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        actionText = findViewById(R.id.action_text);
        loadingView = findViewById(R.id.loading_view);

        backButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (null != progressBar) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL whose lowercase text contains "packagename", "apk" or "download" is
                // consumed by returning true, so the WebView does not navigate to it; a link
                // ending in ".APK", for example, is dropped. Other URLs go to the default
                // handling, which lets the WebView load them.
                if (!(url.toLowerCase().contains("packagename") ||
                        url.toLowerCase().contains("apk") ||
                        url.toLowerCase().contains("download"))) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            // Back walks the WebView's own history first and closes the activity only when there
            // is no earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy, since destroy should not run
            // while it is still in the view hierarchy. The calls in between stop loading and clear
            // its state first.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            // With the field null, any later loadUrl call does nothing.
            webView = null;
        }
        super.onDestroy();
    }

    public final void loadUrl(String url) {
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    public final void showProgress() {
        // Each new page resets the bar to 0 before showing it, so progress from the previous page
        // does not flash.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
