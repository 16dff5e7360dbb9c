/*
 * Shows the member-center home screen: it loads the user's own package and the single-account
 * renewal options, lets the user choose how many single accounts to renew, and fetches the price
 * for that choice. When the view is created, initView reads the user ID, stippleGuid and stored
 * token, then starts two requests. The owned-package request, on success, chains a third request
 * for the list of single accounts. The checklist dialog, the minus and plus buttons and the number
 * dialog each write a count into ds and then call calculatedAmount. That method fills the shared
 * postPackageDateEntity and requests the price breakdown shown in tv1_r to tv4_r, and the next
 * button passes those texts and the same entity on to the confirm fragment.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.entity.SingleActAuthInfoEntity;
import com.soldatra.entity.SingleActAuthInfoModel;
import com.soldatra.myview.AccountCheckListviewDialog;
import com.soldatra.myview.AccountListviewDialog;
import com.soldatra.myview.EdittextDialog;
import com.soldatra.myview.HintDialog;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.package_entity.OwnPostPackageInfo;
import com.caldeto.mylib.entity.package_entity.PostPackageDateEntity;
import com.caldeto.mylib.entity.package_entity.PurchasePackageAmountEntity;
import com.caldeto.mylib.entity.package_entity.UserOwnPackageEntity;
import com.caldeto.mylib.model.PurchasePackageAmountModel;
import com.caldeto.mylib.model.PushPackageInfoModel;
import com.caldeto.mylib.model.UserOwnPackageModel;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.common.utils.DateUtils;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：会员中心首页
 */
public class CenterHomeFragmentFree extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; used for the token lookup in initView and for the failure toast in
     * getSingleAccountAuthorizeInfo.
     */
    private Context mContext;
    private View rootView;
    /**
     * Holds the one instance that getInstance hands out, so that instance, its cached rootView and
     * all the fields below carry over between uses.
     */
    @SuppressLint("StaticFieldLeak")
    private static CenterHomeFragmentFree fragment;

    private TextView ownPackageTv, expDateTv, numberValueTv, singleNumberTv, aboutAccountTv;
    private LinearLayout single_number_ll;
    private ImageView cb_account_center;
    private TextView ds;
    private ProgressDialog pd;
    /**
     * Filled in initView from the application's user info and the stored token, then reused by the
     * later requests.
     */
    private String UserId, Token, stippleGuid;
    /**
     * Holds the list from the last successful single-account response and starts empty, so dialogs
     * opened before that response show a count of 0.
     */
    private List<SingleActAuthInfoModel> singleActAuthInfoModels = new ArrayList<>();
    /**
     * Set by getSingleAccountPackageInfo and sent by calculatedAmount; it stays "" until that
     * response arrives.
     */
    private String PackageID = "";
    private TextView tv1_r, tv2_r, tv3_r, tv4_r;//包含额度，增值额度，未过期额度，合计

    /**
     * The lowest count the minus button and the number dialog accept. It is set to the number of
     * accounts checked in the checklist dialog and starts at 0.
     */
    private int minIndex = 0;
    /**
     * Set from the integer in ds when next is pressed; only its sign is tested.
     */
    private double price = 0.00;

    /**
     * The IDs of the checked single accounts joined with '$', rebuilt from scratch each time the
     * checklist dialog is confirmed.
     */
    private String AuthorizationIDs = "";

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static CenterHomeFragmentFree getInstance() {
        if (null == fragment)
            fragment = new CenterHomeFragmentFree();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The version check leaves API 23 and later to the Context overload below, so mContext is
        // only assigned here on older platforms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused. Because a reused view can still be attached
        // to its previous container, it is removed from that parent first; adding a view that
        // already has a parent throws IllegalStateException.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_center_home_free, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so each time the view is shown again the listeners are
        // rebound and both package requests are sent again.
        initView();
        return rootView;
    }

    private void initView() {
        TextView tv_head_title = (TextView) rootView.findViewById(R.id.tv_head_title);
        tv_head_title.setText("会员中心");
        ownPackageTv = (TextView) rootView.findViewById(R.id.own_package_tv);
        expDateTv = (TextView) rootView.findViewById(R.id.exp_date_tv);
        numberValueTv = (TextView) rootView.findViewById(R.id.number_value_tv);
        singleNumberTv = (TextView) rootView.findViewById(R.id.single_number_tv);
        ds = (TextView) rootView.findViewById(R.id.ds);
        tv1_r = (TextView) rootView.findViewById(R.id.tv1_r);
        tv2_r = (TextView) rootView.findViewById(R.id.tv2_r);
        tv3_r = (TextView) rootView.findViewById(R.id.tv3_r);
        tv4_r = (TextView) rootView.findViewById(R.id.tv4_r);
        cb_account_center = (ImageView) rootView.findViewById(R.id.cb_account_center);
        aboutAccountTv = (TextView) rootView.findViewById(R.id.about_account_tv);
        single_number_ll = (LinearLayout) rootView.findViewById(R.id.single_number_ll);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_head_buy_record).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        rootView.findViewById(R.id.more_package_btn).setOnClickListener(this);
        rootView.findViewById(R.id.see_details_tv).setOnClickListener(this);
        rootView.findViewById(R.id.about_account_iv).setOnClickListener(this);
        rootView.findViewById(R.id.cb_account_center).setOnClickListener(this);
        rootView.findViewById(R.id.less_tv).setOnClickListener(this);
        rootView.findViewById(R.id.add_tv).setOnClickListener(this);
        rootView.findViewById(R.id.ds).setOnClickListener(this);
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        // An empty token is sent in the auth header if none has been stored.
        Token = SharedUtils.getString("", mContext, "Token");
        //获取套餐信息
        getSeriesPackageList(Token, UserId, stippleGuid);
        //获取自选账号套餐信息
        getSingleAccountPackageInfo(Token, UserId, stippleGuid);
    }

    /**
     * Shows the progress dialog pd (which getPurchasePackageAmountInfo later reuses), asks for the
     * package the user owns, and on success fills the name, expiry and account counts before
     * chaining the single-account list request. On failure it closes pd and shows the server
     * message.
     */
    public void getSeriesPackageList(String token, String userId, String stippleGuid) {
        pd = UIUtils.loadDialog(getActivity(), "提示", "正在获取套餐数据…");
        pd.show();

        OwnPostPackageInfo ownPostPackageInfo = new OwnPostPackageInfo();
        ownPostPackageInfo.setStippleGuid(stippleGuid);
        ownPostPackageInfo.setSYSUserId(userId);
        ownPostPackageInfo.setIOS(false);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.membershop.example/network/DotPackageShop/GetDotUserOwnPackage")
                .addHeader("auth", token)
                .setModel(ownPostPackageInfo)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {
                dismissDialog();
                ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
            }

            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                try {
                    UserOwnPackageEntity userOwnPackageEntity = response.getModel();
                    // pd is closed before the result is checked, so it also closes when the
                    // response has no result.
                    dismissDialog();
                    if (userOwnPackageEntity != null && userOwnPackageEntity.getResult() != null) {
                        UserOwnPackageModel userOwnPackageModel = userOwnPackageEntity.getResult();
                        ownPackageTv.setText(userOwnPackageModel.getPackageName());
                        expDateTv.setText("有效期至" + DateUtils.toString(userOwnPackageModel.getExpireDate(), "yyyy-MM-dd"));
                        numberValueTv.setText(Html.fromHtml("套餐授权账号 <font color='#5482FC'>" + userOwnPackageModel.getNumberValue() + "</font> 个"));
                        singleNumberTv.setText(Html.fromHtml("自选账号数 <font color='#5482FC'>" + userOwnPackageModel.getSingleNumber() + "</font> 个"));
                        // With no single accounts in the package, the count row turns invisible
                        // but keeps its space, while the renewal block is removed from the layout.
                        if (userOwnPackageModel.getSingleNumber() == 0) {
                            single_number_ll.setVisibility(View.INVISIBLE);
                            rootView.findViewById(R.id.about_account_ll).setVisibility(View.GONE);
                        }
                        // Each time the package is refreshed, the selected count goes back to 0.
                        ds.setText("0");//默认为0
                        // Uses the fields, not this method's parameters; the outer-class qualifier
                        // is needed because the stippleGuid parameter hides the field.
                        getSingleAccountAuthorizeInfo(Token, UserId, CenterHomeFragmentFree.this.stippleGuid);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取自选账号套餐信息
    public void getSingleAccountPackageInfo(String token, String userId, String stippleGuid) {
        OwnPostPackageInfo ownPostPackageInfo = new OwnPostPackageInfo();
        ownPostPackageInfo.setStippleGuid(stippleGuid);
        ownPostPackageInfo.setSYSUserId(userId);
        ownPostPackageInfo.setIOS(false);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.membershop.example/network/DotPackageShop/GetSingleAccountPackageInfo")
                .addHeader("auth", token)
                .setModel(ownPostPackageInfo)
                .build();
        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {
                ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
            }

            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                try {
                    UserOwnPackageEntity userOwnPackageEntity = response.getModel();
                    if (userOwnPackageEntity != null && userOwnPackageEntity.getResult() != null) {
                        UserOwnPackageModel userOwnPackageModel = userOwnPackageEntity.getResult();
                        PackageID = userOwnPackageModel.getPackageID();
                        // When the price is null, the renewal line keeps the text it already had.
                        if (userOwnPackageModel.getPrice() != null)
                            aboutAccountTv.setText("同时为自选账号续费  " + userOwnPackageModel.getPrice() + "元/个");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * num only decides the zero case: 0 sets every amount to 0.00 with no request. Otherwise the
     * account count sent is read again from ds, so callers must set ds first. For example, with ds
     * "3" and AuthorizationIDs "a$c", the request carries one item with AccountNum "3" and
     * ServiceCount "1", which matches the one month that next passes on.
     */
    private void calculatedAmount(int num) {
        if (num == 0) {
            setNullAmountTv();
            return;
        }
        PushPackageInfoModel pushPackageInfoModel = new PushPackageInfoModel();
        pushPackageInfoModel.setPackageID(PackageID);
        // Text that is not a number becomes 0.
        pushPackageInfoModel.setAccountNum(StringUtils.toInt(ds.getText().toString().trim(), 0) + "");
        pushPackageInfoModel.setServiceCount("1");
        List<PushPackageInfoModel> pushPackageInfoModelList = new ArrayList<>();
        pushPackageInfoModelList.add(pushPackageInfoModel);
        // Changes the shared entity in place; each call replaces the previous item list. next
        // passes this same object on, so it reflects the last calculation.
        postPackageDateEntity.setList(pushPackageInfoModelList);
        postPackageDateEntity.setAuthorizationIDs(AuthorizationIDs);// 自选账号列表id$间隔
        postPackageDateEntity.setStippleGuid(stippleGuid);
        postPackageDateEntity.setSYSUserId(UserId);
        getPurchasePackageAmountInfo(Token, postPackageDateEntity);
    }

    /**
     * Reuses pd with a new message and, on success, writes the four amounts with a "元" suffix.
     */
    public void getPurchasePackageAmountInfo(String token, PostPackageDateEntity postPackageDateEntity) {
        UIUtils.ChangeDialogMsg(pd, "提示", "正在计算套餐金额数据…");
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.membershop.example/network/DotPackageShop/GetPurchasePackageAmountInfo")
                .addHeader("auth", token)
                .setModel(postPackageDateEntity)
                .build();
        HttpManager.newInstance().setDebugMode(true).execute(request, PurchasePackageAmountEntity.class, new HttpResponseCallback<PurchasePackageAmountEntity>() {
            @Override
            public void onFailue(HttpResponse<PurchasePackageAmountEntity> response) {
                dismissDialog();
                ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
            }

            @Override
            public void onSuccess(HttpResponse<PurchasePackageAmountEntity> response) {
                try {
                    PurchasePackageAmountEntity purchasePackageAmountEntity = response.getModel();
                    if (purchasePackageAmountEntity != null && purchasePackageAmountEntity.getResult() != null) {
                        PurchasePackageAmountModel purchasePackageAmountModel = purchasePackageAmountEntity.getResult();
                        tv1_r.setText(purchasePackageAmountModel.getPackagePrice() + "元");
                        tv2_r.setText(purchasePackageAmountModel.getSinglePackagePrice() + "元");
                        tv3_r.setText(purchasePackageAmountModel.getUnexpiredPrice() + "元");
                        // The total written here is the text that the next button passes on as
                        // "price".
                        tv4_r.setText(purchasePackageAmountModel.getDealAmount() + "元");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取自选账户列表数据
    public void getSingleAccountAuthorizeInfo(String token, String userId, String stippleGuid) {
        Map<String, String> params = new HashMap<>();
        params.put("StippleGuid", stippleGuid);
        params.put("SYSUserId", userId);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.membershop.example/network/DotPackageShop/GetSingleAccountAuthorizeInfo")
                .addHeader("auth", token)
                .setModel(params)
                .build();
        HttpManager.newInstance().setDebugMode(true).execute(request, SingleActAuthInfoEntity.class, new HttpResponseCallback<SingleActAuthInfoEntity>() {
            @Override
            public void onFailue(HttpResponse<SingleActAuthInfoEntity> response) {
                UIUtils.makeToast(mContext, String.valueOf(response.getMessage()));
            }

            @Override
            public void onSuccess(HttpResponse<SingleActAuthInfoEntity> response) {
                try {
                    SingleActAuthInfoEntity singleActAuthInfoEntity = response.getModel();
                    if (singleActAuthInfoEntity != null && singleActAuthInfoEntity.getResult() != null) {
                        singleActAuthInfoModels = singleActAuthInfoEntity.getResult();
                        singleNumberTv.setText(Html.fromHtml("自选账号数 <font color='#5482FC'>" + singleActAuthInfoModels.size() + "</font> 个"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //所续服务设置空值
    private void setNullAmountTv() {
        tv1_r.setText("0.00元");
        tv2_r.setText("0.00元");
        tv3_r.setText("0.00元");
        tv4_r.setText("0.00元");
    }

    //自选账号弹窗
    private void getDialog() {
        AccountCheckListviewDialog dialog = new AccountCheckListviewDialog(getActivity(),
                "可续费自选账号共" + singleActAuthInfoModels.size() + "个", singleActAuthInfoModels, new AccountCheckListviewDialog.DialogClickListener() {

            @Override
            public void onSure(List<SingleActAuthInfoModel> singleActAuthInfoModels) {
                // Cleared first so that accounts unchecked since the last confirm are dropped.
                AuthorizationIDs = "";
                if (singleActAuthInfoModels != null && singleActAuthInfoModels.size() > 0) {
                    int checkIndex = 0;
                    // Example: if the items with IDs "a" and "c" are checked, the loop builds
                    // "$a$c" and counts 2; trimming the first character gives "a$c".
                    for (int i = 0; i < singleActAuthInfoModels.size(); i++) {
                        if (singleActAuthInfoModels.get(i).isCheck()) {
                            checkIndex++;
                            AuthorizationIDs += "$" + singleActAuthInfoModels.get(i).getAuthorizationID();
                        }
                    }

                    // 去掉开头的$
                    if (AuthorizationIDs.length() > 0)
                        AuthorizationIDs = AuthorizationIDs.substring(1, AuthorizationIDs.length());

                    // The checked count becomes the lowest count that minus and the number dialog
                    // allow, so the user can only add accounts on top of those checked.
                    minIndex = checkIndex;
                    ds.setText("" + minIndex);
                    // With nothing checked, the icon goes back to unchecked and the amounts become
                    // zero without a request.
                    if (checkIndex == 0) {
                        setNullAmountTv();
                        cb_account_center.setImageResource(R.mipmap.check_circular_n);
                        calculatedAmount(0);
                    } else {
                        cb_account_center.setImageResource(R.mipmap.check_circular_s);
                        calculatedAmount(checkIndex);
                    }
                } else {
                    // A null or empty list from the dialog resets the count, amounts and icon, and
                    // AuthorizationIDs stays empty.
                    calculatedAmount(0);
                    setNullAmountTv();
                    ds.setText("0");
                    cb_account_center.setImageResource(R.mipmap.check_circular_n);
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //自选账号数量弹窗
    private void getEditetxtDialog() {
        EdittextDialog dialog = new EdittextDialog(getContext(), "自选账号数量", ds.getText().toString().trim(), "确认", "取消", new EdittextDialog.DialogClickListener() {
            @Override
            public void onSure(int number) {
                if (number < minIndex)
                    ToastUtils.show(getContext(), "账号数量不能小于套餐包含数量");
                else {
                    ds.setText("" + number);
                    calculatedAmount(number);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared between calculatedAmount, which fills it, and the next button, which passes it on.
     */
    PostPackageDateEntity postPackageDateEntity = new PostPackageDateEntity();

    /**
     * pd only exists after getSeriesPackageList has run, hence the null check.
     */
    private void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Handles every clickable view bound in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                orf.clearTop();
                getActivity().finish();
                break;
            case R.id.tv_head_buy_record://购买记录
                Intent intent = new Intent();
                intent.setClass(getActivity(), BuyRecordListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_next://下一步按钮
                // ds is read as an integer, and a non-numeric value counts as 0. Example: "0"
                // shows the toast, while "2" opens the confirm screen.
                price = StringUtils.toInt(ds.getText().toString(), 0);
                if (price > 0) {
                    // Passes the texts exactly as shown, so expDate still has its "有效期至" prefix
                    // and price its "元" suffix, plus the shared request entity.
                    CenterBuyConfoimFragment centerBuyConfoimFragment = CenterBuyConfoimFragment.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("packageName", ownPackageTv.getText().toString());//套餐名字
                    bundle.putString("expDate", expDateTv.getText().toString());//有效期
                    bundle.putString("amountNumber", ds.getText().toString());//账号数量
                    bundle.putString("mouthNumber", "1");//购买几个月,默认1个月
                    bundle.putString("price", tv4_r.getText().toString());//价格
                    bundle.putSerializable("PackageDateEntity", postPackageDateEntity);
                    centerBuyConfoimFragment.setArguments(bundle);
                    orf.onReplaceFm(centerBuyConfoimFragment, CenterBuyConfoimFragment.class.getSimpleName(), true);
                } else {
                    ToastUtils.show(getContext(), "请选购账号");
                }
                break;
            case R.id.more_package_btn://更多套餐按钮
                CenterMorePackageFragment centerMorePackageFragment = CenterMorePackageFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("packageType", "0");// packageType 套餐类型
                centerMorePackageFragment.setArguments(bundle);
                orf.onReplaceFm(centerMorePackageFragment, CenterMorePackageFragment.class.getSimpleName(), true);
                break;
            case R.id.see_details_tv://查看详情
                // A read-only list of the stored single accounts; it shows 0 if the list has not
                // loaded yet.
                AccountListviewDialog dialog2 = new AccountListviewDialog(getActivity(), "自选账号共" + singleActAuthInfoModels.size() + "个", singleActAuthInfoModels);
                dialog2.setCanceledOnTouchOutside(false);
                dialog2.show();
                break;
            case R.id.about_account_iv://关于自选账号续费
                HintDialog hintDialog = new HintDialog(getContext(), "提示", "        如果同时给自选账号续费\n则账号的有效期与套餐有效期一致", "我知道了", false, new HintDialog.DialogClickListener() {
                    @Override
                    public void onSure() {

                    }

                    @Override
                    public void Close() {

                    }
                });
                hintDialog.setCanceledOnTouchOutside(false);
                hintDialog.show();
                break;
            case R.id.cb_account_center://自选账号复选框
                // The checkbox does not toggle directly; it always opens the checklist dialog,
                // whose confirm sets the icon.
                getDialog();
                break;
            case R.id.less_tv://-
                // Lowers the count only while it is above minIndex. Example: with ds "3" and
                // minIndex 2, ds becomes "2" and the price is recalculated; at "2" nothing
                // happens.
                int index = StringUtils.toInt(ds.getText().toString().trim(), 0);
                if (index > minIndex) {
                    ds.setText((index - 1) + "");
                    calculatedAmount(index - 1);
                }
                break;
            case R.id.add_tv://+
                int add = StringUtils.toInt(ds.getText().toString().trim(), 0);
                // Raises the count up to 999. Example: "998" becomes "999"; at "999" further
                // presses do nothing.
                if (add < 999) {
                    ds.setText((add + 1) + "");
                    calculatedAmount(add + 1);
                }
                break;
            case R.id.ds://账号数量
                // Tapping the count opens the number dialog, which lets the user type a count
                // directly.
                getEditetxtDialog();
                break;
        }
    }

}
