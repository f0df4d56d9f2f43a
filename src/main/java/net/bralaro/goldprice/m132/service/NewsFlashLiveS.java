/*
 * Background service that owns the UDP news link: creating it builds a FreshUDPThreadManage that
 * logs in and starts the receive and keep-alive threads, and destroying it closes them. Each
 * datagram is rebroadcast raw, then parsed as a NewsLive and offered to every tab position; each
 * accepting tab gets its own TTS broadcast. The static slide position is separate and used only
 * through its accessors.
 */
package net.bralaro.goldprice.m132.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.bralaro.goldprice.m000.interfaces.OnUDPListener;
import net.bralaro.goldprice.m121.data.PriceData;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m132.data.NewsLive;
import net.bralaro.goldprice.m132.threads.FreshUDPThreadManage;
import net.bralaro.goldprice.m132.tools.BroadcastSendUtils;

public class NewsFlashLiveS extends Service implements OnUDPListener {

    private FreshUDPThreadManage udpThreadManage;
    private OnUDPListener mCallback;
    private Context context;
    /**
     * The tab that a live list last set, shared across the process through the static accessors.
     */
    private static int slidePosition = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        mCallback = this;
        // Constructing the manager starts the UDP login right away, with this service as both the
        // packet callback and the context.
        udpThreadManage = new FreshUDPThreadManage(this, this);
    }

    @Override
    public void onDestroy() {
        udpThreadManage.closeUDP();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, so the UDP link
        // comes back.
        return START_STICKY;
    }

    @Override
    public void onUDP_push(String data) {
        // The raw text is broadcast first, so listeners get it even when it is not JSON or fails
        // to parse.
        BroadcastSendUtils.sentBR2UdpData(context, data.trim());
        if (data.trim().contains("{") && data.trim().indexOf("}") > 0){
            Type type = new TypeToken<NewsLive>() {}.getType();
            NewsLive live;
            try {
                live = new Gson().fromJson(data.trim(), type);
            } catch (JsonSyntaxException e) {
                return;
            }
            if (live != null) {
                // every tab (全部, 重要, then the keyword groups) that the item matches gets it
                for (int position = 0; position < Const131.NEWS_KUAI_XUN_KEYWORD_S.length + 2; position++) {
                    // With three keyword groups the loop visits positions 0 through 4, so one item
                    // can be broadcast up to five times.
                    udpFilter(live, position);
                }
            }
        }
    }

    @Override
    public void onUDP_push(PriceData data) {}

    /**
     * 0 全部
     * 1 重要
     * 2及以上 按关键词分组筛选
     */
    public static int getSlidePostion() {
        return slidePosition;
    }

    public static void setSlidePostion(int position) {
        slidePosition = position;
    }

    private void udpFilter(NewsLive live, int slidePosition){
        if (slidePosition == 0){
            udpOperate(live, slidePosition);
        }else if (slidePosition == 1 && live.getImportantlevel() > 2){
            udpOperate(live, slidePosition);
        }else if (slidePosition > 1 && slidePosition < (Const131.NEWS_KUAI_XUN_KEYWORD_S.length + 2)){
            String keyword = live.getKeyword();
            if (!TextUtils.isEmpty(keyword)) {
                // Tab numbers are offset by the two fixed tabs, so tab 4 uses keyword group 2.
                int position = slidePosition - 2;
                String[] key = Const131.NEWS_KUAI_XUN_KEYWORD_S[position];
                for (String item : key) {
                    // Substring match; the break keeps one broadcast per tab even when several
                    // words of the group match.
                    if (keyword.contains(item)) {
                        udpOperate(live, slidePosition);
                        break;
                    }
                }
            }
        }
    }

    private void udpOperate(NewsLive live, int slidePosition) {
        BroadcastSendUtils.sendBR2TtsUp(context, slidePosition, live);
    }
}
