package com.kj.kdff.lbb.app.fragment.staff;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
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
    private String phone;

    public void setPermissionManager(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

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
                StaffMapFragment.this.phone = phone;
                permissionManager.requestPermissions(onRequestPermissionListener, Manifest.permission.CALL_PHONE);
            }
        });
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onDenied(String[] permissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] permissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] permissions) {
            callPhone(phone);
        }
    };

    //提示设置权限页面的开启或取消选择按钮
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // 取消, 不做处理
        builder.setNegativeButton(R.string.about_code_cancel, null);
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
}
