/*
 * Gives each tab fragment one loading dialog that cannot be cancelled. It is built on first use
 * with a fixed message, then reused.
 */
package com.evvivo.blockchain.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * 所有标签页的基类, 持有一个加载框
 */
public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    public void showLoading() {
        if (progressDialog == null) {
            // The dialog is bound to the activity the fragment has at its first show.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when no dialog exists or it is closed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
