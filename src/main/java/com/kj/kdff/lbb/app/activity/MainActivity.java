/*
 * Hosts the four bottom-tab pages of the main screen. initTab builds BottomTabBar with four tabs,
 * a select interceptor that only records a click statistic, and a listener that calls showTab.
 * selectTab is driven by the Index extra in onCreate and onNewIntent, and by the home page's
 * back-to-boss callback. showTab adds each page fragment once under its tag and afterwards only
 * shows or hides it. A local broadcast carries the home unread count to the home tab badge, and
 * RefushDate broadcasts reload requests.
 */
package com.kj.kdff.lbb.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldeto.mylib.common.SystemParams;
import com.githang.statusbar.StatusBarCompat;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.consts.StatConsts;
import com.kj.kdff.lbb.app.fragment.index.BossFragment;
import com.kj.kdff.lbb.app.fragment.index.DataFragment;
import com.kj.kdff.lbb.app.fragment.index.HomeFragment;
import com.kj.kdff.lbb.app.fragment.index.TokerFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.widget.bottomtab.BottomRlTab;
import com.kj.kdff.lbb.app.widget.bottomtab.BottomTabBar;
import com.kj.kdff.lbb.app.widget.bottomtab.BottomTabStatus;
import com.kj.kdff.statistics.StatisticsSdk;
import com.soldatra.myview.HintDialog;

/**
 * 主页：底部四个tab（首页、拓客、经营指数、老板中心），fragment只添加一次，之后显示/隐藏切换。
 * extra "Index" 选中对应tab（3 = 老板中心），singleTask 再次打开时在 onNewIntent 里同样处理。
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Intent extra holding the tab index to select; when it is missing, the home tab is selected.
     */
    private static final String INDEX = "Index";

    /**
     * Tab positions index TAB_EVENTS and TAB_TAGS and must match the order in which initTab adds
     * the tabs.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_TOKER = 1;
    private static final int TAB_DATA = 2;
    private static final int TAB_BOSS = 3;

    private static final String[] TAB_EVENTS = {
            StatConsts.CHICK_KJLAOBANBAO_APP_TAB_HOMEPAGE,
            StatConsts.CHICK_KJLAOBANBAO_APP_TAB_TOKER,
            StatConsts.CHICK_KJLAOBANBAO_APP_TAB_BUSINESSINDEX,
            StatConsts.CHICK_KJLAOBANBAO_APP_TAB_BOSSCENTER,
    };

    /**
     * Tags are the fragment class simple names, so findFragmentByTag also finds pages restored
     * after recreation.
     */
    private static final String[] TAB_TAGS = {
            HomeFragment.class.getSimpleName(),
            TokerFragment.class.getSimpleName(),
            DataFragment.class.getSimpleName(),
            BossFragment.class.getSimpleName(),
    };

    private BottomTabBar bottomTabBar;

    /**
     * 字段初始化：重建时恢复的首页在super.onCreate里就要用到
     */
    private PermissionManager permissionManager = PermissionManager.createPermissionManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppManager so killAllActivity can finish it; killActivity in onDestroy
        // reverses this.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        initTab();
        registerBroadcast();
        // Runs after initTab, which creates bottomTabBar and its listeners.
        bottomTabBar.selectTab(getIntent().getIntExtra(INDEX, TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one that launched
        // the activity.
        setIntent(intent);
        // 已在栈中时（如H5"去老板中心"）也切到指定tab
        if (intent.hasExtra(INDEX)) {
            // Only an explicit Index switches tabs; an intent without it keeps the current tab.
            bottomTabBar.selectTab(intent.getIntExtra(INDEX, TAB_HOME));
        }
    }

    private void initTab() {
        bottomTabBar = findViewById(R.id.bottom_tab_bar);
        bottomTabBar.addTab(tabStatus(R.string.main_tab_home, R.mipmap.ic_main_home_p, R.mipmap.ic_main_home_n))
                .addTab(tabStatus(R.string.main_tab_toker, R.mipmap.ic_main_toker_p, R.mipmap.ic_main_toker_n))
                .addTab(tabStatus(R.string.main_tab_data, R.mipmap.ic_main_data_p, R.mipmap.ic_main_data_n))
                .addTab(tabStatus(R.string.main_tab_boss, R.mipmap.ic_main_boss_p, R.mipmap.ic_main_boss_n));
        // 只在点击时统计，不拦截
        bottomTabBar.setSelectInterceptor(new BottomTabBar.SelectInterceptor() {
            @Override
            public boolean intercept(int pos) {
                // TAB_EVENTS[pos] relies on pos being 0 to 3, matching the four added tabs.
                StatisticsSdk.getInstance().stat(TAB_EVENTS[pos]);
                return false;
            }
        });
        bottomTabBar.setOnSelectTabListener(new BottomTabBar.OnSelectTabListener() {
            @Override
            public void onSelectTab(int pos) {
                // 非正常老板用户不能看经营指数，BottomTabBar已保持原选中，这里提示状态
                if (pos == TAB_DATA && !LBBApplication.getInstance().getUserStatusBoss()) {
                    // The dialog shows the status title and message from LBBApplication, and the
                    // data page is not shown.
                    statusDialog();
                    return;
                }
                showTab(pos);
            }
        });
    }

    private BottomTabStatus tabStatus(int title, int selectedRes, int unSelectedRes) {
        // All tabs share the same selected and unselected title colors; only the text and icons
        // differ.
        return new BottomTabStatus()
                .setTitle(getString(title))
                .setSelectedRes(selectedRes)
                .setUnSelectedRes(unSelectedRes)
                .setSelectTitleRes(R.color.main_tab_select)
                .setUnSelectTitleRes(R.color.main_tab_unselect);
    }

    /**
     * 首次选中时添加到realtabcontent，之后只显示/隐藏
     */
    private void showTab(int pos) {
        FragmentManager fm = getMyFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // One transaction shows or adds the chosen page and hides every other existing page, so
        // one page is visible; a page never selected is never created.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == pos) {
                if (fragment == null) {
                    ft.add(R.id.realtabcontent, newTab(i), TAB_TAGS[i]);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go ahead instead of
        // throwing, but that change may not be saved.
        ft.commitAllowingStateLoss();
        // The position is written to the static SystemParams.MAIN_CUR_SEL once the commit is
        // scheduled.
        SystemParams.MAIN_CUR_SEL = pos;
    }

    private Fragment newTab(int pos) {
        switch (pos) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_TOKER:
                return new TokerFragment();
            case TAB_DATA:
                return new DataFragment();
            default:
                // Any position other than 0 to 2 creates the boss page.
                return new BossFragment();
        }
    }

    /**
     * 新建或重建后恢复的首页都在这里拿到权限管理和"回老板中心"点击
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs for every attached fragment; only HomeFragment gets the permission manager and the
        // back-to-boss callback, which selects TAB_BOSS.
        if (fragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            homeFragment.setPermissionManager(permissionManager);
            homeFragment.setOnClickLisner(new HomeFragment.OnClickLisner() {
                @Override
                public void onClickBackBoss() {
                    bottomTabBar.selectTab(TAB_BOSS);
                }
            });
        }
    }

    private void statusDialog() {
        String tittle = LBBApplication.getInstance().getUserStatusTittle();
        String messages = LBBApplication.getInstance().getUserStatusMsg();
        // Both dialog callbacks are empty, so the dialog only informs the user; below, touching
        // outside is set not to dismiss it.
        HintDialog hintDialog = new HintDialog(this, tittle, messages, "我知道了", true, new HintDialog.DialogClickListener() {
            @Override
            public void Close() {

            }

            @Override
            public void onSure() {

            }
        });
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.show();
    }

    /**
     * 老板中心刷新用户信息或切换网点后调用：通知首页和经营指数重新加载（拓客页每次显示时自己重新加载）
     */
    public void RefushDate() {
        // Sends HOME_REFRESH_ACTION and then ACTION_REFRESH_DATA as local broadcasts; only
        // receivers registered with LocalBroadcastManager in this process get them.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        broadcastManager.sendBroadcast(new Intent(HomeFragment.HOME_REFRESH_ACTION));
        broadcastManager.sendBroadcast(new Intent(DataFragment.ACTION_REFRESH_DATA));
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HomeFragment.HOME_UNREAD_ACTION);
        // Registered through the application context, the same one onDestroy uses to unregister.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(unreadReceiver, intentFilter);
    }

    /**
     * 首页未读条数 -> 首页tab角标
     */
    private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra(HomeFragment.INTENT_HOME_UNREAD_COUNT_KEY, 0);
            // Badge text: 0 or less gives empty, 1 to 99 gives the number, and more than 99 gives
            // 99; example: 150 shows 99.
            bottomTabBar.setTabDate(TAB_HOME, count > 99 ? "99" : count > 0 ? String.valueOf(count) : "");
            // setTabDate只记下条数，重画该tab才显示
            BottomRlTab tab = (BottomRlTab) bottomTabBar.getChildAt(TAB_HOME);
            // Re-applying the tab's current selected state redraws it, so the new count shows.
            tab.setSelectStatus(tab.getStatus().isSelect());
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to permissionManager, which HomeFragment received in
        // onAttachFragment.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops unreadReceiver from touching bottomTabBar after destruction.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(unreadReceiver);
        // Pairs with addActivity in onCreate.
        AppManager.getInstance().killActivity(this);
    }
}
