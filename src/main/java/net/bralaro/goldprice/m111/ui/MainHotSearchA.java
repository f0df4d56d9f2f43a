/*
 * Runs a search screen that shows server-supplied hot search terms and hot news, a persisted
 * search history and a broker grid copied from the home fragment. A query from the search button,
 * the keyboard action, or a tapped history or hot term goes through doPesponse. doPesponse asks
 * the server for matching news and runs a local fuzzy match over a market list read from JSON,
 * filling two result tabs switched by a radio group. Shared state includes historyList (saved
 * through HotSeatchTools) and the codes array read from ManagerCustomDB, which marks markets
 * already in the custom list. The adapters' backing lists are changed in place and then notified.
 * initData must run before any search, because it loads both marketList and codes.
 */
package net.bralaro.goldprice.m111.ui;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.Nettools;
import net.bralaro.goldprice.m000.tools.Str2Obj;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m111.adapters.BrokerDataAdapter;
import net.bralaro.goldprice.m111.adapters.FlexBoxAdapter;
import net.bralaro.goldprice.m111.adapters.MainHotNewsAdapter;
import net.bralaro.goldprice.m111.fragments.MainHomeF;
import net.bralaro.goldprice.m111.model.mainSoHotResponse;
import net.bralaro.goldprice.m111.tools.HotSeatchTools;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.PriceLoopExName;
import net.bralaro.goldprice.m122.adapter.MarketSearchAdapter;
import net.bralaro.goldprice.m122.bean.MarketPinyin;
import net.bralaro.goldprice.m122.bean.MarketPinyinSearch;
import net.bralaro.goldprice.m123.model.PriceCustom;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m131.adapter.InfoListAdapter;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.data.InformationResponse;
import net.bralaro.goldprice.m131.holder.NewsListHolder;
import net.bralaro.goldprice.m131.interfaces.BodyHeadFootListener;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m171.data.BrokerData;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements OnRefreshListener so that RefreshUtils can call onRefresh when the user pulls the
 * SmartRefreshLayout down.
 */
public class MainHotSearchA extends BaseACA implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView broker_recyclerview;
    /**
     * Filled once in initView from MainHomeF.tempList when that static list is set; otherwise the
     * broker grid stays empty.
     */
    public List<BrokerData> brokerDataList = new ArrayList<>();
    LinearLayout history_layout;
    RecyclerView hot_recyclerview;
    RecyclerView hot_grid;
    RecyclerView history_grid;
    EditText search_view;
    ImageView searchClear;
    private MainHotNewsAdapter adapter;

    /**
     * Newest term first and free of duplicates, because every insert path checks contains before
     * add(0, ...); each change is saved through HotSeatchTools and pushed to historyAdapter.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Both hot lists are cleared and refilled only when getHotList gets a response with code 0.
     */
    private List<String> hotList = new ArrayList<>();
    private List<InfoItem> hotNewslistData = new ArrayList<>();
    private InputMethodManager imm;
    private Context context;
    private FlexBoxAdapter historyAdapter;
    private FlexBoxAdapter hotSearchAdapter;
    RelativeLayout relative_Layout;
    RadioGroup radioGroup;
    RadioButton rab1;
    RadioButton rab2;
    RecyclerView recyclerView;
    RecyclerView market_recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    TextView nodata_img;
    private InfoListAdapter newsListAdapter;
    /**
     * News results for the first tab; cleared at the start of each search and appended to by the
     * server response.
     */
    private List<InfoItem> listData = new ArrayList<>();

    private MarketSearchAdapter marketSearchAdapter;

    /**
     * Fuzzy-match results for the second tab; showList replaces its contents on each search.
     */
    private List<MarketPinyin> marketResultList = new ArrayList<>();
    /**
     * Full search source loaded once in initData; every doFuzzySearch filters it, so it must be
     * set before any query.
     */
    private List<MarketPinyin> marketList;
    /**
     * Entries of the custom list, re-read by queryAllAlertinfo on each search so the isAdd flags
     * reflect adds and removals made since the last query.
     */
    String[] codes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_hot_search);
        context = this;
        // Views must be bound first, because every later step dereferences these fields.
        initFind();
        RefreshUtils.initLayout(getContext(), smartRefreshLayout, this);

        initView();

        // Loads marketList and codes, which doFuzzySearch dereferences, and starts the
        // asynchronous hot-list request.
        initData();
        intAction();

        // Setting the text fires the watcher registered in intAction, so a passed-in term shows
        // the clear icon; it does not start a search by itself.
        Bundle extras = getIntent().getExtras();
        String search = extras.getString("search");
        search_view.setText(search);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the hot terms and hot news; current search results are left
        // as they are.
        getHotList();
    }

    /**
     * Single handler for the four click listeners set in initFind, dispatched by view id.
     */
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.search:
                String trim = search_view.getText().toString().trim();
                // Only a new, non-empty term is inserted at the front; a repeated term keeps its
                // old place. Example: with history [gold, oil], "oil" leaves it unchanged, while
                // "silver" gives [silver, gold, oil].
                if (!TextUtils.isEmpty(trim) && !historyList.contains(trim)) {
                    historyList.add(0, trim);
                    HotSeatchTools.saveSearchInfo(context, historyList);
                    historyAdapter.initData(historyList);
                    history_layout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(trim)) {
                    doPesponse(trim);
                } else {
                    // An empty or whitespace-only query shows a toast instead of searching.
                    MyApplication.setToast(context.getString(R.string.toast28));
                }
                break;
            case R.id.search_clear:
                // Clearing the text also fires the watcher, which hides the clear icon. The
                // results panel is hidden here explicitly as well.
                search_view.setText("");
                relative_Layout.setVisibility(View.GONE);
                break;
            case R.id.delete_history:
                // Saving the now-empty list makes the clear persist across launches.
                historyList.clear();
                HotSeatchTools.saveSearchInfo(context, historyList);
                historyAdapter.initData(historyList);
                history_layout.setVisibility(View.GONE);
                break;
        }

    }

    private void intAction() {
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards only to searchChanged, which toggles the clear icon and hides results
                // on empty text; typing alone never searches.
                searchChanged(s.toString(), start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the soft keyboard's search action, IME_NULL, and a hardware Enter
                // key-down. It then applies the same history-then-search steps as the search
                // button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String trim = search_view.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim) && !historyList.contains(trim)) {
                        historyList.add(0, trim);
                        HotSeatchTools.saveSearchInfo(context, historyList);
                        historyAdapter.initData(historyList);
                        history_layout.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(trim)) {
                        doPesponse(trim);
                    } else {
                        MyApplication.setToast(context.getString(R.string.toast28));
                    }
                    // Returning true consumes the event so no further editor handling runs; other
                    // actions return false and are left to default handling.
                    return true;
                }
                return false;
            }

        });
    }

    private void initFind() {
        search_view = (EditText) findViewById(R.id.search_view);
        searchClear = (ImageView) findViewById(R.id.search_clear);
        broker_recyclerview = (RecyclerView) findViewById(R.id.broker_recyclerview);
        history_grid = (RecyclerView) findViewById(R.id.history_grid);
        hot_recyclerview = (RecyclerView) findViewById(R.id.hot_recyclerview);
        hot_grid = (RecyclerView) findViewById(R.id.hot_grid);
        history_layout = (LinearLayout) findViewById(R.id.history_layout);
        relative_Layout = (RelativeLayout) findViewById(R.id.relative_Layout);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rab1 = (RadioButton) findViewById(R.id.rab1);
        rab2 = (RadioButton) findViewById(R.id.rab2);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        market_recyclerView = (RecyclerView) findViewById(R.id.market_recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        nodata_img = (TextView) findViewById(R.id.nodata_img);
        // Each of these four listeners routes into OnClick, which branches on the clicked view's
        // id.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(view);
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(view);
            }
        });
        findViewById(R.id.search_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(view);
            }
        });
        findViewById(R.id.delete_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClick(view);
            }
        });
    }

    private void initData() {
        // Asynchronous; the adapters it notifies already exist because initView runs before
        // initData.
        getHotList();

        // Restores the saved history in stored order. The history section is shown only when at
        // least one term exists.
        List<String> list = HotSeatchTools.getSearchInfo(context);
        if (list.size() > 0) {
            historyList.addAll(list);
            history_layout.setVisibility(View.VISIBLE);
        } else {
            history_layout.setVisibility(View.GONE);
        }

        // Must be loaded before any search runs doFuzzySearch over it.
        marketList = getSearchSourceList(context);

        // Fills codes, which doFuzzySearch reads when setting isAdd.
        queryAllAlertinfo();

    }

    private void initView() {


        // Four-column grid for brokers.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
        broker_recyclerview.setLayoutManager(mLayoutManager);
        if (MainHomeF.tempList != null) {
            brokerDataList.addAll(MainHomeF.tempList);
        }
        BrokerDataAdapter brokerDataAdapter = new BrokerDataAdapter(context, brokerDataList);
        broker_recyclerview.setAdapter(brokerDataAdapter);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        layoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置项目内容的排列
        history_grid.setLayoutManager(layoutManager);
        // Tapping a history chip fills the box and searches, without changing the history order.
        historyAdapter = new FlexBoxAdapter(context, historyList, new FlexBoxAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position) {
                search_view.setText(historyList.get(position));
                doPesponse(historyList.get(position));
            }
        });
        history_grid.setAdapter(historyAdapter);

        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(context);
        layoutManager2.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        layoutManager2.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        layoutManager2.setJustifyContent(JustifyContent.FLEX_START);//设置项目内容的排列
        hot_grid.setLayoutManager(layoutManager2);
        // A tapped hot term is added to the history like a typed query, then shown in the box and
        // searched.
        hotSearchAdapter = new FlexBoxAdapter(context, hotList, new FlexBoxAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position) {
                String item = hotList.get(position);

                if (!TextUtils.isEmpty(item) && !historyList.contains(item)) {
                    historyList.add(0, item);
                    HotSeatchTools.saveSearchInfo(context, historyList);
                    historyAdapter.initData(historyList);
                    history_layout.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(item)) {
                    search_view.setText(item);
                    doPesponse(item);

                }
            }
        });
        hot_grid.setAdapter(hotSearchAdapter);


        // The results panel stays hidden until a search runs.
        relative_Layout.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        hot_recyclerview.setLayoutManager(manager);

        adapter = new MainHotNewsAdapter(context, hotNewslistData);
        hot_recyclerview.setAdapter(adapter);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The selected tab gets size 19 text and the other gets 15. Only the selected
                // tab's list is visible, and the no-data view is shown when that tab's list is
                // empty.
                if (checkedId == R.id.rab1) {
                    rab1.setTextSize(19);
                    rab2.setTextSize(15);
                    recyclerView.setVisibility(View.VISIBLE);
                    market_recyclerView.setVisibility(View.GONE);
                    if (listData == null || listData.size() < 1) {
                        nodata_img.setVisibility(View.VISIBLE);
                    } else {
                        nodata_img.setVisibility(View.GONE);
                    }
                } else {
                    rab2.setTextSize(19);
                    rab1.setTextSize(15);
                    recyclerView.setVisibility(View.GONE);
                    market_recyclerView.setVisibility(View.VISIBLE);
                    if (marketResultList == null || marketResultList.size() < 1) {
                        nodata_img.setVisibility(View.VISIBLE);
                    } else {
                        nodata_img.setVisibility(View.GONE);
                    }
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager1);
        newsListAdapter = new InfoListAdapter(context, listData, false, new BodyHeadFootListener() {

            @Override
            public void setListDate(final NewsListHolder holder, final int position) {

                holder.paramView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Reads the item by the bound position from listData, so the click opens
                        // whichever item sits at that index when tapped.
                        IntentStartA.toNewsDetail(getContext(), listData.get(position).nid, listData.get(position).title, listData.get(position).publish, listData.get(position).picture, "FX02", "NEWS_YAO_WEN");

                    }
                });
            }

            @Override
            public void setHead(NewsListHolder holder, int position) {

            }

            @Override
            public void setLoading(NewsListHolder holder, int position) {

            }
        });
        recyclerView.setAdapter(newsListAdapter);

        LinearLayoutManager manager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        market_recyclerView.setLayoutManager(manager2);

        marketSearchAdapter = new MarketSearchAdapter(context, marketResultList, new MarketSearchAdapter.MainSearchListener<MarketPinyin>() {
            @Override
            public void managerCustom(RecyclerView.ViewHolder holder, MarketPinyin data) {
                // Toggles membership: an entry already flagged isAdd is removed from the custom
                // list, otherwise it is added.
                if (data.isAdd) {
                    remove4DB(data.code, holder);
                } else {
                    add2DB(data, holder);
                }
            }

            @Override
            public void deleteHistory() {

            }

            @Override
            public void toMarketDetail(MarketPinyin bean) {

                // Fetches prices for the market first; navigation to the detail screen happens
                // only if that request returns data.
                getCustomPriceToInfo(bean.excode, bean.code);

            }
        });
        market_recyclerView.setAdapter(marketSearchAdapter);

    }

    /**
     * Adds a market to the custom list at the end: position is the row count before the insert, so
     * with 3 rows the new one gets position 3. The check count > 49 allows at most 50 rows. At 49
     * rows the add goes through; at 50 a toast is shown instead. Nothing is stored unless name,
     * code and excode are all non-null.
     */
    private void add2DB(MarketPinyin data, RecyclerView.ViewHolder holder) {

        ManagerCustomDB db = new ManagerCustomDB(context, "hq");

        int position = db.query4AllCount();

        PriceCustom bean = new PriceCustom();
        if (data.name != null && data.code != null && data.excode != null) {

            int count = db.query4AllCount();
            if (count > 49) {
                MyApplication.setToast(context.getString(R.string.toast38));
                return;
            }

            bean.setCodename(data.name);
            bean.setHkname(data.HKNAME);


            // Falls back to the code as the English name when none is given.
            if (TextUtils.isEmpty(data.enName)) {
                bean.setEnname(data.code);
            } else {
                bean.setEnname(data.enName);
            }

            bean.setCode(data.code);
            bean.setEx(data.excode);

            bean.setPosition(position);

            db.add(bean);
            db.closeDB();
        }

    }

    /**
     * Only the text is used. The clear icon follows whether the text is empty, and empty text also
     * hides the results panel.
     */
    public void searchChanged(final String text, int start, int lengthBefore, int lengthAfter) {
        if (!TextUtils.isEmpty(text)) {
            searchClear.setVisibility(View.VISIBLE);
        } else {
            searchClear.setVisibility(View.GONE);
            relative_Layout.setVisibility(View.GONE);
        }

    }

    private void doPesponse(String content) {

        // Hides the keyboard and shows the results panel with the no-data view reset before any
        // request runs.
        hideSoftInput();
        relative_Layout.setVisibility(View.VISIBLE);
        nodata_img.setVisibility(View.GONE);
        // Old news results are cleared before the new request, so results from two queries never
        // mix.
        listData.clear();
        newsListAdapter.notifyDataSetChanged();
        // Re-reads the custom list so the fuzzy search below marks already-added markets
        // correctly.
        queryAllAlertinfo();

        if (Nettools.isNetworkConnected(getContext())) {


            // The request is signed with an MD5 of unionid + query + timestamp. The timestamp
            // comes from TimeUtils, and onNext stores the server's timestamp back for the next
            // call.
            String stamp = TimeUtils.getUnixTime(context);
            String unionid = AccountTools.getUserUnionid(context);
            String secret = TimeUtils.getMd5Key(unionid + content + stamp);

            RestService zhAPI = RetrofitAppManager.getInstance().init(getContext());
            Observable<InformationResponse> service;

            // Language "CN" or "ZH" uses one news endpoint; any other language uses the English
            // one.
            if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
                service = zhAPI.getMainSoNews("831", "632", unionid, content, stamp, secret, MyApplication.lang);
            } else {
                service = zhAPI.getMainSoEnNews("831", "632", unionid, content, stamp, secret, MyApplication.lang);
            }
            RxJavaUtil.rxIoAndMain(service, new Subscriber<InformationResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error shows the no-data view only when the news tab is selected; the
                    // market tab keeps its own state.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rab1) {
                        nodata_img.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNext(InformationResponse response) {

                    if (response != null) {
                        TimeUtils.setUnixTime(context, response.timestamp);
                        List<InfoItem> newsList = response.listNews;
                        listData.addAll(newsList);
                        newsListAdapter.notifyDataSetChanged();


                        // No-data is shown only if the news tab is active and the response added
                        // nothing.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rab1 && listData.size() < 1) {
                            nodata_img.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        } else {
            // Offline, only the news side reports no data. The local fuzzy search below still
            // runs, since it needs no network.
            nodata_img.setVisibility(View.VISIBLE);
        }

        doFuzzySearch(content, false);

    }

    /**
     * Runs a substring match of the upper-cased query against excode, code, name, pinyin and abbr.
     * For example, "au" becomes "AU" and matches any entry whose code contains "AU". Only the
     * query is upper-cased, not the fields. Filtering runs on the io scheduler; toList gathers all
     * matches into one list delivered on the main thread.
     */
    private void doFuzzySearch(String mFilter, final boolean showAll) {

        final String keyword = mFilter.toUpperCase();

        Observable.from(marketList)
                .filter(new Func1<MarketPinyin, Boolean>() {
                    @Override
                    public Boolean call(MarketPinyin bean) {
                        boolean isContains = bean.excode.contains(keyword)
                                || bean.code.contains(keyword)
                                || bean.name.contains(keyword)
                                || bean.pinyin.contains(keyword)
                                || bean.abbr.contains(keyword);

                        if (isContains) {

                            // isAdd is written onto the shared marketList objects, so the flag
                            // persists until the next search that matches the same entry.
                            bean.isAdd = false;
                            for (int i = 0; i < codes.length; i++) {
                                // Substring match against each stored code entry, so a code
                                // contained in a longer entry also counts; isAdd is reset above
                                // before each match.
                                if (codes[i].contains(bean.code)) {
                                    bean.isAdd = true;
                                }
                            }
                        }
                        return isContains;
                    }

                })
                .toList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MarketPinyin>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // A failure shows no-data only when the market tab is selected.
                        if (radioGroup.getCheckedRadioButtonId() == R.id.rab2) {
                            nodata_img.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(List<MarketPinyin> list) {

                        showList(list);
                    }

                });

    }

    /**
     * Returns the parsed list only when the JSON parses and its code equals "0"; otherwise it
     * returns an empty list, so later searches simply find nothing.
     */
    private List<MarketPinyin> getSearchSourceList(Context ctx) {
        String jsonStr = Str2Obj.readJson(ctx, "qh_pinyin.json");
        List<MarketPinyin> source = new ArrayList<>();
        MarketPinyinSearch pinyinSearch = Str2Obj.json2Object(jsonStr, MarketPinyinSearch.class);
        if (pinyinSearch != null && TextUtils.equals("0", pinyinSearch.code)) {
            source = pinyinSearch.data;
        }
        return source;
    }

    private void hideSoftInput() {
        search_view.clearFocus();
        search_view.findFocus();

        // The InputMethodManager is fetched once and cached in imm. The hide call uses the decor
        // view's window token, so it does not depend on which view holds focus.
        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(((Activity) context).getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    private void getHotList() {
        String stamp = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        // Signed like the news search, but the MD5 covers only unionid + timestamp, since there is
        // no query.
        String secret = TimeUtils.getMd5Key(unionid + stamp);

        RestService zhAPI = RetrofitAppManager.getInstance().init(getContext());
        Observable<mainSoHotResponse> service;

        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            service = zhAPI.getMainSoHot("831", "632", unionid, stamp, secret, MyApplication.lang);
        } else {
            service = zhAPI.getMainEnSoHot("831", "632", unionid, stamp, secret, MyApplication.lang);
        }
        RxJavaUtil.rxIoAndMain(service, new Subscriber<mainSoHotResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // The refresh indicator is stopped on both error and success.
                setRefreshing(false);

            }

            @Override
            public void onNext(mainSoHotResponse response) {

                setRefreshing(false);
                // Any code other than 0 leaves the previous hot terms and news on screen.
                if (response.code == 0) {
                    hotList.clear();
                    hotList.addAll(response.listHots);
                    hotSearchAdapter.notifyDataSetChanged();

                    hotNewslistData.clear();
                    hotNewslistData.addAll(response.listNews);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void queryAllAlertinfo() {
        ManagerCustomDB db = new ManagerCustomDB(context, "hq");
        db.openDB();
        String query4All2UDPStr = db.query4All2UDPStr();
        // The DB returns one pipe-separated string. The separator is escaped because split takes a
        // regex and a bare | would match the empty string. For example, "a|b" becomes ["a", "b"].
        codes = query4All2UDPStr.split("\\|");

        db.closeDB();

    }

    /**
     * Deletes the row by code, then rewrites the stored positions of the remaining rows.
     */
    private void remove4DB(String code, RecyclerView.ViewHolder holder) {

        ManagerCustomDB db = new ManagerCustomDB(context, "hq");

        if (code != null) {
            db.deleteItem(code);
            db.closeDB();
            updateCustomPosition();
        }
    }

    /**
     * Reads every remaining row and writes the list back through update, using a new DB instance
     * after the delete instance is closed.
     */
    private void updateCustomPosition() {
        ManagerCustomDB db = new ManagerCustomDB(context, "hq");

        db.update(db.query4All());
        db.closeDB();
    }

    private void setRefreshing(boolean refreshing) {
        RefreshUtils.setRefreshing(smartRefreshLayout, refreshing);
    }

    /**
     * Copies the matches into marketResultList and re-feeds the adapter. The no-data view is only
     * ever shown here, never hidden, because doPesponse already hid it before the search.
     */
    private void showList(List<MarketPinyin> bean) {

        marketResultList.clear();
        marketResultList.addAll(bean);

        marketSearchAdapter.initData(marketResultList, false);

        if (radioGroup.getCheckedRadioButtonId() == R.id.rab2 && marketResultList.size() < 1) {
            nodata_img.setVisibility(View.VISIBLE);
        }

    }

    private void getCustomPriceToInfo(String exCode, String code) {

        // The market is selected as "exCode|code". For example, exCode "X" and code "Y" give
        // "X|Y". This same string is signed and passed on to the detail screen.
        final String selected = exCode + "|" + code;
        String stamp = TimeUtils.getUnixTime(context);
        String unionid = AccountTools.getUserUnionid(context);
        String secret = TimeUtils.getMd5Key(unionid + selected + stamp);

        // The client is built against the market domain from ConstURL rather than the default one
        // used by the news calls.
        RestService mainAPI = RetrofitAppManager.getInstance().init(context, ConstURL.getMarketDomain(context));

        Observable<RestModel.RestData<PriceData>> service = mainAPI.getPriceCustom("831", "632", unionid, selected, stamp, secret);

        service.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RestModel.RestData<PriceData>>() {
            @Override
            public void onCompleted() {

            }

            // Failures are ignored, so a failed request simply does not navigate.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RestModel.RestData<PriceData> pricDatasResponse) {

                // Navigation happens only for code "0" with a non-empty price list. The exchange
                // name is looked up from exCode before opening the detail screen.
                if (pricDatasResponse != null && TextUtils.equals(pricDatasResponse.code, "0")) {
                    List<PriceData> priceList = pricDatasResponse.data;
                    if (priceList != null && priceList.size() > 0) {
                        String exName = PriceLoopExName.getExName(context, exCode);
                        IntentStartA.toPriceInfo(context, "hq", "mainPriceListA", "custom", selected, exCode, exName, 0, pricDatasResponse.data);
                    }
                }

            }
        });

    }

}
