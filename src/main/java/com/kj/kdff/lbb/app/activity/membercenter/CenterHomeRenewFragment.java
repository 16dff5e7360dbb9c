/*
 * Runs a member-center renewal screen: it loads the user's current package, shows four renewal
 * tiers and a count of extra self-chosen accounts, and asks the server for the price of the chosen
 * combination. Setup starts in initView, whose owned-package request leads to the account-list,
 * tier-list and account-price requests. The tier response selects tier 1 and calls creatDate,
 * which builds postPackageDateEntity from packageIndex, the count in ds, minIndex and
 * AuthorizationIDs and posts it for pricing. Tier clicks, the plus and minus buttons, the count
 * dialog and the account-check dialog each edit that shared state and call creatDate again. The
 * next button passes the last built entity and the shown total to the confirm fragment.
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
import com.soldatra.utils.DateUtil;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.package_entity.OwnPostPackageInfo;
import com.caldeto.mylib.entity.package_entity.PostPackageDateEntity;
import com.caldeto.mylib.entity.package_entity.PurchasePackageAmountEntity;
import com.caldeto.mylib.entity.package_entity.SeriesPackageListEntity;
import com.caldeto.mylib.entity.package_entity.UserOwnPackageEntity;
import com.caldeto.mylib.model.PurchasePackageAmountModel;
import com.caldeto.mylib.model.PushPackageInfoModel;
import com.caldeto.mylib.model.SeriesPackageListModel;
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

public class CenterHomeRenewFragment extends BaseFragment implements View.OnClickListener {
    @SuppressLint("StaticFieldLeak")
    private static CenterHomeRenewFragment fragment;
    /**
     * Inflated layout, kept between onCreateView calls so that a second showing reuses the same
     * views and their current texts.
     */
    private View rootView;
    /**
     * Set in onAttach; used to read the token and to show the pricing failure toast.
     */
    private Context mContext;
    private TextView ownPackageTv;//购买套餐名称
    private TextView expDateTv;//有效期至
    private TextView tv1_r;//购买套餐价格
    private TextView tv2_r;//自选账号价格
    private TextView tv3_r;//未到期金额
    /**
     * Shows the deal amount from the pricing response; the next button sends its text, including
     * the 元 suffix, as "price".
     */
    private TextView tv4_r;
    private TextView packageSeriesTv1;//选择资费配置
    private TextView packageSeriesTv2;//选择资费配置
    private TextView packageSeriesTv3;//选择资费配置
    private TextView packageSeriesTv4;//选择资费配置
    private TextView numberValueTv;//套餐授权账号数
    private TextView singleNumberTv;//自选账号数量
    private LinearLayout singleNumberLl;//自选账号数量Ll

    private TextView upExpdateTv;//续费后有效期
    /**
     * Holds the number of accounts being bought; creatDate parses it back to an int, so its text
     * is state and not only display. The minus button and the count dialog never set it below
     * minIndex.
     */
    private TextView ds;//续费账号数量
    private TextView aboutAccountTv;//关于账号续费提示金额
    private ImageView cb_account_center;//关于账号选择icon

    /**
     * Tier list from the last successful GetSeriesPackageList response; creatDate reads entry
     * packageIndex-1 of its list.
     */
    private SeriesPackageListModel seriesPackageListModel=new SeriesPackageListModel();

    private String UserId;
    private String stippleGuid;
    /**
     * ExpDate is the current expiry formatted as yyyy-MM-dd; setExpDate adds the tier's months to
     * it.
     */
    private String Token,ExpDate;
    /**
     * One request body reused for every pricing call; each creatDate call overwrites its list, IDs
     * and user fields, and the next button passes it on as it last stood.
     */
    private PostPackageDateEntity  postPackageDateEntity=new PostPackageDateEntity();
    /**
     * 1-based selected tier; it is 0 until the tier list loads. Values 1, 2, 3 and 4 map to 1, 3,
     * 6 and 12 months in getAccountlist and in the next button.
     */
    private int packageIndex=0;
    /**
     * Set from the owned package; a negative value there marks a plan with unlimited accounts.
     */
    private int PackageNumber=0;//套餐授权账号数量

    /**
     * Accounts returned by GetSingleAccountAuthorizeInfo for the requested month count; both
     * account dialogs show this list.
     */
    private List<SingleActAuthInfoModel> singleActAuthInfoModels=new ArrayList<>();
    /**
     * IDs of the accounts ticked in the check dialog, joined with "$", for example "a$b". They are
     * sent with each pricing request and cleared when the tier changes.
     */
    private String AuthorizationIDs="";
    /**
     * ID of the self-chosen account package, stored by getSingleAccountPackageInfo; creatDate puts
     * it on the extra-accounts entry.
     */
    private String PackageID="";
    /**
     * Lowest allowed account count: PackageNumber plus the number of ticked accounts. Example: 5
     * included and 2 ticked gives 7.
     */
    private int minIndex=0;
    /**
     * Progress dialog created by the tier-list request; the pricing request changes its message,
     * and several callbacks dismiss it.
     */
    private ProgressDialog  pd;
    private LinearLayout buyAccountLl;
    /**
     * True when the owned package allows unlimited accounts; then the buy-account row is hidden,
     * the account-price request is skipped and creatDate adds no extra-accounts entry.
     */
    private boolean isEnterprise=false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Lazily creates the one instance and then always returns it, so any callers share its fields
     * and views.
     */
    public static CenterHomeRenewFragment getInstance(){
        if (fragment==null){
            fragment=new CenterHomeRenewFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the kept view with its earlier
        // state.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_center_home_renew,null);
        }
        // A view that still has a parent cannot be added to another container, so the kept view is
        // detached from the previous one first.
        ViewGroup parent= (ViewGroup) rootView.getParent();
        if (parent!=null){
            parent.removeView(rootView);
        }
        // Runs on every showing, so listeners are rebound and all data is fetched again.
        initView();
        return rootView;
    }

    /**
     * Binds the views, registers this fragment as click handler for every control, then starts
     * loading with the user's IDs and the stored token.
     */
    private void initView() {
        ((TextView) rootView.findViewById(R.id.tv_head_title)).setText("会员中心");

        ownPackageTv= (TextView) rootView.findViewById(R.id.own_package_tv);
        expDateTv= (TextView) rootView.findViewById(R.id.exp_date_tv);
        numberValueTv= (TextView) rootView.findViewById(R.id.number_value_tv);
        singleNumberTv= (TextView) rootView.findViewById(R.id.single_number_tv);
        singleNumberLl= (LinearLayout) rootView.findViewById(R.id.single_number_ll);
        buyAccountLl= (LinearLayout) rootView.findViewById(R.id.buy_account_ll);

        upExpdateTv= (TextView) rootView.findViewById(R.id.up_expdate_tv);
        packageSeriesTv1= (TextView) rootView.findViewById(R.id.package_series_tv_1);
        packageSeriesTv2= (TextView) rootView.findViewById(R.id.package_series_tv_2);
        packageSeriesTv3= (TextView) rootView.findViewById(R.id.package_series_tv_3);
        packageSeriesTv4= (TextView) rootView.findViewById(R.id.package_series_tv_4);
        cb_account_center= (ImageView) rootView.findViewById(R.id.cb_account_center);
        // Starts with the "unticked" icon; the check dialog switches it once accounts are ticked.
        cb_account_center.setImageResource(R.mipmap.check_circular_n);
        aboutAccountTv= (TextView) rootView.findViewById(R.id.about_account_tv);
        ds= (TextView) rootView.findViewById(R.id.ds);

        tv1_r= (TextView) rootView.findViewById(R.id.tv1_r);
        tv2_r= (TextView) rootView.findViewById(R.id.tv2_r);
        tv3_r= (TextView) rootView.findViewById(R.id.tv3_r);
        tv4_r= (TextView) rootView.findViewById(R.id.tv4_r);

        rootView.findViewById(R.id.tv_back).setOnClickListener(this);//返回
        rootView.findViewById(R.id.tv_head_buy_record).setOnClickListener(this);//续费记录


        rootView.findViewById(R.id.more_package_btn).setOnClickListener(this);
        packageSeriesTv1.setOnClickListener(this);
        packageSeriesTv2.setOnClickListener(this);
        packageSeriesTv3.setOnClickListener(this);
        packageSeriesTv4.setOnClickListener(this);
        rootView.findViewById(R.id.less_tv).setOnClickListener(this);
        rootView.findViewById(R.id.add_tv).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        rootView.findViewById(R.id.see_details_tv).setOnClickListener(this);
        rootView.findViewById(R.id.cb_account_center).setOnClickListener(this);
        rootView.findViewById(R.id.about_account_iv).setOnClickListener(this);
        rootView.findViewById(R.id.ds).setOnClickListener(this);

        // User IDs come from the application's user info; the token is read through SharedUtils
        // and sent as the "auth" header on every request.
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("",mContext,"Token");
        // First request of the loading chain; the other three requests start from its success
        // callback.
        getSeriesPackageList(Token,UserId,stippleGuid);


    }
    //获取当前拥有的套餐
    public void getSeriesPackageList(String Token,String UserId,String stippleGuid) {
        // Posts the user's IDs with IOS false to GetDotUserOwnPackage and fills the package
        // summary from the result.
        OwnPostPackageInfo postPackageInfo = new OwnPostPackageInfo();

        postPackageInfo.setStippleGuid(stippleGuid);
        postPackageInfo.setSYSUserId(UserId);
        postPackageInfo.setIOS(false);

        HttpRequest request = new HttpRequest.Builder().setUrl("https://api.renew-service.example/network/DotPackageShop/GetDotUserOwnPackage").addHeader("auth", Token).setModel(postPackageInfo).build();
        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                try {
                    UserOwnPackageEntity userOwnPackageEntity=response.getModel();
                    if (userOwnPackageEntity != null) {
                        if(userOwnPackageEntity.getResult() != null) {
                            UserOwnPackageModel userOwnPackageModel=userOwnPackageEntity.getResult();
                            ownPackageTv.setText(userOwnPackageModel.getPackageName());
                            expDateTv.setText("有效期至"+DateUtils.toString(userOwnPackageModel.getExpireDate(),"yyyy-MM-dd"));
                            // Keeps the formatted expiry so later tier changes can compute the new
                            // expiry without another request.
                            ExpDate=DateUtils.toString(userOwnPackageModel.getExpireDate(),"yyyy-MM-dd");

                            // A negative account count means unlimited: the text says so and the
                            // buy-account row is removed.
                            if (userOwnPackageModel.getNumberValue() < 0) {
                                numberValueTv.setText(Html.fromHtml("套餐授权账号不限个数"));
                                isEnterprise=true;
                                buyAccountLl.setVisibility(View.GONE);
                            } else {
                                numberValueTv.setText(Html.fromHtml("套餐授权账号 <font color='#5482FC'>" + userOwnPackageModel.getNumberValue() + "</font> 个"));
                                isEnterprise=false;
                                buyAccountLl.setVisibility(View.VISIBLE);
                            }
                            singleNumberTv.setText(Html.fromHtml("自选账号数 <font color='#5482FC'>" + userOwnPackageModel.getSingleNumber() + "</font> 个"));
                            // With no self-chosen accounts the count row stays in place but
                            // invisible, and the about-account row is removed.
                            if(userOwnPackageModel.getSingleNumber()==0){
                                singleNumberLl.setVisibility(View.INVISIBLE);
                                rootView.findViewById(R.id.about_account_ll).setVisibility(View.GONE);
                            }

                            // The included account count becomes both the floor and the starting
                            // count. Example: 5 included gives ds "5" and minIndex 5.
                            PackageNumber=userOwnPackageModel.getNumberValue();
                            minIndex=PackageNumber;
                            ds.setText(PackageNumber+"");

                            // Loads the self-chosen account list for one month only when the user
                            // has such accounts; ischeck false leaves the progress dialog alone.
                            if(userOwnPackageModel.getSingleNumber()>0){
                                getSingleAccountAuthorizeInfo(CenterHomeRenewFragment.this.Token,CenterHomeRenewFragment.this.UserId,CenterHomeRenewFragment.this.stippleGuid,"1",false);//自选账号
                            }

                            // Requests the renewal tiers for the owned package; that response
                            // selects tier 1 and starts pricing.
                            getSeriesPackageList(CenterHomeRenewFragment.this.Token,CenterHomeRenewFragment.this.UserId,CenterHomeRenewFragment.this.stippleGuid,userOwnPackageModel.getPackageID());//可以续费自选的套餐
                            if(!isEnterprise){
                                getSingleAccountPackageInfo(CenterHomeRenewFragment.this.Token,CenterHomeRenewFragment.this.UserId,CenterHomeRenewFragment.this.stippleGuid);//关于账号 时间金额
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {
                // Shows the server message; appending "" turns a null message into the text
                // "null".
                ToastUtils.show(getContext(), response.getMessage() + "");
            }
        });
    }
    //关于账户续费
    public void getSingleAccountPackageInfo(String Token,String UserId,String stippleGuid) {
        // Fetches the price and package ID for one self-chosen account, used only for
        // non-unlimited plans.
        OwnPostPackageInfo postPackageInfo = new OwnPostPackageInfo();

        postPackageInfo.setStippleGuid(stippleGuid);
        postPackageInfo.setSYSUserId(UserId);
        postPackageInfo.setIOS(false);

        HttpRequest request = new HttpRequest.Builder().setUrl("https://api.renew-service.example/network/DotPackageShop/GetSingleAccountPackageInfo").addHeader("auth", Token).setModel(postPackageInfo).build();
        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                try {
                    UserOwnPackageEntity model=response.getModel();
                    if (model != null) {
                        if(model.getResult() != null) {
                            UserOwnPackageModel userOwnPackageModel=model.getResult();
                            PackageID=userOwnPackageModel.getPackageID();
                            // If the price is null the hint text keeps its layout value.
                            if (userOwnPackageModel.getPrice()!=null){
                                aboutAccountTv.setText("同时为自选账号续费  "+userOwnPackageModel.getPrice()+"元/个");
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {
                ToastUtils.show(getContext(), response.getMessage() + "");
            }
        });
    }


    //自选账号列表获取
    public void getSingleAccountAuthorizeInfo(String Token,String UserId,String stippleGuid,String BuyMonth,boolean ischeck) {
        // Sends the month count as a string; getAccountlist derives it from the selected tier.
        Map<String,Object> map=new HashMap<>();
        map.put("StippleGuid",stippleGuid);
        map.put("SYSUserId",UserId);
        map.put("BuyMonth",BuyMonth);

        HttpRequest request = new HttpRequest.Builder().setUrl("https://api.renew-service.example/network/DotPackageShop/GetSingleAccountAuthorizeInfo").addHeader("auth", Token).setModel(map).build();
        HttpManager.newInstance().setDebugMode(true).execute(request, SingleActAuthInfoEntity.class, new HttpResponseCallback<SingleActAuthInfoEntity>() {
            @Override
            public void onSuccess(HttpResponse<SingleActAuthInfoEntity> response) {
                try {
                    SingleActAuthInfoEntity model=response.getModel();

                    if (model != null) {
                        if(model.getResult() != null) {
                            // Replaces the list, so the shown count comes from this list's size
                            // and not from the owned-package count.
                            singleActAuthInfoModels=model.getResult();
                            singleNumberTv.setText(Html.fromHtml("自选账号数 <font color='#5482FC'>" + singleActAuthInfoModels.size()+ "</font> 个"));
                            // Only calls from getAccountlist pass true and close the dialog here;
                            // a failure always closes it.
                            if (ischeck){
                                dismissDialog();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailue(HttpResponse<SingleActAuthInfoEntity> response) {
                dismissDialog();
                ToastUtils.show(getContext(), response.getMessage() + "");
            }
        });
    }


    //获取可以续费的套餐列表
    public void getSeriesPackageList(String Token,String UserId,String stippleGuid,String PackageID) {
        // Each call creates a new dialog and replaces pd, and it stays up until pricing or an
        // error path closes it.
        pd = UIUtils.loadDialog(getActivity(), "提示", "正在获取套餐数据…");
        pd.show();
        Map<String,Object> map=new HashMap<>();
        map.put("PackageID",PackageID);
        map.put("StippleGuid",stippleGuid);
        map.put("SYSUserId",UserId);

        HttpRequest request = new HttpRequest.Builder().setUrl("https://api.renew-service.example/network/DotPackageShop/GetSeriesPackageList").addHeader("auth", Token).setModel(map).build();
        HttpManager.newInstance().setDebugMode(true).execute(request, SeriesPackageListEntity.class, new HttpResponseCallback<SeriesPackageListEntity>() {
            @Override
            public void onSuccess(HttpResponse<SeriesPackageListEntity> response) {
                try {
                    if(response!=null){
                        if(response.getModel()!=null) {
                            if(response.getModel().getResult()!=null){
                                seriesPackageListModel=response.getModel().getResult();
                                // The four tier views show entries 0 to 3 as "<months>个月<price>元",
                                // the form that setTextSelcet later splits on 月.
                                if (seriesPackageListModel.getLtsPackageList()!=null && seriesPackageListModel.getLtsPackageList().size()>0){
                                    String string=StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(0).getPrice());
                                    String string1=StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(1).getPrice());
                                    String string2=StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(2).getPrice());
                                    String string3=StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(3).getPrice());
                                    packageSeriesTv1.setText(seriesPackageListModel.getLtsPackageList().get(0).getServiceCount()+"个月"+ string+"元");
                                    packageSeriesTv2.setText(seriesPackageListModel.getLtsPackageList().get(1).getServiceCount()+"个月"+ string1+"元");
                                    packageSeriesTv3.setText(seriesPackageListModel.getLtsPackageList().get(2).getServiceCount()+"个月"+ string2+"元");
                                    packageSeriesTv4.setText(seriesPackageListModel.getLtsPackageList().get(3).getServiceCount()+"个月"+ string3+"元");
                                    // Selects the first tier and prices it; the dialog stays open
                                    // until the pricing response arrives.
                                    packageIndex=1;
                                    creatDate(packageIndex);
                                }else{
                                    dismissDialog();
                                    ToastUtils.show(getContext(), "未查询到套餐数据");
                                }
                            }else {
                                dismissDialog();
                            }
                        }else {
                            dismissDialog();
                        }
                    }else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    // Closes the dialog on any exception so it does not stay on screen.
                    dismissDialog();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailue(HttpResponse<SeriesPackageListEntity> response) {
                dismissDialog();
                ToastUtils.show(getContext(), response.getMessage() + "");
            }
        });
    }

    //用户所选套餐金额计算
    public void getPurchasePackageAmountInfo(String Token,PostPackageDateEntity postPackageDateEntity) {
        // Changes the message of the dialog already in pd; this request creates no dialog of its
        // own.
        UIUtils.ChangeDialogMsg(pd, "提示", "正在计算套餐金额数据…");
        HttpRequest request = new HttpRequest.Builder().setUrl("https://api.renew-service.example/network/DotPackageShop/GetPurchasePackageAmountInfo").addHeader("auth", Token).setModel(postPackageDateEntity).build();
        HttpManager.newInstance().setDebugMode(true).execute(request, PurchasePackageAmountEntity.class, new HttpResponseCallback<PurchasePackageAmountEntity>() {
            @Override
            public void onSuccess(HttpResponse<PurchasePackageAmountEntity> response) {
                try {
                    // Closes the dialog before reading the model, so it closes even when the
                    // result is missing.
                    dismissDialog();
                    PurchasePackageAmountEntity model=response.getModel();
                    if (model != null) {
                        if(model.getResult() != null) {
                            PurchasePackageAmountModel model1=model.getResult();
                            // Fills the four amounts in order: package price, self-chosen account
                            // price, unexpired credit and the deal amount to pay, each with two
                            // decimals.
                            tv1_r.setText(StringUtils.format2Decimal(model1.getPackagePrice())+"元");
                            tv2_r.setText(StringUtils.format2Decimal(model1.getSinglePackagePrice())+"元");
                            tv3_r.setText(StringUtils.format2Decimal(model1.getUnexpiredPrice())+"元");
                            tv4_r.setText(StringUtils.format2Decimal(model1.getDealAmount())+"元");
                        }
                    }
                } catch (Exception e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailue(HttpResponse<PurchasePackageAmountEntity> response) {
                dismissDialog();
                UIUtils.makeToast(mContext, response.getMessage() + "");
            }
        });
    }

    /**
     * Recomputes the order for the given tier: it restyles the tier views, updates the new expiry,
     * builds the package list and posts it for pricing. Every selection change ends here.
     */
    private void creatDate(int packageIndex){
        // Returns before restyling or pricing when no tier list has been stored or the tier is not in it.
        if(seriesPackageListModel==null || seriesPackageListModel.getLtsPackageList()==null
                || packageIndex<1 || packageIndex>seriesPackageListModel.getLtsPackageList().size()){
            return;
        }
        checkPackage(packageIndex);
        //包含套餐和自选套餐列表
        PushPackageInfoModel pushPackageInfoModel=new PushPackageInfoModel();
        // The index is 1-based, so tier 1 is entry 0.
        pushPackageInfoModel.setPackageID(seriesPackageListModel.getLtsPackageList().get(packageIndex-1).getPackageID());//套餐细节id
        pushPackageInfoModel.setAccountNum(seriesPackageListModel.getLtsPackageList().get(packageIndex-1).getNumberValue());//账号个数
        pushPackageInfoModel.setServiceCount(seriesPackageListModel.getLtsPackageList().get(packageIndex-1).getServiceCount());//续费月数
        // Example: a tier whose ServiceCount is "3" shows the current expiry moved 3 months ahead.
        setExpDate(ExpDate,pushPackageInfoModel.getServiceCount());



        List<PushPackageInfoModel>  pushPackageInfoMdels=new ArrayList<>();
        pushPackageInfoMdels.add(pushPackageInfoModel);
        //超出最小数量的部分作为额外的自选账号
        if(!isEnterprise){
            // A count that is not a number is read as 0, which adds no extra entry.
            int countSingleNumer=StringUtils.toInt(ds.getText().toString().trim(),0);
            // Only accounts above the floor are charged as extras. Example: 5 included and 2
            // ticked gives minIndex 7; ds "10" adds an entry with AccountNum "3" and the tier's
            // months, while ds "7" adds none.
            if(countSingleNumer>minIndex){
                PushPackageInfoModel pushPackageInfoModel1=new PushPackageInfoModel();
                pushPackageInfoModel1.setPackageID(PackageID);//套餐细节id
                pushPackageInfoModel1.setAccountNum((countSingleNumer-minIndex)+"");//账号个数
                pushPackageInfoModel1.setServiceCount(pushPackageInfoModel.getServiceCount());//续费月数
                pushPackageInfoMdels.add(pushPackageInfoModel1);
            }
        }
        // The shared entity gets the new list and the current ticked IDs before it is posted and
        // later handed on by the next button.
        postPackageDateEntity.setList(pushPackageInfoMdels);
        postPackageDateEntity.setAuthorizationIDs(AuthorizationIDs);
        postPackageDateEntity.setStippleGuid(stippleGuid);
        postPackageDateEntity.setSYSUserId(UserId);
        getPurchasePackageAmountInfo(Token,postPackageDateEntity);
    }

    /**
     * Shows the current expiry plus num months; a num that is not a number adds 0.
     */
    private void setExpDate(String ExpDate,String num) {
        upExpdateTv.setText("购买后有效期至"+DateUtil.getAddMonthDate(StringUtils.toInt(num,0),ExpDate));
    }

    /**
     * Highlights the chosen tier and dims the others; values outside 1 to 4 change nothing.
     */
    private void checkPackage(int packageIndex){
        switch (packageIndex){
            case 1:
                selectPackage(true,false,false,false);
                setTextSelcet(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 2:
                selectPackage(false,true,false,false);
                setTextSelcet(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 3:
                selectPackage(false,false,true,false);
                setTextSelcet(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 4:
                selectPackage(false,false,false,true);
                setTextSelcet(packageSeriesTv4);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv1);
                break;
        }
    }

    /**
     * Gives the selected tier the yellow background and the others the white one.
     */
    private void selectPackage(boolean bool1,boolean bool2,boolean bool3,boolean bool4){
        packageSeriesTv1.setBackgroundResource(bool1?R.drawable.shape_member_yellow:R.drawable.shape_home_white);
        packageSeriesTv2.setBackgroundResource(bool2?R.drawable.shape_member_yellow:R.drawable.shape_home_white);
        packageSeriesTv3.setBackgroundResource(bool3?R.drawable.shape_member_yellow:R.drawable.shape_home_white);
        packageSeriesTv4.setBackgroundResource(bool4?R.drawable.shape_member_yellow:R.drawable.shape_home_white);
    }

    /**
     * Splits the tier text at 月 and renders it on two lines with the month part in the highlight
     * colour. Example: "3个月99元" becomes "3个月" in yellow above "99元" in grey. Text without 月 is
     * left as it is.
     */
    private void setTextSelcet(TextView tv){
        String pSting=tv.getText().toString();
        if(pSting.contains("月"))   {
            String[] pStrings=pSting.split("月");
            tv.setText(Html.fromHtml(" <font color='#FFBE00'>"+pStrings[0]+"月</font> <br /><font color='#666666'>"+pStrings[1]+"</font>"));
        }
    }

    /**
     * Same split as setTextSelcet, but both lines use the dimmed colour for tiers that are not
     * selected.
     */
    private void setTextSelcetGray(TextView tv){
        String pSting=tv.getText().toString();
        if(pSting.contains("月"))   {
            String[] pStrings=pSting.split("月");
            tv.setText(Html.fromHtml(" <font color='#999999'>"+pStrings[0]+"月</font> <br /><font color='#999999'>"+pStrings[1]+"</font>"));
        }
    }

    //获取购买月份，获取自选账号列表，账号数量重置为套餐包含数量
    private void getAccountlist(){
        // Maps the tier to its month count; any other index falls back to "1".
        String BuyMonth="1";
        if(packageIndex==1){
            BuyMonth="1";
        }else if(packageIndex==2){
            BuyMonth="3";
        }else if(packageIndex==3){
            BuyMonth="6";
        }else if(packageIndex==4){
            BuyMonth="12";
        }
        // Ticked accounts came from the previous month's list, so the tier change clears them and
        // resets the count and floor to the included number.
        AuthorizationIDs="";
        minIndex=PackageNumber;
        ds.setText(PackageNumber+"");
        cb_account_center.setImageResource(R.mipmap.check_circular_n);
        // Prices the new tier at once with the reset count; the account list for the new month
        // then loads and closes the dialog.
        creatDate(packageIndex);
        getSingleAccountAuthorizeInfo(Token,UserId,stippleGuid,BuyMonth,true);

    }

    /**
     * Opens the checklist of renewable self-chosen accounts; confirming rebuilds the ticked IDs,
     * raises the floor and count by the number ticked, and reprices.
     */
    private void getDialog() {
        AccountCheckListviewDialog myAlertDialog=new AccountCheckListviewDialog(getActivity(), "可续费自选账号共"+singleActAuthInfoModels.size()+"个", singleActAuthInfoModels, new AccountCheckListviewDialog.DialogClickListener() {
                    @Override
                    public void onSure(List<SingleActAuthInfoModel> singleActAuthInfoModelsItem) {
                        // Cleared on each confirm, so the IDs reflect only this selection.
                        AuthorizationIDs="";
                        if (singleActAuthInfoModelsItem!=null){
                            if (singleActAuthInfoModelsItem.size()>0){
                                int checkCount=0;
                                for (int i=0;i<singleActAuthInfoModelsItem.size();i++){
                                    if(singleActAuthInfoModelsItem.get(i).isCheck()){
                                        checkCount=checkCount+1;
                                        // Each ticked ID is added with a leading "$". Example:
                                        // ticked "a" and "b" give "$a$b".
                                        AuthorizationIDs=AuthorizationIDs+"$"+singleActAuthInfoModelsItem.get(i).getAuthorizationID();
                                    }
                                }

                                if(AuthorizationIDs.length()>0){
                                    // Drops the first "$", so "$a$b" becomes "a$b".
                                    AuthorizationIDs=AuthorizationIDs.substring(1,AuthorizationIDs.length());//去掉首位的$
                                }

                                // The ticked accounts raise the floor, and ds is set to that
                                // floor, which drops any extras added before.
                                minIndex=PackageNumber+checkCount;

                                ds.setText(minIndex+"");
                                if(checkCount==0){
                                    cb_account_center.setImageResource(R.mipmap.check_circular_n);
                                }else{
                                    cb_account_center.setImageResource(R.mipmap.check_circular_s);
                                }

                                creatDate(packageIndex);
                            }else {
                                // With an empty or null result, the count returns to the included
                                // number and the icon to unticked; minIndex keeps its earlier
                                // value.
                                ds.setText(PackageNumber+"");
                                cb_account_center.setImageResource(R.mipmap.check_circular_n);
                                creatDate(packageIndex);
                            }
                        }else {
                            ds.setText(PackageNumber+"");
                            cb_account_center.setImageResource(R.mipmap.check_circular_n);
                            creatDate(packageIndex);
                        }
                    }
                });

        myAlertDialog.setCanceledOnTouchOutside(false);
        myAlertDialog.show();
    }

    /**
     * Opens a number dialog prefilled with the current count; a confirmed value below minIndex is
     * refused with a toast, otherwise it becomes the count and is repriced.
     */
    private void getEditetxtDialog() {//选择账号的个数
        EdittextDialog myAlertDialog=new EdittextDialog(getContext(), "自选账号数量", ds.getText().toString().trim(), "确认", "取消", new EdittextDialog.DialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(int integer) {
                if(integer<minIndex){
                    ToastUtils.show(getContext(), "账号数量不能小于套餐包含数量");
                }else {
                    ds.setText(integer+"");
                    creatDate(packageIndex);
                }
            }
        });

        myAlertDialog.setCanceledOnTouchOutside(false);
        myAlertDialog.show();
    }

    /**
     * Safe to call before any dialog exists; pd is null until the first tier-list request.
     */
    private void dismissDialog() {
        if (null != pd) {
            pd.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                // Calls orf.clearTop and then finishes the hosting activity.
                orf.clearTop();
                getActivity().finish();
                break;
            case R.id.tv_head_buy_record:
                Intent intent1=new Intent();
                intent1.setClass(getActivity(),BuyRecordListActivity.class);
                startActivity(intent1);
                break;
            case R.id.add_tv:
                int add=StringUtils.toInt(ds.getText().toString().trim(),0);
                // The plus button stops at 999, so the count never rises above that by clicking.
                if(add<999){
                    ds.setText((add+1)+"");
                    creatDate(packageIndex);
                }
                break;
            case R.id.less_tv:
                int less=StringUtils.toInt(ds.getText().toString().trim(),0);
                // The minus button stops at minIndex, so included and ticked accounts cannot be
                // removed this way.
                if(less>minIndex){
                    ds.setText((less-1)+"");
                    creatDate(packageIndex);
                }
                break;
            case R.id.btn_next:
                // The confirm screen is also a shared instance; its arguments are replaced on
                // every click.
                CenterBuyConfoimFragment fragment=CenterBuyConfoimFragment.getInstance();
                Bundle bundle=new Bundle();
                bundle.putString("packageName",ownPackageTv.getText().toString());
                // Passes the full shown expiry text, including its "购买后有效期至" prefix.
                bundle.putString("expDate",upExpdateTv.getText().toString());
                bundle.putString("amountNumber",ds.getText().toString());
                if(packageIndex==1){
                    bundle.putString("mouthNumber","1");
                }else if(packageIndex==2){
                    bundle.putString("mouthNumber","3");
                }else if(packageIndex==3){
                    bundle.putString("mouthNumber","6");
                }else if(packageIndex==4){
                    bundle.putString("mouthNumber","12");
                }
                // Sends the entity exactly as the last creatDate call built it.
                bundle.putSerializable("PackageDateEntity",postPackageDateEntity);
                bundle.putString("price",tv4_r.getText().toString());
                fragment.setArguments(bundle);
                orf.onReplaceFm(fragment,CenterBuyConfoimFragment.class.getSimpleName(),true);
                break;
            case R.id.more_package_btn:
                CenterMorePackageFragment morePackageFragment=CenterMorePackageFragment.getInstance();
                Bundle bundle1=new Bundle();
                // Opens the more-packages screen with packageType "2".
                bundle1.putString("packageType","2");
                morePackageFragment.setArguments(bundle1);
                orf.onReplaceFm(morePackageFragment,CenterMorePackageFragment.class.getSimpleName(),true);
                break;
            case R.id.package_series_tv_1:
                // Clicking the tier that is already selected does nothing; any other tier resets
                // the account choice through getAccountlist.
                if(packageIndex!=1){
                    packageIndex=1;
                    getAccountlist();
                }
                break;
            case R.id.package_series_tv_2:
                if(packageIndex!=2){
                    packageIndex=2;
                    getAccountlist();
                }
                break;
            case R.id.package_series_tv_3:
                if(packageIndex!=3){
                    packageIndex=3;
                    getAccountlist();
                }
                break;
            case R.id.package_series_tv_4:
                if(packageIndex!=4){
                    packageIndex=4;
                    getAccountlist();
                }
                break;
            case R.id.cb_account_center://选择要续费的自选账号
                // Opens the checklist built from the latest self-chosen account list.
                getDialog();
                break;
            case R.id.ds://编辑自选账号数量
                getEditetxtDialog();
                break;
            case R.id.see_details_tv://查看自选账号
                // Shows the latest self-chosen account list read-only, with its size in the title.
                AccountListviewDialog accountListviewDialog=new AccountListviewDialog(getActivity(),"自选账号共"+singleActAuthInfoModels.size()+"个", singleActAuthInfoModels);
                accountListviewDialog.setCanceledOnTouchOutside(false);
                accountListviewDialog.show();
                break;
            case R.id.about_account_iv://提示账号服务和套餐时间一致
                // Shows a hint that renewed self-chosen accounts share the package's expiry; both
                // dialog callbacks are empty.
                HintDialog hintDialog=new HintDialog(getContext(), "提示", "        如果同时给自选账号续费\n则账号的有效期与套餐有效期一致", "我知道了", false, new HintDialog.DialogClickListener() {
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
        }
    }



}
