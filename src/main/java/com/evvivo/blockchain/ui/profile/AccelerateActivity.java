/*
 * Shows the signed-in user's task screen: it reads the cached login record, fetches fresh user
 * data with its token, and sets each row's right-hand label from that data. onCreate and onRestart
 * both run the same fetch with the user token, or show the sign-out dialog when no login record is
 * cached. A reply with code 1000 replaces the cached record and the userLoginInfo and
 * inviteCodeStatus fields, which the row 1 and row 3 click handlers then read. Row 1 shows a tip
 * or opens an invite page depending on the invite status; row 3 opens real-name authentication
 * when no ID card is on record.
 */
package com.evvivo.blockchain.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.dialog.ErrorHandler;
import com.evvivo.blockchain.dialog.SignOutDialogs;
import com.evvivo.blockchain.ui.webview.InviteFriendsWebviewActivity;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.ToastUtil;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.q;

public class AccelerateActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used for the cache, toasts, dialogs, resources and
     * intents.
     */
    private Context context;
    @BindView(R.id.common_title_iv_back)
    ImageView commonTitleIvBack;
    @BindView(R.id.common_title_ll_back)
    RelativeLayout commonTitleLlBack;
    @BindView(R.id.common_title_tv_center)
    TextView commonTitleTvCenter;
    @BindView(R.id.profile_accelerate_item_iv_1)
    ImageView profileAccelerateItemIv1;
    @BindView(R.id.profile_accelerate_item_tv_1_right)
    TextView profileAccelerateItemTv1Right;
    @BindView(R.id.profile_accelerate_item_rl_1)
    LinearLayout profileAccelerateItemRl1;
    @BindView(R.id.profile_accelerate_item_tv_2_right)
    TextView profileAccelerateItemTv2Right;
    @BindView(R.id.profile_accelerate_item_rl_2)
    LinearLayout profileAccelerateItemRl2;
    @BindView(R.id.profile_accelerate_item_tv_3_right)
    TextView profileAccelerateItemTv3Right;
    @BindView(R.id.profile_accelerate_item_rl_3)
    LinearLayout profileAccelerateItemRl3;
    @BindView(R.id.profile_accelerate_item_tv_4_right)
    TextView profileAccelerateItemTv4Right;
    @BindView(R.id.profile_accelerate_item_rl_4)
    LinearLayout profileAccelerateItemRl4;
    @BindView(R.id.profile_accelerate_item_tv_5_right)
    TextView profileAccelerateItemTv5Right;
    @BindView(R.id.profile_accelerate_item_rl_5)
    LinearLayout profileAccelerateItemRl5;
    @BindView(R.id.profile_accelerate_item_tv_6_right)
    TextView profileAccelerateItemTv6Right;
    @BindView(R.id.profile_accelerate_item_rl_6)
    LinearLayout profileAccelerateItemRl6;
    @BindView(R.id.profile_accelerate_item_tv_7_right)
    TextView profileAccelerateItemTv7Right;
    @BindView(R.id.profile_accelerate_item_rl_7)
    LinearLayout profileAccelerateItemRl7;
    @BindView(R.id.profile_accelerate_item_tv_8_right)
    TextView profileAccelerateItemTv8Right;
    @BindView(R.id.profile_accelerate_item_rl_8)
    LinearLayout profileAccelerateItemRl8;


    /**
     * Cache that holds the login record under the key "token"; RealNameAuthenticationActivity
     * reads the same key.
     */
    DataCache cacheManager;
    /**
     * Starts as the cached copy and is replaced by each reply with code 1000, so item3 reads the
     * newest idcard and onRestart reuses its token.
     */
    UserLoginInfo userLoginInfo;
    /**
     * Invite status from the last successful reply: 1 makes a row 1 tap show a tip, 2 opens the
     * invite page, and the initial 0 or any other value makes the tap do nothing.
     */
    int inviteCodeStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accelerate);
        // Binding has to follow setContentView because it looks the annotated views up in the
        // inflated layout; commonTitleTvCenter is used two lines later.
        ButterKnife.bind(this);
        context = this;
        //得到缓存管理者的实例
        cacheManager = DataCache.get(context);
        //从缓存中取数据
        userLoginInfo = (UserLoginInfo) cacheManager.getAsObject("token");
        commonTitleTvCenter.setText("获取能量");
        // With no cached record no request is sent, and the rows keep the text they have in the
        // layout.
        if (userLoginInfo != null) {
            requestUserInfo(userLoginInfo.getData().getUsertoken());
        } else {
            SignOutDialogs.showSignOutOverdueDialog(context);
        }
    }

    /**
     * onRestart runs when the stopped activity comes back, so the rows are refreshed each time the
     * user returns here; it takes the token from userLoginInfo rather than rereading the cache.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (userLoginInfo != null) {
            requestUserInfo(userLoginInfo.getData().getUsertoken());
        } else {
            SignOutDialogs.showSignOutOverdueDialog(context);
        }
    }

    @OnClick(R.id.common_title_ll_back)
    public void goBack(View view) {
        finish();
    }

    /**
     * When NetworkUtils.isConnected() is false this only shows a toast and sends nothing.
     */
    public void requestUserInfo(final String token) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // The request carries the token, a millisecond timestamp, the OS, the app version and
            // the device info (each of the last two falls back to an AppInfo default), plus a key
            // that AppInfo.buildKey derives from a "?token=<token>" string and the same timestamp.
            i queue = com.yanzhenjie.a.k.c();
            f request = com.yanzhenjie.a.k.a("https://api.appserver.example/user/getuserinfo.do", q.POST);
            request.b("token", token);
            // Read once so that the value sent as current_time and the value given to buildKey are
            // identical; two separate reads could differ by a millisecond.
            String current_time = String.valueOf(System.currentTimeMillis());
            String signed = "?token=" + token;
            request.b("current_time", current_time);
            request.b("os", AppInfo.OS);
            // StringUtils.isEmpty is true for both null and "", so either case sends
            // AppInfo.DEFAULT_VERSION.
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, signed, current_time));
            // The handler's four methods split the work: two show and dismiss the loading view,
            // one parses the reply, and one logs, shows a toast and dismisses the view when the
            // request fails.
            queue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        // Any exception from here down, whether from parsing, a missing data block
                        // or a non-numeric invite status, is caught below and only logged, so the
                        // cache and rows stay as they were.
                        UserLoginInfo baseInfo = new Gson().fromJson(response.b(), UserLoginInfo.class);
                        LogUtils.d(baseInfo.toString());
                        // Only code 1000 updates the cache, the fields and the rows; any other
                        // code goes to ErrorHandler with the server's message.
                        if (baseInfo.getCode() == 1000) {
                            cacheManager.clear();//清除之前保存的数据
                            //修改缓存中的token字段
                            baseInfo.getData().setUsertoken(token);
                            //保存更新缓存（15天）
                            cacheManager.put("token", baseInfo, 1296000);
                            // The reply is cached with the request's token written into it, and
                            // the fields are set before showAccelerateStatus so that item1 and
                            // item3 act on this same reply.
                            userLoginInfo = null;
                            userLoginInfo = baseInfo;
                            inviteCodeStatus = 0;
                            // parseInt throws on a null or non-numeric status; the catch then
                            // skips showAccelerateStatus, but the new cache entry and
                            // userLoginInfo are already stored.
                            inviteCodeStatus = Integer.parseInt(userLoginInfo.getData().getInvite_code_status());
                            showAccelerateStatus(baseInfo);
                        } else {
                            ErrorHandler.handleError(context, baseInfo.getCode(), baseInfo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissProgress();
                }

                // Failure leaves userLoginInfo, inviteCodeStatus and the cache untouched, so row
                // taps keep acting on the previous data.
                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                    dismissProgress();
                }
            });
        }
    }

    /**
     * Sets the row labels from one reply: rows 4 to 8 get the toast_profile_item_right_tv1 text
     * with no change of background, rows 2 and 3 depend on whether entry_status and idcard are
     * non-empty, and row 1 depends on invite_code_status.
     */
    public void showAccelerateStatus(UserLoginInfo baseInfo) {
        //先把所有未完成的状态放置好
        profileAccelerateItemTv4Right.setText(context.getResources().getString(R.string.toast_profile_item_right_tv1));
        profileAccelerateItemTv5Right.setText(context.getResources().getString(R.string.toast_profile_item_right_tv1));
        profileAccelerateItemTv6Right.setText(context.getResources().getString(R.string.toast_profile_item_right_tv1));
        profileAccelerateItemTv7Right.setText(context.getResources().getString(R.string.toast_profile_item_right_tv1));
        profileAccelerateItemTv8Right.setText(context.getResources().getString(R.string.toast_profile_item_right_tv1));
        // The try covers only rows 2 and 3; the invite status code below runs outside it, so its
        // exceptions go to the caller's catch.
        try {
            // An empty entry_status shows 未完成 with profile_acc_tv_1. Otherwise
            // the row shows 已完成 with profile_acc_tv_3. Row 3 applies the same rule to idcard.
            if (!StringUtils.isEmpty(baseInfo.getData().getEntry_status())) {
                profileAccelerateItemTv2Right.setText("已完成");
                profileAccelerateItemTv2Right.setBackgroundResource(R.drawable.profile_acc_tv_3);
            } else {
                profileAccelerateItemTv2Right.setText("未完成");
                profileAccelerateItemTv2Right.setBackgroundResource(R.drawable.profile_acc_tv_1);
            }
            if (!StringUtils.isEmpty(baseInfo.getData().getIdcard())) {
                profileAccelerateItemTv3Right.setText("已完成");
                profileAccelerateItemTv3Right.setBackgroundResource(R.drawable.profile_acc_tv_3);
            } else {
                profileAccelerateItemTv3Right.setText("未完成");
                profileAccelerateItemTv3Right.setBackgroundResource(R.drawable.profile_acc_tv_1);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        //如果状态是1，未开启，则显示提示。
        //如果状态是2，显示：*/5；填写邀请码的个数大于等于5时使用已完成的背景
        int invite_code_status = Integer.parseInt(baseInfo.getData().getInvite_code_status());
        // A status other than 1 or 2 leaves row 1's text and background unchanged.
        if (invite_code_status == 1) {
            profileAccelerateItemTv1Right.setText("未开启");
            profileAccelerateItemTv1Right.setBackgroundResource(R.drawable.profile_acc_tv_2);
        } else if (invite_code_status == 2) {
            // Example: number_of_completion "3" shows "3/5" with profile_acc_tv_1; "5" or higher
            // shows, say, "7/5" with profile_acc_tv_3.
            profileAccelerateItemTv1Right.setText(baseInfo.getData().getNumber_of_completion() + "/5");
            //设置背景
            Resources resources = getBaseContext().getResources();
            resources.getDrawable(R.drawable.profile_acc_tv_3);
            resources.getDrawable(R.drawable.profile_acc_tv_1);
            if (Integer.parseInt(baseInfo.getData().getNumber_of_completion()) >= 5) {
                profileAccelerateItemTv1Right.setBackgroundResource(R.drawable.profile_acc_tv_3);
            } else {
                profileAccelerateItemTv1Right.setBackgroundResource(R.drawable.profile_acc_tv_1);
            }
        }
    }

    /**
     * Uses the stored inviteCodeStatus rather than the row's text, so before the first successful
     * reply the field is 0 and a tap does nothing.
     */
    @OnClick(R.id.profile_accelerate_item_rl_1)
    public void item1() {
        LogUtils.d("invite_code_status " + inviteCodeStatus);
        if (inviteCodeStatus == 1) {
            ToastUtil.show(context.getString(R.string.toast_profile_accelerate_tip3));
        } else if (inviteCodeStatus == 2) {
            // The invite page URL reaches the web view screen through the
            // InviteFriendsWebviewActivity.EXTRA_URL extra.
            Intent intent = new Intent(context, InviteFriendsWebviewActivity.class);
            intent.putExtra(InviteFriendsWebviewActivity.EXTRA_URL, "https://news.appserver.example/app/share.html");
            startActivity(intent);
        }
    }

    /**
     * When idcard is empty, this opens authentication and finishes. That screen starts a
     * new AccelerateActivity on success or on back.
     */
    @OnClick(R.id.profile_accelerate_item_rl_3)
    public void item3() {
        // When idcard is non-empty the only effect is the toast_profile_accelerate_tip2 message;
        // the screen stays open.
        if (!StringUtils.isEmpty(userLoginInfo.getData().getIdcard())) {
            ToastUtil.show(context.getString(R.string.toast_profile_accelerate_tip2));
        } else {
            Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
            startActivity(intent);
            // Because this screen finishes, nothing is left on the back stack to return to, which
            // is why the authentication screen starts a new instance.
            finish();
        }
    }
}
