/*
 * Lists the news items returned by DBManager.queryKeepedNews in a SwipeMenuListView, with one
 * swipe action that deletes an item from the database and then reloads the list. onViewCreated
 * reads the "position" argument to pick a helper type from Const131.DBOpenHelperType, opens the
 * DBManager and wires the list. onResume calls doNewsKeeped, which replaces the shared news field
 * and notifies the adapter. The private adapter reads that same field on every call, so each
 * reload is a fresh query rather than an in-place edit. Tapping a row opens the detail screen
 * through IntentStartA.
 */
package net.bralaro.goldprice.m131.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.tools.ViewHolder;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenu;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuCreator;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuItem;
import net.bralaro.goldprice.m000.widget.swipemenu.SwipeMenuListView;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.db.DBManager;

public class InfoCollectionF extends Fragment {
    private Myadapter adapter;
    private DBManager dbManager;
    /**
     * Backing list shared by the adapter, both click handlers and toNewsDetail; it is replaced
     * wholesale on each query and may be null or empty.
     */
    private List<InfoItem> news;
    private SwipeMenuListView newslistview;
    /**
     * Index into Const131.DBOpenHelperType, 0 until onViewCreated reads it from the arguments.
     */
    private int position = 0;
    private TextView tv_nodata;
    /**
     * The empty-state text is hidden first and shown again only when the query returns null or no
     * rows, so it always matches the latest result.
     */
    private void doNewsKeeped() {
        tv_nodata.setVisibility(View.GONE);
        news = dbManager.queryKeepedNews();
        if (null == news || news.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // The null check covers a call made before initListView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Must run before doNewsKeeped, because it looks up tv_nodata, which doNewsKeeped writes.
     */
    private void initListView(View view) {
        adapter = new Myadapter();
        newslistview = (SwipeMenuListView) view.findViewById(R.id.newslistview);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        newslistview.setAdapter(adapter);
        newslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    if (null == news) {
                        return;
                    }
                    // Ignores a tap whose index falls outside the current list, for example
                    // position 3 after a reload has left 2 items.
                    if (news.size() <= position || position < 0) {
                        return;
                    }

                    toNewsDetail(news, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each row gets exactly one menu item, so that item arrives as index 0 in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getActivity()
                        .getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // 80 dp converted to pixels for the current screen density.
                item1.setWidth(DensityUtil.dip2px(getActivity(), 80));
                item1.setIcon(R.drawable.ic_del_item);
                menu.addMenuItem(item1);
            }

            @Override
            public void create(SwipeMenu menu) {
                createMenu1(menu);
            }
        };
        newslistview.setMenuCreator(creator);
        newslistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The item is read before the delete, because the reload that follows replaces
                // news.
                InfoItem item = news.get(position);
                switch (index) {
                    case 0:
                        // Deletes by nid, then queries again so both the list and the empty text
                        // reflect the database.
                        dbManager.deleteKeeppedItem(item.nid);
                        doNewsKeeped();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_information_collection, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        newslistview = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries again on every resume, so the list matches the database each time the fragment
        // returns to the foreground.
        doNewsKeeped();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry an int "position" that is a valid index into
        // Const131.DBOpenHelperType; otherwise the array lookup below throws.
        position = getArguments().getInt("position");
        // Created before initListView because the swipe-menu handler calls dbManager.
        dbManager = new DBManager(getActivity(), Const131.DBOpenHelperType[position]);
        initListView(view);
    }
    /**
     * Holds no data of its own; it reads the outer news field, so doNewsKeeped only has to notify
     * it after swapping the list.
     */
    private class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return (news == null) ? 0 : news.size();
        }

        @Override
        public InfoItem getItem(int position) {
            return news.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < 0 || news.size() <= 0) {
                return null;
            }
            // A row layout is inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_information, null);
            }
            TextView title = ViewHolder.get(convertView, R.id.news_title);
            TextView time = ViewHolder.get(convertView, R.id.list_item_time);
            ImageView list_item_image = ViewHolder.get(convertView, R.id.list_item_image);

            title.setText(getItem(position).title);
            try {
                // publish is formatted as month/day hour:minute, for example 03/07 14:05.
                time.setText(TimeUtils.getTimeToString(news.get(position).publish, "MM/dd HH:mm"));
                // A null or empty picture hides the image; otherwise LoadImgUtils loads it with
                // ic_downloading as the placeholder.
                if (getItem(position).picture == null || getItem(position).picture.equals("")) {
                    list_item_image.setVisibility(View.GONE);
                } else {
                    LoadImgUtils.loadBitmap(getActivity(), getItem(position).picture, list_item_image,
                            R.drawable.ic_downloading);
                    list_item_image.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }
    /**
     * Passes the item's id, title, publish time, picture and newsColumn, plus the fixed tag
     * "FXT3".
     */
    public void toNewsDetail(List<InfoItem> news, int position) {
        IntentStartA.toNewsDetail(getActivity(), news.get(position).nid, news.get(position).title,
                news.get(position).publish, news.get(position).picture, news.get(position).newsColumn, "FXT3");
    }
}
