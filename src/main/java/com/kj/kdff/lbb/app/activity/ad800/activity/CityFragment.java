/*
 * Middle step of the picker. It lists the cities of the province given by code and shows the
 * province name in the header. The city list is loaded on a worker thread, and message 1 binds it
 * to the grid on the UI thread. In area mode, tapping a city passes the province and city to
 * AreaFragment for district choice. Otherwise, the tap finishes the activity with the province and
 * city, empty district fields and RESULT_OK, using the activity's own intent.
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
import android.widget.GridView;
import android.widget.TextView;

import com.caldeto.mylib.business.AreaBusiness;
import com.caldeto.mylib.entity.City;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.common.GridViewCityAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;

import java.util.List;

/**
 * 区域码
 * 
 * 
 */
public class CityFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;

	private String TITLE = "选择区域";
	private TextView tvArea;
	private TextView tvArea2;
	private GridView gvArea;

	private String provinceName;
	private String provinceCode;

	private List<City> cityList = null;

	private GridViewCityAdapter cityAdapter;

	/**
	 * Set from the arguments by AreaMainFragment. If there is no bundle, this stays true and both
	 * province fields stay null.
	 */
	private boolean isArea = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (null != bundle) {
			isArea = bundle.getBoolean("isArea");
			provinceName = getArguments().getString("provinceName");
			provinceCode = getArguments().getString("provinceCode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated once and reused whenever the view is recreated.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.comm_area_child_grid, null);
		}
		// 把当前布局从当前ViewGroup中释放出来
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// Detaches the reused view from its previous container so the framework can attach it
		// again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		initView();
		return rootView;
	}

	private void initView() {
		((TextView) rootView.findViewById(R.id.tv_head_title)).setText(TITLE);
		rootView.findViewById(R.id.iv_back).setOnClickListener(this);
		tvArea = (TextView) rootView.findViewById(R.id.tv_area);
		tvArea2 = (TextView) rootView.findViewById(R.id.tv_area2);
		gvArea = (GridView) rootView.findViewById(R.id.gv_area);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Only the province header is filled here. tvArea2 keeps whatever state the layout gives
		// it.
		tvArea.setText(provinceName);
		gvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isArea) {

					AreaFragment af = new AreaFragment();
					Bundle bd = new Bundle();
					bd.putString("provinceName", provinceName);
					bd.putString("provinceCode", provinceCode);
					// The position indexes cityList, which is the same list the adapter was built
					// from.
					bd.putString("cityName", cityList.get(position).getName());
					bd.putString("cityCode", cityList.get(position).getCode());
					af.setArguments(bd);
					orf.onReplaceFm(af, "AreaFragment", true);
				} else {
					Intent intent = getActivity().getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("provinceName", provinceName);
					bundle.putString("provinceCode", provinceCode);
					bundle.putString("cityName", cityList.get(position).getName());
					bundle.putString("cityCode", cityList.get(position).getCode());
					// Outside area mode, the city is the last level, so the district name and code
					// go back as empty strings.
					bundle.putString("areaName", "");
					bundle.putString("areaCode", "");
					intent.putExtras(bundle);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		});

		loadData(myHandler);
	}

	/**
	 * Created on the main thread, so updateCityAdapter runs where the GridView may be changed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateCityAdapter();
				break;
			}
		}
	};

	/**
	 * 更新城市列表gridview
	 */
	private void updateCityAdapter() {
		// A null list clears the grid instead of showing an old adapter.
		if (cityList == null) {
			gvArea.setAdapter(null);
		} else {
			cityAdapter = new GridViewCityAdapter(context, cityList,false);
			gvArea.setAdapter(cityAdapter);
		}
	}

	private void loadData(final Handler handler) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				// The city list is assigned before the message is sent, so the handler sees the
				// loaded data.
				cityList = AreaBusiness.queryCityList(provinceCode);
				handler.sendMessage(msg);
			}
		}.start();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_back) {
			// Back returns through orf.clearTop() without finishing the activity.
			orf.clearTop();
		}
	}
}
