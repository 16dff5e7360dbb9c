/*
 * Shows a paged, pull-to-refresh list of PayList records fetched through PayDetailRequest with
 * type "1", and opens PayDetailActivity for a tapped record. Each onResume starts a refresh, which
 * resets to page 1 and replaces the list. Load-more fetches the next page and appends it until
 * pageNum passes TotalPage. The refresh-layout callbacks and the request callback share pageNum,
 * TotalPage, loadType and lists, and lists is the same instance the adapter displays.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldatra.R;
import com.soldatra.activity.PayDetailActivity;
import com.soldatra.adapter.PayDetailAdapter;
import com.soldatra.entity.PayList;
import com.soldatra.httputils.PayDetailRequest;
import com.soldatra.utils.ToastManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PayInDetailFragment extends Fragment implements OnRefreshLoadmoreListener {

    /**
     * Host context, used for the layout manager, adapter, request and toasts; it is set in
     * onAttach, so it is null before attachment.
     */
    private Context mActivity;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request; the request callback sets it to the fetched page plus one, so after
     * page 1 loads it is 2.
     */
    private int pageNum = 1;
    private String pageSize = "10";
    /**
     * Page count reported by the server, kept as text and parsed in onLoadmore; it stays "1" until
     * a response carries a non-empty value.
     */
    private String TotalPage = "1";
    private List<PayList> lists = new ArrayList<>();
    private String loadType = "0";//0 refresh; 1 load;
    private XRecyclerView recyclerView;
    private PayDetailAdapter adapter;
    private Intent intent;
    private FrameLayout noDataLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above the Context overload stores the host, so this guard only covers
        // older levels.
        if(Build.VERSION.SDK_INT<23) {
            this.mActivity = activity;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the same views and list are reused
        // when the fragment's view is rebuilt.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_pay_in, null);
        }
        // A reused view may still be attached to its previous container; detaching it first avoids
        // the exception thrown when a child that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every view creation, building a new adapter bound to the same lists instance.
        initView();
        return rootView;
    }

    private void initView() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new PayDetailAdapter(mActivity);
        adapter.setData(lists);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PayDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String OrderId = lists.get(position).getPayOrderCode();
                // The tapped record reaches PayDetailActivity through this static field, while
                // only its order code travels in the intent.
                PayDetailActivity.PayListInfo = lists.get(position);
                intent = new Intent(mActivity, PayDetailActivity.class);
                intent.putExtra("PayOrderCode", OrderId);
                PayDetailActivity.PayListInfo = lists.get(position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Fires onRefresh each time the fragment resumes, so returning from the detail screen
        // reloads page 1.
        refreshLayout.autoRefresh(0);
        super.onResume();
    }

    private void getPayList() {
        // The load type and page are captured now because the fields can change before the
        // response arrives.
        final String requestType = loadType;
        final int requestPage = pageNum;
        PayDetailRequest.requestPayDetail(mActivity, "1", pageNum, new PayDetailRequest.OnPayListFinishListerner() {
            @Override
            public void OnSuncess(List<PayList> payLists, String totalPage, String msg) {
                // Drops a stale load-more response. For example, if a page-3 request is still in
                // flight when a refresh loads page 1 and sets pageNum to 2, the page-3 response no
                // longer matches and is ignored. Refresh responses are never dropped.
                if ("1".equalsIgnoreCase(requestType) && requestPage != pageNum) {
                    return;
                }
                if (!TextUtils.isEmpty(totalPage)) {
                    TotalPage = totalPage;
                }
                pageNum = requestPage + 1;
                // A refresh replaces the list contents; a load-more keeps them and appends.
                if ("0".equalsIgnoreCase(requestType)){
                    lists.clear();
                }
                for (PayList Payments : payLists) {
                    lists.add(Payments);
                }
                // An empty list after the update shows the no-data view in place of the list.
                if(lists.size()==0){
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
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // With TotalPage "3" and pages 1 to 3 loaded, pageNum is 4, so a toast is shown instead of
        // a request; a non-numeric TotalPage makes parseInt throw NumberFormatException.
        if (pageNum > Integer.parseInt(TotalPage)) {
            ToastManager.makeToast(mActivity, "没有更多数据");
        } else {
            loadType = "1";
            getPayList();
        }
        // The footer closes after one second whether or not the request has finished.
        refreshLayout.finishLoadmore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from page 1 with load type "0", so the callback clears the list before adding
        // results.
        pageNum = 1;
        loadType = "0";
        getPayList();
        refreshLayout.finishRefresh(1000);
    }

}
