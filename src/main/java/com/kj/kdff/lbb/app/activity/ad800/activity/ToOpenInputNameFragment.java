/*
 * Shows a fixed claim-dot screen with two buttons: the header back icon calls orf.clearTop(), and
 * the bottom button replaces this screen with the shared ToOpenSeccessFragment through
 * orf.onReplaceFm. Like ToOpenFragment, it is a lazily created singleton that inflates its layout
 * once and removes the cached view from any old parent before returning it.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldatra.myview.HintDialog;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;

public class ToOpenInputNameFragment extends BaseFragment implements View.OnClickListener {

    @SuppressLint("StaticFieldLeak")
    private static ToOpenInputNameFragment fragment;
    private View rootView;

    /***
     * 获取fragment 对象
     * Get Fragment object，Fragment is not loaded repeatedly
     */
    public static ToOpenInputNameFragment getInstance() {
        // The first call creates the fragment, and every later call returns that same object, so
        // its cached rootView is reused.
        if (fragment == null) {
            fragment = new ToOpenInputNameFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***
     * 创建fragment View
     * Create Fragment View，Fragment is not loaded repeatedly
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only on the first onCreateView; later calls reuse the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_to_open_input, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        // The cashed rootView should determine whether parent has been added. If there is parent, it needs to be deleted from parent. Otherwise, the error of rootview with parent will occur.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, setting the title again and binding the listeners again on
        // the cached view.
        initView();
        return rootView;
    }

    private void initView() {
        ((TextView) rootView.findViewById(R.id.tv_head_title)).setText("认领网点");
        // Only iv_back and btn_back get listeners, so onClick handles just these two ids.
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Unlike the back icon in ToOpenFragment, this one does not finish the host
                // activity; it only calls orf.clearTop().
                orf.clearTop();
                break;
            case R.id.btn_back:
                // 跳转到成功界面
                ToOpenSeccessFragment toOpenSeccessFragment = ToOpenSeccessFragment.getInstance();
                orf.onReplaceFm(toOpenSeccessFragment, ToOpenSeccessFragment.class.getSimpleName(), true);
                break;
        }

    }


    private void dialogWiht() {
        HintDialog hintDialog = new HintDialog(getActivity(), "",
                "         已提交申请\n请耐心等待网点审核",
                "我知道了", true,
                new HintDialog.DialogClickListener() {

                    @Override
                    public void onSure() {
                    }

                    @Override
                    public void Close() {
                    }
                });
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.show();
    }
}
