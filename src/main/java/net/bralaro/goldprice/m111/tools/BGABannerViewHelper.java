/*
 * Drives a BGABanner whose slides are inflated views, one per BrokerData entry showing its title,
 * up to the configured slide count. Slides are built in bannerNotify, which runs from the
 * constructor and from setBannerData. The click delegate is attached once, after the first build,
 * and opens the news detail of the tapped item.
 */
package net.bralaro.goldprice.m111.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m171.data.BrokerData;

public class BGABannerViewHelper {
    private BGAConfig bgaConfig;
    private Context context;

    private List<BrokerData> listData;
    private BGABanner bgaBanner;
    private BGABanner.Delegate bannerDelegate;

    private int mPlayInterval= 5000;
    private List<View> bannerView;
    private int mBannerCount=3;
    private int[] mIntervals;

    public BGABannerViewHelper(Context context, List<BrokerData> listData, BGABanner bgaBanner, BGAConfig config) {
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
            // Autoplay follows the slide count: it is off for 0 or 1 views and on for 2 or more.
            if (bannerView.size()>1){//至少两张图
                bgaBanner.setAutoPlayAble(true);
            }else {
                bgaBanner.setAutoPlayAble(false);
            }
            bgaBanner.setData(bannerView);//设置资源
            // With exactly two views, autoplay is turned on again and startAutoPlay() is called after setData.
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
        // Each rebuild clears the list and inflates new views, so views from an earlier build are
        // dropped rather than reused.
        if (bannerView ==null){
            bannerView =new ArrayList<>();//初始化
        }else {
            bannerView.clear();
        }
        //取得轮播配置
        mBannerCount= bgaConfig.getBannerCount();
        mPlayInterval= bgaConfig.getPlayInterval();
        mIntervals= bgaConfig.getIntervals();

        // A config array shorter than the slide count is copied into a zero-padded one; otherwise
        // the config's own array is written to.
        if (mIntervals==null){
            mIntervals=new int[mBannerCount];

        }else if(mIntervals.length<mBannerCount){
            int[] temp;
            temp=new int[mBannerCount];
            System.arraycopy(mIntervals,0,temp,0,mIntervals.length);
            mIntervals=temp;
        }

        for (int i = 0; i< mBannerCount; i++) {
            if (listData !=null&& listData.size()>i){
                BrokerData data = listData.get(i);
                // Because the view is inflated with a null parent, the layout_ attributes on the
                // root of iter_tab are not applied.
                View view = LayoutInflater.from(context).inflate(R.layout.iter_tab,null);
                TextView title = view.findViewById(R.id.tv_content);
                title.setText(data.title);

                bannerView.add(view);
                // Every slide gets the same mPlayInterval, with no per-item delay.
                mIntervals[i]= mPlayInterval;
            }
        }
    }

    private void initBannerSet() {
        if (bannerDelegate==null) {
            bannerDelegate = new BGABanner.Delegate<View, Object>() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                    clickNewItem(position);
                }
            };
        }

        if (bgaBanner!=null) {
            bgaBanner.setDelegate(bannerDelegate);//点击
        }
    }

    public void clickNewItem(int position){
        // The position maps straight to listData because the slides are the list's leading items
        // in order. Invalid positions or an empty list do nothing, and a valid click passes the
        // item's nid, title and publish along with the tag "news_broker".
        if (listData!=null&& listData.size()!=0&&position>=0&&position< listData.size()){
                    //跳转到新闻
            IntentStartA.toNewsDetail(context, listData.get(position).nid, listData.get(position).title, listData.get(position).publish, "","", "news_broker");
        }
    }
    /**
     * 重新初始化界面
     */
    public void initBanner() {
        // Here the data is built before the delegate is attached, the reverse of the order in
        // BGABannerHelper.
        bannerNotify();//有数据刷新
        initBannerSet();//设置数据源.事件
    }
    public void setBannerData(List<BrokerData> newListData) {
        // Only the slides are rebuilt. The existing delegate keeps reading listData, so clicks use
        // the new list.
        listData =newListData;
        bannerNotify();
    }
}
