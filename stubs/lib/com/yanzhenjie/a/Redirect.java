// Not a library class: the `api.server` setting shared by the HTTP, Glide and AgentWeb stand-ins.
package com.yanzhenjie.a;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class Redirect {
    private Redirect() {
    }

    /** The URL with scheme, host and port replaced by the `api.server` property when it is set. */
    public static String url(String url) {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) return url;
        try {
            return server + new URL(url).getFile();
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** Opens a connection to url(url); a redirected request names the original host in X-Forwarded-Host. */
    public static HttpURLConnection open(String url) throws IOException {
        String to = url(url);
        HttpURLConnection c = (HttpURLConnection) new URL(to).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        if (!to.equals(url)) c.setRequestProperty("X-Forwarded-Host", new URL(url).getHost());
        return c;
    }
}
