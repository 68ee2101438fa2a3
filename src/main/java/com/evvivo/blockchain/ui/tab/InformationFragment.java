/*
 * Shows a remote page in an AgentWeb view that fills the fragment's LinearLayout root, and passes
 * the fragment's resume, pause and view-destroy events on to that web view. onCreate stores the
 * hosting activity as context and the optional "from" argument. onCreateView needs that context
 * for the progress bar colour, so it relies on Android calling onCreate first.
 */
package com.evvivo.blockchain.ui.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.base.BaseFragment;

/**
 * 消息公告
 */
public class InformationFragment extends BaseFragment {

    View rootView;
    AgentWeb agentWeb;
    private String fromSource;
    private Context context;


    /**
     * Factory that stores the caller's source tag under "from"; onCreate reads it back into
     * fromSource.
     */
    public static InformationFragment newInstance(String from){
        InformationFragment fragment = new InformationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // The layout root must be a LinearLayout, because it is cast to one to become the web
        // view's parent.
        rootView = inflater.inflate(R.layout.fragment_tab_information,null);
        // Each onCreateView builds a new AgentWeb, so a recreated view loads the page again from
        // the start.
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent((LinearLayout)rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(context.getResources().getColor(R.color.web_progress_bg))
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用 AskOwner
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go("https://content.example/app/home.html ");
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            fromSource = getArguments().getString("from");
        }
        context=getActivity();

    }

    @Override
    public void onDestroyView() {
        // The web view is created per fragment view, so it is torn down here with that view.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded after super, keeping the page's state in step with the
        // fragment.
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

}
