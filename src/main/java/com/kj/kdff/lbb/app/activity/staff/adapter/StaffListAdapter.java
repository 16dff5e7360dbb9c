/*
 * Supplies three staff list pages to a ViewPager, titled from mTitles. Each page is a new
 * StaffFragment given the shared PermissionManager and one of three StaffModel instances.
 */
package com.kj.kdff.lbb.app.activity.staff.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kj.kdff.lbb.app.activity.staff.model.StaffModel;
import com.kj.kdff.lbb.app.fragment.staff.StaffFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;

public class StaffListAdapter extends FragmentPagerAdapter {
    /**
     * Its length fixes the page count at 3, and its order must match the position checks in
     * getItem.
     */
    private String[] mTitles = {"全部", "业务员", "文员"};
    private StaffModel mModel;
    private StaffModel mModel1;
    private StaffModel mModel2;
    private PermissionManager permissionManager;
    public StaffListAdapter(@NonNull FragmentManager fm,StaffModel mModel,StaffModel mModel1,StaffModel mModel2,PermissionManager permissionManager) {
        super(fm);
        this.mModel = mModel;
        this.mModel1 = mModel1;
        this.mModel2 = mModel2;
        this.permissionManager = permissionManager;
    }

    /**
     * Position 1 gets mModel1 and position 2 gets mModel2; 0 or any other position falls back to
     * mModel. FragmentPagerAdapter calls this only when no fragment exists yet for that position.
     */
    @Override
    public Fragment getItem(int position) {
        StaffFragment fragment = new StaffFragment();
        fragment.setPermissionManager(permissionManager);
        if (position == 1) {
            fragment.setmModel(mModel1);
        } else if (position == 2){
            fragment.setmModel(mModel2);
        }else{
            fragment.setmModel(mModel);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
