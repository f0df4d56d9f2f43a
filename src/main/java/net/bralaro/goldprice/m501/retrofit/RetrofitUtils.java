/*
 * Sends trading account and order requests. Each method builds a TradeApi for the account or trade
 * host and signs the call by hashing its parameters, joined with a unix timestamp, through
 * TimeUtils.getMd5Key. The Observable then goes to RxJavaUtil.rxIoAndMain with either the caller's
 * subscriber or one that reports through DataNetworkEnd. Static fields cache the last non-empty
 * account lists and hold the login account and flag. getAccountList must fill the list before
 * tLogin sends anything, and tLogin sets loginAccount, which the trade calls need; tLogOut clears
 * it all.
 */
package net.bralaro.goldprice.m501.retrofit;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m000.interfaces.LoadNetworkEnd;
import net.bralaro.goldprice.m000.network.RestModel;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m000.network.RxJavaUtil;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m151.tools.AccountTools;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.data.HistoryData;
import net.bralaro.goldprice.m501.data.TConfigResponse;
import net.bralaro.goldprice.m501.data.TradeAccountInfo;
import net.bralaro.goldprice.m501.data.TradeComBindData;
import net.bralaro.goldprice.m501.data.TradeData;
import net.bralaro.goldprice.m501.data.TradePrice;
import net.bralaro.goldprice.m501.interfaces.DataNetworkEnd;
import net.bralaro.goldprice.m501.tools.SendBR4Tools;
import net.bralaro.goldprice.m501.tools.TConfigTools;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;
import rx.functions.Func3;

public class RetrofitUtils {
    /**
     * 账户分组事件
     */
    private static List<AccountGroup> groupList = new ArrayList<>();

    /**
     * 用户账户信息
     */
    private static List<TradeAccountInfo> accountInfoList = new ArrayList<>();

    /**
     * 当前登录的账户信息
     */
    public static TradeAccountInfo loginAccount;

    /**
     * 当前登录的状态
     */
    public static boolean loginState = false;


    /**
     * 获取账户分组
     * @param context
     * @param networkEnd
     */
    public static void getAccountGroup(final Context context, final DataNetworkEnd<List<AccountGroup>> networkEnd){
        // Once a non-empty group list is cached it is returned without a request, and it is only
        // refetched after tLogOut clears it.
        if(null != groupList && groupList.size()>0){
            if (networkEnd != null){
                networkEnd.loadEnd(groupList);
            }
            return;
        }
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://account.example", TradeApi.class);
        String timeStamp = TimeUtils.getUnixTime(context);
        String accountId = AccountTools.getAccountId(context);
        // The signature covers the user id followed by the timestamp; for example, id "12" and
        // time "1700" are hashed as "121700".
        String md5Key = TimeUtils.getMd5Key(accountId+timeStamp);
        Observable<RestModel.RestData<AccountGroup>> observable =tradeApi
                .getForexAccountGroup("831", "632", accountId,
                        timeStamp,md5Key, MyApplication.lang);
        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<AccountGroup>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // This point is reached only when the cache was empty, so on failure the callback
                // receives an empty list rather than null.
                if (networkEnd != null){
                    networkEnd.loadEnd(groupList);
                }
            }

            @Override
            public void onNext(RestModel.RestData<AccountGroup> data) {
                // Only code "0" with at least one item replaces the cache; any other reply still
                // calls back with the unchanged list.
                if(TextUtils.equals(data.code,"0") && data.data.size()>0){
                    groupList.clear();
                    groupList.addAll(data.data);
                }
                if (networkEnd != null){
                    networkEnd.loadEnd(groupList);
                }
            }
        });
    }

    /**
     * 获取用户的外汇账号
     * @param context  上下文
     * @param networkEnd 完成回调事件
     */
    public static void getAccountList(Context context, final DataNetworkEnd<List<TradeAccountInfo>> networkEnd){
        String accountId = AccountTools.getAccountId(context);
        // With no signed-in user (empty id or "0"), the cached accounts are cleared and an empty
        // list is reported without any request.
        if(TextUtils.isEmpty(accountId) || TextUtils.equals(accountId,"0")){
            accountInfoList.clear();
            if(networkEnd != null){
                networkEnd.loadEnd(accountInfoList);
            }
            return;
        }

        // The cache shortcut needs a callback, so a call with a null networkEnd always sends a
        // request and refreshes the cache from the reply.
        if(null != accountInfoList && accountInfoList.size()>0 && networkEnd != null){
            networkEnd.loadEnd(accountInfoList);
            return;
        }

        String timeStamp = TimeUtils.getUnixTime(context);
        TradeApi api = RetrofitAppManager.getInstance().init(context, "https://account.example", TradeApi.class);
        String md5Key = TimeUtils.getMd5Key(accountId + timeStamp);
        Observable<RestModel.RestData<TradeAccountInfo>> observable = api.getForexAccountList("831", "632",
                accountId, timeStamp, md5Key);

        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<TradeAccountInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(networkEnd != null){
                    networkEnd.loadEnd(accountInfoList);
                }
            }

            @Override
            public void onNext(RestModel.RestData<TradeAccountInfo> dataRest) {
                // The same rule applies as for groups: only a "0" reply with items replaces the
                // cache, and errors or empty replies report the existing list.
                if(TextUtils.equals(dataRest.code,"0") && dataRest.data.size()>0){
                    accountInfoList.clear();
                    accountInfoList.addAll(dataRest.data);
                }
                if(networkEnd != null){
                    networkEnd.loadEnd(accountInfoList);
                }
            }
        });
    }

    /**
     * 历史查询
     * @param context
     * @param tradeAccountInfo
     * @param date
     * @param subscriber
     */
    public static void getHistory(Context context, TradeAccountInfo tradeAccountInfo, String date, Subscriber<RestModel.RestData<HistoryData>> subscriber){

        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://account.example", TradeApi.class);
        // Uses the account passed in rather than loginAccount, so history can be queried without a
        // login.
        String tradeUid = tradeAccountInfo.getUid();
        String tradeAccount = tradeAccountInfo.getAccount();
        String unixTime = TimeUtils.getUnixTime(context);
        // The signed string is uid, account, date and time, in the same order as they are sent.
        String md5Key = TimeUtils.getMd5Key(tradeUid+tradeAccount+date+unixTime);
        Observable<RestModel.RestData<HistoryData>> observable = tradeApi
                .getHistory("831", "632", tradeUid, tradeAccount, date, unixTime, md5Key);
        // The raw reply goes straight to the caller's subscriber, with no code check here.
        RxJavaUtil.rxIoAndMain(observable,subscriber);

    }

    /**
     * 下单
     */
    public static void getOrderOpen(final Context context, String symbol, String cmd, String vol, String price, String sl, String tp,
                            String slippage, String comment, Subscriber<RestModel.CommonResponse> subscriber){
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        String unixTime = TimeUtils.getUnixTime(context);
        String accountId = AccountTools.getAccountId(context);
        // The key hashes the user id and each order field in the order they are passed to
        // getOrderOpen, followed by the timestamp, so changing one field or the order of the
        // fields changes the signature.
        String md5Key = TimeUtils.getMd5Key(accountId +symbol+cmd+vol+price+sl+tp+slippage+comment+unixTime);
        Observable<RestModel.CommonResponse> observable = tradeApi
                .getOrderOpen("831","632",accountId,symbol, cmd,vol,price,sl,tp, slippage,comment, unixTime,md5Key);
        RxJavaUtil.rxIoAndMain(observable,subscriber);
    }


    /**
     * 获取当前交易账户的具体信息，同时获取所有交易列表信息
     * @param context
     * @param showAccount 是否同时获取账户信息
     * @param networkEnd
     */
    public static void getTradeAll(final Context context, boolean showAccount, final DataNetworkEnd<TradeComBindData> networkEnd){
        // Without a logged-in trading account the callback gets null at once and no request is
        // made.
        if(loginAccount==null){
            if (networkEnd != null){
                networkEnd.loadEnd(null);
            }
            return;
        }

        String unixTime = TimeUtils.getUnixTime(context);
        String accountId = AccountTools.getAccountId(context);
        String tradeAccount = loginAccount.getAccount();
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        // All three queries sign the same user id, trade account and timestamp, so one key is
        // shared by the open, pending and account requests.
        String md5Key = TimeUtils.getMd5Key( accountId + tradeAccount + unixTime);
        Observable<RestModel.RestData<TradeData>> opened = tradeApi
                .getOpenData("831", "632", accountId,  tradeAccount, unixTime, md5Key);
        Observable<RestModel.RestData<TradeData>> pending = tradeApi
                .getOrderData("831", "632",accountId,  tradeAccount, unixTime, md5Key);


        // With showAccount, the account query is zipped with the two trade lists, so one combined
        // result is emitted only after all three replies arrive.
        if(showAccount){
            Observable<RestModel.RestSingleData<TradeAccountInfo>> account = tradeApi
                    .getForexAccount("831", "632", accountId, tradeAccount, unixTime, md5Key);

            RxJavaUtil.rxIoAndMain(Observable.zip(account, opened, pending, new Func3<
                            RestModel.RestSingleData<TradeAccountInfo>,RestModel.RestData<TradeData>,
                            RestModel.RestData<TradeData>,TradeComBindData>() {
                        @Override
                        public TradeComBindData call(
                                RestModel.RestSingleData<TradeAccountInfo> tradeAccountInfoRestData,
                                RestModel.RestData<TradeData> tradeDataRestData,
                                RestModel.RestData<TradeData> tradeDataRestData2) {
                            // Reply codes are not checked here; each data field is passed on as
                            // received, possibly null.
                            return new TradeComBindData(tradeAccountInfoRestData.data,tradeDataRestData.data,tradeDataRestData2.data);
                        }
                    }),
                    new Subscriber<TradeComBindData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any one of the zipped requests failing makes the whole call report
                            // null.
                            if(networkEnd != null){
                                networkEnd.loadEnd(null);
                            }
                        }

                        @Override
                        public void onNext(TradeComBindData t) {
                            if(networkEnd != null){
                                networkEnd.loadEnd(t);
                            }
                        }
                    });
        }else{

            RxJavaUtil.rxIoAndMain(Observable.zip(opened, pending, new Func2<
                            RestModel.RestData<TradeData>,  RestModel.RestData<TradeData>,TradeComBindData>() {
                        @Override
                        public TradeComBindData call(
                                RestModel.RestData<TradeData> tradeDataRestData,
                                RestModel.RestData<TradeData> tradeDataRestData2) {
                            // Without showAccount, the account slot of the combined result is null
                            // and only open and pending trades are filled.
                            return new TradeComBindData(null,tradeDataRestData.data,tradeDataRestData2.data);
                        }
                    }),
                    new Subscriber<TradeComBindData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(networkEnd != null){
                                networkEnd.loadEnd(null);
                            }
                        }

                        @Override
                        public void onNext(TradeComBindData t) {
                            if(networkEnd != null){
                                networkEnd.loadEnd(t);
                            }
                        }
                    });
        }

    }

    /**
     * 平仓
     * @param context  上下文
     * @param tradeData 要平仓的交易数据
     * @param subscriber  订阅者
     */
    public static void marketClose(Context context, TradeData tradeData, Subscriber<RestModel.CommonResponse> subscriber){
        // Without a login this returns silently, so the subscriber is never called.
        if(loginAccount==null){
            return;
        }
        String unixTime = TimeUtils.getUnixTime(context);
        String tradeUid = loginAccount.getUid();
        String tradeAccount = loginAccount.getAccount();
        String openId = tradeData.getOpenid();
        String code = tradeData.getCode();
        String units = tradeData.getUnits();

        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        // The key hashes uid, account, open id, code, units and time in the same order as the
        // request parameters.
        String md5Key = TimeUtils.getMd5Key( tradeUid + tradeAccount + openId+code+units + unixTime);
        Observable<RestModel.CommonResponse> observable = tradeApi
                .getMarketClose("831", "632",tradeUid, tradeAccount, openId, code, units,unixTime, md5Key);

        RxJavaUtil.rxIoAndMain(observable, subscriber);
    }

    /**
     * 删除挂单
     * @param context  上下文
     * @param tradeData 要删除的挂单数据
     * @param subscriber  订阅者
     */
    public static void orderCancel(Context context, TradeData tradeData, Subscriber<RestModel.CommonResponse> subscriber){
        // As with marketClose, the subscriber gets no callback when no account is logged in.
        if(loginAccount==null){
            return;
        }
        String unixTime = TimeUtils.getUnixTime(context);
        String tradeUid = loginAccount.getUid();
        String tradeAccount = loginAccount.getAccount();
        String orderId = tradeData.getOrderid();
        String code = tradeData.getCode();

        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        // Here the code precedes the order id, matching the argument order of getOrderCancel.
        String md5Key = TimeUtils.getMd5Key( tradeUid+tradeAccount+code+orderId+unixTime);
        Observable<RestModel.CommonResponse> observable = tradeApi
                .getOrderCancel("831", "632", tradeUid, tradeAccount, code,orderId,unixTime, md5Key);

        RxJavaUtil.rxIoAndMain(observable, subscriber);
    }

    /**
     * 市场交易下单
     * @param context  上下文
     * @param symbol  交易品种
     * @param type 交易类型
     * @param volume  下单数量
     * @param sl  止损
     * @param tp  止盈
     * @param subscriber 订阅者
     */
    public static void placeOrderData(Context context, String symbol, String type, String volume, String price, String sl, String tp,
                                      Subscriber<RestModel.CommonResponse> subscriber){

        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        String unixTime = TimeUtils.getUnixTime(context);
        // The user id from AccountTools is used instead of loginAccount, so this order is sent
        // even without a trading login.
        String tradeUid = AccountTools.getAccountId(context);

        // The price is part of both the signature and the request.
        String md5Key = TimeUtils.getMd5Key( tradeUid+symbol+type+volume+price+sl+tp+unixTime);
        Observable<RestModel.CommonResponse> observable = tradeApi
                .getMarketOpen("831", "632", tradeUid, symbol, type, volume,price,  sl, tp,unixTime, md5Key);
        RxJavaUtil.rxIoAndMain(observable,subscriber);
    }


    /**
     * 获取交易列表的外部实时价格信息，根据配置表的设置，自己计算后,再刷列表实时价格
     * @param context  上下文
     * @param clientList  要请求的价格组
     * @param priceListener  异步线程完成后，触发到主UI线程的回调接口
     */
    public static void priceList(final Context context, String clientList, final DataNetworkEnd<List<PriceData>> priceListener){
        String unixTime = TimeUtils.getUnixTime(context);
        // Prices are signed with the user's union id rather than the account id used elsewhere.
        String accountId = AccountTools.getUserUnionid(context);
        String md5Key = TimeUtils.getMd5Key(accountId+clientList+unixTime);
        // This request goes to the market domain from ConstURL instead of the trade or account
        // hosts.
        Observable<RestModel.RestData<PriceData>> observable = RetrofitAppManager.getInstance()
                .init(context, ConstURL.getMarketDomain(context))
                .getPriceCustom("831", "632", accountId, clientList, unixTime, md5Key);

        RxJavaUtil.rxIoAndMain(observable, new Subscriber<RestModel.RestData<PriceData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (priceListener != null) {
                    priceListener.loadEnd(null);
                }
            }

            @Override
            public void onNext(RestModel.RestData<PriceData> data) {
                if ("0".equals(data.code) && data.data.size() > 0) {

                    for(PriceData priceData: data.data){
                        //计算实时价格
                        String priceBid = priceData.getPrice_last();
                        // The buy price is the last price plus the configured spread, and the sell
                        // price is the last price itself. For example, last "1800.5" with spread
                        // 0.5 gives buy "1801.0" and sell "1800.5".
                        float priceBidFloat = Float.parseFloat(priceBid);
                        TradePrice tradePrice = TConfigTools.getInstance().matchTradePrice(context,priceData.getPrice_code());
                        // A code with no matching TradePrice in the config keeps its buy and sell
                        // values unchanged.
                        if(tradePrice != null){
                            priceData.setBuy((priceBidFloat+tradePrice.getSpread())+"");
                            priceData.setSell(priceBid);
                        }
                    }

                    if (priceListener != null) {
                        priceListener.loadEnd(data.data);
                    }
                } else {
                    // A non-zero code or an empty list reports null, the same as a network error.
                    if (priceListener != null) {
                        priceListener.loadEnd(null);
                    }
                }
            }
        });
    }


    /**
     * 设置止损止盈
     * @param context
     * @param orderid
     * @param sl
     * @param tp
     * @param units
     * @param price
     */
    public static void setmarketProfit(Context context, String orderid, String sl, String tp, String units, String price,
                                       Subscriber<RestModel.CommonResponse> subscriber) {
        if(loginAccount==null){
            return;
        }
        String unixTime = TimeUtils.getUnixTime(context);
        // Unlike marketClose, only the uid is sent here; the trade account is neither signed nor
        // sent.
        String tradeUid = loginAccount.getUid();
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);
        String md5Key = TimeUtils.getMd5Key(tradeUid+orderid+sl+tp+units+price+ unixTime);

        Observable<RestModel.CommonResponse> commonResponseObservable = tradeApi
                .setMarketProfit("831", "632", tradeUid, orderid,  sl, tp, units, price, unixTime, md5Key);

        RxJavaUtil.rxIoAndMain(commonResponseObservable, subscriber);
    }


    /**
     * 退出系统登录，清空静态列表
     * @param context  上下文
     */
    public static void tLogOut(final Context context) {
        // The T_Tools step runs and both caches are cleared even when no account is logged in, so
        // later account calls fetch fresh lists.
        T_Tools.stopServerLHB(context);

        accountInfoList.clear();
        groupList.clear();

        if(loginAccount != null) {
            TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);

            String unixTime = TimeUtils.getUnixTime(context);
            String accountId = AccountTools.getAccountId(context);
            String tradeAccount = loginAccount.getAccount();
            String md5Key = TimeUtils.getMd5Key( accountId + tradeAccount + unixTime);
            // The logout request is sent without waiting for its outcome; its reply and any error
            // are ignored.
            RxJavaUtil.rxIoAndMain(tradeApi.getForexLogout("831", "632",
                            accountId,tradeAccount, unixTime, md5Key), new Subscriber<RestModel.CommonResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(RestModel.CommonResponse commonResponse) {

                }
            });

            // The local login is reset as soon as the request is sent, so a failed server logout
            // still leaves the app logged out.
            loginAccount = null;
            loginState = false;
        }
    }

    /**
     * 登录方法
     *
     * @param context          上下文
     * @param isLoginSuccessTip 是否登录成功，会弹出提示消息
     */
    public static void tLogin(final Context context, final boolean isLoginSuccessTip) {
        // Nothing happens until getAccountList has cached at least one account, or if a login is
        // already active.
        if(accountInfoList.size()==0 || loginState ){
            return;
        }
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);

        String unixTime = TimeUtils.getUnixTime(context);
        String accountId = AccountTools.getAccountId(context);
        // The first listed account is the default choice.
        String tradeAccount = accountInfoList.get(0).getAccount();
        String tradePsw = accountInfoList.get(0).getPassword();
        String cacheAccount = T_Tools.getT_UserAccount(context);
        // A cached account replaces the default only when both the cached account and password are
        // non-empty and the account differs from the first entry. The password then comes from the
        // matching list entry. For example, with list [A, B], a cached B logs in as B, while a
        // cached C falls back to A.
        if(!TextUtils.isEmpty(cacheAccount)  && !TextUtils.isEmpty(T_Tools.getT_UserPass(context))&& !TextUtils.equals(cacheAccount,tradeAccount)){
            //缓存的交易账号在账号列表中时使用该账号，否则使用列表中的第一个交易账号
            for (TradeAccountInfo item : accountInfoList) {
                if (TextUtils.equals(item.getAccount(), cacheAccount)) {
                    tradeAccount = item.getAccount();
                    tradePsw = item.getPassword();
                    break;
                }
            }
        }

        // The password is part of the signed string as well as the request.
        String md5Key = TimeUtils.getMd5Key(accountId+ tradeAccount+tradePsw+unixTime);
        RxJavaUtil.rxIoAndMain(tradeApi.getForexLogin("831", "632", accountId,tradeAccount, tradePsw, unixTime, md5Key),
                new Subscriber<RestModel.RestSingleData<TradeAccountInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RestModel.RestSingleData<TradeAccountInfo> data) {
                        // Only a "0" reply with account data counts as a login; errors and other
                        // codes leave loginState false, so a later tLogin can retry.
                        if (TextUtils.equals(data.code, "0") && data.data != null) {
                            loginState = true;
                            loginAccount = data.data;
                            //缓存登录成功的交易账号
                            T_Tools.setT_UserAccount(context, loginAccount.getAccount(), loginAccount.getPassword());
                            SendBR4Tools.sendBR2UserStateChange(context, "userStateTypeAction");

                            // Clears any progress Toast raised by tLoginAcitve when the login was
                            // lost.
                            RetrofitProgress.getInstance().cancel();

                            T_Tools.startServerLHB(context);
                            if(isLoginSuccessTip){
                                MyApplication.setToast(context.getString(R.string.m501_tt36));
                            }
                        }
                    }
                });

    }

    public static void tLoginAcitve(final Context context) {
        // Checks the session of the current login and needs loginAccount to be set.
        if(loginAccount == null){
            return;
        }
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://trade.example", TradeApi.class);

        String unixTime = TimeUtils.getUnixTime(context);
        String accountId = AccountTools.getAccountId(context);
        String tradeAccount = loginAccount.getAccount();

        String md5Key = TimeUtils.getMd5Key(accountId + tradeAccount + unixTime);
        RxJavaUtil.rxIoAndMain(tradeApi.getForexActive("831", "632", accountId, tradeAccount,unixTime, md5Key),
                new Subscriber<RestModel.CommonResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RestModel.CommonResponse data) {

                        // A non-zero code marks the login as lost. The repeating progress Toast is
                        // shown with the application context, the "userStateTypeActiveCut"
                        // broadcast is sent and loginState is cleared, while loginAccount is kept
                        // so tLogin can log in again.
                        if (!TextUtils.equals(data.getCode(), "0")) {
                            RetrofitProgress.getInstance().show(context.getApplicationContext());
                            SendBR4Tools.sendBR2UserStateChange(context, "userStateTypeActiveCut");
                            loginState = false;
                        } else {
                            // A "0" reply restores the logged-in state and hides the progress
                            // Toast. Network errors change nothing.
                            SendBR4Tools.sendBR2UserStateChange(context, "userStateTypeAction");
                            RetrofitProgress.getInstance().cancel();
                            loginState = true;
                        }
                    }
                });
    }

    /**
     * 交易配置
     * @param context
     */
    public static void tradeConfig(final Context context, final LoadNetworkEnd callback){
        TradeApi tradeApi = RetrofitAppManager.getInstance().init(context, "https://account.example", TradeApi.class);
        String unixTime = TimeUtils.getUnixTime(context);
        String accountId = AccountTools.getAccountId(context);
        String md5Key = TimeUtils.getMd5Key(accountId+unixTime);
        Observable<TConfigResponse> observable = tradeApi
                .getTradeConfig("831", "632", accountId,  unixTime, md5Key);
        RxJavaUtil.rxIoAndMain(observable, new Subscriber<TConfigResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                TConfigTools.getInstance().tradeConfig(context,null,callback);
            }

            @Override
            public void onNext(TConfigResponse response) {
                // This reply's code is compared as a number, unlike the string codes of the other
                // replies.
                if(response.getCode() ==0)  {
                    TConfigTools.getInstance().tradeConfig(context,response,callback);
                }else{
                    // Failures and non-zero codes both pass null to TConfigTools.tradeConfig along
                    // with the callback, so that method handles every outcome.
                    TConfigTools.getInstance().tradeConfig(context,null,callback);
                }
            }
        });
    }

}
