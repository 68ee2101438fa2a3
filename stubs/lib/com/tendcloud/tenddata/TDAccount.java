// Stands in for TalkingData's TDAccount: the analytics service is not rebuilt, so this records (and logs)
// each report of an account logging in or registering.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TDAccount {
    public enum AccountType {
        REGISTERED
    }

    /** Every report so far, oldest first. */
    public static final List<TDAccount> REPORTS = new ArrayList<>();

    public final String event, account, name;
    public final AccountType type;

    private TDAccount(String event, String account, AccountType type, String name) {
        this.event = event;
        this.account = account;
        this.type = type;
        this.name = name;
    }

    public static void onLogin(String account, AccountType type, String name) {
        report("login", account, type, name);
    }

    public static void onRegister(String account, AccountType type, String name) {
        report("register", account, type, name);
    }

    private static void report(String event, String account, AccountType type, String name) {
        REPORTS.add(new TDAccount(event, account, type, name));
        Log.i("TalkingData", event + " " + account + " " + type + " " + name);
    }
}
