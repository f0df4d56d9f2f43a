/*
 * A fragment that shows PriceData entries in a three-column RecyclerView grid through
 * NewsFlashPriceAdapter. Callers hand it the price list and selection array with setListData, and
 * the page data with pageData, before its view exists; onCreateView builds the adapter from
 * whatever those fields hold at that moment. Later updates come in two ways. setListDataNotify
 * swaps in new lists and rebuilds the adapter. udpData replaces one entry in place and posts
 * message 1011 so that only that cell is redrawn.
 */
package net.bralaro.goldprice.m132.fragment;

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
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m132.adapter.NewsFlashPriceAdapter;

public class NewsFlashPriceItemF extends Fragment {

    /**
     * The list the grid shows; udpData edits it in place and then asks the adapter to redraw that
     * position.
     */
    private List<PriceData> listDataItem = new ArrayList();
    private List<PriceData> customListData = new ArrayList();
    /**
     * customUdp and page are set only by pageData and reach the adapter through adapter.setData.
     */
    private String customUdp = "";
    private int page = 0;
    private NewsFlashPriceAdapter adapter;
    private RecyclerView recyclerview;
    private Context context;
    private String[] selects;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.m132_fragment_newsflash_price_item, container, false);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        // If setListData has not run yet, this passes the empty list and a null selects.
        adapter = new NewsFlashPriceAdapter(context, listDataItem, selects);
        recyclerview.setAdapter(adapter);

        // Applied after setAdapter, with the values pageData last stored; if pageData was never
        // called, these are the empty list, "" and 0.
        adapter.setData(customListData, customUdp, page);
        return inflate;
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

    //====设置自定义数据
    public void pageData(List<PriceData> list, String udp, int pageIndex) {
        // Only stores the values, which take effect at the next onCreateView or setListDataNotify.
        this.customListData = list;

        this.customUdp = udp;

        this.page = pageIndex;

    }

    public void setListData(List<PriceData> listPrice, String[] select) {
        this.listDataItem = listPrice;
        this.selects = select;
    }


    // 1010: refresh the whole list, 1011: refresh the item at arg1
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1010:
                    // The adapter is null until onCreateView runs, so messages handled earlier are
                    // dropped.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1011:
                    int position = msg.arg1;
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                    break;
            }
        }
    };

    /**
     * Needs the view to exist, because recyclerview is used directly. The 1010 message is queued
     * before the adapter field is replaced, so when it is handled it notifies the new adapter.
     */
    public void setListDataNotify(List<PriceData> listPrice, String[] select, List<PriceData> list) {
        this.listDataItem = listPrice;
        this.selects = select;
        this.customListData = list;
        handler.sendEmptyMessage(1010);

        adapter = new NewsFlashPriceAdapter(context, listDataItem, selects);
        recyclerview.setAdapter(adapter);
        adapter.setData(customListData, customUdp, page);
    }

    // 价格订阅数据
    public void udpData(PriceData data, int positionIndex) {
        // Replaces the element rather than adding one: for [A,B,C], index 1 and data X, add gives
        // [A,X,B,C] and remove(2) gives [A,X,C]. An index at or beyond the list size is ignored.
        if (listDataItem != null && listDataItem.size() > positionIndex) {
            listDataItem.add(positionIndex, data);
            listDataItem.remove(positionIndex + 1);
        } else {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1011;
        msg.arg1 = positionIndex;
        handler.sendMessage(msg);
    }
}
