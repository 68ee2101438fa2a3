/*
 * Checks the profile tab: it shows the user's fields from getuserinfo, refreshes them when the
 * screen resumes, and opens a screen from each of four buttons, while the exchange button only
 * shows a tip dialog.
 */
package com.evvivo.blockchain.ui.tab;

import static com.evvivo.blockchain.ui.tab.HomeFragmentTest.count;
import static com.evvivo.blockchain.ui.tab.HomeFragmentTest.text;
import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.content.Intent;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.ui.WebActivity;
import com.evvivo.blockchain.ui.profile.AccelerateActivity;
import com.evvivo.blockchain.ui.profile.RecordingActivity;
import com.evvivo.blockchain.ui.profile.SettingActivity;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

public class ProfileFragmentTest extends AppTest {

    @Test
    public void profileTabShowsTheUserRefreshesOnResumeAndItsButtonsOpenTheirScreens() {
        String phone = "13800000001";
        signIn(phone, "小明");
        ApiServer.User u = ApiServer.user(phone);
        u.serena = new BigDecimal("3.20");
        u.lucky = new BigDecimal("0.50");
        // Clearing the flag keeps the task popup off this start.
        app().setMainProcess(false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        click(a.findViewById(R.id.main_rb_profile));
        // The wait needs a second successful getuserinfo reply as well as the nickname, so the
        // checks below read the tab's latest data.
        waitFor(() -> count("/user/getuserinfo.do", "1000") == 2 && "小明".equals(text(a, R.id.fragment_profile_tv_nickname)));
        // The ID line ends with the not-verified suffix because no ID card is set yet.
        assertEquals("ID：" + u.id + "（未实名认证）", text(a, R.id.fragment_profile_tv_ranking));
        assertEquals("3.20", text(a, R.id.fragment_profile_tv_star_drill));
        assertEquals("0.50", text(a, R.id.fragment_profile_tv_luck_drill));
        u.idcard = "11010519491231002X";
        // Pausing and resuming makes the tab fetch again, and the ID card set just before must
        // switch the suffix to verified.
        c.pause().resume();
        waitFor(() -> ("ID：" + u.id + "（已实名认证）").equals(text(a, R.id.fragment_profile_tv_ranking)));

        // buttons[i] must open screens[i]. Only WebActivity's URL extra is checked.
        int[] buttons = {R.id.fragment_profile_bt_accelerate, R.id.fragment_profile_bt_recording,
                R.id.fragment_profile_bt_introduction, R.id.fragment_profile_setting_rl};
        Class<?>[] screens = {AccelerateActivity.class, RecordingActivity.class, WebActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(a.findViewById(buttons[i]));
            Intent next = nextActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == WebActivity.class)
                assertEquals("https://content.example/app/recommend.html", next.getStringExtra(WebActivity.EXTRA_URL));
        }
        click(a.findViewById(R.id.fragment_profile_bt_start_exchange));
        AlertDialog tip = latestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("兑换功能暂未开放，敬请期待", message(tip));
        // The exchange button shows a dialog only, so no activity may have been started.
        assertNull(nextActivity());
    }
}
