/*
 * Shows a newest-first tick list of prices for one contract, fed by pushed quotes. setUdpPush
 * posts message 903, whose handling calls showNew on the UI thread. showNew keeps only quotes for
 * this contract and exchange, fills in change and change rate, merges the quote into listData and
 * posts 9900, which makes the adapter redraw. Contract id, decimal setting, list, list view,
 * adapter and latest quote are static fields, so all instances of this fragment share them.
 */
package net.bralaro.goldprice.m122.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m152.tools.ColorThemeSP;

public class TickRealTimeF extends MarketBaseF {
    private Context context;
    private LayoutInflater mInflater;
    private static String code;
    private static String decimal;
    private String ex;
    private float lastClose = 0;
    private float lastSettle;
    private String lastclose;
    private String lastsettle;
    private View view;
    private static ListView fenbiListView;
    static MyAdapter adapter;
    private static List<PriceData> listData;
    private PriceData pData;
    private Map<String, Object> map;
    private static PriceData timeNow;
    /**
     * setData replaces this with a format obtained from FormatUtils for the decimal argument;
     * getView uses it for every price row.
     */
    private DecimalFormat df_base = Const.df4;

    /**
     * 刷新
     */
    public void refrash(Bundle bundle) {
        // Clears the list first, then reloads contract and reference prices from the bundle.
        refrash();
        setData(bundle);
    }

    public void refrash() {
        if (listData != null) {
            listData.clear();
            // The clear also removes the placeholder row, so the list stays empty until the next
            // matching push.
            handler.sendEmptyMessage(9900);
        }
    }

    /**
     * 获得所需数据
     */
    private void setData(Bundle bd) {
        code = bd.getString("code");
        ex = bd.getString("ex");
        decimal = bd.getString("decimal");
        lastclose = bd.getString("lastclose");
        // The bundle must carry numeric lastclose and lastsettle strings; null or non-numeric text
        // makes parseFloat throw.
        lastClose = Float.parseFloat(lastclose);
        lastsettle = bd.getString("lastsettle");
        lastSettle = Float.parseFloat(lastsettle);
        df_base = FormatUtils.getDecimalFormat(decimal);
    }

    /**
     * UDP推送过来数据处理
     */
    private void showNew(PriceData mNowData) {
        if (mNowData == null) {
            return;
        }
        timeNow = mNowData;

        if (timeNow.getPrice_code() == null) {
            return;
        }

        // Quotes for any other contract or exchange are dropped.
        if (code.equals(timeNow.getPrice_code())
                && ex.equals(timeNow.getPrice_excode())) {
            if (listData != null) {
                float lastC = 0;
                // When ParseMarketString.getMarketUd returns "2" for the exchange, the change is
                // measured against last settle, otherwise against last close.
                if (TextUtils.equals("2", ParseMarketString.getMarketUd(context, timeNow.getPrice_excode()))) {
                    lastC = lastSettle;
                } else {
                    lastC = lastClose;
                }
                // A zero reference skips the change fields, avoiding a division by zero; for
                // example with reference 100 and last price 101.5, updown is 1.5 and the rate is
                // 1.5.
                if (lastC != 0) {
                    float updown = FormatUtils.getFloat(timeNow.getPrice_last())
                            - lastC;
                    timeNow.setPrice_updown(updown + "");
                    timeNow.setPrice_updownrate(updown / lastC * 100 + "");
                    timeNow.setPrice_lastclose(String.valueOf(lastC));
                    timeNow.setPrice_lastsettle(String.valueOf(lastC));
                }
                // The head row is the newest; a new quote time is inserted above it, and a repeat
                // of the head's time replaces it.
                if (listData.size() == 0) {
                    listData.add(timeNow);
                } else if (!listData.get(0).getPrice_quotetime()
                        .equals(timeNow.getPrice_quotetime())) {
                    listData.add(0, timeNow);
                    // Caps the list at 99 rows: inserting into a 99-row list makes 100, and the
                    // oldest row at the end is dropped.
                    if (listData.size() > 99) {
                        listData.remove(listData.size() - 1);
                    }
                } else {
                    listData.remove(0);
                    listData.add(0, timeNow);
                }
                handler.sendEmptyMessage(9900);
            } else {
                listData = new ArrayList<>();
            }
        }
    }

    @Override
    public void setUdpPush(PriceData pd) {
        // Null pushes are ignored; others are queued so that showNew runs through the handler, not
        // on the caller's thread.
        if (pd != null) {
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = pd;
            handler.sendMessage(msg);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 903: {
                    // runOnUiThread runs the Runnable at once when already on the UI thread and
                    // otherwise posts it there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNew((PriceData) msg.obj);
                        }
                    });
                }
                break;
                case 9900:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The view, adapter and seeded list are built only on first creation; later calls reuse
        // the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_fenbi, container, false);
            mInflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            fenbiListView = (ListView) view.findViewById(R.id.fenbi_list);
            adapter = new MyAdapter();
            fenbiListView.setAdapter(adapter);
            setData(getArguments());
            listData = new ArrayList<>();
            map = new HashMap<>();
            pData = new PriceData();
            pData.setPrice_lastclose(String.valueOf(lastClose));
            pData.setPrice_lastsettle(String.valueOf(lastSettle));
            // The placeholder row has quote time 0, which getView shows with a blank time; the
            // first real push is inserted above it.
            pData.setPrice_quotetime("0");
            pData.setPrice_updown("0");
            listData.add(pData);
            if (ColorThemeSP.isThemeNightPrice(getActivity())) {
                view.findViewById(R.id.fenbi_layout_all).setBackgroundResource(R.drawable.bg_table_data);
            } else {
                view.findViewById(R.id.fenbi_layout_all).setBackgroundResource(R.drawable.bg_table_data_day);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The cached view may still be attached to a previous container, and a View with a parent
        // cannot be added again, so it is detached before being returned.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private class MyAdapter extends BaseAdapter {

        @Override
        public PriceData getItem(int arg0) {
            if (listData != null && listData.size() >= arg0) {
                return listData.get(arg0);
            } else {
                return pData;
            }
        }

        @Override
        public long getItemId(int arg0) {
            // Rows have no stable ids; every id is 0.
            return 0;
        }

        @Override
        public int getCount() {
            if (listData != null) {
                return listData.size();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            View view = arg1;
            if (view == null) {
                view = mInflater.inflate(R.layout.adapter_tab_fenbi, null);
            }
            TextView tvTime = (TextView) ViewHolder.get(view, R.id.tab_fenbi_adapter_time);
            TextView tvPrice = (TextView) ViewHolder.get(view, R.id.tab_fenbi_adapter_price);
            View bg = ViewHolder.get(view, R.id.tab_fenbi_adapter);
            // Colours are chosen per row from the current night or day price theme, so a theme
            // change shows on the next redraw.
            if (ColorThemeSP.isThemeNightPrice(getActivity())) {
                tvPrice.setTextColor(getResources().getColor(R.color.transparent_first));
                bg.setBackgroundResource(R.color.tab_bg_night);
            } else {
                tvPrice.setTextColor(getResources().getColor(R.color.deep_black));
                bg.setBackgroundResource(R.color.tab_bg);
            }
            String quoteTime = "";
            // Rows whose quote time is "0" get a blank time; others are passed to TimeUtils with
            // the HH:mm:ss pattern.
            if (!"0".equals(getItem(arg0).getPrice_quotetime())) {
                quoteTime = getItem(arg0).getPrice_quotetime();
                quoteTime = TimeUtils.getTimeToString(quoteTime, "HH:mm:ss");
            }
            tvTime.setText(quoteTime);
            String price = "";
            // A row without a last price shows blank text; otherwise the price is formatted with
            // df_base.
            if (getItem(arg0).getPrice_last() != null) {
                price = getItem(arg0).getPrice_last();
                price = df_base.format(FormatUtils.parseDouble(price));
            }
            tvPrice.setText(price);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * 释放内存
     */
    public void releaseMemory() {
        // Nulls the shared list and adapter as well as this instance's fields; afterwards getCount
        // returns 0 and the 9900 message skips the redraw.
        adapter = null;
        listData = null;
        pData = null;
        map = null;
    }
}
