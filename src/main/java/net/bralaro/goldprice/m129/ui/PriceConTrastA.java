/*
 * Lets the user build a list of up to five price products and hand it back to the calling screen.
 * The list starts from the products passed in the intent and shows in a three-column grid at the
 * top. It changes only through selectPriceData, the PriceDataChangeListener callback. initTabs
 * fills the tabs list before the pager adapter is set, because getCount, getItem and getPageTitle
 * read it on demand. The start button stores the list as JSON in shared preferences and returns it
 * as the activity result.
 */
package net.bralaro.goldprice.m129.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.interfaces.LoadStateListener;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.MarketConfigData;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m129.adapter.PriceConTrastAdapter;
import net.bralaro.goldprice.m129.fragment.PriceConTrastF;
import net.bralaro.goldprice.m129.interfaces.PriceDataChangeListener;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;

/**
 * Product chooser of the multi-product K-line (PriceConTrastDrawA): the chosen products on top
 * (tap removes), market tabs of PriceConTrastF below (tap adds, at most 5). tv_start returns
 * them with result 102 under "priceInfoListData" and keeps them in contrast_config1.
 */
public class PriceConTrastA extends BaseACA implements LoadStateListener, PriceDataChangeListener {
    /**
     * The cap is checked only when adding. A list passed in with more than five entries is kept as
     * it is, so it can only shrink until it drops below the cap.
     */
    private static final int MAX_COUNT = 5;
    /**
     * Preference file and key of the stored JSON list; renaming either means a set saved under the
     * old names is no longer read back.
     */
    private final String contrast_config = "contrast_config1", contrast_json = "contrast_json2";

    ProgressBar pb;
    RecyclerView recyclerview;
    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;
    TextView tv_start;

    /**
     * Chosen products in the order they were added. selectPriceData edits it and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private ArrayList<PriceData> listData = new ArrayList<>();
    private PriceConTrastAdapter adapter;
    /** Tab names, with the request code and controller of each tab's PriceConTrastF. */
    private List<String[]> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_contrast);
        setTitleBar(getString(R.string.setting_market_contrast_setting));
        pb = findViewById(R.id.pb);
        recyclerview = findViewById(R.id.recyclerview);
        mSlidingTabLayout = findViewById(R.id.sliding_tabs);
        mViewPager = findViewById(R.id.viewpager);
        tv_start = findViewById(R.id.tv_start);

        // A missing extra leaves the list empty, and the start button then refuses to continue
        // with a toast.
        ArrayList<PriceData> given = getIntent().getParcelableArrayListExtra("priceInfoListData");
        if (given != null) {
            listData.addAll(given);
        }
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PriceConTrastAdapter(this, listData, false, this);
        recyclerview.setAdapter(adapter);

        // tabs must be filled before the pager adapter is set, since getCount reads its size when
        // the pager first populates.
        initTabs();
        // FragmentStatePagerAdapter can rebuild pages through getItem, so each fragment gets its
        // data only from its arguments bundle: entry 1 as "selected" and entry 2 as "controller".
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                PriceConTrastF fragment = new PriceConTrastF();
                Bundle args = new Bundle();
                args.putString("selected", tabs.get(position)[1]);
                args.putString("controller", tabs.get(position)[2]);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position)[0];
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is neither saved nor returned, so the stored set is never
                // overwritten with an empty one.
                if (listData.size() == 0) {
                    MyApplication.setToast(getString(R.string.price_contrast_null));
                    return;
                }
                // The draw screen restores this set when it opens next time.
                SharedPreferences sp = getSharedPreferences(contrast_config, 0);
                sp.edit().putString(contrast_json, new Gson().toJson(listData)).apply();
                Intent intent = new Intent();
                // The list goes back under the same key it arrived on, with result code 102.
                intent.putParcelableArrayListExtra("priceInfoListData", (ArrayList<? extends Parcelable>) listData);
                setResult(102, intent);
                finish();
            }
        });
    }

    // 自选 first, then the market groups: the stored exchange lists for CN/ZH, the configured
    // categories otherwise.
    private void initTabs() {
        // The first tab always comes from the local "hq" database, and the helper is closed right
        // after its single query.
        ManagerCustomDB db = new ManagerCustomDB(this, "hq");
        tabs.add(new String[]{getString(R.string.active_custom), db.query4All2Str(), "custom"});
        db.closeDB();
        boolean zh = TextUtils.equals(MyApplication.lang, "ZH");
        if (TextUtils.equals(MyApplication.lang, "CN") || zh) {
            SharedPreferences sp = getSharedPreferences("gold_price_htsetting", 0);
            for (String group : new String[]{"abroad", "future", "papergold"}) {
                // A stored count drives the keys that are read. For example, market_futureLength =
                // 3 reads future_name_0..2 (future_name_hk_0..2 for ZH) and future_key_0..2. A
                // missing count is 0 and adds no tab for that group.
                int length = sp.getInt("market_" + group + "Length", 0);
                for (int i = 0; i < length; i++) {
                    String name = sp.getString(group + (zh ? "_name_hk_" : "_name_") + i, "");
                    // A missing name or key still adds a tab, with an empty title or an empty
                    // selection string.
                    tabs.add(new String[]{name, sp.getString(group + "_key_" + i, ""), "list"});
                }
            }
        } else {
            // Other languages build their tabs from the market config, and addConfigTab skips null
            // or empty categories.
            MarketConfigData config = MyApplication.getMarketConfigData();
            addConfigTab("Indices", config.indices);
            addConfigTab("Metals", config.metals);
            addConfigTab("Energy", config.energy);
            addConfigTab("Currency Rates", config.currencyRates);
            addConfigTab("Bonds", config.bonds);
        }
    }

    /**
     * Joins each entry as ed|d, separated by commas. For example, entries with ed X1, d Y1 and ed
     * X2, d Y2 give "X1|Y1,X2|Y2". Each tab built here uses the "custom" controller, like the
     * first tab.
     */
    private void addConfigTab(String name, List<MarketConfigData.MarketData> list) {
        if (list == null || list.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (MarketConfigData.MarketData data : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(data.ed).append("|").append(data.d);
        }
        tabs.add(new String[]{name, sb.toString(), "custom"});
    }

    /**
     * Two products match when both their price code and their exchange code are equal;
     * TextUtils.equals counts two nulls as equal. Returns -1 when there is no match.
     */
    private int indexOf(PriceData priceData) {
        for (int i = 0; i < listData.size(); i++) {
            PriceData p = listData.get(i);
            if (TextUtils.equals(p.getPrice_code(), priceData.getPrice_code())
                    && TextUtils.equals(p.getPrice_excode(), priceData.getPrice_excode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * From a market grid (isAdd true) the product is added; from the chosen list it is removed.
     */
    @Override
    public void selectPriceData(PriceData priceData, boolean isAdd) {
        // The index is looked up once for both branches. A duplicate add is therefore dropped
        // before the cap check and never reaches the list.
        int index = indexOf(priceData);
        if (isAdd) {
            if (index >= 0) {
                return;
            }
            // Once five entries are held, each further add only shows the toast and leaves the
            // list unchanged.
            if (listData.size() >= MAX_COUNT) {
                MyApplication.setToast(getString(R.string.price_contrast_max));
                return;
            }
            listData.add(priceData);
        } else if (index >= 0) {
            listData.remove(index);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Leaving by the home arrow finishes without calling setResult, so nothing is returned or
     * saved.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Together with progressGone, this toggles the screen's single progress bar for
     * LoadStateListener callers.
     */
    @Override
    public void progressVisible() {
        pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void progressGone() {
        pb.setVisibility(View.GONE);
    }
}
