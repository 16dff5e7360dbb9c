/*
 * Shows a paged list of pay records for one list type and account type, with pull-to-refresh and
 * load-more through the SmartRefreshLayout, and opens a detail screen for a tapped row. Both types
 * go to the constructor and into the arguments bundle, and onCreate reads them back from there, so
 * a system-recreated instance gets the same values. initView and onRefresh request page 1,
 * onLoadmore advances pageIndex before requesting, and each reply goes through setData.
 */
package com.soldatra.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.soldatra.utils.StringUtils;
import com.soldatra.utils.ToastManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check that flags fragments with a non-default constructor.
 */
@SuppressLint("ValidFragment")
public class PayDetailFragment extends Fragment implements OnRefreshLoadmoreListener {
    private View rootView;
    private Intent intent;

    private PayDetailAdapter adapter;
    private List<PayList> lists = new ArrayList<PayList>();

    private SmartRefreshLayout refreshLayout;
    private XRecyclerView recyclerView;
    private FrameLayout noDataLayout;

    private Context mActivity;
    /**
     * Page of the latest request; onLoadmore increments it before sending, while onRefresh and
     * initView reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * Updated from each reply's totalPage when that is non-empty; starts at 1.
     */
    private int totalPage = 1;
    private String listType = "0";
    private int accountType = 1;

    /**
     * Used when the system restores the fragment; the list and account types come back from the
     * arguments in onCreate.
     */
    public PayDetailFragment() {
    }

    /**
     * Keeps the values on fields for immediate use and in the arguments under "type" and
     * "accountType", the keys onCreate reads.
     */
    @SuppressLint("ValidFragment")
    public PayDetailFragment(Context activity, String type,int accountTypes) {
        this.mActivity = activity;
        this.listType = type;
        this.accountType = accountTypes;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("accountType", accountTypes);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments: an instance made with the no-argument constructor and no
        // setArguments call has none to read.
        listType = getArguments().getString("type");
        accountType = getArguments().getInt("accountType");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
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
        // Inflated once and reused across view recreations, after being detached from any previous
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pay_in, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        initView();

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on every view creation, and it ends by requesting the first page again, which replaces
     * the rows kept from before.
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);

        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives accountType as well as the shared lists object.
        adapter = new PayDetailAdapter(mActivity,accountType);
        adapter.setData(lists);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PayDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into lists, with no range check.
                String PayOrderCode = lists.get(position).getPayOrderCode();
                PayDetailActivity.PayListInfo =  lists.get(position) ;
                intent = new Intent(mActivity, PayDetailActivity.class);
                intent.putExtra("PayOrderCode", PayOrderCode);
                // The account type reaches the detail screen as the "account_extra" extra, beside
                // the static PayListInfo set above.
                intent.putExtra("account_extra",accountType);
                startActivity(intent);
            }
        });

        recyclerView.setEmptyView(noDataLayout);//设置数据为空时显示的view
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // These callbacks do nothing; paging is driven by the refreshLayout listener set just
        // above.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        pageIndex = 1;
        getSitePayList();
    }

    /**
     * Uses requestPayDetail rather than requestSitePayDetail and always appends, even for page 1.
     */
    void getPayList() {
        PayDetailRequest.requestPayDetail(mActivity, listType, pageIndex, new PayDetailRequest.OnPayListFinishListerner() {
            @Override
            public void OnSuncess(List<PayList> mList, String totalPage, String other) {
                if (!StringUtils.isEmpty(totalPage)) {
                    // A non-empty value must be numeric, since parseInt throws
                    // NumberFormatException otherwise.
                    PayDetailFragment.this.totalPage = Integer.parseInt(totalPage);
                }
                lists.addAll(mList);
                setData();
            }
        });
    }

    void getSitePayList() {
        // The request used by initView, onRefresh and onLoadmore; each reply is applied when it
        // arrives, checked only against the current pageIndex.
        PayDetailRequest.requestSitePayDetail(mActivity, listType, pageIndex, new PayDetailRequest.OnPayListFinishListerner() {
            @Override
            public void OnSuncess(List<PayList> mList, String totalPage, String other) {
                if (!StringUtils.isEmpty(totalPage)) {
                    PayDetailFragment.this.totalPage = Integer.parseInt(totalPage);
                }
                // the first page replaces what was loaded before
                if (pageIndex == 1) {
                    lists.clear();
                }
                lists.addAll(mList);
                setData();
            }
        });
    }


    void setData() {
        // Closes both indicators as soon as a reply arrives, before the 1000 ms fallback started
        // in onRefresh or onLoadmore.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        adapter.setData(lists);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadmore(1000);
        // Example: with totalPage 3 and pageIndex 1, the next two load-mores request pages 2 and
        // 3.
        if (pageIndex > totalPage) {
            ToastManager.makeToast(mActivity, mActivity.getResources().getString(R.string.no_more_data));
            // Tells the recycler that the end was reached; the else branch clears that state
            // again.
            recyclerView.setNoMore(true);
        } else {
            pageIndex++;
            recyclerView.setNoMore(false);
            getSitePayList();

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts the 1000 ms close first, then resets to page 1 and clears the no-more state so
        // load-more works again.
        refreshLayout.finishRefresh(1000);
        pageIndex = 1;
        recyclerView.setNoMore(false);
        getSitePayList();

    }
}
