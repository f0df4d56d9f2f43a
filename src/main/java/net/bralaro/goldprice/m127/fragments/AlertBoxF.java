/*
 * Shows the user's price alerts in a swipe list backed by the alerts list. Each time the fragment
 * resumes, onRefresh signs a request, fetches the server's list and replaces alerts on a
 * successful answer. In the same pass, it starts the local table update. Tapping a row opens
 * AlertPriceA with that row's exchange and product identifiers. Swiping and pressing delete sends
 * deleteAlert to the server, and only a success code removes the local database row and the list
 * entry. Both network paths check the inherited context first, because it is null once the
 * fragment is detached.
 */
package net.bralaro.goldprice.m127.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenu;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuCreator;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuItem;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuListView;
import net.bralaro.goldprice.m121.db.DBManager_PA;
import net.bralaro.goldprice.m121.tools.WarnDBConfig;
import net.bralaro.goldprice.m127.data.SingleAlert;
import net.bralaro.goldprice.m127.ui.AlertPriceA;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Subscriber;

/**
 * My price alerts (warnlist): one row per product with its active thresholds. A tap opens the
 * alert editor; swiping reveals delete, which removes the alert on the server and locally.
 */
public class AlertBoxF extends AlertListF {
    SwipeMenuListView newslistview;
    private MyAdapter adapter;
    /**
     * Data behind MyAdapter; every change to it is followed by notifyDataSetChanged and showEmpty.
     */
    private List<SingleAlert> alerts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.fragment_alert_box);
        newslistview = view.findViewById(R.id.newslistview);
        // The adapter and listeners are wired here, before the first load, which only comes from
        // onResume.
        initListView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The editor may have changed an alert.
        onRefresh();
    }

    private void initListView() {
        adapter = new MyAdapter();
        newslistview.setAdapter(adapter);
        newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is checked because a refresh may have changed the list size
                // since the row was drawn.
                if (position < 0 || position >= alerts.size()) {
                    return;
                }
                SingleAlert alert = alerts.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("ex", alert.excode);
                bundle.putString("ex_name", alert.excode_name);
                bundle.putString("code", alert.code);
                bundle.putString("name", alert.code_name);
                // The "come4" value tells the editor it was opened from this list.
                bundle.putString("come4", "alertbox");
                IntentStartA.toA(context, bundle, AlertPriceA.class);
            }
        });
        newslistview.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row's menu has a single item, which is why the click handler below acts
                // only on index 0.
                SwipeMenuItem item = new SwipeMenuItem(context.getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 80 dp converted to pixels for the current screen density.
                item.setWidth(DensityUtil.dip2px(context, 80));
                item.setIcon(R.drawable.ic_del_item);
                menu.addMenuItem(item);
            }
        });
        newslistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletes only for the one menu item and a position still inside the current list.
                if (index == 0 && position >= 0 && position < alerts.size()) {
                    deleteAlert(alerts.get(position));
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no context (fragment detached), no request is made and the list stays as it is.
        if (context == null) {
            return;
        }
        // sign() must run first: it fills the uid, token, time and key fields that this call
        // sends.
        sign();
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context).listPriceAlert("831", "632", uid, token, time, key),
                new Subscriber<RestModel.PriceWarn>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the old rows stay; only the spinner stops and the
                        // empty text is re-evaluated.
                        RefreshUtils.setRefreshing(smartRefreshLayout, false);
                        showEmpty();
                    }

                    @Override
                    public void onNext(RestModel.PriceWarn priceWarn) {
                        RefreshUtils.setRefreshing(smartRefreshLayout, false);
                        // Only code "0" replaces the list. A success with a null warn field clears
                        // it, so the empty text appears. Any other code keeps the previous rows.
                        if (context != null && priceWarn != null && "0".equals(priceWarn.code)) {
                            alerts.clear();
                            if (priceWarn.warn != null) {
                                alerts.addAll(priceWarn.warn);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        showEmpty();
                    }
                });
        // The local alert table follows the server's list: the editor opened from a row reads only
        // that table.
        new WarnDBConfig().update(context);
    }

    private void showEmpty() {
        if (tv_nodata != null) {
            // The empty text is visible exactly when alerts holds no rows.
            tv_nodata.setVisibility(alerts.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    // Same request as the editor's reset: the server alert first, then the local row.
    private void deleteAlert(final SingleAlert alert) {
        // Signed differently from sign(): the key is an MD5 over user, alert id and time, with no
        // device token. The request also goes to the market-alert domain.
        String uid = AccountTools.getUserUnionid(context);
        String time = TimeUtils.getUnixTime(context);
        String key = TimeUtils.getMd5Key(uid + alert.id + time);
        RxJavaUtil.rxIoAndMain(RetrofitAppManager.getInstance().init(context, ConstURL.getMarketAlterDomain(context))
                        .deleteSingleAlert("831", "632", uid, alert.id, time, key),
                onDeleted(new Runnable() {
                    @Override
                    public void run() {
                        DBManager_PA dbManager = new DBManager_PA(context);
                        dbManager.openDB();
                        // The lookup is by product code alone, but the delete matches both
                        // exchange and code.
                        if (dbManager.query(alert.code)) {
                            dbManager.deleteItem(alert.excode, alert.code);
                        }
                        dbManager.closeDB();
                        // Removes by object rather than by the swiped position, which may be stale
                        // by the time the answer arrives.
                        alerts.remove(alert);
                        adapter.notifyDataSetChanged();
                        showEmpty();
                    }
                }));
    }

    // A threshold of "0" (or none) is an unset slot.
    private static boolean isSet(String value) {
        // String test only: "" and "0" count as unset, while "0.00" counts as set.
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    /**
     * The set thresholds as "≥a ≤b ±c%" for groups A, B and C.
     */
    private static String getConditions(SingleAlert alert) {
        // Each group holds up, down and rate. For example, upa "1800", downa "0", ratea "2" and
        // the other groups unset give "≥1800  ±2%". The trim removes the trailing spaces, and an
        // alert with nothing set yields "".
        StringBuilder sb = new StringBuilder();
        String[][] slots = {{alert.upa, alert.downa, alert.ratea}, {alert.upb, alert.downb, alert.rateb},
                {alert.upc, alert.downc, alert.ratec}};
        for (String[] slot : slots) {
            if (isSet(slot[0])) sb.append("≥").append(slot[0]).append("  ");
            if (isSet(slot[1])) sb.append("≤").append(slot[1]).append("  ");
            if (isSet(slot[2])) sb.append("±").append(slot[2]).append("%  ");
        }
        return sb.toString().trim();
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return alerts.size();
        }

        @Override
        public Object getItem(int position) {
            return alerts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its layout, and all four texts are overwritten below, so no
            // stale value survives.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_alert_box, parent, false);
            }
            SingleAlert alert = alerts.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(alert.code_name);
            ((TextView) convertView.findViewById(R.id.tv_ex_name)).setText(alert.excode_name);
            ((TextView) convertView.findViewById(R.id.tv_condition)).setText(getConditions(alert));
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.getTimeToString(alert.record, "yyyy-MM-dd HH:mm"));
            return convertView;
        }
    }
}
