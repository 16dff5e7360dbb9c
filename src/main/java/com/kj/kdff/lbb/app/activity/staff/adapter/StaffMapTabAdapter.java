/*
 * Supplies three map pages to a ViewPager. Each page is a new StaffMapFragment given the
 * PermissionManager and one of three staffer lists set through setModel. The titles are three
 * empty strings, so the page count is 3 and every page title is empty.
 */
package com.kj.kdff.lbb.app.activity.staff.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldeto.mylib.model.IndexStafferItem;
import com.kj.kdff.lbb.app.fragment.staff.StaffMapFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工地图tab适配器
 */
public class StaffMapTabAdapter extends FragmentPagerAdapter {
    private List<String> mTitles = new ArrayList<>();
    private List<IndexStafferItem> mModel;
    private List<IndexStafferItem> mModel1;
    private List<IndexStafferItem> mModel2;

    private PermissionManager permissionManager;
    public StaffMapTabAdapter(@NonNull FragmentManager fm,PermissionManager permissionManager) {
        super(fm);
        mTitles.add("");
        mTitles.add("");
        mTitles.add("");
        this.permissionManager = permissionManager;
    }

    /**
     * Must run before pages are created. getItem reads these fields when it builds a fragment, so
     * fragments already built keep the lists they got, and any page built before this call gets
     * null.
     */
    public void  setModel( List<IndexStafferItem> mModel, List<IndexStafferItem> mModel1, List<IndexStafferItem> mModel2){
        this.mModel = mModel;
        this.mModel1 = mModel1;
        this.mModel2 = mModel2;
    }

    /**
     * Position 1 gets mModel1, 2 gets mModel2, and 0 or anything else gets mModel.
     */
    @Override
    public Fragment getItem(int position) {
        StaffMapFragment fragment = new StaffMapFragment();
        fragment.setPermissionManager(permissionManager);
        if (position == 1) {
            fragment.setStaffData(mModel1);
        } else if (position == 2){
            fragment.setStaffData(mModel2);
        }else{
            fragment.setStaffData(mModel);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
