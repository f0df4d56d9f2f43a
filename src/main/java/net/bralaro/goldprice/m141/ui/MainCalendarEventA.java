/*
 * Runs the finance calendar screen: a four-page ViewPager with a sliding tab strip, and above it a
 * horizontal strip of 31 date buttons spanning fifteen days either side of a centre day. The
 * selected day is kept as the string in date and pushed to the current page's changeDate through
 * delayed Handler messages. Picking a day in the date dialog rebuilds the strip around that day.
 * onCreateView sets up the strip and dates, and the pager is built once in the following onResume;
 * until then CHECK_ID messages are dropped. calendars, marklistRgIds and the RadioGroup children
 * share one index, with 15 as the centre.
 */
package net.bralaro.goldprice.m141.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.DensityUtil;
import net.bralaro.goldprice.m000.tools.ScreenUtils;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m001.tools.ShowAD;
import net.bralaro.goldprice.m131.view.SlidingTabLayout;
import net.bralaro.goldprice.m141.fragment.FinanceCalendarF;
import net.bralaro.goldprice.m141.fragment.FinanceDataSlidingF;
import net.bralaro.goldprice.m141.fragment.FinanceEventF;
import net.bralaro.goldprice.m141.fragment.FinanceHolidayF;

public class MainCalendarEventA extends Fragment {

    private SamplePagerAdapter pagerAdapter;
    /**
     * Static, so it is shared by every instance; tab changes write the selected page and
     * onCreateView resets it to 0.
     */
    public static int calendarPosition = 0;
    private View view;
    private ViewPager mViewPager;
    /**
     * Replaced from a string-array resource in onCreateView; its length sizes fragments and the
     * adapter count while initSlidding fills indices 0 to 3, so the resource needs exactly four
     * entries.
     */
    private String[] titles = { "日历", "大事", "假期", "国家" };
    private SlidingTabLayout mSlidingTabLayout;
    private Fragment[] fragments;
    private int selectPos = 0;

    /*--------------------
    日期列表
     -------------------*/
    private ArrayList<Calendar> calendars = new ArrayList<>();
    private LayoutInflater mInflater;
    private HorizontalScrollView marketlist_hsv;
    private LinearLayout marklist_hsv_content;
    private RadioGroup marklist_rg;
    private float screenWidth;
    private ImageView searchbtn, btn_filter;
    /**
     * Indexed by DAY_OF_WEEK - 1 in spanString, where Sunday is 1, so the order must start with
     * Sunday; the resource array that replaces it in onCreateView must keep that order.
     */
    private String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    //Handler消息id
    private static final int DIALOG = 884;
    private static final int CHECK_ID = 896;
    private static final int SET_CURRENT = 897;
    private static final int SET_CURRENT_ITEM = 926;

    private String[] umengAction = {"CALENDAR_CAL", "CALENDAR_EVENT", "CALENDAR_HOLIDAY", "CALENDAR_DATA",
            "CALENDAR_CAL"};

    /**
     * One id per date button; index i here is also child i of marklist_rg and entry i of
     * calendars, so the 31 ids must match the 31 days built in initDate and putDate.
     */
    private int[] marklistRgIds = { R.id.tab_day1, R.id.tab_day2, R.id.tab_day3, R.id.tab_day4, R.id.tab_day5, R.id.tab_day6,
            R.id.tab_day7, R.id.tab_day8, R.id.tab_day9, R.id.tab_day10, R.id.tab_day11, R.id.tab_day12, R.id.tab_day13, R.id.tab_day14,
            R.id.tab_day15, R.id.tab_day16, R.id.tab_day17, R.id.tab_day18, R.id.tab_day19, R.id.tab_day20, R.id.tab_day21, R.id.tab_day22,
            R.id.tab_day23, R.id.tab_day24, R.id.tab_day25, R.id.tab_day26, R.id.tab_day27, R.id.tab_day28, R.id.tab_day29, R.id.tab_day30,
            R.id.tab_day31 };

    /**
     * Checked button id saved by setMarketlist before it clears the group; -1 when nothing is
     * pending.
     */
    private int rgCheckButtomId = -1;
    /**
     * Index of the last handled button, or -1 for none; setCurrent_position ignores a repeat of
     * it.
     */
    private int current_position = -1;


    private String date = "";
    private Calendar c;
    private int year;
    /**
     * month is zero-based as in Calendar.MONTH, the same form DatePickerDialog takes.
     */
    private int day, month;

    MyOnDataSetListener setListener;
    /**
     * Maps a RadioButton id to its strip index by linear search; an unknown id, including the -1
     * the group reports after clearCheck, gives -1, which setCurrent_position ignores.
     */
    private int changeCheckeId(int checkedRadioId){
        for (int i = 0; i < marklistRgIds.length; i++) {
            if(checkedRadioId == marklistRgIds[i]){
                return i;
            }
        }
        return -1;
    }
    private void checkADConfig() {
        View stopAd = view.findViewById(R.id.ad_calendar);
        ShowAD.setImgViewByAD(getContext(), stopAd, "AD_RILI_P");
    }

    /**
     * Returns the scroll x that centres the 1-based button position on screen. The slot width uses
     * integer division: with a 3100 px group of 31 buttons each slot is 100 px, so position 16 on
     * a 1080 px screen gives 100 * 15.5 - 540 = 1010. Negative results clamp to 0, and before
     * layout getWidth() is 0, which also yields 0.
     */
    private int gotoX(int position) {
        int left = 0;
        final float width = marklist_rg.getWidth() / marklist_rg.getChildCount() * (position - 0.5f) - screenWidth / 2;
        if (width > 0) {
            left = (int) width;
        }
        return left;
    }

    private void initSlidding() {
        // All four pages share this one Bundle, so each starts with the same date string.
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        mViewPager = (ViewPager)view.findViewById(R.id.view_pager);
        fragments = new Fragment[titles.length];
        fragments[0] = new FinanceCalendarF();
        fragments[1] = new FinanceEventF();
        fragments[2] = new FinanceHolidayF();
        fragments[3] = new FinanceDataSlidingF();
        for(Fragment f : fragments)
            f.setArguments(bundle);
        pagerAdapter = new SamplePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages alive, so the page casts and changeDate calls always
        // hit created fragments; instantiateItem gives the pages restored after a restart.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            /**
             * position (-1,1) 表示从左到右的偏移
             */
            @Override
            public void transformPage(View page, float position) {
                // Scale is 1.0 for the centred page at position 0, 0.9 half a page off and 0.8 one
                // full page away, e.g. |(|0.5| - 1)| / 5 + 0.8 = 0.9.
                float s = Math.abs((Math.abs(position) - 1)) / 5 + 0.8f;
                page.setScaleX(s);
                page.setScaleY(s);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) { }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int arg0) {
                // Only pages 0 to 2 take a date; the fourth page gets none. instantiateItem
                // returns the fragment the adapter already holds for that position.
                if(mViewPager.getCurrentItem() == 0) {
                    ((FinanceCalendarF)pagerAdapter.instantiateItem(mViewPager, 0)).changeDate(date);
                } else if(mViewPager.getCurrentItem() == 1) {
                    ((FinanceEventF)pagerAdapter.instantiateItem(mViewPager, 1)).changeDate(date);
                } else if(mViewPager.getCurrentItem() == 2) {
                    ((FinanceHolidayF)pagerAdapter.instantiateItem(mViewPager, 2)).changeDate(date);
                }
            }
        });
        mViewPager.setCurrentItem(0);
        initTabLayoutView();
    }

    private void initTabLayoutView() {
        mSlidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.TextGravityButtom = true;
        mSlidingTabLayout.isRippleEffect = false;
        mSlidingTabLayout.isScrolled = false;
        mSlidingTabLayout.setDrawBottomLine(false);
        // Every language but CN gets the narrower, shorter tab strip.
        if(!TextUtils.equals(MyApplication.lang, "CN")) {
            ViewGroup.LayoutParams lay = mSlidingTabLayout.getLayoutParams();
            lay.height = DensityUtil.dip2px(getContext(),40);
            lay.width = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(),80);
            mSlidingTabLayout.setLayoutParams(lay);
            mSlidingTabLayout.setPadding(DensityUtil.dip2px(getContext(),10), 0, 0, 0);
            mSlidingTabLayout.setTextSize(13);
            mSlidingTabLayout.setTitleOffset(lay.width/2);
        }else{
            mSlidingTabLayout.setTextSize(16);
            mSlidingTabLayout.setTitleOffset(DensityUtil.dip2px(getContext(),120));

        }
        mSlidingTabLayout.setAvgWidthCount(8);
        mSlidingTabLayout.setTextSizeChange(true);
        mSlidingTabLayout.setDrawTextBold(true);
        mSlidingTabLayout.setTextViewVeriticalPadding(6);
        mSlidingTabLayout.setTextViewHorizontalPadding(2);
        // 顶部栏背景颜色
        mSlidingTabLayout.setThemeMode(
                ContextCompat.getColor(getContext(), R.color.sys_bg_head),
                ContextCompat.getColor(getContext(), R.color.text_green),
                ContextCompat.getColor(getContext(), R.color.color_fffa0f));
        // 设置mViewPager
        mSlidingTabLayout.setViewPager(mViewPager);
        // Tab selection records the page in the static field and toggles the toolbar buttons and
        // date strip through onSelectedPosition.
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) { }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }

            @Override
            public void onPageSelected(int arg0) {
                MainCalendarEventA.this.calendarPosition = arg0;
                onSelectedPosition(arg0);
            }
        });
    }

    /**
     * 实例化日期列表
     */
    private void init_marketlist() {
        marklist_hsv_content = (LinearLayout) view
                .findViewById(R.id.tab_date);
        // On a reused view the strip is already inside tab_date; otherwise it is inflated and
        // attached, and inflate with a root returns that root, so both branches yield the
        // container to search.
        View marketlist_ico = marklist_hsv_content.findViewById(R.id.marklist_hsv) != null
                ? marklist_hsv_content
                : LayoutInflater.from(getContext()).inflate(
                R.layout.calendar_date_item_scroll, marklist_hsv_content);
        marketlist_hsv = (HorizontalScrollView) marketlist_ico
                .findViewById(R.id.marklist_hsv);
        marklist_rg = (RadioGroup) marketlist_ico
                .findViewById(R.id.marklist_rg);
        // Every checked change, including those fired by setChecked in setMarketlist and in the
        // date dialog listener, flows into setCurrentCheckeId.
        marklist_rg
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup arg0, int arg1) {
                        setCurrentCheckeId(arg1);
                    }
                });
        // setMarketlist inflates each button with mInflater, so this assignment must precede the
        // call below.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setMarketlist();
    }

    /**
     * 初始化屏幕参数
     */
    private void init_screenpara() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * Reads the current time in the selected time zone: seconds from TimeUtils, times 1000 for
     * milliseconds. It builds 31 days from 15 before to 15 after, so index 15 is today. It then
     * labels the buttons, sends today to the current page after 200 ms and scrolls the strip to
     * the centre after 600 ms.
     */
    public void initDate() { // 获取系统日期

        setListener = new MyOnDataSetListener();
        c = Calendar.getInstance(TimeUtils.selectTimeZone.getTimeZone());
        c.setTimeInMillis(TimeUtils.getUnixTimeLong(getContext()) * 1000L);

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        date = TimeUtils.getDate4YearMonthDay(year, month, day);
        calendars.clear();
        for (int i = 0; i < 31; i++) {
            Calendar calendar = Calendar.getInstance(TimeUtils.selectTimeZone.getTimeZone());
            calendar.setTimeInMillis(TimeUtils.getUnixTimeLong(getContext()) * 1000L);
            calendar.add(Calendar.DAY_OF_MONTH, i-15);
            calendars.add(calendar);
        }

        spanString();
        sendMessage(CHECK_ID, date);
        handler.sendEmptyMessageDelayed(SET_CURRENT, 600);

    }

    /**
     * putDate rebuilds the 31-day window around the picked day, so the match is found at index 15.
     * Resetting current_position and clearing the group let the following setChecked fire the
     * listener and pass setCurrent_position's repeat check, even when index 15 was already
     * checked.
     */
    class MyOnDataSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker datePickerDialog, int y, int m, int d) {
            year = y;
            month = m;
            day = d;
            putDate(year,month,day);

            for (int i = 0; i < 31; i++) {
                if(y == MainCalendarEventA.this.calendars.get(i).get(Calendar.YEAR) &&
                   m == MainCalendarEventA.this.calendars.get(i).get(Calendar.MONTH) &&
                   d == MainCalendarEventA.this.calendars.get(i).get(Calendar.DAY_OF_MONTH)) {
                    current_position = -1;
                    marklist_rg.clearCheck();
                    ((RadioButton) marklist_rg.getChildAt(i)).setChecked(true);
                }
            }
        }
    }

    /**
     * 按当前状态发送处理消息
     *
     * @param code
     *            消息int值
     * @param date
     *            要传递的参数
     */
    private void sendMessage(int code, String date) {
        Message m = handler.obtainMessage();
        m.what = code;
        m.obj = date;
        handler.sendMessageDelayed(m, 200);
    }
    /**
     * 选择时间
     */
    private void selectItem(int position) {
        // A -1 position, meaning no button, changes nothing.
        if(position < 0)
            return ;
        Calendar calendar = calendars.get(position);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        date = TimeUtils.getDate4YearMonthDay(year, month, day);
        sendMessage(CHECK_ID, date);
    }
    /**
     * 设置当前选中的时间
     *
     */
    private void setCurrentCheckeId(int checkedId) {
        setCurrent_position(changeCheckeId(checkedId));
    }
    /**
     * 设置当前选中的时间
     *
     */
    private void setCurrent_position(int position) {
        // Skips -1 and the index already handled; otherwise the scroll and the date change run 400
        // ms later through SET_CURRENT_ITEM.
        if(position != -1 && current_position != position){
            this.current_position = position;
            Message m = handler.obtainMessage();
            m.what = SET_CURRENT_ITEM;
            m.arg1 = current_position;
            handler.sendMessageDelayed(m, 400);
        }
    }

    /**
     * 设置日期列表内容
     */
    private void setMarketlist() {
        // Remembers which button was checked so the selection can be restored after the buttons
        // are rebuilt.
        if (marklist_rg != null) {
            rgCheckButtomId = marklist_rg.getCheckedRadioButtonId();
            marklist_rg.clearCheck();
            marklist_rg.removeAllViews();
        }
        RadioButton rdobtn;
        // Each button is 48 dp wide; setMargins takes pixels, so the 5 is 5 px on each side.
        LinearLayout.LayoutParams radioLayoutParams  = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 48),
                ViewGroup.LayoutParams.MATCH_PARENT); // width, height
        radioLayoutParams.setMargins(5, 0, 5, 0);
        final int mMarklistSize = marklistRgIds.length;
        for(int i = 0; i < mMarklistSize; i++) {
            rdobtn = (RadioButton) mInflater.inflate(R.layout.calendar_date_item, null);
            rdobtn.setLayoutParams(radioLayoutParams);
            rdobtn.setId(marklistRgIds[i]);
            marklist_rg.addView(rdobtn);
            // The middle button (31 / 2 = 15, today's index) is checked, which fires the group
            // listener and selects that day 400 ms later; on first creation initDate fills
            // calendars before that message runs.
            if(i == mMarklistSize/2)
                rdobtn.setChecked(true);
        }
        // spanString does nothing while calendars is still empty, as on the first call before
        // initDate.
        spanString();

        // Restores the earlier index only if a button was checked before the rebuild and the index
        // lies in 1 to 30.
        if (rgCheckButtomId > 0 && current_position > 0 && current_position < 31 ) {
            ((RadioButton)marklist_rg.getChildAt(current_position)).setChecked(true);
            rgCheckButtomId = -1;
        }
    }
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIALOG:{
                    showDatePickerDialog();
                    break;
                }
                case SET_CURRENT_ITEM:{
                    if (marketlist_hsv != null) {
                        // arg1 is a 0-based index, so 1 is added for gotoX's 1-based position.
                        marketlist_hsv.smoothScrollTo(gotoX(msg.arg1+1), 0);
                        selectItem(msg.arg1);
                    }
                    break;
                }
                case CHECK_ID:{
                    // Dropped when the pager is not yet built in onResume; the fourth page never
                    // receives the date.
                    if(mViewPager != null) {
                        String date = (String) msg.obj;
                        if(mViewPager.getCurrentItem() == 0) {
                            ((FinanceCalendarF)pagerAdapter.instantiateItem(mViewPager, 0)).changeDate(date);
                        } else if(mViewPager.getCurrentItem() == 1) {
                            ((FinanceEventF)pagerAdapter.instantiateItem(mViewPager, 1)).changeDate(date);
                        } else if(mViewPager.getCurrentItem() == 2) {
                            ((FinanceHolidayF)pagerAdapter.instantiateItem(mViewPager, 2)).changeDate(date);
                        }
                    }
                    break;
                }
                case SET_CURRENT:{
                    // Index 15 is the centre day, which is gotoX position 16.
                    marketlist_hsv.smoothScrollTo(gotoX(16), 0);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 显示日期选择器
     */
    private void showDatePickerDialog() {
        Context ctx = getContext();
        // Returns without a dialog once the fragment has no Context.
        if (ctx != null) {
            // Sets the process-wide default time zone to the selected one before the dialog is
            // created.
            TimeZone.setDefault(TimeUtils.selectTimeZone.getTimeZone());
            DatePickerDialog mTimeDialog = new DatePickerDialog(ctx, R.style.DatePickerDialogTheme,
                    setListener, year, month, day);
            mTimeDialog.show();
            // Dialog buttons exist only after show(), so the caps setting comes after it.
            mTimeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            mTimeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        }
    }
    private  void spanString(){
        // Needs at least as many calendars as buttons, since entry i labels child i.
        if(calendars != null && calendars.size() >0){
            final int count = marklist_rg.getChildCount();
            for (int i = 0; i < count; i++) {
                int  month = calendars.get(i).get(Calendar.MONTH)+1;
                int day = calendars.get(i).get(Calendar.DAY_OF_MONTH);
                final String specialWeek = weekDays[calendars.get(i).get(Calendar.DAY_OF_WEEK) - 1];
                // The label is the weekday, a blank line, then the day; the day is zero-padded so
                // it is always the last two characters.
                final String text = specialWeek + "\n\n" + ((day > 9) ? day : "0" + day);
                android.text.SpannableString string = new android.text.SpannableString(text);
                Calendar  c = Calendar.getInstance(TimeUtils.selectTimeZone.getTimeZone());
                c.setTimeInMillis(TimeUtils.getUnixTimeLong(getContext()) * 1000L);
                // With a two-character weekday the text is 6 long: characters 0 to 3 get 1.5x, the
                // day in 4 to 5 gets 3x, and the weekday alone is greyed.
                string.setSpan(new RelativeSizeSpan(1.5f), 0, string.length()-2, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new RelativeSizeSpan(3f), string.length()-2, string.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_777777)), 0, specialWeek.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((RadioButton)marklist_rg.getChildAt(i)).setText(string);
            }
        }
    }

    class SamplePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * @param fm  FragmentManager 对象
         */
        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        /**
         * 当FragmentPagerAdapter中的fragment发生变化时，会调用FragmentPagerAdapter的
         * notifyDataSetChanged()，进而导致该方法被调用
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in the field and reused when the view is created again.
        if(view == null)
            view = inflater.inflate(R.layout.calendar_a, container, false);
        calendarPosition = 0;
        titles =  getContext().getResources().getStringArray(R.array.ui_tab_title_calendar);
        weekDays = getContext().getResources().getStringArray(R.array.weekday_titles);
        View titLy = view.findViewById(R.id.title_bar);
        titLy.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);

        // Screen width comes first, then the strip, which needs no dates yet, then the dates; the
        // pager itself waits for onResume.
        init_screenpara();
        init_marketlist();
        initDate();

        searchbtn = (ImageView)view.findViewById(R.id.search_btn);
        btn_filter = (ImageView)view.findViewById(R.id.btn_filter);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });
        // The filter button acts on the page 0 fragment via instantiateItem, so it relies on the
        // pager built in onResume.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FinanceCalendarF)pagerAdapter.instantiateItem(mViewPager, 0)).showFilterView();
            }
        });

        return view;

    }
    @Override
    public void onResume() {
        super.onResume();
        // The ad view is set up on every resume, the pager only on the first resume after the view
        // exists.
        checkADConfig();
        if(view != null && mViewPager == null)
            initSlidding();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected date string under the same "date" key the page arguments use.
        outState.putString("date", date);
    }

    public void onSelectedPosition(int position) {
        selectPos = position;
        // The fourth page hides the date search button and strip; the filter button shows only on
        // the first page.
        if(position == 3) {
            searchbtn.setVisibility(View.GONE);
            marklist_hsv_content.setVisibility(View.GONE);
        } else {
            searchbtn.setVisibility(View.VISIBLE);
            marklist_hsv_content.setVisibility(View.VISIBLE);
        }
        if(selectPos == 0) {
            btn_filter.setVisibility(View.VISIBLE);
        } else {
            btn_filter.setVisibility(View.GONE);
        }
    }

    public void putDate(int year, int month, int day) {
        // Each entry takes the current time, then set(year, month, day) keeps that time of day,
        // and adding i - 15 days puts the given day at index 15.
        date = TimeUtils.getDate4YearMonthDay(year, month, day);
        calendars.clear();
        for(int i = 0;i < 31;i++) {
            Calendar calendar = Calendar.getInstance(TimeUtils.selectTimeZone.getTimeZone());
            calendar.setTimeInMillis(TimeUtils.getUnixTimeLong(getContext()) * 1000L);
            calendar.set(year, month, day);
            calendar.add(Calendar.DAY_OF_MONTH, i - 15);
			calendars.add(calendar);
        }
        spanString();
        sendMessage(CHECK_ID, date);
    }
}
