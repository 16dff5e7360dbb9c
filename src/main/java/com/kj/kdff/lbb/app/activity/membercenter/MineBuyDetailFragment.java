/*
 * Shows the signed-in user's purchase records in a pull-to-refresh list, switching between an
 * empty placeholder and the list depending on whether the server returned any rows. Each time the
 * view is created, initView reads the user ID, account code and token and calls getOrderSub
 * directly, with no progress dialog. Later pulls go through onRefresh, which shows a dialog and
 * reuses the credentials saved by initView. In the request callback, getOrderSub closes the
 * dialog, stops the list animations and replaces the adapter's data. Requests always ask for page
 * 1, so load-more only stops the animations.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.entity.package_entity.OrderRecordListEntity;
import com.caldeto.mylib.model.OrderRecordListModel;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.adapter.BuyDetailAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.lbb.app.widget.XLoadingMoreFooter;
import com.kj.kdff.lbb.app.widget.slideswaphelper.PlusItemSlideCallback;
import com.kj.kdff.lbb.app.widget.slideswaphelper.WItemTouchHelperPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineBuyDetailFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private View rootView;

    /**
     * Created lazily by getInstance, so every call returns the same fragment object for as long as
     * the process keeps this class loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private static MineBuyDetailFragment fragment;

    /**
     * Set during attach and used for the token lookup and toasts; onAttach runs before
     * onCreateView, so it is set when initView reads the token.
     */
    private Context mContext;

    private XRecyclerView recyclerView;
    private BuyDetailAdapter buydDetailAdapter;
    /**
     * Starts empty so the adapter has data before the first response; each successful response
     * replaces it instead of appending.
     */
    private List<OrderRecordListModel.PurchaseRecordResult> lists=new ArrayList<OrderRecordListModel.PurchaseRecordResult>();
    /**
     * Exactly one of these two is visible: noData for an empty list, list_layout otherwise.
     */
    private RelativeLayout noData,list_layout;

    /**
     * Filled in by initView and reused unchanged by every later onRefresh.
     */
    private String Token, UserId, stippleGuid, OrderNo;
    /**
     * Stays null until the first pull, so the first load's callbacks call dismissDialog with null,
     * which it skips.
     */
    private ProgressDialog pd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            mContext = activity;
        }
    }

    @TargetApi(23)
    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    public static MineBuyDetailFragment getInstance() {
        if (fragment == null) {
            fragment = new MineBuyDetailFragment();
        }

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated only once and is then reused when the fragment's view is created
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine_buy_detail,
                    null);
        }


        // A reused root view may still have its old parent, and adding a view that already has a
        // parent throws IllegalStateException, so it is detached here.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        initView();
        return rootView;

    }









    /**
     * Runs on every view creation: it builds a new adapter over the same lists object, shows the
     * placeholder, then starts the first request. noData and list_layout are looked up before that
     * request, and its callback writes to them.
     */
    private void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        buydDetailAdapter = new BuyDetailAdapter(getActivity());
        buydDetailAdapter.setData(lists);
        recyclerView.setAdapter(buydDetailAdapter);
        initRecyclerView();
        noData = rootView.findViewById(R.id.noData);
        list_layout = rootView.findViewById(R.id.list_layout);
        noData.setVisibility(View.VISIBLE);
        list_layout.setVisibility(View.GONE);

        // Credentials are read here and only here. A user change is therefore picked up only when
        // the view is created again, not on a pull.
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("", mContext, "Token");
        getOrderSub(Token, UserId, stippleGuid, "1");

    }



    /**
     * Sends one request with the given pay status. token goes in the "auth" header and the rest go
     * in the body model.
     */
    public void getOrderSub(String token, String userId, String stippleGuid, String payStatus) {
        Map<String, String> model = new HashMap<>();
        model.put("SYSUserId", userId);//用户ID
        model.put("StippleGuid",stippleGuid);//当前账号编码
        model.put("PayStatus",payStatus);//支付状态
        // Sent as it is. The other fragment sends "1" here and adds SelectOrderRecordList.
        model.put("BrowserType", "4");
        // A single page of at most 100 rows is requested; no later page is ever asked for.
        model.put("PageIndex","1");//当前页
        model.put("PageSize","100");//页容量


        HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl("https://api.parcelshop.example/network/DotPackageShop/SelectOrderRecordList")
                .addHeader("auth", token)
                .setModel(model)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(httpRequest, OrderRecordListEntity.class, new HttpResponseCallback<OrderRecordListEntity>() {
            @Override
            public void onSuccess(HttpResponse<OrderRecordListEntity> response) {
                try {
                    dismissDialog();
                    // recyclerView is null after onDestroy, so a late response skips the animation
                    // calls.
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                    // If any level of the response is null, the dialog is closed and the current
                    // list stays on screen.
                    if (response != null && response.getModel() != null &&
                            response.getModel().getResult() != null) {
                        OrderRecordListEntity orderRecordListEntity = response.getModel();

                        if (orderRecordListEntity != null &&
                                orderRecordListEntity.getResult() != null &&
                                orderRecordListEntity.getResult().getResultList() != null) {
                            OrderRecordListModel
                                    result = orderRecordListEntity.getResult();
                            lists = result.getResultList();
                            // For example, 0 rows show the placeholder and 5 rows show the list.
                            if(lists.size()== 0){
                                noData.setVisibility(View.VISIBLE);
                                list_layout.setVisibility(View.GONE);
                            }else{
                                noData.setVisibility(View.GONE);
                                list_layout.setVisibility(View.VISIBLE);
                            }
                            buydDetailAdapter.setData(lists);
                            buydDetailAdapter.notifyDataSetChanged();
                        } else {
                            dismissDialog();
                        }

                    } else {
                        dismissDialog();
                    }
                } catch (Exception ex) {
                    dismissDialog();
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailue(HttpResponse<OrderRecordListEntity> response) {
                dismissDialog();
                ToastUtils.show(getContext(),String.valueOf(response.getMessage()));
            }
        });

    }



    /**
     * Sets up the listener, a hidden footer with empty callbacks, and the item slide touch helper.
     * Unlike the other fragment, it does not call refresh(), because initView already sends the
     * first request.
     */
    private void initRecyclerView() {
        recyclerView.setLoadingListener(this);
        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);
        XLoadingMoreFooter footerView = new XLoadingMoreFooter(getActivity());
        footerView.setVisibility(View.GONE);
        recyclerView.setFootView(footerView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
            }
        });
        recyclerView.setFootViewText(getResources().getString(R.string.list_load_more),
                getResources().getString(R.string.list_load_no_more));



        recyclerView.setLoadingMoreProgressStyle(0);


        // The helper is set up with the tag "slideContainer" and attached to this list.
        PlusItemSlideCallback callback = new PlusItemSlideCallback("slideContainer");
        WItemTouchHelperPlus itemTouchHelper = new WItemTouchHelperPlus(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);





    }

    /**
     * recyclerView is nulled so that responses arriving after destruction skip the list calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.destroy();
            recyclerView = null;
        }
    }


    /**
     * Expects what == 1 with a ResultMessage in obj. A true flag means the message is JSON parsed
     * by Gson; a false flag means the message is toasted.
     */
    @SuppressLint("HandlerLeak")
    private Handler testHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {

                    dismissDialog();
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                    ResultMessage re = (ResultMessage) msg.obj;
                    if (re.isFlag()) {
                        try {
                            OrderRecordListEntity orderRecordListEntity = new Gson().fromJson(re.getMessage(),
                                    OrderRecordListEntity.class);
                            if (orderRecordListEntity != null
                                    && orderRecordListEntity.getResult() != null) {
                                OrderRecordListModel
                                        result = orderRecordListEntity.getResult();
                                if (result.getResultList() != null) {
                                    // The parsed list replaces the current one, and visibility
                                    // follows its size the same way as in getOrderSub.
                                    lists = result.getResultList();
                                    if(lists.size()== 0){
                                        noData.setVisibility(View.VISIBLE);
                                        list_layout.setVisibility(View.GONE);
                                    }else{
                                        noData.setVisibility(View.GONE);
                                        list_layout.setVisibility(View.VISIBLE);
                                    }
                                    buydDetailAdapter.setData(lists);
                                    buydDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else{
                        UIUtils.makeToast(mContext, String.valueOf(re.getMessage()));

                    }

                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Safe to call before the first pull, when pd is still null.
     */
    private void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }
    /**
     * Shows a dialog and sends the request again with the credentials saved by initView and pay
     * status "1".
     */
    @Override
    public void onRefresh() {

        pd = UIUtils.loadDialog(getActivity(), "提示", "正在获取数据…");
        pd.show();
        getOrderSub(Token, UserId, stippleGuid, "1");

    }

    @Override
    public void onLoadMore() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }
}
