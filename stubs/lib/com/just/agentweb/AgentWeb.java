// Stands in for AgentWeb: its builder chain puts a WebView (with a progress bar and an error view for a failed
// main page) into the given parent and loads the URL through the api.server setting; it is its own WebLifeCycle.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yanzhenjie.a.Redirect;

import java.util.Collections;
import java.util.Objects;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private ColorStateList indicator;
    private AgentWebSettingsImpl settings = AgentWebSettingsImpl.getInstance();
    private int errorLayout, errorClickId;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    boolean interceptUnknownUrl;
    private FrameLayout frame;
    private WebView webView;
    private View errorView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.params = params;
        return this;
    }

    public AgentWeb useDefaultIndicator(int color) {
        indicator = ColorStateList.valueOf(color);
        return this;
    }

    public AgentWeb setAgentWebWebSettings(AgentWebSettingsImpl settings) {
        this.settings = settings;
        return this;
    }

    /** The layout shown when the main page fails; a click on its view clickId (-1: none) reloads. */
    public AgentWeb setMainFrameErrorView(int layoutId, int clickId) {
        errorLayout = layoutId;
        errorClickId = clickId;
        return this;
    }

    /** The app adds no JavaScript interface, so there is nothing for the check to restrict. */
    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        openOtherPageWays = ways;
        return this;
    }

    /** Links to schemes no app handles are not loaded. */
    public AgentWeb interceptUnkownUrl() {
        interceptUnknownUrl = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        webView = new WebView(activity);
        // Only JavaScript and DOM storage are switched on here, whereas AgentWeb's default
        // settings also configure caching, zoom and file access.
        settings.apply(webView);
        ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgressTintList(indicator);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                bar.setProgress(progress);
                bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebViewClient(new DefaultWebClient(this, activity));
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        parent.addView(frame, params);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        String to = Redirect.url(url);
        webView.loadUrl(to, Objects.equals(to, url) ? Collections.emptyMap()
                : Collections.singletonMap("X-Forwarded-Host", Uri.parse(url).getHost()));
        return this;
    }

    void showError() {
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            frame.addView(errorView);
            View retry = errorView.findViewById(errorClickId);
            if (retry != null) retry.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    /**
     * AgentWeb's lifecycle also calls the WebView's resumeTimers here and pauseTimers in onPause;
     * this stub only resumes and pauses the WebView itself.
     */
    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        parent.removeView(frame);
        webView.destroy();
    }
}
