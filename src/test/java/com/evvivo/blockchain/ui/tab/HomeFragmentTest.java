/*
 * Tests the home tab of MainActivity against ApiServer: the total, the floating drills in
 * DrillView, the notices, the ranking, the automatic switch and its dialog, the task popup, and
 * the buttons that open other screens. Server state set before launch decides what the home
 * renders. count reads ApiServer's request log to prove how many calls succeeded. launch, text and
 * count are also imported by other test classes.
 */
package com.evvivo.blockchain.ui.tab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.ui.WebActivity;
import com.evvivo.blockchain.ui.profile.AccelerateActivity;
import com.evvivo.blockchain.ui.profile.RealNameAuthenticationActivity;
import com.evvivo.blockchain.ui.webview.InviteFriendsWebviewActivity;
import com.evvivo.blockchain.ui.webview.RuleWebviewActivity;
import com.evvivo.blockchain.widget.drill.DrillView;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTest extends AppTest {
    static final String PHONE = "13800000001";

    /** Starts the launcher screen (home tab) and waits until the home has rendered the server's reply. */
    static MainActivity launch(boolean popupAllowed) {
        // true allows the task popup. Showing the popup clears the flag, which the popup test
        // asserts, so a later start does not show it again.
        app().setMainProcess(popupAllowed);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty star-drill total is taken as the sign that the home has rendered the server
        // reply.
        waitFor(() -> text(a, R.id.fg_home_star_drill_value).length() > 0);
        return a;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Counts log lines that start with path and contain code anywhere. Because of the prefix
     * match, "/user.do" does not count "/user/getuserinfo.do" lines.
     */
    public static long count(String path, String code) {
        return ApiServer.log().stream().filter(l -> l.startsWith(path) && l.contains(code)).count();
    }

    @Test
    public void loadShowsTotalDrillsNoticesAndRanking() {
        signIn(PHONE, "小明");
        // Giving the second user 5.00 against 3.00 puts that user first in the ranking.
        ApiServer.user(PHONE).serena = new BigDecimal("3.00");
        ApiServer.addUser("13800000002", "小红");
        ApiServer.user("13800000002").serena = new BigDecimal("5.00");
        ApiServer.setNotices("公告一", "公告二");
        MainActivity a = launch(false);
        assertEquals("3.00", text(a, R.id.fg_home_star_drill_value));
        DrillView d = a.findViewById(R.id.drillView);
        waitFor(() -> d.getChildCount() == 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) shown.add(text(d.getChildAt(i), R.id.tv_dirll));
        // The four default drill amounts add up to 4.6, the total the collecting test ends with.
        assertEquals(List.of("1.2", "0.85", "2.05", "0.5"), shown);
        assertEquals("公告一", text(a, R.id.fg_home_marquee_tv));
        ListView rank = a.findViewById(R.id.fg_home_lv);
        assertEquals(2, rank.getAdapter().getCount());
        assertEquals("1.小红", text(rank.getAdapter().getView(0, null, rank), R.id.adapter_home_ranking_tv1));
        assertEquals("2.小明", text(rank.getAdapter().getView(1, null, rank), R.id.adapter_home_ranking_tv1));
    }

    @Test
    public void collectingDrillsUpdatesTheTotalAndTheLastOneReloadsTheHome() {
        String token = signIn(PHONE, "小明");
        MainActivity a = launch(false);
        DrillView d = a.findViewById(R.id.drillView);
        waitFor(() -> d.getChildCount() == 4);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) items.add(d.getChildAt(i));
        // Totals run 1.2, then 1.2 + 0.85 = 2.05, then 2.05 + 2.05 = 4.10. The last drill, 0.5,
        // brings the total to 4.60.
        String[] totals = {"1.20", "2.05", "4.10"};
        for (int i = 0; i < 3; i++) {
            int left = 3 - i;
            String total = totals[i];
            click(items.get(i));
            // The wait checks that the server's drill count fell by exactly one, so a second tap
            // must not collect twice.
            click(items.get(i)); // a second tap while it flies out
            waitFor(() -> ApiServer.user(PHONE).drills.size() == left && total.equals(text(a, R.id.fg_home_star_drill_value)));
        }
        // Collecting the first three drills must not reload the home: only the initial /user.do
        // request has succeeded so far.
        assertEquals(1, count("/user.do", "1000"));
        click(items.get(3));
        // The 500 ms idle lets the last drill's animation run, after which the home must reload
        // once more (the second successful /user.do).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> count("/user.do", "1000") == 2 && "暂停生长".equals(text(a, R.id.fg_home_tv_dirll_state)));
        assertEquals("4.60", ApiServer.user(PHONE).total().toPlainString());
        assertEquals("4.60", text(a, R.id.fg_home_star_drill_value));
        // With no drills left, DrillView hides and the fg_home_ll_drill layout shows instead.
        assertEquals(View.GONE, d.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fg_home_ll_drill).getVisibility());
        // No collect request may have been logged with 1001 during the double taps.
        assertEquals(0, count("/user/collect_something.do", "1001"));

        // After one new drill is added on the server, a direct fetchUserInfo call must bring
        // DrillView back with one child and hide the fg_home_ll_drill layout.
        ApiServer.addDrill(PHONE, "0.30", false);
        ((HomeFragment) a.getSupportFragmentManager().findFragmentByTag("main_tab_0")).fetchUserInfo(token);
        waitFor(() -> d.getVisibility() == View.VISIBLE && d.getChildCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.fg_home_ll_drill).getVisibility());
    }

    @Test
    public void automaticSwitchTurnsProductionOnThroughTheDialogAndOffAgain() {
        String token = signIn(PHONE, "小明");
        MainActivity a = launch(false);
        Switch sw = a.findViewById(R.id.fg_home_automatic_switch);
        assertEquals("未开启", text(a, R.id.fg_home_automatic_tv));
        // Every click on the switch in this test happens while it is marked pressed. The flag set
        // here is cleared only after the click, and the one set below stays on until the
        // expired-token step.
        sw.setPressed(true);
        click(sw);
        sw.setPressed(false);
        // The dialog is found by the tag dialog_automatic, and this same instance is checked again
        // when the switch is turned on a second time.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_automatic");
        assertTrue(dialog.getDialog().isShowing());
        // Cancelling must close the dialog, leave the switch off and leave the server flag at "0".
        click(dialog.getDialog().findViewById(R.id.fg_dialog_cancle));
        assertFalse(dialog.isAdded());
        assertFalse(sw.isChecked());
        assertEquals("未开启", text(a, R.id.fg_home_automatic_tv));
        assertEquals("0", ApiServer.user(PHONE).isSomething);
        sw.setPressed(true);
        click(sw);
        assertTrue(dialog.getDialog().isShowing());
        click(dialog.getDialog().findViewById(R.id.fg_dialog_ok));
        waitFor(() -> "已开启".equals(text(a, R.id.fg_home_automatic_tv)) && !dialog.isAdded());
        assertEquals("1", ApiServer.user(PHONE).isSomething);
        assertEquals("正在生长中", text(a, R.id.fg_home_tv_dirll_state));
        // Turning the switch off needs no dialog. Together with the turn-on, that makes two
        // successful open_something requests.
        click(sw);
        assertFalse(sw.isChecked());
        waitFor(() -> "未开启".equals(text(a, R.id.fg_home_automatic_tv)));
        assertEquals("0", ApiServer.user(PHONE).isSomething);
        assertEquals("暂停生长", text(a, R.id.fg_home_tv_dirll_state));
        assertEquals(2, count("/user/open_something.do", "1000"));

        // With the token expired, confirming the dialog must still leave the switch and its label
        // off.
        ApiServer.expireToken(token);
        click(sw);
        sw.setPressed(false);
        click(dialog.getDialog().findViewById(R.id.fg_dialog_ok));
        waitFor(() -> !sw.isChecked());
        assertEquals("未开启", text(a, R.id.fg_home_automatic_tv));
    }

    @Test
    public void automaticDialogLeftOpenWhenTheScreenIsRecreatedClosesOnATap() {
        signIn(PHONE, "小明");
        app().setMainProcess(false);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> text(screen.get(), R.id.fg_home_star_drill_value).length() > 0);
        Switch sw = screen.get().findViewById(R.id.fg_home_automatic_switch);
        sw.setPressed(true);
        click(sw);
        // recreate gives a new activity, and the dialog left open before is looked up again from
        // its fragment manager.
        MainActivity a = screen.recreate().get();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_automatic");
        click(dialog.getDialog().findViewById(R.id.fg_dialog_ok));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void taskPopupShowsOncePerStartWhenItsStatusIsOneAndItsTapOpensTheLink() {
        signIn(PHONE, "小明");
        // With the popup status at "0", no task dialog appears and the main-process flag stays
        // set.
        ApiServer.setPopup("0", "1", "/app/task.html");
        MainActivity off = launch(true);
        assertNull(off.getSupportFragmentManager().findFragmentByTag("dialog_task"));
        assertTrue(app().getMainProcess());
        // The second popup value chooses where a tap leads: "1" opens WebActivity with ApiServer's
        // URL plus the path, and "2" opens the real-name screen.
        Object[][] cases = {{"1", WebActivity.class}, {"2", RealNameAuthenticationActivity.class}};
        for (Object[] c : cases) {
            ApiServer.setPopup("1", (String) c[0], "/app/task.html");
            MainActivity a = launch(true);
            waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog_task") != null);
            assertFalse(app().getMainProcess());
            DialogFragment task = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_task");
            click(task.getDialog().findViewById(R.id.dialog_task_rl));
            Intent next = nextActivity();
            assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            if (c[0].equals("1")) assertEquals(ApiServer.url() + "/app/task.html", next.getStringExtra(WebActivity.EXTRA_URL));
            assertFalse(task.isAdded());
        }
        // Built directly rather than through launch, so the flag cleared by the last popup stays
        // false and no popup may appear.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(again, R.id.fg_home_star_drill_value).length() > 0);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialog_task"));
    }

    @Test
    public void accelerateRulesAndInviteButtonsOpenTheirScreens() {
        signIn(PHONE, "小明");
        // Without an invite requirement the button opens the introduction page in WebActivity;
        // with one it opens the invite screen. Both URLs are on site.example.
        Object[][] cases = {{false, "星域介绍", WebActivity.class, "https://site.example/app/recommend.html"},
                {true, "邀请好友", InviteFriendsWebviewActivity.class, "https://site.example/app/share.html"}};
        MainActivity a = null;
        for (Object[] c : cases) {
            ApiServer.setInviteRequired((Boolean) c[0]);
            a = launch(false);
            TextView invite = a.findViewById(R.id.fg_home_bt_invite_friends);
            assertEquals(c[1], invite.getText().toString());
            click(invite);
            Intent next = nextActivity();
            assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            assertEquals(c[3], next.getStringExtra(WebActivity.EXTRA_URL));
        }
        // a still holds the screen from the last case, where an invite is required.
        click(a.findViewById(R.id.fg_home_bt_accelerate));
        assertEquals(AccelerateActivity.class.getName(), nextActivity().getComponent().getClassName());
        click(a.findViewById(R.id.fg_home_rules));
        Intent rules = nextActivity();
        assertEquals(RuleWebviewActivity.class.getName(), rules.getComponent().getClassName());
        // The rules URL keeps the double slash the app builds.
        assertEquals("https://site.example//app/rule.html", rules.getStringExtra(RuleWebviewActivity.EXTRA_URL));
    }
}
