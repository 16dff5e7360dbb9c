/*
 * Hosts the region picker. It reads from its launch intent whether the caller wants selection down
 * to district level, opens AreaMainFragment with hot cities enabled, and registers itself with
 * AppManager for the lifetime of the screen.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

/**
 * 区域码
 *
 */
public class AreaActivity extends BaseFragmentActivity {

	private boolean isArea = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);

		setContentView(R.layout.main);

		Intent intent = getIntent();
		if (null != intent) {
			// If the intent is present but has no "isArea" extra, this sets false, not the field's
			// default of true.
			isArea = intent.getBooleanExtra("isArea", false);
		}
		AreaMainFragment af = new AreaMainFragment();
		Bundle bd = new Bundle();
		bd.putBoolean("isHot", true);
		bd.putBoolean("isArea", isArea);
		af.setArguments(bd);
		// AreaMainFragment is the first screen. CityFragment and AreaFragment are later pushed
		// over it by the fragments themselves.
		onReplaceFm(af, "AreaMainFragment", true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().killActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		// With zero or one back-stack entry, the back key closes the picker. With deeper stacks,
		// only the superclass handling runs.
		if (backStackEntryCount <= 1) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
