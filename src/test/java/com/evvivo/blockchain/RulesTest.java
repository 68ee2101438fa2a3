/*
 * Checks rules that span the app, using the stub API server under Robolectric: the signed request
 * key the server checks, the expiring login cache on disk, the phone and ID-card validators, and
 * how an expired token or a refused request reaches the user. Each test first sets up server state
 * such as users, drills or an expired token. It then drives the app or posts raw form bodies, and
 * inspects the replies, the cache and the started intents.
 */
package com.evvivo.blockchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.evvivo.blockchain.bean.HomeInfo;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.bean.VersionUpgradeInfo;
import com.evvivo.blockchain.ui.LoginActivity;
import com.evvivo.blockchain.ui.profile.AccelerateActivity;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.PhoneValidator;
import com.evvivo.stubserver.ApiServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RulesTest extends AppTest {

    /**
     * Sends the body as a POST, since setDoOutput turns the request into one, and returns the
     * reply text. An HTTP error status makes getInputStream throw, which fails the test.
     */
    private static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void requestKeyMatchesTheServerAndAChangedFieldBreaksIt() throws Exception {
        String token = ApiServer.addUser("13800000003", "张三");
        String id = ApiServer.addDrill("13800000003", "1.00", false);
        Context other = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.other.app";
            }
        };
        // A fixed time keeps every key the same, so only the value a row changes can make the
        // server disagree.
        String time = "1700000000000";
        // {context signing, token sent, id_serena sent, current_time sent, reply code}
        Object[][] cases = {
                {app(), token, "999", time, 1002},
                {app(), token, id, "1700000000001", 1002},
                {app(), "x" + token, id, time, 1002},
                {other, token, id, time, 1002},
                {app(), token, id, time, 1000}};
        for (Object[] c : cases) {
            // The key is always built from the true token, id and time with the row's context.
            // Four rows each send one altered value, or sign with another package name, and expect
            // 1002; only the last row gets 1000.
            String key = AppInfo.buildKey((Context) c[0], "?token=" + token + "&id_serena=" + id, time);
            String body = "token=" + c[1] + "&id_serena=" + c[2] + "&current_time=" + c[3] + "&os=android&version=1.0&deviceabout="
                    + URLEncoder.encode(AppInfo.getDeviceAbout(), "UTF-8") + "&key=" + key;
            // The body is the assertion message, so a failure shows which row broke.
            assertTrue(body, post("/user/collect_something.do", body).startsWith("{\"code\":" + c[4] + ","));
        }
        // The balance equals the drill's 1.00, which shows that the four refused requests credited
        // nothing.
        assertEquals("1.00", ApiServer.user("13800000003").serena.toPlainString());
    }

    @Test
    public void cacheKeepsTheLoginUntilItsTimeIsUp() throws Exception {
        String token = signIn("13800000004", "李四");
        UserLoginInfo kept = (UserLoginInfo) DataCache.get(app()).getAsObject("token");
        assertEquals(token, kept.getData().getUsertoken());
        // Stores the same login again with a lifetime of 1. It still reads back at once; after the
        // 1100 ms sleep the read returns null and its file is gone.
        DataCache.get(app()).put("token", kept, 1);
        assertEquals(token, ((UserLoginInfo) DataCache.get(app()).getAsObject("token")).getData().getUsertoken());
        Thread.sleep(1100);
        assertNull(DataCache.get(app()).getAsObject("token"));
        assertFalse(new File(app().getFilesDir(), "DataCache/token").exists());

        // Beans that hold nested objects must also round-trip through the cache; the class name
        // labels a failure.
        Gson gson = new Gson();
        Serializable[] nested = {gson.fromJson("{\"code\":1000,\"data\":{\"rankinglist\":[{\"name\":\"李四\"}]}}", HomeInfo.class),
                gson.fromJson("{\"code\":1000,\"url\":{\"version\":\"2.0\"}}", VersionUpgradeInfo.class)};
        for (Serializable value : nested) {
            DataCache.get(app()).put("kept", value, 60);
            assertNotNull(value.getClass().getName(), DataCache.get(app()).getAsObject("kept"));
        }
    }

    @Test
    public void phoneAndIdCardChecks() {
        // Mobile numbers pass with eleven digits starting with 1, and fail with ten or twelve
        // digits, a leading 2, a letter or when empty. ID numbers pass with 18 characters ending
        // in a digit, X or x, or with 15 digits; 16 or 19 characters, a trailing Y, a leading X or
        // empty fail.
        Object[][] cases = {
                {"m", "13800000000", true}, {"m", "19912345678", true}, {"m", "1380000000", false},
                {"m", "138000000000", false}, {"m", "23800000000", false}, {"m", "1380000000a", false}, {"m", "", false},
                {"id", "11010519491231002X", true}, {"id", "11010519491231002x", true}, {"id", "110105194912310021", true},
                {"id", "110105491231002", true}, {"id", "1101051949123100", false}, {"id", "11010519491231002Y", false},
                {"id", "X10105194912310021", false}, {"id", "1101051949123100211", false}, {"id", "", false}};
        for (Object[] c : cases) {
            String v = (String) c[1];
            boolean ok = c[0].equals("m") ? PhoneValidator.isMobileNumber(v) : PhoneValidator.isIdCard(v);
            assertEquals(v, c[2], ok);
        }
    }

    @Test
    public void expiredTokenOnAnotherScreenSignsOutAndRefusedInputShowsTheMessage() {
        // The token is expired on the server after sign-in, so the next screen's request is
        // answered as expired.
        ApiServer.expireToken(signIn("13800000005", "王五"));
        Robolectric.buildActivity(AccelerateActivity.class).setup();
        waitFor(() -> latestAlertDialog() != null);
        android.support.v7.app.AlertDialog dialog = latestAlertDialog();
        assertEquals("登录已过期，请重新登录", message(dialog));
        // Confirming must clear the cached login and open the login screen as a fresh task with
        // exactly these two flags.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(DataCache.get(app()).getAsObject("token"));
        Intent next = nextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        WcbApplication.getInstance().setMainProcess(false);
        signIn("13800000006", "赵六");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup drills = main.findViewById(R.id.drillView);
        waitFor(() -> drills.getChildCount() == 4);
        // Emptying the user's drills on the server makes the tap ask for a drill that no longer
        // exists.
        ApiServer.user("13800000006").drills.clear();
        click(drills.getChildAt(0));
        waitForToast("该星钻不存在或已收取");
        // The newest dialog is still the progress one, so the refusal came as a toast and not as a
        // new alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
