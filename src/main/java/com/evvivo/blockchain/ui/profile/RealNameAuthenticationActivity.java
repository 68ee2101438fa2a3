/*
 * Collects an ID card number and a real name, checks them on the device, and sends them with the
 * cached user token to the real-name endpoint. The token is read once in onCreate from the "token"
 * cache entry; without it the sign-out dialog is shown and token stays null. On a reply with code
 * 1000 the screen shows the server message, starts a new AccelerateActivity and finishes; the back
 * button also starts a new AccelerateActivity, without a request.
 */
package com.evvivo.blockchain.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.evvivo.blockchain.bean.BaseInfo;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.dialog.ErrorHandler;
import com.evvivo.blockchain.dialog.SignOutDialogs;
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

public class RealNameAuthenticationActivity extends BaseActivity {

    @BindView(R.id.common_title_tv_center)
    TextView commonTitleTvCenter;
    @BindView(R.id.realname_auth_et_idcard)
    EditText realnameAuthEtIdcard;
    @BindView(R.id.realname_auth_et_realname)
    EditText realnameAuthEtRealname;
    @BindView(R.id.realname_auth_bt_submit)
    Button realnameAuthBtSubmit;
    DataCache cacheManager;
    UserLoginInfo loginInfo;
    /**
     * Set only when a login record is cached; submit passes on whatever it holds.
     */
    String token;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_authentication);
        ButterKnife.bind(this);
        context = this;
        cacheManager = DataCache.get(context);
        loginInfo = (UserLoginInfo) cacheManager.getAsObject("token");
        if (loginInfo != null) {
            token = loginInfo.getData().getUsertoken();
        } else {
            SignOutDialogs.showSignOutOverdueDialog(context);
        }
        initTitle();
    }


    public void initTitle() {
        commonTitleTvCenter.setText("实名认证");
    }

    @OnClick(R.id.realname_auth_bt_submit)
    public void submit(View view) {
        KeyboardUtils.hideSoftInput(view);
        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String idcard = realnameAuthEtIdcard.getText().toString().trim();
        String realName = realnameAuthEtRealname.getText().toString().trim();
        // Checks run in order (ID empty, name empty, ID format by PhoneValidator.isIdCard); only
        // the first that fails is shown, and the request is sent only when all pass.
        if (StringUtils.isEmpty(idcard)) {
            ToastUtil.show(getString(R.string.toast_idcard_null));
        } else if (StringUtils.isEmpty(realName)) {
            ToastUtil.show(getString(R.string.toast_realname_null));
        } else if (!PhoneValidator.isIdCard(idcard)) {
            ToastUtil.show(getString(R.string.toast_idcard_check));
        } else {
            requestRealNameAuth(token, idcard, realName);
        }
    }


    @OnClick(R.id.common_title_ll_back)
    public void goBack(View view) {
        KeyboardUtils.hideSoftInput(view);
        // A new AccelerateActivity is started rather than just finishing, because
        // AccelerateActivity.item3 finishes itself before opening this screen, so no instance is
        // waiting underneath.
        startActivity(new Intent(context, AccelerateActivity.class));
        finish();
    }

    /**
     * 实名认证请求
     */
    public void requestRealNameAuth(final String token, String idcard, String real_name) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            i queue = k.c();
            f request = k.a("https://api.appserver.example/user/realname_authentication.do", q.POST);
            request.b("token", token);
            request.b("idcard", idcard);
            request.b("real_name", real_name);
            // One timestamp read is used both as the current_time parameter and as the input to
            // buildKey.
            String current_time = String.valueOf(System.currentTimeMillis());
            // Joins the same token, idcard and real_name values sent as parameters, in that order;
            // this string and current_time go into AppInfo.buildKey.
            String signed = "?token=" + token + "&idcard=" + idcard + "&real_name=" + real_name;
            request.b("current_time", current_time);
            request.b("os", AppInfo.OS);
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, signed, current_time));
            queue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        BaseInfo baseInfo = new Gson().fromJson(response.b(), BaseInfo.class);
                        // Only code 1000 leaves this screen; other codes go to ErrorHandler, and
                        // the inputs keep their text so the user can submit again.
                        if (baseInfo.getCode() == 1000) {
                            ToastUtil.show(baseInfo.getMsg());
                            //返回获取能量页面
                            Intent intent = new Intent(context, AccelerateActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ErrorHandler.handleError(context, baseInfo.getCode(), baseInfo.getMsg());
                        }
                    } catch (Exception e) {
                        // Unlike AccelerateActivity, a parse failure here also shows the
                        // request-failure toast, so the user sees that the submission did not go
                        // through.
                        LogUtils.e(e);
                        ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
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
}
