// Stands in for NoHttp's entry class NoHttp (obfuscated name k): a request queue, string and image requests.
package com.yanzhenjie.a;

import android.graphics.Bitmap;

import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;

public class k {
    public static i c() {
        return new i();
    }

    public static f<String> a(String url, q method) {
        return new f<>(url, method, false);
    }

    public static f<Bitmap> b(String url, q method) {
        return new f<>(url, method, true);
    }
}
