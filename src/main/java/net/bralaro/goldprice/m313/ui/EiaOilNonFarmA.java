/*
 * Chooses the report fragment and its title from the launching intent and commits the fragment
 * into data_content. The shared progress bar is exposed to that fragment through the two
 * LoadStateListener callbacks. pb is assigned in onCreate before the commit, so it is already set
 * when the hosted fragment can call back.
 */
package net.bralaro.goldprice.m313.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m312.fragment.EtfGoldSilverF;
import net.bralaro.goldprice.m313.fragment.EiaOilNonFarmF;

/**
 * Data-centre report screen of the Find tiles. With "etf_param_en" (gold or silver ETF id) it
 * hosts EtfGoldSilverF; otherwise EiaOilNonFarmF for "eia_param_idxid" (non-farm, unemployment,
 * Fed rate…), titled by "eia_param_title". The fragments report loading through
 * LoadStateListener.
 */
public class EiaOilNonFarmA extends BaseACA implements LoadStateListener {
    ProgressBar pb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_center);
        pb = findViewById(R.id.pb);

        Fragment fragment;
        String title;
        String etfParam = getIntent().getStringExtra(Const312.ETF_PARAM_EN);
        if (!TextUtils.isEmpty(etfParam)) {
            fragment = new EtfGoldSilverF();
            // Any ETF value other than the silver id gets the gold ETF title, and that includes
            // the gold id.
            title = Const312.EIA_PARAM_IDXID_SILVER_ETF.equals(etfParam) ? Const312.ETF_ISHARES_XAG : Const312.ETF_SPDR_XAU;
        } else {
            fragment = new EiaOilNonFarmF();
            title = getIntent().getStringExtra("eia_param_title");
        }
        // A missing title extra gives an empty title bar rather than null.
        setTitleBar(title == null ? "" : title);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the chosen fragment is the only one in data_content.
        ft.replace(R.id.data_content, fragment);
        ft.commit();
        handleBottomNavigationPadding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button finishes this screen. Every other item goes on to BaseACA.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void progressGone() {
        pb.setVisibility(View.GONE);
    }

    @Override
    public void progressVisible() {
        pb.setVisibility(View.VISIBLE);
    }
}
