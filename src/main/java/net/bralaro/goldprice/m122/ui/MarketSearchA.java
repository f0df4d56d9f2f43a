/*
 * Lets the user search a product list read from qh_pinyin.json, open a product's price page, and
 * add or remove followed products in a local database. onCreate loads the source list and the
 * followed codes, then builds the history list and adapter, then wires the input events. The order
 * matters because initView reads codes and intAction uses the adapter. An empty query shows the
 * saved history; any other text is filtered on a background thread and the matches replace the
 * list. Opening a result records it in the history and fetches its current price before starting
 * the detail screen.
 */
package net.bralaro.goldprice.m122.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m122.adapter.MarketSearchAdapter;
import net.bralaro.goldprice.m122.bean.MarketPinyin;
import net.bralaro.goldprice.m122.bean.MarketPinyinSearch;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m151.tools.AccountTools;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 行情 - 搜索 - Activity
 */
public class MarketSearchA extends BaseACA implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * 上下文
     */
    private Context context;
    private EditText search_view;
    private ImageView searchClear;
    private RecyclerView recyclerView;
    private TextView nodata_img;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 输入法管理器
     */
    private InputMethodManager imm;

    /**
     * 全部数据
     */
    private List<MarketPinyin> marketList;

    /**
     * 搜索、模糊满足的原始数据
     */
    private List<MarketPinyin> listData;

    /**
     * 历史搜索数据
     */
    private List<MarketPinyin> historyList;

    /**
     * Shows either historyList, passed with true, or listData holding search results, passed with
     * false.
     */
    private MarketSearchAdapter adapter;

    /**
     * 当前自选品种code
     */
    String[] codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_search);
        context = this;
        // Must run before initView, which reads codes filled by queryAllAlertinfo while marking
        // history entries.
        initData();
        initView();
        intAction();
    }

    /**
     * 解析json、数据初始化
     */
    private void initData() {
        //文件数据源
        marketList = getSearchSourceList(context);
        //数据库自选品种code（数据库内容）
        queryAllAlertinfo();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        //输入框
        search_view = findViewById(R.id.search_ed);
        //清空
        searchClear = findViewById(R.id.search_clear);
        // Saved history entries whose code equals a followed code get isAdd set; only the code is
        // compared, not the exchange.
        historyList = new ArrayList<>();
        List<MarketPinyin> marketInfo =  ParseMarketString.getMarketSearchInfo(context);
        if (marketInfo.size() > 0) {
            historyList.addAll(marketInfo);
            for (int i = 0; i < codes.length; i++) {
                for (int i1 = 0; i1 < historyList.size(); i1++) {
                    if (TextUtils.equals(codes[i], historyList.get(i1).code)) {
                        historyList.get(i1).isAdd = true;
                    }

                }
            }
        }

        //搜索结果List
        recyclerView = findViewById(R.id.hq_search_Recycler);
        nodata_img = findViewById(R.id.nodata_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MarketSearchAdapter(context, historyList, new MarketSearchAdapter.MainSearchListener<MarketPinyin>() {
            @Override
            public void managerCustom(RecyclerView.ViewHolder holder, MarketPinyin model) {
                // isAdd decides the toggle: an added product is removed by its code, any other is
                // inserted.
                if (model.isAdd) {
                    remove4DB(model.code, holder);
                } else {
                    add2DB(model, holder);
                }
            }

            @Override
            public void toMarketDetail(MarketPinyin marketPinyin) {
                // A saved entry with the same code and exchange means the history is left
                // unchanged and only the price fetch runs; otherwise the product is appended and
                // the whole list is saved again.
                for (MarketPinyin pinyin : historyList) {
                    if (TextUtils.equals(pinyin.code, marketPinyin.code) && TextUtils.equals(pinyin.excode, marketPinyin.excode)) {
                        getCustomPriceToInfo(marketPinyin.excode, marketPinyin.code);
                        return;
                    }
                }

                historyList.add(marketPinyin);
                ParseMarketString.saveMarketSearchInfo(context, historyList);
                getCustomPriceToInfo(marketPinyin.excode, marketPinyin.code);

            }

            @Override
            public void deleteHistory() {
                historyList.clear();
                // The empty list is saved too, so the history stays empty on the next launch.
                ParseMarketString.saveMarketSearchInfo(context, historyList);
                adapter.initData(historyList, true);

                nodata_img.setVisibility(View.GONE);

            }
        });
        recyclerView.setAdapter(adapter);
        initRefresh();
    }

    /**
     * 刷新控件
     */
    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        RefreshUtils.initLayout(context,smartRefreshLayout,this);
    }

    private void hideSoftInput() {
        search_view.clearFocus();
        search_view.findFocus();
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(((Activity) context).getWindow().getDecorView(), InputMethodManager.HIDE_NOT_ALWAYS);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 初始化事件
     */
    private void intAction() {
        findViewById(R.id.search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that input made only of spaces counts as empty and brings back the
                // history.
                String content_search = search_view.getText().toString().trim();

                doFuzzySearch(content_search,false);
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_view.setText("");
                adapter.initData(historyList,true);

                nodata_img.setVisibility(View.GONE);
            }
        });
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence searchContent, int i, int i1, int i2) {
                // Each keystroke searches with the untrimmed text, while the button, the IME
                // action and refresh pass trimmed text.
                searchChanged(searchContent.toString(), i, i1, i2);
                doFuzzySearch(searchContent.toString(),true);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // IME actions often arrive with a null keyEvent, hence the null check before
                // reading the Enter key code.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content_search = search_view.getText().toString().trim();
                    doFuzzySearch(content_search,false);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 模糊搜索
     *
     * @param searchContent 搜索内容
     */
    private void doFuzzySearch(final String searchContent, boolean isLocalDoing) {

        // Empty input stops the refresh indicator, restores the history list and hides the no-data
        // image.
        if (TextUtils.isEmpty(searchContent)) {
            //如果是空
            setRefreshing(false);
            adapter.initData(historyList,true);
            nodata_img.setVisibility(View.GONE);
            return;
        }
        // Only the query is uppercased and each field is compared case-sensitively: typing "ab"
        // searches for "AB", which matches a field containing "AB" but not one containing "ab".
        final String text = searchContent.toUpperCase();
        nodata_img.setVisibility(View.GONE);
        // The filter walks the whole marketList on the io scheduler, and toList emits one list of
        // every match, delivered on the main thread. An exception inside the filter, such as a
        // null field, ends in onError instead.
        Observable.from(marketList).filter(new Func1<MarketPinyin, Boolean>() {
            @Override
            public Boolean call(MarketPinyin model) {
                boolean contents = model.excode.contains(text)
                        || model.code.contains(text)
                        || model.name.contains(text)
                        || model.pinyin.contains(text)
                        || model.abbr.contains(text)
                        || model.enName.contains(text)
                        || model.viName.contains(text)
                        || model.HKNAME.contains(text);
                if (contents) {
                    // A followed code marks the product as added. isAdd is only ever set to true,
                    // and the flag stays on the shared marketList item between searches.
                    for (int i = 0; i < codes.length; i++) {
                        if (TextUtils.equals(codes[i], model.code)) {
                            model.isAdd = true;
                        }
                    }
                }

                return contents;
            }
        }).toList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MarketPinyin>>() {

                    @Override
                    public void onNext(List<MarketPinyin> results) {
                        setRefreshing(false);
                        showList(results);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefreshing(false);
                        // The list shown before the failed search stays in place; only the no-data
                        // image is added.
                        nodata_img.setVisibility(View.VISIBLE);
                    }

                });

    }

    private void setRefreshing(boolean refreshing){
        RefreshUtils.setRefreshing(smartRefreshLayout,refreshing);
    }

    /**
     * The same listData object is cleared and refilled on each search, so the adapter keeps
     * receiving one list instance.
     */
    private void showList(List<MarketPinyin> datalist) {
        //清空数据源
        if (listData == null) {
            //对象为NULL，默认要实例化
            listData = new ArrayList<>();
        } else {
            //对象不为NULL，清空children
            listData.clear();
        }
        listData.addAll(datalist);
        adapter.initData(listData,false);
        // The image is only turned on here; doFuzzySearch has already hidden it before starting
        // the search.
        if (listData.size() < 1) {
            nodata_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * add database
     */
    private void add2DB(final MarketPinyin model, final RecyclerView.ViewHolder holder) {
        // The count is taken before the insert, so it becomes the new row's position.
        ManagerCustomDB dbManager = new ManagerCustomDB(context, "hq");
        int totalCount = dbManager.query4AllCount();
        PriceCustom custom = new PriceCustom();
        if (model.name == null || model.code == null || model.excode == null) {
            //模型有问题
            return;
        } else {
            // More than 49 rows means 50 already exist: a toast is shown and nothing is inserted,
            // so this method never adds a 51st row.
            if (dbManager.query4AllCount() > 49) {
                //最多添加50个品种
                MyApplication.setToast(context.getString(R.string.txt_custom_max_toast));
                return;
            }
        }
        custom.setCodename(model.name);
        custom.setHkname(model.HKNAME);
        // Falls back to the code as the English name when the product has none.
        if (TextUtils.isEmpty(model.enName)) {
            custom.setEnname(model.code);
        } else {
            custom.setEnname(model.enName);
        }
        custom.setCode(model.code);
        custom.setEx(model.excode);
        // With 3 rows already stored, the new product gets position 3.
        custom.setPosition(totalCount);
        dbManager.add(custom);
        dbManager.closeDB();
    }

    /**
     * remove database
     */
    private void remove4DB(String excode, RecyclerView.ViewHolder holder) {
        // Deletes by the value passed in, which managerCustom supplies as model.code. The
        // remaining positions are then renumbered and codes is reloaded.
        ManagerCustomDB dbManager = new ManagerCustomDB(context, "hq");
        if (excode != null) {
            dbManager.deleteItem(excode);
            dbManager.closeDB();
            //删除数据后，更新所有的 position
            updateCustomPosition();
            queryAllAlertinfo();
        }
    }

    /**
     * 更新自选品种的 position
     */
    private void updateCustomPosition() {
        ManagerCustomDB dbManager = new ManagerCustomDB(context, "hq");
        // Every stored row from query4All is written back through update, which is how positions
        // are renumbered after a delete.
        dbManager.update(dbManager.query4All());
        dbManager.closeDB();
    }

    /**
     * Only contentStr is used: the clear icon is visible while the input holds any text and hidden
     * when it is empty.
     */
    public void searchChanged(String contentStr, int start, int before, int len) {
        if (!TextUtils.isEmpty(contentStr)) {
            searchClear.setVisibility(View.VISIBLE);
        } else {
            searchClear.setVisibility(View.GONE);
        }

    }

    /**
     * 查询所有自选品种code-【数据库内容】
     */
    private void queryAllAlertinfo() {
        ManagerCustomDB dbManager = new ManagerCustomDB(context, "hq");
        dbManager.openDB();
        String ALARM = dbManager.query4All2UDPStr();//查询要订阅的自选code
        // The followed codes come back as one '|'-joined string; the pipe is escaped because split
        // takes a regular expression, where '|' means alternation.
        codes = ALARM.split("\\|");
        dbManager.closeDB();
    }

    private void getCustomPriceToInfo(String ex, String code) {
        // Exchange and code joined with '|', for example "A" and "B" give "A|B". The same id goes
        // into the request, the signature and the detail screen.
        final String id = ex + "|" + code;
        final String timeStamp = TimeUtils.getUnixTime(context);
        final String userid = AccountTools.getUserUnionid(context);
        RetrofitAppManager.getInstance().init(context, ConstURL.getMarketDomain(context))
                .getPriceCustom("831",
                        "632",
                        userid, id, timeStamp, TimeUtils.getMd5Key(userid + id + timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RestModel.RestData<PriceData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RestModel.RestData<PriceData> eventFacts) {
                        if (eventFacts != null) {
                            // A code other than "0", null or empty data, or a failed call (onError
                            // is empty) all leave the user on the search screen.
                            if (!TextUtils.equals(eventFacts.code, "0"))
                                return;
                            if (eventFacts.data == null || eventFacts.data.size() < 1)
                                return;

                            // The exchange's display name is looked up for the detail screen,
                            // which also receives the fetched price data.
                            String exName = PriceLoopExName.getExName(context, ex);
                            IntentStartA.toPriceInfo(MarketSearchA.this,
                                    "hq", "mainPriceListA",
                                    "custom", id, ex, exName, 0, eventFacts.data);
                        }
                    }
                });
    }

    /**
     * 响应刷新事件
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current trimmed query; an empty box shows the history
        // instead.
        doFuzzySearch(search_view.getText().toString().trim(), false);
    }

    private List<MarketPinyin> getSearchSourceList(Context context) {
        List<MarketPinyin> sourceList = new ArrayList<>();
        // Only a parsed result whose code is "0" supplies data; otherwise the list stays empty and
        // every search finds nothing.
        MarketPinyinSearch search = Str2Obj.json2Object(Str2Obj.readJson(context, "qh_pinyin.json") , MarketPinyinSearch.class) ;
        if (search != null) {
            if (TextUtils.equals("0", search.code)) {
                sourceList = search.data;
            }
        }
        return sourceList;
    }
}
