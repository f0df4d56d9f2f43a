/*
 * Lists time zones read from the bundled "timezone.json" file. The parsed response holds two
 * lists, data and data1, which are copied into zoneList1 and zoneList2. zoneList is the list given
 * to TimeZoneAdapter, and it starts with the first group. The radio group refills zoneList from
 * one group or the other and asks the adapter to redraw.
 */
package net.bralaro.goldprice.m152.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.AppJsonFileReader;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m152.adapter.TimeZoneAdapter;
import net.bralaro.goldprice.m152.data.TimeZoneResponse;

public class TimeZoneA extends BaseACA {
    private Context context;
    RecyclerView recyclerview;
    /**
     * Refilled in place with clear and addAll by the radio listener, followed by
     * notifyDataSetChanged.
     */
    private List<TimeZoneResponse.TimeZoneData> zoneList = new ArrayList<>();
    private List<TimeZoneResponse.TimeZoneData> zoneList1 = new ArrayList<>();
    private List<TimeZoneResponse.TimeZoneData> zoneList2 = new ArrayList<>();
    RadioGroup  radioGroup;
    private TimeZoneAdapter timeZoneAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.time_zone);
        context = this;
        radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);

        //从json文件中读取的数据
        String json = AppJsonFileReader.getJson(context, "timezone.json");
        // An empty file or a failed parse leaves both groups empty, so the screen shows an empty
        // list; a null data list makes addAll throw, and that is caught below.
        if (!TextUtils.isEmpty(json)) {
            try {
                TimeZoneResponse timeZoneResponse = Str2Obj.json2Object(json, TimeZoneResponse.class );
                if (timeZoneResponse != null) {
                    zoneList1.addAll(timeZoneResponse.data);
                    zoneList2.addAll(timeZoneResponse.data1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 初始显示第一组时区数据
        zoneList.addAll(zoneList1);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_cn_time shows the first group; every other checked id shows the second group.
                if (checkedId == R.id.rb_cn_time) {
                    zoneList.clear();
                    zoneList.addAll(zoneList1);
                }else {
                    zoneList.clear();
                    zoneList.addAll(zoneList2);
                }
                //数据通知适配器刷新数据
                timeZoneAdapter.notifyDataSetChanged();
            }
        });

        //主动加载list数据
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //布局的方向为垂直 0 表示水平方向，1表示竖直方向，很少有别的值
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Created after zoneList was filled from zoneList1, so the first group is what appears
        // when the screen opens.
        timeZoneAdapter = new TimeZoneAdapter(context, zoneList);
        recyclerview.setAdapter(timeZoneAdapter);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

}
