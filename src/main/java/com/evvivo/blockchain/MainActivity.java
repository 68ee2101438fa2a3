/*
 * Hosts four tab fragments in one container and switches among them as the radio group's checked
 * button changes. Each tab's fragment is found by a tag built from its index, so the fragment
 * manager holds the tab state. showTab adds a tab's fragment on its first visit, shows it on later
 * visits, and hides every other tab.
 */
package com.evvivo.blockchain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.evvivo.blockchain.base.BaseActivity;
import com.evvivo.blockchain.ui.tab.HomeFragment;
import com.evvivo.blockchain.ui.tab.InformationFragment;
import com.evvivo.blockchain.ui.tab.ProfileFragment;
import com.evvivo.blockchain.ui.tab.QuotesFragment;

/**
 * 主页: 首页 / 行情 / 资讯 / 我的. A tab's fragment is added when the tab is first shown, then shown or hidden.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Prefix of each tab fragment's tag; index 2 gives "main_tab_2".
     */
    private static final String TAG_TAB = "main_tab_";
    private RadioGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.main_rg_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Only a fresh start checks home, which fires onCheckedChanged and adds the first
        // fragment.
        if (savedInstanceState == null) {
            tabs.check(R.id.main_rb_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab index is the checked button's position among the group's children, so the button
        // order in the layout must match newTab's cases.
        showTab(group.indexOfChild(group.findViewById(checkedId)));
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance("main");
            case 1:
                return QuotesFragment.newInstance("main");
            case 2:
                return InformationFragment.newInstance("main");
            default:
                // Any index other than 0, 1 or 2 yields the profile tab.
                return ProfileFragment.newInstance("main");
        }
    }

    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Builds one tag per child of the group, so each child must be a tab button.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            Fragment fragment = manager.findFragmentByTag(TAG_TAB + i);
            if (i != index) {
                if (fragment != null) transaction.hide(fragment);
            } else if (fragment == null) {
                transaction.add(R.id.main_fl_container, newTab(i), TAG_TAB + i);
            } else {
                transaction.show(fragment);
            }
        }
        transaction.commit();
        // Runs the commit at once, so the fragments are in place when the listener returns.
        manager.executePendingTransactions();
    }
}
