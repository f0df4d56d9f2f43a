package net.bralaro.goldprice.m151;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.network.RestService;
import net.bralaro.goldprice.m000.network.RetrofitAppManager;
import net.bralaro.goldprice.m151.data.LoginResponse;
import net.bralaro.goldprice.m151.tools.AccountTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LoginA's request to the login host after the sign-in stand-in: the server keeps one user per
 * e-mail, and the uid it gives is what AccountTools stores.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void signInStoresTheUserTheServerKeeps() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        RestService login = RetrofitAppManager.getInstance()
                .init(context, "https://member.login-service.example", RestService.class);

        LoginResponse first = login.login("1700000000", "ann@example.org", "sign", "Ann", "", "APP", "831", "EN")
                .toBlocking().first();
        assertEquals("200", first.getCode());
        AccountTools.saveLogin(context, "Ann", "", "ann@example.org", first.getData().getUid());
        assertEquals(first.getData().getUid(), AccountTools.getAccountId(context));
        assertEquals("ann@example.org", AccountTools.getUserEmail(context));

        LoginResponse again = login.login("1700000001", "ann@example.org", "sign", "Ann", "", "APP", "831", "EN")
                .toBlocking().first();
        assertEquals(first.getData().getUid(), again.getData().getUid());
        assertEquals("400", login.login("1700000002", "", "sign", "", "", "APP", "831", "EN").toBlocking().first().getCode());
    }
}
