/*
 * Shows five indicator cards in a two-column grid and opens three tool screens from buttons.
 * onCreate builds the cards from the localized names, units and pictures, fixing each card to a
 * list position, then attaches FindAdapter and calls getData. getData sends five independent
 * requests, two through getDataCenterEtf and three through getDataCenterKpi. All five share one
 * timestamp and each is signed with its own MD5 key. Each response writes time and value into its
 * own fixed position and refreshes only that card, so replies can arrive in any order, and a
 * failed or empty reply leaves its card without data.
 */
package net.bralaro.goldprice.m311.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.network.JsonObj;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m311.adapter.FindAdapter;
import net.bralaro.goldprice.m311.data.findData;
import net.bralaro.goldprice.m312.data.EtfData;
import net.bralaro.goldprice.m312.interfaces.RestServiceEtf;
import net.bralaro.goldprice.m313.data.EiaData;
import net.bralaro.goldprice.m324.ui.PivotPointA;
import net.bralaro.goldprice.m324.ui.TechnicalAnalysisA;
import net.bralaro.goldprice.m324.ui.TrendComparisonA;

import rx.Subscriber;

/*
    发现页。
 */
public class FindA extends BaseACA {


    private Context context;
    private FindAdapter findAdapter;
    /**
     * Replaced in onCreate by the find_order string array, which must hold at least five entries
     * for the card loop.
     */
    private String[] names = { "黄金ETF持仓报告", "白银ETF持仓报告", "美国非农数据报告",
            "美国失业率报告" ,"美联储利率决议报告"};
    /**
     * Indexes 3 and 4 keep the percent sign in every language; indexes 0 to 2 are overwritten
     * outside CN.
     */
    private String[] units = { "吨", "吨", "万/人", "%","%"};
    /**
     * One drawable per card, matched to names and units by index.
     */
    private int[] picture = {R.drawable.jinding, R.drawable.yinding, R.drawable.feinong,
            R.drawable.dailishu,R.drawable.yilv};

    private RecyclerView recyclerView;
    /**
     * Position i always holds card i, because getData's callbacks write to and notify the fixed
     * indexes 0 to 4.
     */
    private List<findData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_act);
        context = this;
        names = getResources().getStringArray(R.array.find_order);
        // Every language but CN takes the localized units.
        if(!TextUtils.equals(MyApplication.lang, "CN")){
            units[0]=context.getString(R.string.ton);
            units[1]=context.getString(R.string.ton);
            units[2]=context.getString(R.string.number);
        }
        recyclerView = (RecyclerView) findViewById(R.id.find_act_rec);
        // Two columns, so the five cards fill two full rows and one half row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The count 5 is fixed and must not exceed the lengths of names, units and picture.
        for (int i = 0; i < 5; i++) {
            findData data = new findData();
            data.name = names[i];
            data.unit = units[i];
            data.picture = picture[i];
            list.add(data);
        }

        findAdapter = new FindAdapter(context, list);

        recyclerView.setAdapter(findAdapter);

        RelativeLayout tools=(RelativeLayout) findViewById(R.id.tools);

        // Top padding equal to the status bar height pushes the bar's content below the status
        // bar.
        tools.setPadding(0,ScreenUtils.getStatusHeight(this),0,0);

        // Runs after the adapter is set, so the notifyItemChanged calls from the replies target
        // items already shown.
        getData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //更新Etf及经济指标的最新信息
    private void getData(){
        // One timestamp is shared by all five requests and goes into every key.
        String unixTime  = TimeUtils.getUnixTime(context);
        String uid       = AccountTools.getUserUnionid(getContext());
        // Each signed string is uid, then the request's id with its fifth argument "0" appended,
        // then the time: here 102023031610000490 plus 0 gives 1020230316100004900 between uid and
        // unixTime.
        String key       = TimeUtils.getMd5Key(uid+"1020230316100004900"+unixTime);
        // One service instance serves all five calls, including those to the indicator endpoint.
        RestServiceEtf restServiceEtf = RetrofitAppManager.getInstance()
                .init(getContext(), RestServiceEtf.class);
        RxJavaUtil.rxIoAndMain(restServiceEtf.getDataCenterEtf("831",
                "632", uid, "102023031610000490", "0",unixTime,key),
                new Subscriber<JsonObj<EtfData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonObj<EtfData> etfDataJsonObj) {
                        if (context == null)return;
                        // Only the first element of the reply is used; a null or empty list leaves
                        // card 0 unchanged.
                        if(etfDataJsonObj.data!=null&&etfDataJsonObj.data.size()>0){
                            // publish_date is parsed to a long and formatted as month-day
                            // hour:minute.
                            list.get(0).time = TimeUtils.getTimeLongToStr("MM-dd HH:mm",
                                    FormatUtils.getLong(etfDataJsonObj.data.get(0).publish_date));
                            list.get(0).value = etfDataJsonObj.data.get(0).quantity;
                            // Refreshes only card 0; each other card is redrawn by its own reply.
                            findAdapter.notifyItemChanged(0);
                        }
                    }
                });

        // The key variable is reused, but each earlier call already received its value, so
        // reassigning it does not alter earlier requests; the same id-plus-0 pattern applies.
        key       = TimeUtils.getMd5Key(uid+"1020230316100004870"+unixTime);
        RxJavaUtil.rxIoAndMain(restServiceEtf.getDataCenterEtf("831",
                "632", uid, "102023031610000487", "0",unixTime,key), new
                Subscriber<JsonObj<EtfData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonObj<EtfData> etfDataJsonObj) {
                        if (context == null)return;
                        // Same handling as card 0, but for list position 1.
                        if(etfDataJsonObj.data!=null&&etfDataJsonObj.data.size()>0){
                            list.get(1).time = TimeUtils.getTimeLongToStr("MM-dd HH:mm",
                                    FormatUtils.getLong(etfDataJsonObj.data.get(0).publish_date));
                            list.get(1).value = etfDataJsonObj.data.get(0).quantity;
                            findAdapter.notifyItemChanged(1);
                        }
                    }
                });

        key       = TimeUtils.getMd5Key(uid+"1120150324100002890"+unixTime);
        // The indicator endpoint returns EiaData, so these cards read publishTime and actualPrice
        // instead of publish_date and quantity.
        RxJavaUtil.rxIoAndMain(restServiceEtf.getDataCenterKpi("831",
                "632", uid, "112015032410000289", "0",unixTime,key), new
                Subscriber<JsonObj<EiaData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonObj<EiaData> etfDataJsonObj) {
                        if (context == null)return;
                        // Fills card 2 from the first element; the card stays empty if the list is
                        // null or empty.
                        if(etfDataJsonObj.data!=null&&etfDataJsonObj.data.size()>0){
                            list.get(2).time = TimeUtils.getTimeLongToStr("MM-dd HH:mm",
                                    FormatUtils.getLong(etfDataJsonObj.data.get(0).publishTime));
                            list.get(2).value = etfDataJsonObj.data.get(0).actualPrice;
                            findAdapter.notifyItemChanged(2);
                        }
                    }
                });

        key       = TimeUtils.getMd5Key(uid+"1120150324100004020"+unixTime);
        RxJavaUtil.rxIoAndMain(restServiceEtf.getDataCenterKpi("831",
                "632", uid, "112015032410000402", "0",unixTime,key), new
                Subscriber<JsonObj<EiaData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonObj<EiaData> etfDataJsonObj) {
                        if (context == null)return;
                        // Card 3, handled like card 2.
                        if(etfDataJsonObj.data!=null&&etfDataJsonObj.data.size()>0){
                            list.get(3).time = TimeUtils.getTimeLongToStr("MM-dd HH:mm",
                                    FormatUtils.getLong(etfDataJsonObj.data.get(0).publishTime));
                            list.get(3).value = etfDataJsonObj.data.get(0).actualPrice;
                            findAdapter.notifyItemChanged(3);
                        }
                    }
                });

        key       = TimeUtils.getMd5Key(uid+"1120150324100409530"+unixTime);
        RxJavaUtil.rxIoAndMain(restServiceEtf.getDataCenterKpi("831",
                "632", uid, "112015032410040953", "0",unixTime,key), new
                Subscriber<JsonObj<EiaData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(JsonObj<EiaData> etfDataJsonObj) {
                        if (context == null)return;
                        // Card 4, the last position; the list built in onCreate has exactly five
                        // items.
                        if(etfDataJsonObj.data!=null&&etfDataJsonObj.data.size()>0){
                            list.get(4).time = TimeUtils.getTimeLongToStr("MM-dd HH:mm",
                                    FormatUtils.getLong(etfDataJsonObj.data.get(0).publishTime));
                            list.get(4).value = etfDataJsonObj.data.get(0).actualPrice;
                            findAdapter.notifyItemChanged(4);
                        }
                    }
                });
    }

    //发现页功能按钮。
    public void onClick(View v){
        // Dispatches on the clicked view's id to one of three screens; any other id does nothing.
        int id = v.getId();
        if (id == R.id.bitcoinCountPrice) {
            IntentStartA.toA(context,PivotPointA.class);
        } else if (id == R.id.tendency) {
            IntentStartA.toA(context,TrendComparisonA.class);
        } else if (id == R.id.nationalStandard) {
            IntentStartA.toA(context,TechnicalAnalysisA.class);
        }
    }

}
