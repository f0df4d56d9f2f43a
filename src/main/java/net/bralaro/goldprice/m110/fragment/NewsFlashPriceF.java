/*
 * Shows a pager of quote pages, three entries per page and at most three pages, for a
 * comma-separated selection of "EXCODE|CODE" entries. onCreateView reads that selection from the
 * local "hq" store and splits it into exchange prefixes. It then builds the pager with zero pages
 * and starts a background request. When the request finishes, listData is replaced and message
 * 1010 sets the page count and refreshes the adapter. After that, live updates arriving through
 * setPriceStr are merged into matching listData entries, and the visible child page is told about
 * the change. setSelectStr repeats the whole rebuild-and-load cycle when the selection changes.
 * listData, selected, selectedsEx, nfpifUdps and viewpagerPosition are shared by the pager
 * listener, the adapter and the update path, all on the main thread.
 */
package net.bralaro.goldprice.m110.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.Const;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m110.views.SlidingTabPoint;
import net.bralaro.goldprice.m121.data.HQ_NET;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m121.tools.NetUtils;
import net.bralaro.goldprice.m121.tools.ParseMarketString;
import net.bralaro.goldprice.m121.tools.Str2Obj;
import net.bralaro.goldprice.m123.tools.ManagerCustomDB;
import net.bralaro.goldprice.m151.tools.AccountTools;

/**
 * 快讯--行情
 */

public class NewsFlashPriceF extends Fragment {

    /**
     * Comma-separated "EXCODE|CODE" entries; the same text is sent in the request, hashed into its
     * token, and substring-matched against each live update.
     */
    private String selected = "";
    /**
     * Number of selected entries; it sets the page count and, above 6, the pager's offscreen
     * limit.
     */
    private int priceCount = 0;
    /**
     * Stays 0 until message 1010 is handled, so the adapter reports no pages while the first load
     * is running.
     */
    private int pagerCount = 0;
    private int viewpagerPosition = 0;

    private Context context;
    private View view;
    private ViewPager viewpager;
    private ProgressBar progressBar;
    private TextView come4remind;
    private SlidingTabPoint slidingPoint;
    /**
     * Child page fragments in the order getItem created them; onPageSelected and udpData index it
     * by page number.
     */
    private List<NewsFlashPriceItemF> nfpifUdps;
    private SamplePagerAdapter pagerAdapter;
    /**
     * The most recently started load; a task that finishes after being replaced compares itself to
     * this and discards its result.
     */
    private MyListTask listTask;

    /**
     * Exchange prefix of each selected entry, index-aligned with the entries in selected, for
     * example "WH" from "WH|USD".
     */
    private String[] selectedsEx;//用于填充viewpager
    private String[] selectedsCodeEx;

    private List<PriceData> listData = new ArrayList<>();
    private PriceData priceNewData;
    private int listDataSize = 0;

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
        view = inflater.inflate(R.layout.fragment_news_flash_price, container, false);
        progressBar = view.findViewById(R.id.pb_global_price);
        come4remind = view.findViewById(R.id.tv_come4remind);
        priceNewData = new PriceData();

        // The store is closed right after both queries, so it is held open only for this read.
        ManagerCustomDB managerCustomDB = new ManagerCustomDB(context, "hq");
        selected = managerCustomDB.query4All2StrDesc(true);
        priceCount = managerCustomDB.query4AllCount();
        managerCustomDB.closeDB();
        // An empty store falls back to three built-in entries, which gives exactly one page.
        if (TextUtils.isEmpty(selected)) {
            selected = "WH|USD,WGJS|XAU,NYMEX|CONC";
            priceCount = 3;
        }
        // Must run before initView and the load, because getItem and onPageSelected read
        // selectedsEx.
        setSelected();

        initView();
        doListTask();
        return view;
    }

    /**
     * Runs updateData on a pool thread; an exception becomes its toString text, and onPostExecute
     * hands that text to the parser like any other reply.
     */
    class MyListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                return updateData();
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Drops results from a task that a later doListTask has already replaced, so an older
            // reply cannot overwrite a newer selection's data.
            if (this != listTask) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The parser may return null; later readers of listData all check for null before use.
            listData = Str2Obj.getPriceData4json(context, s, false);
            if (listData != null) {
                listDataSize = listData.size();
            }
            // Posts 1010 instead of refreshing inline, so the page count and adapter update run in
            // handleMessage once this callback returns.
            handler.sendEmptyMessage(1010);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the task in listTask before executing it, so the staleness check in onPostExecute
     * sees it; the thread pool lets the load run alongside other AsyncTasks.
     */
    private void doListTask() {
        MyListTask myListTask = new MyListTask();
        listTask = myListTask;
        String[] params = {"", null, null};
        myListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Resets paging state, empties listData and the fragment list, detaches the old pager's
     * listeners and views, and wires a new adapter and dot indicator onto the layout's pager.
     */
    private void initView() {
        viewpagerPosition = 0;
        pagerCount = 0;
        if (nfpifUdps != null) {
            nfpifUdps.clear();
        }
        nfpifUdps = new ArrayList<>();
        if (listData != null) {
            listData.clear();
        }
        pagerAdapter = null;
        if (viewpager != null) {
            viewpager.clearOnPageChangeListeners();
            viewpager.removeAllViews();
            viewpager = null;
        }
        if (slidingPoint != null) {
            slidingPoint.removeAllViews();
            slidingPoint = null;
        }
        pagerAdapter = new SamplePagerAdapter(NewsFlashPriceF.this);
        viewpager = view.findViewById(R.id.viewpager_news_flash_price);
        // More than 6 entries means three pages; a limit of 2 keeps every page alive on either
        // side of any selected page.
        if (priceCount > 6) {
            viewpager.setOffscreenPageLimit(2);
        }
        viewpager.setAdapter(pagerAdapter);
        slidingPoint = view.findViewById(R.id.sliding_price1);
        slidingPoint.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips pages whose fragment was never added to nfpifUdps, so get(position) cannot
                // go out of range.
                if (nfpifUdps != null && nfpifUdps.size() > position) {
                    viewpagerPosition = position;
                    List<PriceData> listData2 = new ArrayList<PriceData>();
                    String[] selectedsEx2 = new String[3];

                    // Page p covers entries 3p to 3p+2; for example page 1 takes indexes 3, 4 and
                    // 5 into slots 0, 1 and 2, and slots past the end of either array stay empty
                    // or null.
                    for (int i = viewpagerPosition * 3; i < viewpagerPosition * 3 + 3; i++) {
                        if (listData != null && i < listData.size())
                            listData2.add(listData.get(i));
                        if (selectedsEx != null && i < selectedsEx.length)
                            selectedsEx2[i % 3] = selectedsEx[i];
                    }

                    // The child receives both the full list and its three-entry slice, plus the
                    // prefixes for its slots.
                    nfpifUdps.get(viewpagerPosition).setListDataNotify(listData, listData2, selected, selectedsEx2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Builds page fragments on demand with the child fragment manager, so the pages belong to this
     * fragment rather than to the activity.
     */
    class SamplePagerAdapter extends FragmentStatePagerAdapter {
        public SamplePagerAdapter(Fragment f) {
            super(f.getChildFragmentManager());
        }

        @Override
        public int getItemPosition(Object object) {
            return 0;
        }

        /**
         * Each call creates a fresh page with its slice of the current listData and appends it to
         * nfpifUdps, which is how the pager listener and udpData find it later.
         */
        @Override
        public NewsFlashPriceItemF getItem(int position) {
            NewsFlashPriceItemF frag = new NewsFlashPriceItemF();
            List<PriceData> list = new ArrayList<PriceData>();
            String[] selectedsEx2 = new String[3];

            for (int i = position * 3; i < position * 3 + 3; i++) {
                if (listData != null && i < listData.size())
                    list.add(listData.get(i));
                if (selectedsEx != null && i < selectedsEx.length)
                    selectedsEx2[i % 3] = selectedsEx[i];
            }

            frag.setListData(listData, list, position, selected, selectedsEx2);

            nfpifUdps.add(frag);
            return frag;
        }

        @Override
        public int getCount() {
            // Reads the field set by setPagerCount, so the page count changes only after
            // notifyDataSetChanged in the 1010 handler.
            return pagerCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * State 0 labels the list as the default set; any other value labels it as the user's own
     * selection.
     */
    public void setCome4Remind(int state) {
        if (state == 0) {
            come4remind.setText("来源：默认品种");
        } else {
            come4remind.setText("来源：自选");
        }
    }

    /**
     * Parses one live quote string and merges it through udpData.
     */
    public void setPriceStr(String priceStr) {
        PriceData pd = Str2Obj.getTimeNowUDPString(context, priceStr);
        udpData(pd);
    }

    /**
     * An empty selection is ignored. A different one replaces selected, re-splits it, rebuilds the
     * pager and reloads. The same one reloads only if nothing has been loaded yet.
     */
    public void setSelectStr(String select, int size) {
        if (!TextUtils.isEmpty(select)) {
            if (!select.equals(selected)) {
                selected = select;
                priceCount = size;
                setSelected();
                initView();
                doListTask();
            } else {//selected代码没有改变
                if (listData == null || listData.size() == 0) {
                    initView();
                    doListTask();
                }
            }
        }
    }

    /**
     * Builds a signed request. The token is the MD5 of unionId + selected + timestamp; for example
     * "u", "WH|USD" and "100" hash the string "uWH|USD100". The reply body is returned as text, on
     * the background thread.
     */
    private String updateData() {
        String PATH_URL = ConstURL.getMarketDomain(context);
        String timeStamp = TimeUtils.getUnixTime(getActivity());
        String unionId = AccountTools.getUserUnionid(context);
        String keyId = unionId + selected + timeStamp;
        String token = TimeUtils.getMd5Key(keyId);
        PATH_URL = HQ_NET.getUrlMarketCustom(PATH_URL, unionId, selected, timeStamp, token);
        // The pipe is percent-encoded only after the token is computed, so the token covers the
        // raw "|" characters.
        PATH_URL = PATH_URL.replace("|", "%7C");
        return NetUtils.getStr4Net(PATH_URL);
    }

    /**
     * A limit of -1 keeps empty parts; "WH|USD,WGJS|XAU" gives codes ["WH|USD", "WGJS|XAU"] and
     * prefixes ["WH", "WGJS"].
     */
    private void setSelected() {
        selectedsCodeEx = selected.split(",", -1);
        selectedsEx = null;
        selectedsEx = new String[selectedsCodeEx.length];
        for (int i = 0; i < selectedsCodeEx.length; i++) {
            selectedsEx[i] = selectedsCodeEx[i].split("\\|", -1)[0];
        }
    }

    /**
     * Rounds priceCount up to whole pages of three and caps the result at 3; for example 4 gives
     * 6/3 = 2, 7 gives 9/3 = 3, and 10 gives 4, capped to 3.
     */
    private void setPagerCount() {
        pagerCount = (priceCount + 2) / 3;
        if (pagerCount > 3) {
            pagerCount = 3;
        } else if (pagerCount < 0) {
            pagerCount = 0;
        }
    }

    private DecimalFormat[] dfBases = {Const.df0, Const.df1, Const.df2, Const.df3, Const.df4, Const.df5, Const.df6};

    /**
     * Bound to the thread that creates the fragment; 1010 is the only message it acts on.
     */
    final android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            // Clears nfpifUdps and resets the position before notifying, so the list then holds
            // only pages that getItem builds after this refresh.
            if (msg.what == 1010) {
                setPagerCount();
                if (pagerAdapter != null) {
                    viewpagerPosition = 0;
                    nfpifUdps.clear();
                    pagerAdapter.notifyDataSetChanged();
                }
                if (slidingPoint != null)
                    slidingPoint.notifyPointTabStrip();

            }
        }
    };

    /**
     * Merges one live quote into listData. The stored entry must match on code and exchange, its
     * "EXCODE|CODE" must occur in selected, and its quote time must differ from the update's. The
     * matched entry is then rewritten with recomputed change, rate, high, low and last price, plus
     * colour codes. If the last match sits on the visible page, that page's child fragment is
     * told.
     */
    public void udpData(PriceData priceData) {
        if (listData != null && listData.size() > 0) {
            priceNewData = priceData;
            PriceData priceData2;
            int size = listData.size();
            int indexEX = -1;
            for (int i = 0; i < size; i++) {
                priceData2 = listData.get(i);
                // Built from the update alone, so it is the same on every pass; contains is a
                // substring test on the comma-joined selection.
                String code = priceNewData.getPrice_excode() + "|" + priceNewData.getPrice_code();
                boolean contains = selected.contains(code);//自选
                if (priceData2.getPrice_code().equals(priceNewData.getPrice_code()) && TextUtils.equals(priceData2.getPrice_excode(), priceNewData.getPrice_excode()) && contains) { //find the exchange code
                    // An unchanged quote time means nothing new, so the entry is left untouched.
                    if (!priceData2.getPrice_quotetime().equals(priceNewData.getPrice_quotetime())) {

                        priceData2.setUdp_flag(true);
                        // For a market type of "2", the base price is the last settlement when
                        // present and non-zero, otherwise the last close; other types use the last
                        // close.
                        String ud = ParseMarketString.getMarketUd(context, priceData.getPrice_excode());

                        double clostPriceDown;
                        if (TextUtils.equals("2", ud)) {
                            String priceLastSettle = priceData.getPrice_lastsettle(); //昨结算价
                            if (!TextUtils.isEmpty(priceLastSettle) && FormatUtils.parseDouble(priceLastSettle) != 0) {
                                clostPriceDown = FormatUtils.parseDouble(priceLastSettle);
                            } else {
                                clostPriceDown = FormatUtils.getFloat(priceData.getPrice_lastclose());
                            }
                        } else {
                            clostPriceDown = FormatUtils.parseDouble(priceData.getPrice_lastclose());
                        }
                        double lastPriceDown = FormatUtils.parseDouble(priceData.getPrice_last());
                        double highPriceDown = FormatUtils.parseDouble(priceData.getPrice_high());
                        double lowPriceDown = FormatUtils.parseDouble(priceData.getPrice_low());


                        // Change is last minus base, forced to 0 when the base is 0; the rate is
                        // computed only for a positive base, for example last 105 against base 100
                        // gives change 5 and rate 5.0.
                        double updownDown = lastPriceDown - clostPriceDown;
                        if (clostPriceDown == 0) {
                            updownDown = 0;
                        }
                        double updownrateDown = 0D;
                        if (clostPriceDown > 0)
                            updownrateDown = updownDown / clostPriceDown * 100;


                        //小数位
                        NumberFormat decimalFormat = Const.df4;
                        // Entries without their own decimal setting are formatted with df4.
                        if (priceData2.getPrice_Decimal() != null) {
                            decimalFormat = FormatUtils.getDecimalFormat(priceData2.getPrice_Decimal());
                        }

                        priceData2.setPrice_updown(String.valueOf(decimalFormat.format(updownDown)));
                        priceData2.setPrice_updownrate(String.valueOf(Const.df2.format(updownrateDown)));
                        priceData2.setPrice_quotetime(priceNewData.getPrice_quotetime());
                        priceData2.setPrice_high(String.valueOf(decimalFormat.format(FormatUtils.parseDouble(priceData.getPrice_high()))));
                        priceData2.setPrice_low(String.valueOf(decimalFormat.format(FormatUtils.parseDouble(priceData.getPrice_low()))));

                        // Colour code 0 is a rise, 1 a fall and 2 unchanged against the base; the
                        // same rule colours last, open, high and low below.
                        int color = updownDown > 0 ? 0 : (updownDown < 0 ? 1 : 2);
                        priceData2.setUpdown_textcolor(color);
                        priceData2.setUpdown_bgcolor(color);
                        priceData2.setUpdownrate_textcolor(color);
                        priceData2.setUpdownrate_bgcolor(color);

                        int last_textcolor = 2;//默认
                        if (lastPriceDown > clostPriceDown) {  //up
                            last_textcolor = 0;
                        } else if (lastPriceDown < clostPriceDown) {//down
                            last_textcolor = 1;
                        }
                        priceData2.setLast_textcolor(last_textcolor);
                        String trimStr = decimalFormat.format(lastPriceDown);
                        priceData2.setPrice_last(String.valueOf(trimStr));

                        // The open price comes from the stored entry, not from the update.
                        double openF = FormatUtils.parseDouble(priceData2.getPrice_open());
                        int openColor = 2;
                        if (openF > clostPriceDown)
                            openColor = 0;
                        else if (openF < clostPriceDown)
                            openColor = 1;
                        if (String.valueOf(openF).equals(String.valueOf(clostPriceDown))) {
                            openColor = 2;
                        }

                        priceData2.setOpen_textcolor(openColor);
                        priceData2.setOpen_bgcolor(openColor);
                        int highColor = 2;
                        if (highPriceDown > clostPriceDown)
                            highColor = 0;
                        else if (highPriceDown < clostPriceDown)
                            highColor = 1;
                        priceData2.setHigh_textcolor(highColor);
                        priceData2.setHigh_bgcolor(highColor);
                        int lowColor = 2;
                        if (lowPriceDown > clostPriceDown)
                            lowColor = 0;
                        else if (lowPriceDown < clostPriceDown)
                            lowColor = 1;
                        priceData2.setLow_textcolor(lowColor);
                        priceData2.setLow_bgcolor(lowColor);
                        indexEX = i;
                    }
                }
            }

            // Only a match on the visible page is pushed; for example index 4 lies on page 1 (4 /
            // 3) in slot 1 (4 % 3).
            if (indexEX >= 0 && indexEX / 3 == viewpagerPosition) {
                if (nfpifUdps != null && nfpifUdps.size() > viewpagerPosition) {
                    if (listData != null && listData.size() > indexEX)
                        nfpifUdps.get(viewpagerPosition).udpData(listData.get(indexEX), indexEX % 3);
                }
            }
        }
    }

}
