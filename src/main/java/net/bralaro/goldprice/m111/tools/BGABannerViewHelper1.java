/*
 * Pages a BGABanner through groups of brokers: each inner list of listData becomes one inflated
 * page holding a four-column grid backed by BrokerDataAdapter. Pages are built from at most the
 * configured slide count of groups, and autoplay follows the page count. The banner's click
 * delegate has an empty body.
 */
package net.bralaro.goldprice.m111.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m111.adapters.BrokerDataAdapter;
import net.bralaro.goldprice.m171.data.BrokerData;

public class BGABannerViewHelper1 {
    private BGAConfig bgaConfig;
    private Context context;

    private List<List<BrokerData>> listData;
    private BGABanner bgaBanner;
    private BGABanner.Delegate bannerDelegate;

    private int mPlayInterval= 5000;
    private List<View> bannerView;
    private int mBannerCount=3;
    private int[] mIntervals;

    public BGABannerViewHelper1(Context context, List<List<BrokerData>> listData, BGABanner bgaBanner, BGAConfig config) {
        this.context =context;
        // The outer list is kept by reference, so calling initBanner after the caller changes it
        // rebuilds the pages from the new contents; there is no setter.
        this.listData =listData;
        this.bgaBanner =bgaBanner;
        if (config==null) {
            this.bgaConfig =new BGAConfig();
        }else {
            this.bgaConfig = config;
        }
        initBanner();
    }


     private void bannerNotify() {
            initBannerListDate();//初始化轮播信息

        if (bgaBanner!=null) {
            // Autoplay is off for zero or one page and on for two or more.
            if (bannerView.size()>1){//至少两张图
                bgaBanner.setAutoPlayAble(true);
            }else {
                bgaBanner.setAutoPlayAble(false);
            }
            bgaBanner.setData(bannerView);//设置资源
            // With exactly two pages, autoplay is forced on and startAutoPlay() is called after setData.
            if (bannerView.size()==2){//重复2遍
                bgaBanner.setAutoPlayAble(true);
                bgaBanner.startAutoPlay();
            }
        }
    }
    /**
     * 初始化轮播显示
     */
    private void initBannerListDate() {
        if (bannerView ==null){
            bannerView =new ArrayList<>();//初始化
        }else {
            bannerView.clear();
        }
        //取得轮播配置
        mBannerCount= bgaConfig.getBannerCount();
        mPlayInterval= bgaConfig.getPlayInterval();
        mIntervals= bgaConfig.getIntervals();

        // A config array that is too short is copied into a zero-padded one of slide-count length.
        // One of sufficient length is used and written to directly.
        if (mIntervals==null){
            mIntervals=new int[mBannerCount];

        }else if(mIntervals.length<mBannerCount){
            int[] temp;
            temp=new int[mBannerCount];
            System.arraycopy(mIntervals,0,temp,0,mIntervals.length);
            mIntervals=temp;
        }

        // With the default count of 3 and five groups, only groups 0 to 2 become pages, and each
        // page inflates its own iter_tab2 and its own adapter.
        for (int i = 0; i< mBannerCount; i++) {
            if (listData !=null&& listData.size()>i){
                List<BrokerData> list = listData.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.iter_tab2,null);

                RecyclerView rv = view.findViewById(R.id.broker_recyclerview);
                // With four columns, a group of 10 brokers fills three rows, the last holding 2.
                rv.setLayoutManager(new GridLayoutManager(context,4));//列数
                RecyclerView.Adapter adapter;
                adapter = new BrokerDataAdapter(context,list);
                rv.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                bannerView.add(view);
                mIntervals[i]= mPlayInterval;
            }
        }
    }

    private void initBannerSet() {
        if (bannerDelegate==null) {
            bannerDelegate = new BGABanner.Delegate<View, Object>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                }
            };
        }

        if (bgaBanner!=null) {
            bgaBanner.setDelegate(bannerDelegate);//点击
        }
    }

    /**
     * 重新初始化界面
     */
    public void initBanner() {
        bannerNotify();//有数据刷新
        initBannerSet();//设置数据源.事件
    }
}
