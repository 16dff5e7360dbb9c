/*
 * Shows a paged, pull-to-refresh list of pay records requested with list type "0", and opens a
 * detail screen for a tapped row. The page counter, total page count, load mode and row list are
 * fields shared by the refresh and load-more callbacks and the asynchronous reply handler:
 * getPayList snapshots mode and page, and the reply either replaces or extends the rows. onResume
 * forces a refresh, so each return restarts from page 1.
 */
package com.soldatra.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldatra.R;
import com.soldatra.activity.PayDetailActivity;
import com.soldatra.adapter.PayDetailAdapter;
import com.soldatra.entity.PayList;
import com.soldatra.httputils.PayDetailRequest;
import com.soldatra.utils.CommUtils;
import com.soldatra.utils.ToastManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PayAllDetailFragment extends Fragment implements OnRefreshLoadmoreListener {

    private View rootView;
    private Context mActivity;
    /**
     * Stores the context only below API 23; the Context overload below stores it on every version.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            mActivity = activity;
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; if it is still attached to an earlier parent it is
        // detached first, because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pay_all, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        initView();

        return rootView;
    }


    private Intent intent;
    private PayDetailAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private FrameLayout noDataLayout;
    private void initView(){
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        recyclerView = (XRecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new PayDetailAdapter(mActivity);
        adapter.setData(lists);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PayDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Out-of-range positions are ignored; the tapped row is also placed in
                    // PayDetailActivity's static PayListInfo before that activity starts.
                    if(lists!=null && lists.size()>position){
                        String code = lists.get(position).getPayOrderCode();
                        intent = new Intent(mActivity, PayDetailActivity.class);
                        intent.putExtra("PayOrderCode",code);
                        PayDetailActivity.PayListInfo = lists.get(position);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // refreshLayout exists here because onCreateView runs before onResume; autoRefresh with
        // delay 0 triggers onRefresh, which reloads page 1.
        refreshLayout.autoRefresh(0);
        super.onResume();
    }

    //调用接口获取数据
    private int pageNum = 1;
    /**
     * pageNum, declared above, is the next page to request; it moves to requestPage + 1 only when
     * a reply is accepted.
     */
    private String pageSize = "10";
    /**
     * Kept as text and parsed in onLoadmore; starting at "1" lets the first load-more check pass,
     * since 1 > 1 is false.
     */
    private String TotalPage = "1";
    private String loadType ="0";//0正常加载 1拉到底部加载更多
    private List<PayList> lists  = new ArrayList<>();
    private void getPayList(){
        // Snapshot of mode and page at request time, compared with the live fields when the reply
        // comes back.
        final String requestType = loadType;
        final int requestPage = pageNum;
        PayDetailRequest.requestPayDetail(mActivity,"0", pageNum, new PayDetailRequest.OnPayListFinishListerner() {
            @Override
            public void OnSuncess(List<PayList> mlist, String totalPage, String other) {
                // Drops a stale load-more reply. Example: two load-mores both request page 2; the
                // first reply sets pageNum to 3, so the second sees 2 != 3 and returns instead of
                // adding the rows twice. Refresh replies are never dropped here.
                if("1".equalsIgnoreCase(requestType) && requestPage != pageNum){
                    return;
                }
                // An empty totalPage keeps the previous value.
                if(!TextUtils.isEmpty(totalPage)){
                    TotalPage = totalPage;
                }
                pageNum = requestPage + 1;
                // Refresh replaces the rows; load-more appends to them.
                if("0".equalsIgnoreCase(requestType)){
                    lists.clear();
                }
                for (PayList payList : mlist) {
                    lists.add(payList);
                }
                CommUtils.log(PayAllDetailFragment.class.getSimpleName(),"长度:"+lists.size());
                if(lists.size() == 0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: with TotalPage "3", once page 3 is accepted pageNum is 4, 4 > 3, so only the
        // toast shows and nothing is requested.
        if(pageNum>Integer.parseInt(TotalPage)){
            ToastManager.makeToast(mActivity,"没有更多数据");
        }else{
            loadType ="1";
            getPayList();
        }
        // Closes the footer after 1000 ms whether or not the reply has arrived.
        refreshLayout.finishLoadmore(1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadType ="0";
        getPayList();
        refreshLayout.finishRefresh(1000);
    }
}
