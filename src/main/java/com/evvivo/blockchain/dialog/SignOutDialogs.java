package com.evvivo.blockchain.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.evvivo.blockchain.ui.LoginActivity;
import com.evvivo.blockchain.util.DataCache;

/**
 * 登录过期弹窗: its button clears the cached login and opens LoginActivity as the only screen.
 */
public class SignOutDialogs {

    public static void showSignOutOverdueDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setCancelable(false).setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signOut(context);
                    }
                }).show();
    }

    /** Clears the cached login and opens LoginActivity as the only screen. */
    public static void signOut(Context context) {
        DataCache.get(context).clear();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
