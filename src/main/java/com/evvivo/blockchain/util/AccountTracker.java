/*
 * Passes account login and register events to TDAccount. trackAccount and onRegister hand the same
 * arguments to login and register.
 */
package com.evvivo.blockchain.util;

import com.tendcloud.tenddata.TDAccount;

/**
 * 统计账号登录与注册
 */
public class AccountTracker {

    public static void login(String account, TDAccount.AccountType type, String name) {
        TDAccount.onLogin(account, type, name);
    }

    public static void register(String account, TDAccount.AccountType type, String name) {
        TDAccount.onRegister(account, type, name);
    }

    /**
     * Same call as login, under another name.
     */
    public static void trackAccount(String account, TDAccount.AccountType type, String name) { login(account, type, name); }

    public static void onRegister(String account, TDAccount.AccountType type, String name) { register(account, type, name); }
}
