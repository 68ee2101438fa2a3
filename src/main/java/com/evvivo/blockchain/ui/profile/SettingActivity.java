/*
 * A settings screen with a back button and a sign-out entry that share one click handler. Sign-out
 * clears the cached login through SignOutDialogs.signOut without asking first; any other click,
 * which can only be back, finishes the screen.
 */
package com.evvivo.blockchain.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.dialog.SignOutDialogs;

/**
 * 设置: signing out clears the cached login and leaves LoginActivity as the only screen.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.common_title_tv_center)).setText("设置");
        findViewById(R.id.common_title_ll_back).setOnClickListener(this);
        findViewById(R.id.setting_tv_sign_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_tv_sign_out) {
            SignOutDialogs.signOut(this);
        } else {
            finish();
        }
    }
}
