/*
 * Shows the staff list for one status tab under the staff map. The list and the PermissionManager
 * are injected through setters, and a tap on a phone number goes through StaffFragment.call, so
 * the permission and dialog behavior is the same as in the staff directory.
 */
package com.kj.kdff.lbb.app.fragment.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.mylib.model.IndexStafferItem;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.staff.adapter.StaffMapListAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;

import java.util.List;

/**
 * 员工地图下方的一个状态tab：该状态的员工列表，点电话拨打
 */
public class StaffMapFragment extends BaseFragment {

    private PermissionManager permissionManager;
    private List<IndexStafferItem> mList;

    public void setPermissionManager(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    /**
     * The list is kept by reference and given to the adapter in onCreateView, so it must be set
     * before the view is created.
     */
    public void setStaffData(List<IndexStafferItem> mList) {
        this.mList = mList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_staff_map, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StaffMapListAdapter adapter = new StaffMapListAdapter(getActivity(), mList);
        adapter.setOnCallListener(new StaffMapListAdapter.OnCallListener() {
            @Override
            public void onCall(String phone) {
                // StaffMapFragment.this is passed so that the permission dialog and the dial both
                // run against this fragment's activity.
                StaffFragment.call(StaffMapFragment.this, permissionManager, phone);
            }
        });
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
