/*
 * Lists PayList records fetched through PayDetailRequest with type "2" in a paged, pull-to-refresh
 * view, and opens PayDetailActivity for a tapped record. It follows the same flow as
 * PayInDetailFragment, using its own layout. onResume triggers a refresh that reloads page 1 and
 * replaces the list, and load-more appends the next page until pageNum exceeds TotalPage. The
 * request callback, not the listeners, advances pageNum and updates TotalPage, and lists is the
 * instance shown by the adapter.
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

public class PayOutDetailFragment extends Fragment implements OnRefreshLoadmoreListener {
    /**
     * Null until onAttach runs; every request, toast and adapter in this fragment uses it.
     */
    private Context mActivity;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1; a successful response sets it to the page just fetched plus one.
     */
    private int pageNum = 1;
    private String pageSize = "10";
    /**
     * Text form of the server's page count; an empty totalPage in a response leaves the previous
     * value in place.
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
        // From API 23 the Context overload sets the host, so this path only stores it on earlier
        // levels.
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
        // Inflating only once lets the fragment reuse the same view hierarchy each time its view
        // is recreated.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_pay_out, null);
        }
        // The cached view must be removed from any old parent before it is returned, or attaching
        // it again throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Called on each onCreateView, so the listeners and a fresh adapter are set up again over
        // the existing lists.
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
                // The detail screen reads the selected record from this static field; the intent
                // only carries its order code.
                PayDetailActivity.PayListInfo = lists.get(position);
                String OrderId = lists.get(position).getPayOrderCode();
                intent = new Intent(mActivity, PayDetailActivity.class);
                intent.putExtra("PayOrderCode", OrderId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Triggers onRefresh on every resume, reloading page 1 whenever the fragment comes back
        // into view.
        refreshLayout.autoRefresh(0);
        super.onResume();
    }

    private void getPayList() {
        // Snapshot of the mode and page at send time, compared against the fields when the
        // response arrives.
        final String requestType = loadType;
        final int requestPage = pageNum;
        PayDetailRequest.requestPayDetail(mActivity, "2", pageNum, new PayDetailRequest.OnPayListFinishListerner() {
            @Override
            public void OnSuncess(List<PayList> payLists, String totalPage, String msg) {
                // A load-more answer whose page no longer equals pageNum is discarded. For
                // example, a refresh that completes first moves pageNum to 2, so a late page-4
                // answer is skipped.
                if ("1".equalsIgnoreCase(requestType) && requestPage != pageNum) {
                    return;
                }
                if (!TextUtils.isEmpty(totalPage)) {
                    TotalPage = totalPage;
                }
                pageNum = requestPage + 1;
                // Only a refresh clears existing rows; load-more results are appended after them.
                if ("0".equalsIgnoreCase(requestType)){
                    lists.clear();
                }
                for (PayList Payments : payLists) {
                    lists.add(Payments);
                }
                // The no-data view and the list are shown alternately, depending on whether any
                // rows remain.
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
        // Once pageNum passes the page count, for example page 6 with TotalPage "5", no request is
        // sent and a toast is shown; parseInt throws if TotalPage is not a number.
        if (pageNum > Integer.parseInt(TotalPage)) {
            ToastManager.makeToast(mActivity, "没有更多数据");
        } else {
            loadType = "1";
            getPayList();
        }
        // The load-more footer is closed after a fixed second, independent of the network reply.
        refreshLayout.finishLoadmore(1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 with type "0" makes the callback replace the list with the first
        // page.
        pageNum = 1;
        loadType = "0";
        getPayList();
        refreshLayout.finishRefresh(1000);
    }

}
