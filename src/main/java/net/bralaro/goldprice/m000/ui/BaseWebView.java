package net.bralaro.goldprice.m000.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m001.x5tencent.utils.GlobalWebView;

/**
 * A screen that shows the page of its "web_url" extra. The layout holds a container with id
 * content_webview_container for the web view and may hold a ProgressBar with id
 * link_progress_bar.
 */
public class BaseWebView extends BaseACA {

    protected GlobalWebView mWebView;
    private ProgressBar progressbar;

    @Override
    public void setContentView(int layoutResId) {
        // Only the layout-id overload sets up the web view. A screen using setContentView(View)
        // must call initWebView itself.
        super.setContentView(layoutResId);
        initWebView((ViewGroup) findViewById(R.id.content_webview_container),
                (ProgressBar) findViewById(R.id.link_progress_bar));
    }

    protected void initWebView(ViewGroup container, ProgressBar progressBar) {
        this.progressbar = progressBar;
        // Built in code and added to the container; the layout holds no web view.
        mWebView = new GlobalWebView(this, null);
        container.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    progressbar.setProgress(newProgress);
                    // Hidden once the page reaches 100. Shown again when the next load starts.
                    progressbar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
                // Calls the superclass version too, after updating the bar.
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    public void refresh() {
        mWebView.reload();
    }

    /**
     * Back steps through the page history first and closes the screen at its start.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removed from its parent before destroy, so no destroyed view stays in the hierarchy.
        // Nulling it turns later back presses into a plain close.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
