package com.evvivo.blockchain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.stubserver.ApiServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: a fresh server replacement reached through api.server, and waits for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("api.server", ApiServer.start(0));
        DataCache.get(app()).clear();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        System.clearProperty("api.server");
    }

    protected static WcbApplication app() {
        return (WcbApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, in real time, until the condition holds (requests answer from a worker thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the latest toast says this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a click until its posted reset ran). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The support library's AlertDialog shown last, or null (ShadowAlertDialog tracks only the framework's). */
    protected static AlertDialog latestAlertDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        return null;
    }

    /** The message an AlertDialog shows. */
    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent nextActivity() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Registers a user on the server and caches its login as the app does after signing in; returns the token. */
    protected static String signIn(String mobile, String name) {
        String token = ApiServer.addUser(mobile, name);
        String json = "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"usertoken\":\"" + token + "\",\"mobile\":\"" + mobile + "\",\"name\":\"" + name + "\"}}";
        DataCache.get(app()).put("token", new Gson().fromJson(json, UserLoginInfo.class), 1296000);
        return token;
    }
}
