// Stands in for NoHttp's RequestQueue (obfuscated name i): each request runs on its own thread.
package com.yanzhenjie.a.g;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class i {
    /** Sends the request off the main thread; the listener hears start, success or failure, finish on the main thread. */
    public <T> void a(int what, f<T> request, e<T> listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(() -> listener.a(what));
            T body = null;
            boolean ok = false;
            try {
                body = request.run();
                ok = true;
            } catch (Exception ex) {
                Log.w("NoHttp", "request failed", ex);
            }
            j<T> response = new j<>(body);
            boolean succeeded = ok;
            main.post(() -> {
                if (succeeded) listener.a(what, response);
                else listener.b(what, response);
                listener.b(what);
            });
        }).start();
    }
}
