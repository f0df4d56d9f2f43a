/*
 * Hosts AlertBoxF on its own screen, with a custom title text and a home action that closes the
 * screen.
 */
package net.bralaro.goldprice.m127.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.m000.ui.BaseACA;
import net.bralaro.goldprice.m127.fragments.AlertBoxF;

/**
 * My alerts on a screen of their own (from the message box menu): AlertBoxF in main_content.
 */
public class AlertBoxA extends BaseACA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before any content is set, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box);
        TextView titleTv = findViewById(R.id.text_title);
        titleTv.setText(getString(R.string.settings_text_88));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in main_content, so only one copy is shown after
        // this commit.
        transaction.replace(R.id.main_content, new AlertBoxF());
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home only closes this screen; other menu items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
