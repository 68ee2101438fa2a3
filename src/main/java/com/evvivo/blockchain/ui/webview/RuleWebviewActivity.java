package com.evvivo.blockchain.ui.webview;

import com.evvivo.blockchain.ui.WebActivity;

/**
 * 规则: the web screen for the rules page.
 */
public class RuleWebviewActivity extends WebActivity {
}
