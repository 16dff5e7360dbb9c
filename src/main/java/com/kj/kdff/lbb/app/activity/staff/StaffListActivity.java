/*
 * Shows the employee list in a tabbed ViewPager. onCreate shows a progress dialog and asks
 * BossCenterBusiness.getEmployeeList for the data, passing myHandler, "0" and the token stored
 * under "Token". The reply arrives in myHandler, which closes the dialog, parses the JSON with
 * Gson into mModel and calls setData. setData splits the entries by position name into mModel1 and
 * mModel2, then hands all three models and the PermissionManager to StaffListAdapter. Permission
 * results are forwarded to that same PermissionManager.
 */
package com.kj.kdff.lbb.app.activity.staff;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.caldeto.mylib.business.BossCenterBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.staff.adapter.StaffListAdapter;
import com.kj.kdff.lbb.app.activity.staff.model.EmployeeEntity;
import com.kj.kdff.lbb.app.activity.staff.model.StaffModel;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工列表
 */

public class StaffListActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Shown in onCreate and dismissed by myHandler on any incoming message.
	 */
	private ProgressDialog pd;
	private PermissionManager permissionManager;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;

	private StaffListAdapter staffAdapter;
	/**
	 * Full employee result parsed from the reply; assigned only in myHandler, just before setData
	 * reads it.
	 */
	StaffModel mModel;
	/**
	 * Created up front so the adapter gets non-null split models even when the reply has no
	 * entries; setData fills them only when entries exist.
	 */
	StaffModel mModel1 = new StaffModel();
	StaffModel mModel2 = new StaffModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before anything else, so onRequestPermissionsResult, which forwards to it, and
		// the adapter built later both find it set.
		permissionManager = PermissionManager.createPermissionManager(this);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_staff);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
		final TextView mTitle = (TextView) findViewById(R.id.tv_head_title);
		mTitle.setText(R.string.boss_staff_list);
		findViewById(R.id.tv_back).setOnClickListener(this);
		findViewById(R.id.iv_home).setOnClickListener(this);
		final ImageView iv_home_dian = (ImageView) findViewById(R.id.iv_home_dian);

		// The dot on the home icon is shown only while the application reports an unread message.
		if (LBBApplication.getInstance().isReadMessage()) {
			iv_home_dian.setVisibility(View.INVISIBLE);
		} else {
			iv_home_dian.setVisibility(View.VISIBLE);
		}
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
		// Linked before any adapter exists; the tabs fill in once setData sets the adapter.
		mTabLayout.setupWithViewPager(mViewPager);

		pd = UIUtils.loadDialog(StaffListActivity.this, "加载", "正在加载数据……");
		pd.show();
		// The token is read from shared storage under the key "Token", and the outcome comes back
		// to myHandler as a Message.
		BossCenterBusiness.getEmployeeList(myHandler, "0", SharedUtils.getString("", StaffListActivity.this, "Token"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().killActivity(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		// Dismisses the dialog first, so it closes for every what code, including codes the switch
		// ignores. Codes 2 and 9 carry a displayable object in msg.obj. Code 1 carries a
		// ResultMessage whose flag separates a JSON payload from an error message.
		public void handleMessage(Message msg) {
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.what) {
				case 2:
				case 9:
					UIUtils.makeToast(getApplicationContext(), String.valueOf(msg.obj));
					break;
				case 1:
					ResultMessage result = (ResultMessage) msg.obj;
					if (result.isFlag()) {
						// A parse failure, or a failure inside setData, is logged and shown to the
						// user. No adapter is set, so the pager stays empty.
						try {
							EmployeeEntity entity = new Gson().fromJson(result.getMessage(), EmployeeEntity.class);
							mModel = entity.getResult();
							setData();
						} catch (Exception e) {
							e.printStackTrace();
							UIUtils.makeToast(getApplicationContext(), "数据加载失败");
						}
					} else {
						UIUtils.makeToast(getApplicationContext(), String.valueOf(result.getMessage()));
					}
					break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.iv_home:
				startActivity(new Intent(StaffListActivity.this, RealTimeKanBanActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Puts entries with position "业务员" or "快递员" into mModel1 and "文员" entries into mModel2. Any
	 * other position appears only in the full mModel. For example, positions [快递员, 文员, 店长] give
	 * one entry to each split model and drop the third. With null or empty data the split models
	 * keep their earlier data, and only the adapter is rebuilt.
	 */
	private void setData() {
		if (null != mModel.getData() && mModel.getData().size() > 0) {
			List<StaffModel.StaffEntity> list = mModel.getData();
			List<StaffModel.StaffEntity> mList1 = new ArrayList<>();
			List<StaffModel.StaffEntity> mList2 = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				StaffModel.StaffEntity staff = list.get(i);
				if ("业务员".equals(staff.getPositionName())||"快递员".equals(staff.getPositionName())) {
					mList1.add(staff);
				} else if ("文员".equals(staff.getPositionName())) {
					mList2.add(staff);
				}
			}
			mModel1.setData(mList1);
			mModel2.setData(mList2);
		}
		// Each call builds a new adapter, so a repeated reply replaces the pages rather than
		// adding to them.
		staffAdapter = new StaffListAdapter(getSupportFragmentManager(), mModel, mModel1, mModel2, permissionManager);
		mViewPager.setAdapter(staffAdapter);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
