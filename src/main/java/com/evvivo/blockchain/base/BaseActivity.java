/*
 * Gives every screen one progress dialog, built on first use and then reused, that cannot be
 * cancelled and whose message is replaced on each show.
 */
package com.evvivo.blockchain.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有界面的基类, 持有一个加载框
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    public void showLoading() {
        showProgress("加载中...");
    }

    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing when the dialog was never built or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
