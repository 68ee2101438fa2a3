/*
 * Routes a failed reply: code 1003 opens the sign-out dialog, and any other code shows the
 * server's message as a toast.
 */
package com.evvivo.blockchain.dialog;

import android.content.Context;

import com.evvivo.blockchain.util.ToastUtil;

/**
 * 接口错误码处理: 1003 means the token is unknown or expired.
 */
public class ErrorHandler {

    private static final int CODE_TOKEN_OVERDUE = 1003;

    /**
     * The context must be able to host a dialog whenever the code may be 1003.
     */
    public static void handleError(Context context, int code, String msg) {
        if (code == CODE_TOKEN_OVERDUE) {
            SignOutDialogs.showSignOutOverdueDialog(context);
        } else {
            ToastUtil.show(msg);
        }
    }
}
