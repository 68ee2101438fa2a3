/*
 * Runs a phone-number login screen in three steps: the user loads an image captcha, asks for an
 * SMS code, then submits the phone number and SMS code. onCreate sets randomNumber to the current
 * time and fetches the captcha with it. sendSmsCode later receives that same field, so refreshing
 * the picture also changes the value sent with the SMS request. Every network method builds a POST
 * with the same shared fields plus a key that AppInfo.buildKey computes from a query-like sign
 * string and the timestamp. Each response is parsed with Gson, and a code of 1000 picks the
 * success branch.
 */
package com.evvivo.blockchain.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TDAccount;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.bean.UserCheckInfo;
import com.evvivo.blockchain.bean.UserCountInfo;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.bean.UserSmsVerificationInfo;
import com.evvivo.blockchain.bean.UserVerifPicInfo;
import com.evvivo.blockchain.util.AccountTracker;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.PhoneValidator;
import com.evvivo.blockchain.util.ToastUtil;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;

/**
 * Holds the captcha identifier, the resend countdown and the back-press timestamp as per-screen
 * state. The network helpers chain into each other from their response callbacks rather than
 * returning values.
 */
public class LoginActivity1 extends BaseActivity {

    /**
     * Set to this activity in onCreate. It is the Context for the cache, dialogs, intents and
     * resource lookups inside the callbacks.
     */
    Context activityContext;

    @BindView(R.id.login_et_phone_num)
    EditText loginEtPhoneNum;
    @BindView(R.id.login_et_verification_code)
    EditText loginEtVerificationCode;
    @BindView(R.id.login_et_verification_pic)
    EditText loginEtVerificationPic;
    @BindView(R.id.login_iv_verification_pic)
    ImageView loginIvVerificationPic;
    @BindView(R.id.login_bt_login)
    Button loginBtLogin;
    @BindView(R.id.login_bt_send_verification_code)
    Button loginBtSendVerificationCode;
    @BindView(R.id.login_tv_go_reg)
    TextView loginTvGoReg;
    /**
     * Runs for 60000 ms with a 1000 ms tick. It is started only from sendSmsCode after a code-1000
     * reply, and it keeps the send button disabled while it runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates the remaining time, so 45300 ms left shows as 重新发送(45).
            // Disabling on every tick keeps the button locked even if something re-enables it
            // mid-countdown.
            loginBtSendVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            loginBtSendVerificationCode.setEnabled(false);
            loginBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt_gray);
        }

        @Override
        public void onFinish() {
            // On finish the button is re-enabled and gets its normal background back, so a new SMS
            // request can be made.
            loginBtSendVerificationCode.setText("重新发送");
            loginBtSendVerificationCode.setEnabled(true);
            loginBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt);
        }
    };

    /**
     * Filled from DataCache.get in onCreate. submitLogin writes the successful login object into
     * it under the key token.
     */
    DataCache userCache;
    /**
     * The captcha identifier, set from System.currentTimeMillis. Both fetchVerificationPic and
     * sendSmsCode send it, so the SMS request carries the same value as the picture the user last
     * saw.
     */
    String randomNumber;
    int countdownSeconds = 60;

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs. Exit is decided
        // only by the two-press rule in handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which resolves the @BindView fields
        // against it. Otherwise the views would be null when setupRegLink and the callbacks use
        // them.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        activityContext = this;
        userCache = DataCache.get(activityContext);
        randomNumber = null;
        // A millisecond timestamp gives each captcha fetch a fresh identifier. The same string is
        // sent again when the image itself is downloaded.
        randomNumber = String.valueOf(System.currentTimeMillis());
        fetchVerificationPic(randomNumber);
        LogUtils.d("进入的随机数 " + randomNumber);
        setupRegLink();
    }

    Handler uiHandler = new Handler();

    /**
     * Makes only the last 4 characters of the reg_tip3 string a tappable link. For a text ending
     * in a four-character register prompt, the span covers indices length-4 up to length.
     */
    private void setupRegLink() {
        SpannableString spannableString = new SpannableString(getString(R.string.reg_tip3));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Flag 1 means the loading indicator is shown while the user count is fetched.
                // Compare checkUserCount, where flag 2 suppresses it.
                checkUserCount(1);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Draws the link white and underlined instead of the default link colour, so it
                // stands out on this screen.
                textPaint.setColor(Color.WHITE);
                textPaint.setUnderlineText(true);
            }
        };

        spannableString.setSpan(clickableSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginTvGoReg.setHighlightColor(Color.TRANSPARENT); // 去掉点击后的高亮背景
        loginTvGoReg.setText(spannableString);
        // Without LinkMovementMethod the TextView would not dispatch touches to the ClickableSpan,
        // and the link would do nothing.
        loginTvGoReg.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @OnClick(R.id.login_tv_go_reg)
    public void goReg(View view) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that onTick and onFinish do not touch the send button after the
        // activity is gone.
        countDownTimer.cancel();
    }

    @OnClick(R.id.login_bt_login)
    public void login(View view) {
        // The checks run in a fixed order and only the first failing one shows a toast. An empty
        // phone is reported before an empty code, and a badly formed phone before a wrong code
        // length.
        KeyboardUtils.hideSoftInput(view);
        final String phone = loginEtPhoneNum.getText().toString().trim();
        final String code = loginEtVerificationCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
        } else if (StringUtils.isEmpty(code)) {
            ToastUtil.show(getString(R.string.toast_code_null));
        } else if (!PhoneValidator.isMobile(phone)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
        } else if (code.length() != 6) {
            ToastUtil.show(getString(R.string.toast_code_check));
        } else {
            submitLogin(phone, code);
        }

    }

    @OnClick(R.id.login_bt_send_verification_code)
    public void sendCode(View view) {
        KeyboardUtils.hideSoftInput(view);
        String phone = loginEtPhoneNum.getText().toString().trim();
        String picCode = loginEtVerificationPic.getText().toString().trim();
        // Checks the phone before the picture code. Only when all three checks pass does the flow
        // continue to the registration check, which may lead to the SMS request.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
        } else if (!PhoneValidator.isMobile(phone)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
        } else if (StringUtils.isEmpty(picCode)) {
            ToastUtil.show(getString(R.string.toast_verif_pic));
        } else {
            checkPhoneRegistered(phone, picCode);
        }

    }


    /**
     * 刷新 图片验证码
     */
    @OnClick(R.id.login_iv_verification_pic)
    public void verificationPic(View view) {
        // Tapping the image makes a new identifier and fetches a new captcha. randomNumber is
        // replaced before the fetch, so a later sendSmsCode sends the new value.
        randomNumber = null;
        randomNumber = String.valueOf(System.currentTimeMillis());
        LogUtils.d("刷新的随机数 " + randomNumber);
        fetchVerificationPic(randomNumber);
    }


    /**
     * On a load failure this puts the app logo in the captcha view. Returning false from both
     * methods leaves Glide's own default handling in place.
     */
    RequestListener glideListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            LogUtils.d("onException: " + e.toString() + "  model:" + model + " isFirstResource: " + isFirstResource);
            loginIvVerificationPic.setImageResource(R.mipmap.logo);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            LogUtils.d("model:" + model + " isFirstResource: " + isFirstResource);
            return false;
        }
    };


    /**
     * Asks the server for a captcha image URL tied to random. On code 1000 it passes that URL and
     * the same random to loadVerificationPic, and on any other code it shows the server message.
     */
    public void fetchVerificationPic(String random) {
        LogUtils.d("进入方法 图片的随机数 " + random);
        // Each network method stops early with a toast when there is no connection, so no request
        // or callback runs.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        com.yanzhenjie.a.g.i httpClient = k.c();
        String params0 = "random";
        String verCodePic = "https://api.example/index/getcaptchauser.do";
        f request = k.a(verCodePic, q.POST);
        request.b(params0, random);
        String curTime = String.valueOf(System.currentTimeMillis());
        // The sign string is the request's own parameters written like a query string. For random
        // R it is "?random=R", and buildKey combines it with curTime to produce the key field.
        String sign = "?" +
                params0 +
                "=" + random;
        request.b("current_time", curTime);
        request.b("os", AppInfo.OS);
        // Falls back to AppInfo.DEFAULT_VERSION when the app version name is empty, so the version
        // field is never sent blank. deviceabout uses the same fallback pattern.
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ?
                AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(activityContext, sign, curTime));
        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                dismissProgress();
                ToastUtil.show(activityContext.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }

            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                // Parsing is inside try because a malformed body, or a null result from Gson,
                // throws. Such errors are only logged, and the user sees nothing further.
                try {
                    Gson gson = new Gson();
                    UserVerifPicInfo result = gson.fromJson(response.b(), UserVerifPicInfo.class);
                    if (result.getCode() == 1000) {
                        String verif_url = result.getUrl();
                        LogUtils.d("tupianurl  " + verif_url);
                        String verif_msg = result.getMsg();
                        LogUtils.d("tupian msg  " + verif_msg);
                        loadVerificationPic(verif_url, random);
                    } else {
                        ToastUtil.show(result.getMsg());

                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }

            }
        });
    }


    /**
     * Checks the entered mobile with the server before any SMS is sent. A code-1000 reply opens a
     * dialog, and any other code sends the SMS code at once.
     */
    public void checkPhoneRegistered(final String mobile, final String picCode) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        com.yanzhenjie.a.g.i httpClient = k.c();
        String params1 = "mobile";
        f request = k.a("https://api.example/index/checkuser.do", q.POST);
        request.b(params1, mobile);
        String curTime = String.valueOf(System.currentTimeMillis());
        // For mobile M the sign is "?mobile=M". Only the mobile goes into the sign, even though
        // the picture code is carried forward to sendSmsCode.
        String sign = "?" +
                params1 +
                "=" + mobile;
        request.b("current_time", curTime);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ?
                AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(activityContext, sign, curTime));
        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                dismissProgress();

                ToastUtil.show(activityContext.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }


            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                try {
                    Gson gson = new Gson();
                    UserCheckInfo userCheckInfo = gson.fromJson(response.b(), UserCheckInfo.class);
                    if (userCheckInfo.getCode() == 1000) {
                        // The mobile number is formatted into the dialog text.
                        // setCancelable(false) forces the user to pick one of the two buttons.
                        String message = String.format(getResources().getString(R.string.alertdialog_login_content), mobile);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activityContext)
                                .setCancelable(false).setTitle(activityContext.getString(R.string.alertdialog_login_title))
                                .setMessage(message)
                                .setPositiveButton(activityContext.getString(R.string.alertdialog_login_tip_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Flag 2 goes to checkUserCount without its loading
                                        // indicator. The registration screen it opens depends on
                                        // the server's user count.
                                        checkUserCount(2);
                                    }
                                })
                                .setNegativeButton(activityContext.getString(R.string.alertdialog_login_tip_cancle), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });

                        builder.show();
                    } else {
                        // Passes the field randomNumber rather than a parameter, so the SMS
                        // request carries the identifier of the captcha fetched most recently.
                        sendSmsCode(mobile, picCode, randomNumber);
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Fetches a user count and opens one of two registration screens. The flag only changes
     * whether showLoading is called, and the count picks the target activity.
     */
    public void checkUserCount(final int flag) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        com.yanzhenjie.a.g.i httpClient = k.c();
        f request = k.a("https://api.example/index/getusercount.do", q.POST);
        String curTime = String.valueOf(System.currentTimeMillis());
        // This request has no parameters of its own, so the sign is empty and the key comes only
        // from buildKey's other inputs.
        String sign = "";
        request.b("current_time", curTime);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ?
                AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(activityContext, sign, curTime));
        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
                // When called from the dialog's positive button with flag 2, no loading indicator
                // is shown. The link in setupRegLink passes 1 and does show it.
                if (flag != 2) {

                    showLoading();
                }
            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                dismissProgress();

                ToastUtil.show(activityContext.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }


            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                try {
                    Gson gson = new Gson();
                    UserCountInfo userCountInfo = gson.fromJson(response.b(), UserCountInfo.class);
                    if (userCountInfo.getCode() == 1000) {
                        // The cut-off is strict: a count of 9999 opens RegOneActivity, and a count
                        // of 10000 or more opens RegThreeActivity.
                        if (userCountInfo.getCount() < 10000) {
                            Intent intent;
                            intent = new Intent(LoginActivity1.this.activityContext, RegOneActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent;
                            intent = new Intent(LoginActivity1.this.activityContext, RegThreeActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.show(userCountInfo.getMsg());

                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * 发送 短信验证码
     */
    public void sendSmsCode(final String mobile, final String picCode, String random) {
        // Sends mobile, the typed picture code and the captcha identifier together. A code-1000
        // reply starts the 60-second resend countdown.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        com.yanzhenjie.a.g.i httpClient = k.c();
        String params0 = "mobile";
        String params1 = "code";
        String params2 = "random";
        String smsSend = "https://api.example/index/smsverification.do";
        f request = k.a(smsSend, q.POST);
        request.b(params0, mobile);
        request.b(params1, picCode);
        request.b(params2, random);
        String curTime = String.valueOf(System.currentTimeMillis());
        // For mobile M, picture code C and random R the sign is "?mobile=M&code=C&random=R". The
        // parameters appear in the same order they are added to the request.
        String sign = "?" +
                params0 +
                "=" + mobile +
                "&" + params1 +
                "=" + picCode +
                "&" + params2 +
                "=" + random;
        request.b("current_time", curTime);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ?
                AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(activityContext, sign, curTime));
        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
                showLoading();

            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                ToastUtil.show(activityContext.getResources().getString(R.string.toast_request_failure));
                dismissProgress();
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }


            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                try {
                    Gson gson = new Gson();
                    UserSmsVerificationInfo smsInfo = gson.fromJson(response.b(), UserSmsVerificationInfo.class);
                    if (smsInfo.getCode() == 1000) {
                        ToastUtil.show(smsInfo.getMsg());
                        // The countdown starts only on code 1000. On any other reply the button
                        // stays enabled, so the user can correct the picture code and retry.
                        countDownTimer.start();
                    } else {
                        ToastUtil.show(smsInfo.getMsg());

                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }


    /**
     * 显示图片验证码
     */
    public void loadVerificationPic(final String url, String random) {
        // Downloads the captcha image from the server-provided URL, sending the same random used
        // to request that URL, and puts the resulting Bitmap into the image view.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        com.yanzhenjie.a.g.i httpClient = k.c();
        String params0 = "random";
        // Unlike the other methods, this one builds the request with k.b and a Bitmap-typed
        // callback. Its result is used directly as an image instead of being parsed as JSON.
        f request = k.b(url, q.POST);
        request.b(params0, random);
        String sign = "?" +
                params0 +
                "=" + random;
        String curTime = String.valueOf(System.currentTimeMillis());
        request.b("current_time", curTime);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ?
                AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(activityContext, sign, curTime));
        httpClient.a(0, request, new e<Bitmap>() {
            @Override
            public void a(int what) {
                LogUtils.d("显示图片...onStart");
                // Shows a progress dialog while the image loads. Both of the callback's
                // two-argument handlers, and its one-argument b, dismiss it.
                showProgress("正在加载图片验证码...");
            }

            @Override
            public void b(int what, j<Bitmap> response) {
                dismissProgress();
                LogUtils.d("显示图片...onFailed");
                ToastUtil.show("图片验证码加载失败");
            }

            @Override
            public void b(int what) {
                dismissProgress();
                LogUtils.d("显示图片...onFinish");
            }

            @Override
            public void a(int what, j<Bitmap> response) {
                dismissProgress();
                LogUtils.d("显示图片...onSucceed");
                try {
                    // setImageBitmap sits inside the try, so a failure to get the bitmap is logged
                    // and the previous image stays in place.
                    Bitmap bitmap = response.b();
                    loginIvVerificationPic.setImageBitmap(bitmap);
                } catch (Exception e) {
                    LogUtils.e(e);
                }

            }
        });
    }


    /**
     * Sends mobile and the 6-character SMS code. On code 1000 it stores the login result, records
     * the account and opens MainActivity.
     */
    public void submitLogin(final String mobile, final String code) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        com.yanzhenjie.a.g.i httpClient = k.c();
        String params0 = "mobile";
        String params1 = "vcode";
        String user_login = "https://api.example/index/login.do";
        f request = k.a(user_login, q.POST);
        request.b(params0, mobile);
        request.b(params1, code);
        String curTime = String.valueOf(System.currentTimeMillis());
        // For mobile M and code V the sign is "?mobile=M&vcode=V", following the order the two
        // parameters are added.
        String sign = "?" +
                params0 +
                "=" + mobile +
                "&" +
                params1 +
                "=" + code;
        request.b("current_time", curTime);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ?
                AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(activityContext, sign, curTime));
        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
                showLoading();
            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                dismissProgress();
                ToastUtil.show(activityContext.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }


            @Override
            public void a(int what, j<String> response) {
                String result = response.b();
                LogUtils.d(" " + result);

                try {
                    Gson gson = new Gson();
                    UserLoginInfo userLoginInfo = gson.fromJson(response.b(), UserLoginInfo.class);
                    if (userLoginInfo.getCode() == 1000) {
                        // The cache is cleared before the new login object is stored under token.
                        // The third argument to put is passed as the number 1296000.
                        userCache.clear();
                        userCache.put("token", userLoginInfo, 1296000);
                        // getData() is dereferenced twice here. A code-1000 reply without data
                        // throws, the exception is caught below and only logged, and navigation to
                        // MainActivity does not happen.
                        AccountTracker.trackAccount(userLoginInfo.getData().getMobile(), TDAccount.AccountType.REGISTERED, userLoginInfo.getData().getName());
                        ToastUtil.show(userLoginInfo.getMsg());
                        Intent intent = new Intent(LoginActivity1.this.activityContext, MainActivity.class);
                        startActivity(intent);
                        // Finishing after starting MainActivity removes the login screen from the
                        // back stack, so back from the main screen does not return here.
                        finish(); // 销毁当前页面
                    } else {
                        ToastUtil.show(userLoginInfo.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }


            }
        });
    }


    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always falls outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;

    public void handleBackPress() {
        // Two presses within 2000 ms exit the app. For example, a press at 10000 ms only shows the
        // toast and records 10000, and a second press at 11500 ms (1500 ms later) ends the
        // process.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 两秒内再次按下返回键时结束进程
            System.gc();
            // killProcess ends this app's own process, found by its pid, instead of just closing
            // the activity.
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();
        }
    }
}
