/*
 * Sends broadcasts limited to the app's own package, which drive the live-news UDP service and the
 * TTS service and views. Every method builds a fresh Intent, sets the package and an action, adds
 * its extras and sends it through the caller's Context. The two public UDP overloads share one
 * private builder that tags the payload with a numeric type. TTS actions are either fixed strings
 * or a base view action with an int suffix appended.
 */
package net.bralaro.goldprice.m132.tools;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import net.bralaro.goldprice.m132.data.NewsLive;

public class BroadcastSendUtils {	
	
	public static void sentBR2UdpData(Context context, String pushData) {		
		// Type 0 tags the broadcast as carrying a push payload.
		sentBR2UdpData(context, 0, pushData, "", "");
	}

	public static void sentBR2UdpData(Context context, String newsidList, String newsidNew) {
		// Type 1 is sent with an empty push payload, so receivers must branch on the type rather
		// than on the payload.
		sentBR2UdpData(context, 1, "", newsidList, newsidNew);
	}

	private static void sentBR2UdpData(Context context, int type, String pushData, String newsidList, String newsidNew) {		
		Intent intent = new Intent();
		// Setting the package keeps delivery within that package rather than reaching every
		// receiver registered for the action.
		intent.setPackage("net.bralaro.goldprice");
		intent.setAction("net.bralaro.goldprice.m132.service.liveudp");
		intent.putExtra("news_udp_type", type);
		intent.putExtra("news_udp_push_data", pushData);
		context.sendBroadcast(intent);
	}

	public static void sendBR2TtsUp(Context context, int type, NewsLive newsLive) {
		Intent intent = new Intent();
		intent.setPackage("net.bralaro.goldprice");
		// The type picks the receiver. For example, type 2 yields the action ending in tts.view2,
		// so only receivers registered for that suffix get it.
		intent.setAction("net.bralaro.goldprice.m132.service.tts.view" + type);		
		// The NewsLive object travels as an extra, which requires it to be Parcelable or
		// Serializable.
		intent.putExtra("tts_up_data_item", newsLive);
		context.sendBroadcast(intent);
	}
	
	public static void sendBR2TtsUp(Context context, int type, int type2, int come4, int whitch, int state, String newsid, String error, NewsLive newsLive) {
		Intent intent = new Intent();
		intent.setPackage("net.bralaro.goldprice");
		intent.setAction("net.bralaro.goldprice.m132.service.tts.view" + type);
		// Receivers read by key, so come4 arrives as tts_play_type, whitch as tts_play_state and
		// state as tts_play_position.
		intent.putExtra("tts2view_type", type2);				
		intent.putExtra("tts_play_type", come4);
		intent.putExtra("tts_play_state", whitch);
		intent.putExtra("tts_play_position", state);
		intent.putExtra("tts_play_newsid", newsid);		
		intent.putExtra("tts_up_error_string", error);
		intent.putExtra("tts_up_data_item", newsLive);
		context.sendBroadcast(intent);
	}
	
	public static void sendBR2Tts(Context context, String action) {
		Intent intent = new Intent();
		intent.setPackage("net.bralaro.goldprice");
		intent.setAction(action);		
		context.sendBroadcast(intent);
	}
	
	public static void sound2PauseTTS(Context context) {
		// Sends the sound-channel action with no extras.
		sendBR2Tts(context, "net.bralaro.goldprice.m132.service.tts.soundchannel");
	}
	
	public static void sendBR2TtsPlay(Context context, int come4, int whitch, int action, ArrayList<String> speakingList, ArrayList<String> newsidList, int newsidPosition) {
		Intent intent = new Intent();
		intent.setPackage("net.bralaro.goldprice");
		intent.setAction("net.bralaro.goldprice.m132.service.tts.play");
		intent.putExtra("tts_play_come4", come4);
		intent.putExtra("tts_play_type", whitch);
		intent.putExtra("tts_play_state", action);		
		// Both lists go as string array list extras, and the start index travels separately as
		// tts_play_position.
		intent.putStringArrayListExtra("tts_play_array_newsid", newsidList);
		intent.putStringArrayListExtra("tts_play_array_speaking", speakingList);
		intent.putExtra("tts_play_position", newsidPosition);		
		context.sendBroadcast(intent);
	}
	
	public static void sendBR2TtsAddData(Context context, ArrayList<String> speakingList, ArrayList<String> newsidList) {
		Intent intent = new Intent();
		intent.setPackage("net.bralaro.goldprice");
		// Only the two lists are sent, with no state or position, for appending to the playing
		// queue.
		intent.setAction("net.bralaro.goldprice.m132.service.tts.adddata");		
		intent.putStringArrayListExtra("tts_play_array_newsid", newsidList);
		intent.putStringArrayListExtra("tts_play_array_speaking", speakingList);		
		context.sendBroadcast(intent);
	}	
}
