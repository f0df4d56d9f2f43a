package net.bralaro.goldprice.m000.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

/**
 * Web page screen: a bar with back and the "web_title" extra above the page of "web_url".
 */
public class WebView_baseA extends BaseWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The few views are built here, so the screen needs no layout file.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Keeps the bar below the status bar when the window draws edge to edge.
        root.setFitsSystemWindows(true);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        FrameLayout container = new FrameLayout(this);
        // Height 0 with weight 1 gives the page all the height left below the bar and the progress
        // line.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        setSupportActionBar(toolbar);
        // The action bar is non-null right after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen's title is what the bar shows.
        setTitle(getIntent().getStringExtra("web_title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's arrow closes the screen, while the back key first steps through the
                // page history.
                finish();
            }
        });
        initWebView(container, progressBar);
    }
}
