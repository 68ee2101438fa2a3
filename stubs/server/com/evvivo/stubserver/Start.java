// The start command (not the app's code): starts the API server replacement on a free port, points `api.server`
// at it and has Robolectric, the host, create the launcher activity the manifest names; prints the texts of the
// screen shown and of any dialog over it, then the server's log.
package com.evvivo.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("api.server", ApiServer.start(0));
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.out.println("--- server log ---");
        for (String line : ApiServer.log()) System.out.println(line);
        ApiServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Run by JUnitCore from main only. */
    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            for (int i = 0; i < 30; i++) { // replies arrive from worker threads
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("--- screen: " + activity.getClass().getName() + " ---");
            print(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("--- dialog ---");
                print(dialog.getWindow().getDecorView());
            }
        }

        static void print(View v) {
            if (!v.isShown()) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0)
                System.out.println(v instanceof Button ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText());
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
