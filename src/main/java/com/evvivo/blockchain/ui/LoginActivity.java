/*
 * Runs the phone-number sign-in screen, which logs in existing accounts and registers new ones
 * with an SMS verification code. When the number field holds a valid number, a delayed check asks
 * the server whether it is registered and whether an invite code is required, and stores the
 * answers in registerStatus and inviteCodeStatus. Those two fields then decide which input fields
 * are shown, whether the code button sends a code at once or checks first, and whether the login
 * button calls submitLogin or register. Every request posts its business parameters plus a
 * timestamp, OS, version, device info and a key that AppInfo.buildKey builds from a query-style
 * string of those parameters and the same timestamp. A successful login or registration stores the
 * response under "token" in DataCache and opens MainActivity.
 */
package com.evvivo.blockchain.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TDAccount;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.WcbApplication;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.bean.UserCheckInfo;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.bean.UserSmsVerificationInfo;
import com.evvivo.blockchain.util.AccountTracker;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.PhoneValidator;
import com.evvivo.blockchain.util.ToastUtil;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;

import java.text.SimpleDateFormat;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    /**
     * Set to this in onCreate and used for intents, the cache, key building and resource lookups
     * inside the request callbacks, so none of those may run before onCreate.
     */
    Context context;

    @BindView(R.id.login_et_phone_num)
    EditText loginEtPhoneNum;
    @BindView(R.id.regthree_et_nickname)
    EditText regthreeEtNickname;
    @BindView(R.id.regthree_et_invite_code)
    EditText regthreeEtInviteCode;
    @BindView(R.id.login_et_verification_code)
    EditText loginEtVerificationCode;
    @BindView(R.id.regthree_tv_reg_protocol)
    TextView regthreeTvRegProtocol;
    @BindView(R.id.regthree_cb_reg_protocol)
    CheckBox regthreeCbRegProtocol;
    @BindView(R.id.login_bt_login)
    Button loginBtLogin;
    @BindView(R.id.login_bt_send_verification_code)
    Button loginBtSendVerificationCode;
    /**
     * Obtained in onCreate; cleared and refilled with the login response after a successful login
     * or registration.
     */
    DataCache cacheHelper;

    /**
     * Set only from the server's is_register field through Integer.parseInt, so a value other than
     * 1 or 2 is stored as-is and matches no branch in login or sendCode; login refuses to go on
     * while it is 0, and sendCode runs a check first.
     */
    int registerStatus = 0;//0：初始化 1：未注册  2：注册
    /**
     * Read only when registerStatus is 1: with 1 the invite field is hidden and may stay empty,
     * with 2 it is shown and must be filled; with 0 the login button shows nothing and sends
     * nothing.
     */
    int inviteCodeStatus = 0; //0：初始化=null  1：不需要 2：需要

    //验证码重发倒计时，60秒
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs once a second for 60 seconds after start(); each tick shows the remaining whole
        // seconds, e.g. millisUntilFinished 42350 gives 42350 / 1000 = 42 and the label 重新发送(42),
        // and keeps the button disabled and gray.
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d("timer onTick start" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")));
            loginBtSendVerificationCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
            loginBtSendVerificationCode.setEnabled(false);
            loginBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt_gray);
            LogUtils.d("timer onTick end" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")));
        }

        // Restores the label, enabled state and normal background; checkUser also calls this
        // directly after cancel() to reuse the same reset when no code will be sent.
        @Override
        public void onFinish() {
            LogUtils.d("timer onFinish" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")));
            loginBtSendVerificationCode.setText("重新发送");
            loginBtSendVerificationCode.setEnabled(true);
            loginBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt);

        }
    };


    /**
     * Opens WebActivity with the fixed agreement page passed under WebActivity.EXTRA_URL.
     */
    @OnClick(R.id.aty_login_no_login)
    public void goProtocol() {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, "https://news.service.example/app/agreement.html");
        startActivity(intent);
    }

    int countdownSeconds = 60;
    Handler handler = new Handler();

    /**
     * Called from checkUser once a type-2 check succeeds, and does the same layout change and send
     * as the known-status branch of sendCode; with any other status it sends nothing.
     */
    public void handleRegisterStatus(final String mobile) {

        LogUtils.d("获取isRegister 失败时，重新请求checkUserIsReg().再判断");
        // An unregistered number needs a nickname and, when inviteCodeStatus is 2, an invite code,
        // so those fields are shown before the code is requested.
        if (registerStatus == 1) {
            if (inviteCodeStatus == 1) {
                regthreeEtInviteCode.setVisibility(View.GONE);
            } else if (inviteCodeStatus == 2) {
                regthreeEtInviteCode.setVisibility(View.VISIBLE);
            }
            regthreeEtNickname.setVisibility(View.VISIBLE);
            sendSmsCode(mobile);
        } else if (registerStatus == 2) {
            // A registered number logs in through submitLogin, which sends neither nickname nor
            // invite code, so both fields are hidden.
            regthreeEtInviteCode.setVisibility(View.GONE);
            regthreeEtNickname.setVisibility(View.GONE);
            sendSmsCode(mobile);
        }
    }

    /**
     * 判断手机号是否注册 检测手机号
     */
    public void checkUser(final String mobile, final int type) {
        //判断网络连接状态
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // type 1 is the silent check posted by the phone watcher and only updates the two
            // status fields; type 2 comes from sendCode with the countdown already running, so it
            // also sends the code on success and resets the countdown on any failure.
            i requestQueue = k.c();
            String url = "https://api.service.example/index/checkuser.do";
            final f request = k.a(url, q.POST);
            request.b("mobile", mobile);

            // Lists the same mobile value that is posted as a parameter, in query form; buildKey
            // receives it together with the exact timestamp string that is also sent as
            // current_time.
            String shortConnection = "?" + "mobile=" + mobile;
            // One value is used for both current_time and the key, so the two always agree.
            String timestamp = String.valueOf(System.currentTimeMillis());

            request.b("current_time", timestamp);
            request.b("os", AppInfo.OS);
            // An empty version name falls back to AppInfo.DEFAULT_VERSION, and empty device info
            // below falls back to AppInfo.DEVICE_ABOUT; the same pattern repeats in every request
            // of this class.
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                    AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                    AppInfo.DEVICE_ABOUT : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, shortConnection, timestamp));
            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        Gson gson = new Gson();
                        // An empty body makes Gson return null, and a non-numeric status string
                        // makes parseInt throw; both end in the catch below.
                        UserCheckInfo checkInfo = gson.fromJson(response.b(), UserCheckInfo.class);
                        // The status fields change only on code 1000 for the number still in the
                        // field. Any other answer leaves them as they were, which is 0 after a reset.
                        if (checkInfo.getCode() == 1000 && mobile.equals(loginEtPhoneNum.getText().toString().trim())) {
                            // The server sends the statuses as strings, e.g. "2" parses to 2,
                            // meaning registered.
                            registerStatus = Integer.parseInt(checkInfo.getIs_register()) ;
                            inviteCodeStatus = Integer.parseInt(checkInfo.getInvite_code_status());
                            if (type == 2) {
                                handleRegisterStatus(mobile);
                            }
                        } else if (type == 2) {
                            // No code is sent, so the countdown that sendCode started ends here.
                            ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        // A parse failure resets the countdown only for type 2; a type-1 check
                        // just logs and leaves both statuses unchanged.
                        if (type == 2) {
                            ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                    }
                }

                @Override
                public void b(int what) {
                    // Hides the progress view; this request never shows one, since a(int) here is
                    // empty, so watcher checks run without a loading indicator.
                    dismissProgress();
                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    dismissProgress();
                    // The failure toast appears for both types, including silent type-1 checks
                    // from the watcher; only type 2 also resets the countdown.
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                    if (type == 2) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }
                }
            });
        }
    }

    /**
     * 已注册用户，登录
     *
     * @param mobile
     * @param vcode
     */
    public void submitLogin(final String mobile, final String vcode) {
        //判断网络连接状态
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // Used only for registered numbers; login has already checked that the number is valid
            // and the code is six characters.
            i requestQueue = k.c();
            String url = "https://api.service.example/index/login.do";
            final f request = k.a(url, q.POST);
            request.b("mobile", mobile);
            request.b("vcode", vcode);

            // Parameters appear in posting order, e.g. ?mobile=M&vcode=123456.
            String shortConnection = "?" + "mobile=" + mobile + "&" + "vcode=" + vcode;
            String timestamp = String.valueOf(System.currentTimeMillis());

            request.b("current_time", timestamp);
            request.b("os", AppInfo.OS);
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                    AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                    AppInfo.DEVICE_ABOUT : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, shortConnection, timestamp));
            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    try {
                        Gson gson = new Gson();
                        UserLoginInfo loginInfo = gson.fromJson(response.b(), UserLoginInfo.class);
                        if (loginInfo.getCode() == 1000) {
                            // Clearing first means no entry from an earlier session survives; the
                            // whole UserLoginInfo is stored under "token" with the lifetime
                            // 1296000 that DataCache.put receives.
                            cacheHelper.clear();
                            cacheHelper.put("token", loginInfo, 1296000);
                            // The tracker gets the mobile and name from the response data, not
                            // from the typed field.
                            AccountTracker.login(loginInfo.getData().getMobile(), TDAccount.AccountType.REGISTERED, loginInfo.getData().getName());
                            ToastUtil.show(loginInfo.getMsg());
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            // Finishing keeps the back key in MainActivity from returning to this
                            // screen.
                            finish();
                        } else {
                            ToastUtil.show(loginInfo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissProgress();
                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    dismissProgress();
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }

    /**
     * 未注册用户 ，进行注册 并登陆
     */
    public void register(final String mobile, final String vcode, final String step, final String inviteCode, final String name) {
        //判断网络连接状态
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // Called only from login, which always passes step "3" and the nickname and invite
            // code as typed; the invite code may be empty when inviteCodeStatus is 1.
            i requestQueue = k.c();
            String url = "https://api.service.example/index/register.do";
            final f request = k.a(url, q.POST);
            request.b("mobile", mobile);
            request.b("vcode", vcode);
            request.b("step", step);
            request.b("invite_code", inviteCode);
            request.b("name", name);

            // Same order as the posted parameters; with no invite code the string contains
            // "invite_code=&name=" followed by the nickname.
            String shortConnection = "?" + "mobile=" + mobile + "&" + "vcode=" + vcode + "&" + "step=" + step
                    + "&" + "invite_code=" + inviteCode + "&" + "name=" + name;
            String timestamp = String.valueOf(System.currentTimeMillis());

            request.b("current_time", timestamp);
            request.b("os", AppInfo.OS);
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                    AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                    AppInfo.DEVICE_ABOUT : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, shortConnection, timestamp));

            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    try {
                        Gson gson = new Gson();
                        UserLoginInfo loginInfo = gson.fromJson(response.b(), UserLoginInfo.class);
                        if (loginInfo.getCode() == 1000) {
                            cacheHelper.clear();
                            // Same cache reset and lifetime as in submitLogin.
                            cacheHelper.put("token", loginInfo, 1296000);
                            ToastUtil.show(loginInfo.getMsg());
                            // Unlike submitLogin, the tracker gets the mobile as typed rather than
                            // from the response data.
                            AccountTracker.register(mobile, TDAccount.AccountType.REGISTERED, loginInfo.getData().getName());

                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            // Closes every activity tracked by ActivityUtils rather than only this
                            // one.
                            ActivityUtils.finishAllActivities();
                        } else {
                            ToastUtil.show(loginInfo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissProgress();
                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    dismissProgress();
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }


    /**
     * 发送验证码
     *
     * @param mobile 手机号
     */
    public void sendSmsCode(final String mobile) {
        // Only requests the code; the countdown was already started by sendCode, and this method
        // stops it when the code cannot be sent.
        LogUtils.d("timer onTick  sendVerificationCode" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")));

        //判断网络连接状态
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            i requestQueue = k.c();
            String url = "https://api.service.example/index/smsverification.do";
            final f request = k.a(url, q.POST);
            request.b("mobile", mobile);

            String shortConnection = "?" + "mobile=" + mobile;
            String timestamp = String.valueOf(System.currentTimeMillis());

            request.b("current_time", timestamp);
            request.b("os", AppInfo.OS);
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                    AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                    AppInfo.DEVICE_ABOUT : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, shortConnection, timestamp));
            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        Gson gson = new Gson();
                        UserSmsVerificationInfo userSmsVerificationInfo = gson.fromJson(response.b(), UserSmsVerificationInfo.class);
                        if (userSmsVerificationInfo.getCode() == 1000) {
                            // Both branches show the server's message; only a code other than 1000
                            // re-enables the button.
                            ToastUtil.show(userSmsVerificationInfo.getMsg());
                        } else {
                            ToastUtil.show(userSmsVerificationInfo.getMsg());
                            loginBtSendVerificationCode.setEnabled(true);
                            loginBtSendVerificationCode.setText("重新发送");
                            loginBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt);
                            // CountDownTimer.cancel() does not call onFinish, so the button is
                            // restored by hand just above.
                            countDownTimer.cancel();
                        }
                    } catch (Exception e) {
                        // A parse failure leaves the button disabled until the countdown ends by
                        // itself.
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissProgress();
                }

                @Override
                public void b(int what, j<String> response) {
                    // Restores the button and stops the timer so the user can retry at once after
                    // a failed request.
                    LogUtils.d("请求失败...");
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                    dismissProgress();
                    loginBtSendVerificationCode.setEnabled(true);
                    loginBtSendVerificationCode.setText("重新发送");
                    loginBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt);
                    countDownTimer.cancel();
                }
            });
        }
    }


    /**
     * Installed once from onCreate, after ButterKnife has bound the views.
     */
    public void setupPhoneWatcher() {
        loginEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit posts its own runnable 200 ms later, which reads the field at run time
                // rather than the edited text, so several quick edits can send several checks for
                // the same final number; checkUser drops answers for a number no longer in the
                // field.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final String phone = loginEtPhoneNum.getText().toString().trim();
                        if (!StringUtils.isEmpty(phone) && PhoneValidator.isMobileNumber(phone)) {
                            // Resetting to 0 before the check makes login refuse and sendCode
                            // check again until this number's answer arrives.
                            registerStatus = 0;
                            inviteCodeStatus = 0;
                            checkUser(phone, 1);
                        }
                    }
                }
                        , 200);
            }
        });
    }


    /**
     * 记录退出时的 时间
     */
    private long lastBackPressTime = 0;

    /**
     * @Description 处理back事件
     */
    public void handleBackPress() {
        // Compares against the last press: a press at 10000 ms followed by one at 11500 ms gives
        // 1500, not above 2000, so the app exits; a gap above 2000 ms only shows the toast again.
        // The initial value 0 makes the first press always show the toast.
        String str = "再按一次退出程序";
        if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000) {

            ToastUtil.show(str);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Ending the process with killProcess means the lines after it are not expected to run
            // in this process.
            System.gc();
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            ActivityUtils.finishAllActivities();
            finish();
            System.exit(0);
        }
    }

    ///////////////////////////////// 以下为 Override 方法 ////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before setupPhoneWatcher uses loginEtPhoneNum, and context must be
        // set before DataCache.get receives it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context = this;
        cacheHelper = DataCache.get(context);
        // Sets the main-process flag on the application instance each time this screen is created.
        WcbApplication.getInstance().setMainProcess(true);
        setupPhoneWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish touches the views of a destroyed activity.
        countDownTimer.cancel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            // The back key is always consumed here, so the default back behaviour never runs on
            // this screen; every other key goes to the superclass.
            case KeyEvent.KEYCODE_BACK:
                // 处理返回事件
                handleBackPress();
                consumed = true;
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }

        return consumed;
    }


    ////////////////////////////////////点击事件////////////////////////////////////

    /**
     * 登录
     *
     * @param view
     */
    @OnClick({R.id.login_bt_login})
    public void login(View view) {
        // The checks run in order and only the first failing one shows its toast, so an empty
        // number is reported before an empty code.
        KeyboardUtils.hideSoftInput(view);
        final String mobile = loginEtPhoneNum.getText().toString().trim();
        final String vcode = loginEtVerificationCode.getText().toString().trim();
        final String nickName = regthreeEtNickname.getText().toString().trim();
        final String inviteCode = regthreeEtInviteCode.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
        } else if (StringUtils.isEmpty(vcode)) {
            ToastUtil.show(getString(R.string.toast_code_null));
        } else if (!PhoneValidator.isMobileNumber(mobile)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
        } else if (vcode.length() != 6) {
            ToastUtil.show(getString(R.string.toast_code_check));
        } else if (registerStatus == 2) {
            if (!regthreeCbRegProtocol.isChecked()) {
                ToastUtil.show(getString(R.string.toast_reg_protocol_check));
            } else {
                submitLogin(mobile, vcode);
            }
        } else if (registerStatus == 1) {//注册
            // With 1 the invite code is optional and sent even if empty; with 2 it is checked
            // before the nickname.
            if (inviteCodeStatus == 1) {
                if (StringUtils.isEmpty(nickName)) {
                    ToastUtil.show(getString(R.string.toast_nickname_null));
                } else if (!regthreeCbRegProtocol.isChecked()) {
                    ToastUtil.show(getString(R.string.toast_reg_protocol_check));
                } else {
                    register(mobile, vcode, "3", inviteCode, nickName);
                }
            } else if (inviteCodeStatus == 2) {
                if (StringUtils.isEmpty(inviteCode)) {
                    ToastUtil.show(getString(R.string.toast_invitecode_null));
                } else if (StringUtils.isEmpty(nickName)) {
                    ToastUtil.show(getString(R.string.toast_nickname_null));
                } else if (!regthreeCbRegProtocol.isChecked()) {
                    ToastUtil.show(getString(R.string.toast_reg_protocol_check));
                } else {
                    register(mobile, vcode, "3", inviteCode, nickName);
                }
            }
        } else if (registerStatus == 0) {
            ToastUtil.show(getString(R.string.toast_reglog_error));
        }
    }

    /**
     * 验证码
     *
     * @param view
     */
    @OnClick({R.id.login_bt_send_verification_code})
    public void sendCode(final View view) {
        // The countdown starts before the status is known, so each failure path in checkUser and
        // sendSmsCode must stop it again.
        KeyboardUtils.hideSoftInput(view);
        LogUtils.d("timer  sendCode start" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")));
        final String mobile = loginEtPhoneNum.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
        } else if (!PhoneValidator.isMobileNumber(mobile)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
        } else if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // The countdown starts as soon as the number passes validation and the network is up,
            // before the registration status is known and before the code request is sent.
            countDownTimer.start();
            LogUtils.d(" timer  sendCode end" + TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")));
            LogUtils.d("isRegister  " + registerStatus + "  invite_code_status   " + inviteCodeStatus);
            // These branches mirror handleRegisterStatus, which runs the same steps once a
            // deferred check answers.
            if (registerStatus == 1) {
                if (inviteCodeStatus == 1) {
                    regthreeEtInviteCode.setVisibility(View.GONE);
                } else if (inviteCodeStatus == 2) {
                    regthreeEtInviteCode.setVisibility(View.VISIBLE);
                }
                regthreeEtNickname.setVisibility(View.VISIBLE);
                sendSmsCode(mobile);
            } else if (registerStatus == 2) {
                regthreeEtInviteCode.setVisibility(View.GONE);
                regthreeEtNickname.setVisibility(View.GONE);
                sendSmsCode(mobile);
            } else if (registerStatus == 0) {
                // The status is still unknown, so the check runs with type 2, which sends the code
                // through handleRegisterStatus when the answer arrives.
                checkUser(mobile, 2);
            }
        }
    }


}
