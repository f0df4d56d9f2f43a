/*
 * Lets the user pick a product from the list MarginA puts in the extras. The index passed with it
 * is given to the adapter as the current entry. Picking an item returns its index with result code
 * 201 and closes the screen, and MarginA then reloads its fields from that position.
 */
package net.bralaro.goldprice.m311.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m122.interfaces.OnIndexListener;
import net.bralaro.goldprice.m311.adapter.MarginCodeAdapter;

/*
 *保证金计算器品种选择
 *
 * */
public class MarginCodeA extends BaseACA {
    private Context context;
    private RecyclerView recyclerview;
    private int currentPosition = 0;
    private List<PriceData> listData;
    private MarginCodeAdapter marginCodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m311_margincode_activity);
        context = this;


        //初始化Rv
        recyclerview = findViewById(R.id.recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);

        // Reads the "priceInfoListData" and "currentPosition" keys that MarginA puts in the
        // extras.
        listData = getIntent().getExtras().getParcelableArrayList("priceInfoListData");
        currentPosition = getIntent().getExtras().getInt("currentPosition");

        marginCodeAdapter = new MarginCodeAdapter(context, listData, currentPosition, new OnIndexListener() {
            @Override
            public void indexChecked(int index, int type) {
                // index is a position in listData, so it matches priceDataList in MarginA, which
                // built that list.
                currentPosition = index;
                Intent intent = new Intent();
                intent.putExtra("currentPosition", currentPosition);
                // 201 is the code MarginA checks for; leaving without picking returns a different
                // code and the current product stays.
                setResult(201, intent);
                finish();
            }
        });
        recyclerview.setAdapter(marginCodeAdapter);
        marginCodeAdapter.notifyDataSetChanged();

    }


}
