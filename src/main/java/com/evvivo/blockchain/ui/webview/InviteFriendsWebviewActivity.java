package com.evvivo.blockchain.ui.webview;

import com.evvivo.blockchain.ui.WebActivity;

/**
 * 邀请好友: the web screen for the invitation page.
 */
public class InviteFriendsWebviewActivity extends WebActivity {
}
