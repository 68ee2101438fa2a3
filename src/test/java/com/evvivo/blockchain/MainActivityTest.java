/*
 * Launches MainActivity as the package's launcher screen against the stub server. The first test
 * signs in, waits for home's list, then clicks through every tab and back to home. At each step it
 * checks that only the chosen tab's fragment is visible and that the others are absent or hidden.
 * The second test starts with no cached login and checks that the expired-login dialog opens
 * LoginActivity in a cleared task, with the cache empty and no request sent.
 */
package com.evvivo.blockchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivo.blockchain.ui.LoginActivity;
import com.evvivo.blockchain.ui.tab.HomeFragment;
import com.evvivo.blockchain.ui.tab.InformationFragment;
import com.evvivo.blockchain.ui.tab.ProfileFragment;
import com.evvivo.blockchain.ui.tab.QuotesFragment;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    private static MainActivity launch() {
        // Also checks that the launcher entry points to MainActivity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void launchShowsHomeAndSwitchesTabs() {
        // With mainProcess off, home's task popup does not appear during the test.
        WcbApplication.getInstance().setMainProcess(false);
        signIn("13800000001", "小明");
        MainActivity main = launch();
        waitFor(() -> ((ListView) main.findViewById(R.id.fg_home_lv)).getCount() == 1);
        assertEquals("星域介绍", ((TextView) main.findViewById(R.id.fg_home_bt_invite_friends)).getText().toString());
        int[] tabs = {R.id.main_rb_home, R.id.main_rb_quotes, R.id.main_rb_information, R.id.main_rb_profile, R.id.main_rb_home};
        Class<?>[] kinds = {HomeFragment.class, QuotesFragment.class, InformationFragment.class, ProfileFragment.class, HomeFragment.class};
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        for (int t = 0; t < tabs.length; t++) {
            click(main.findViewById(tabs[t]));
            for (int i = 0; i < 4; i++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
                // t % 4 maps the fifth click, home again, back to index 0.
                if (i == t % 4) assertTrue(kinds[t].isInstance(f) && f.isVisible());
                else assertTrue(f == null || f.isHidden());
            }
        }
        // Returning to home showed the same fragment instance instead of building a new one.
        assertTrue(home == main.getSupportFragmentManager().findFragmentByTag("main_tab_0"));
        waitFor(() -> "小明".contentEquals(((TextView) main.findViewById(R.id.fragment_profile_tv_nickname)).getText()));
    }

    @Test
    public void withoutLoginAsksToSignInAgain() {
        launch();
        android.support.v7.app.AlertDialog dialog = latestAlertDialog();
        assertEquals("登录已过期，请重新登录", message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = nextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(DataCache.get(app()).getAsObject("token"));
        // Without a login, the screen sends no request to the server.
        assertTrue(ApiServer.log().isEmpty());
    }
}
