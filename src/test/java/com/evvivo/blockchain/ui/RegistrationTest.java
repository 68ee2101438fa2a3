/*
 * Walks the three registration screens against the stub server. RegOne collects the phone,
 * captcha, SMS code and nickname, then passes the phone to RegTwo, which adds ID card, real name
 * and agreement and creates the user. RegThree does all of it on one screen, plus an invite code.
 * Helpers read captcha codes and sent paths from the server's log and fill fields by id. checkForm
 * runs a table of field values against the toast each tap must show. The tests cover the full
 * flows, the links to login and to the agreement, and the order of each form's checks.
 */
package com.evvivo.blockchain.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvivo.blockchain.AppTest;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.stubserver.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

public class RegistrationTest extends AppTest {

    static final String PHONE = "13800138000", IDCARD = "11010519491231002X";

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits for the n-th picture the server drew and returns its code, as the user reads it off the screen. */
    static String captcha(Activity a, int image, int n) {
        // The n-th captcha line must be logged and a picture drawn before its code is read.
        waitFor(() -> captchas().size() >= n && ((ImageView) a.findViewById(image)).getDrawable() != null);
        String line = captchas().get(n - 1);
        // The code is the text after the last space of the log line.
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    static List<String> captchas() {
        return ApiServer.log().stream().filter(l -> l.startsWith("captcha ")).collect(Collectors.toList());
    }

    /** The paths the forms sent to, picture requests left out. */
    static List<String> sent() {
        // Anything after .do is cut, so entries compare by path alone.
        return ApiServer.log().stream().filter(l -> !l.contains("captcha")).map(l -> l.replaceAll("\\.do.*", ".do")).collect(Collectors.toList());
    }

    static Intent waitForActivity(Class<?> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextActivity()) != null);
        // Checks that the next started activity has the given class, and returns its intent so
        // that screen can be opened with it.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void sendSms(Activity a, int phone, int pic, int send, String code) {
        type(a, phone, PHONE);
        type(a, pic, code);
        tap(a, send);
        waitForToast("验证码已发送");
        // A successful send leaves the send button disabled.
        assertFalse(a.findViewById(send).isEnabled());
    }

    static void assertLoggedIn(String name) {
        UserLoginInfo login = (UserLoginInfo) DataCache.get(app()).getAsObject("token");
        assertEquals(PHONE, login.getData().getMobile());
        assertEquals(name, login.getData().getName());
    }

    @Test
    public void regOneThenRegTwoCreatesUserAndOpensMain() {
        RegOneActivity one = open(RegOneActivity.class, null);
        captcha(one, R.id.regone_iv_verification_pic, 1);
        // Refreshing the picture and then using the second code shows that the check uses the code
        // now on screen.
        tap(one, R.id.regone_iv_verification_pic);
        sendSms(one, R.id.regone_et_phone_num, R.id.regone_et_verification_pic, R.id.regone_bt_send_verification_code,
                captcha(one, R.id.regone_iv_verification_pic, 2));
        type(one, R.id.regone_et_verification_code, ApiServer.lastSms(PHONE));
        type(one, R.id.regone_et_nickname, "星星");
        tap(one, R.id.regone_bt_next);
        Intent toTwo = waitForActivity(RegTwoActivity.class);
        // RegOne only passes the phone on; the server has no user for it until RegTwo submits.
        assertEquals(PHONE, toTwo.getStringExtra(RegTwoActivity.LAST_REG_PHONE_KEY));
        assertNull(ApiServer.user(PHONE));

        RegTwoActivity two = open(RegTwoActivity.class, toTwo);
        type(two, R.id.regtwo_et_idcard, IDCARD);
        type(two, R.id.regtwo_et_name, "张三");
        ((CheckBox) two.findViewById(R.id.regtwo_cb_reg_protocol)).setChecked(true);
        tap(two, R.id.regtwo_bt_reg);
        waitForActivity(MainActivity.class);
        assertEquals("注册成功", toast());
        ApiServer.User u = ApiServer.user(PHONE);
        assertEquals("星星", u.name);
        assertEquals(IDCARD, u.idcard);
        assertEquals("张三", u.realName);
        assertLoggedIn("星星");
        // Both registration screens finish once the main screen opens.
        assertTrue(two.isFinishing() && one.isFinishing());
    }

    @Test
    public void regThreeCreatesUserWithInviterAndOpensMain() {
        ApiServer.addUser("13900139000", "邀请人");
        ApiServer.User inviter = ApiServer.user("13900139000");
        ApiServer.setInviteRequired(true);
        RegThreeActivity three = open(RegThreeActivity.class, null);
        captcha(three, R.id.regthree_iv_verification_pic, 1);
        tap(three, R.id.regthree_iv_verification_pic);
        sendSms(three, R.id.regthree_et_phone_num, R.id.regthree_et_verification_pic, R.id.regthree_bt_send_verification_code,
                captcha(three, R.id.regthree_iv_verification_pic, 2));
        type(three, R.id.regthree_et_verification_code, ApiServer.lastSms(PHONE));
        type(three, R.id.regthree_et_nickname, "月亮");
        // The inviter's own code makes the inviter the new user's parent.
        type(three, R.id.regthree_et_invite_code, inviter.ownCode);
        ((CheckBox) three.findViewById(R.id.regthree_cb_reg_protocol)).setChecked(true);
        tap(three, R.id.regthree_bt_next);
        waitForActivity(MainActivity.class);
        assertEquals("注册成功", toast());
        ApiServer.User u = ApiServer.user(PHONE);
        assertEquals("月亮", u.name);
        assertEquals(inviter.id, u.parentId);
        assertLoggedIn("月亮");
        assertTrue(three.isFinishing());
    }

    @Test
    public void linksOpenAgreementAndLogin() {
        // Gives RegTwo a phone and a step time of 1, as if it came from RegOne.
        Intent step1 = new Intent().putExtra(RegTwoActivity.LAST_REG_PHONE_KEY, PHONE).putExtra(RegTwoActivity.LAST_STEP_TIME_KEY, 1);
        Object[][] links = {
                {RegOneActivity.class, R.id.regone_iv_gologin, null}, {RegOneActivity.class, R.id.regone_tv_gologin, null},
                {RegTwoActivity.class, R.id.regtwo_iv_gologin, null}, {RegTwoActivity.class, R.id.regtwo_tv_gologin, null},
                {RegTwoActivity.class, R.id.regtwo_tv_reg_protocol, "https://news.provider.example/app/agreement.html"},
                {RegThreeActivity.class, R.id.regthree_iv_gologin, null}, {RegThreeActivity.class, R.id.regthree_tv_gologin, null},
                {RegThreeActivity.class, R.id.regthree_tv_reg_protocol, "https://news.example/app/agreement.html"}};
        for (Object[] link : links) {
            Activity a = open((Class<? extends Activity>) link[0], link[0] == RegTwoActivity.class ? step1 : null);
            tap(a, (Integer) link[1]);
            // The started activity is read at once, without a wait.
            Intent next = nextActivity();
            String where = a.getResources().getResourceEntryName((Integer) link[1]);
            // Login links open LoginActivity and finish the screen. Agreement links open
            // WebActivity with their page address and leave the screen open. The id's resource
            // name labels each failure.
            assertEquals(where, (link[2] == null ? LoginActivity.class : WebActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(where, link[2], next.getStringExtra(WebActivity.EXTRA_URL));
            assertEquals(where, link[2] == null, a.isFinishing());
        }
    }

    /** Rows: field values in the order of ids, then the toast the tap shows. */
    static void checkForm(Activity a, int button, int[] ids, String[][] rows) {
        for (String[] row : rows) {
            for (int i = 0; i < ids.length; i++) {
                // A checkbox is ticked only for the value v; every other column is typed as text.
                if (a.findViewById(ids[i]) instanceof CheckBox) ((CheckBox) a.findViewById(ids[i])).setChecked(row[i].equals("v"));
                else type(a, ids[i], row[i]);
            }
            // Clearing old toasts makes the wait match only this tap's message.
            ShadowToast.reset();
            tap(a, button);
            waitForToast(row[ids.length]);
        }
    }

    @Test
    public void regOneShowsFirstFailingCheck() {
        RegOneActivity a = open(RegOneActivity.class, null);
        captcha(a, R.id.regone_iv_verification_pic, 1);
        int[] send = {R.id.regone_et_phone_num, R.id.regone_et_verification_pic};
        // Send checks the phone is present, its format, that the picture code is present, then the
        // server's check of the picture code. A refused send leaves the button enabled.
        checkForm(a, R.id.regone_bt_send_verification_code, send, new String[][]{
                {"", "", "请输入手机号"}, {"1380013800", "", "请输入正确的手机号"}, {PHONE, "", "请输入图片验证码"},
                {PHONE, "abcd", "图片验证码错误"}});
        assertTrue(a.findViewById(R.id.regone_bt_send_verification_code).isEnabled());
        int[] next = {R.id.regone_et_phone_num, R.id.regone_et_verification_pic, R.id.regone_et_verification_code, R.id.regone_et_nickname};
        // Next checks that each field is filled, in screen order, before the phone format, the
        // six-digit SMS code and finally the server's check of that code. So a three-digit phone
        // passes until every field is filled.
        checkForm(a, R.id.regone_bt_next, next, new String[][]{
                {"", "", "", "", "请输入手机号"}, {"138", "", "", "", "请输入图片验证码"}, {"138", "1", "", "", "请输入短信验证码"},
                {"138", "1", "12", "", "请输入昵称"}, {"138", "1", "12", "n", "请输入正确的手机号"}, {PHONE, "1", "12", "n", "请输入6位短信验证码"},
                {PHONE, "1", "123456", "n", "短信验证码错误或已失效"}});
        assertNull(nextActivity());
        // Only the wrong picture code and the wrong SMS code reached the server.
        assertEquals(List.of("/index/smsverification.do", "/index/register.do"), sent());
    }

    @Test
    public void regTwoShowsFirstFailingCheckAndNeedsStepOne() {
        int[] ids = {R.id.regtwo_et_idcard, R.id.regtwo_et_name, R.id.regtwo_cb_reg_protocol};
        // Checks run: ID card present, name present, ID card format, agreement ticked. The last
        // row passes them all and gets the message to finish step one first.
        String[][] rows = {{"", "", "", "请输入身份证号"}, {"12345", "", "", "请输入真实姓名"}, {"12345", "张三", "", "请输入正确的身份证号"},
                {IDCARD, "张三", "", "请阅读并同意注册协议"}, {IDCARD, "张三", "v", "请先完成第一步注册"}};
        Intent noPhone = new Intent().putExtra(RegTwoActivity.LAST_STEP_TIME_KEY, 1);
        // Without the phone extra, a complete form gets the message that the previous step's data
        // is missing.
        checkForm(open(RegTwoActivity.class, noPhone), R.id.regtwo_bt_reg, ids, new String[][]{{IDCARD, "张三", "v", "缺少上一步的注册信息，请重新注册"}});
        Intent step1 = new Intent().putExtra(RegTwoActivity.LAST_REG_PHONE_KEY, PHONE).putExtra(RegTwoActivity.LAST_STEP_TIME_KEY, 1);
        checkForm(open(RegTwoActivity.class, step1), R.id.regtwo_bt_reg, ids, rows);
        assertNull(nextActivity());
        // Across both screens only one register request was sent, so every other row was refused
        // before any request.
        assertEquals(List.of("/index/register.do"), sent());
    }

    @Test
    public void regThreeShowsFirstFailingCheck() {
        ApiServer.setInviteRequired(true);
        RegThreeActivity a = open(RegThreeActivity.class, null);
        captcha(a, R.id.regthree_iv_verification_pic, 1);
        int[] send = {R.id.regthree_et_phone_num, R.id.regthree_et_verification_pic};
        // RegThree's format row uses a leading 2 instead of a short number.
        checkForm(a, R.id.regthree_bt_send_verification_code, send, new String[][]{
                {"", "", "请输入手机号"}, {"23800138000", "", "请输入正确的手机号"}, {PHONE, "", "请输入图片验证码"},
                {PHONE, "abcd", "图片验证码错误"}});
        assertTrue(a.findViewById(R.id.regthree_bt_send_verification_code).isEnabled());
        int[] next = {R.id.regthree_et_phone_num, R.id.regthree_et_verification_pic, R.id.regthree_et_verification_code,
                R.id.regthree_et_nickname, R.id.regthree_et_invite_code, R.id.regthree_cb_reg_protocol};
        // The filled-in checks here include the invite code. They are followed by phone format,
        // SMS code length and the agreement, and the server finally rejects the unknown invite
        // code.
        checkForm(a, R.id.regthree_bt_next, next, new String[][]{
                {"", "", "", "", "", "", "请输入手机号"}, {"138", "", "", "", "", "", "请输入图片验证码"},
                {"138", "1", "", "", "", "", "请输入短信验证码"}, {"138", "1", "12", "", "", "", "请输入昵称"},
                {"138", "1", "12", "n", "", "", "请输入邀请码"}, {"138", "1", "12", "n", "ABC", "", "请输入正确的手机号"},
                {PHONE, "1", "12", "n", "ABC", "", "请输入6位短信验证码"}, {PHONE, "1", "123456", "n", "ABC", "", "请阅读并同意注册协议"},
                {PHONE, "1", "123456", "n", "ABC", "v", "邀请码不存在"}});
        assertNull(nextActivity());
        // As on RegOne, only the wrong picture code and the final registration reached the server.
        assertEquals(List.of("/index/smsverification.do", "/index/register.do"), sent());
    }
}
