/*
 * Container for the claim flow. onCreate registers with AppManager and shows
 * ToOpenFragment.getInstance() in the main layout, and onDestroy unregisters.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

/**
 * 认领网点
 * 各页面从本activity的intent读取 token、ExpriedTime、account_key.
 */
public class ToOpenActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);

		setContentView(R.layout.main);

		onReplaceFm(ToOpenFragment.getInstance(), ToOpenFragment.class.getSimpleName(), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().killActivity(this);
	}

	/**
	 * 权限由页面通过本activity申请, 结果交给各页面
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every fragment the manager holds gets each result, so each fragment must check the
		// request code itself.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
