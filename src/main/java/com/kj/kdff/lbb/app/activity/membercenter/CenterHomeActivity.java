/*
 * Hosts the member center and chooses its first fragment from the "type" intent extra. It adds
 * itself to AppManager when created and removes itself when destroyed, and the back key finishes
 * it once at most one back-stack entry remains.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

public class CenterHomeActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.member_center);
        Intent intent = getIntent();
        String ActiveState = intent.getStringExtra("type");
        Bundle bundle = new Bundle();
        // "0", "1" and any other or missing value are all handled: only "1" opens the renew
        // fragment, and everything else opens the free fragment.
        if (ActiveState != null && ActiveState.equals("0")) {  //免费使用
            CenterHomeFragmentFree fragment = CenterHomeFragmentFree.getInstance();
            fragment.setArguments(bundle);
            onReplaceFm(fragment, CenterHomeFragmentFree.class.getSimpleName(), false);
        } else if (ActiveState != null && ActiveState.equals("1")) {  //续费
            CenterHomeRenewFragment renewFragment = CenterHomeRenewFragment.getInstance();
            renewFragment.setArguments(bundle);
            onReplaceFm(renewFragment, CenterHomeRenewFragment.class.getSimpleName(), false);
        } else {
            CenterHomeFragmentFree fragment = CenterHomeFragmentFree.getInstance();
            fragment.setArguments(bundle);
            onReplaceFm(fragment, CenterHomeFragmentFree.class.getSimpleName(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().killActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
