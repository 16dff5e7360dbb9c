/*
 * Hosts the login screen: it registers with AppManager, colors the status bar, loads the saved
 * account number and shows LoginAccountFragment in its container.
 */
package com.kj.kdff.lbb.app.activity;

import android.os.Bundle;

import com.githang.statusbar.StatusBarCompat;
import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.fragment.LoginAccountFragment;

public class LoginActivity extends BaseFragmentActivity {

    /**
     * Static, so it can be read without a reference to this activity; it is reset on every
     * onCreate.
     */
    public static String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
        // Reads the value saved under "account_key", with "" as the default when nothing is
        // stored.
        phone = SharedUtils.getString("", LoginActivity.this, "account_key");
        onReplaceFm(LoginAccountFragment.getInstance(), LoginAccountFragment.class.getSimpleName(), false);
    }
}
