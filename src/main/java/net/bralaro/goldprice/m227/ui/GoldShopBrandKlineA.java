/*
 * Hosts a GoldBrandKlineF fragment for one brand id and symbol id, under a title and a radio group
 * that switches the fragment's display mode. onCreate reads the "name", "BRANDID" and "SYMBOL_ID"
 * extras, so getExtras must not be null. It then adds the fragment and routes radio changes to it.
 * As a LoadStateListener, the activity's progressVisible and progressGone only show or hide its
 * progress bar.
 */
package net.bralaro.goldprice.m227.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m227.fragment.GoldBrandKlineF;

public class GoldShopBrandKlineA extends BaseACA implements LoadStateListener {

    private GoldBrandKlineF frame;
    private String name;
    private String brandid;
    private String symbolid;
    ProgressBar pb;
    RadioGroup show_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_shop_brand_kline);

        pb = findViewById(R.id.progressBar);
        show_type = findViewById(R.id.show_type);
        name = getIntent().getExtras().getString("name");
        brandid = getIntent().getExtras().getString("BRANDID");
        symbolid = getIntent().getExtras().getString("SYMBOL_ID");

        TextView title = findViewById(R.id.title);
        title.setText(name);

        addFragment();

        show_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (frame != null) {
                    // The graph button selects mode 0. Any other checked id selects mode 1,
                    // including -1 when the selection is cleared.
                    frame.showType(checkedId == R.id.graph ? 0 : 1);
                }
            }
        });
    }

    private void addFragment() {

        if (frame == null) {
            frame = new GoldBrandKlineF();
        }
        // The ids are set before the transaction is committed, so the fragment has them before it
        // attaches. replace removes any fragment already in the container.
        frame.initData(brandid, symbolid);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment, frame);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void progressVisible() {
        pb.setVisibility(View.VISIBLE); //显示进度条
    }

    @Override
    public void progressGone() {
        pb.setVisibility(View.GONE); //隐藏进度条
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
