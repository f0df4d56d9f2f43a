/*
 * Shows a web page through BaseWebView with a share button. The URL, share title and a third value
 * come from the launching Intent's extras in onCreate. The click handler builds a plain-text
 * ACTION_SEND chooser from the title and URL. refreshView and browserUrl answer
 * BrowserRefreshListener callbacks: the first reloads the page, the second hands the same URL to a
 * browser view.
 */
package net.bralaro.goldprice.m141.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.BrowserRefreshListener;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.ui.BaseWebView;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;

public class CountryIndexUnscrambleA extends BaseWebView implements BrowserRefreshListener {

    private String webviewUrl ;

    private String share_title ;

    private String share_ixidx ;

    private ImageView imageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_simple_a);
        ShowAD2ViewUtils.checkADShowRight(this, "CALENDAR_ANALYSIS");
        // getExtras() is read with no null check, so the launching Intent must carry extras.
        webviewUrl = getIntent().getExtras().getString("web_url");
        share_title = getIntent().getExtras().getString("SHARE_TITLE");
        share_ixidx = getIntent().getExtras().getString("SHARE_IXIDX");

        imageButton = (ImageView)findViewById(R.id.share_bt);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, share_title);
                // The share text joins title and URL, and adds "?" or "&" before the share marker
                // when the URL does not already end with one.
                String sep = (webviewUrl == null || webviewUrl.endsWith("?") || webviewUrl.endsWith("&"))
                        ? "" : (webviewUrl.contains("?") ? "&" : "?");
                // Title and URL are joined with no space; for a URL ending in ?x=1 the text is the
                // title, the URL, then &share=android.
                intent.putExtra(Intent.EXTRA_TEXT,  share_title + webviewUrl + sep + "share=android");
                startActivity(Intent.createChooser(intent,  getString(R.string.share_to)));
            }
        });

    }

    @Override
    public void refreshView() {
        // An empty or missing URL skips the reload.
        if(!TextUtils.isEmpty(webviewUrl)) {
            this.refresh();
        }
    }

    @Override
    public  void browserUrl(){
        IntentStartA.toBrowserView(this, webviewUrl);
    }

}
