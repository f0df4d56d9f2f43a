package net.bralaro.goldprice.advert.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.FileUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m001.data.ConstAD;
import net.bralaro.goldprice.m001.tools.ConfigToolsAD;

/**
 * Launch advert, started by LogoA over MainA: the image of this screen size's launch slot, kept for
 * the slot's "time" in seconds (3 without one) with a close button counting down. A tap on the
 * image opens the advert's page and closes this screen.
 */
public class StartAdvertA extends BaseACA {

    private Context context;
    private TextView closeView;
    private int seconds;
    private final Handler handler = new Handler();

    /**
     * Each tick shows the seconds left and then counts down. With 3, the button reads 3, 2, 1, 0
     * and the screen finishes on the 0 tick, 3 seconds after the first.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            closeView.setText(getString(R.string.close) + " " + seconds);
            // Post-decrement: the test uses the value just shown, so a time of 0 or less finishes
            // on the first tick.
            if (seconds-- <= 0) {
                finish();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        SharedPreferences sp = getSharedPreferences(ConstAD.AD_SP_CONFIG, MODE_PRIVATE);
        // The slot shown now; the rotation moves on, so the next start shows the next slot, the one
        // LogoA then downloads.
        String key = ConfigToolsAD.changeScreenSize(context, ConfigToolsAD.initScreenSize(context),
                ConstAD.AD_VALUE, true);
        final String title = sp.getString(ConstAD.KEY_TITLE + key, "");
        final String web = sp.getString(ConstAD.KEY_URL + key, "");
        final String andopen = sp.getString(ConstAD.KEY_WEB + key, ConstAD.KEY_WEB_VALUE);
        try {
            // A missing or non-numeric time falls to 3 seconds.
            seconds = Integer.parseInt(sp.getString(ConstAD.KEY_TIME + key, ""));
        } catch (NumberFormatException e) {
            seconds = 3;
        }

        // The two views are built here, so the screen needs no layout file.
        FrameLayout root = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x66000000);
        // 8dp in pixels. The padding is 16dp across and 8dp down, and the top margin is 40dp.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        closeView.setPadding(2 * pad, pad, 2 * pad, pad);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.setMargins(pad, 5 * pad, 2 * pad, pad);
        root.addView(closeView, closeParams);
        setContentView(root);

        // The image LoadAD_ImgUtil saved under the slot and its version, else the one online.
        String imagePath = getFilesDir().toString() + "/image/" + key + "v"
                + sp.getString(ConstAD.KEY_V + key, "") + ".png";
        // A file that exists but does not decode also falls back to loading the image URL.
        Bitmap bitmap = new File(imagePath).exists() ? FileUtils.getNativeBitmapImage(context, imagePath) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            LoadImgUtils.loadBitmap(context, sp.getString(ConstAD.KEY_IMAGE_URL + key, ""), imageView, 0);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStartA.toWebViewAD(context, ConstAD.ADVERT_LAUNCH, title, web, andopen);
                // Finishing after starting the page keeps Back from returning to the advert.
                finish();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler.post(countDown);
    }

    @Override
    protected void onDestroy() {
        // Without this, a pending tick would still run and call finish after the screen is gone.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
