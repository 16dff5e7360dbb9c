/*
 * Final step of the picker. It shows the districts of a city chosen on an earlier screen and
 * returns the full province, city and district choice to the calling activity. The province and
 * city names and codes arrive as arguments. loadData fills areaList on a worker thread and posts
 * message 1, and the handler then binds the grid on the UI thread. Tapping a district writes six
 * strings plus the Area parcelable into the activity's own intent and finishes with RESULT_OK.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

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
import com.caldeto.mylib.entity.Area;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.adapter.common.GridViewAreaAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;

import java.util.List;

/**
 * 区域码
 * 
 * 
 */
public class AreaFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Kept across view recreation so the inflated layout is reused rather than inflated again.
	 */
	private View rootView;

	private String TITLE = "选择区域";
	private TextView tvArea;
	private TextView tvArea2;
	private GridView gvArea;

	private String provinceName;
	private String provinceCode;
	private String cityCode;
	private String cityName;

	private List<Area> areaList = null;

	private GridViewAreaAdapter areaAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are always set by AreaMainFragment or CityFragment before this fragment is
		// shown.
		provinceName = getArguments().getString("provinceName");
		provinceCode = getArguments().getString("provinceCode");
		cityCode = getArguments().getString("cityCode");
		cityName = getArguments().getString("cityName");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.comm_area_child_grid, null);
		}
		// 把当前布局从当前ViewGroup中释放出来
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused view may still be attached to its previous container. Returning it while it
		// still has a parent would make the framework throw when it adds the view again.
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

		tvArea.setText(provinceName);
		tvArea2.setText(cityName);
		tvArea2.setVisibility(View.VISIBLE);

		gvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A city entry named "市辖区" or "县" is returned with an empty city name, while
				// cityCode keeps its value.
				if (cityName.equals("市辖区") || cityName.equals("县")) {
					cityName = "";
				}
				// The activity's launch intent is reused as the result, so any extras it already
				// carried are sent back along with these.
				Intent intent = getActivity().getIntent();
				Bundle bundle = new Bundle();
				// The position indexes areaList directly. This works because the adapter is built
				// from this same list in the same order.
				bundle.putParcelable("area_key",areaList.get(position));
				bundle.putString("provinceName", provinceName);
				bundle.putString("provinceCode", provinceCode);
				bundle.putString("cityName", cityName);
				bundle.putString("cityCode", cityCode);
				bundle.putString("areaName", areaList.get(position).getName());
				bundle.putString("areaCode", areaList.get(position).getCode());
				intent.putExtras(bundle);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});

		loadData(handler);
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can safely touch the GridView.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateAreaAdapter();
				break;
			}
		}
	};

	/**
	 * 更新县区列表gridview
	 */
	private void updateAreaAdapter() {
		// A null result clears the grid instead of leaving an old adapter in place.
		if (areaList == null) {
			gvArea.setAdapter(null);
		} else {
			areaAdapter = new GridViewAreaAdapter(context, areaList,false);
			gvArea.setAdapter(areaAdapter);
		}
	}

	private void loadData(final Handler handler) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				// The list is assigned before the message is sent, so the handler reads the loaded
				// data.
				areaList = AreaBusiness.queryAreaList(null,cityCode);
				handler.sendMessage(msg);
			}
		}.start();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_back) {
			// Back only calls orf.clearTop(). Unlike AreaMainFragment, it does not finish the
			// activity.
			orf.clearTop();
		}
	}
}
