/*
 * Full-screen image guide that shows one picture for each entry of imgId inside a ViewPager. It
 * reads the come4 extra, where "fristopen" marks the first-open case, and passes that value on to
 * IntroductionAdapter. The pager starts on page 1 and is sent back to page 1 whenever it scrolls
 * or settles below position 1, so page 0 never stays in view.
 */
package net.bralaro.goldprice.m100.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m100.adapter.IntroductionAdapter;

public class IntroductionA extends FragmentActivity {

    private int[] imgId,imgIdBg;

    private Context context;
    private boolean isComeFromFristOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and full-screen flags are requested before super.onCreate and setContentView,
        // because window features must be set before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app100_a_introduction);

        context = this;
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a check, so this screen expects to be started with a come4
        // value.
        String come = bundle.getString("come4");
        isComeFromFristOpen = "fristopen".equals(come);
        ViewPager g_ViewPager = findViewById(R.id.pager_intro);

        ImageView[] img_lst = new ImageView[imgId.length];
        // Each image is stretched to fill its page, with its background taken from imgIdBg at the
        // same index, so imgIdBg needs at least as many entries as imgId.
        for (int i = 0; i < imgId.length; i++) {
            ImageView img = new ImageView(context);
            img_lst[i] = img;
            // 设置背景色
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setBackgroundResource(imgIdBg[i]);
            // 设置图片源
            img.setImageResource(imgId[i]);
        }

        IntroductionAdapter outerTagAdapter = new IntroductionAdapter(context, img_lst,come);
        g_ViewPager.setAdapter(outerTagAdapter);

        g_ViewPager.setCurrentItem(1);
        g_ViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (position < 1) { // 首位之前，回到第1页
                    g_ViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position < 1) { // 首位之前，回到第1页
                    g_ViewPager.setCurrentItem(1);
                }
            }
        });
    }
}
