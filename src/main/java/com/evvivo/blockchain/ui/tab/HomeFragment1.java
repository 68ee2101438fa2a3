/*
 * Drives the home tab. It loads the user's home data from the server and uses it to fill the
 * invite button, the notice marquee, the automatic-production switch, the counters, the drill area
 * and the ranking list, and it lets the user collect drills and toggle automatic production.
 * onCreate reads the cached login and prepares the sound player and choice dialog;
 * onActivityCreated then calls reloadUser, which fetches home data, and binds the switch listener.
 * Every server call sends the token, the current time, OS, version, device text and a key that
 * AppInfo.buildKey builds from a query-style string and that same time, and treats code 1000 as
 * success. The isOpenAutomatic flag is shared by the switch listener, the dialog callback, the
 * drill layout and the toggle request, and the request puts it back when it is offline, gets
 * another code, or reaches its failure override.
 */
package com.evvivo.blockchain.ui.tab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.WcbApplication;
import com.evvivo.blockchain.base.BaseFragment;
import com.evvivo.blockchain.bean.BaseInfo;
import com.evvivo.blockchain.bean.DirllInfo;
import com.evvivo.blockchain.bean.HomeInfo;
import com.evvivo.blockchain.bean.UserCollectInfo;
import com.evvivo.blockchain.bean.UserLoginInfo;
import com.evvivo.blockchain.dialog.ErrorHandler;
import com.evvivo.blockchain.dialog.SignOutDialogs;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.SoundPlayer;
import com.evvivo.blockchain.util.ToastUtil;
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
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces so the automatic-production choice dialog and DrillView can
 * call back into this fragment.
 */
public class HomeFragment1 extends BaseFragment implements AutomaticDialogFragment.ChoiceListener, DrillView.DrillListener {

    @BindView(R.id.fg_home_energy_value)
    TextView fgHomeEnergyValue;
    @BindView(R.id.fg_home_bt_accelerate)
    Button fgHomeBtAccelerate;
    @BindView(R.id.fg_home_star_drill_value)
    TextView fgHomeStarDrillValue;
    @BindView(R.id.fg_home_tv_dirll_state)
    TextView fgHomeTvDirllState;
    @BindView(R.id.drillView)
    DrillView drillView;
    @BindView(R.id.fg_home_ll_drill)
    LinearLayout fgHomeLlDrill;
    @BindView(R.id.fg_home_marquee_iv_speaker)
    ImageView fgHomeMarqueeIvSpeaker;
    @BindView(R.id.fg_home_marquee_tv_speaker)
    TextView fgHomeMarqueeTvSpeaker;
    @BindView(R.id.fg_home_marquee_tv)
    MarqueeTextView fgHomeMarqueeTv;
    @BindView(R.id.fg_home_bt_invite_friends)
    Button fgHomeBtInviteFriends;
    @BindView(R.id.fg_home_automatic_switch)
    Switch fgHomeAutomaticSwitch;
    @BindView(R.id.fg_home_lv)
    MyListview fgHomeLv;
    @BindView(R.id.fg_home_nest_scrollView)
    NestedScrollView fgHomeNestScrollView;
    @BindView(R.id.fg_home_rules)
    TextView fgHomeRules;
    @BindView(R.id.fg_home_automatic_tv)
    TextView fgHomeAutomaticTv;
    @BindView(R.id.fg_home_automatic_tv_tip)
    TextView fgHomeAutomaticTvTip;
    @BindView(R.id.fg_home_ll_rl_all)
    RelativeLayout fgHomeLlRlAll;


    /**
     * The hosting activity, taken in onCreate; requests, resources, toasts, key building and
     * intents all go through it.
     */
    private Context context3;
    View rootView;
    private DataCache dataCache;
    private UserLoginInfo userLoginInfo;
    /**
     * Kept across reloads and refilled in place by showHomeInfo.
     */
    ArrayList<HomeInfo.DataEntity.RankinglistEntity> rankingList;
    HomeRankAdapter rankAdapter;
    /**
     * Zeroed and refilled by each successful home load; openProduction picks the drill-state label
     * after a toggle, and inviteCodeStatus (1 or 2) picks the page the invite button opens.
     */
    int starCount = 0, openProduction = 0, inviteCodeStatus = 0;
    private String userToken;
    /**
     * Created in onCreate with this fragment as the listener, so its choice arrives in
     * onOptionSelected.
     */
    AutomaticDialogFragment automaticDialog;
    /**
     * Holds the wanted automatic-production state; callers set it before openAutomatic, which
     * reads it to update views and flips it back on failure.
     */
    boolean isOpenAutomatic;
    /**
     * singleDrillAnimator is reused by every startFloatAnimation call and, like starDrillAnimator,
     * ended in onDestroyView.
     */
    AnimatorSet singleDrillAnimator, starDrillAnimator;
    /**
     * Loaded once in onCreate with the "happy" sound and released in onDestroy.
     */
    private SoundPlayer soundPlayer;
    Unbinder unbinder;
    List<View> animatedViews = new ArrayList<>();
    private String fromSource;

    /*无限波浪动画*/
    private void startFloatAnimation(View view, int startDelay) {

        // Both animators are started here and are then started again through the shared set after
        // startDelay ms; the Y animator moves the view from -10 to 10 and back over 3000 ms,
        // repeating without end, so the view bobs through 20 px.
        List<Animator> animatorList = new ArrayList<>();

        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX",
                -0f, 0f, -0f);
        translationX.setDuration(1500);
        translationX.setRepeatCount(ValueAnimator.INFINITE);
        translationX.setRepeatMode(ValueAnimator.RESTART);
        translationX.start();

        animatorList.add(translationX);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY",
                -10f, 10f, -10f);
        translationY.setDuration(3000);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        translationY.setRepeatMode(ValueAnimator.RESTART);
        translationY.start();
        animatorList.add(translationY);
        try {
            // The set is created on first use and reused afterwards; each call passes its new
            // animators to that same set.
            if (singleDrillAnimator == null) {
                singleDrillAnimator = new AnimatorSet();
            }
            singleDrillAnimator.playTogether(animatorList);
            singleDrillAnimator.setStartDelay(startDelay);
            singleDrillAnimator.start();

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent; ButterKnife binds the @BindView fields to this view, and
        // the returned Unbinder is released in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_tab_home, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Copies a home response into the views: invite label, marquee, switch, drill area through
     * updateDrill, ranking list and possibly a task popup. A null argument does nothing. View
     * updates sit in try blocks that only log, but the parseInt calls and getData chains are
     * outside them, so a non-numeric status or missing data object throws out of this method.
     */
    public void showHomeInfo(HomeInfo homeInfo) {


        if (homeInfo != null) {

            // Status 1 labels the button as the realm introduction and 2 as invite friends; other
            // values leave the label as it was. goIntroduction branches on the same field.
            inviteCodeStatus = Integer.parseInt(homeInfo.getData().getUserinfo().getInvite_code_status());

            try {
                if (inviteCodeStatus == 1) {
                    fgHomeBtInviteFriends.setText("星域介绍");
                } else if (inviteCodeStatus == 2) {
                    fgHomeBtInviteFriends.setText("邀请好友");
                }
            }catch (Exception e){
                LogUtils.e("fgHomeBtInviteFriends "+e.toString());
            }

            /*通知信息*/
            int noticeSize = homeInfo.getData().getNotice().size();
            // Only each notice's content text is passed on to the marquee.
            ArrayList<String> noticeList = new ArrayList<>();
            for (int i = 0; i < noticeSize; i++) {
                noticeList.add(homeInfo.getData().getNotice().get(i).getContent());
            }
            try {
                fgHomeMarqueeTv.setData(noticeList, -1, false, false);
            } catch (Exception e) {
                LogUtils.e("fgHomeMarqueeTv "+e.toString());
            }


            /*自动生产开关*/
            int is_Automatic = Integer.parseInt(homeInfo.getData().getUserinfo().getIs_something());
            // is_something 1 checks the switch and 0 unchecks it, and the flag is set here because
            // updateDrill, called next, reads it to choose the idle label; any other value leaves
            // both unchanged.
            try {
                if (is_Automatic == 1) {
                    // Setting the state from code still fires the listener bound in
                    // bindAutomaticSwitch, but that listener acts only when the switch is pressed,
                    // so no toggle request starts here.
                    fgHomeAutomaticSwitch.setChecked(true);
                    isOpenAutomatic = true;
                    fgHomeAutomaticTv.setText("已开启");
                } else if (is_Automatic == 0) {
                    fgHomeAutomaticSwitch.setChecked(false);
                    isOpenAutomatic = false;
                    fgHomeAutomaticTv.setText("未开启");
                }
            } catch (Exception e) {
                LogUtils.e("fgHomeAutomaticSwitch " + e.toString());
            }


            /*钻头数量、能量值*/
            updateDrill(homeInfo);

            // The list is cleared before refilling, so each response replaces the ranking instead
            // of adding to it.
            if (rankingList == null) {
                rankingList = new ArrayList<>();
            }
            rankingList.clear();
            /*排行榜*/
            int rankingSize = homeInfo.getData().getRankinglist().size();
            for (int i = 0; i < rankingSize; i++) {
                rankingList.add(homeInfo.getData().getRankinglist().get(i));
            }
            try {
                // A new adapter over the same list is built on every call.
                rankAdapter = new HomeRankAdapter(context3, rankingList);
                fgHomeLv.setAdapter(rankAdapter);
                rankAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtils.e("fgHomeLv "+e.toString());
            }

            // The popup is only considered while the application's main-process flag is set;
            // showTaskPopup clears that flag once its dialog is shown, so later reloads skip it
            // until the flag is set again.
            if (WcbApplication.getInstance().getMainProcess()) {
                showTaskPopup(homeInfo.getData().getUserinfo().getPopup().getTask_img(), homeInfo.getData().getUserinfo().getPopup().getTask_link_type(), homeInfo.getData().getUserinfo().getPopup().getTask_link(), homeInfo.getData().getUserinfo().getPopup().getTask_status());
            }

        }
    }


    /**
     * DrillView listener callback. A remaining value of -1 delays collection by 500 ms through a
     * Handler on the calling thread's looper; any other value collects at once. collectSerena also
     * reloads the home data when remaining is -1.
     */
    @Override
    public void onDrill(final String id, final String remaining) {
        if (Integer.parseInt(remaining) == -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectSerena(userToken, id, remaining);
                }
            }, 500);
        } else {
            collectSerena(userToken, id, remaining);
        }

    }


    /**
     * 收取星钻
     */
    public void collectSerena(String token, String serena_id, final String remaining) {

        // Offline, only a toast is shown and nothing is retried or queued.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // The sound plays before the request is sent, so it plays even if the collection then
            // fails.
            soundPlayer.play("happy", false);
            // 创建请求队列
            i requestQueue = k.c();
            // 创建请求
            f request = k.a("https://api.starfield.example/user/collect_something.do", q.POST);
            // 添加请求参数
            request.b("token", token);
            request.b("id_serena", serena_id);

            String currentTime = String.valueOf(System.currentTimeMillis());
            // keyParam repeats the token and id in query form, e.g. ?token=abc&id_serena=7, and
            // buildKey gets the same timestamp string that is sent as current_time.
            String keyParam = "?token=" + token + "&id_serena=" + serena_id;

            request.b("current_time", currentTime);
            request.b("os", AppInfo.OS);
            // An empty version name or device text falls back to the AppInfo defaults.
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
            request.b("key", AppInfo.buildKey(context3, keyParam, currentTime));

            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {

                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        // Parsed with Gson; code 1000 shows the returned total, any other code
                        // goes to ErrorHandler, and a parse error or missing data object lands in
                        // the catch and shows the failure toast.
                        UserCollectInfo collectInfo = new Gson().fromJson(response.b(), UserCollectInfo.class);
                        if (collectInfo.getCode() == 1000) {

                            String serena = String.valueOf(collectInfo.getData().getSerena());
                            if (!StringUtils.isEmpty(serena)) {
                                try {
                                    fgHomeStarDrillValue.setText(serena);
                                } catch (Exception e) {
                                    LogUtils.e(e.toString());
                                }
                            }

                            // After a successful collection with remaining -1 the whole home view
                            // is reloaded; for other values only the counter text changes.
                            if (Integer.parseInt(remaining) == -1) {
                                loadHomeInfo(token);
                            }

                        } else {
                            ErrorHandler.handleError(context3, collectInfo.getCode(), collectInfo.getMsg());

                        }

                    } catch (Exception e) {
                        LogUtils.e(e);
                        ToastUtil.show(context3.getResources().getString(R.string.toast_request_failure));

                    }
                }

                @Override
                public void b(int what) {

                }

                // Shows the failure toast; there is no local state to put back here, unlike in
                // openAutomatic.
                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    ToastUtil.show(context3.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }

    /*
    * 弹窗
    * */

    public void showTaskPopup(String task_img, String task_link_type, String task_link, String task_status) {
        LogUtils.d(task_img);
        LogUtils.d(task_link_type + "");
        LogUtils.d(task_link);
        LogUtils.d(task_status);

        // When all four values are empty nothing happens; otherwise status and link type must both
        // parse as integers, so an empty one next to filled ones throws NumberFormatException.
        if (StringUtils.isEmpty(task_img) && StringUtils.isEmpty(task_link_type) && StringUtils.isEmpty(task_link) && StringUtils.isEmpty(task_status)) {

        } else {
            int taskStatus = Integer.parseInt(task_status);
            final int taskLinkType = Integer.parseInt(task_link_type);
            // Only status 1 shows a popup. Glide fetches the image with submit(), and the dialog
            // is created only in onResourceReady, so it opens only after the image has loaded; a
            // failed load just logs.
            if (taskStatus == 1) {
                final String imgUrl = task_img;
                Glide.with(this).load(imgUrl)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                LogUtils.d("图片缓存失败。。。");
                                // Returning false lets Glide continue its normal handling of the
                                // failed load.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                LogUtils.d("图片缓存成功。。。");
                                HomeTaskDialogFragment
                                        .newInstance(imgUrl, taskLinkType, task_link)
                                        .show(getFragmentManager(), "dialog_task");
                                // Clearing the flag stops showHomeInfo from showing this popup
                                // again on later reloads.
                                WcbApplication.getInstance().setMainProcess(false);
                                return false;
                            }
                        })
                        .submit();

            }
        }

    }

    /**
     * Dialog callback: 1 turns automatic production on and 2 turns it off; other values do
     * nothing. The flag must be set before openAutomatic runs, because that request sends only the
     * token and the flag decides how the views are updated and rolled back.
     */
    @Override
    public void onOptionSelected(int op) {
        if (op == 1) {
            // 回调返回1：开启
            // 发送请求

            isOpenAutomatic = true;
            openAutomatic(userToken);
        } else if (op == 2) {
            // 回调返回2：暂停
            // 发送请求
            isOpenAutomatic = false;
            openAutomatic(userToken);
        }
    }

    /**
     * Needs the login read in onCreate: when it is present, re-reads the object cached under
     * "token", takes the user token from it and loads home data; when it is absent, shows the
     * sign-out-overdue dialog and loads nothing.
     */
    public void reloadUser() {
        if (userLoginInfo != null) {
            userLoginInfo = (UserLoginInfo) dataCache.getAsObject("token");
            userToken = userLoginInfo.getData().getUsertoken();
            loadHomeInfo(userToken);
        } else {
            SignOutDialogs.showSignOutOverdueDialog(context3);
        }
    }

    /**
     * Called from onActivityCreated, after ButterKnife has bound the switch.
     */
    public void bindAutomaticSwitch() {
        fgHomeAutomaticSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                LogUtils.d("点击一次" + SystemClock.currentThreadTimeMillis());

                // isPressed keeps out changes made from code, such as the setChecked calls in
                // showHomeInfo, so only a user touch starts a dialog or request.
                if (buttonView.isPressed()) {
                    // Turning on sends no request itself; it shows the choice dialog, whose
                    // onOptionSelected sends it. Turning off sends the request straight away.
                    if (isChecked) {
                        isOpenAutomatic = true;
                        // The dialog was already created in onCreate, so a new one is made here
                        // only if the field is null.
                        if (automaticDialog == null) {
                            automaticDialog = AutomaticDialogFragment.newInstance(HomeFragment1.this);
                        }
                        automaticDialog.show(getFragmentManager(), "dialog_automatic");
                    } else {
                        isOpenAutomatic = false;
                        openAutomatic(userToken);
                    }
                }


            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // fromSource takes the "from" argument when arguments were supplied.
            fromSource = getArguments().getString("from");

        }

        // Taken once, so context3 refers to this hosting activity for the rest of the fragment's
        // life.
        context3 = getActivity();
        dataCache = DataCache.get(context3);
        // Read once here; reloadUser checks only that this is present before reading the cache
        // again.
        userLoginInfo = (UserLoginInfo) dataCache.getAsObject("token");

        automaticDialog = AutomaticDialogFragment.newInstance(this);
        // The "happy" key mapped to R.raw.happy is the name collectSerena passes to play.
        soundPlayer = new SoundPlayer(2, AudioManager.STREAM_MUSIC).setQuality(4).init(context3).load(context3, "happy", R.raw.happy);
    }



    /**
     * Fills the counters and chooses between the placeholder drill layout and DrillView.
     * Production 1 shows the placeholder labeled opening soon; production 2 with a pending count
     * of zero or less shows the placeholder labeled growth paused or growing, by isOpenAutomatic;
     * production 2 with a positive count hands the pending items to DrillView. Other production
     * values only update the counters.
     */
    public void updateDrill(HomeInfo homeInfo) {
        // The listener is registered statically on DrillView at each update, and onDestroyView
        // removes it only while it is still this fragment.
        DrillView.setDrillListener(this);

        fgHomeStarDrillValue.setText(homeInfo.getData().getUserinfo().getCount_serena());
        fgHomeEnergyValue.setText(homeInfo.getData().getUserinfo().getEnergy());

        // The list is local, so each update rebuilds DrillView's items from this response alone.
        List<DirllInfo> cList = new ArrayList<>();
        cList.clear();

        int production = Integer.parseInt(homeInfo.getData().getUserinfo().getOpen_production());
        if (production == 1) {
            fgHomeTvDirllState.setText("即将开启");
            fgHomeLlDrill.setVisibility(View.VISIBLE);
            drillView.setVisibility(View.GONE);
            startFloatAnimation(fgHomeLlDrill, 4000);
        } else if (production == 2) {
            int all_dirll = Integer.parseInt(homeInfo.getData().getUserinfo().getCout_add_serena());
            if (all_dirll <= 0) {
                if (!isOpenAutomatic) {
                    fgHomeTvDirllState.setText("暂停生长");
                    fgHomeLlDrill.setVisibility(View.VISIBLE);
                    startFloatAnimation(fgHomeLlDrill, 4000);
                    fgHomeLlDrill.setVisibility(View.VISIBLE);
                    drillView.setVisibility(View.GONE);

                    LogUtils.d("all_dirll " + all_dirll);
                    LogUtils.d("isChecked " + fgHomeAutomaticSwitch.isChecked());
                    LogUtils.d("isOpenAutomatic " + isOpenAutomatic);
                } else {
                    if (isOpenAutomatic) {
                        fgHomeTvDirllState.setText("正在生长中");
                        fgHomeLlDrill.setVisibility(View.VISIBLE);
                        startFloatAnimation(fgHomeLlDrill, 4000);
                        fgHomeLlDrill.setVisibility(View.VISIBLE);
                        drillView.setVisibility(View.GONE);
                    }

                }
            } else {
                // With a positive count but an empty list nothing is shown or hidden, so the
                // previous layout stays.
                int valueCount = homeInfo.getData().getAdd_serena().size();
                if (valueCount > 0) {
                    for (int i = 0; i < valueCount; i++) {
                        String serena = homeInfo.getData().getAdd_serena().get(i).getAdd_serena();
                        String id = homeInfo.getData().getAdd_serena().get(i).getId();
                        String lucky_serena = homeInfo.getData().getAdd_serena().get(i).getAdd_lucky_serena();
                        String lucky_id = homeInfo.getData().getAdd_serena().get(i).getId();
                        String serenaNull = context3.getResources().getString(R.string.value_serena_null_num);
                        LogUtils.d("serena  " + serena + "  lucky_serena  " + lucky_serena);
                        // An entry becomes type "1" with the normal amount when its lucky amount
                        // equals the value_serena_null_num string, or type "2" with the lucky
                        // amount when its normal amount does; entries matching neither are
                        // dropped. For example, id "7", amount "0.35" and a lucky amount equal to
                        // that string give DirllInfo(7, 0.35f, "7", "1").
                        if (lucky_serena.equals(serenaNull)) {
                            cList.add(new DirllInfo(Integer.parseInt(id), Float.valueOf(serena), id, "1"));
                        } else if (serena.equals(serenaNull)) {
                            cList.add(new DirllInfo(Integer.parseInt(lucky_id), Float.valueOf(lucky_serena), lucky_id, "2"));
                        }

                    }

                    try {
                        // The placeholder is hidden and DrillView shown before the items are set,
                        // so a failure in setDrills is only logged with the view already switched.
                        fgHomeLlDrill.setVisibility(View.GONE);
                        drillView.setVisibility(View.VISIBLE);
                        drillView.setDrills(cList);
                    } catch (Exception e) {
                        LogUtils.e("drillView "+e.toString());
                    }

                }
            }
        }

    }

    /**
     * 开启或关闭自动生产
     */
    public void openAutomatic(String token) {

        LogUtils.d("isOpenAutomatic   " + isOpenAutomatic + SystemClock.currentThreadTimeMillis());

        // Callers have already set the flag to the wanted state, so offline the flag and the
        // switch go back to the previous state with no request sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            isOpenAutomatic = !isOpenAutomatic;
            fgHomeAutomaticSwitch.setChecked(isOpenAutomatic);
        } else {
            // 创建请求队列
            i requestQueue = k.c();
            // 创建请求
            f request = k.a("https://api.starfield.example/user/open_something.do", q.POST);
            // 添加请求参数
            request.b("token", token);

            String currentTime = String.valueOf(System.currentTimeMillis());
            String keyParam = "?token=" + token;

            request.b("current_time", currentTime);
            request.b("os", AppInfo.OS);
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
            // The key covers only the token, since this call sends no other request data.
            request.b("key", AppInfo.buildKey(context3, keyParam, currentTime));

            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    // This override shows the loading indicator, and the matching b override below
                    // hides it.
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        BaseInfo data = new Gson().fromJson(response.b(), BaseInfo.class);
                        // On code 1000 the label, switch and state text follow the flag, with
                        // openProduction from the last home load choosing the text: 2 gives
                        // growing or growth paused, 1 gives opening soon, other values leave it.
                        if (data.getCode() == 1000) {

                            if (isOpenAutomatic) {
                                LogUtils.d("执行true");
                                fgHomeAutomaticTv.setText("已开启");
                                isOpenAutomatic = true;
                                fgHomeAutomaticSwitch.setChecked(true);
                                if (openProduction == 2) {
                                    if (!isOpenAutomatic) {
                                        fgHomeTvDirllState.setText("暂停生长");
                                    } else {
                                        fgHomeTvDirllState.setText("正在生长中");
                                    }
                                } else if (openProduction == 1) {
                                    fgHomeTvDirllState.setText("即将开启");
                                }
                            } else {
                                LogUtils.d("执行false");
                                fgHomeAutomaticTv.setText("未开启");
                                isOpenAutomatic = false;
                                fgHomeAutomaticSwitch.setChecked(false);
                                if (openProduction == 2) {
                                    fgHomeTvDirllState.setText("暂停生长");
                                } else if (openProduction == 1) {
                                    fgHomeTvDirllState.setText("即将开启");
                                }
                            }
                            // The choice dialog is dismissed on success whichever way the switch
                            // went.
                            automaticDialog.dismiss();
                        } else {
                            // Another code is reported and the flag and switch go back to the
                            // state before the request.
                            ErrorHandler.handleError(context3, data.getCode(), data.getMsg());
                            isOpenAutomatic = !isOpenAutomatic;
                            fgHomeAutomaticSwitch.setChecked(isOpenAutomatic);
                        }

                    } catch (Exception e) {
                        // A parse error only logs, so the flag keeps the requested state with no
                        // rollback.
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
                    ToastUtil.show(context3.getResources().getString(R.string.toast_request_failure));
                    // Same rollback as the offline and error-code paths, after hiding the loading
                    // indicator.
                    isOpenAutomatic = !isOpenAutomatic;
                    fgHomeAutomaticSwitch.setChecked(isOpenAutomatic);
                }
            });
        }
    }







    /**
     * Requests the home data for a token; on code 1000 it refreshes starCount, openProduction and
     * inviteCodeStatus and posts showHomeInfo to a Handler. Called from reloadUser and after the
     * final collection in collectSerena.
     */
    public void loadHomeInfo(String token) {

        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(getString(R.string.toast_network_isconnected));
        } else {
            // 创建请求队列
            i requestQueue = k.c();
            // 创建请求
            f request = k.a("https://api.starfield.example/user.do", q.POST);
            // 添加请求参数
            request.b("token", token);

            String currentTime = String.valueOf(System.currentTimeMillis());
            String keyParam = "?token=" + token;

            request.b("current_time", currentTime);
            request.b("os", AppInfo.OS);
            request.b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request.b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceAbout()) ? AppInfo.DEFAULT_DEVICE : AppInfo.getDeviceAbout());
            request.b("key", AppInfo.buildKey(context3, keyParam, currentTime));

            requestQueue.a(0, request, new e<String>() {

                @Override
                public void a(int what) {

                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        final HomeInfo homeInfo = new Gson().fromJson(response.b(), HomeInfo.class);
                        if (homeInfo.getCode() == 1000) {

                            // The three fields are zeroed first, so a parse error partway through
                            // leaves zero, not the old value, in each field not yet reached.
                            starCount = 0;
                            openProduction = 0;
                            inviteCodeStatus = 0;
                            starCount = Integer.parseInt(homeInfo.getData().getUserinfo().getCout_add_serena());
                            openProduction = Integer.parseInt(homeInfo.getData().getUserinfo().getOpen_production());
                            inviteCodeStatus = Integer.parseInt(homeInfo.getData().getUserinfo().getInvite_code_status());
                            LogUtils.d("星钻数量" + homeInfo.getData().getAdd_serena().size());
                            LogUtils.d("星钻总量" + homeInfo.getData().getUserinfo().getCout_add_serena());

                            // showHomeInfo runs in a later message on this Handler's looper,
                            // outside the try block, so its exceptions never turn into the failure
                            // toast.
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    showHomeInfo(homeInfo);
                                }
                            });
                        } else {
                            ErrorHandler.handleError(context3, homeInfo.getCode(), homeInfo.getMsg());


                        }

                    } catch (Exception e) {
                        LogUtils.e(e);
                        ToastUtil.show(context3.getResources().getString(R.string.toast_request_failure));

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
                    ToastUtil.show(context3.getResources().getString(R.string.toast_request_failure));
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist for the switch listener and for the
        // showHomeInfo that the reload posts later.
        reloadUser();
        bindAutomaticSwitch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
        // Clears the static DrillView listener only while it still points at this fragment, so one
        // set by another instance is kept.
        if (DrillView.listener == this) DrillView.setDrillListener(null);
        // Ending the sets stops their endlessly repeating animations once the views are gone.
        if (singleDrillAnimator != null) {
            LogUtils.e("tab end。。单个");
            singleDrillAnimator.end();
        }
        if (starDrillAnimator != null) {
            LogUtils.e("tab end。。星钻");
            starDrillAnimator.end();
        }
    }

    @OnClick({R.id.fg_home_bt_accelerate})
    public void goAccelerate(View v) {
        context3.startActivity(new Intent(context3, AccelerateActivity.class));
    }

    @OnClick({R.id.fg_home_bt_invite_friends})
    public void goIntroduction(View v) {
        // Uses the status from the last home load: 1 opens the introduction page in WebActivity, 2
        // opens the share page in InviteFriendsWebviewActivity, any other value does nothing.
        if (inviteCodeStatus == 1) {
            Intent intent1 = new Intent(context3, WebActivity.class);
            intent1.putExtra(WebActivity.EXTRA_URL, "https://news.starfield.example/app/recommend.html");
            startActivity(intent1);
        } else if (inviteCodeStatus == 2) {
            Intent intent2 = new Intent(context3, InviteFriendsWebviewActivity.class);
            intent2.putExtra(InviteFriendsWebviewActivity.EXTRA_URL, "https://news.starfield.example/app/share.html");
            startActivity(intent2);
        }
    }

    @OnClick({R.id.fg_home_rules})
    public void goRules(View v) {
        // Opens the rules page; unlike the invite button it does not depend on any loaded status.
        Intent intent1 = new Intent(context3, RuleWebviewActivity.class);
        intent1.putExtra(RuleWebviewActivity.EXTRA_URL, "https://news.starfield.example//app/rule.html");
        startActivity(intent1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sound player belongs to the fragment rather than its view, so it is released here
        // and not in onDestroyView.
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }
}
