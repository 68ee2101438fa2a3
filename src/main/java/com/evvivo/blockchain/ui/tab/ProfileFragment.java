/*
 * Shows the signed-in user's name, id line and two balances, and keeps them current by posting the
 * cached token to a user-info endpoint. onCreate loads a UserLoginInfo from DataCache under
 * "token". onActivityCreated and then each onResume either request fresh data with that token or,
 * when nothing is cached, show the sign-out-overdue dialog. A reply with code 1000 replaces the
 * cache entry and the userInfo field, then fills the views through showUserInfo. The button
 * handlers only open other screens, a web page or a dialog.
 */
package com.evvivo.blockchain.ui.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseFragment;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.dialog.ErrorHandler;
import com.evvivo.blockchain.dialog.ExchangeTipDialog;
import com.evvivo.blockchain.dialog.SignOutDialogs;
import com.evvivo.blockchain.ui.WebActivity;
import com.evvivo.blockchain.ui.profile.AccelerateActivity;
import com.evvivo.blockchain.ui.profile.RecordingActivity;
import com.evvivo.blockchain.ui.profile.SettingActivity;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.ToastUtil;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.q;

/**
 * 个人信息
 */
public class ProfileFragment extends BaseFragment {
    private String fromSource;
    Unbinder unbinder;
    View rootView;
    @BindView(R.id.fragment_profile_setting)         ImageView fragmentProfileSetting;
    @BindView(R.id.fragment_profile_tv_nickname)     TextView fragmentProfileTvNickname;
    @BindView(R.id.fragment_profile_tv_ranking)      TextView fragmentProfileTvRanking;
    @BindView(R.id.fragment_profile_tv_star_drill)   TextView fragmentProfileTvStarDrill;
    @BindView(R.id.fragment_profile_tv_luck_drill)   TextView fragmentProfileTvLuckDrill;

    @BindView(R.id.fragment_profile_bt_accelerate)     Button fragmentProfileBtAccelerate;
    @BindView(R.id.fragment_profile_bt_recording)      Button fragmentProfileBtRecording;
    @BindView(R.id.fragment_profile_bt_introduction)   Button fragmentProfileBtIntroduction;

    /**
     * Hosting activity, set in onCreate. It is used for Intents, dialogs, toasts and building the
     * request key.
     */
    private Context context;
    private DataCache cache;
    /**
     * Login data read from the cache in onCreate and replaced after each reply with code 1000.
     * Null means no login is cached.
     */
    private UserLoginInfo userInfo;

    public static ProfileFragment newInstance(String from){
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from this view. unbinder is kept so
        // onDestroyView can clear them.
        rootView = inflater.inflate(R.layout.fragment_tab_profile,null);
        unbinder= ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     *展示用户数据
     * @param userInfo
     */
    public void showUserInfo(UserLoginInfo userInfo){
        // The id line uses profile_default_tip1 when the idcard value is null or empty and
        // profile_default_tip2 otherwise. Both formats take the user's id.
        String str;
        if(StringUtils.isEmpty(userInfo.getData().getIdcard())){
            str= String.format(getResources().getString(R.string.profile_default_tip1), userInfo.getData().getId());
        }else{
            str= String.format(getResources().getString(R.string.profile_default_tip2), userInfo.getData().getId());
        }
        // Writes straight to the bound views, so this needs the views bound by onCreateView.
        fragmentProfileTvNickname.setText(userInfo.getData().getName());
        fragmentProfileTvRanking.setText(str);
        fragmentProfileTvStarDrill.setText(userInfo.getData().getSerena());
        fragmentProfileTvLuckDrill.setText(userInfo.getData().getLucky_serena());
    }

    public void reloadUserInfo(){
        // Re-reads the cached login before requesting, so the token used is whatever the cache
        // holds now. With no login in the field, the sign-out dialog shows instead.
        if(userInfo != null){
            userInfo  = (UserLoginInfo) cache.getAsObject("token");
            requestUserInfo(userInfo.getData().getUsertoken());
        }else{
            SignOutDialogs.showSignOutOverdueDialog(context);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            fromSource = getArguments().getString("from");
        }
        // context must be set here, because the click handlers, reloadUserInfo and the request all
        // use it.
        context = getActivity();
        cache = DataCache.get(context);
        userInfo  = (UserLoginInfo) cache.getAsObject("token");
    }

    public void  requestUserInfo(String token){
        // Without a connection only a toast shows and the method returns, so no loading indicator
        // appears.
        if(! NetworkUtils.isConnected()){
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            return;
        }

        i requestQueue = com.yanzhenjie.a.k.c();
        f request = com.yanzhenjie.a.k.a( "https://service.example/user/getuserinfo.do", q.POST);
        request.b("token",token);
        // current_time is sent as a field and also passed to AppInfo.buildKey together with
        // signed, the token prefixed with "?token=". This ties the key to the same timestamp the
        // request carries.
        String  current_time       = String.valueOf(System.currentTimeMillis());
        String  signed      = "?token="+token;
        request.b("current_time",current_time);
        request.b("os", AppInfo.OS);
        // The version and device fields fall back to AppInfo defaults when the reported value is
        // null or empty.
        request.b("version",    StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
        request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout())  ?AppInfo.DEFAULT_DEVICE_ABOUT : AppInfo.getDeviceAbout());
        request.b("key", AppInfo.buildKey(context,signed,current_time));

        // In the anonymous callback, a(int) shows loading and b(int) dismisses it. a(int, j) logs
        // the string from response.b() and parses it with Gson into UserLoginInfo.
        requestQueue.a(0, request, new e<String>() {
            @Override public void a(int what) {  showLoading();}
            @Override public void a(int what, j<String> response) {
                LogUtils.d(response.b());
                try{
                    Gson gson = new Gson();
                    UserLoginInfo loginInfo = gson.fromJson(response.b(), UserLoginInfo.class);
                    LogUtils.d(loginInfo.toString());
                    // Only code 1000 changes state. Any other code goes to ErrorHandler with the
                    // server's message.
                    if(loginInfo.getCode() == 1000){

                        // cache.clear() runs before the put. The sent token is copied into the
                        // reply's data because the stored object is where reloadUserInfo and
                        // onResume read the token from next time. The 1296000 is the lifetime
                        // argument passed to DataCache.put.
                        cache.clear();
                        loginInfo.getData().setUsertoken(token);
                        cache.put("token",loginInfo, 1296000);
                        userInfo=null;
                        userInfo=loginInfo;

                        showUserInfo(loginInfo);
                    }else{
                        ErrorHandler.handleError(context,loginInfo.getCode(),loginInfo.getMsg());
                    }
                }catch (Exception e){
                    LogUtils.e(e);
                }
            }
            @Override public void b(int what) {  dismissLoading();  }
            @Override
            public void b(int what, j<String> response) {
                // The failure callback shows a toast and dismisses loading itself.
                LogUtils.d("请求失败...");
                ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                dismissLoading();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This first load runs after the views exist, so a reply can be written to them.
        super.onActivityCreated(savedInstanceState);

        reloadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the @BindView fields and detaches the click listeners set at bind time.
        unbinder.unbind();
    }



    @OnClick(R.id.fragment_profile_bt_accelerate)
    public void goAccelerate(View view) {
        context.startActivity(new Intent(context, AccelerateActivity.class));
    }

    /**
     * The exchange button has no field; it is found only to attach this listener.
     */
    @OnClick(R.id.fragment_profile_bt_start_exchange)
    public void goExchange(View view) {
        ExchangeTipDialog.show(context);
    }

    @OnClick(R.id.fragment_profile_bt_introduction)
    public void goIntroduction(View view) {
        // Opens WebActivity with the page address in WebActivity.EXTRA_URL. Unlike the other
        // handlers, it starts through the fragment rather than through context.
        Intent intent        = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.EXTRA_URL, "https://content.example/app/recommend.html");
        startActivity(intent);
    }

    @OnClick(R.id.fragment_profile_bt_recording)
    public void goRecording(View view) {
        context.startActivity(new Intent(context, RecordingActivity.class));
    }

    @OnClick(R.id.fragment_profile_setting_rl)
    public void goSetting(View view) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the profile is fetched again each time. With no
        // cached login the sign-out dialog appears.
        if(userInfo != null){
            requestUserInfo(userInfo.getData().getUsertoken());
        }else{
            SignOutDialogs.showSignOutOverdueDialog(context);
        }
    }

}
