/*
 * Drives the signed-in main screen through its web-backed tabs and screens, and uses Robolectric's
 * WebView shadow to check which URL each page loaded and which X-Forwarded-Host header went with
 * it. signedInMain gives a main screen whose home ranking has already rendered. web finds the
 * WebView inside a screen, and assertLoads compares its last load against ApiServer's base URL
 * plus a path. The last test follows the settings screen through sign-out to the login screen,
 * then checks that settings can still be closed.
 */
package com.evvivo.blockchain.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.WcbApplication;
import com.evvivo.blockchain.ui.profile.SettingActivity;
import com.evvivo.blockchain.ui.webview.InviteFriendsWebviewActivity;
import com.evvivo.blockchain.ui.webview.RuleWebviewActivity;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebScreensTest extends AppTest {

    private static MainActivity signedInMain() {
        // This is the same flag HomeFragmentTest.launch sets from popupAllowed, so false keeps the
        // home screen from starting with the task popup.
        WcbApplication.getInstance().setMainProcess(false);
        signIn("13800000002", "小红");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the signed-in user is registered here, so a ranking of exactly one row means the
        // home reply has been rendered.
        waitFor(() -> ((ListView) main.findViewById(R.id.fg_home_lv)).getCount() == 1);
        return main;
    }

    /**
     * Depth-first search that returns v itself when it is a WebView, otherwise the first WebView
     * among its children in index order, or null when there is none. Leaf views skip the loop
     * because the instanceof test sits in the loop condition.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Checks the page went to the server replacement, naming the host the app wrote. */
    private static void assertLoads(View root, String path, String host) {
        WebView w = web(root);
        // The loaded URL is trimmed before comparing, so surrounding whitespace in what the app
        // loaded does not fail the check.
        assertEquals(ApiServer.url() + path, shadowOf(w).getLastLoadedUrl().trim());
        // The URL itself points at ApiServer, so only this header still carries the host the app
        // wrote, for example content.example.
        assertEquals(host, shadowOf(w).getLastAdditionalHttpHeaders().get("X-Forwarded-Host"));
    }

    @Test
    public void quotesAndInformationTabsLoadTheirPages() {
        MainActivity main = signedInMain();
        click(main.findViewById(R.id.main_rb_quotes));
        // Tab fragments are looked up by tag main_tab_N, and their views exist only after the
        // tab's radio button has been clicked.
        assertLoads(main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView(), "/app/market.html", "content.example");
        click(main.findViewById(R.id.main_rb_information));
        assertLoads(main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView(), "/app/home.html", "content.example");
    }

    @Test
    public void webScreensShowTheUrlTheAppSendsAndGoBack() throws Exception {
        // With an invite required, the home button reads the invite label and leads to
        // InviteFriendsWebviewActivity instead of WebActivity.
        ApiServer.setInviteRequired(true);
        MainActivity main = signedInMain();
        assertEquals("邀请好友", ((TextView) main.findViewById(R.id.fg_home_bt_invite_friends)).getText().toString());
        click(main.findViewById(R.id.fg_home_rules));
        // A click only records the started intent, and nextActivity hands intents out in start
        // order, so all three are captured before any screen is built.
        Intent rule = nextActivity();
        click(main.findViewById(R.id.fg_home_bt_invite_friends));
        Intent invite = nextActivity();
        click(main.findViewById(R.id.main_rb_profile));
        click(main.findViewById(R.id.fragment_profile_bt_introduction));
        Intent intro = nextActivity();
        // Each row holds the captured intent, the screen class it must name, the path loaded and
        // the host sent. The rule path keeps the double slash the app produces.
        Object[][] cases = {
                {rule, RuleWebviewActivity.class, "//app/rule.html", "site.example"},
                {invite, InviteFriendsWebviewActivity.class, "/app/share.html", "site.example"},
                {intro, WebActivity.class, "/app/recommend.html", "content.example"}};
        for (Object[] c : cases) {
            Intent intent = (Intent) c[0];
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            // asSubclass turns the table's Class<?> into an Activity class Robolectric can build,
            // and passing the captured intent gives the screen the URL extra it loads.
            Activity screen = Robolectric.buildActivity(((Class<?>) c[1]).asSubclass(Activity.class), intent).setup().get();
            assertLoads(screen.findViewById(R.id.web_ll_container), (String) c[2], (String) c[3]);
            click(screen.findViewById(R.id.common_title_ll_back));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void signingOutClearsTheLoginAndLeavesOnlyTheLoginScreen() {
        MainActivity main = signedInMain();
        click(main.findViewById(R.id.main_rb_profile));
        click(main.findViewById(R.id.fragment_profile_setting_rl));
        Intent open = nextActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.common_title_tv_center)).getText().toString());
        // Signing out must both drop the stored token and start the login screen.
        click(settings.findViewById(R.id.setting_tv_sign_out));
        assertNull(DataCache.get(app()).getAsObject("token"));
        Intent next = nextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so the login screen starts with
        // every earlier screen of the task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // A fresh settings screen built from the same intent checks that the back button still
        // finishes it after sign-out.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        click(again.findViewById(R.id.common_title_ll_back));
        assertTrue(again.isFinishing());
    }
}
