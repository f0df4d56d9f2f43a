package net.bralaro.goldprice.m502;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m502.ui.IBA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The IB form from MainA's shortcut: refused without a name, sent with a name and a phone number
 * under a chosen area code, and shown again (as the server stored it) when the form reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class IBATest {

    @Test
    public void formIsRefusedWithoutANameThenSentAndShownAgain() throws Exception {
        TestServer.start();
        IBA form = Robolectric.buildActivity(IBA.class).setup().get();
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13800000000");
        Tap.tap(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.ib_name_null), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_name)).setText("Li Lei");
        Tap.tap(form.findViewById(R.id.tv_area_code));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView areas = form.findViewById(R.id.area_recyclerView);
        Tap.tap(areas.findViewHolderForAdapterPosition(2).itemView);
        String code = ((TextView) form.findViewById(R.id.tv_area_code)).getText().toString();
        Tap.tap(form.findViewById(R.id.btn_submit));
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(form.isFinishing());

        IBA again = Robolectric.buildActivity(IBA.class).setup().get();
        EditText name = again.findViewById(R.id.et_name);
        for (int i = 0; i < 100 && name.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("Li Lei", name.getText().toString());
        assertEquals(code, ((TextView) again.findViewById(R.id.tv_area_code)).getText().toString());
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_mobile)).getText().toString());
    }
}
