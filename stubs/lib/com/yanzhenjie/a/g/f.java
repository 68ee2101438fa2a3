// Stands in for NoHttp's Request (obfuscated name f): a form request sent through HttpURLConnection.
package com.yanzhenjie.a.g;

import android.graphics.BitmapFactory;

import com.yanzhenjie.a.Redirect;
import com.yanzhenjie.a.q;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class f<T> {
    private final String url;
    private final q method;
    private final boolean image;
    private final Map<String, String> params = new LinkedHashMap<>();

    public f(String url, q method, boolean image) {
        this.url = url;
        this.method = method;
        this.image = image;
    }

    /** Adds a form parameter. */
    public void b(String key, String value) {
        params.put(key, value);
    }

    @SuppressWarnings("unchecked")
    T run() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        HttpURLConnection c = Redirect.open(url);
        try {
            c.setRequestMethod(method.name());
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // A non-2xx status makes the request fail here; in NoHttp a server reply of any status
            // reaches onSucceed with its response code.
            if (status / 100 != 2) throw new IOException("HTTP " + status + " from " + url);
            byte[] body = c.getInputStream().readAllBytes();
            return (T) (image ? BitmapFactory.decodeByteArray(body, 0, body.length) : new String(body, StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }
}
