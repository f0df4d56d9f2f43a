/*
 * Shows a single MsgBoxF fragment under a fixed title. A menu entry opens AlertBoxA, and the home
 * action closes the screen. onCreate sets the layout and the title, and then initFragment places
 * the fragment into the main_content container.
 */
package net.bralaro.goldprice.m127.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.tools.IntentStartA;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m127.fragments.MsgBoxF;

public class MsgBoxA extends BaseACA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box);
        TextView titleTv = findViewById(R.id.text_title);
        titleTv.setText("\u9884\u8b66\u6d88\u606f");
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in main_content, such as one restored after the
        // activity is recreated, so only one MsgBoxF is shown.
        transaction.replace(R.id.main_content, new MsgBoxF());
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alert_box, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home (up) action just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // This menu item opens AlertBoxA on top of this screen and leaves this screen in place.
        if (id == R.id.menu_alert_box) {
            IntentStartA.toA(getContext(), AlertBoxA.class);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
