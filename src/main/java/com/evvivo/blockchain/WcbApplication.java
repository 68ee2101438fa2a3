package com.evvivo.blockchain;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 应用入口
 */
public class WcbApplication extends Application {

    private static WcbApplication instance;
    /**
     * True at the start of the process and again whenever LoginActivity opens; the home tab shows its
     * task popup only while it is true, then sets it false.
     */
    private boolean mainProcess = true;

    public static WcbApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public boolean getMainProcess() {
        return mainProcess;
    }

    public void setMainProcess(boolean mainProcess) {
        this.mainProcess = mainProcess;
    }
}
