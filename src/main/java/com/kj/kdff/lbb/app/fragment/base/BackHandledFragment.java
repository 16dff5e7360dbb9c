/*
 * Makes a fragment report itself to its host for back-key handling: onCreate requires the activity
 * to implement BackHandledInterface, and each onStart registers this fragment as the selected one.
 */
package com.kj.kdff.lbb.app.fragment.base;

import android.os.Bundle;

public abstract class BackHandledFragment extends BaseFragment {
    protected BackHandledInterface mBackHandledInterface;
    /**
     * Subclasses decide how a back press is handled.
     */
    public abstract boolean onBackPressed();
 
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!(getActivity() instanceof BackHandledInterface)){
            throw new ClassCastException("主要的Activity必须实现BackHandledInterface");
        }else{
            this.mBackHandledInterface = (BackHandledInterface)getActivity();
        }
    }
 
 
    @Override
    public void onStart() {
        super.onStart();
        //告诉Activity:我是当前Fragment,如果用户点击返回按钮,Activity需要将我拎出来
        mBackHandledInterface.setSelectedFragment(this);
    }
}
