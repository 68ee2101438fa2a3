/*
 * Drives the login screen that asks for a picture code before it sends an SMS code, against the
 * stub server. open waits until the server has issued a captcha for the screen's current random
 * number and the picture is drawn. sendCode fills the phone and picture fields and taps send, and
 * next waits for the activity the screen starts. The tests cover refreshing and checking the
 * captcha, sending the SMS, sending unknown numbers to registration, logging in and the order of
 * the form checks.
 */
package com.evvivo.blockchain.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivity1Test extends AppTest {
    static final String REG = "13800000000", NEW = "13900000000";

    /** Opens the screen and waits until its picture code is shown. */
    static LoginActivity1 open() {
        LoginActivity1 a = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        // Both parts are needed: the server must know the code for randomNumber, and the picture
        // must be on screen.
        waitFor(() -> ApiServer.captcha(a.randomNumber) != null && a.loginIvVerificationPic.getDrawable() != null);
        return a;
    }

    static void sendCode(LoginActivity1 a, String mobile, String picCode) {
        a.loginEtPhoneNum.setText(mobile);
        a.loginEtVerificationPic.setText(picCode);
        click(a.loginBtSendVerificationCode);
    }

    static String next() {
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void captchaIsLoadedRefreshedAndAWrongOneRefused() {
        ApiServer.addUser(REG, "老王");
        LoginActivity1 a = open();
        String first = a.randomNumber;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a.loginIvVerificationPic);
        // Tapping the picture asks for a new captcha under a new random number.
        assertNotEquals(first, a.randomNumber);
        waitFor(() -> ApiServer.captcha(a.randomNumber) != null);
        sendCode(a, REG, "abcd");
        waitForToast("图片验证码错误");
        // A wrong picture code stops the send before any SMS goes out.
        assertNull(ApiServer.lastSms(REG));
    }

    @Test
    public void sendCodeWithThePictureCodeSendsTheSms() {
        ApiServer.addUser(REG, "老王");
        LoginActivity1 a = open();
        sendCode(a, REG, ApiServer.captcha(a.randomNumber));
        waitForToast("验证码已发送");
        assertNotNull(ApiServer.lastSms(REG));
        // After a send the button shows a 60-second countdown and stays disabled.
        assertEquals("重新发送(60)", a.loginBtSendVerificationCode.getText().toString());
        assertFalse(a.loginBtSendVerificationCode.isEnabled());
    }

    @Test
    public void unregisteredNumberIsOfferedRegistrationByUserCount() {
        LoginActivity1 a = open();
        // With the user count offset at 9999 an unknown number is sent to RegOne, and at 10000 to
        // RegThree.
        Object[][] cases = {{9999, RegOneActivity.class}, {10000, RegThreeActivity.class}};
        for (Object[] c : cases) {
            ApiServer.setUserCountOffset((Integer) c[0]);
            // The previous dialog is kept, so the wait ends only when a new one appears.
            AlertDialog before = latestAlertDialog();
            sendCode(a, NEW, ApiServer.captcha(a.randomNumber));
            waitFor(() -> latestAlertDialog() != before);
            AlertDialog d = latestAlertDialog();
            assertEquals(a.getString(R.string.alertdialog_login_content, NEW), message(d));
            click(d.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(((Class<?>) c[1]).getName(), next());
        }
        // Neither pass sent an SMS to the unregistered number.
        assertNull(ApiServer.lastSms(NEW));
    }

    @Test
    public void registeredNumberLogsInWithItsSmsCode() {
        ApiServer.addUser(REG, "老王");
        LoginActivity1 a = open();
        sendCode(a, REG, ApiServer.captcha(a.randomNumber));
        waitFor(() -> ApiServer.lastSms(REG) != null);
        a.loginEtVerificationCode.setText(ApiServer.lastSms(REG));
        click(a.loginBtLogin);
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(a.isFinishing());
        assertEquals(REG, ((UserLoginInfo) DataCache.get(app()).getAsObject("token")).getData().getMobile());
    }

    @Test
    public void registrationLinkOpensRegistration() {
        LoginActivity1 a = open();
        Spanned text = (Spanned) a.loginTvGoReg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The one link spans exactly the last four characters of the text.
        assertEquals(text.length() - 4, text.getSpanStart(links[0]));
        assertEquals(text.length(), text.getSpanEnd(links[0]));
        links[0].onClick(a.loginTvGoReg);
        assertEquals(RegOneActivity.class.getName(), next());
    }

    @Test
    public void formsShowTheFirstFailingCheck() {
        LoginActivity1 a = open();
        // Send checks the phone is present, then its format, then the picture code. Login checks
        // the phone is present, then that the SMS code is present, then the phone format, then the
        // code length. So a short number with an empty code reports the missing code.
        Object[][] cases = { // button, phone, picture code, SMS code, toast
                {a.loginBtSendVerificationCode, "", "", "", R.string.toast_phone_null},
                {a.loginBtSendVerificationCode, "1380000", "", "", R.string.toast_phone_check},
                {a.loginBtSendVerificationCode, REG, "", "", R.string.toast_verif_pic},
                {a.loginBtLogin, "", "", "", R.string.toast_phone_null},
                {a.loginBtLogin, "1380000", "", "", R.string.toast_code_null},
                {a.loginBtLogin, "1380000", "", "123456", R.string.toast_phone_check},
                {a.loginBtLogin, REG, "", "12345", R.string.toast_code_check},
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            a.loginEtPhoneNum.setText((String) c[1]);
            a.loginEtVerificationPic.setText((String) c[2]);
            a.loginEtVerificationCode.setText((String) c[3]);
            click((android.view.View) c[0]);
            // The message names the phone and SMS code of the failing row.
            assertEquals(c[1] + "/" + c[3], a.getString((Integer) c[4]), toast());
        }
    }
}
