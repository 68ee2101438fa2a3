/*
 * Runs a registration screen in three steps: fetch a picture captcha, request an SMS code with the
 * typed picture code, then submit the phone, SMS code, nickname and invite code. randomKey links
 * the first two steps. onCreate and taps on the captcha image set it to the current time in
 * milliseconds. loadCaptcha sends it to obtain an image address, then loadCaptchaImage fetches the
 * bitmap with the same value, and sendSmsCode later sends it with the picture code. Every request
 * posts its form fields plus the time, OS, app version, device info and a key from
 * AppInfo.buildKey. A successful register caches the response under "token", opens MainActivity
 * and finishes all activities.
 */
package com.evvivo.blockchain.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.google.gson.Gson;
import com.tendcloud.tenddata.TDAccount;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.bean.UserSmsVerificationInfo;
import com.evvivo.blockchain.bean.UserVerifPicInfo;
import com.evvivo.blockchain.util.AccountTracker;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.PhoneValidator;
import com.evvivo.blockchain.util.ToastUtil;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;

public class RegThreeActivity extends BaseActivity {

    @BindView(R.id.regthree_et_phone_num)
    EditText regthreeEtPhoneNum;
    @BindView(R.id.regthree_et_verification_code)
    EditText regthreeEtVerificationCode;
    @BindView(R.id.regthree_bt_send_verification_code)
    Button regthreeBtSendVerificationCode;
    @BindView(R.id.regthree_et_nickname)
    EditText regthreeEtNickname;
    @BindView(R.id.regthree_bt_next)
    Button regthreeBtNext;
    @BindView(R.id.regthree_et_invite_code)
    EditText regthreeEtInviteCode;
    @BindView(R.id.regthree_et_verification_pic)
    EditText regthreeEtVerificationPic;
    @BindView(R.id.regthree_iv_verification_pic)
    ImageView regthreeIvVerificationPic;
    @BindView(R.id.regthree_tv_gologin)
    TextView regthreeTvGologin;
    @BindView(R.id.regthree_cb_reg_protocol)
    CheckBox regthreeCbRegProtocol;
    @BindView(R.id.regthree_tv_reg_protocol)
    TextView regthreeTvRegProtocol;

    /**
     * Holds this activity; it is used for intents, the cache, buildKey and the resource lookups
     * inside the request callbacks.
     */
    Context context;

    /**
     * Obtained in onCreate; register clears it and stores the login info in it.
     */
    DataCache cacheManager;
    //注册是否成功
    private boolean registerSucceeded = false;
    /**
     * Started only after an SMS request succeeds. It ticks once a second for 60 s and shows whole
     * seconds left; for example, 42500 ms left shows 42 because the division truncates. Each tick
     * keeps the button disabled and gray, and onFinish restores the label, the enabled state and
     * the normal background.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            regthreeBtSendVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            regthreeBtSendVerificationCode.setEnabled(false);
            regthreeBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt_gray);
        }

        @Override
        public void onFinish() {
            regthreeBtSendVerificationCode.setText("重新发送");
            regthreeBtSendVerificationCode.setEnabled(true);
            regthreeBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt);
        }
    };
    //倒计的的时间
    int countdownSeconds = 60;
    Handler handler = new Handler();

    String randomKey;//随机数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_three);
        // bind must come after setContentView so the annotated fields can find their views before
        // the captcha request and timer use them.
        ButterKnife.bind(this);

        context = this;
        cacheManager = DataCache.get(context);
        //获取验证码
        randomKey = null;
        // The millisecond timestamp becomes the captcha key. sendSmsCode sends whatever value is
        // current, so it changes only when a new captcha is loaded.
        randomKey = String.valueOf(System.currentTimeMillis());
        loadCaptcha(randomKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from updating the button after the activity is destroyed.
        countDownTimer.cancel();
    }

    //发送验证码
    @OnClick(R.id.regthree_bt_send_verification_code)
    public void sendCode(View view) {
        // Only the first failing check is shown, in this order: empty phone, invalid phone, empty
        // picture code. The SMS request runs only when all three pass.
        KeyboardUtils.hideSoftInput(view);
        String tel = regthreeEtPhoneNum.getText().toString().trim();
        String picCode = regthreeEtVerificationPic.getText().toString().trim();

        if (StringUtils.isEmpty(tel)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
        } else if (!PhoneValidator.isMobile(tel)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
        } else if (StringUtils.isEmpty(picCode)) {
            ToastUtil.show(getString(R.string.toast_verif_pic));
        } else {
            sendSmsCode(tel, picCode, randomKey);
        }
    }

    //立即注册
    @OnClick(R.id.regthree_bt_next)
    public void sendReg(View view) {
        KeyboardUtils.hideSoftInput(view);
        String tel = regthreeEtPhoneNum.getText().toString().trim();
        String vcode = regthreeEtVerificationCode.getText().toString().trim();
        String nickname = regthreeEtNickname.getText().toString().trim();
        String inviteCode = regthreeEtInviteCode.getText().toString().trim();
        String picCode = regthreeEtVerificationPic.getText().toString().trim();

        // Emptiness is checked for every field before any format check, so an empty phone reports
        // missing rather than invalid. The SMS code must be exactly 6 characters, so "12345"
        // fails, and the agreement box must be ticked last.
        if (StringUtils.isEmpty(tel)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
        } else if (StringUtils.isEmpty(picCode)) {
            ToastUtil.show(getString(R.string.toast_verif_pic));
        } else if (StringUtils.isEmpty(vcode)) {
            ToastUtil.show(getString(R.string.toast_code_null));
        } else if (StringUtils.isEmpty(nickname)) {
            ToastUtil.show(getString(R.string.toast_nickname_null));
        } else if (StringUtils.isEmpty(inviteCode)) {
            ToastUtil.show(getString(R.string.toast_invitecode_null));
        } else if (!PhoneValidator.isMobile(tel)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
        } else if (vcode.length() != 6) {
            ToastUtil.show(getString(R.string.toast_code_check));
        } else if (!regthreeCbRegProtocol.isChecked()) {
            ToastUtil.show(getString(R.string.toast_reg_protocol_check));
        } else {
            // The step is fixed at "3". The picture code must be present here but is not sent with
            // the registration.
            register(tel, vcode, "3", inviteCode, nickname);
        }
    }

    //获取验证码
    @OnClick(R.id.regthree_iv_verification_pic)
    public void verificationPic(View view) {
        // sendSmsCode will send this new key, so the picture code must now be read from the newly
        // loaded image.
        randomKey = null;
        randomKey = String.valueOf(System.currentTimeMillis());
        loadCaptcha(randomKey);
    }

    //去登录
    @OnClick(R.id.regthree_iv_gologin)
    public void gologinIv(View view) {
        startActivity(new Intent(context, LoginActivity.class));
        // Finishing keeps this screen from staying under the login screen.
        finish();
    }

    //去登录
    @OnClick(R.id.regthree_tv_gologin)
    public void gologinTv(View view) {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    //阅读注册协议
    @OnClick(R.id.regthree_tv_reg_protocol)
    public void readRegProtocol(View view) {
        // The agreement page opens in WebActivity, which receives its address through the
        // EXTRA_URL extra.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, "https://news.example/app/agreement.html");
        startActivity(intent);
    }

    //发送验证码
    public void sendSmsCode(final String mobile, final String picCode, final String random) {
        // With no connection, only a toast is shown and nothing is sent; the same guard opens each
        // request method.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            i request = k.c();
            f<String> userById = k.a("https://api.example/index/smsverification.do", q.POST);
            userById.b("mobile", mobile);
            userById.b("code", picCode);
            userById.b("random", random);

            final String current_time = String.valueOf(System.currentTimeMillis());
            // signed lists the business parameters in the order they were added, as a query
            // string. buildKey combines it with current_time, and the same current_time string is
            // also sent as a field.
            final String signed = "?mobile=" + mobile + "&code=" + picCode + "&random=" + random;
            userById.b("current_time", current_time);
            // The version and device fields fall back to AppInfo defaults when the runtime value
            // is empty.
            userById.b("os", AppInfo.OS);
            userById.b(
                    "version",
                    StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION
                            : AppUtils.getAppVersionName());
            userById.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceInfo());
            userById.b("key", AppInfo.buildKey(context, signed, current_time));
            request.a(0, userById, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        UserSmsVerificationInfo smsVerificationInfo = new Gson().fromJson(response.b(), UserSmsVerificationInfo.class);
                        // 1000 is the only success code; only then does the countdown start, so a
                        // rejected request leaves the send button usable. Any exception while
                        // parsing or reading the body is only logged, with no toast.
                        if (smsVerificationInfo.getCode() == 1000) {
                            ToastUtil.show(smsVerificationInfo.getMsg());

                            countDownTimer.start();
                        } else {
                            ToastUtil.show(smsVerificationInfo.getMsg());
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
                    // This path dismisses progress, logs, and shows the generic request-failure
                    // toast.
                    LogUtils.d("请求失败...");
                    dismissProgress();
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }

    //获取验证码
    public void loadCaptcha(final String random) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            i request = k.c();
            f<String> userById = k.a("https://api.example/index/getcaptchauser.do", q.POST);
            userById.b("random", random);
            final String current_time = String.valueOf(System.currentTimeMillis());
            // random is the only business parameter of this request, so it is the whole signed
            // string.
            final String signed = "?random=" + random;
            userById.b("current_time", current_time);
            userById.b("os", AppInfo.OS);
            userById.b(
                    "version",
                    StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION
                            : AppUtils.getAppVersionName());
            userById.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceInfo());
            userById.b("key", AppInfo.buildKey(context, signed, current_time));
            request.a(0, userById, new e<String>() {
                @Override
                public void a(int what) {

                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        UserVerifPicInfo userVerifPicInfo = new Gson().fromJson(response.b(), UserVerifPicInfo.class);
                        if (userVerifPicInfo.getCode() == 1000) {
                            // The response carries the image address, and the same random value is
                            // passed on so the image request is tied to this key.
                            loadCaptchaImage(userVerifPicInfo.getUrl(),random);
                        } else {
                            ToastUtil.show(userVerifPicInfo.getMsg());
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

    //请求图片验证码
    public void loadCaptchaImage(String url,final String random) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            i request = k.c();
            // This request is typed Bitmap, so response.b() in the success callback goes straight
            // to the ImageView.
            f<Bitmap> userById = k.b(url, q.POST);
            userById.b("random", random);
            // The signed string again holds only random; current_time is taken once and used for
            // both the field and the key.
            final String signed = "?random=" + random;
            final String current_time = String.valueOf(System.currentTimeMillis());
            userById.b("current_time", current_time);
            userById.b("os", AppInfo.OS);
            userById.b(
                    "version",
                    StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION
                            : AppUtils.getAppVersionName());
            userById.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceInfo());
            userById.b("key", AppInfo.buildKey(context, signed, current_time));
            request.a(0, userById, new e<Bitmap>() {
                @Override
                public void a(int what) {
                    LogUtils.d("显示图片...onStart");
                    // The progress dialog opened here is dismissed by the success, b(int) and
                    // failure callbacks.
                    showProgress("正在加载图片验证码...");
                }

                @Override
                public void a(int what, j<Bitmap> response) {
                    dismissProgress();
                    LogUtils.d("显示图片...onSucceed");
                    try {
                        // Setting the bitmap replaces the previous captcha image in place.
                        regthreeIvVerificationPic.setImageBitmap(response.b());
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissProgress();
                    LogUtils.d("显示图片...onFinish");
                }

                @Override
                public void b(int what, j<Bitmap> response) {
                    dismissProgress();
                    LogUtils.d("显示图片...onFailed");
                    // On failure the old image stays, and the user can tap it to request a new
                    // captcha.
                    ToastUtil.show("图片验证码加载失败");
                }
            });
        }
    }

    //注册
    public void register(final String mobile, final String vcode, final String step, final String invite_code, final String name) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // Reset before each attempt; it becomes true only when the response code is 1000.
            registerSucceeded = false;

            i request = k.c();
            f<String> userById = k.a("https://api.example/index/register.do", q.POST);
            userById.b("mobile", mobile);
            userById.b("vcode", vcode);
            userById.b("step", step);
            userById.b("invite_code", invite_code);
            userById.b("name", name);

            final String current_time = String.valueOf(System.currentTimeMillis());
            // signed lists all five business values in the same order as the form fields above,
            // and buildKey is built over them.
            final String signed = "?mobile=" + mobile + "&vcode=" + vcode + "&step=" + step + "&invite_code=" + invite_code + "&name=" + name;
            userById.b("current_time", current_time);
            userById.b("os", AppInfo.OS);
            userById.b(
                    "version",
                    StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION
                            : AppUtils.getAppVersionName());
            userById.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceInfo());
            userById.b("key", AppInfo.buildKey(context, signed, current_time));
            request.a(0, userById, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(" " + response.b());
                    try {
                        UserLoginInfo userLoginInfo = new Gson().fromJson(response.b(), UserLoginInfo.class);
                        if (userLoginInfo.getCode() == 1000) {
                            registerSucceeded = true;

                            // Clearing first means only the new login info remains. It is stored
                            // under "token" with a lifetime of 86400 * 15 = 1,296,000.
                            cacheManager.clear();

                            cacheManager.put("token", userLoginInfo, 86400 *15);

                            ToastUtil.show(userLoginInfo.getMsg());
                            //成功
                            AccountTracker.trackAccount(mobile, TDAccount.AccountType.REGISTERED, userLoginInfo.getData().getName());

                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);

                            // MainActivity is started before all activities are finished, so this
                            // screen and the earlier ones close once the main screen has been
                            // requested.
                            ActivityUtils.finishAllActivities();
                        } else {
                            // A non-1000 code shows the server's message and leaves the user on
                            // this screen to correct the input.
                            ToastUtil.show(userLoginInfo.getMsg());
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
                    // The failure path dismisses progress itself and shows the generic failure
                    // toast; registerSucceeded stays false.
                    dismissProgress();
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }
}
