/*
 * Tests the profile screens against ApiServer: the accelerate task statuses, real-name submission
 * and its checks, and the recording list with pull-to-refresh. Server-side user state is changed
 * between openings, so each newly built screen shows the new reply. open builds a screen from a
 * plain explicit intent, and nextScreen reads the class name of the next activity started.
 */
package com.evvivo.blockchain.ui.profile;

import static com.evvivo.blockchain.ui.tab.HomeFragmentTest.count;
import static com.evvivo.blockchain.ui.tab.HomeFragmentTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.ui.webview.InviteFriendsWebviewActivity;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

public class ProfileScreensTest extends AppTest {
    static final String PHONE = "13800000001";

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
    }

    /**
     * If no activity was started, nextActivity gives null, as ProfileFragmentTest relies on, and
     * this call throws.
     */
    static String nextScreen() {
        return nextActivity().getComponent().getClassName();
    }

    @Test
    public void accelerateRowsShowTheTaskStatusesAndRowsOneAndThreeRespond() {
        signIn(PHONE, "小明");
        AccelerateActivity a = open(AccelerateActivity.class);
        // The first row's status is awaited before the other rows are read, because all of them
        // are filled from the same reply.
        waitFor(() -> "未开启".equals(text(a, R.id.profile_accelerate_item_tv_1_right)));
        for (int id : new int[]{R.id.profile_accelerate_item_tv_2_right, R.id.profile_accelerate_item_tv_3_right,
                R.id.profile_accelerate_item_tv_4_right, R.id.profile_accelerate_item_tv_8_right})
            assertEquals("未完成", text(a, id));
        // With invites off, row one only shows a toast. Row three opens the real-name screen and
        // finishes the accelerate screen.
        click(a.findViewById(R.id.profile_accelerate_item_rl_1));
        assertEquals("邀请任务暂未开启", toast());
        click(a.findViewById(R.id.profile_accelerate_item_rl_3));
        assertEquals(RealNameAuthenticationActivity.class.getName(), nextScreen());
        assertTrue(a.isFinishing());

        // Marking the entry status and ID card, requiring invites and linking two friends by
        // parentId should turn row one into "2/5" and mark rows two and three as done.
        ApiServer.User u = ApiServer.user(PHONE);
        u.entryStatus = "1";
        u.idcard = "11010519491231002X";
        ApiServer.setInviteRequired(true);
        for (String friend : new String[]{"13800000002", "13800000003"}) {
            ApiServer.addUser(friend, "好友");
            ApiServer.user(friend).parentId = u.id;
        }
        AccelerateActivity b = open(AccelerateActivity.class);
        waitFor(() -> "2/5".equals(text(b, R.id.profile_accelerate_item_tv_1_right)));
        assertEquals("已完成", text(b, R.id.profile_accelerate_item_tv_2_right));
        assertEquals("已完成", text(b, R.id.profile_accelerate_item_tv_3_right));
        click(b.findViewById(R.id.profile_accelerate_item_rl_1));
        Intent invite = nextActivity();
        assertEquals(InviteFriendsWebviewActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen gets an absolute URL through its EXTRA_URL extra.
        assertEquals("https://news.appserver.example/app/share.html", invite.getStringExtra(InviteFriendsWebviewActivity.EXTRA_URL));
        click(b.findViewById(R.id.profile_accelerate_item_rl_3));
        // Once an ID card is on record, row three only shows a toast and the screen stays open.
        assertEquals("您已完成实名认证", toast());
        assertFalse(b.isFinishing());
    }

    /**
     * Fills both fields and taps submit, returning the screen so callers can check whether it
     * finishes.
     */
    static RealNameAuthenticationActivity submit(String idcard, String name) {
        RealNameAuthenticationActivity a = open(RealNameAuthenticationActivity.class);
        ((EditText) a.findViewById(R.id.realname_auth_et_idcard)).setText(idcard);
        ((EditText) a.findViewById(R.id.realname_auth_et_realname)).setText(name);
        click(a.findViewById(R.id.realname_auth_bt_submit));
        return a;
    }

    @Test
    public void realNameSubmissionIsStoredAndReturnsToAccelerate() {
        signIn(PHONE, "小明");
        RealNameAuthenticationActivity a = submit("11010519491231002X", "张三");
        waitForToast("实名认证成功");
        // The server must hold exactly the submitted values, and the form must then move on to the
        // accelerate screen.
        assertEquals("11010519491231002X", ApiServer.user(PHONE).idcard);
        assertEquals("张三", ApiServer.user(PHONE).realName);
        assertEquals(AccelerateActivity.class.getName(), nextScreen());
        assertTrue(a.isFinishing());
    }

    @Test
    public void realNameFormShowsTheFirstFailingCheck() {
        signIn(PHONE, "小明");
        // The cases run in order: a blank ID, a blank name, an ID whose last character differs
        // from the one accepted above, and a padded 15-digit ID that must be accepted and stored
        // trimmed. A null toast marks the accepted case.
        String[][] cases = {
                {" ", "", "请输入身份证号"},
                {"11010519491231002X", " ", "请输入真实姓名"},
                {"11010519491231002Y", "张三", "请输入正确的身份证号"},
                {" 110105491231002 ", "张三", null}};
        for (String[] c : cases) {
            // Resetting first makes toast() read only the toast from this submission.
            ShadowToast.reset();
            submit(c[0], c[1]);
            if (c[2] != null) assertEquals(c[0] + "/" + c[1], c[2], toast());
            else waitFor(() -> c[0].trim().equals(ApiServer.user(PHONE).idcard));
        }
        // Across the four submissions, exactly one realname_authentication request is logged with
        // 1000, so the rejected inputs produced no successful request.
        assertEquals(1, count("/user/realname_authentication.do", "1000"));
    }

    /**
     * Each record is inserted at index 0, so the list shows the most recently added record first.
     */
    static void record(String source, String serena, String lucky) {
        ApiServer.user(PHONE).records.add(0, Map.of("source", source, "collect_time", "1500000000",
                "add_serena", serena, "add_lucky_serena", lucky));
    }

    /**
     * Sends a single gesture at x 50: down at y 10, moves to 60 and then 400, and up at 400. All
     * events share one timestamp, which gives a 390 px downward drag.
     */
    static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
    }

    /**
     * SwipeRefreshLayout calls its listener when its spinner's view animation ends, which Robolectric reports only
     * when it really draws: native graphics, real draw traversals and real view animations.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordsShowTheEmptyTipThenTheListAndAPullReloadsIt() {
        // These static Robolectric flags are switched on only for this test, and the finally block
        // turns them off again so later tests run with the defaults.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        try {
            pullReloads();
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    private void pullReloads() {
        signIn(PHONE, "小明");
        RecordingActivity empty = open(RecordingActivity.class);
        // With no records, the no-result tip must show and the swipe layout must be hidden.
        waitFor(() -> empty.findViewById(R.id.layout_common_no_result_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recording_swipe_refresh).getVisibility());

        record("收取星钻", "1.20", "0.00");
        record("收取幸运钻", "0.00", "0.50");
        RecordingActivity a = open(RecordingActivity.class);
        ListView list = a.findViewById(R.id.recording_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.layout_common_no_result_tip).getVisibility());
        // The record added last comes first, and amounts appear as the label plus four spaces and
        // the server's string, for example "星钻    1.20".
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("收取幸运钻", text(first, R.id.adapter_recording_tv_title));
        assertEquals("幸运钻    0.50", text(first, R.id.adapter_recording_tv_drill_num));
        // Only the prefix is checked, so the day and time, which depend on the time zone, are left
        // free.
        assertTrue(text(first, R.id.adapter_recording_tv_time).startsWith("2017-07-1"));
        assertEquals("星钻    1.20", text(second, R.id.adapter_recording_tv_drill_num));

        record("收取星钻", "2.05", "0.00");
        pullDown(a.findViewById(R.id.recording_swipe_refresh));
        // Advancing three seconds lets the spinner animation finish, which is when the refresh
        // listener runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("星钻    2.05", text(list.getAdapter().getView(0, null, list), R.id.adapter_recording_tv_drill_num));

        // With the server stopped, every pull must end in the request-failure toast.
        ApiServer.stop();
        for (int pull = 0; pull < 2; pull++) { // the second pull is heard only if the failed one ended
            ShadowToast.reset();
            pullDown(a.findViewById(R.id.recording_swipe_refresh));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitForToast(a.getString(R.string.toast_request_failure));
        }
    }
}
