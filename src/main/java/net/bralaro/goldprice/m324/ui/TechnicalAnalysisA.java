/*
 * Passes a market pair to TechnicalAnalysisF as fragment arguments and commits the fragment into
 * technical_content. Both extras must be present. Otherwise both are replaced together by the
 * default pair, so a lone excode or code is dropped rather than mixed with a default.
 */
package net.bralaro.goldprice.m324.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m324.fragment.TechnicalAnalysisF;

/**
 * 技术分析: hosts TechnicalAnalysisF (bull/bear verdicts of the day K-line indicators) for the
 * "excode"/"code" extras, spot gold when none are given (the Find page).
 */
public class TechnicalAnalysisA extends BaseACA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical_analysis);
        setTitleBar(getString(R.string.technical_analysis_title));

        String excode = getIntent().getStringExtra("excode");
        String code = getIntent().getStringExtra("code");
        if (TextUtils.isEmpty(excode) || TextUtils.isEmpty(code)) {
            excode = "WGJS";
            code = "XAU";
        }
        TechnicalAnalysisF fragment = new TechnicalAnalysisF();
        Bundle args = new Bundle();
        args.putString("excode", excode);
        args.putString("code", code);
        // The arguments are attached before the commit, so the fragment reads them from its own
        // Bundle, which Android keeps across recreation.
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.technical_content, fragment);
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
}
