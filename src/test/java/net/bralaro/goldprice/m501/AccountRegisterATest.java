/*
 * Signs in through TradeSteps, loads the account groups with RetrofitUtils and waits until two
 * arrive. It then starts AccountRegisterA with the second group and taps its add button. A fresh
 * AddAccountA must list exactly one row with that account's brief, and its add button must refuse
 * a second account with a toast. idleUntil gates each step that waits on asynchronous results.
 */
package net.bralaro.goldprice.m501;

import static net.bralaro.goldprice.m501.TradeSteps.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.Tap;
import net.bralaro.goldprice.m501.data.AccountGroup;
import net.bralaro.goldprice.m501.retrofit.RetrofitUtils;
import net.bralaro.goldprice.m501.ui.AccountRegisterA;
import net.bralaro.goldprice.m501.ui.AddAccountA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * AccountRegisterA, started with the "AccountGroup" extra, makes an account of that group;
 * AddAccountA then lists it and allows no second one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterATest {

    @Test
    public void registeredAccountIsListedOnce() throws Exception {
        TradeSteps.signIn("900401");
        List<AccountGroup> groups = new ArrayList<>();
        // The loaded groups reach the local list through the callback, and the next line waits for
        // exactly two.
        RetrofitUtils.getAccountGroup(RuntimeEnvironment.getApplication(), groups::addAll);
        idleUntil(() -> groups.size() == 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountRegisterA.class)
                .putExtra("AccountGroup", groups.get(1));
        AccountRegisterA register = Robolectric.buildActivity(AccountRegisterA.class, intent).setup().get();
        // The second group's title must read as the professional demo account.
        assertEquals("Professional demo account", TradeSteps.text(register, R.id.tv_title));
        Tap.tap(register.findViewById(R.id.btn_addaccount));
        // A dialog is taken as the sign that registration finished before the account list is
        // opened.
        idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);

        AddAccountA accounts = Robolectric.buildActivity(AddAccountA.class).setup().get();
        ViewGroup list = accounts.findViewById(R.id.recyclerView);
        // Requires exactly one row, and its brief must name the registered account.
        idleUntil(() -> list.getChildCount() == 1 && "Professional demo account"
                .equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_brief)).getText().toString()));
        Tap.tap(accounts.findViewById(R.id.btn_add));
        // The add button must be refused with the one-account message.
        assertEquals(accounts.getString(R.string.Allow_One_Trades), ShadowToast.getTextOfLatestToast());
    }
}
