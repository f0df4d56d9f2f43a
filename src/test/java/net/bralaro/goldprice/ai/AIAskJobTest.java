package net.bralaro.goldprice.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m503.data.AiAnswerResponse;
import net.bralaro.goldprice.m503.data.AiAskResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * AI ask against the replacement server, through the app's RestService on AIAsk's fixed host
 * (sent to the server by MyOkHttpClient): the preset questions with the daily quota, and an answer
 * built from the product's last daily bar (its pivot point).
 */
@RunWith(RobolectricTestRunner.class)
public class AIAskJobTest {

    @Test
    public void answersAreComputedFromTheAskedProductsBars() throws Exception {
        String base = TestServer.start();
        RestService rs = RetrofitAppManager.getInstance().init(RuntimeEnvironment.getApplication(), "https://api.quotes.example");

        AiAskResponse list = rs.getAIAskList("831", "632", "0", "0", "k").toBlocking().single();
        assertEquals(0, list.code);
        assertEquals("2", list.base.times);
        AiAskResponse.Data level = list.data.get(2);
        assertEquals("level", level.type);
        assertEquals("现货黄金", level.name);

        AiAnswerResponse answer = rs.AIAskQuest("831", "632", "0", level.excode, level.code, level.type, level.name,
                level.content, "0", "k").toBlocking().single();
        assertEquals("0", answer.code);
        String json = new OkHttpClient().newCall(new Request.Builder().url(base + "/ky/2301/kline.php?code=WGJS%7CXAU&type=day").build())
                .execute().body().string();
        JsonArray days = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data");
        JsonObject yesterday = days.get(days.size() - 2).getAsJsonObject();
        double pivot = (yesterday.get("h").getAsDouble() + yesterday.get("l").getAsDouble() + yesterday.get("c").getAsDouble()) / 3;
        assertTrue(answer.content, answer.content.startsWith("现货黄金现价")
                && answer.content.contains(String.format(Locale.US, "枢轴点%.2f", pivot)));
    }
}
