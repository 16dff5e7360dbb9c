/*
 * Hosts the registration screen. onCreate registers with AppManager, sets the shared main layout
 * and status bar colour, then shows RegisiterFragment.getInstance() through onReplaceFm, tagged
 * with its simple class name. onDestroy unregisters from AppManager.
 */
package com.kj.kdff.lbb.app.activity;

import android.os.Bundle;

import com.githang.statusbar.StatusBarCompat;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.fragment.RegisiterFragment;

/**
 * 注册（短信验证手机，再去认领网点）：容器 realtabcontent 里显示 RegisiterFragment
 */
public class RegisterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.main);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        onReplaceFm(RegisiterFragment.getInstance(), RegisiterFragment.class.getSimpleName(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }
}
