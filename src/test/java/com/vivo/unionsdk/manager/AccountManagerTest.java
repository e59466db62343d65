/*
 * Registers a recording VivoAccountCallback for a Robolectric activity, feeds
 * AccountManager.onLoginResult four outcomes, and checks the ordered list of what the callback
 * heard. It pins how the first argument and the account choose between login, logout and cancel.
 */
package com.vivo.unionsdk.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.sdkplugin.cache.PluginInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web-path account manager: the login page's result goes to the game's account callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void loginResultReachesTheGame() {
        // Each callback appends in call order, and the assertion compares the whole list, so an
        // extra, missing or reordered call fails the test.
        List<String> heard = new ArrayList<>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager accounts = AccountManager.getInstance();
        accounts.init(RuntimeEnvironment.getApplication(), new VivoConfigInfo());
        accounts.registerCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                heard.add("login userName=" + userName + " openId=" + openId + " authToken=" + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
                heard.add("logout " + code);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }
        });
        PluginInfo account = new PluginInfo();
        account.setOpenId("open-1");
        account.setUserName("Player");
        account.setToken("token-1");

        // These map as follows: 0 with an account gives login with the account's fields, and 2
        // gives logout carrying the third argument, 7. 1 gives cancel, and 0 with a null account
        // also gives cancel, not a login.
        accounts.onLoginResult(0, account, -1);
        accounts.onLoginResult(2, null, 7);
        accounts.onLoginResult(1, null, -1);
        accounts.onLoginResult(0, null, -1);
        assertEquals(List.of("login userName=Player openId=open-1 authToken=token-1", "logout 7", "cancel", "cancel"), heard);
    }
}
