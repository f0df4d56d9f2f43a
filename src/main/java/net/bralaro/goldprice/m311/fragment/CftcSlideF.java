/*
 * Hosts one CftcF per CFTC type in a ViewPager with sliding tabs and drives their shared mode. In
 * table and chart mode the mode is pushed to every created page. In comparison mode the pager is
 * replaced by a list and a bar chart of each loaded type's latest change in net position. The
 * chart checkboxes and the line or bar choice affect only the current page through applyChartType,
 * which is applied again when the page changes. The host, if it is a CftcTypeListener, gets
 * comparType(false) in comparison mode and comparType(true) otherwise.
 */
package net.bralaro.goldprice.m311.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.view.ControlScrollVP;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m311.data.CftcData;
import net.bralaro.goldprice.m311.data.Const311;
import net.bralaro.goldprice.m311.interfaces.CftcTypeListener;
import net.bralaro.goldprice.m312.data.Const312;
import net.bralaro.goldprice.m312.interfaces.TakeViewsListener;
import net.bralaro.goldprice.m312.tools.ChartTools;
import net.bralaro.goldprice.m312.tools.TakeViews;

/**
 * CFTC report: one tab per type (Const311). Table, chart, or the comparison of every type's
 * latest net position with the previous report (showType 0/1/2). show_compar opens the
 * latest/previous card of the current type.
 */
public class CftcSlideF extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SlidingTabLayout mSlidingTabLayout;
    ControlScrollVP mViewPager;
    CheckBox show_compar;
    SmartRefreshLayout smartRefreshLayout;
    CheckBox chart_data_type1;
    CheckBox chart_data_type2;
    RadioGroup chart_type;
    RadioButton chart_type_line;
    RadioButton chart_type_bar;
    TextView cd_date_latest;
    TextView cd_date_last;
    View cd_layout_type;
    View cd_layoutList;
    RecyclerView recyclerView;
    CombinedChart chart_combined;
    View cd_latest;
    View cd_last;
    View cd_change;
    /** [0] net position, [1] open interest. */
    TextView[] cd_latests;
    /**
     * Uses the same indexes as cd_latests, and so does cd_changes.
     */
    TextView[] cd_lasts;
    TextView[] cd_changes;

    private Context context;
    /**
     * An entry stays null until its page is created. getItem fills it for new pages and
     * instantiateItem overwrites it, so pages that the FragmentManager restores also replace the
     * entries.
     */
    private CftcF[] fragments = new CftcF[Const311.CFTC_TYPE_SIZE];
    private int showType = Const311.VIEW_TYPE_LIST;
    /**
     * Kept so that onDestroyTakeViews can release the same instance.
     */
    private TakeViews takeViews = new TakeViews();
    /**
     * Each row is {type name, latest net, previous net, change} and is rebuilt by setComparList.
     */
    private List<String[]> comparRows = new ArrayList<>();
    private ComparAdapter comparAdapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cftc_slide, container, false);
        mSlidingTabLayout = view.findViewById(R.id.sliding_tabs);
        mViewPager = view.findViewById(R.id.viewpager);
        show_compar = view.findViewById(R.id.show_compar);
        smartRefreshLayout = view.findViewById(R.id.swipe_container);
        chart_data_type1 = view.findViewById(R.id.chart_data_type1);
        chart_data_type2 = view.findViewById(R.id.chart_data_type2);
        chart_type = view.findViewById(R.id.chart_type);
        chart_type_line = view.findViewById(R.id.chart_type_line);
        chart_type_bar = view.findViewById(R.id.chart_type_bar);
        cd_date_latest = view.findViewById(R.id.cd_date_latest);
        cd_date_last = view.findViewById(R.id.cd_date_last);
        cd_layout_type = view.findViewById(R.id.cd_layout_type);
        cd_layoutList = view.findViewById(R.id.cd_layoutList);
        recyclerView = view.findViewById(R.id.recyclerView);
        chart_combined = view.findViewById(R.id.chart_combined);
        cd_latest = view.findViewById(R.id.cd_latest);
        cd_last = view.findViewById(R.id.cd_last);
        cd_change = view.findViewById(R.id.cd_change);
        cd_latests = new TextView[]{view.findViewById(R.id.cd_latest_n), view.findViewById(R.id.cd_latest_o)};
        cd_lasts = new TextView[]{view.findViewById(R.id.cd_last_n), view.findViewById(R.id.cd_last_o)};
        cd_changes = new TextView[]{view.findViewById(R.id.cd_change_n), view.findViewById(R.id.cd_change_o)};

        RefreshUtils.initLayout(context, smartRefreshLayout, this);
        // initPager has to run before showType, because showType touches the pager and the tabs.
        initPager();
        initChartSet();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        comparAdapter = new ComparAdapter();
        recyclerView.setAdapter(comparAdapter);
        ChartTools.initChart(context, chart_combined, Const.df0, 50, Const311.CFTC_TYPE_SIZE);

        show_compar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The card is filled only when it is switched on. With fewer than two loaded
                // reports, setComparDatas returns early and the card keeps its old text.
                cd_layout_type.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) setComparDatas();
            }
        });
        cd_layout_type.setVisibility(View.GONE);
        // Applies a mode that the host may have set before the views existed, since showType only
        // stores the value while mViewPager is null.
        showType(showType);
        return view;
    }

    private boolean isChinese() {
        // Both CN and ZH get the Chinese names.
        return TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH");
    }

    private String getTypeName(int position) {
        // Both arrays are indexed by pager position, so a tab title and the page's type always
        // come from the same index.
        return isChinese() ? Const311.CFTC_NAME_S[position] : Const311.CFTC_TYPE_S[position];
    }

    private void initPager() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return Const311.CFTC_TYPE_SIZE;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each position is created once. A new page takes the current mode, but comparison
                // mode maps to the table because CftcF has only two modes.
                if (fragments[position] == null) {
                    CftcF cftcF = new CftcF();
                    Bundle bundle = new Bundle();
                    bundle.putInt(Const311.CFTC_PARAM_POSITION, position);
                    bundle.putString(Const311.CFTC_PARAM_NAME, Const311.CFTC_NAME_S[position]);
                    // This is the only argument that CftcF reads.
                    bundle.putString(Const311.CFTC_PARAM_TYPE, Const311.CFTC_TYPE_S[position]);
                    cftcF.setArguments(bundle);
                    cftcF.showType(showType == Const311.VIEW_TYPE_CHATT ? Const311.VIEW_TYPE_CHATT : Const311.VIEW_TYPE_LIST);
                    fragments[position] = cftcF;
                }
                return fragments[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem may return a fragment that the FragmentManager already
                // holds without calling getItem, so the array is synced here.
                CftcF f = (CftcF) super.instantiateItem(container, position);
                fragments[position] = f;
                return f;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTypeName(position);
            }
        });
        // Keeps every page alive, so each type loads its reports; the comparison needs them all.
        mViewPager.setOffscreenPageLimit(Const311.CFTC_TYPE_SIZE - 1);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The newly selected page gets its card values and the current chart options,
                // because the options are applied only to the current page.
                setComparDatas();
                applyChartType();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initChartSet() {
        CompoundButton.OnCheckedChangeListener dataListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // At least one series stays on.
                if (!chart_data_type1.isChecked() && !chart_data_type2.isChecked()) {
                    // Re-checking the box fires this listener once more. That call passes the
                    // check and redraws with the same selection.
                    buttonView.setChecked(true);
                    return;
                }
                applyChartType();
            }
        };
        // The checks are set before the listeners are attached, so the initial state triggers no
        // redraw.
        chart_data_type1.setChecked(true);
        chart_data_type2.setChecked(true);
        chart_data_type1.setOnCheckedChangeListener(dataListener);
        chart_data_type2.setOnCheckedChangeListener(dataListener);
        // The radio group is also checked before its listener is attached.
        chart_type.check(R.id.chart_type_line);
        chart_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyChartType();
            }
        });
    }

    private CftcF getCurrentF() {
        // Returns null while the current page has not been created yet.
        return fragments[mViewPager.getCurrentItem()];
    }

    private void applyChartType() {
        CftcF f = getCurrentF();
        if (f != null) {
            // Lines are drawn unless the bar button is checked, so having no selection counts as
            // lines.
            f.setChartType(chart_data_type1.isChecked(), chart_data_type2.isChecked(), chart_type.getCheckedRadioButtonId() != R.id.chart_type_bar);
        }
    }

    /**
     * 0 table, 1 chart, 2 comparison of all types.
     */
    public void showType(int showType) {
        this.showType = showType;
        if (mViewPager == null) return;
        boolean compar = showType == Const311.VIEW_TYPE_COMPAR;
        mViewPager.setVisibility(compar ? View.GONE : View.VISIBLE);
        mSlidingTabLayout.setVisibility(compar ? View.GONE : View.VISIBLE);
        show_compar.setVisibility(compar ? View.GONE : View.VISIBLE);
        cd_layoutList.setVisibility(compar ? View.VISIBLE : View.GONE);
        // The series and chart-type controls are shown only in chart mode.
        chart_type.setVisibility(showType == Const311.VIEW_TYPE_CHATT ? View.VISIBLE : View.GONE);
        chart_data_type1.setVisibility(showType == Const311.VIEW_TYPE_CHATT ? View.VISIBLE : View.GONE);
        chart_data_type2.setVisibility(showType == Const311.VIEW_TYPE_CHATT ? View.VISIBLE : View.GONE);
        if (compar) {
            // The per-type card is hidden in comparison mode. On leaving that mode, the checkbox's
            // state brings it back.
            cd_layout_type.setVisibility(View.GONE);
            setComparList();
        } else {
            cd_layout_type.setVisibility(show_compar.isChecked() ? View.VISIBLE : View.GONE);
            // Pages created later pick up the mode in getItem.
            for (CftcF f : fragments) {
                if (f != null) f.showType(showType);
            }
            // Each CftcF keeps its own chart flags and only the current page is synced, so they
            // are reapplied here.
            applyChartType();
        }
        if (context instanceof CftcTypeListener) {
            ((CftcTypeListener) context).comparType(!compar);
        }
    }

    @Override
    public void onRefresh() {
        // In comparison mode every created page reloads, because every type feeds the list;
        // otherwise only the current page reloads.
        if (showType == Const311.VIEW_TYPE_COMPAR) {
            for (CftcF f : fragments) {
                if (f != null) f.refresh();
            }
        } else if (getCurrentF() != null) {
            getCurrentF().refresh();
        }
        // The pull indicator stops at once and does not wait for the requests.
        RefreshUtils.setRefreshing(smartRefreshLayout, false);
    }

    private static String sub(String a, String b) {
        try {
            // Uses exact decimal arithmetic. A null or non-numeric argument makes BigDecimal
            // throw, which yields "--".
            return Const.df0.format(new BigDecimal(a).subtract(new BigDecimal(b)));
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * Latest against previous report of the current type, and the comparison list when shown.
     */
    public void setComparDatas() {
        if (mViewPager == null) return;
        // In comparison mode the list is rebuilt instead of the per-type card.
        if (showType == Const311.VIEW_TYPE_COMPAR) {
            setComparList();
            return;
        }
        CftcF f = getCurrentF();
        // Fewer than two reports leave the card as it was.
        if (f == null || f.getListData().size() < 2) return;
        // Index 0 is the newest report and index 1 the one before it, since CftcF keeps the list
        // newest first.
        CftcData latest = f.getListData().get(0);
        CftcData last = f.getListData().get(1);
        cd_date_latest.setText(CftcF.getDate(latest));
        cd_date_last.setText(CftcF.getDate(last));
        cd_latests[0].setText(latest.getNetcashSpread());
        cd_latests[1].setText(latest.openInterset);
        cd_lasts[0].setText(last.getNetcashSpread());
        cd_lasts[1].setText(last.openInterset);
        // The change is latest minus previous. For example, a net of "1500" against "1200" gives
        // 300, formatted with Const.df0.
        cd_changes[0].setText(sub(latest.getNetcashSpread(), last.getNetcashSpread()));
        cd_changes[1].setText(sub(latest.openInterset, last.openInterset));
    }

    // Types whose page has loaded at least two reports.
    private void setComparList() {
        // The rows are rebuilt from scratch on every call.
        comparRows.clear();
        List<String> xVals = new ArrayList<>();
        List<BarEntry> bars = new ArrayList<>();
        for (int i = 0; i < fragments.length; i++) {
            CftcF f = fragments[i];
            // Types with fewer than two reports are skipped, so row and bar indexes count only the
            // types that are included. For example, if only types 0 and 2 are loaded, their bars
            // sit at x 0 and 1.
            if (f == null || f.getListData().size() < 2) continue;
            CftcData latest = f.getListData().get(0);
            CftcData last = f.getListData().get(1);
            String change = sub(latest.getNetcashSpread(), last.getNetcashSpread());
            comparRows.add(new String[]{getTypeName(i), latest.getNetcashSpread(), last.getNetcashSpread(), change});
            bars.add(new BarEntry(FormatUtils.getFloat(change), xVals.size()));
            xVals.add(getTypeName(i));
        }
        comparAdapter.notifyDataSetChanged();
        // When no type is loaded, the list is empty and the chart keeps its previous data.
        if (xVals.size() > 0) {
            CombinedData data = new CombinedData(xVals);
            data.setData(new BarData(xVals, ChartTools.setBar(bars, Const311.CFTC_ITEM_N, Const312.COLOR_TYPE1, Const312.COLOR_TYPE3)));
            chart_combined.setData(data);
            chart_combined.invalidate();
        }
    }

    /**
     * Shares the title bar and the shown table or card as one picture; the host gets the file
     * through TakeViewsListener.
     */
    public void takeViewsShot(Toolbar toolbar) {
        // Only hosts that implement TakeViewsListener can receive the picture.
        if (context == null || !(context instanceof TakeViewsListener)) return;
        // Picks the comparison list in comparison mode, otherwise the card when it is switched on,
        // and otherwise the current page's table or chart; the result is null while no page
        // exists.
        View content = showType == Const311.VIEW_TYPE_COMPAR ? cd_layoutList
                : (show_compar.isChecked() ? cd_layout_type : (getCurrentF() == null ? null : getCurrentF().getShotView()));
        if (content == null) {
            // Without a content view, only the toolbar is captured.
            takeViews.takeViewsShot(context, "cftc", true, (TakeViewsListener) context, toolbar);
        } else {
            takeViews.takeViewsShot(context, "cftc", true, (TakeViewsListener) context, toolbar, content);
        }
    }

    public void onDestroyTakeViews() {
        // Releases the shared TakeViews instance.
        takeViews.onDestroyActivity();
    }

    class ComparAdapter extends RecyclerView.Adapter<ComparAdapter.VH> {
        class VH extends RecyclerView.ViewHolder {
            TextView tv_name, tv_latest, tv_last, tv_change;

            VH(@NonNull View v) {
                super(v);
                tv_name = v.findViewById(R.id.tv_name);
                tv_latest = v.findViewById(R.id.tv_latest);
                tv_last = v.findViewById(R.id.tv_last);
                tv_change = v.findViewById(R.id.tv_change);
            }
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_cftc_compar, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            // The columns follow the order setComparList writes them in: name, latest, previous,
            // change.
            String[] row = comparRows.get(position);
            holder.tv_name.setText(row[0]);
            holder.tv_latest.setText(row[1]);
            holder.tv_last.setText(row[2]);
            holder.tv_change.setText(row[3]);
        }

        @Override
        public int getItemCount() {
            // The count follows comparRows, which stays empty until comparison mode is first
            // shown.
            return comparRows.size();
        }
    }
}
