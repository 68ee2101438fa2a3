// Stands in for AgentWeb's DefaultWebClient: opens links of other apps (asking first) and reports a failed main page.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays {
        ASK
    }

    private final AgentWeb web;
    private final Activity activity;

    DefaultWebClient(AgentWeb web, Activity activity) {
        this.web = web;
        this.activity = activity;
    }

    /**
     * Only the WebResourceRequest overloads are overridden here, so older Android versions never
     * call them; AgentWeb also overrides the older string forms.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) return web.interceptUnknownUrl;
        if (web.openOtherPageWays == null) activity.startActivity(intent);
        else new AlertDialog.Builder(activity).setMessage("是否打开其他应用？")
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivity(intent))
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) web.showError();
    }
}
