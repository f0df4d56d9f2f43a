/*
 * Screen that hosts a single ApiBoreholeF fragment in the api_fl container. onCreate reads an
 * idxid from the intent extra eia_param_idxid and sets the title for five known ids. It then adds
 * the fragment and wires a radio group that sets the fragment's display mode through showType. As
 * a LoadStateListener it shows or hides its progress bar when asked.
 */
package net.bralaro.goldprice.m313.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m313.fragment.ApiBoreholeF;

public class ApiBoreholeA extends BaseACA implements LoadStateListener {

    private ApiBoreholeF apiBoreholeF;
    private ProgressBar progressBar;
    private RadioGroup show_type;
    /**
     * Raw idxid from the intent; it is null when the extra is missing.
     */
    private String apiParam;

    /**
     * Static accessor that the anonymous radio listener uses to reach its enclosing activity's
     * fragment.
     */
    static ApiBoreholeF getApiBoreholeF(ApiBoreholeA apiBoreholeA) {
        return apiBoreholeA.apiBoreholeF;
    }

    private void addFragment() {
        // Reuses the fragment if one already exists, and replace swaps out whatever is in api_fl,
        // so calling this again does not stack fragments.
        if (apiBoreholeF == null) {
            apiBoreholeF = new ApiBoreholeF();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.api_fl, apiBoreholeF);
        ft.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_borehole);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        show_type = (RadioGroup) findViewById(R.id.show_type);
        apiParam = getIntent().getStringExtra("eia_param_idxid");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Calling equals on the literal keeps this null-safe when the extra is absent; an unknown
        // or missing id leaves the layout's default title.
        if ("102015040110000020".equals(apiParam)) {
            tvTitle.setText("API原油");
        } else if ("102015040110000021".equals(apiParam)) {
            tvTitle.setText("API精炼油");
        } else if ("102015040110000022".equals(apiParam)) {
            tvTitle.setText("API汽油");
        } else if ("102015121710000227".equals(apiParam)) {
            tvTitle.setText("美国钻井总数");
        } else if ("102015121710000229".equals(apiParam)) {
            tvTitle.setText("美国石油钻井总数");
        }
        addFragment();

        show_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Skips the switch while no fragment exists.
                if (getApiBoreholeF(ApiBoreholeA.this) == null) {
                    return;
                }

                // Only show_kline maps to mode 0; any other checked id, such as a second button,
                // maps to mode 1.
                getApiBoreholeF(ApiBoreholeA.this).showType(i == R.id.show_kline ? 0 : 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen instead of going to the default handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void progressGone() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void progressVisible() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
