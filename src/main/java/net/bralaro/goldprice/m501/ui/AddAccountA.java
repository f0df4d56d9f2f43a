/*
 * Loads the user's trading accounts through RetrofitUtils.getAccountList. It shows them in a
 * RecyclerView, or shows a tappable empty prompt when there are none. Both the add button and the
 * prompt open AccountGroupA, but the button only does so while the account list is empty, because
 * only one trading account is allowed.
 */
package net.bralaro.goldprice.m501.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m501.adapter.AccountAdapter;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;

public class AddAccountA extends BaseACA {
    private Context context;
    private TextView tv_data;
    private RecyclerView recyclerView;
    private AccountAdapter accountAdapter;
    private List<TradeAccountInfo> accountInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_add_account);
        tv_data = findViewById(R.id.tv_data);
        recyclerView = findViewById(R.id.recyclerView);

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty list shows a toast instead of opening the group list. Until the
                // account list has loaded, the list is empty, so a tap at that point opens the
                // group list.
                if (accountInfoList.size() > 0) {
                    MyApplication.setToast(context.getString(R.string.Allow_One_Trades));
                } else {
                    IntentStartA.toA(context, AccountGroupA.class);
                }
            }
        });
        RetrofitUtils.getAccountList(context, new DataNetworkEnd<List<TradeAccountInfo>>() {
            @Override
            public void loadEnd(List<TradeAccountInfo> tradeAccountInfos) {
                if (tradeAccountInfos != null && tradeAccountInfos.size() > 0) {
                    tv_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // Each load builds a new adapter over the same list, which is then refilled in
                    // place before notifying.
                    accountAdapter = new AccountAdapter(context, accountInfoList);
                    recyclerView.setAdapter(accountAdapter);
                    accountInfoList.clear();
                    accountInfoList.addAll(tradeAccountInfos);
                    accountAdapter.notifyDataSetChanged();
                } else {
                    tv_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tv_data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentStartA.toA(context, AccountGroupA.class);
                        }
                    });
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
