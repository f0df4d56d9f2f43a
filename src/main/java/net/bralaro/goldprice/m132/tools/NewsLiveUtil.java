/*
 * Keeps a preference flag recording whether the TTS server was started, and stops or restarts the
 * NewsFlashLiveS service.
 */
package net.bralaro.goldprice.m132.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.bralaro.goldprice.m000.data.ConstURL;
import net.bralaro.goldprice.m132.service.NewsFlashLiveS;
import net.bralaro.goldprice.m132.threads.FreshUDPtools;

public class NewsLiveUtil {
	public static final String TTS_SERVER_CONFIG = "goldprice_tts_server_config";

	public static boolean isTtsServerStartSP(Context mContext) {
		SharedPreferences mSP = mContext.getSharedPreferences(TTS_SERVER_CONFIG, Context.MODE_PRIVATE);
		return mSP.getBoolean("tts_server_start", false);
	}

	public static void setTtsServerStartSP(Context mContext, boolean start) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(TTS_SERVER_CONFIG, Context.MODE_PRIVATE).edit();
		editor.putBoolean("tts_server_start", start);
		editor.apply();
	}

	/**
	 * Only NewsFlashLiveS is stopped here.
	 */
	public static void killAllService(Context context) {
		Intent liveIntent = new Intent(context, NewsFlashLiveS.class);
		context.stopService(liveIntent);
	}

	public static void startAllService(Context context, int news_type) {
		//连接正式udp服务器
		if (news_type != 1)  {
			FreshUDPtools.news_udp = ConstURL.ROOT_URL_NEWSUDP;
			FreshUDPtools.livePort = 26008;
		}
		Intent liveIntent = new Intent(context, NewsFlashLiveS.class);
		// Stopping first means a running instance is stopped before the new start command, rather
		// than only receiving another start.
		context.stopService(liveIntent);
		context.startService(liveIntent);
	}
}
