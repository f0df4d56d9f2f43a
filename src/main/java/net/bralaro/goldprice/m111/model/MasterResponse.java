/*
 * Holds one response as public fields: status text, plus lists of ads, live pop-ups, trends,
 * signals, hot searches, brokers and chart analyses. No field has a default, so any list that is
 * not filled in stays null and must be checked before use.
 */
package net.bralaro.goldprice.m111.model;

import java.util.ArrayList;

import net.bralaro.goldprice.m129.data.FXTrendsData;
import net.bralaro.goldprice.m129.data.GraphAnalyseData;
import net.bralaro.goldprice.m129.data.SignalData;
import net.bralaro.goldprice.m131.data.InfoItem;
import net.bralaro.goldprice.m132.data.NewsLive;
import net.bralaro.goldprice.m171.data.BrokerData;

/**
 * 大师awesome接口返回
 */
public class MasterResponse {
    /**
     * The code is a String here, unlike the int code in mainSoHotResponse.
     */
    public String code;//请求成功
    public String timestamp;//时间
    public String msg;//请求信息
    public String ip;

    public String adpoptime;
    public ArrayList<InfoItem> adpop;//广告
    public ArrayList<NewsLive> adlive;//广告直播弹窗

    public ArrayList<InfoItem> banner;//广告
    public ArrayList<InfoItem> topnews;//广告

    public ArrayList<FXTrendsData> fxtrends;//FX趋势
    public ArrayList<SignalData> signalmessage;//signalmessage
    public ArrayList<String> search;//统计 热搜
    public ArrayList<InfoItem> adsmall;//广告
    public ArrayList<BrokerData> borker;//热门交易所
    public ArrayList<GraphAnalyseData> signalanalyse;//获取最新的分析图表列表
    public ArrayList<BrokerData> signalborker;//交易平台列表

}
