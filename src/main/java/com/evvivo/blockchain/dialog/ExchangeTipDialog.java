/*
 * Shows an alert saying that exchange is not yet open, with one button that only closes it.
 */
package com.evvivo.blockchain.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 兑换提示弹窗
 */
public class ExchangeTipDialog {

    public static void show(Context context) {
        // The context must be one that can show a dialog, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("兑换功能暂未开放，敬请期待")
                .setPositiveButton("知道了", null).show();
    }
}
