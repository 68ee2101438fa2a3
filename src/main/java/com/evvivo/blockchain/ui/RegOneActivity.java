/*
 * Drives the first registration screen. On creation it makes a token from the current time and
 * fetches a captcha image, which the user can refresh by tapping it. The same token, held in
 * currentRandom, is sent with the phone number and typed captcha when an SMS code is requested, so
 * that request always uses the token of the captcha last asked for. A successful SMS reply starts
 * a 60-second countdown that locks the send button, and a successful registration opens
 * RegTwoActivity with the returned mobile and step time. Every request carries the same device
 * fields and a key from AppInfo.buildKey over its signed string and timestamp.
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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.bean.UserRegInfo;
import com.evvivo.blockchain.bean.UserSmsVerificationInfo;
import com.evvivo.blockchain.bean.UserVerifPicInfo;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.PhoneValidator;
import com.evvivo.blockchain.util.ToastUtil;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;

public class RegOneActivity extends BaseActivity {


    @BindView(R.id.regone_et_phone_num)
    EditText regoneEtPhoneNum;
    @BindView(R.id.regone_et_nickname)
    EditText regoneEtNickname;
    @BindView(R.id.regone_et_verification_code)
    EditText regoneEtVerificationCode;
    @BindView(R.id.regone_bt_send_verification_code)
    Button regoneBtSendVerificationCode;
    @BindView(R.id.regone_bt_next)
    Button regoneBtNext;
    @BindView(R.id.regone_et_verification_pic)
    EditText regoneEtVerificationPic;
    @BindView(R.id.regone_iv_verification_pic)
    ImageView regoneIvVerificationPic;

    private Context context;
    /**
     * Counts 60000 ms down in 1000 ms ticks. Each tick shows the whole seconds left: with 59000 ms
     * remaining the button reads 重新发送(59), and it stays disabled and grey. onFinish re-enables it
     * with the normal background. It is started only after a successful SMS reply and is cancelled
     * in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            regoneBtSendVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            regoneBtSendVerificationCode.setEnabled(false);
            regoneBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt_gray);
        }

        @Override
        public void onFinish() {
            regoneBtSendVerificationCode.setText("重新发送");
            regoneBtSendVerificationCode.setEnabled(true);
            regoneBtSendVerificationCode.setBackgroundResource(R.drawable.shape_aty_login_reg_bt);
        }
    };
    /**
     * 当前的随机数
     */
    String currentRandom;
    /**
     * 验证码倒计时秒数
     */
    int countdownSeconds = 60;

    Handler handler = new Handler();

    /**
     * Bound to the three input fields with an empty body, so taps on them do nothing extra.
     */
    @OnClick({R.id.regone_et_nickname, R.id.regone_et_phone_num, R.id.regone_et_verification_code})
    public void et_onClick() {
    }

    /**
     * Both the image and the text link open LoginActivity and finish this screen, so going back
     * does not return here.
     */
    @OnClick(R.id.login_iv_go_login)
    public void gologinIv(View view) {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    @OnClick(R.id.login_tv_go_login)
    public void gologinTv(View view) {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_one);
        ButterKnife.bind(this);
        // context must be set before the fetch below, because buildKey and the failure callbacks
        // use it.
        context = this;
        currentRandom = null;
        // The token is the current time in milliseconds as a decimal string. It is reused for the
        // captcha image and the SMS request until the image is tapped.
        currentRandom = String.valueOf(System.currentTimeMillis());
        LogUtils.d("进入的随机数 " + currentRandom);
        fetchVerificationPicUrl(currentRandom);
    }

    /**
     * 获取验证码图片接口
     */
    public void fetchVerificationPicUrl(final String random) {
        LogUtils.d("图片的随机数 " + random);
        // With no connection the method only shows a toast and returns, and the image shown stays
        // as it was.
        if (!NetworkUtils.isConnected()) {
            //没有网络的逻辑
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        //有网络的逻辑
        i httpClient = k.c();
        f request = k.a("https://regapp.example/index/getcaptchauser.do", q.POST);
        request.b("random", random);

        // timestamp is sent as current_time and also goes into the signature. signed repeats the body
        // parameters as a query string. Both must stay in step with the request, or the key will
        // not match what was sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signed = "?random=" + random;

        request.b("current_time", timestamp);
        request.b("os", AppInfo.OS);
        // An empty version or empty device info is replaced by the AppInfo default before it is
        // sent.
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                AppInfo.DEFAULT_DEVICE_ABOUT : AppInfo.getDeviceInfo());
        // The key covers only signed and timestamp, so a parameter added to the body is not signed
        // unless it is added to signed as well.
        request.b("key", AppInfo.buildKey(context, signed, timestamp));

        // The two-argument a parses response.b() as JSON, and code 1000 is treated as success. In
        // that case the returned URL is loaded with the same random, so the image and the token
        // stay paired. Any other code shows the server message. A parse failure, or a null result
        // that then throws on getCode, is caught and only logged.
        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
            }

            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                try {
                    UserVerifPicInfo info = new Gson().fromJson(response.b(), UserVerifPicInfo.class);
                    if (info.getCode() == 1000) {
                        //验证成功，显示图片
                        loadVerificationImage(info.getUrl(), random);
                    } else {
                        ToastUtil.show(info.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

            @Override
            public void b(int what, j<String> response) {
                // Failure only shows a toast; the captcha image keeps whatever was shown before.
                LogUtils.d("请求失败...");
                dismissProgress();
                ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }
        });
    }

    /**
     * 加载验证码图片
     */
    public void loadVerificationImage(String url, String random) {
        if (!NetworkUtils.isConnected()) {
            //没有网络的逻辑
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        //有网络的逻辑
        i httpClient = k.c();
        // The request is built with k.b rather than k.a, and the callback is typed to Bitmap. The
        // value from response.b() is set directly into the captcha ImageView.
        f request = k.b(url, q.POST);
        request.b("random", random);

        // Uses the same random that the image URL was fetched with, so both requests carry one
        // token.
        String signed = "?random=" + random;
        String timestamp = String.valueOf(System.currentTimeMillis());

        request.b("current_time", timestamp);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                AppInfo.DEFAULT_DEVICE_ABOUT : AppInfo.getDeviceInfo());
        request.b("key", AppInfo.buildKey(context, signed, timestamp));
        httpClient.a(0, request, new e<Bitmap>() {
            @Override
            public void a(int what) {
                LogUtils.d("显示图片...onStart");
                showProgress("正在加载图片验证码...");
            }

            @Override
            public void a(int what, j<Bitmap> response) {
                dismissProgress();
                LogUtils.d("显示图片...onSucceed");
                try {
                    regoneIvVerificationPic.setImageBitmap(response.b());
                } catch (Exception e) {
                    LogUtils.e(e);
                }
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
        });

    }

    /**
     * 短信验证码发送接口
     */
    public void sendVerificationCode(String mobile, String picCode, String random) {

        if (!NetworkUtils.isConnected()) {
            //没有网络的逻辑
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        //有网络的逻辑
        i httpClient = k.c();
        f request = k.a("https://regapp.example/index/smsverification.do", q.POST);
        request.b("mobile", mobile);
        request.b("code", picCode);
        request.b("random", random);

        String timestamp = String.valueOf(System.currentTimeMillis());
        // The field order in signed matches the order of the body values. For mobile M, captcha
        // AB12 and random R, it reads ?mobile=M&code=AB12&random=R. Values are joined raw, with no
        // encoding.
        String signed = "?mobile=" + mobile +
                "&code=" + picCode +
                "&random=" + random;

        request.b("current_time", timestamp);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                AppInfo.DEFAULT_DEVICE_ABOUT : AppInfo.getDeviceInfo());
        request.b("key", AppInfo.buildKey(context, signed, timestamp));

        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
                showLoading();
            }

            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                try {
                    UserSmsVerificationInfo info = new Gson().fromJson(response.b(), UserSmsVerificationInfo.class);
                    // Only code 1000 starts the countdown. Any other code shows the message and
                    // leaves the button usable, so the user can correct the captcha and try again.
                    if (info.getCode() == 1000) {
                        ToastUtil.show(info.getMsg());
                        countDownTimer.start();//获取验证码的倒计时
                    } else {
                        ToastUtil.show(info.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                dismissProgress();
                ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }
        });
    }

    /**
     * 注册
     */
    public void registerUser(String mobile, String smsCode, String regStep, String nickName) {
        if (!NetworkUtils.isConnected()) {
            //没有网络的逻辑
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }
        //有网络的逻辑
        i httpClient = k.c();
        f request = k.a("https://regapp.example/index/register.do", q.POST);
        request.b("mobile", mobile);
        request.b("vcode", smsCode);
        request.b("step", regStep);
        request.b("name", nickName);


        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same pattern as the SMS request. With step 1 and nickname N, the signed string is
        // ?mobile=M&vcode=123456&step=1&name=N.
        String signed = "?mobile=" + mobile +
                "&vcode=" + smsCode +
                "&step=" + regStep +
                "&name=" + nickName;

        request.b("current_time", timestamp);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ?
                AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ?
                AppInfo.DEFAULT_DEVICE_ABOUT : AppInfo.getDeviceInfo());
        request.b("key", AppInfo.buildKey(context, signed, timestamp));

        httpClient.a(0, request, new e<String>() {
            @Override
            public void a(int what) {
                showLoading();
            }

            @Override
            public void a(int what, j<String> response) {
                LogUtils.d(" " + response.b());

                try {
                    UserRegInfo info = new Gson().fromJson(response.b(), UserRegInfo.class);
                    // On code 1000 the returned data, not the typed input, supplies the phone and
                    // step time passed to RegTwoActivity. finish is not called, so this screen
                    // stays on the back stack.
                    if (info.getCode() == 1000) {
                        //下一步
                        Intent intent = new Intent(context, RegTwoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(RegTwoActivity.LAST_REG_PHONE_KEY, info.getData().getMobile());
                        bundle.putInt(RegTwoActivity.LAST_STEP_TIME_KEY, info.getData().getStep_time());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(info.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                dismissProgress();
                ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
            }

            @Override
            public void b(int what) {
                dismissProgress();
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param view 短信发送验证码
     */
    @OnClick(R.id.regone_bt_send_verification_code)
    public void sendCode(View view) {
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, invalid phone, then empty captcha text. If all pass, currentRandom from the last
        // image fetch is sent along with the captcha text.
        KeyboardUtils.hideSoftInput(view);
        String phoneNum = regoneEtPhoneNum.getText().toString().trim();
        String picCode = regoneEtVerificationPic.getText().toString().trim();

        if (StringUtils.isEmpty(phoneNum)) {

            ToastUtil.show(getString(R.string.toast_phone_null));
            return;
        }
        if (!PhoneValidator.isValid(phoneNum)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
            return;
        }
        if (StringUtils.isEmpty(picCode)) {//只检测是否为空
            ToastUtil.show(getString(R.string.toast_verif_pic));
            return;
        }

        sendVerificationCode(phoneNum, picCode, currentRandom);
    }

    /**
     * 下一步
     *
     * @param view 下一步
     */
    @OnClick(R.id.regone_bt_next)
    public void regNext(View view) {
        // Presence is checked first for the phone, captcha, SMS code and nickname. Then the phone
        // format is checked, and the SMS code must be exactly 6 characters, so 12345 is refused.
        // Each failure shows a toast and stops. The step is fixed at 1 for this screen.
        KeyboardUtils.hideSoftInput(view);
        String phoneNum = regoneEtPhoneNum.getText().toString().trim();
        String smsCode = regoneEtVerificationCode.getText().toString().trim();
        String nickName = regoneEtNickname.getText().toString().trim();
        String picCode = regoneEtVerificationPic.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNum)) {
            ToastUtil.show(getString(R.string.toast_phone_null));
            return;
        }
        if (StringUtils.isEmpty(picCode)) {//只检测是否为空
            ToastUtil.show(getString(R.string.toast_verif_pic));
            return;
        }

        if (StringUtils.isEmpty(smsCode)) {
            ToastUtil.show(getString(R.string.toast_code_null));
            return;
        }
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.show(getString(R.string.toast_nickname_null));
            return;
        }

        //格式验证
        if (!PhoneValidator.isValid(phoneNum)) {
            ToastUtil.show(getString(R.string.toast_phone_check));
            return;
        }
        if (smsCode.length() != 6) {
            ToastUtil.show(getString(R.string.toast_code_check));
            return;
        }
        registerUser(phoneNum, smsCode, "1", nickName);
    }

    @OnClick(R.id.regone_iv_verification_pic)
    public void verificationPic(View v) {
        // Replacing currentRandom before fetching means any SMS request sent after this tap uses
        // the new token, even if the new image has not arrived yet.
        currentRandom = null;
        currentRandom = String.valueOf(System.currentTimeMillis());
        LogUtils.d("刷新的随机数 " + currentRandom);
        fetchVerificationPicUrl(currentRandom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep updating the button of a
        // destroyed screen.
        countDownTimer.cancel();
    }
}
