/*
 * Drives the home tab. Once the activity exists, the fragment sends a signed request for user
 * data, and renderHome spreads the result over the notice marquee, the automatic switch, the drill
 * area, the ranking list and an optional task popup. A tap on a drill reaches onDrill through
 * DrillView's static listener and becomes a collect request that updates the star-drill total.
 * Turning the switch on goes through a confirmation dialog whose choice returns in
 * onOptionSelected; turning it off posts the change at once, and a failed request flips the switch
 * back. The network callbacks, the render methods and the click handlers all share isAutomaticOn,
 * openProductionState and inviteCodeStatus.
 */
package com.evvivo.blockchain.ui.tab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.WcbApplication;
import com.evvivo.blockchain.base.BaseFragment;
import com.evvivo.blockchain.bean.BaseInfo;
import com.evvivo.blockchain.bean.DirllInfo;
import com.evvivo.blockchain.bean.HomeInfo;
import com.evvivo.blockchain.bean.UserCollectInfo;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.SoundPlayer;
import com.evvivo.blockchain.util.ToastUtil;
import com.evvivo.blockchain.dialog.ErrorHandler;
import com.evvivo.blockchain.dialog.SignOutDialogs;
import com.evvivo.blockchain.ui.WebActivity;
import com.evvivo.blockchain.ui.adapter.HomeRankAdapter;
import com.evvivo.blockchain.ui.other.AutomaticDialogFragment;
import com.evvivo.blockchain.ui.other.HomeTaskDialogFragment;
import com.evvivo.blockchain.ui.profile.AccelerateActivity;
import com.evvivo.blockchain.ui.webview.InviteFriendsWebviewActivity;
import com.evvivo.blockchain.ui.webview.RuleWebviewActivity;
import com.evvivo.blockchain.widget.MyListview;
import com.evvivo.blockchain.widget.drill.DrillView;
import com.evvivo.blockchain.widget.marqueetextview.MarqueeTextView;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */

public class HomeFragment extends BaseFragment implements AutomaticDialogFragment.ChoiceListener,DrillView.DrillListener {

    /**
     * View references filled by bindViews from the inflated layout; they stay null until
     * onCreateView has run, which is why the render steps wrap their view updates in try blocks
     * that only log.
     */
    MarqueeTextView marqueeText;
    TextView starDrillValue;
    TextView energyValue;
    TextView rulesText;
    LinearLayout drillLayout;
    Button accelerateButton;
    Button inviteButton;
    TextView automaticStatus;
    Switch automaticSwitch;
    TextView automaticTip;
    MyListview rankList;
    RelativeLayout allLayout;
    NestedScrollView scrollView;
    TextView drillStateText;
    ImageView speakerIcon;
    TextView speakerText;
    DrillView drillView;

    /**
     * Value of the "from" argument that newInstance puts in the bundle.
     */
    private String fromTag;
    /**
     * Host activity captured in onCreate; it is used for the cache, intents, resources and the
     * request key.
     */
    private Context context2;
    private DataCache dataCache;
    /**
     * Login object read from the cache under the key "token"; loadUserToken takes the user token
     * from it.
     */
    private UserLoginInfo loginInfo;
    /**
     * Built in onCreate with one sound loaded under the name "happy", played on every collect
     * attempt and released in onDestroy.
     */
    private SoundPlayer soundPlayer;
    /**
     * Token sent with every request; it stays null until loadUserToken finds a cached login.
     */
    private String userToken;

    /**
     * fetchUserInfo writes these on a 1000 response before renderHome runs. setAutomatic reads
     * openProductionState to pick the drill-state text, and the invite button reads
     * inviteCodeStatus: 1 opens WebActivity, 2 opens InviteFriendsWebviewActivity, and any other
     * value, including the initial 0, does nothing.
     */
    int addSerenaCount = 0;
    int openProductionState = 0;
    int inviteCodeStatus = 0;

    /**
     * Reused across renders: renderHome clears it and refills it from each response, then wraps it
     * in a new adapter.
     */
    ArrayList<HomeInfo.DataEntity.RankinglistEntity> rankingList;
    HomeRankAdapter rankAdapter;


    /**
     * Mirrors the switch. Callers set it before setAutomatic sends its request, and it is negated
     * back when the request cannot go out or fails. renderDrill also reads it to choose between
     * the paused and growing text.
     */
    boolean isAutomaticOn;
    /**
     * Confirmation dialog with this fragment as its ChoiceListener; it is built in onCreate and
     * rebuilt in the switch listener if it is null.
     */
    AutomaticDialogFragment automaticDialog;

    /**
     * unitAnimator is created on the first float animation and ended in onDestroyView.
     */
    AnimatorSet starAnimator;
    AnimatorSet unitAnimator;

    List<View> views = new ArrayList<>();

    /**
     * The tag goes into the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static HomeFragment newInstance(String from) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    //读取参数与登录信息,初始化弹窗和音效
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance, so fromTag then stays null.
        if (getArguments() != null) fromTag = getArguments().getString("from");
        context2 = getActivity();
        dataCache = DataCache.get(context2);
        // If nothing is cached under "token", loginInfo stays null and loadUserToken shows the
        // sign-out dialog instead of fetching.
        loginInfo = (UserLoginInfo) dataCache.getAsObject("token");
        // Built here so the first switch-on tap can show it without creating it.
        automaticDialog = AutomaticDialogFragment.newInstance(this);
        // Loads raw resource R.raw.happy under the key "happy"; collectSerena plays it by that
        // same key, so the two strings must match.
        soundPlayer = new SoundPlayer(2, AudioManager.STREAM_MUSIC).setQuality(4).init(context2).load(context2,"happy",R.raw.happy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed to inflate, so the view is not attached here; the fragment manager
        // attaches the returned root.
        View view = inflater.inflate(R.layout.fragment_tab_home, null);
        // bindViews must run first, because bindListeners sets listeners on the fields it fills.
        bindViews(view);
        bindListeners();
        return view;
    }

    //加载用户数据
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first home-data fetch starts here, after onCreate has read loginInfo from the cache.
        loadUserToken();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //停止动画,放开钻头监听
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is static and shared by every DrillView. It is cleared only while it still
        // points at this fragment, so a listener that a newer fragment registered is left in
        // place.
        if (DrillView.listener == this) DrillView.setDrillListener(null);
        // Ending the float animation stops it from driving a view that is being destroyed.
        if (unitAnimator != null) {
            LogUtils.e("tab end。。单个");
            unitAnimator.end();
        }
        if (starAnimator != null) {
            LogUtils.e("tab end。。星钻");
            starAnimator.end();
        }
    }

    //释放音效
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPlayer != null) soundPlayer.release();
    }

    /**
     * If a cached login exists, the method re-reads it, extracts the user token and fetches home
     * data with it. Otherwise it shows the expired-sign-in dialog and sends no request.
     */
    public void loadUserToken() {
        if (loginInfo != null) {
            loginInfo = (UserLoginInfo) dataCache.getAsObject("token");
            userToken = loginInfo.getData().getUsertoken();
            fetchUserInfo(userToken);
        } else SignOutDialogs.showSignOutOverdueDialog(context2);
    }

    public void bindViews(View view) {
        marqueeText = (MarqueeTextView) view.findViewById(R.id.fg_home_marquee_tv);
        starDrillValue = (TextView) view.findViewById(R.id.fg_home_star_drill_value);
        energyValue = (TextView) view.findViewById(R.id.fg_home_energy_value);
        rulesText = (TextView) view.findViewById(R.id.fg_home_rules);
        drillLayout = (LinearLayout) view.findViewById(R.id.fg_home_ll_drill);
        accelerateButton = (Button) view.findViewById(R.id.fg_home_bt_accelerate);
        inviteButton = (Button) view.findViewById(R.id.fg_home_bt_invite_friends);
        automaticTip = (TextView) view.findViewById(R.id.fg_home_automatic_tv_tip);
        automaticStatus = (TextView) view.findViewById(R.id.fg_home_automatic_tv);
        automaticSwitch = (Switch) view.findViewById(R.id.fg_home_automatic_switch);
        rankList = (MyListview) view.findViewById(R.id.fg_home_lv);
        allLayout = (RelativeLayout) view.findViewById(R.id.fg_home_ll_rl_all);
        scrollView = (NestedScrollView) view.findViewById(R.id.fg_home_nest_scrollView);
        drillStateText = (TextView) view.findViewById(R.id.fg_home_tv_dirll_state);
        speakerIcon = (ImageView) view.findViewById(R.id.fg_home_marquee_iv_speaker);
        speakerText = (TextView) view.findViewById(R.id.fg_home_marquee_tv_speaker);
        drillView = (DrillView) view.findViewById(R.id.drillView);
    }

    public void bindListeners() {
        // setChecked calls made by code (renderHome, setAutomatic, onOptionSelected) also fire
        // this listener. The isPressed check ignores them, so only a real tap can open the dialog
        // or send a request.
        automaticSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("点击一次" + SystemClock.currentThreadTimeMillis());
                if (buttonView.isPressed()) {
                    // Switching on only opens the dialog, and the request waits until option 1
                    // comes back in onOptionSelected. Switching off sends the request at once with
                    // isAutomaticOn already false.
                    if (isChecked) {
                        isAutomaticOn = true;
                        if (automaticDialog == null) {
                            automaticDialog = AutomaticDialogFragment.newInstance(HomeFragment.this);
                        }
                        automaticDialog.show(getFragmentManager(), "dialog_automatic");
                    } else {
                        isAutomaticOn = false;
                        setAutomatic(userToken);
                    }
                }
            }
        });

        accelerateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts AccelerateActivity from the stored host context.
                context2.startActivity(new Intent(context2, AccelerateActivity.class));
            }
        });

        rulesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fixed rules page in RuleWebviewActivity through its EXTRA_URL extra.
                Intent intent = new Intent(context2, RuleWebviewActivity.class);
                intent.putExtra(RuleWebviewActivity.EXTRA_URL, "https://site.example//app/rule.html");
                HomeFragment.this.startActivity(intent);
            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target follows the status of the latest successful fetch. Before any fetch
                // the value is 0, so a tap does nothing.
                if (inviteCodeStatus == 1) {
                    Intent intent = new Intent(context2, WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, "https://site.example/app/recommend.html");
                    HomeFragment.this.startActivity(intent);
                } else if (inviteCodeStatus == 2) {
                    Intent intent = new Intent(context2, InviteFriendsWebviewActivity.class);
                    intent.putExtra(InviteFriendsWebviewActivity.EXTRA_URL, "https://site.example/app/share.html");
                    HomeFragment.this.startActivity(intent);
                }
            }
        });
    }


    /**
     * 初始化界面
     **/
    public void renderHome(HomeInfo info) {
        // A null info makes the whole method a no-op.
        if (info != null) {
            inviteCodeStatus = Integer.parseInt(info.getData().getUserinfo().getInvite_code_status());
            try {
                // The button label follows the same 1/2 split that the invite click handler uses
                // to pick its activity.
                if (inviteCodeStatus == 1) inviteButton.setText("星域介绍");
                else if (inviteCodeStatus == 2) inviteButton.setText("邀请好友");
            } catch (Exception e) {
                LogUtils.e("fgHomeBtInviteFriends " + e.toString());
            }

            // Only the content text of each notice reaches the marquee, in the order the server
            // sent them.
            int size = info.getData().getNotice().size();
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(info.getData().getNotice().get(i).getContent());
            }
            try {
                marqueeText.setData(list, -1, false, false);
            } catch (Exception e) {
                LogUtils.e("fgHomeMarqueeTv " + e.toString());
            }

            // 1 turns the switch on and 0 turns it off; any other value leaves the switch and
            // isAutomaticOn as they were. These setChecked calls fail the isPressed check, so they
            // send no request.
            int isSomething = Integer.parseInt(info.getData().getUserinfo().getIs_something());
            try {
                if (isSomething == 1) {
                    automaticSwitch.setChecked(true);
                    isAutomaticOn = true;
                    automaticStatus.setText("已开启");
                } else if (isSomething == 0) {
                    automaticSwitch.setChecked(false);
                    isAutomaticOn = false;
                    automaticStatus.setText("未开启");
                }
            } catch (Exception e) {
                LogUtils.e("fgHomeAutomaticSwitch " + e.toString());
            }

            //钻头
            renderDrill(info);

            // The list is created on first use and then cleared and refilled, so it holds exactly
            // the entries of this response.
            if (rankingList == null) rankingList = new ArrayList<>();
            rankingList.clear();
            int rankingSize = info.getData().getRankinglist().size();
            for (int i = 0; i < rankingSize; i++) {
                rankingList.add(info.getData().getRankinglist().get(i));
            }
            try {
                // A new adapter is built on every render rather than reusing rankAdapter.
                rankAdapter = new HomeRankAdapter(context2, rankingList);
                rankList.setAdapter(rankAdapter);
                rankAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtils.e("fgHomeLv " + e.toString());
            }

            //首页悬浮框
            if (WcbApplication.getInstance().getMainProcess()) {
                showHomeTask(info.getData().getUserinfo().getPopup().getTask_img(), info.getData().getUserinfo().getPopup().getTask_link_type(), info.getData().getUserinfo().getPopup().getTask_link(), info.getData().getUserinfo().getPopup().getTask_status());
            }
        }
    }


    /**
     * Registers this fragment for drill taps and shows the two totals, then branches on
     * open_production. 1 shows the floating "coming soon" layout. 2 shows either the paused or the
     * growing layout when cout_add_serena is zero or less, and otherwise fills DrillView with one
     * entry per add_serena item. Any other value leaves the drill views as they were.
     */
    public void renderDrill(HomeInfo info) {
        //钻头点击监听
        DrillView.setDrillListener(this);

        //钻头总量
        try {
            starDrillValue.setText(info.getData().getUserinfo().getCount_serena());
            energyValue.setText(info.getData().getUserinfo().getEnergy());
        } catch (Exception e) {
            LogUtils.e("总量显示 " + e.toString());
        }

        List<DirllInfo> drillList = new ArrayList<>();
        drillList.clear();
        //钻头内容
        int openProduction = Integer.parseInt(info.getData().getUserinfo().getOpen_production());
        if (openProduction == 1) {
            try {
                drillStateText.setText("即将开启");
                drillLayout.setVisibility(View.VISIBLE);
                drillView.setVisibility(View.GONE);
                // The layout starts floating after a 4000 ms delay.
                startFloatAnimation(drillLayout, 4000);
            } catch (Exception e) {
                LogUtils.e("即将开启 " + e.toString());
            }
        } else if (openProduction == 2) {
            // For example, 0 or -3 takes the layout branch, and 5 builds the drill list from
            // add_serena.
            int addCount = Integer.parseInt(info.getData().getUserinfo().getCout_add_serena());
            if (addCount <= 0) {
                if (!isAutomaticOn) {
                    try {
                        drillStateText.setText("暂停生长");
                        drillLayout.setVisibility(View.VISIBLE);
                        startFloatAnimation(drillLayout, 4000);
                        drillLayout.setVisibility(View.VISIBLE);
                        drillView.setVisibility(View.GONE);
                        LogUtils.d("all_dirll "+addCount);
                        LogUtils.d("isChecked "+automaticSwitch.isChecked());
                        LogUtils.d("isOpenAutomatic "+isAutomaticOn);
                    } catch (Exception e) {
                        LogUtils.e("暂停生长 " + e.toString());
                    }
                } else if (isAutomaticOn) {
                    try {
                        drillStateText.setText("正在生长中");
                        drillLayout.setVisibility(View.VISIBLE);
                        startFloatAnimation(drillLayout, 4000);
                        drillLayout.setVisibility(View.VISIBLE);
                        drillView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        LogUtils.e("正在生长中 " + e.toString());
                    }
                }
            } else {
                // With a positive count but an empty add_serena list, nothing below runs and the
                // views keep their earlier state.
                int size = info.getData().getAdd_serena().size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String serena_sort = info.getData().getAdd_serena().get(i).getAdd_serena();
                        String id_serena_sort = info.getData().getAdd_serena().get(i).getId();
                        //增幅星钻
                        String serena_area = info.getData().getAdd_serena().get(i).getAdd_lucky_serena();
                        String id_serena_area = info.getData().getAdd_serena().get(i).getId();
                        // Each amount is compared with the string resource value_serena_null_num,
                        // which marks an item as having no value of that kind.
                        String zero = context2.getResources().getString(R.string.value_serena_null_num);
                        LogUtils.d("serena  " + serena_sort + "  lucky_serena  " + serena_area);
                        //没有增幅星钻时取普通星钻,类型1
                        if (serena_area.equals(zero)) {
                            // The id is parsed as an int and the amount as a float; these parses
                            // sit outside the try, so a non-numeric value throws out of
                            // renderDrill.
                            drillList.add(new DirllInfo(Integer.parseInt(id_serena_sort), Float.valueOf(serena_sort), id_serena_sort, "1"));
                        }
                        //没有普通星钻时取增幅星钻,类型2
                        else if (serena_sort.equals(zero)) {
                            drillList.add(new DirllInfo(Integer.parseInt(id_serena_area), Float.valueOf(serena_area), id_serena_area, "2"));
                        }
                    }
                    try {
                        // The static layout and DrillView are swapped here, so only the drills
                        // show.
                        drillLayout.setVisibility(View.GONE);
                        drillView.setVisibility(View.VISIBLE);
                        drillView.setDrills(drillList);
                    } catch (Exception e) {
                        LogUtils.e("drillView " + e.toString());
                    }
                }
            }
        }
    }



    @Override
    public void onDrill(final String id, final String remaining) {
        if (Integer.parseInt(remaining) == -1 ){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectSerena(userToken, id, remaining);
                }
            }, 500);
        }else {
            collectSerena(userToken, id, remaining);
        }
    }

    /**
     * 收取星钻
     **/
    public void collectSerena(final String token, String id_serena, final String remaining) {
        // When offline, the method only shows a toast: no sound plays and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // The sound plays before the request is sent, so it plays whatever the outcome.
            soundPlayer.play("happy",false);

            i requestQueue = k.c();
            com.yanzhenjie.a.g.f stringRequest = k.a("https://service.example/user/collect_something.do", q.POST);
            stringRequest.b("token", token);
            stringRequest.b("id_serena", id_serena);

            // AppInfo.buildKey builds the key from the query-style source string and this same
            // timeStamp, which is also sent as current_time, so both come from one clock reading.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String source = "?token=" + token + "&id_serena="+id_serena;
            stringRequest.b("current_time", timeStamp);
            stringRequest.b("os", AppInfo.OS);
            // An empty version name or device description falls back to the AppInfo defaults, so
            // these fields are never sent empty.
            stringRequest.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            stringRequest.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
            stringRequest.b("key", AppInfo.buildKey(context2, source, timeStamp));

            requestQueue.a(0, stringRequest, new e<String>() {
                @Override
                public void a(int what) {

                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        UserCollectInfo collectInfo = new Gson().fromJson(response.b(), UserCollectInfo.class);
                        if (collectInfo.getCode() == 1000) {
                            String serena = String.valueOf(collectInfo.getData().getSerena());
                            if (!StringUtils.isEmpty(serena)) {
                                try {
                                    starDrillValue.setText(serena);
                                } catch (Exception e) {
                                    LogUtils.e(e.toString());
                                }
                            }
                            // A -1 remaining fetches all home data again, so renderDrill rebuilds
                            // the drill area from fresh data.
                            if (Integer.parseInt(remaining) == -1){
                                fetchUserInfo(token);
                            }
                        } else {
                            ErrorHandler.handleError(context2, collectInfo.getCode(), collectInfo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        ToastUtil.show(context2.getResources().getString(R.string.toast_request_failure));
                    }
                }

                @Override
                public void b(int what) {

                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    ToastUtil.show(context2.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }


    /**
     * 展示首页任务
     **/
    public void showHomeTask(final String taskImage, String taskLinkType, final String taskLink, String taskStatus) {
        // The popup is shown only when all four values are non-empty, the status parses to 1 and
        // the fragment is attached to an activity. Glide loads the image in advance with submit,
        // and the dialog opens only from onResourceReady, so a failed load shows nothing.
        LogUtils.d(taskImage);
        LogUtils.d("" + taskLinkType);
        LogUtils.d(taskLink);
        LogUtils.d(taskStatus);
        if (!StringUtils.isEmpty(taskImage)
                && !StringUtils.isEmpty(taskLinkType)
                && !StringUtils.isEmpty(taskLink)
                && !StringUtils.isEmpty(taskStatus)) {
            final int taskStatusIs = Integer.parseInt(taskStatus);
            final int taskTypeIs = Integer.parseInt(taskLinkType);
            if (taskStatusIs == 1) {
                if (getActivity() != null) {
                    try {
                        Glide.with(getActivity()).load(taskImage).listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                LogUtils.d("图片缓存失败。。。");
                                // Returning false in both callbacks lets Glide go on with its
                                // default handling.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                LogUtils.d("图片缓存成功。。。");
                                // After the dialog opens, the application flag is cleared so
                                // renderHome will not offer the popup again.
                                HomeTaskDialogFragment.newInstance(taskImage, taskTypeIs, taskLink).show(getFragmentManager(), "dialog_task");
                                WcbApplication.getInstance().setMainProcess(false);
                                return false;
                            }
                        }).submit();
                    } catch (Exception e) {
                        LogUtils.e("初始化Glide " + e.toString());
                    }
                }
            }
        }
    }

    @Override
    public void onOptionSelected(int option) {
        if (option == 1) {
            isAutomaticOn = true;
            setAutomatic(userToken);
        } else if (option == 2) {
            isAutomaticOn = false;
            automaticSwitch.setChecked(false);
            automaticDialog.dismiss();
        }
    }


    /**
     * 设置自动开启或关闭
     **/
    public void setAutomatic(final String token) {
        // The request carries only the token and the signing fields. isAutomaticOn, set by the
        // caller beforehand, decides which labels are applied when code 1000 comes back.
        LogUtils.d("isOpenAutomatic   " + isAutomaticOn + SystemClock.currentThreadTimeMillis());
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            // When offline, the optimistic flag is negated and the switch reset. Example: a tap to
            // on sets true, and this makes it false again and unchecks the switch.
            isAutomaticOn = !isAutomaticOn;
            automaticSwitch.setChecked(isAutomaticOn);
        } else {
            i requestQueue = k.c();
            com.yanzhenjie.a.g.f stringRequest = k.a("https://service.example/user/open_something.do", q.POST);
            stringRequest.b("token", token);

            String timeStamp = String.valueOf(System.currentTimeMillis());
            String source = "?token=" + token;
            stringRequest.b("current_time", timeStamp);
            stringRequest.b("os", AppInfo.OS);
            stringRequest.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            stringRequest.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
            stringRequest.b("key", AppInfo.buildKey(context2, source, timeStamp));

            requestQueue.a(0, stringRequest, new e<String>() {
                @Override
                public void a(int what) {
                    // The loading indicator shows in this override and is hidden in the
                    // one-argument b override and in the failure override.
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        BaseInfo result = new Gson().fromJson(response.b(), BaseInfo.class);
                        // On code 1000 the status label, flag and switch are set to the requested
                        // state and the drill text follows openProductionState. A value of 0, from
                        // before any fetch, leaves the drill text as it is.
                        if (result.getCode() == 1000) {
                            if (isAutomaticOn) {
                                LogUtils.d("执行true");
                                automaticStatus.setText("已开启");
                                isAutomaticOn = true;
                                automaticSwitch.setChecked(true);
                                if (openProductionState == 2) {
                                    if (!isAutomaticOn) drillStateText.setText("暂停生长");
                                    else drillStateText.setText("正在生长中");
                                } else if (openProductionState == 1) drillStateText.setText("即将开启");
                            } else {
                                LogUtils.d("执行false");
                                automaticStatus.setText("未开启");
                                isAutomaticOn = false;
                                automaticSwitch.setChecked(false);
                                if (openProductionState == 2) drillStateText.setText("暂停生长");
                                else if (openProductionState == 1) drillStateText.setText("即将开启");
                            }

                            // The dialog is dismissed on both success paths, including switching
                            // off, where it was not opened.
                            automaticDialog.dismiss();
                        } else {
                            ErrorHandler.handleError(context2, result.getCode(), result.getMsg());
                            // For any code other than 1000, ErrorHandler reports it and the switch
                            // returns to its state before the tap.
                            isAutomaticOn = !isAutomaticOn;
                            automaticSwitch.setChecked(isAutomaticOn);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissLoading();
                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    dismissLoading();
                    ToastUtil.show(context2.getResources().getString(R.string.toast_request_failure));
                    // A transport failure reverts the flag and the switch in the same way as the
                    // offline path.
                    isAutomaticOn = !isAutomaticOn;
                    automaticSwitch.setChecked(isAutomaticOn);
                }
            });
        }
    }



    /**
     * 获取用户信息
     **/
    public void fetchUserInfo(final String token) {
        // When offline, only a toast is shown and the current screen stays as it is.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            i requestQueue = k.c();
            com.yanzhenjie.a.g.f stringRequest = k.a("https://service.example/user.do", q.POST);
            stringRequest.b("token", token);
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String source = "?token=" + token;
            stringRequest.b("current_time", timeStamp);
            stringRequest.b("os", AppInfo.OS);
            stringRequest.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            stringRequest.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
            stringRequest.b("key", AppInfo.buildKey(context2, source, timeStamp));

            requestQueue.a(0, stringRequest, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        final HomeInfo resultInfo = new Gson().fromJson(response.b(), HomeInfo.class);
                        if (resultInfo.getCode() == 1000) {
                            // The three fields are reset and then parsed in order. If a later
                            // field fails to parse, the earlier ones keep their new values and the
                            // rest stay 0. For example, a bad open_production leaves
                            // addSerenaCount set and openProductionState at 0.
                            addSerenaCount = 0;
                            openProductionState = 0;
                            inviteCodeStatus = 0;
                            addSerenaCount = Integer.parseInt(resultInfo.getData().getUserinfo().getCout_add_serena());
                            openProductionState = Integer.parseInt(resultInfo.getData().getUserinfo().getOpen_production());
                            inviteCodeStatus = Integer.parseInt(resultInfo.getData().getUserinfo().getInvite_code_status());
                            LogUtils.d("星钻数量" + resultInfo.getData().getAdd_serena().size());
                            LogUtils.d("星钻总量" + resultInfo.getData().getUserinfo().getCout_add_serena());
                            // renderHome is posted to the looper of the current thread, so it runs
                            // after this callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    renderHome(resultInfo);
                                }
                            });
                        } else {
                            ErrorHandler.handleError(context2, resultInfo.getCode(), resultInfo.getMsg());
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                        ToastUtil.show(context2.getResources().getString(R.string.toast_request_failure));
                    }
                }

                @Override
                public void b(int what) {
                    dismissLoading();
                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    dismissLoading();
                    ToastUtil.show(context2.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }


    //浮动动画
    private void startFloatAnimation(View view, int startDelay) {
        // Both animators start at once and are also added to unitAnimator, which is kept in the
        // field so onDestroyView can end it. The set plays them together after startDelay.
        List<Animator> list = new ArrayList<>();
        ObjectAnimator float11 = ObjectAnimator.ofFloat(view, "translationX", -0f, 0f, -0f);
        float11.setDuration(1500);
        float11.setRepeatCount(ObjectAnimator.INFINITE);
        float11.setRepeatMode(ObjectAnimator.RESTART);
        float11.start();
        list.add(float11);

        // Over 3000 ms the view moves from -10 to 10 and back to -10. Start and end match, so each
        // RESTART loop begins without a jump.
        ObjectAnimator float22 = ObjectAnimator.ofFloat(view, "translationY", -10f, 10f, -10f);
        float22.setDuration(3000);
        float22.setRepeatCount(ObjectAnimator.INFINITE);
        float22.setRepeatMode(ObjectAnimator.RESTART);
        float22.start();
        list.add(float22);
        try {
            if (unitAnimator == null) unitAnimator = new AnimatorSet();
            unitAnimator.playTogether(list);
            unitAnimator.setStartDelay(startDelay);
            unitAnimator.start();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
