package net.bralaro.goldprice.m502.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.ui.FragmentAdapter;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m502.fragment.AnalyseF;
import net.bralaro.goldprice.m502.fragment.EmotionF;
import net.bralaro.goldprice.m502.fragment.SignalF;

/**
 * Signals screen: three tabs (analysis, signals, sentiment). The int extra "position" picks the
 * tab shown first; on the sentiment tab a switch chooses the currency or the platform pager.
 */
public class SignalA extends BaseACA {
    /**
     * Read by EmotionF when it builds its view: 0 shows the currency pager, 1 the platform pager.
     */
    public static int kind_type = 0;

    private Context context;
    private ControlScrollVP viewPager;
    private TabLayout tabLayout;
    private RadioGroup rg_kind;
    private EmotionF emotionF;
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal);
        context = this;
        setTitleBar(getString(R.string.home_signals));

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        rg_kind = findViewById(R.id.rg_kind);

        // 分析 / 信号 / 情绪
        emotionF = new EmotionF();
        mFragments.add(new AnalyseF());
        mFragments.add(new SignalF());
        mFragments.add(emotionF);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so emotionF stays added once it is built.
        viewPager.setOffscreenPageLimit(2);

        // Tab titles are applied after setupWithViewPager, which rebuilds the tabs.
        String[] tabNames = getResources().getStringArray(R.array.signal_menu);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // Bounded by both counts, so a short name array leaves extra tabs untouched and extra
        // names are ignored.
        for (int i = 0; i < tabNames.length && i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabNames[i]);
            }
        }

        // kind_type is static, so the last choice is kept when the screen is reopened within the
        // same process.
        rg_kind.check(kind_type == 0 ? R.id.rb_currency : R.id.rb_platform);
        rg_kind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                kind_type = checkedId == R.id.rb_currency ? 0 : 1;
                // An EmotionF not yet attached reads kind_type when it builds its view, so only an
                // attached one is told.
                if (emotionF.isAdded()) {
                    emotionF.changeFragment(kind_type);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showKindSwitch(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 0 分析, 1 信号, 2 情绪; out-of-range values fall back to the first tab.
        int position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= mFragments.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // Called directly so the switch is right even when setCurrentItem fires no page-selected
        // event, as with the page already current.
        showKindSwitch(position);

        handleBottomNavigationPadding();
    }

    // The currency/platform switch belongs to the sentiment tab only.
    private void showKindSwitch(int position) {
        // 2 is emotionF's index in mFragments, so reordering the tabs means changing this number.
        rg_kind.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }
}
