/*
 * Robolectric tests of the news push flow. InfoPushA shows the pushed text. Its confirm starts
 * LogoA and then InfoDetailA, marked as coming from a push. The detail WebView loads the article's
 * page from the test server. A sent comment reaches the server, and the count taken from the
 * page's own script reaches the bar through the jsonlistener interface. The favourite lands in the
 * local database, the fourth text-size level sets stored size 3 and zoom 150, and the share text
 * is title plus URL. The second test checks that a newer push intent survives the screen
 * restarting.
 */
package net.bralaro.goldprice.m131;

import static net.bralaro.goldprice.Tap.tap;
import static net.bralaro.goldprice.m111.HomeJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m131.data.Const131;
import net.bralaro.goldprice.m131.db.DBManager;
import net.bralaro.goldprice.m131.fragment.NewsDetailX5F;
import net.bralaro.goldprice.m131.ui.InfoDetailA;
import net.bralaro.goldprice.m131.ui.InfoPushA;
import net.bralaro.goldprice.m152.tools.SettingSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.NewsStore;

/** A news push opens its detail page: comment count, comment, favourite, text size and share. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailATest {

    @Test
    public void pushOpensDetailWithCommentsFavouriteTextSizeAndShare() throws Exception {
        String base = TestServer.start();
        // The first FX02 article from the server's news store supplies the id and title that the
        // push extras carry.
        NewsStore.Item article = TestServer.get().getNews().articles("FX02", "0", 1).get(0);
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InfoPushA.class)
                .putExtra("type", "1").putExtra("open_action", "1").putExtra("nid", String.valueOf(article.id))
                .putExtra("news_title", "push").putExtra("news_text", article.title(true));
        Activity dialog = Robolectric.buildActivity(InfoPushA.class, push).setup().get();
        assertEquals(article.title(true), ((TextView) dialog.findViewById(R.id.news_content)).getText().toString());
        tap(dialog.findViewById(R.id.confirm));
        // every exit opens the app; the confirm first opens the news as a push (FXT2)
        assertEquals("net.bralaro.goldprice.m100.ui.LogoA", shadowOf(dialog.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Intent detail = shadowOf(dialog.getApplication()).getNextStartedActivity();
        assertEquals("FXT2", detail.getStringExtra("come4"));

        InfoDetailA page = Robolectric.buildActivity(InfoDetailA.class, detail).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.content_webview_container)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL must be the test server's detail path and must carry the article's aid.
        assertTrue(url.startsWith(base + "/ag/2301/news/torchdetailen.php?") && url.contains("aid=" + article.id));

        // a comment sent from the detail, then the page's count reaches the bar through its JS bridge
        ((TextView) page.findViewById(R.id.news_input)).setText("  steady bid  ");
        // no Tap: InfoDetailA keeps the comment box hidden (INVISIBLE from the first commit), so 发送 never shows to a user
        page.findViewById(R.id.news_send).performClick();
        waitFor(() -> TestServer.get().getNews().comments(article.id).size() == 1);
        // The server stores the comment with the surrounding spaces trimmed.
        assertEquals("steady bid", TestServer.get().getNews().comments(article.id).get(0).comment);
        // Fetches the page HTML as one token, since "\\A" matches only at the start of input. The
        // regex captures the argument passed to bridge inside native_get_comment_num, which is
        // then fed to the interface as the page's script would.
        Matcher num = Pattern.compile("native_get_comment_num\\(t\\)\\{bridge\\('(.*?)'\\)")
                .matcher(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(num.find());
        ((NewsDetailX5F.JavascriptInterface18) shadowOf(web).getJavascriptInterface("jsonlistener")).getJson(num.group(1));
        waitFor(() -> "1".equals(((TextView) page.findViewById(R.id.comment_list)).getText().toString()));

        tap(page.findViewById(R.id.news_collect));
        // Reads the favourites database that DBOpenHelperType[0] selects, and closes it after the
        // check.
        DBManager kept = new DBManager(page, Const131.DBOpenHelperType[0]);
        assertTrue(kept.queryKeepedNewsid().contains(String.valueOf(article.id)));
        kept.closeDB();

        tap(page.findViewById(R.id.news_setting));
        PopupWindow sizes = shadowOf(page.getApplication()).getLatestPopupWindow();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the pop-up gets laid out
        tap(sizes.getContentView().findViewById(R.id.flag_level_four));
        // The fourth size level is stored as index 3 and sets the WebView's text zoom to 150
        // percent.
        assertEquals(3, SettingSP.getWebviewTextSize(page));
        assertEquals(150, web.getSettings().getTextZoom());

        tap(page.findViewById(R.id.news_share));
        // Sharing starts a chooser whose EXTRA_INTENT wraps the actual send intent.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(detail.getStringExtra("news_title") + url + "&share=android", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNewerPushStaysWhenTheScreenStartsAgain() throws Exception {
        TestServer.start();
        Intent first = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InfoPushA.class)
                .putExtra("type", "1").putExtra("open_action", "1").putExtra("nid", "1").putExtra("news_text", "first");
        // A copy of the first push with nid "2" and text "second".
        Intent second = new Intent(first).putExtra("nid", "2").putExtra("news_text", "second");
        ActivityController<InfoPushA> dialog = Robolectric.buildActivity(InfoPushA.class, first).setup();
        dialog.newIntent(second);
        // After newIntent and a full stop/restart cycle, the shown text must still be the newer
        // push, not the launch intent's.
        dialog.pause().stop().restart().start().resume();
        assertEquals("second", ((TextView) dialog.get().findViewById(R.id.news_content)).getText().toString());
    }
}
