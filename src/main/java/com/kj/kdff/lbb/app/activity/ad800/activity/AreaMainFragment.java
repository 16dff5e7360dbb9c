/*
 * First screen of the picker. It holds two grids: hot cities in gvArea and provinces in gvArea2,
 * both loaded by one worker thread. The isArea argument decides how deep selection goes. When it
 * is true, every tap drills down toward AreaFragment. When it is false, a tap can finish the
 * activity at once with a province and city result whose district fields are empty. Both click
 * handlers index the loaded lists by position, and getProvinceName scans provinceList, so the
 * lists must be loaded before any tap is handled.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldeto.mylib.business.AreaBusiness;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.common.GridViewCityAdapter;
import com.kj.kdff.lbb.app.adapter.common.GridViewProvinceAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.widget.NoScrollGridView;

import java.util.List;

/**
 * 区域码
 *
 */
public class AreaMainFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	private String TITLE = "选择区域";
	private NoScrollGridView gvArea;
	private NoScrollGridView gvArea2;

	private List<Province> provinceList = null;
	private List<City> hotCityList = null;

	private GridViewProvinceAdapter provinceAdapter;
	private GridViewCityAdapter cityAdapter;

	/**
	 * Passed to GridViewCityAdapter for the hot-city grid. AreaActivity always sends true.
	 */
	private boolean isHot = false;
	private boolean isArea = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without a bundle, the defaults stay as they are: isHot false and isArea true.
		if (null != bundle) {
			isHot = bundle.getBoolean("isHot");
			isArea = bundle.getBoolean("isArea");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.comm_area_grid, null);
		}
		// 把当前布局从当前ViewGroup中释放出来
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		return rootView;
	}

	private void initView() {
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(TITLE);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		gvArea = (NoScrollGridView) rootView.findViewById(R.id.gv_area);
		gvArea2 = (NoScrollGridView) rootView.findViewById(R.id.gv_area2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A hot city already fixes the city, so area mode skips CityFragment and goes
				// straight to the district list.
				if (isArea) {
					AreaFragment af = new AreaFragment();
					Bundle bd = new Bundle();
					// The province name is resolved by matching the city's pid against
					// provinceList. If no province matches, the city's remark name is used
					// instead.
					bd.putString("provinceName", getProvinceName(hotCityList.get(position).getPid(), hotCityList.get(position).getRemarkname()));
					bd.putString("provinceCode", hotCityList.get(position).getPid());
					bd.putString("cityName", hotCityList.get(position).getName());
					bd.putString("cityCode", hotCityList.get(position).getCode());
					af.setArguments(bd);
					orf.onReplaceFm(af, "AreaFragment", true);
				} else {
					Intent intent = getActivity().getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("provinceName", getProvinceName(hotCityList.get(position).getPid(), hotCityList.get(position).getRemarkname()));
					bundle.putString("provinceCode", hotCityList.get(position).getPid());
					// For the three municipalities, the city name is sent as empty. For example, a
					// hot city whose pid resolves to "上海市" returns provinceName "上海市", cityName ""
					// and the hot city's own code as cityCode.
					if ("北京市".equals(getProvinceName(hotCityList.get(position).getPid(), hotCityList.get(position).getRemarkname()))
							|| "天津市".equals(getProvinceName(hotCityList.get(position).getPid(), hotCityList.get(position).getRemarkname()))
							|| "上海市".equals(getProvinceName(hotCityList.get(position).getPid(), hotCityList.get(position).getRemarkname()))) {
						bundle.putString("cityName", "");
					} else {
						bundle.putString("cityName", hotCityList.get(position).getName());
					}
					bundle.putString("cityCode", hotCityList.get(position).getCode());
					bundle.putString("areaName", "");
					bundle.putString("areaCode", "");
					intent.putExtras(bundle);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		});

		gvArea2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// In non-area mode, tapping a municipality finishes immediately and copies the
				// province code into cityCode. Any other province opens CityFragment so the user
				// can pick a city.
				if (!isArea) {

					if ("北京市".equals(provinceList.get(position).getName()) || "天津市".equals(provinceList.get(position).getName())
							|| "上海市".equals(provinceList.get(position).getName())) {
						Intent intent = getActivity().getIntent();
						Bundle bundle = new Bundle();
						bundle.putString("provinceName", provinceList.get(position).getName());
						bundle.putString("provinceCode", provinceList.get(position).getCode());
						bundle.putString("cityName", "");
						bundle.putString("cityCode", provinceList.get(position).getCode());
						bundle.putString("areaName", "");
						bundle.putString("areaCode", "");
						intent.putExtras(bundle);
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					} else {
						CityFragment af = new CityFragment();
						Bundle bd = new Bundle();
						bd.putBoolean("isArea", isArea);
						bd.putString("provinceCode", provinceList.get(position).getCode());
						bd.putString("provinceName", provinceList.get(position).getName());
						af.setArguments(bd);
						orf.onReplaceFm(af, "CityFragment", true);
					}
				} else {

					// In area mode, a province always goes through CityFragment, which then hands
					// off to AreaFragment.
					CityFragment af = new CityFragment();
					Bundle bd = new Bundle();
					bd.putBoolean("isArea", isArea);
					bd.putString("provinceName", provinceList.get(position).getName());
					bd.putString("provinceCode", provinceList.get(position).getCode());
					af.setArguments(bd);
					orf.onReplaceFm(af, "CityFragment", true);
				}

			}
		});

		loadData(handler);
	}

	/**
	 * 省份名取值
	 *
	 * @param provinceCode
	 * @param rarkname 找不到省份时返回的名称
	 */
	private String getProvinceName(String provinceCode,String rarkname) {
		// The first province whose code equals provinceCode wins. If nothing matches, the fallback
		// name is returned unchanged.
		for (Province item : provinceList) {
			if (item.getCode().equals(provinceCode)) {
				return item.getName();
			}
		}
		return rarkname;
	}

	/**
	 * Created on the main thread, so both grid updates run on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// One message refreshes both grids, because loadData fills both lists before
				// sending it.
				updateCityAdapter();
				updateProvince();
				break;
			}
		}
	};

	/**
	 * 更新热门Gridview
	 */
	private void updateCityAdapter() {
		if (hotCityList == null) {
			gvArea.setAdapter(null);
		} else {
			cityAdapter = new GridViewCityAdapter(context, hotCityList, isHot);
			gvArea.setAdapter(cityAdapter);
		}
	}

	/**
	 * 更新省份Gridview
	 */
	private void updateProvince() {
		if (provinceList == null) {
			gvArea2.setAdapter(null);
		} else {
			provinceAdapter = new GridViewProvinceAdapter(getActivity(), provinceList);
			gvArea2.setAdapter(provinceAdapter);
		}
	}

	private void loadData(final Handler handler) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				// The two queries run one after the other on the same thread. The message goes out
				// only after both have finished.
				provinceList = AreaBusiness.queryProvinceList();
				hotCityList = AreaBusiness.queryHotCitys();
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// This is the root screen, so back here also finishes the activity after clearing the
		// fragments.
		if (v.getId() == R.id.iv_back) {
			orf.clearTop();
			getActivity().finish();
		}
	}
}
