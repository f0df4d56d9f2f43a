/*
 * Reads the four price fields when the calculate button is pressed, checks them, packs them into a
 * KLineBean and hands that to PivotPointAdapter, which builds the rows. The adapter starts with no
 * bean, so the list is empty until the first valid calculation. Each later press replaces the
 * adapter's data the same way.
 */
package net.bralaro.goldprice.m324.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m122.adapter.PivotPointAdapter;
import net.bralaro.goldprice.m122.bean.KLineBean;

/**
 * 枢轴点计算器: the previous period's open, high, low and close give the pivot point with its
 * resistance and support levels by the five methods of the chart pop-up (m122 PivotPointAdapter).
 */
public class PivotPointA extends BaseACA {
    private EditText et_open, et_high, et_low, et_close;
    private PivotPointAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pivot_point);
        setTitleBar(getString(R.string.pivot_point));

        et_open = findViewById(R.id.et_open);
        et_high = findViewById(R.id.et_high);
        et_low = findViewById(R.id.et_low);
        et_close = findViewById(R.id.et_close);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The null bean keeps the list empty at first. Const.df2 and the two false flags are
        // passed unchanged again in every setListData call below.
        adapter = new PivotPointAdapter(this, Const.df2, null, false, false);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        handleBottomNavigationPadding();
    }

    private void calculate() {
        String high = et_high.getText().toString().trim();
        String low = et_low.getText().toString().trim();
        String close = et_close.getText().toString().trim();
        // High, low and close are required. Open is optional and is handled separately below.
        if (TextUtils.isEmpty(high) || TextUtils.isEmpty(low) || TextUtils.isEmpty(close)) {
            MyApplication.setToast(getString(R.string.pivot_point_input_null));
            return;
        }
        KLineBean bean = new KLineBean();
        bean.high = FormatUtils.getFloat(high);
        bean.low = FormatUtils.getFloat(low);
        bean.close = FormatUtils.getFloat(close);
        // DeMark needs the open; without one the close stands in.
        String open = et_open.getText().toString().trim();
        // Example: with open left blank and close 1950, the bean's open is also 1950.
        bean.open = TextUtils.isEmpty(open) ? bean.close : FormatUtils.getFloat(open);
        // After parsing, only the order of high and low is checked, and a close outside that range
        // is accepted. Equal high and low pass. High 1950 with low 1960 is refused with a toast,
        // and the list keeps its previous rows.
        if (bean.high < bean.low) {
            MyApplication.setToast(getString(R.string.pivot_point_input_error));
            return;
        }
        // Emptied first so the rows are rebuilt, as the chart pop-up does.
        adapter.setListData(Const.df2, null, false, false);
        adapter.notifyDataSetChanged();
        adapter.setListData(Const.df2, bean, false, false);
        adapter.notifyDataSetChanged();
    }
}
