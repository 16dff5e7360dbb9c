/*
 * Loads the packages on offer from the server, narrows them against the package the user already
 * owns, and shows them in an XRecyclerView. Tapping a row copies that package into the shared
 * bandlePackageInfo field, then either opens the account-purchase screen directly or asks the
 * server which purchase type applies and routes to the update or renew screen. Both requests reuse
 * the pd dialog field and the Token, UserId and stippleGuid values read in initView, so initView
 * must run before any tap. The raw server list is kept in lists and the displayed subset in
 * lists2, which is also the list the click handler indexes.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldatra.entity.UserPurchaseTypeEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.package_entity.MorePackageListEntity;
import com.caldeto.mylib.entity.package_entity.OwnPostPackageInfo;
import com.caldeto.mylib.entity.package_entity.PostPackageDateEntity;
import com.caldeto.mylib.model.BandlePackageInfo;
import com.caldeto.mylib.model.MorePackageListModel;
import com.caldeto.mylib.model.PushPackageInfoModel;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.adapter.PackageAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CenterMorePackageFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    private View rootView;
    private ProgressDialog pd;
    private XRecyclerView recyclerView;
    private RelativeLayout list_layout;
    private List<MorePackageListModel.LtsPackageInfo> lists = new ArrayList<>();
    private List<MorePackageListModel.LtsPackageInfo> lists2 = new ArrayList<>();
    private PackageAdapter packageAdapter;
    private Context mContext;
    private String UserId, stippleGuid, Token;
    @SuppressLint("StaticFieldLeak")
    private static CenterMorePackageFragment fragment;
    String packageType = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload stores the context; from API 23 the Context overload
        // below sets mContext instead.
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

    /**
     * Creates one shared instance on first call and returns that same object afterwards, so its
     * fields, including rootView, lists and lists2, persist between uses.
     */
    public static CenterMorePackageFragment getInstance() {
        if (fragment == null) {
            fragment = new CenterMorePackageFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused, so it is detached from any previous parent first;
        // adding a view that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_more_package, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every view creation, so the package list is fetched again each time the fragment
        // is shown.
        initView();
        return rootView;
    }

    private void initView() {
        ((TextView) rootView.findViewById(R.id.tv_head_title)).setText("更多套餐");
        ((TextView) rootView.findViewById(R.id.tv_head_buy_record)).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        packageAdapter = new PackageAdapter(mContext);
        // Binds the adapter to lists2, which stays empty until the first response has been
        // filtered by getBuyList.
        packageAdapter.setData(lists2);
        recyclerView.setAdapter(packageAdapter);
        list_layout = rootView.findViewById(R.id.list_layout);
        // Requires arguments to be set, because getString is called on the result of
        // getArguments() without a null check.
        packageType = getArguments().getString("packageType");
        packageAdapter.setOnItemClickListener(new PackageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The reported position is one greater than the index in lists2, so position 1
                // maps to the first displayed package.
                MorePackageListModel.LtsPackageInfo lists = lists2.get(position - 1);
                // These values must be set here, before qryPayType, because the purchase-type
                // callback forwards this same object to the next screen.
                bandlePackageInfo.setPackageID(lists.getPackageID());
                bandlePackageInfo.setAccountNum(lists.getNumberValue());
                bandlePackageInfo.setPackagName(lists.getPackageName());
                // A package whose number value is "1" skips the purchase-type query and goes
                // straight to the account-purchase screen.
                if ("1".equals(lists.getNumberValue())) {
                    CenterBuyAccountFragment mCenterBuyAccountFragment = CenterBuyAccountFragment.getInstance();
                    Bundle b = new Bundle();
                    b.putSerializable("BandlePackageInfo", bandlePackageInfo);
                    b.putBoolean("isFirst", false);
                    mCenterBuyAccountFragment.setArguments(b);
                    orf.onReplaceFm(mCenterBuyAccountFragment, CenterBuyAccountFragment.class.getSimpleName(), true);
                } else {
                    qryPayType(lists);
                }
            }
        });

        // These identity values are stored in fields so that qryPayType can use them later; if no
        // Token is saved, an empty string is sent.
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();//用户id
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("", mContext, "Token");
        getCurrentMemberProfileMorePackage(Token, UserId, stippleGuid);
    }

    /**
     * 获取升级续费信息
     *
     * @param info
     */
    private void qryPayType(MorePackageListModel.LtsPackageInfo info) {
        PushPackageInfoModel pushPackageInfoModel = new PushPackageInfoModel();
        pushPackageInfoModel.setPackageID(info.getPackageID());
        pushPackageInfoModel.setAccountNum(info.getNumberValue());
        pushPackageInfoModel.setServiceCount(info.getServiceCount());
        List<PushPackageInfoModel> list = new ArrayList<>();
        list.add(pushPackageInfoModel);
        PostPackageDateEntity postData = new PostPackageDateEntity();
        postData.setList(list);
        postData.setAuthorizationIDs("");
        postData.setStippleGuid(stippleGuid);
        postData.setSYSUserId(UserId);
        getUserPurchaseType(Token, postData);
    }

    /**
     * 更多套餐
     */
    public void getCurrentMemberProfileMorePackage(String token, String userId, String stippleGuid) {
        // Each request replaces pd, so dismissDialog closes only the dialog from the most recent
        // request.
        pd = UIUtils.loadDialog(getActivity(), "提示", "正在获取套餐数据…");
        pd.show();
        OwnPostPackageInfo ownPostPackageInfo = new OwnPostPackageInfo();
        ownPostPackageInfo.setStippleGuid(stippleGuid);
        ownPostPackageInfo.setSYSUserId(userId);
        ownPostPackageInfo.setIOS(false);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.memberpkg.example/network/DotPackageShop/GetCurrentMemberProfileMorePackage")
                .addHeader("auth", token).setModel(ownPostPackageInfo)
                .build();
        HttpManager.newInstance().setDebugMode(true).execute(request, MorePackageListEntity.class,
                new HttpResponseCallback<MorePackageListEntity>() {
                    @Override
                    public void onSuccess(HttpResponse<MorePackageListEntity> response) {
                        // Any exception thrown while handling the response is printed and
                        // swallowed, so the screen simply keeps its previous list.
                        try {
                            dismissDialog();
                            if (recyclerView != null) {
                                // Stops the list's refresh and load-more indicators before the
                                // response is checked, so they end even when the response is
                                // rejected.
                                recyclerView.refreshComplete();
                                recyclerView.loadMoreComplete();
                            }
                            // If any link in the response chain is null, a toast is shown and both
                            // lists stay as they were.
                            if (response == null || response.getModel() == null || response.getModel().getResult() == null || response.getModel().getResult().getLtsPackageList() == null) {
                                ToastUtils.show(getContext(), "套餐数据获取失败");
                                return;
                            }
                            // Replaces the raw list, then getBuyList rebuilds the displayed subset
                            // from it.
                            lists = response.getModel().getResult().getLtsPackageList();
                            getBuyList();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<MorePackageListEntity> response) {
                        dismissDialog();
                        // String.valueOf shows "null" instead of throwing when the failure carries
                        // no message.
                        ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
                    }
                });
    }

    /**
     * 获取升级续费信息
     *
     * @param token
     * @param postData 发送给服务器的数据
     */
    public void getUserPurchaseType(String token, PostPackageDateEntity postData) {
        pd = UIUtils.loadDialog(getActivity(), "提示", "正在获取数据…");
        pd.show();
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.memberpkg.example/network/DotPackageShop/GetUserPurchaseType").addHeader("auth", token)
                .setModel(postData).build();
        HttpManager.newInstance().setDebugMode(true)
                .execute(request, UserPurchaseTypeEntity.class,
                        new HttpResponseCallback<UserPurchaseTypeEntity>() {
                            @Override
                            public void onSuccess(HttpResponse<UserPurchaseTypeEntity> response) {
                                // The dialog is closed before the response is parsed, so it goes
                                // away even if the routing below throws.
                                dismissDialog();
                                try {
                                    if (response == null || response.getModel() == null || response.getModel().getResult() == null) {
                                        ToastUtils.show(getContext(), "套餐数据获取失败");
                                        return;
                                    }
                                    UserPurchaseTypeEntity.UserPurchaseTypeInfo entity = response.getModel().getResult();//判断是升级续费还是直接购买,0=升级 　1=续费　2=即升级又续费
                                    if (entity != null) {
                                        // Type "0" and type "2" both open the update screen and
                                        // differ only in the setUpDate flag, false or true. Type
                                        // "1" opens the renew screen and type "3" only shows a
                                        // toast. Any other value leads nowhere.
                                        if ("0".equals(entity.getTypeId())) {//0=升级
                                            CenterHomeUpdateFragment mCenterHomeUpdateFragment = CenterHomeUpdateFragment.getInstance();
                                            Bundle b = new Bundle();
                                            bandlePackageInfo.setUpDate(false);
                                            b.putSerializable("BandlePackageInfo", bandlePackageInfo);
                                            b.putBoolean("isFirst", false);
                                            mCenterHomeUpdateFragment.setArguments(b);
                                            orf.onReplaceFm(
                                                    mCenterHomeUpdateFragment,
                                                    CenterHomeUpdateFragment.class.getSimpleName(),
                                                    true);
                                        } else if ("1".equals(entity.getTypeId())) {//1-续费
                                            CenterHomeRenewFragment mCenterHomeRenewFragment = CenterHomeRenewFragment.getInstance();
                                            Bundle b = new Bundle();
                                            b.putSerializable("BandlePackageInfo", bandlePackageInfo);
                                            b.putBoolean("isFirst", false);
                                            mCenterHomeRenewFragment.setArguments(b);
                                            orf.onReplaceFm(
                                                    mCenterHomeRenewFragment,
                                                    CenterHomeRenewFragment.class.getSimpleName(),
                                                    true
                                            );
                                        } else if ("2".equals(entity.getTypeId())) {//2=即升级又续费
                                            CenterHomeUpdateFragment mCenterHomeUpdateFragment = CenterHomeUpdateFragment.getInstance();
                                            Bundle b = new Bundle();
                                            bandlePackageInfo.setUpDate(true);
                                            b.putSerializable("BandlePackageInfo", bandlePackageInfo);
                                            b.putBoolean("isFirst", false);
                                            mCenterHomeUpdateFragment.setArguments(b);
                                            orf.onReplaceFm(
                                                    mCenterHomeUpdateFragment,
                                                    CenterHomeUpdateFragment.class.getSimpleName(),
                                                    true);
                                        } else if ("3".equals(entity.getTypeId())) {//3=不可降级
                                            ToastUtils.show(getContext(), "不可降级");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailue(HttpResponse<UserPurchaseTypeEntity> response) {
                                dismissDialog();
                                ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
                            }
                        });
    }

    /**
     * A single instance is reused across taps, so each tap overwrites the fields of the previous
     * one.
     */
    private BandlePackageInfo bandlePackageInfo = new BandlePackageInfo();

    /**
     * 获取已经购买的套餐,已购套餐只能大于已购
     */
    private void getBuyList() {
        // The first package marked with isHave "1" sets the threshold num. A number value that
        // fails to parse counts as 0, and a negative one becomes 10000.
        boolean isBuy = false;
        int num = 0;
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                MorePackageListModel.LtsPackageInfo pack = lists.get(i);
                if ("1".equals(pack.getIsHave())) {
                    isBuy = true;
                    num = StringUtils.toInt(pack.getNumberValue(), 0);
                    if (num < 0) {
                        num = 10000;
                    }
                    break;
                }
            }
            if (isBuy) {
                lists2.clear();
                for (int i = 0; i < lists.size(); i++) {
                    MorePackageListModel.LtsPackageInfo aa = lists.get(i);
                    int z = StringUtils.toInt(aa.getNumberValue(), 0);
                    // Keeps packages at or above the owned size, plus the sizes 1 and -1. Example:
                    // if the owned value is 5, items 1, 3, 5, 10 and -1 reduce to 1, 5, 10 and -1.
                    // If the owned value is -1, num is 10000, so only 1, -1 and sizes of 10000 or
                    // more remain.
                    if (z >= num || z == 1 || z == -1) {
                        lists2.add(aa);
                    }
                }
            } else {
                // With nothing owned, the full server list is shown unfiltered.
                lists2 = lists;
            }
            // The list container is hidden when no package survives the filter.
            if (lists2.size() == 0) {
                list_layout.setVisibility(View.GONE);
            } else {
                list_layout.setVisibility(View.VISIBLE);
            }
            packageAdapter.setData(lists2);
            packageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回键
                orf.clearTop();
                break;
        }
    }

    private void dismissDialog() {
        // pd is null until the first request starts, hence the check.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
