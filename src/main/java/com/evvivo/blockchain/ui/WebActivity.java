/*
 * Loads the URL passed as the EXTRA_URL extra into an AgentWeb view that fills the container; the
 * title bar's back button finishes the screen. The AgentWeb built in onCreate is then driven
 * through the activity lifecycle: resume, pause and destroy are each passed to its web lifecycle
 * before the superclass call.
 */
package com.evvivo.blockchain.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;

/**
 * Shows the page whose URL is the intent extra EXTRA_URL, under the common title bar.
 */
public class WebActivity extends BaseActivity {

    /**
     * Key of the string extra, read once in onCreate.
     */
    public static final String EXTRA_URL = "url";

    AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.common_title_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds the web view with a progress bar in the app's colour, a custom error layout for
        // main-frame failures, strict security checking, and a prompt before opening other pages.
        // createAgentWeb must precede ready, which must precede go.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.web_ll_container), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.web_progress_bg))
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onResume() {
        // agentWeb is always set here, because onCreate builds it before any resume.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
