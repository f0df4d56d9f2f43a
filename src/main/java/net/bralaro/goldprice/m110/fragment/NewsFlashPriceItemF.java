/*
 * Shows a three-column grid of price items in a RecyclerView, backed by a NewsFlashPriceAdapter
 * built from data the host passes in. The host should call setListData before the view is created,
 * because onCreateView builds the adapter from those fields. Later full refreshes go through
 * setListDataNotify and single-item updates through udpData; both post messages to a Handler,
 * which then touches the RecyclerView on its own thread. The lifecycle overrides other than
 * onAttach and onCreateView only call super.
 */
package net.bralaro.goldprice.m110.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m110.adapter.NewsFlashPriceAdapter;
import net.bralaro.goldprice.m121.data.PriceData;

public class NewsFlashPriceItemF extends Fragment {

    private Context context;
    private List<PriceData> listData;
    /**
     * Starts as an empty list so the adapter has an item list even if setListData never ran;
     * setListData replaces it with the caller's list, which udpData then edits in place.
     */
    private List<PriceData> listDataItem = new ArrayList<PriceData>();
    private String[] selects;
    private NewsFlashPriceAdapter adapter;
    private RecyclerView recyclerview;
    /**
     * Only setListData sets this; setListDataNotify keeps the earlier value.
     */
    private int currentItem;
    private String selected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context passed on attach, used for the layout manager and every adapter built
        // later.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_trade_price_content, container, false);
        recyclerview = view.findViewById(R.id.trade_price_content_grid);
        GridLayoutManager manager = new GridLayoutManager(context,3);
        recyclerview.setLayoutManager(manager);
        // If setListData has not run, listData and selects are still null at this point.
        adapter = new NewsFlashPriceAdapter(context, listData, listDataItem, currentItem, selected, selects);
        recyclerview.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setListData(List<PriceData> listData, List<PriceData> listDataItem, int currentItem, String selected, String[] selects) {
        this.listData = listData;
        this.listDataItem = listDataItem;
        this.selects = selects;
        this.currentItem = currentItem;
        this.selected = selected;
    }

    /**
     * Unlike setListData, no currentItem is passed, so the value from setListData is reused.
     */
    public void setListDataNotify(List<PriceData> listData, List<PriceData> listDataItem,String selected, String[] selects) {
        this.listData = listData;
        this.listDataItem = listDataItem;
        this.selects = selects;
        this.selected = selected;
        // Message 1010 makes the handler rebuild the adapter from the fields just stored.
        handler.sendEmptyMessage(1010);
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so both message
     * kinds run there in the order sent.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1010:
                    // adapter is null until onCreateView runs, so a refresh before the view exists
                    // only stores the new fields, which onCreateView then uses.
                    if (adapter != null) {
                        // A new adapter is swapped in instead of notifying the old one, since the
                        // list objects themselves may have been replaced.
                        adapter = new NewsFlashPriceAdapter(context, listData, listDataItem, currentItem, selected, selects);
                        recyclerview.setAdapter(adapter);
                    }
                    break;
                case 1011:
                    if (adapter != null) {
                        // arg1 carries the position that udpData wrote.
                        int position = msg.arg1;
                        adapter.notifyItemChanged(position);
                    }
                    break;
            }
        }
    };

    public void udpData(PriceData priceData, int position) {
        // Does nothing when the list is null or position is past the end, so out-of-range updates
        // are dropped.
        if (listDataItem != null && listDataItem.size() > position) {
            // Inserting at position and then removing the shifted old item at position+1 replaces
            // one element: with [A,B,C], position 1 and X, the add gives [A,X,B,C] and the remove
            // gives [A,X,C].
            listDataItem.add(position, priceData);
            listDataItem.remove(position + 1);
            Message message = handler.obtainMessage();
            message.what = 1011;
            message.arg1 = position;
            handler.sendMessage(message);
        }
    }


}
