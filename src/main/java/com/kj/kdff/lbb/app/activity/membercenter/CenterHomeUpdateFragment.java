/*
 * A member-centre screen for upgrading or renewing a bundle package. It takes the chosen bundle
 * from its arguments and sends three requests: the user's current package, the four duration tiers
 * with their prices, and the single-account package. It then requests a price quote for the
 * selected tier and account count. Tile clicks, the plus and minus buttons and the count dialog
 * all go through creatDate, which rebuilds the shared postPackageDateEntity and asks for a new
 * quote. The quote reply sets isCanBuy and the price labels, and the next button hands the entity
 * and the price text to the confirmation fragment.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.entity.SingleActAuthInfoEntity;
import com.soldatra.entity.SingleActAuthInfoModel;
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
import com.caldeto.mylib.model.BandlePackageInfo;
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

/**
 * Implements the click listener itself, so each clickable view registered in initView is handled
 * by the single switch in onClick.
 */
public class CenterHomeUpdateFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private Context mContext;
    /**
     * One instance is kept in a static field and returned by getInstance. The lint warning about a
     * static Fragment is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private static CenterHomeUpdateFragment fragment = null;
    /**
     * These views show the package the user already holds. getDotUserOwnPackage fills them.
     */
    private TextView ownPackageTv,expDateTv,numberValueTv,singleNumberTv;
    private LinearLayout singleNumberLl;
    /**
     * These views show the package being bought. Tiles packageSeriesTv1 to packageSeriesTv4 stand
     * for list positions 0 to 3 of the series list, and for packageIndex values 1 to 4.
     */
    private TextView upPackageTv,upAccountNumTv,upExpdateTv,packageSeriesTv1,
            packageSeriesTv2,packageSeriesTv3,packageSeriesTv4;
    /**
     * The quote reply fills these four labels in order: package price, single-package price,
     * unexpired price and deal amount. The next button passes on the tv4_r text as the price.
     */
    private TextView tv1_r,tv2_r,tv3_r,tv4_r;//买单
    /**
     * The account count lives only in this label's text. creatDate, the plus and minus buttons and
     * the edit dialog all read it back with StringUtils.toInt.
     */
    private TextView ds;//数量
    private RelativeLayout buyAccountRl;//加减账号
    /**
     * The value from onCreate replaces this default. If the argument lacks the key, the value can
     * become null, and initView then shows a toast and sends no requests.
     */
    private BandlePackageInfo bandlePackageInfo = new BandlePackageInfo();
    /**
     * getSeriesPackageList creates and shows this dialog. It is dismissed by that request's
     * failure paths or by the quote callbacks, so it can stay open through the first quote.
     */
    private ProgressDialog pd;//创建进度条
    /**
     * creatDate reads this model by tile index. It is replaced wholesale when the series list
     * arrives.
     */
    private SeriesPackageListModel seriesPackageListModel = new SeriesPackageListModel();
    /**
     * One entity is reused for every quote. The same object is handed to the confirmation
     * fragment, so it reflects the last quote request built.
     */
    private PostPackageDateEntity postPackageDateEntity = new PostPackageDateEntity();
    /**
     * This holds the single-account package ID from getSingleAccountPackageInfo. creatDate uses it
     * for the line item covering accounts beyond the bundle's count.
     */
    private String PackageID = "";
    /**
     * The selected tile is numbered from 1. It stays 0 until the series list loads, and creatDate
     * ignores 0.
     */
    private int packageIndex = 0;
    /**
     * This is the number of accounts the bundle includes. The count in ds cannot be lowered below
     * it. A negative value marks an unlimited bundle.
     */
    private int PackageNumber = 0;
    private String UserId;
    private String stippleGuid;
    private String Token;
    /**
     * The list starts empty and is replaced by getSingleAccountAuthorizeInfo. The details dialog
     * shows it and uses its size in the title.
     */
    private List<SingleActAuthInfoModel> singleActAuthInfoModels = new ArrayList<>();

    /**
     * When true, the account row is hidden and creatDate sends only the bundle line item.
     */
    private boolean isEnterprise = false;
    /**
     * The quote reply sets this flag. It starts true, so the next button works before any quote
     * has arrived.
     */
    private boolean isCanBuy = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the context comes from the Activity. From API 23 the Context overload below
        // stores it, so mContext is set on both paths.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            mContext = activity;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    /**
     * The first call creates the instance and later calls return the same one, so its fields,
     * including rootView, carry over between uses.
     */
    public static CenterHomeUpdateFragment getInstance() {
        if (fragment == null) {
            fragment = new CenterHomeUpdateFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            // getSerializable returns null when the key is absent. initView checks for that case.
            bandlePackageInfo = (BandlePackageInfo) bundle.getSerializable("BandlePackageInfo");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused whenever the fragment's view is created again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_center_home_update, null);
        }

        // A View can have only one parent. The reused root is detached from its old parent before
        // being returned, because adding it to the new container would otherwise throw an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup)this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }

        // initView runs on every onCreateView. It looks up the views again, resets their contents
        // and sends the three requests again.
        initView();

        return this.rootView;
    }

    /**
     * Binds the views and click handlers and shows the chosen bundle. It also decides enterprise
     * mode from the account count and starts the loading requests.
     */
    private void initView(){
        ((TextView)rootView.findViewById(R.id.tv_head_title)).setText("会员中心");

        ownPackageTv = (TextView)rootView.findViewById(R.id.own_package_tv);
        expDateTv = (TextView)rootView.findViewById(R.id.exp_date_tv);
        numberValueTv = (TextView)rootView.findViewById(R.id.number_value_tv);
        singleNumberTv = (TextView)rootView.findViewById(R.id.single_number_tv);
        singleNumberLl = (LinearLayout) rootView.findViewById(R.id.single_number_ll);
        buyAccountRl = (RelativeLayout) rootView.findViewById(R.id.buy_account_rl);

        upPackageTv = (TextView)rootView.findViewById(R.id.up_package_tv);
        upAccountNumTv = (TextView)rootView.findViewById(R.id.up_accountNum_tv);
        upExpdateTv = (TextView)rootView.findViewById(R.id.up_expdate_tv);

        packageSeriesTv1 = (TextView)rootView.findViewById(R.id.package_series_tv_1);
        packageSeriesTv2 = (TextView)rootView.findViewById(R.id.package_series_tv_2);
        packageSeriesTv3 = (TextView)rootView.findViewById(R.id.package_series_tv_3);
        packageSeriesTv4 = (TextView)rootView.findViewById(R.id.package_series_tv_4);

        ds = rootView.findViewById(R.id.ds);
        tv1_r = rootView.findViewById(R.id.tv1_r);
        tv2_r = rootView.findViewById(R.id.tv2_r);
        tv3_r = rootView.findViewById(R.id.tv3_r);
        tv4_r = rootView.findViewById(R.id.tv4_r);


        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_head_buy_record).setOnClickListener(this);
        rootView.findViewById(R.id.more_package_btn).setOnClickListener(this);
        packageSeriesTv1.setOnClickListener(this);
        packageSeriesTv2.setOnClickListener(this);
        packageSeriesTv3.setOnClickListener(this);
        packageSeriesTv4.setOnClickListener(this);
        rootView.findViewById(R.id.less_tv).setOnClickListener(this);
        rootView.findViewById(R.id.add_tv).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        rootView.findViewById(R.id.see_details_tv).setOnClickListener(this);

        rootView.findViewById(R.id.ds).setOnClickListener(this);


        // The user identity comes from the application object and the auth token from shared
        // preferences. Every request in this class passes the token in the auth header.
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("", mContext, "Token");

        if(bandlePackageInfo != null){
            upPackageTv.setText(bandlePackageInfo.getPackagName());

            // A missing or non-numeric count becomes 0. For example, "-1" gives -1, which selects
            // unlimited mode and hides the account row. "5" shows 5 in ds and in the label text.
            PackageNumber = StringUtils.toInt(bandlePackageInfo.getAccountNum(),0);
            if(PackageNumber<0){
                isEnterprise = true;
                buyAccountRl.setVisibility(View.GONE);//可购账号
                upAccountNumTv.setText(Html.fromHtml("套餐授权账号不限个数"));
            }else {
                isEnterprise = false;
                buyAccountRl.setVisibility(View.VISIBLE);//可购账号
                // ds starts at the included count, so the first quote has no extra-account line
                // item.
                ds.setText(PackageNumber + "");//账号数量
                upAccountNumTv.setText("套餐授权账号" + bandlePackageInfo.getAccountNum() + "个");
            }

            // The three requests run independently and may finish in any order. Only
            // getSeriesPackageList shows progress, and only it starts the first quote.
            getDotUserOwnPackage(Token, UserId, stippleGuid);
            getSeriesPackageList(Token, UserId, stippleGuid, bandlePackageInfo.getPackageID());
            getSingleAccountPackageInfo(Token, UserId, stippleGuid);
        }else{
            ToastUtils.show(getContext(),"数据丢失，请重新加载页面");
        }
    }
    //获取用户套餐信息
    public void getDotUserOwnPackage(String token, final String userId, String mStippleGuid) {

        // Builds the request body for the user's current package. The same body shape is used by
        // getSingleAccountPackageInfo.
        final OwnPostPackageInfo postPackageInfo = new OwnPostPackageInfo();
        postPackageInfo.setStippleGuid(mStippleGuid);
        postPackageInfo.setSYSUserId(userId);
        postPackageInfo.setIOS(false);

        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.pkgshop.example/network/DotPackageShop/GetDotUserOwnPackage")
                .addHeader("auth", token)
                .setModel(postPackageInfo)
                .build();

        // The reply fills the current package views. When the user has self-chosen accounts, it
        // also triggers the authorised-account request.
        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                try {

                    UserOwnPackageEntity userOwnPackageEntity = response.getModel();
                    if (userOwnPackageEntity != null) {

                        if (userOwnPackageEntity.getResult() != null) {
                            UserOwnPackageModel ownPackageModel = userOwnPackageEntity.getResult();
                            ownPackageTv.setText(ownPackageModel.getPackageName());//套餐

                            // The expiry date is formatted as year-month-day after a fixed prefix
                            // meaning "valid until".
                            expDateTv.setText("有效期至" + DateUtils.toString(ownPackageModel.getExpireDate(), "yyyy-MM-dd"));//有效期
                            numberValueTv.setText(Html.fromHtml("套餐授权账号 <font color='#5482FC'>" + ownPackageModel.getNumberValue() + "</font> 个"));//个数
                            singleNumberTv.setText(Html.fromHtml("自选账号数 <font color='#5482FC'>" + ownPackageModel.getSingleNumber()+ "</font> 个"));//自选账号

                            // A count of 0 hides the row with INVISIBLE, which keeps its layout
                            // space. Only a positive count fetches the account list.
                            if(ownPackageModel.getSingleNumber()==0){
                                singleNumberLl.setVisibility(View.INVISIBLE);
                            }
                            if(ownPackageModel.getSingleNumber()>0){
                                // This call passes the class fields, not the method's parameters.
                                getSingleAccountAuthorizeInfo(Token,UserId,stippleGuid);//获取用户授权账号集合
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Closes the shared progress dialog, which getSeriesPackageList may have
                    // opened.
                    dismissDialog();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {

                // Appending "" turns a null message into the text "null" instead of failing.
                ToastUtils.show(getContext(),response.getMessage()+"");
            }
        });
    }

    //获取用户拥有自选账号数列表
    public void getSingleAccountAuthorizeInfo(String token, String userId, String mStippleGuid) {
        // The request body is a plain map holding the site and user identifiers.
        Map<String,String> map = new HashMap<>();
        map.put("StippleGuid",mStippleGuid);
        map.put("SYSUserId",userId);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.pkgshop.example/network/DotPackageShop/GetSingleAccountAuthorizeInfo")
                .addHeader("auth", token)
                .setModel(map)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, SingleActAuthInfoEntity.class, new HttpResponseCallback<SingleActAuthInfoEntity>() {
            @Override
            public void onSuccess(HttpResponse<SingleActAuthInfoEntity> response) {
                try {

                    SingleActAuthInfoEntity authInfoEntity = response.getModel();
                    if (authInfoEntity != null) {

                        if (authInfoEntity.getResult() != null) {
                            // The list is replaced only when the result is non-null. Otherwise the
                            // earlier list stays in place.
                            singleActAuthInfoModels = authInfoEntity.getResult();

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<SingleActAuthInfoEntity> response) {

                ToastUtils.show(getContext(),response.getMessage()+"");
            }
        });
    }

    //查询套餐列表及套餐价格
    public void getSeriesPackageList(String Token, String UserId, String StippleGuid, String PackageID){
        // The dialog stays open on success. getPurchasePackageAmountInfo closes it once the first
        // quote comes back.
        pd = UIUtils.loadDialog(getActivity(), "提示", "正在获取套餐数据…");
        pd.show();
        Map<String,String> map = new HashMap<>();
        // Unlike the other requests, this one also sends the chosen bundle's ID, so the server
        // returns that bundle's duration tiers.
        map.put("PackageID",PackageID);
        map.put("StippleGuid",StippleGuid);
        map.put("SYSUserId",UserId);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.pkgshop.example/network/DotPackageShop/GetSeriesPackageList")
                .addHeader("auth", Token)
                .setModel(map)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, SeriesPackageListEntity.class, new HttpResponseCallback<SeriesPackageListEntity>() {
            @Override
            public void onSuccess(HttpResponse<SeriesPackageListEntity> response) {
                try {

                    if (response!= null) {
                        if (response.getModel() != null) {
                            if (response.getModel().getResult() != null) {
                                seriesPackageListModel = response.getModel().getResult();
                                if(seriesPackageListModel.getLtsPackageList() != null&&seriesPackageListModel.getLtsPackageList().size()>0){
                                    // Positions 0 to 3 are read directly, one per tile. Each tile
                                    // text has the form "<months>个月<price>元" ("months", then
                                    // "yuan"). For example, 3 months at "299" gives "3个月299元".
                                    // setTextSelcet later splits this text on "月".
                                    String price1 = StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(0).getPrice());
                                    String price2 = StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(1).getPrice());
                                    String price3 = StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(2).getPrice());
                                    String price4 = StringUtils.getNumberFormat(seriesPackageListModel.getLtsPackageList().get(3).getPrice());

                                    packageSeriesTv1.setText(seriesPackageListModel.getLtsPackageList().get(0).getServiceCount()+"个月"+ price1+"元");
                                    packageSeriesTv2.setText(seriesPackageListModel.getLtsPackageList().get(1).getServiceCount()+"个月"+ price2+"元");
                                    packageSeriesTv3.setText(seriesPackageListModel.getLtsPackageList().get(2).getServiceCount()+"个月"+ price3+"元");
                                    packageSeriesTv4.setText(seriesPackageListModel.getLtsPackageList().get(3).getServiceCount()+"个月"+ price4+"元");

                                    // The first tile is selected by default. creatDate highlights
                                    // it and requests its quote.
                                    packageIndex = 1;
                                    creatDate(packageIndex);

                                }else {
                                    // An empty or missing list closes the dialog and shows a toast
                                    // meaning no package data was found. The tiles keep their
                                    // layout text.
                                    dismissDialog();
                                    ToastUtils.show(getContext(),"未查询到套餐数据");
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
                } catch (Exception ex) {
                    dismissDialog();
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<SeriesPackageListEntity> response) {
                dismissDialog();
                ToastUtils.show(getContext(),response.getMessage()+"");
            }
        });
    }

    //查询单个账号套餐信息
    public void getSingleAccountPackageInfo(String Token, String UserId, String StippleGuid){
        // Sends the same body as getDotUserOwnPackage but to the single-account endpoint. Only the
        // package ID is kept from the reply.
        final OwnPostPackageInfo postPackageInfo = new OwnPostPackageInfo();
        postPackageInfo.setStippleGuid(StippleGuid);
        postPackageInfo.setSYSUserId(UserId);
        postPackageInfo.setIOS(false);

        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.pkgshop.example/network/DotPackageShop/GetSingleAccountPackageInfo")
                .addHeader("auth", Token)
                .setModel(postPackageInfo)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                try {

                    UserOwnPackageEntity userOwnPackageEntity = response.getModel();
                    if (userOwnPackageEntity != null) {

                        if (userOwnPackageEntity.getResult() != null) {
                            UserOwnPackageModel ownPackageModel = userOwnPackageEntity.getResult();
                            // PackageID is set only when this reply arrives. It is not needed
                            // until the count rises above PackageNumber.
                            PackageID = ownPackageModel.getPackageID();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {

                ToastUtils.show(getContext(),response.getMessage()+"");
            }
        });
    }

    //买单
    public void getPurchasePackageAmountInfo(String token, PostPackageDateEntity packageDateEntity){//获取多个套餐的总价格

        // The request body is the entity built by creatDate. The reply gives the price breakdown
        // for all of its line items together.
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.pkgshop.example/network/DotPackageShop/GetPurchasePackageAmountInfo")
                .addHeader("auth", token)
                .setModel(packageDateEntity)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, PurchasePackageAmountEntity.class, new HttpResponseCallback<PurchasePackageAmountEntity>() {
            @Override
            public void onSuccess(HttpResponse<PurchasePackageAmountEntity> response) {
                try {
                    // Dismissed first so that the dialog from the series load closes on any reply.
                    dismissDialog();
                    PurchasePackageAmountEntity packageAmountEntity = response.getModel();
                    if (packageAmountEntity != null) {

                        if (packageAmountEntity.getResult() != null) {
                            PurchasePackageAmountModel packageAmountModel = packageAmountEntity.getResult();
                            if((StringUtils.toDouble(packageAmountModel.getDealAmount(),0))<0 ){
                                isCanBuy = false;
                                tv1_r.setText("元");
                                tv2_r.setText("元");
                                tv3_r.setText("元");
                                tv4_r.setText("元");
                            }else{
                                isCanBuy = true;
                                // Each amount is formatted to two decimals and suffixed with the
                                // currency unit.
                                tv1_r.setText(StringUtils.format2Decimal(packageAmountModel.getPackagePrice())+"元");
                                tv2_r.setText(StringUtils.format2Decimal(packageAmountModel.getSinglePackagePrice())+"元");
                                tv3_r.setText(StringUtils.format2Decimal(packageAmountModel.getUnexpiredPrice())+"元");
                                tv4_r.setText(StringUtils.format2Decimal(packageAmountModel.getDealAmount())+"元");
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<PurchasePackageAmountEntity> response) {

                dismissDialog();
                // This failure path uses a different toast helper and mContext instead of
                // getContext.
                UIUtils.makeToast(mContext, response.getMessage()+"");
            }
        });
    }

    /**
     * Builds and sends a quote for tile number type, from 1 to 4. Example: PackageNumber 5, ds 8
     * and type 2 send one line item for list position 1 with its ID, account count and months. A
     * second line item follows with PackageID, account count "3" and the same months.
     */
    private void creatDate(int type){
        if(seriesPackageListModel==null || seriesPackageListModel.getLtsPackageList()==null
                || type<1 || type>seriesPackageListModel.getLtsPackageList().size()){
            return;
        }
        // Highlighting happens here, after the guard, so a click before the list loads changes
        // nothing on screen.
        checkPackage(type);

        PushPackageInfoModel pushPackageInfoModel = new PushPackageInfoModel();

        // Reading the list by type-1 relies on the list loaded by getSeriesPackageList. Before it
        // arrives, or when it has no entry for this tile, no quote is requested.
        pushPackageInfoModel.setPackageID(seriesPackageListModel.getLtsPackageList().get(type-1).getPackageID());
        pushPackageInfoModel.setAccountNum(seriesPackageListModel.getLtsPackageList().get(type-1).getNumberValue());
        pushPackageInfoModel.setServiceCount(seriesPackageListModel.getLtsPackageList().get(type-1).getServiceCount());
        // The shown expiry counts the tier's months from today, not from the current package's
        // expiry.
        String expDateStr = DateUtil.getToday();
        setExpDate(expDateStr, pushPackageInfoModel.getServiceCount());

        List<PushPackageInfoModel> pushPackageInfoModelList = new ArrayList<>();
        pushPackageInfoModelList.add(pushPackageInfoModel);

        // In unlimited mode only the bundle line item is sent, whatever ds holds.
        if(!isEnterprise){
            //超出套餐包含数量的账号按单个账号套餐购买
            int accountCount = StringUtils.toInt(ds.getText().toString().trim(),0);
            // When the count equals PackageNumber, which is where ds starts, the request carries
            // only the bundle line item.
            if(accountCount>PackageNumber){
                PushPackageInfoModel pushPackageInfoModel2 = new PushPackageInfoModel();
                pushPackageInfoModel2.setPackageID(PackageID);
                pushPackageInfoModel2.setAccountNum((accountCount-PackageNumber)+"");
                pushPackageInfoModel2.setServiceCount(pushPackageInfoModel.getServiceCount());
                pushPackageInfoModelList.add(pushPackageInfoModel2);
            }
        }
        // All four fields are set on the shared entity before each quote, so it always describes
        // the latest selection.
        postPackageDateEntity.setList(pushPackageInfoModelList);
        postPackageDateEntity.setAuthorizationIDs("");
        postPackageDateEntity.setStippleGuid(stippleGuid);
        postPackageDateEntity.setSYSUserId(UserId);
        getPurchasePackageAmountInfo(Token,postPackageDateEntity);
    }

    private void setExpDate(String startDate, String serviceCount){
        // The service count is parsed with a default of 0, then added as months to the start date
        // for the label.
        upExpdateTv.setText("购买后有效期至" + DateUtil.getAddMonthDate(StringUtils.toInt(serviceCount,0),startDate));
    }


    /**
     * Maps tile numbers 1 to 4 to one yellow tile and three white tiles, and restyles their text.
     * Any other number leaves the tiles unchanged. The order of the gray calls differs between
     * cases, but the result is the same.
     */
    private void checkPackage(int type){
        switch (type){
            case 1:
                selectPackage(true,false,false,false);
                setTextSelcet(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 2:
                selectPackage(false,true,false,false);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcet(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 3:
                selectPackage(false,false,true,false);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcet(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 4:
                selectPackage(false,false,false,true);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcet(packageSeriesTv4);
                break;
            default:
                break;

        }
    }

    private void selectPackage(boolean ck1 , boolean ck2 , boolean ck3 , boolean ck4){
        // Each tile's background depends only on its own flag, so exactly one tile is highlighted
        // per checkPackage case.
        packageSeriesTv1.setBackgroundResource (ck1?R.drawable.shape_member_yellow :R.drawable.shape_home_white);
        packageSeriesTv2.setBackgroundResource (ck2?R.drawable.shape_member_yellow :R.drawable.shape_home_white);
        packageSeriesTv3.setBackgroundResource (ck3?R.drawable.shape_member_yellow :R.drawable.shape_home_white);
        packageSeriesTv4.setBackgroundResource (ck4?R.drawable.shape_member_yellow :R.drawable.shape_home_white);
    }

    /**
     * Splits the tile text on "月" and rebuilds it as two lines: months on top, price below. The
     * text read back after an earlier restyle still contains "月", so tiles can be toggled any
     * number of times. Text without "月", such as the layout text before the list loads, is left
     * unchanged.
     */
    private void setTextSelcet(TextView textView){
        String text = textView.getText().toString();
        if(text.contains("月")){
            String[] parts = text.split("月");
            textView.setText(Html.fromHtml(" <font color='#FFBE00'>"+parts[0]+"月</font> " +
                    "<br /><font color='#666666'>"+parts[1]+"</font>"));
        }
    }

    /**
     * Same split as setTextSelcet, but both lines use the gray colour for unselected tiles.
     */
    private void setTextSelcetGray(TextView textView){
        String text = textView.getText().toString();
        if(text.contains("月")){
            String[] parts = text.split("月");
            textView.setText(Html.fromHtml(" <font color='#999999'>"+parts[0]+"月</font> " +
                    "<br /><font color='#999999'>"+parts[1]+"</font>"));
        }
    }

    private void dismissDialog() {
        // pd is null until getSeriesPackageList first runs, so every caller goes through this
        // check.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Tile clicks, count changes and dialog confirmations each set state and then call
        // creatDate, so each change sends a new quote.
        switch (v.getId()) {
            case R.id.tv_back:
                orf.clearTop();
                break;
            case R.id.tv_head_buy_record://购买记录
                Intent intent = new Intent();
                intent.setClass(getActivity(), BuyRecordListActivity.class);
                startActivity(intent);
                break;
            case R.id.more_package_btn:
                // Opens the more-packages screen with packageType "2" in its arguments. Because of
                // getInstance, the shared instance's arguments are replaced.
                CenterMorePackageFragment centerMorePackageFragment = CenterMorePackageFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("packageType", "2");
                centerMorePackageFragment.setArguments(bundle);
                orf.onReplaceFm(centerMorePackageFragment, CenterMorePackageFragment.class.getSimpleName(), true);
                break;
            case R.id.package_series_tv_1:
                packageIndex = 1;
                creatDate(packageIndex);
                break;
            case R.id.package_series_tv_2:
                packageIndex = 2;
                creatDate(packageIndex);
                break;
            case R.id.package_series_tv_3:
                packageIndex = 3;
                creatDate(packageIndex);
                break;
            case R.id.package_series_tv_4:
                packageIndex = 4;
                creatDate(packageIndex);
                break;
            case R.id.less_tv:
                // Decreases the count only while it is above PackageNumber, so the count never
                // drops below the included count. Example: with PackageNumber 5, a count of 6
                // becomes 5 and a new quote is sent. At 5, nothing happens.
                int lessCount = StringUtils.toInt(ds.getText().toString().trim(),0);
                if (lessCount > PackageNumber) {
                    lessCount -= 1;
                    ds.setText(lessCount+"");
                    creatDate(packageIndex);
                }
                break;
            case R.id.add_tv:
                int addCount = StringUtils.toInt(ds.getText().toString().trim(),0);
                // Increases the count by one up to a maximum of 999, then requests a new quote.
                if (addCount < 999) {
                    addCount += 1;
                    ds.setText(addCount + "");
                    creatDate(packageIndex);
                }
                break;
            case R.id.ds:
                getEditetxtDialog();
                break;
            case R.id.btn_next:
                // Passes to the confirmation fragment the bundle name, the expiry label text, the
                // account count, the month count and the shared entity. The price is the
                // deal-amount label text.
                if(isCanBuy){
                    CenterBuyConfoimFragment centerBuyConfoimFragment= CenterBuyConfoimFragment.getInstance();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("packageName", bandlePackageInfo.getPackagName());
                    bundle3.putString("expDate", upExpdateTv.getText().toString());
                    bundle3.putString("amountNumber", ds.getText().toString());
                    // The month counts are fixed per tile (1, 3, 6, 12) and do not come from the
                    // tier's service count. With packageIndex 0 the key is left out.
                    if(packageIndex==1){
                        bundle3.putString("mouthNumber", "1");
                    }else if(packageIndex==2){
                        bundle3.putString("mouthNumber", "3");
                    }else if(packageIndex==3){
                        bundle3.putString("mouthNumber", "6");
                    }else if(packageIndex==4){
                        bundle3.putString("mouthNumber", "12");
                    }
                    bundle3.putSerializable("PackageDateEntity", postPackageDateEntity);
                    bundle3.putString("price", tv4_r.getText().toString());
                    centerBuyConfoimFragment.setArguments(bundle3);
                    orf.onReplaceFm(centerBuyConfoimFragment, CenterBuyConfoimFragment.class.getSimpleName(), true);
                }else{
                    /**
                     * 询问框
                     */
                    HintDialog dialog = new HintDialog(getContext(), "提示", "购买后有效期需大于当前套餐有效期", "我知道了", true, new HintDialog.DialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void Close() {

                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.see_details_tv:
                // The title, meaning "renewable self-chosen accounts, N in total", is built from
                // the list's size. It is 0 until getSingleAccountAuthorizeInfo fills the list.
                AccountListviewDialog dialog = new AccountListviewDialog(getActivity(), "可续费自选账号共"+singleActAuthInfoModels.size()+"个", singleActAuthInfoModels);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
        }
    }

    private  void getEditetxtDialog(){
        // The dialog opens with the current count. A confirmed number equal to or above
        // PackageNumber replaces the count and requests a quote. A lower number shows a toast
        // meaning the count cannot be below the package's included number.
        final EdittextDialog dialog = new EdittextDialog(getContext(), "自选账号数量", ds.getText().toString().trim(), "确认", "取消", new EdittextDialog.DialogClickListener() {
            @Override
            public void onSure(int number) {
                if (number >= PackageNumber) {
                    ds.setText(number + "");
                    creatDate(packageIndex);
                } else {
                    ToastUtils.show(getContext(),"账号数量不能小于套餐包含数量");
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
