/*
 * Shows the signed-in user's income and expense records in a pull-to-refresh list. onCreate binds
 * the views and reads the cached login. If one is found, it sets up the refresh and scroll
 * listeners and calls loadRecords with the user token; otherwise it only shows a sign-out dialog.
 * loadRecords posts the token, time, OS, version, device info and a key, and its callback either
 * hands a successful non-empty result to showRecords or shows the no-result tip. Each pull on the
 * list calls loadRecords again after a delay.
 */
package com.evvivo.blockchain.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.evvivo.blockchain.bean.UserRecordingInfo;
import com.evvivo.blockchain.util.AppInfo;
import com.evvivo.blockchain.util.DataCache;
import com.evvivo.blockchain.util.ToastUtil;
import com.evvivo.blockchain.dialog.ErrorHandler;
import com.evvivo.blockchain.dialog.SignOutDialogs;
import com.evvivo.blockchain.ui.adapter.RecordingAdapter;
import com.evvivo.blockchain.widget.xrefreshlayout.RefreshDirection;
import com.evvivo.blockchain.widget.xrefreshlayout.XRefreshLayout;
import com.yanzhenjie.a.g.e;
import com.yanzhenjie.a.g.f;
import com.yanzhenjie.a.g.i;
import com.yanzhenjie.a.g.j;
import com.yanzhenjie.a.k;
import com.yanzhenjie.a.q;

import java.util.ArrayList;

/**
 * 收支记录
 */
public class RecordingActivity extends BaseActivity {

    @BindView(R.id.common_title_iv_back)
    ImageView commonTitleIvBack;
    @BindView(R.id.common_title_ll_back)
    RelativeLayout commonTitleLlBack;
    @BindView(R.id.common_title_tv_center)
    TextView commonTitleTvCenter;
    @BindView(R.id.layout_common_no_result_tip)
    RelativeLayout layoutCommonNoResultTip;
    @BindView(R.id.layout_commons_iv_tip)
    ImageView layoutCommonsIvTip;
    @BindView(R.id.layout_commons_tv_tip)
    TextView layoutCommonsTvTip;
    @BindView(R.id.recording_lv)
    ListView recordingLv;
    @BindView(R.id.recording_swipe_refresh)
    XRefreshLayout recordingSwipeRefresh;

    /**
     * Set to this in onCreate and used by the request callbacks for resources, toasts and error
     * handling.
     */
    private Context context;
    /**
     * initViews finds this and refreshLayout by the same ids as recordingLv and
     * recordingSwipeRefresh, so both pairs point to the same views.
     */
    ListView listView;
    XRefreshLayout refreshLayout;
    RecordingAdapter adapter;
    /**
     * The list's last scroll offset, stored when scrolling stops; both values stay 0 until then.
     */
    int scrollX, scrollY;
    DataCache dataCache;
    UserLoginInfo loginInfo;
    String token;

    /**
     * Created on first use in showRecords and then reused as the adapter's data.
     */
    ArrayList<UserRecordingInfo.DataEntity> records;

    int page = 1;
    int pageSize = 20;

    /**
     * Only i == 1 has any effect. The list is cleared and refilled, so a response with 20 entries
     * leaves exactly 20 rows whatever was shown before. A new adapter is set each time, and then
     * the refresh indicator is stopped.
     */
    public void showRecords(UserRecordingInfo recordingInfo, int i) {

        if (i == 1) {
            if (records == null) {
                records = new ArrayList<>();
            }
            records.clear();
            // The size is read once before the loop and the entries are copied in response order.
            for (int j = 0, count = recordingInfo.getData().size(); j < count; j++) {
                records.add(recordingInfo.getData().get(j));
            }
            adapter = new RecordingAdapter(context, records);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }

    }

    public void loadRecords(String token) {
        // Switching back to the list at the start means an earlier empty result cannot keep new
        // data hidden.
        layoutCommonNoResultTip.setVisibility(View.GONE);
        recordingSwipeRefresh.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected()) {
            i requestQueue = k.c();

            f request = k.a("https://api.example/user/collect_branch.do", q.POST);
            request.b("token", token);
            // The same timestamp is sent as current_time and passed to buildKey, so both use one
            // value.
            String time = String.valueOf(System.currentTimeMillis());
            // The key is built from "?token=" plus the token and the time, not from the other
            // parameters.
            String signed = "?token=" + token;
            request.b("current_time", time);
            request.b("os", AppInfo.OS);
            request
                .b("version", StringUtils.isEmpty(AppUtils.getAppVersionName()) ? AppInfo.DEFAULT_VERSION : AppUtils.getAppVersionName());
            request
                .b("deviceabout", StringUtils.isEmpty(AppInfo.getDeviceInfo()) ? AppInfo.DEFAULT_DEVICE_ABOUT : AppInfo.getDeviceInfo());
            request.b("key", AppInfo.buildKey(context, signed, time));

            // showLoading runs in a(int) and dismissProgress in b(int), which also ends a pull's
            // refresh whatever the answer. The failure callback also calls dismissProgress itself.
            requestQueue.a(0, request, new e<String>() {
                @Override
                public void a(int what) {
                    showLoading();
                }

                @Override
                public void a(int what, j<String> response) {
                    LogUtils.d(response.b());
                    try {
                        UserRecordingInfo recordingInfo = new Gson().fromJson(response.b(), UserRecordingInfo.class);
                        // Only code 1000 counts as success; any other code goes with its message
                        // to ErrorHandler.
                        if (recordingInfo.getCode() == 1000) {
                            if (recordingInfo.getData().size() > 0) {
                                showRecords(recordingInfo, 1);
                            } else {
                                // A successful but empty result shows the no-result tip and hides
                                // the list.
                                layoutCommonNoResultTip.setVisibility(View.VISIBLE);
                                recordingSwipeRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            ErrorHandler.handleError(context, recordingInfo.getCode(), recordingInfo.getMsg());
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed, or one that parses to null, throws inside
                        // the try; the error is only logged and the screen is left as it was.
                        LogUtils.e(e);
                    }
                }

                @Override
                public void b(int what) {
                    dismissProgress();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void b(int what, j<String> response) {
                    LogUtils.d("请求失败...");
                    dismissProgress();
                    ToastUtil.show(context.getResources().getString(R.string.toast_request_failure));
                }
            });
        } else {
            // When offline, no request is sent, and the indicator is stopped so that a pull does
            // not keep spinning.
            ToastUtil.show(getString(R.string.toast_network_isconnected));
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        // Binding must happen after setContentView and before initViews, which sets text on the
        // bound commonTitleTvCenter.
        ButterKnife.bind(this);
        context = this;
        dataCache = DataCache.get(context);
        // Reads the login stored under the key "token"; null means no stored login, which leads to
        // the sign-out dialog.
        loginInfo = (UserLoginInfo) dataCache.getAsObject("token");
        // initViews runs before loadRecords because the request callbacks use listView and
        // refreshLayout.
        initViews();
        if (loginInfo != null) {
            initListeners();
            token = loginInfo.getData().getUsertoken();
            loadRecords(token);
        } else {
            SignOutDialogs.showSignOutOverdueDialog(context);
        }
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.recording_lv);
        refreshLayout = (XRefreshLayout) findViewById(R.id.recording_swipe_refresh);
        commonTitleTvCenter.setText("收支记录");
    }

    public void initListeners() {
        refreshLayout.setColorSchemeResources(R.color.theme_cl);
        refreshLayout.setFooterView(context, listView, R.layout.listview_footer);

        // With BOTH set, pulls from either end trigger the same listener, and the footer layout is
        // attached to listView.
        refreshLayout.setDirection(RefreshDirection.BOTH);
        refreshLayout.setLoading(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms and then reloads with the stored token; the indicator stays on
                // until the request callbacks or the offline branch turn it off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRecords(token);
                    }
                }, 2000);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The offset is saved only once scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollX = listView.getScrollX();
                    scrollY = listView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Applies the saved offset; on the first call from onCreate both values are 0.
        listView.scrollTo(scrollX, scrollY);
    }

    @OnClick(R.id.common_title_ll_back)
    public void goBack(View view) {
        // Called through the click listener that the generated binding attaches to the back area.
        finish();
    }
}
