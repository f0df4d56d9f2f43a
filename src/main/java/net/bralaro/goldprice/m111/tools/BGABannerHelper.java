/*
 * Drives a BGABanner of image slides built from a list of InfoItem records. The constructor
 * installs an adapter and a click delegate, creating each only once. It then builds URL and title
 * lists from at most the configured number of items and hands them to the banner; setBannerData
 * swaps the list and rebuilds the same way. Per-slide delays live in mIntervals, are filled while
 * the lists are built, and are read by the adapter each time a slide is filled.
 */
package net.bralaro.goldprice.m111.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.m000.tools.FormatUtils;
import net.bralaro.goldprice.m000.tools.LoadImgUtils;
import net.bralaro.goldprice.m001.tools.ShowAD2ViewUtils;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.R;

public class BGABannerHelper {
    private BGAConfig bgaConfig;
    private Context context;

    private List<InfoItem> listData;
    private BGABanner bgaBanner;
    private BGABanner.Adapter bannerAdapter;
    private BGABanner.Delegate bannerDelegate;

    private int mPlayInterval= 5000;
    private List<String> bannerImgUrl,bannerImgTitle;
    private int mBannerCount=3;
    private int[] mIntervals;
    long timeLast,timeThis;

    public BGABannerHelper(Context context, List<InfoItem> listData, BGABanner bgaBanner) {
        this(context,listData,bgaBanner,null);
    }

    public BGABannerHelper(Context context, List<InfoItem> listData, BGABanner bgaBanner, BGAConfig config) {
        this.context =context;
        this.listData =listData;
        this.bgaBanner =bgaBanner;
        // A null config falls back to the defaults of 3 slides and 5000 ms.
        if (config==null) {
            this.bgaConfig =new BGAConfig();
        }else {
            this.bgaConfig = config;
        }
        initBanner();
    }
    private boolean hasListData(){
        return listData!=null&&listData.size()>0;
    }

     private void bannerNotify() {
        initBannerListDate();//初始化轮播信息
        if (bgaBanner!=null) {
            // Zero or one slide turns autoplay off; two or more turn it on.
            if (bannerImgUrl.size()>1){//至少两张图
                bgaBanner.setAutoPlayAble(true);
            }else {
                bgaBanner.setAutoPlayAble(false);
            }
            bgaBanner.setData(bannerImgUrl, bannerImgTitle);//设置资源
        }
    }
    /**
     * 初始化轮播显示
     */
    private void initBannerListDate() {
        if (bannerImgUrl ==null){
            bannerImgUrl =new ArrayList<>();//初始化
        }else {
            bannerImgUrl.clear();
        }

        if (bannerImgTitle ==null){
            bannerImgTitle =new ArrayList<>();//初始化
        }else {
            bannerImgTitle.clear();
        }

        //取得轮播配置
        mBannerCount= bgaConfig.getBannerCount();
        // The config is read again on every rebuild, so changes made to it take effect on the next
        // setBannerData.
        mPlayInterval= bgaConfig.getPlayInterval();
        mIntervals= bgaConfig.getIntervals();

        // An array of sufficient length is used as is, so the delays written below land in the
        // config's own array and stay for the next rebuild. A shorter array is copied into a new
        // one padded with zeros.
        if (mIntervals==null){
            mIntervals=new int[mBannerCount];

        }else if(mIntervals.length<mBannerCount){
            int[] temp;
            temp=new int[mBannerCount];
            System.arraycopy(mIntervals,0,temp,0,mIntervals.length);
            mIntervals=temp;
        }

        // Only the first mBannerCount items become slides; with the default of 3 and a list of 5,
        // items 3 and 4 are never shown.
        for (int i = 0; i< mBannerCount; i++) {
            if (listData !=null&& listData.size()>i){
                bannerImgUrl.add(listData.get(i).picture);
                bannerImgTitle.add(listData.get(i).title);
                String time=listData.get(i).time;
                // Example with defaults and no config array: item 0 with time "8" gets 8000 ms,
                // item 1 with an empty time gets 5000 ms, and slot 2 stays 0 when the list holds
                // two items. If FormatUtils.getInt throws, the slide falls back to mPlayInterval.
                if (!TextUtils.isEmpty(time)){//取得停留时间
                    try {
                        mIntervals[i] = FormatUtils.getInt(listData.get(i).time)*1000;
                    } catch (Exception e) {
                        mIntervals[i]= mPlayInterval;
                    }
                }else if(mIntervals[i]==0){//还没有配置新停留时间
                    mIntervals[i]= mPlayInterval;
                }
            }
        }
    }

    private void initBannerSet() {
        // The adapter and the delegate are each created once and reused, so calling initBanner
        // again only reattaches them.
        if (bannerAdapter==null) {
            bannerAdapter = new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                    // The delay set while filling position p is the interval at index p-1, and
                    // position 0 uses the slot of the last slide shown.
                    timeThis=System.currentTimeMillis();
                    timeLast=timeThis;
                    // Autoplay is stopped before the interval change and started after it, so each
                    // fill restarts autoplay with the new delay.
                    banner.stopAutoPlay();
                    if (position==0){
                        banner.setAutoPlayInterval( mIntervals[bannerImgUrl.size()-1]);
                    }else {
                        banner.setAutoPlayInterval( mIntervals[position-1]);
                    }
                    banner.startAutoPlay();
                    // The scale type is set only when it differs, and images are stretched to fill
                    // the slide.
                    if (itemView.getScaleType()!= ImageView.ScaleType.FIT_XY){
                                        itemView.setScaleType(ImageView.ScaleType.FIT_XY);//铺满
                                    }
                    LoadImgUtils.loadBitmap(context, model, itemView, R.drawable.goldprice_default_big);
                }
            };
        }
        if (bgaBanner!=null) {
            bgaBanner.setAdapter(bannerAdapter);//适配器
        }

        if (bannerDelegate==null) {
            bannerDelegate = new BGABanner.Delegate<ImageView, String>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                    clickNewItem(position);
                }
            };
        }
        if (bgaBanner!=null) {
            bgaBanner.setDelegate(bannerDelegate);//点击

        }
    }

    public void clickNewItem(int position){
        // The position indexes listData directly, which lines up with the slides because they are
        // the list's first items in order. Clicks on an empty list or an out-of-range position do
        // nothing.
        if (listData!=null&& listData.size()!=0&&position>=0&&position< listData.size()){
                    InfoItem result= listData.get(position);
                ShowAD2ViewUtils.onClickItemAD(context, result.key,result.title,result.web,result.andopen);
        }
    }
    /**
     * 重新初始化界面
     */
    public void initBanner() {
        initBannerSet();//设置数据源.事件
        bannerNotify();//有数据刷新
    }
    public void setBannerData(List<InfoItem> newListData) {
        listData =newListData;
        bannerNotify();
    }
}
