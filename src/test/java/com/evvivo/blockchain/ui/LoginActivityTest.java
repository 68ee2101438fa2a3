/*
 * Drives the single login screen that also registers new numbers, against the stub server. Typing
 * a phone number starts a registration check after a short delay. Its answer sets registerStatus
 * (1 for a new number, 2 for a registered one in these tests) and inviteCodeStatus, which decide
 * the fields shown and the checks made at login. Sending the SMS starts a 60-second countdown on
 * the button. Other tests cover the agreement link, leaving with two back presses, a missing
 * network, failed requests, and a late answer for a number no longer in the field.
 */
package com.evvivo.blockchain.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

public class LoginActivityTest extends AppTest {
    static final String REG = "13800000000", NEW = "13900000000";

    static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types into the field and lets the phone watcher's 200 ms delay pass. */
    static void type(EditText field, String text) {
        field.setText(text);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static Intent next() {
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextActivity()) != null);
        return next[0];
    }

    @Test
    public void typingANumberChecksWhetherItIsRegistered() {
        ApiServer.addUser(REG, "老王");
        LoginActivity a = open();
        type(a.loginEtPhoneNum, "1380000");
        type(a.loginEtPhoneNum, REG);
        waitFor(() -> a.registerStatus == 2);
        assertEquals(1, a.inviteCodeStatus);
        // The seven-digit number sent nothing; the full number made the only request, a
        // registration check.
        assertEquals(1, ApiServer.log().size());
        assertTrue(ApiServer.log().get(0).startsWith("/index/checkuser.do"));
    }

    @Test
    public void sendCodeChecksTheNumberThenSendsAndCountsDown() {
        LoginActivity a = open();
        a.loginEtPhoneNum.setText(NEW);
        click(a.loginBtSendVerificationCode);
        // The countdown label and the disabled state are already set right after the tap, before
        // the server's answer is awaited.
        assertEquals("重新发送(60)", a.loginBtSendVerificationCode.getText().toString());
        assertFalse(a.loginBtSendVerificationCode.isEnabled());
        waitForToast("验证码已发送");
        assertNotNull(ApiServer.lastSms(NEW));
        // A new number brings up the nickname field for registering in place.
        assertEquals(View.VISIBLE, a.regthreeEtNickname.getVisibility());
        // Running the main looper for 60 seconds ends the countdown, which restores the label and
        // enables the button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", a.loginBtSendVerificationCode.getText().toString());
        assertTrue(a.loginBtSendVerificationCode.isEnabled());
    }

    /** Types the number, waits for its status, asks for the SMS code and types it. */
    static LoginActivity withSmsCode(String mobile, int status) {
        LoginActivity a = open();
        type(a.loginEtPhoneNum, mobile);
        // The status must be known before sending, since it decides which fields the screen shows
        // and what login checks.
        waitFor(() -> a.registerStatus == status);
        click(a.loginBtSendVerificationCode);
        waitFor(() -> ApiServer.lastSms(mobile) != null);
        a.loginEtVerificationCode.setText(ApiServer.lastSms(mobile));
        return a;
    }

    @Test
    public void registeredNumberLogsInAndCachesTheLogin() {
        ApiServer.addUser(REG, "老王");
        LoginActivity a = withSmsCode(REG, 2);
        click(a.regthreeCbRegProtocol);
        click(a.loginBtLogin);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("登录成功", toast());
        UserLoginInfo info = (UserLoginInfo) DataCache.get(app()).getAsObject("token");
        assertEquals(REG, info.getData().getMobile());
        assertNotNull(info.getData().getUsertoken());
    }

    @Test
    public void newNumberRegistersInPlace() {
        LoginActivity a = withSmsCode(NEW, 1);
        assertEquals(View.VISIBLE, a.regthreeEtNickname.getVisibility());
        // Without the invite requirement, a new number keeps the invite field hidden.
        assertEquals(View.GONE, a.regthreeEtInviteCode.getVisibility());
        a.regthreeEtNickname.setText("小李");
        click(a.regthreeCbRegProtocol);
        click(a.loginBtLogin);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("小李", ApiServer.user(NEW).name);
        assertEquals(NEW, ((UserLoginInfo) DataCache.get(app()).getAsObject("token")).getData().getMobile());
    }

    @Test
    public void agreementOpensInTheWebScreen() {
        LoginActivity a = open();
        click(a.findViewById(R.id.regthree_ll_reg_protocol));
        Intent i = next();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://news.service.example/app/agreement.html", i.getStringExtra(WebActivity.EXTRA_URL));
    }

    /**
     * Thrown from checkExit, so the System.exit reached by the second back press ends in an
     * exception the test can catch instead of stopping the JVM.
     */
    static class ExitAttempt extends SecurityException {
    }

    @Test
    public void backTwiceLeavesTheApp() {
        LoginActivity a = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(a.isFinishing());
        // checkPermission allows everything else, including removing this manager again in the
        // finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitAttempt();
            }
        });
        try {
            assertThrows(ExitAttempt.class, () -> a.dispatchKeyEvent(back));
        } finally {
            System.setSecurityManager(null);
        }
        // Before exiting, the screen finished itself and killed its own process.
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void loginFormShowsTheFirstFailingCheck() {
        LoginActivity a = open();
        // Login checks run in this order: phone present, SMS code present, phone format, six-digit
        // code, then a known registration status.
        Object[][] cases = {
                {"", "", R.string.toast_phone_null},
                {"1380000", "", R.string.toast_code_null},
                {"1380000", "123456", R.string.toast_phone_check},
                {REG, "12345", R.string.toast_code_check},
                {REG, "123456", R.string.toast_reglog_error}, // no status known yet
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            a.loginEtPhoneNum.setText((String) c[0]);
            a.loginEtVerificationCode.setText((String) c[1]);
            click(a.loginBtLogin);
            assertEquals(c[0] + "/" + c[1], a.getString((Integer) c[2]), toast());
        }
    }

    @Test
    public void registrationStatusDecidesFieldsAndChecks() {
        // With invites required, a new number gets inviteCodeStatus 2 and must fill in the invite
        // code.
        ApiServer.setInviteRequired(true);
        ApiServer.addUser(REG, "老王");
        LoginActivity a = withSmsCode(NEW, 1);
        assertEquals(2, a.inviteCodeStatus);
        assertEquals(View.VISIBLE, a.regthreeEtInviteCode.getVisibility());
        assertEquals(View.VISIBLE, a.regthreeEtNickname.getVisibility());
        a.regthreeEtNickname.setText("小李");
        click(a.regthreeCbRegProtocol);
        click(a.loginBtLogin);
        assertEquals(a.getString(R.string.toast_invitecode_null), toast());

        // Lets the first countdown end, so the send button works again for the registered number.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        type(a.loginEtPhoneNum, REG);
        waitFor(() -> a.registerStatus == 2);
        click(a.loginBtSendVerificationCode);
        // A registered number hides both registration fields, yet an unticked agreement still
        // blocks login.
        assertEquals(View.GONE, a.regthreeEtInviteCode.getVisibility());
        assertEquals(View.GONE, a.regthreeEtNickname.getVisibility());
        a.regthreeCbRegProtocol.setChecked(false);
        click(a.loginBtLogin);
        assertEquals(a.getString(R.string.toast_reg_protocol_check), toast());
        // No request created a user for the new number.
        assertNull(ApiServer.user(NEW));
    }

    static void offline() {
        // Reports a disconnected Wi-Fi network as the active one.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
    }

    @Test
    public void noNetworkShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity a = open();
        offline();
        type(a.loginEtPhoneNum, NEW);
        assertEquals(a.getString(R.string.toast_network_isconnected), toast());
        ShadowToast.reset();
        click(a.loginBtSendVerificationCode);
        assertEquals(a.getString(R.string.toast_network_isconnected), toast());
        assertTrue(a.loginBtSendVerificationCode.isEnabled());
        // Gives any background request time to reach the server, so an empty log means none was
        // sent.
        Thread.sleep(300);
        assertEquals(List.of(), ApiServer.log());
    }

    @Test
    public void aFailedStatusCheckOnSendFreesTheButton() {
        LoginActivity a = open();
        a.loginEtPhoneNum.setText(NEW);
        System.setProperty("api.server", ApiServer.url() + "/app"); // answers a page, not the API's JSON
        click(a.loginBtSendVerificationCode);
        // A reply that is not the API's JSON ends as a request failure and enables the button
        // again.
        waitFor(() -> a.loginBtSendVerificationCode.isEnabled());
        assertEquals(a.getString(R.string.toast_request_failure), toast());
        // With the server stopped the check fails outright: the button is freed, its label is
        // reset, and the status stays 0.
        ApiServer.stop();
        click(a.loginBtSendVerificationCode);
        waitFor(() -> a.loginBtSendVerificationCode.isEnabled());
        assertEquals("重新发送", a.loginBtSendVerificationCode.getText().toString());
        assertEquals(0, a.registerStatus);
    }

    @Test
    public void anEarlierNumbersLateAnswerLeavesTheNewNumberUnchecked() throws Exception {
        ApiServer.addUser(REG, "老王");
        LoginActivity a = open();
        synchronized (ApiServer.class) { // the server answers REG only after the field holds NEW
            type(a.loginEtPhoneNum, REG);
            // Going offline before typing the new number keeps it from being checked, so only the
            // earlier request is out.
            offline();
            type(a.loginEtPhoneNum, NEW);
        }
        waitFor(() -> ApiServer.log().size() == 1);
        // The sleep and idle let the late reply for the earlier number reach the screen. The reply
        // must be dropped, since the field now holds another number.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, a.registerStatus);
    }
}
