/*
 * Shows staff positions on a Baidu map under tabs for online, paused and not-logged-in staff, each
 * with a count. onCreate initializes the map SDK and asks for fine location permission. Whatever
 * the answer, initView configures the map, tabs and zoom listener, then requests real-time staff
 * statistics through myHandler. The parsed reply goes to setData, which builds the tab adapter,
 * labels the tabs, puts the location layer on the service point and draws markers. Markers are
 * redrawn through the overlays list whenever the tab changes or the zoom crosses
 * SHOW_NAME_ZOOM_LEVEL, which switches between name labels and point icons.
 */
package com.kj.kdff.lbb.app.activity.staff;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.StaffMapListEntity;
import com.caldeto.mylib.model.IndexStafferItem;
import com.caldeto.mylib.model.StaffMapListModel;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.AppManager;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;
import com.kj.kdff.lbb.app.activity.staff.adapter.StaffMapTabAdapter;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工地图
 */

public class StaffMapActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * This is read from the current user info each time the screen is created.
	 */
	public static double SHOW_NAME_ZOOM_LEVEL;
	/**
	 * Shown at the end of initView and dismissed by myHandler on any incoming message.
	 */
	private ProgressDialog pd;
	private PermissionManager permissionManager;

	private BaiduMap mBaiduMap;
	private View mapStaffNameView;

	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private StaffMapTabAdapter adapter;

	/**
	 * Filled only by setData. Until the reply arrives they are null, and setStaffLocation then
	 * draws nothing.
	 */
	private List<IndexStafferItem> OnlineStaffersList;
	private List<IndexStafferItem> PauseStaffersList;
	private List<IndexStafferItem> OfflineStaffersList;
	private MapView mMapView = null;
	/**
	 * Current map zoom. It starts at the user's configured service-point scale and is updated by
	 * the status listener, so it holds the previous level when each new level is compared.
	 */
	private double zoomLevel = LBBApplication.getInstance().getUserInfo().getServicePointsMapScale();
	/**
	 * Index of the selected tab. setStaffLocation reads this field to pick the list: 0 online, 1
	 * paused, anything else no markers.
	 */
	private int curPos = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView, so the threshold is in place before the zoom listener or
		// setStaffLocation first compares against it.
		SHOW_NAME_ZOOM_LEVEL = LBBApplication.getInstance().getUserInfo().getMapShowNameScale();
		AppManager.getInstance().addActivity(this);
		// Runs before setContentView, because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_staff_map);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_boss_top_bg), false);
		// Looked up here rather than in initView, so onResume, onPause and onDestroy can reach it
		// even before the permission answer arrives.
		mMapView = findViewById(R.id.bmapView);
		permissionManager = PermissionManager.createPermissionManager(this);
		// All three outcomes call initView, so the screen still works without location permission.
		// The UI setup and the data request wait until one of these callbacks runs.
		permissionManager.requestPermissions(new PermissionManager.OnRequestPermissionListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onDenied(String[] permissions) {
				initView();
			}

			@Override
			public void onAlwaysDenied(String[] permissions) {
				initView();
			}

			@Override
			public void onGranted(String[] permissions) {
				initView();

			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private void initView() {
		// One shared name view, inflated without a parent. setStaffLocation sets its text for each
		// staff member and snapshots it into a marker bitmap.
		mapStaffNameView = LayoutInflater.from(this).inflate(R.layout.map_point_item, null);
		findViewById(R.id.tv_back).setOnClickListener(this);
		final TextView mTitle = (TextView) findViewById(R.id.tv_head_title);
		mTitle.setText(R.string.staff_map);
		findViewById(R.id.iv_home).setOnClickListener(this);
		final ImageView iv_home_dian = (ImageView) findViewById(R.id.iv_home_dian);
		if (LBBApplication.getInstance().isReadMessage()) {
			iv_home_dian.setVisibility(View.INVISIBLE);
		} else {
			iv_home_dian.setVisibility(View.VISIBLE);
		}
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//设置地图显示模式
		mMapView.setPadding(10, 0, 0, 10);//调整地图缩放按钮，缩放尺等默认控件的位置
		mBaiduMap.getUiSettings().setCompassEnabled(false);//不显示指南针
		mMapView.showZoomControls(false);//是否显示地图缩放按钮
		mMapView.showScaleControl(true);//是否显示地图缩放比例尺
		//设置初始缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo((float) zoomLevel);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			public void onMapStatusChangeStart(MapStatus status) {
			}

			public void onMapStatusChangeStart(MapStatus status, int reason) {
			}

			public void onMapStatusChangeFinish(MapStatus status) {
			}

			public void onMapStatusChange(MapStatus status) {
				// Only a crossing of the threshold triggers a redraw. With SHOW_NAME_ZOOM_LEVEL 15
				// and zoomLevel 14, a change to 15.5 redraws with names. A later change from 15.5
				// to 16 does not redraw. A drop to 14.8 redraws with point icons.
				double curLevel = status.zoom;
				//判断缩放等级是否从显示名称级别以下放大到该级别及以上
				boolean isScale = ((curLevel >= SHOW_NAME_ZOOM_LEVEL) && (zoomLevel < SHOW_NAME_ZOOM_LEVEL))
						//或从该级别及以上缩小到以下
						|| ((zoomLevel >= SHOW_NAME_ZOOM_LEVEL) && (curLevel < SHOW_NAME_ZOOM_LEVEL));
				// Updated after the comparison, so the test sees the old level. It is updated on
				// every change, even with no redraw, so the next change compares against the
				// latest level.
				zoomLevel = curLevel;//把当前地图比例尺在瓦片地图上的数值进行赋值
				if (isScale) {
					setStaffLocation(curPos,zoomLevel);//在地图上显示业务员位置
				}
			}
		});

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
		mTabLayout.setupWithViewPager(mViewPager);
		mViewPager.setNestedScrollingEnabled(false);
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Stored so that later zoom-triggered redraws show the same list as the selected
				// tab.
				curPos = tab.getPosition();
				//在地图上显示业务员位置
				setStaffLocation(curPos,zoomLevel);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		pd = UIUtils.loadDialog(StaffMapActivity.this, "加载", "正在加载数据……");
		pd.show();
		// The token is read from shared storage under "Token", and the reply is delivered to
		// myHandler.
		PublicBusiness.getRealtimeStaffersStatistics(myHandler, SharedUtils.getString("", StaffMapActivity.this, "Token"));
	}


	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		// Same protocol as the list screen: the dialog closes first, codes 2 and 9 show msg.obj,
		// and code 1 carries a ResultMessage.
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
						try {
							// A parse failure, or any exception inside setData such as a missing
							// list, lands in the catch and shows the load-failure toast.
							StaffMapListModel mModel = new Gson().fromJson(result.getMessage(), StaffMapListEntity.class).getResult();
							setData(mModel);//显示员工数据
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
	public void onDestroy() {
		// The MapView gets onDestroy, onResume and onPause from the matching activity callbacks,
		// so the map's resources follow the screen's lifecycle.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		AppManager.getInstance().killActivity(this);
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.iv_home:
				startActivity(new Intent(StaffMapActivity.this, RealTimeKanBanActivity.class));
				break;
			default:
				break;
		}
	}

	@SuppressLint("SetTextI18n")
	private void setData(StaffMapListModel model) {
		OnlineStaffersList = model.getOnlineStaffersList();
		PauseStaffersList= model.getPauseStaffersList();
		OfflineStaffersList= model.getOfflineStaffersList();
		adapter = new StaffMapTabAdapter(getSupportFragmentManager(), permissionManager);
		adapter.setModel(OnlineStaffersList,PauseStaffersList, OfflineStaffersList);
		mViewPager.setAdapter(adapter);

		// Titles and counts are indexed 0, 1, 2, the same order in which the lists go to setModel.
		// For example, 3 online, 1 paused and 5 offline staff give tabs showing 3, 1 and 5.
		String[] tabTitles = {"正在接单", "暂停接单","未登录"};
		String[] tabContent = {String.valueOf(OnlineStaffersList.size()),String.valueOf(PauseStaffersList.size()),String.valueOf(OfflineStaffersList.size())};
		for (int i = 0; i < adapter.getCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			if (tab != null) {
				// A custom view replaces the default tab label, so each tab shows both a title and
				// a count.
				tab.setCustomView(R.layout.staff_map_tab_item);
				View view = tab.getCustomView();
				if (view != null) {
					TextView text = view.findViewById(R.id.tab_text);
					text.setText(tabTitles[i]);
					TextView number = view.findViewById(R.id.tab_number);
					number.setText(tabContent[i]);
				}
			}
		}
		LatLng pointPosition = new LatLng(StringUtils.toDouble(model.getServicePointsLatitude(),0.0),
				StringUtils.toDouble(model.getServicePointsLongitude(),0.0));
		//在地图上显示网点位置
		setServicePointLocation(pointPosition);
		// Draws markers for the tab held in curPos, which stays 0 until the user picks another
		// tab.
		setStaffLocation(0,zoomLevel);
	}

	/**
	 * Markers currently on the map. setStaffLocation removes each one and empties the list before
	 * adding a new set, so redraws never stack markers.
	 */
	List<Overlay> overlays = new ArrayList<>();

	/**
	 * 在地图上添加覆盖图标
	 */
	private void setStaffLocation(int pos,double curZoom) {
		//清除当前所有覆盖物
		if (overlays != null && overlays.size() > 0) {
			for (int i = 0; i < overlays.size(); i++) {
				overlays.get(i).remove();//把覆盖物从地图上移除
			}
			overlays.clear();
		}
		List<IndexStafferItem> list;
		// When the not-logged-in tab (index 2) is selected, the method returns right after
		// clearing, leaving the map without staff markers.
		if(curPos==0){
			list = OnlineStaffersList;
		}else if(curPos==1){
			list = PauseStaffersList;
		}else {
			return;
		}
		if (list == null || list.size() == 0) {
			return;
		}
		if (list == null || list.size() <= 0) {
			return;
		}
		TextView staffNameView = (TextView) mapStaffNameView.findViewById(R.id.tv_name);
		for (int i = 0; i < list.size(); ++i) {
			IndexStafferItem mStaff = list.get(i);
			// The text must be set before fromView takes its snapshot, because the same view is
			// reused for every staff member. In point-icon mode the text is set but not used.
			staffNameView.setText(mStaff.getRealName() + "");
			BitmapDescriptor bitmap;
			// At or above the threshold each marker shows the staff name; below it, each marker
			// shows a plain point icon.
			if (curZoom >= SHOW_NAME_ZOOM_LEVEL) {
				bitmap = BitmapDescriptorFactory.fromView(mapStaffNameView);
			} else {
				bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_point);
			}
			LatLng staffLocation = new LatLng(
					StringUtils.toDouble(mStaff.getLatitude(), 0.0),
					StringUtils.toDouble(mStaff.getLongitude(), 0.0)
			);
			MarkerOptions options = new MarkerOptions()
					.position(staffLocation)
					.icon(bitmap);
			Overlay overlay = mBaiduMap.addOverlay(options);
			// Keeping each returned Overlay is what lets the next call remove it.
			overlays.add(overlay);
		}
	}

	/**
	 * 地图上显示网点位置
	 */
	public void setServicePointLocation(LatLng pointPosition) {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.latitude(pointPosition.latitude)
				.longitude(pointPosition.longitude)
				.build();
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);

		// 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.FOLLOWING, false, null,
				0xAAFFFF88, 0xAA00FF00);
		// FOLLOWING mode keeps the map following the location data set above, so the view moves to
		// the service point.
		mBaiduMap.setMyLocationConfiguration(configuration);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Needed so the fine-location request started in onCreate reaches its listener, which then
		// calls initView.
		permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}
