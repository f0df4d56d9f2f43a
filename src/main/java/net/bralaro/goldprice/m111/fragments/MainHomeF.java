/*
 * Builds the home screen. A price request is followed by a home-page request whose sections fill
 * lists that a RecyclerView adapter reads, and a tabbed pager of FlashLiveF pages sits below them.
 * Live quotes arrive through the OnUDPListener callbacks and are posted to a Handler. showNew
 * merges each quote into priceList and refreshes one adapter row by its position. Lifecycle
 * methods start and stop the UDP feed, the search-term flipper and a pop-up ad. The flags
 * isOnResum, isShowAd and isRefresh decide whether the ad shows now, waits for onResume or is
 * fetched again, and a broadcast receiver lets the ad be reconsidered through setReLoad.
 */
package net.bralaro.goldprice.m111.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m000.ui.BaseDialogFragment;
import net.bralaro.goldprice.m000.widget.refreshview.RefreshUtils;
import net.bralaro.goldprice.m100.tools.ConfigureSP;
import net.bralaro.goldprice.m100.tools.UtilTools;
import net.bralaro.goldprice.m111.adapters.HomepageRA;
import net.bralaro.goldprice.m111.model.MasterResponse;
import net.bralaro.goldprice.m111.ui.MainHomeAdDialog;
import net.bralaro.goldprice.m111.ui.MainHotSearchA;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.PriceUpData;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m125.tools.PriceSettingSP;
import net.bralaro.goldprice.m129.data.FXTrendsData;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m132.data.NewsLive;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m151.ui.MainSettingA;
import net.bralaro.goldprice.m171.data.BrokerData;

import rx.Observable;
import rx.Subscriber;

/**
 * Home fragment that acts as the pull-to-refresh listener for its SmartRefreshLayout and as the
 * UDP price listener handed to PriceUpData. Both roles funnel into doNews4Net and the handler
 * below.
 */
public class MainHomeF extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnUDPListener {
    static {
        // adlive is static, so one list outlives every instance of this fragment. doMasterNet
        // refills it in place, and doNews4Net reads its size to choose how the first tab is
        // refreshed.
        adlive = new ArrayList<>();
    }

    private AdReceiver adReceiver;
    private Context context;
    private View view;
    private SmartRefreshLayout swipeLayout;
    private SamplePagerAdapter pagerAdapter;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ImageView img_avator;
    private String[] titles = {"\u5168\u90e8", "\u5916\u6c47", "\u9ec4\u91d1", "\u539f\u6cb9"};
    /**
     * Caches one FlashLiveF per tab, filled lazily by SamplePagerAdapter.getItem. doNews4Net and
     * handler message 905 index it with the pager's current item.
     */
    private FlashLiveF[] fragments = new FlashLiveF[4];
    /**
     * Holds the quote rows that the adapter renders. reducePrices refills it from the REST
     * response, and showNew updates its entries in place from UDP pushes, so row positions here
     * match adapter positions.
     */
    private List<PriceData> priceList = new ArrayList<>();
    /**
     * Broker entries split into pages of four for the adapter. Each inner list is one page.
     */
    private List<List<BrokerData>> brokerDataList = new ArrayList<>();
    private List<SignalData> signalmessage = new ArrayList<>();
    private List<FXTrendsData> fxtrends = new ArrayList<>();

    /**
     * Static fields replaced whole from the home-page response whenever the server sends them, so
     * they keep the last received broker lists across instances.
     */
    public static List<BrokerData> signalborker;
    public static List<BrokerData> tempList;
    public static List<NewsLive> adlive;
    private List<InfoItem> bannerList = new ArrayList<>();
    private List<GraphAnalyseData> signalanalyse = new ArrayList<>();
    public List<InfoItem> topnews = new ArrayList<>();
    private ArrayList<InfoItem> adsmall = new ArrayList<>();

    /**
     * Default search terms shown by the ViewFlipper. The click listener reads the displayed child
     * index against this list, so the children must be added in the same order.
     */
    private List<String> searchDefaultDataList = new ArrayList<>();
    private ViewFlipper viewflipper;
    /**
     * Maps an FX trend id to the label shown for it. onCreate fills it, and doMasterNet rewrites
     * trend ids through it only for the CN language.
     */
    private Map<String, String> maps = new HashMap<>();

    /**
     * Set once an ad pop-up has been considered for a home-page response, so later refreshes do
     * not reopen it. setReLoad and onResume clear it before fetching again.
     */
    private boolean isShowAd = false;
    /**
     * True between onResume and onPause. When it is false, a built ad dialog is kept in adDialog
     * and shown in onResume instead of immediately.
     */
    private boolean isOnResum = true;
    /**
     * Records that setReLoad wanted a fresh home-page fetch while the fragment was paused.
     * onResume performs that fetch and clears the flag.
     */
    private boolean isRefresh = false;
    /**
     * Latest ad pop-up list and its interval string from the server. setReLoad uses them to decide
     * whether another fetch is due.
     */
    public ArrayList<InfoItem> adpop = new ArrayList<>();
    public String adpoptime;
    private HomepageRA homepageRA;
    private RecyclerView recyclerview;
    private MainHomeAdDialog adDialog = null;

    /**
     * Registers for the in-app ad broadcast. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
     * from this app, and onDestroy unregisters the receiver.
     */
    private void initReceiver() {
        adReceiver = new AdReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.bralaro.goldprice.MainHomeAdDialog");
        context.registerReceiver(adReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembers the chart colour mode at creation. onResume compares it with the saved setting
        // and redraws the whole list when it has changed.
        upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);

        String[] names = getResources().getStringArray(R.array.data_fxtrends_names);
        // Codes are matched to localized names by index, so the order of this array must follow
        // the data_fxtrends_names resource.
        String codes[] = {"All", "XAUUSD", "XAGUSD", "USDX", "USDJPY", "USDCHF", "USDCAD", "NZDUSD", "GBPUSD", "GBPJPY", "GBPCHF", "EURUSD", "EURJPY", "EURGBP", "EURCHF", "EURAUD", "AUDUSD", "AUDJPY"};
        for (int i = 0; i < names.length; i++) {
            // Outside CN each code maps to itself, which leaves trend ids unchanged. Only for CN
            // does a code map to its resource name.
            if (!TextUtils.equals(MyApplication.lang, "CN")) {
                maps.put(codes[i], codes[i]);
            } else {
                maps.put(codes[i], names[i]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated view is kept across view re-creation, so the fragment reuses its layout
        // instead of inflating it again.
        if (view == null) {
            view = inflater.inflate(R.layout.main__home__f__, container, false);
        }
        // Pads the top of the screen container by the status bar height so its content starts
        // below the bar.
        view.findViewById(R.id.frg__main2__screen).setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        // Replaces the titles array from resources before initView runs. The pager's page count
        // and offscreen limit follow this array, not the field initializer.
        titles = getResources().getStringArray(R.array.m126__main__home__titlebar_news);

        initView(view);
        doNews4Net();
        initReceiver();
        return view;
    }

    /**
     * Refreshes the home screen in two chained requests: quotes first, then the home-page payload
     * from onCompleted. The UDP feed start is rescheduled at the same time, so live pushes begin
     * about three seconds later.
     */
    private void doNews4Net() {
        udpHandleSend();

        String unixTime = TimeUtils.getUnixTime(context);
        String unionID = AccountTools.getUserUnionid(context);
        // The request is signed with an MD5 of unionID + priceSelected + unixTime. All three
        // values must be the same strings that are sent as parameters.
        Observable<RestModel.RestData<PriceData>> observable = RetrofitAppManager.getInstance()
                .init(getContext(), ConstURL.getMarketDomain(context))
                .getPriceCustom("831", "632",
                        unionID, priceSelected, unixTime, TimeUtils.getMd5Key(unionID + priceSelected + unixTime));
        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<PriceData>>() {
            @Override
            public void onCompleted() {
                // doMasterNet runs only after a successful price stream. onError just stops the
                // refresh indicator, so a failed price call also skips the home-page data.
                doMasterNet();
                if (fragments[mViewPager.getCurrentItem()] != null) {
                    // On the first tab, with no live ad entries yet, the refresh of the flash list
                    // is deferred by 500 ms through message 905. Any other case refreshes the
                    // current tab at once.
                    if (mViewPager.getCurrentItem() == 0 && adlive.size() < 1) {
                        handler.sendEmptyMessageDelayed(905, 500);
                    } else {
                        fragments[mViewPager.getCurrentItem()].onRefresh();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                RefreshUtils.setRefreshing(swipeLayout, false);
            }

            @Override
            public void onNext(RestModel.RestData<PriceData> data) {
                // Only code "0" replaces the quotes. Any other code leaves the previous priceList
                // untouched.
                if ("0".equals(data.code)) {
                    priceList.clear();
                    reducePrices(data.data);
                }
            }
        });
    }

    /**
     * Fetches the home-page payload and copies each section into the list the adapter already
     * holds. The request is signed with MD5 of unionID + unixTime, and CN or ZH uses getHomePage
     * while other languages use getHomePageEn.
     */
    private void doMasterNet() {
        final String unixTime = TimeUtils.getUnixTime(context);
        String unionID = AccountTools.getUserUnionid(context);
        RestService service = RetrofitAppManager.getInstance().init(getContext());
        Observable<MasterResponse> observable;
        if (TextUtils.equals(MyApplication.lang, "CN") || TextUtils.equals(MyApplication.lang, "ZH")) {
            observable = service.getHomePage("831", "632",
                    unionID, unixTime, TimeUtils.getMd5Key(unionID + unixTime), MyApplication.lang);
        } else {
            observable = service.getHomePageEn("831", "632",
                    unionID, unixTime, TimeUtils.getMd5Key(unionID + unixTime), MyApplication.lang);
        }
        RxJavaUtil.rxIoAndMain(observable, new Subscriber<MasterResponse>() {
            @Override
            public void onCompleted() {
                RefreshUtils.setRefreshing(swipeLayout, false);
            }

            @Override
            public void onError(Throwable e) {
                RefreshUtils.setRefreshing(swipeLayout, false);
            }

            @Override
            public void onNext(MasterResponse masterResponse) {
                RefreshUtils.setRefreshing(swipeLayout, false);
                if (masterResponse != null) {
                    // Stores the server timestamp through TimeUtils, which later supplies the time
                    // values used for signing and for the ad interval checks.
                    TimeUtils.setUnixTime(context, masterResponse.timestamp);

                    if (masterResponse.search != null) {
                        // The flipper is stopped and emptied before rebuilding, so a repeat
                        // response replaces the terms instead of appending to them.
                        if (viewflipper.isFlipping()) {
                            viewflipper.stopFlipping();
                        }
                        viewflipper.removeAllViews();
                        searchDefaultDataList.clear();
                        searchDefaultDataList.addAll(masterResponse.search);
                        if (searchDefaultDataList.size() > 0) {
                            for (String searchDefaultData : searchDefaultDataList
                            ) {
                                View searchview = getLayoutInflater().inflate(R.layout.item__viewflipper, null);
                                TextView text = (TextView) searchview.findViewById(R.id.item_searchtext);
                                text.setText(searchDefaultData);
                                viewflipper.addView(searchview);
                            }
                        }
                        viewflipper.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = viewflipper.getDisplayedChild();
                                Bundle bundle = new Bundle();
                                // The index check falls back to an empty search when the displayed
                                // child has no matching term.
                                bundle.putString("search", position < searchDefaultDataList.size() ? searchDefaultDataList.get(position) : "");
                                IntentStartA.toA(context, bundle, MainHotSearchA.class);
                            }
                        });
                        // Flipping only starts with at least two terms. One term stays static and
                        // none leaves the flipper empty.
                        if (searchDefaultDataList.size() > 1) {
                            viewflipper.setId(0);
                            viewflipper.startFlipping();
                        }
                    }


                    // Each section below is replaced only when present in the response, so a
                    // missing section keeps the data from the previous fetch.
                    if (masterResponse.banner != null) {
                        bannerList.clear();
                        bannerList.addAll(masterResponse.banner);
                    }

                    if (masterResponse.topnews != null) {
                        topnews.clear();
                        topnews.addAll(masterResponse.topnews);
                    }

                    if (masterResponse.adsmall != null) {
                        adsmall.clear();
                        adsmall.addAll(masterResponse.adsmall);
                    }

                    if (masterResponse.signalanalyse != null) {
                        signalanalyse.clear();
                        signalanalyse.addAll(masterResponse.signalanalyse);
                    }

                    if (masterResponse.signalmessage != null) {
                        signalmessage.clear();
                        signalmessage.addAll(masterResponse.signalmessage);
                    }

                    if (masterResponse.signalborker != null) {
                        signalborker = masterResponse.signalborker;
                    }

                    if (masterResponse.fxtrends != null) {
                        fxtrends.clear();
                        fxtrends.addAll(masterResponse.fxtrends);
                        // For CN the ids received from the server are rewritten to their mapped
                        // label. Ids that have no entry in maps are left as they are.
                        if (fxtrends.size() > 0 && TextUtils.equals(MyApplication.lang, "CN")) {
                            for (FXTrendsData fxTrendsData : fxtrends) {
                                if (maps.containsKey(fxTrendsData.getId())) {
                                    fxTrendsData.setId(maps.get(fxTrendsData.getId()));
                                }
                            }
                        }

                    }

                    if (masterResponse.adlive != null) {
                        adlive.clear();
                        adlive.addAll(masterResponse.adlive);
                    }

                    if (masterResponse.borker != null) {
                        brokerDataList.clear();
                        tempList = masterResponse.borker;
                        List<BrokerData> sourceList = new ArrayList<>();
                        sourceList.addAll(masterResponse.borker);
                        // Four or fewer brokers make one page. The header height is screenWidth /
                        // 4 * 5 / 8 using integer division: a 1080 px width gives 270, then 1350,
                        // then 168.
                        if (sourceList.size() <= 4) {
                            brokerDataList.add(sourceList);
                            RelativeLayout rlbg = (RelativeLayout) view.findViewById(R.id.home_bg);
                            ViewGroup.LayoutParams params84 = rlbg.getLayoutParams();
                            int height = ScreenUtils.getScreenWidth(context) / 4 * 5 / 8;
                            params84.height = height;
                            rlbg.setLayoutParams(params84);
                        } else {
                            RelativeLayout rlbg = (RelativeLayout) view.findViewById(R.id.home_bg);
                            ViewGroup.LayoutParams params84 = rlbg.getLayoutParams();
                            int height = ScreenUtils.getScreenWidth(context) / 4 * 5 / 8;
                            int margin = DensityUtil.dip2px(context, 8);
                            params84.height = height + margin;
                            rlbg.setLayoutParams(params84);
                            for (int i = 0; i < sourceList.size() / 4; i++) {
                                if (sourceList.size() >= i * 4 + 4) {
                                    brokerDataList.add(sourceList.subList(i * 4, i * 4 + 4));
                                }
                            }
                            if (sourceList.size() % 4 > 0) {
                                brokerDataList.add(sourceList.subList(sourceList.size() - 4, sourceList.size()));
                            }
                        }
                    }

                    // The adapter was built with these same list objects. Refilling them in place
                    // and then calling notifyDataSetChanged is what shows the new data.
                    if (homepageRA != null) {
                        homepageRA.notifyDataSetChanged();
                    }


                    adpoptime = masterResponse.adpoptime;
                    // adpop is cleared on every response, unlike the sections above, so a response
                    // without ads leaves it empty and setReLoad then stops requesting a fetch.
                    adpop.clear();
                    if (masterResponse.adpop != null && masterResponse.adpop.size() > 0) {
                        adpop.addAll(masterResponse.adpop);
                    }

                    // The pop-up is considered only for the first response after isShowAd was
                    // cleared. It needs a non-empty interval and at least one ad.
                    if (!isShowAd) {
                        isShowAd = true;
                        if (!TextUtils.isEmpty(masterResponse.adpoptime)) {
                            if (masterResponse.adpop != null && masterResponse.adpop.size() > 0) {
                                String adpopKey = ConfigureSP.getSharedPreferencesKey(context, "", "adpopKey");
                                long adpopTime = FormatUtils.getLong(ConfigureSP.getSharedPreferencesKey(context, "", "adpopTime"));
                                long nowTime = TimeUtils.getUnixTimeLong(context);
                                // The ad is due if none was recorded (stored time 0) or if the
                                // time since the stored adpopTime is at least adpoptime. For
                                // example, a stored 1000, a now of 4700 and an interval of 3600
                                // give 3700 ≥ 3600, so the ad shows.
                                if (adpopTime == 0 || nowTime - adpopTime >= FormatUtils.getLong(masterResponse.adpoptime)) {
                                    // show the ad following the last shown one, or the first
                                    InfoItem clickItem = masterResponse.adpop.get(0);
                                    // With keys A, B, C and a stored key B, C is picked. With
                                    // stored C, the last item, or an unknown key, the loop leaves
                                    // the default A.
                                    for (int i = 0; i < masterResponse.adpop.size(); i++) {
                                        if (TextUtils.equals(adpopKey, masterResponse.adpop.get(i).key) && i != masterResponse.adpop.size() - 1) {
                                            clickItem = masterResponse.adpop.get(i + 1);
                                            break;
                                        }
                                    }
                                    // The cancel callback clears adDialog, which lets setReLoad
                                    // and onResume treat the ad as gone.
                                    adDialog = MainHomeAdDialog.newInstance(context, masterResponse.adpoptime, clickItem, new BaseDialogFragment.OnDialogCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            adDialog = null;
                                        }
                                    });
                                    // When paused, the dialog is kept in adDialog and onResume
                                    // shows it.
                                    if (isOnResum) {
                                        adDialog.show(getActivity());
                                    }
                                }

                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * Decides whether the home page should be fetched again to show the next ad. It returns at
     * once while a dialog is pending or open. It requires a stored interval and ads, and the
     * interval must have elapsed. The gap since the stored time must also exceed 200, unless
     * nothing was stored yet. When paused, it only sets isRefresh for onResume.
     */
    private void setReLoad() {
        if (adDialog != null) {
            return;
        } else {
            if (!TextUtils.isEmpty(adpoptime) && adpop.size() > 0) {
                long adpopTime = FormatUtils.getLong(ConfigureSP.getSharedPreferencesKey(context, "", "adpopTime"));
                long nowTime = TimeUtils.getUnixTimeLong(context);
                if (adpopTime == 0 || nowTime - adpopTime >= FormatUtils.getLong(adpoptime)) {
                    if (adpopTime == 0 || nowTime - adpopTime > 200) {
                        if (isOnResum) {
                            isShowAd = false;
                            doMasterNet();
                        } else {
                            isRefresh = true;
                        }
                    }
                }
            }

        }
    }

    class AdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("net.bralaro.goldprice.MainHomeAdDialog", intent.getAction())) {
                // Hidden instances ignore the broadcast, so only the visible home screen reloads
                // its ad.
                if (!MainHomeF.this.isHidden()) {
                    setReLoad();
                }
            }
        }
    }

    private void initView(View view) {
        swipeLayout = (SmartRefreshLayout) view.findViewById(R.id.frg__main2__refreshlayout);
        RefreshUtils.initLayout(context, swipeLayout, this);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.vp);

        img_avator = (ImageView) view.findViewById(R.id.img_avator);
        img_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentStartA.toA(context, MainSettingA.class);
            }
        });
        viewflipper = (ViewFlipper) view.findViewById(R.id.searchlocation);
        view.findViewById(R.id.imgbtn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到热搜页
                Bundle bundle = new Bundle();
                bundle.putString("search", "");
                IntentStartA.toA(context, bundle, MainHotSearchA.class);
            }
        });

        // The offscreen limit of titles.length - 1 keeps every tab page alive, so fragments
        // entries stay attached while the user switches tabs.
        pagerAdapter = new SamplePagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        mSlidingTabLayout.setThemeMode(ContextCompat.getColor(context, R.color.bright_blue), ContextCompat.getColor(context, R.color.main_orange), ContextCompat.getColor(context, R.color.bright_blue));
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.isScrolled = false;
        mSlidingTabLayout.setDrawBottomLine(false);
        mSlidingTabLayout.setTextSize(15);
        mSlidingTabLayout.setTitleOffset(DensityUtil.dip2px(getContext(), 120));
        mSlidingTabLayout.setViewPager(mViewPager);
        recyclerview = (RecyclerView) view.findViewById(R.id.homepagerecyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list objects are passed here and then refilled in place by reducePrices and
        // doMasterNet. priceSelected is passed as a string, so later changes to the field would
        // not reach the adapter.
        homepageRA = new HomepageRA(context, bannerList, brokerDataList, priceList, priceSelected, topnews, adsmall, signalanalyse, signalmessage, fxtrends);
        recyclerview.setAdapter(homepageRA);
        //alter
        alter_view = (RelativeLayout) view.findViewById(R.id.homepage_alter_viw);
        alter_close = (ImageView) view.findViewById(R.id.homepage_alter_close);
        alter_text = (TextView) view.findViewById(R.id.homepage_alter_text);
        alter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button asks for confirmation first. Only the confirming click hides
                // the warning bar.
                UtilTools.showHomeAlterDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alter_view.setVisibility(View.GONE);
                    }
                });
            }
        });
        String check = ConfigureSP.getSharedPreferencesKey(context, "1", "ischeckip");
        String china = ConfigureSP.getSharedPreferencesKey(context, "1", "ischinaland");
        String warntext = ConfigureSP.getSharedPreferencesKey(context,
                "\u8b66\u544a\uff1a\u68c0\u6d4b\u5230\u60a8\u7684IP\u6765\u81ea\u4e2d\u56fd\uff0c\u4e2d\u56fd\u672a\u6279\u51c6\u4efb\u4f55\u673a\u6784\u5728\u5883\u5185\u5f00\u5c55\u5916\u6c47\u4fdd\u8bc1\u91d1\u4e1a\u52a1\uff0c\u5728\u4e2d\u56fd\u5927\u9646\u5f00\u5c55\u5916\u6c47\u4fdd\u8bc1\u91d1\u4ea4\u6613\u5c5e\u4e8e\u8fdd\u6cd5\u884c\u4e3a\uff0c\u4e0d\u53d7\u6cd5\u5f8b\u4fdd\u62a4\u3002\u8bf7\u8c28\u614e\u64cd\u4f5c\uff0c\u9632\u6b62\u53c2\u4e0e\u6b64\u7c7b\u4ea4\u6613\u9020\u6210\u60a8\u7684\u8d22\u4ea7\u635f\u5931\u3002",
                "brokerwarn");
        String alt = ConfigureSP.getSharedPreferencesKey(context, "1", "632homeAlter");
        // The warning bar shows only for CN when the three saved flags all equal "1". In every
        // other case it is hidden.
        if (TextUtils.equals(MyApplication.lang, "CN") && TextUtils.equals("1", check) && TextUtils.equals("1", china) && TextUtils.equals(alt, "1")) {
            alter_view.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(warntext);
            // Bolds the first three characters when the text starts with this prefix. Other text
            // is shown without styling.
            if (warntext.startsWith("警告：")) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            alter_text.setText(spannableString);
        } else {
            alter_view.setVisibility(View.GONE);
        }

    }

    private RelativeLayout alter_view;
    private ImageView alter_close;
    private TextView alter_text;
    /**
     * Formatters indexed by a quote's decimal count, so Price_Decimal must be 0 to 6 when used as
     * an index in reducePrices.
     */
    private DecimalFormat[] dfbases = new DecimalFormat[]{Const.df0, Const.df1, Const.df2, Const.df3, Const.df4, Const.df5, Const.df6};
    private int upDownColorMode = 0;
    /**
     * Comma-separated exchange|code pairs sent in the price request. showNew accepts a UDP quote
     * only if its excode|code appears in this string.
     */
    private String priceSelected = "WGJS|XAU,WH|USD,NYMEX|CONC,WHXN|BTCUSD";
    private String priceUDP = "XAU|USD|CONC|BTCUSD";
    /**
     * Runs UI work on the thread that created the fragment. UDP pushes (903), the delayed feed
     * start (962), deferred tab refresh (905) and row payload updates (891, 892) all arrive here.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 903://udp
                    PriceData pd = (PriceData) msg.obj;
                    showNew(pd);
                    break;
                case 962:
                    PriceUpData.getInstance().initDate(context, priceSelected, priceUDP, MainHomeF.this);
                    break;
                case 905:
                    // Reached only from doNews4Net after it has checked that the current tab's
                    // fragment exists.
                    fragments[mViewPager.getCurrentItem()].onRefresh();
                    break;
                case 891://udp修改价格
                    int idItem = msg.arg1;
                    // A row is refreshed through a payload rather than a full rebind. arg1 is the
                    // index that showNew matched in priceList.
                    if (idItem >= 0 && homepageRA != null) {
                        homepageRA.notifyPriceUdp(idItem, "payloadChange");
                    }
                    break;
                case 892://udp修改颜色
                    homepageRA.notifyPriceUdp(msg.arg1, "payloadResumeColor");
                    break;
            }
        }
    };

    /**
     * Removing any pending start first collapses repeated calls, as from onCreateView, refresh and
     * onResume, into a single UDP start three seconds after the last call.
     */
    public void udpHandleSend() {
        handler.removeMessages(962);
        handler.sendEmptyMessageDelayed(962, 3000);
    }

    /**
     * Also cancels a pending start, so the feed cannot restart after onPause.
     */
    public void udpStop() {
        handler.removeMessages(962);
        PriceUpData.getInstance().stopUDP();
    }

    /**
     * Recomputes the change fields and reformats every price of a REST quote to its own decimal
     * count. For example, with 2 decimals, a last price of 1950.5 and a previous close of 1940,
     * the change is 10.5 and the rate is 10.5 / 1940 * 100 ≈ 0.54, formatted by dfbases[2].
     */
    private synchronized void reducePrices(ArrayList<PriceData> dataItr) {
        priceList.clear();

        for (PriceData pd : dataItr) {
            //1.precision,小数点位数
            int idx_decimal = FormatUtils.getInt(pd.getPrice_Decimal());
            //2.最新价格-价格
            double p_new = FormatUtils.parseDouble(pd.getPrice_last());
            //3.昨收价格
            double p_lastclose = FormatUtils.parseDouble(pd.getPrice_lastclose());
            //4.涨跌
            double p_updown = p_new - p_lastclose;
            pd.setPrice_updown(String.valueOf(dfbases[idx_decimal].format(p_updown)));
            //5.涨跌%
            double p_updownrate = (p_new - p_lastclose) / p_lastclose * 100;
            pd.setPrice_updownrate(String.valueOf(dfbases[2].format(p_updownrate)));
            double p_open = FormatUtils.parseDouble(pd.getPrice_open());
            double p_high = FormatUtils.parseDouble(pd.getPrice_high());
            double p_low = FormatUtils.parseDouble(pd.getPrice_low());
            pd.setPrice_open(String.valueOf(dfbases[idx_decimal].format(p_open)));
            pd.setPrice_high(String.valueOf(dfbases[idx_decimal].format(p_high)));
            pd.setPrice_low(String.valueOf(dfbases[idx_decimal].format(p_low)));
            pd.setPrice_last(String.valueOf(dfbases[idx_decimal].format(p_new)));
            pd.setPrice_lastclose(String.valueOf(dfbases[idx_decimal].format(p_lastclose)));
            priceList.add(pd);
        }
    }

    /**
     * Merges one UDP quote into the first priceList entry with the same code, provided its
     * excode|code is in priceSelected. It then posts message 891 with that row index. Pushes for
     * unlisted codes, and pushes that arrive before priceList is filled, are dropped.
     */
    public void showNew(PriceData price_) {
        if (!(priceList.size() > 0 && price_ != null)) {
            return;
        }
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList == null || i >= priceList.size()) {
                return;
            }
            PriceData nowprice = priceList.get(i);
            boolean isListen = priceSelected.contains(price_.getPrice_excode() + "|" + price_.getPrice_code());
            if (nowprice.getPrice_code().equals(price_.getPrice_code()) && isListen) {
                double p_new = FormatUtils.parseDouble(price_.getPrice_last());
                double p_lastclose;
                // Markets for which ParseMarketString returns "2" measure change from the previous
                // settlement price. All others use the previous close.
                if (TextUtils.equals("2", ParseMarketString.getMarketUd(context, price_.getPrice_excode()))) {
                    p_lastclose = FormatUtils.parseDouble(nowprice.getPrice_lastsettle());
                } else {
                    p_lastclose = FormatUtils.parseDouble(nowprice.getPrice_lastclose());
                }

                // high and low as stored before this update
                double price_high = FormatUtils.parseDouble(nowprice.getPrice_high());
                double price_low = FormatUtils.parseDouble(nowprice.getPrice_low());

                //new updown
                double p_updown = p_new - p_lastclose;
                // A zero reference price gives no change and no rate, which avoids dividing by
                // zero. The rate also stays 0 for a negative reference.
                if (p_lastclose == 0) {
                    p_updown = 0;
                }
                //new updownrate
                double p_updownrate = 0D;
                if (p_lastclose > 0) {
                    p_updownrate = p_updown / p_lastclose * 100;
                }

                // Falls back to Const.df4 when the row has no decimal count. Otherwise the
                // formatter comes from FormatUtils for that count.
                NumberFormat numberFormat = Const.df4;
                if (nowprice.getPrice_Decimal() != null) {
                    numberFormat = FormatUtils.getDecimalFormat(nowprice.getPrice_Decimal());
                }


                nowprice.setPrice_updown(String.valueOf(numberFormat.format(p_updown)));
                nowprice.setPrice_updownrate(String.valueOf(Const.df2.format(p_updownrate)));
                nowprice.setPrice_quotetime(price_.getPrice_quotetime());
                nowprice.setPrice_high(String.valueOf(numberFormat.format(FormatUtils.parseDouble(price_.getPrice_high()))));
                nowprice.setPrice_low(String.valueOf(numberFormat.format(FormatUtils.parseDouble(price_.getPrice_low()))));

                // Colour codes used for every field: 0 above the reference, 1 below, 2 equal. For
                // example, a last price of 1950.5 against 1940 gives 0.
                int v_textcolor = 2;
                if (p_updown > 0) {
                    v_textcolor = 0;
                } else if (p_updown < 0) {
                    v_textcolor = 1;
                }
                nowprice.setUpdown_textcolor(v_textcolor);
                nowprice.setUpdown_bgcolor(v_textcolor);
                nowprice.setUpdownrate_textcolor(v_textcolor);
                nowprice.setUpdownrate_bgcolor(v_textcolor);
                //最新价
                int price_last_color = 2;
                if (p_new > p_lastclose) {
                    price_last_color = 0;
                } else if (p_new < p_lastclose) {
                    price_last_color = 1;
                }
                nowprice.setLast_textcolor(price_last_color);
                nowprice.setPrice_last(numberFormat.format(p_new));


                //最高
                int price_high_color = 2;
                // Compares the high stored before this update with the reference, while the
                // displayed high has already been replaced by the pushed value.
                if (price_high > p_lastclose) {
                    price_high_color = 0;
                } else if (price_high < p_lastclose) {
                    price_high_color = 1;
                }
                nowprice.setHigh_textcolor(price_high_color);
                nowprice.setHigh_bgcolor(price_high_color);

                //最低
                int price_low_color = 2;
                if (price_low > p_lastclose) {
                    price_low_color = 0;
                } else if (price_low < p_lastclose) {
                    price_low_color = 1;
                }
                nowprice.setLow_textcolor(price_low_color);
                nowprice.setLow_bgcolor(price_low_color);


                //今开
                int price_open_color = 2;
                double newprice_open = FormatUtils.parseDouble(price_.getPrice_open());
                if (newprice_open > p_lastclose) {
                    price_open_color = 0;
                } else if (newprice_open < p_lastclose) {
                    price_open_color = 1;
                }
                // Treats an open equal to the reference as neutral by comparing their string forms
                // as well.
                if (String.valueOf(newprice_open).equals(String.valueOf(p_lastclose))) {
                    price_open_color = 2;
                }
                nowprice.setOpen_textcolor(price_open_color);
                nowprice.setOpen_bgcolor(price_open_color);
                if (i >= 0) {
                    Message message = handler.obtainMessage();
                    message.what = 891;
                    message.arg1 = i;
                    handler.sendMessage(message);
                }
                // Only the first matching row is updated for each push.
                break;

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context is captured here and used by every later lifecycle method. onAttach runs before
        // onCreate, so onCreate can already read it.
        this.context = context;
    }

    @Override
    public void onRefresh() {
        doNews4Net();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the signed-in Firebase user's photo, and falls back to the default icon when
        // nobody is signed in.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser != null) {
            LoadImgUtils.loadUserAvator(getContext(), img_avator, firebaseUser.getPhotoUrl(), R.drawable.ic_user_account, true);
        } else {
            img_avator.setImageResource(R.drawable.ic_user_account);
        }

        udpHandleSend();
        if (viewflipper != null && searchDefaultDataList.size() > 1 && !viewflipper.isFlipping()) {
            viewflipper.startFlipping();
        }
        //广告
        isOnResum = true;
        // A dialog built while paused is shown now. Failing that, a reload requested by setReLoad
        // while paused runs with isShowAd cleared, so the new response can pop the next ad.
        if (adDialog != null) {
            adDialog.show(getActivity());
        } else {
            if (isRefresh) {
                isRefresh = false;
                isShowAd = false;
                doMasterNet();
            }
        }

        // A colour mode changed elsewhere, such as in settings, triggers a full redraw, but only
        // once quotes are loaded.
        if (homepageRA != null && priceList.size() > 0 && upDownColorMode != PriceSettingSP.getChartUpDownColorType(context)) {
            upDownColorMode = PriceSettingSP.getChartUpDownColorType(context);
            homepageRA.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping UDP and marking the fragment paused keep pushes and ad dialogs from reaching a
        // screen that is not visible.
        udpStop();
        //广告
        isOnResum = false;
        if (viewflipper != null && searchDefaultDataList.size() > 1 && viewflipper.isFlipping()) {
            viewflipper.stopFlipping();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters only once, and clears the field so a repeated destroy does nothing.
        if (adReceiver != null && context != null) {
            context.unregisterReceiver(adReceiver);
            adReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Child-manager pager adapter that builds each FlashLiveF lazily and stores it in fragments
     * for reuse by refresh calls.
     */
    class SamplePagerAdapter extends FragmentStatePagerAdapter {

        public SamplePagerAdapter(Fragment fragment) {
            super(fragment.getChildFragmentManager());
        }

        public int getCount() {
            return titles.length;
        }

        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                FlashLiveF frg = new FlashLiveF();
                Bundle data = new Bundle();
                data.putInt("current_item_position", position);
                // the home titles (全部, 外汇, 黄金, 原油) skip the 重要 column
                int column = position == 0 ? 0 : position + 1;
                data.putInt("sliding_position", column);
                data.putString("news_column", Const131.NEWS_KUAI_XUN_COLUMN_S[column]);
                data.putString("come4", Const131.NEWS_KUAI_XUN_COLUMN_S[column]);
                frg.setArguments(data);
                fragments[position] = frg;
            }
            return fragments[position];
        }

        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * Raw UDP text is parsed only when it contains both braces. Otherwise null is forwarded and
     * dropped by the other overload.
     */
    @Override
    public void onUDP_push(final String udp_recv) {
        PriceData priceData = null;
        if (!(udp_recv.indexOf("{") < 0 || udp_recv.indexOf("}") < 0)) {
            priceData = Str2Obj.getTimeNowUDPString(context, udp_recv);
        }
        onUDP_push(priceData);
    }

    /**
     * Hands the parsed quote to the handler as message 903, so showNew runs on the handler's
     * thread and not on the UDP thread.
     */
    @Override
    public void onUDP_push(PriceData price_) {
        if (price_ != null) {
            Message msg = handler.obtainMessage();
            msg.what = 903;
            msg.obj = price_;
            handler.sendMessage(msg);
        }
    }
}
