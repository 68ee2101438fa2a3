/*
 * Second registration step. It collects an ID card number and a real name, checks them, and posts
 * them with a phone number and step time carried in the starting intent's extras. onCreate binds
 * the views and reads those two values. sendReg validates the form and calls register, which
 * builds a POST with a computed key field and handles the reply in callback overrides. On reply
 * code 1000 the cache is wiped and refilled with the returned user data, the account tracker is
 * told, and the app moves to MainActivity. register and its callbacks share regSuccess, which
 * decides whether the error path must wipe the cache again.
 */
package com.evvivo.blockchain.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.tendcloud.tenddata.TDAccount;
import com.evvivo.blockchain.MainActivity;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.bean.UserLoginInfo;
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

public class RegTwoActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.regtwo_et_idcard) EditText regtwoEtIdcard;
    @BindView(R.id.regtwo_et_name) EditText regtwoEtName;
    @BindView(R.id.regtwo_cb_reg_protocol) CheckBox regtwoCbRegProtocol;
    @BindView(R.id.regtwo_tv_reg_protocol) TextView regtwoTvRegProtocol;
    @BindView(R.id.regtwo_bt_reg) Button regtwoBtReg;
    @BindView(R.id.regtwo_tv_gologin) TextView regtwoTvGologin;

    DataCache cache;
    String lastRegPhone,lastStepTime;
    private boolean regSuccess = false;

    /**
     * These public static keys are the names a caller must use when putting the phone and the step
     * time into the intent extras. onCreate reads both back.
     */
    public static String LAST_REG_PHONE_KEY = "last_reg_phone";
    public static String LAST_STEP_TIME_KEY = "last_step_time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_two);
        // Binding must come after setContentView, because ButterKnife's RegTwoActivity_ViewBinding
        // looks up the views in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        context = this;

        cache = DataCache.get(context);

        // The starting intent must carry extras; the two reads below depend on them.
        Bundle bundle = getIntent().getExtras();
        lastRegPhone = bundle.getString(LAST_REG_PHONE_KEY);
        // The step time arrives as an int and is turned into text here. If the key is absent,
        // getInt yields 0, so lastStepTime becomes "0" rather than empty.
        lastStepTime = String.valueOf(bundle.getInt(LAST_STEP_TIME_KEY));
    }

    @OnClick(R.id.regtwo_bt_reg)
    public void sendReg(View view) {
        KeyboardUtils.hideSoftInput(view);

        String idCard = regtwoEtIdcard.getText().toString().trim();
        String realName = regtwoEtName.getText().toString().trim();

        // The checks run in a fixed order and only the first failure is shown: empty ID card,
        // empty name, bad ID card format, then an unchecked protocol box.
        if (StringUtils.isEmpty(idCard)) {
            ToastUtil.show(getString(R.string.toast_idcard_null));
        } else if (StringUtils.isEmpty(realName)) {
            ToastUtil.show(getString(R.string.toast_realname_null));
        } else if (!PhoneValidator.isIdCard(idCard)) {
            ToastUtil.show(getString(R.string.toast_idcard_check));
        } else if (!regtwoCbRegProtocol.isChecked()) {
            ToastUtil.show(getString(R.string.toast_reg_protocol_check));
        } else {
            // If a carried value is missing, the request is stopped with a toast instead of being
            // sent incomplete.
            if (StringUtils.isEmpty(lastRegPhone) || StringUtils.isEmpty(lastStepTime)) {
                ToastUtil.show(getString(R.string.toast_last_step_parameter));
                return;
            }
            // This screen always sends step "2".
            register(lastRegPhone, "2", idCard, realName, lastStepTime);
        }
    }

    public void register(final String phoneNum, final String step, String idCard, String realName, String stepTime) {
        // Without a connection the method returns before any request is built; otherwise all
        // further work happens in the callbacks.
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }

        // The flag is reset before each request, so a true left over from an earlier reply cannot
        // make the catch below wipe the cache.
        regSuccess = false;
        final i requestQueue = k.c();
        String url = "https://api.provider.example/index/register.do";
        f request = k.a(url, q.POST);
        request.b("mobile", phoneNum);
        request.b("step", step);
        request.b("idcard", idCard);
        request.b("real_name", realName);
        request.b("step_time", stepTime);

        String requestTime = String.valueOf(System.currentTimeMillis());
        // keyStr covers only the five form fields, in this order, with their raw values. For
        // example, mobile m, step 2, idcard c, name n and step time 0 give
        // "?mobile=m&step=2&idcard=c&real_name=n&step_time=0".
        String keyStr = "?mobile=" + phoneNum + "&step=" + step + "&idcard=" + idCard + "&real_name=" + realName + "&step_time=" + stepTime;
        request.b("current_time", requestTime);
        request.b("os", AppInfo.OS);
        request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.defaultDevice : AppInfo.getDeviceInfo());
        // The one requestTime string is both sent as current_time and passed to buildKey with
        // keyStr, so the two always match.
        request.b("key", AppInfo.buildKey(context, keyStr, requestTime));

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
                    // Gson yields null for empty text, and a reply without a data object makes
                    // getData() null. Either case throws below and ends in the catch.
                    UserLoginInfo data = gson.fromJson(response.b(), UserLoginInfo.class);
                    if (data.getCode() == 1000) {
                        // The flag is set before the cache is touched, so any exception from here
                        // on reaches the catch with regSuccess true.
                        regSuccess = true;
                        // 清除缓存
                        cache.clear();
                        // 存储loginToken
                        int cacheTime = 60 * 60 * 24 * 15;
                        // cacheTime is 60*60*24*15 = 1,296,000, the number of seconds in 15 days.
                        cache.put("token", data, cacheTime);

                        ToastUtil.show(data.getMsg());

                        // 确认注册成功
                        AccountTracker.onRegister(phoneNum, TDAccount.AccountType.REGISTERED, data.getData().getName());
                        // 跳转到首页
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // MainActivity is started first, and then finishAllActivities closes the
                        // open activities, this registration screen included.
                        ActivityUtils.finishAllActivities();
                    } else {
                        // Any code other than 1000 only shows the server's message and leaves the
                        // cache as it was.
                        ToastUtil.show(data.getMsg());
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    // A success reply that breaks off after the token was stored leaves no usable login.
                    if (regSuccess) cache.clear();
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                }
            }

            // This two-argument b override shows the failure toast and calls dismissProgress; it
            // does not touch regSuccess or the cache.
            @Override
            public void b(int what, j<String> response) {
                LogUtils.d("请求失败...");
                ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                dismissProgress();
            }

            @Override
            public void b(int what) {
                // The one-argument b override only calls dismissProgress.
                dismissProgress();
            }
        });
    }

    @OnClick(R.id.regtwo_tv_reg_protocol)
    public void readRegProtocol(View view) {
        // The agreement page opens in WebActivity on top of this screen, which stays open, so the
        // form input is kept.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, "https://news.provider.example/app/agreement.html");
        startActivity(intent);
    }

    @OnClick(R.id.regtwo_iv_gologin)
    public void gologinIv(View view) {
        // Both login links behave the same: they start LoginActivity and finish this screen, so
        // back does not return to the form.
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.regtwo_tv_gologin)
    public void gologinTv(View view) {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

}
