/*
 * Reads an index from the launching intent and finishes at once when the index lies outside
 * FRAGMENTS; while the list is empty, that is every launch. Otherwise it shows that fragment class
 * with a bundle holding the optional parcelable.
 */
package com.kj.kdff.lbb.app.activity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.caldeto.mylib.common.Constant;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Fragment容器，由BaseFragmentActivity.startReplaceActivity启动：
 * extra "fragment"(Constant.FRAGMENT_TYPE) 是FRAGMENTS中的下标，
 * extra "Parcelable_KEY" 原样放进该Fragment的参数。
 * 目前应用里没有页面按索引打开Fragment，所以表是空的；下标不在表中时直接关闭。
 */
public class ReplaceActivity extends BaseFragmentActivity {

    public static final String PARCELABLE_KEY = "Parcelable_KEY";

    /**
     * The order of this table defines the index callers pass, so adding or removing entries shifts
     * the index of every class after them.
     */
    public static final List<Class<? extends Fragment>> FRAGMENTS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // A missing extra gives -1, which the range check rejects.
        int index = getIntent().getIntExtra(Constant.FRAGMENT_TYPE, -1);
        if (index < 0 || index >= FRAGMENTS.size()) {
            finish();
            return;
        }
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding it again would give two copies.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            Parcelable parcelable = getIntent().getParcelableExtra(PARCELABLE_KEY);
            if (parcelable != null) {
                bundle.putParcelable(PARCELABLE_KEY, parcelable);
            }
            turnReplaceToFragment(getMyFragmentManager(), FRAGMENTS.get(index), null, bundle, false);
        }
    }
}
