/*
 * Drives the member-centre screen where a user picks one of four service-length packages and an
 * account count, then sees the price and new expiry before moving to a confirmation screen.
 * Building the view reads the user's ids and token and requests the package series; its success
 * handler labels the four options, selects the first, and calls creatDate. creatDate restyles the
 * options, updates the expiry text, fills the shared postPackageDateEntity and requests the price,
 * whose handler writes the payable amount. Clicks on the options or the plus and minus controls
 * rerun creatDate, and the next button passes the current selections on in a Bundle.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.utils.DateUtil;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.package_entity.PostPackageDateEntity;
import com.caldeto.mylib.entity.package_entity.PurchasePackageAmountEntity;
import com.caldeto.mylib.entity.package_entity.SeriesPackageListEntity;
import com.caldeto.mylib.model.BandlePackageInfo;
import com.caldeto.mylib.model.PurchasePackageAmountModel;
import com.caldeto.mylib.model.PushPackageInfoModel;
import com.caldeto.mylib.model.SeriesPackageListModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员中心——立即购买套餐页面
 **/
public class CenterBuyAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One instance held statically and handed out by getInstance, so the fields below keep their
     * values between visits to the screen.
     */
    @SuppressLint("StaticFieldLeak")
    private static CenterBuyAccountFragment fragment;
    private TextView ownPackageTv, packageSeriesTv1, packageSeriesTv2, packageSeriesTv3, packageSeriesTv4, payAmountTv, upExpdateTv;
    //账号数量
    private EditText accountNumEt;
    /**
     * Inflated once and kept; later onCreateView calls reuse it instead of inflating again.
     */
    private View rootView;
    /**
     * Replaced by the "BandlePackageInfo" argument in onCreate when arguments are present; its
     * package id drives the series request and its name goes to the next screen.
     */
    private BandlePackageInfo bandlePackageInfo = new BandlePackageInfo();
    /**
     * One progress dialog shared by both requests: getSeriesPackageList creates and shows it, and
     * getPurchasePackageAmountInfo changes its message and closes it.
     */
    private ProgressDialog pd;
    private Context mContext;
    //选中套餐索引(1-4)
    private int packageIndex;
    /**
     * Filled in initView from the application's user info and shared preferences, then reused by
     * every request and by creatDate.
     */
    private String UserId, Token, ExpDate, stippleGuid;
    private SeriesPackageListModel seriesPackageListModel = new SeriesPackageListModel();
    /**
     * Rebuilt in place by each creatDate call; the same object is sent to the price request and
     * passed to the confirmation screen.
     */
    private PostPackageDateEntity postPackageDateEntity = new PostPackageDateEntity();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the context comes from this Activity overload; from 23 on, the Context
        // overload below sets it.
        if (Build.VERSION.SDK_INT < 23) {
            this.mContext = activity;
        }
    }

    //6.0以上调用onAttach(Context context)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public CenterBuyAccountFragment() {
        packageIndex = 0;
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards, so it
     * never returns null.
     */
    public static CenterBuyAccountFragment getInstance() {
        if (fragment == null) {
            fragment = new CenterBuyAccountFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the Serializable stored under this key is read; with no arguments the empty
            // default created at the field stays.
            bandlePackageInfo = (BandlePackageInfo) bundle.getSerializable("BandlePackageInfo");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view already has a parent when the kept view comes back from an earlier visit, and
        // Android throws if a view with a parent is added again, so it is detached before being
        // returned.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_center_buy_account, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so each visit resets the account count to "1" and fetches
        // the package series again.
        initView();
        return rootView;
    }

    private void initView() {
        TextView titleTv = rootView.findViewById(R.id.tv_head_title);
        titleTv.setText("会员中心");
        TextView buyRecordTv = rootView.findViewById(R.id.tv_head_buy_record);
        buyRecordTv.setVisibility(View.GONE);
        ownPackageTv = rootView.findViewById(R.id.own_package_tv);
        packageSeriesTv1 = rootView.findViewById(R.id.package_series_tv_1);
        packageSeriesTv2 = rootView.findViewById(R.id.package_series_tv_2);
        packageSeriesTv3 = rootView.findViewById(R.id.package_series_tv_3);
        packageSeriesTv4 = rootView.findViewById(R.id.package_series_tv_4);
        upExpdateTv = rootView.findViewById(R.id.up_expdate_tv);
        accountNumEt = rootView.findViewById(R.id.ds);
        payAmountTv = rootView.findViewById(R.id.tv1_r);
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);

        packageSeriesTv1.setOnClickListener(this);
        packageSeriesTv2.setOnClickListener(this);
        packageSeriesTv3.setOnClickListener(this);
        packageSeriesTv4.setOnClickListener(this);
        rootView.findViewById(R.id.less_tv).setOnClickListener(this);
        rootView.findViewById(R.id.add_tv).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        UserStatusModel userStatusModel = LBBApplication.getInstance().getUserStatus();
        // Shows the user's point name followed by a fixed suffix as the package heading.
        ownPackageTv.setText(userStatusModel.getPointName() + "-自选账号");
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("", mContext, "Token");
        // Starts the count at 1, the lowest value the minus control allows.
        accountNumEt.setText("1");

        // getInstance always yields an object, so this branch always runs and the series request
        // starts with the argument package's id.
        if (getInstance() != null) {
            getSeriesPackageList(Token, UserId, stippleGuid, bandlePackageInfo.getPackageID());
        }
    }

    public void getSeriesPackageList(String Token, String userId, String stippleGuid, String packageID) {
        // The dialog shown here stays open through the price request that creatDate triggers, and
        // is closed only by that request's handlers or by the error paths below.
        pd = UIUtils.loadDialog(getContext(), "提示", "正在获取套餐数据…");
        pd.show();
        Map map = new HashMap();
        map.put("PackageID", packageID);
        map.put("StippleGuid", stippleGuid);
        map.put("SYSUserId", userId);
        HttpRequest mRequest = new HttpRequest.Builder().
                setUrl("https://api.parcel-service.example/network/DotPackageShop/GetSeriesPackageList").
                addHeader("auth", Token).
                setModel(map).build();
        HttpManager.newInstance().setDebugMode(true).execute(mRequest, SeriesPackageListEntity.class, new HttpResponseCallback<SeriesPackageListEntity>() {
            @Override
            public void onSuccess(HttpResponse<SeriesPackageListEntity> mHttpResponse) {
                try {
                    if (mHttpResponse != null && mHttpResponse.getModel() != null && mHttpResponse.getModel().getResult() != null) {
                        seriesPackageListModel = mHttpResponse.getModel().getResult();
                        // The four option labels read list entries 0 to 3; a list with fewer than
                        // four entries throws inside the try and lands in the catch, which closes
                        // the dialog.
                        if (seriesPackageListModel.getLtsPackageList() != null && seriesPackageListModel.getLtsPackageList().size() > 0) {
                            packageSeriesTv1.setText(seriesPackageListModel.getLtsPackageList().get(0).getServiceCount() + "个月");
                            packageSeriesTv2.setText(seriesPackageListModel.getLtsPackageList().get(1).getServiceCount() + "个月");
                            packageSeriesTv3.setText(seriesPackageListModel.getLtsPackageList().get(2).getServiceCount() + "个月");
                            packageSeriesTv4.setText(seriesPackageListModel.getLtsPackageList().get(3).getServiceCount() + "个月");
                            // Selects the first option by default; before this point packageIndex
                            // is 0, so creatDate returns without doing anything.
                            packageIndex = 1;

                            // Leaves the dialog open on purpose, because creatDate goes on to
                            // request the price using the same dialog.
                            creatDate(packageIndex);
                        } else {
                            dismissDialog();
                            ToastUtils.show(getContext(), "未查询到套餐数据");
                        }
                    } else {
                        dismissDialog();
                    }

                } catch (Exception e) {
                    // Every error path closes the dialog so it does not stay on screen.
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<SeriesPackageListEntity> mHttpResponse) {
                dismissDialog();
                ToastUtils.show(getContext(), String.valueOf(mHttpResponse.getMessage()));
            }
        });
    }

    public void getPurchasePackageAmountInfo(String Token, PostPackageDateEntity postPackageDateEntity) {
        // Expects pd to exist already, since only getSeriesPackageList creates it.
        UIUtils.ChangeDialogMsg(pd, "提示", "正在计算套餐金额数据…");
        HttpRequest mRequest = new HttpRequest.Builder().
                setUrl("https://api.parcel-service.example/network/DotPackageShop/GetPurchasePackageAmountInfo").
                addHeader("auth", Token).
                setModel(postPackageDateEntity).build();
        HttpManager.newInstance().setDebugMode(true).execute(mRequest, PurchasePackageAmountEntity.class, new HttpResponseCallback<PurchasePackageAmountEntity>() {
            @Override
            public void onSuccess(HttpResponse<PurchasePackageAmountEntity> mHttpResponse) {
                // Closes the dialog before checking the result, so it goes away even when the
                // response carries no result.
                dismissDialog();
                PurchasePackageAmountEntity entity = mHttpResponse.getModel();
                if (entity == null || entity.getResult() == null) return;

                PurchasePackageAmountModel packageAmountModel = entity.getResult();

                // Writes a two-colour label followed by the deal amount and a currency suffix; the
                // next button later strips the label text from this string.
                payAmountTv.setText(Html.fromHtml(" <font color='#666666'>应付金额：  </font><font color='#FFBE00'>" + packageAmountModel.getDealAmount() + "元</font>"));

            }


            @Override
            public void onFailue(HttpResponse<PurchasePackageAmountEntity> mHttpResponse) {
                dismissDialog();
                UIUtils.makeToast(mContext, String.valueOf(mHttpResponse.getMessage()));
            }
        });
    }

    private void creatDate(int index) {
        // Stops without a request when the list is missing or the index is outside 1 to the list
        // size, for example index 0 before the series has loaded or index 4 with a three-entry
        // list.
        if (seriesPackageListModel == null || seriesPackageListModel.getLtsPackageList() == null
                || index < 1 || index > seriesPackageListModel.getLtsPackageList().size()) {
            return;
        }
        // The list is zero-based while the index starts at 1, so index 2 reads entry 1 below.
        checkPackage(index);

        PushPackageInfoModel pushPackageInfo = new PushPackageInfoModel();
        pushPackageInfo.setPackageID(seriesPackageListModel.getLtsPackageList().get(index - 1).getPackageID());
        // The count is sent as the text typed in the field, not as a parsed number.
        pushPackageInfo.setAccountNum(accountNumEt.getText().toString());
        pushPackageInfo.setServiceCount(seriesPackageListModel.getLtsPackageList().get(index - 1).getServiceCount());
        // Computes the new expiry from the ExpDate field plus the chosen entry's service count in
        // months.
        setExpDate(ExpDate, pushPackageInfo.getServiceCount());
        List<PushPackageInfoModel> list = new ArrayList<>();
        list.add(pushPackageInfo);
        // A fresh one-item list replaces any earlier one, so the entity always describes only the
        // current selection.
        postPackageDateEntity.setList(list);
        postPackageDateEntity.setAuthorizationIDs("");
        postPackageDateEntity.setStippleGuid(stippleGuid);
        postPackageDateEntity.setSYSUserId(UserId);

        // Sent with the entity just filled, so the price always matches the latest option and
        // count.
        getPurchasePackageAmountInfo(Token, postPackageDateEntity);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // orf belongs to BaseFragment; the back control asks it to clear the stack above
                // this screen.
                orf.clearTop();
                break;
            case R.id.less_tv:
                // Reads the field through StringUtils.toInt with 0 as its second argument; only
                // values above 1 are lowered, so the count never goes below 1.
                int accountNum = StringUtils.toInt(accountNumEt.getText().toString().trim(), 0);
                if (accountNum > 1) {
                    accountNum--;
                    accountNumEt.setText(accountNum + "");
                    creatDate(packageIndex);
                }

                break;
            case R.id.add_tv:
                int addAccountNum = StringUtils.toInt(accountNumEt.getText().toString().trim(), 0);
                // Raised only while below 999, so the plus control stops at 999; each change
                // reprices through creatDate.
                if (addAccountNum < 999) {
                    addAccountNum++;
                    accountNumEt.setText(addAccountNum + "");
                    creatDate(packageIndex);
                }
                break;
            case R.id.btn_next:
                // The confirmation screen is also a shared singleton, so its arguments are
                // replaced on each visit.
                CenterBuyConfoimFragment fragment = CenterBuyConfoimFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("packageName", bandlePackageInfo.getPackagName());
                bundle.putString("expDate", upExpdateTv.getText().toString());
                bundle.putString("amountNumber", accountNumEt.getText().toString());
                // The month count sent on is fixed per option (1, 3, 6, 12) rather than taken from
                // the server's service counts; for index 0 no month entry is added.
                if (packageIndex == 1) {
                    bundle.putString("mouthNumber", "1");
                } else if (packageIndex == 2) {
                    bundle.putString("mouthNumber", "3");
                } else if (packageIndex == 3) {
                    bundle.putString("mouthNumber", "6");
                } else if (packageIndex == 4) {
                    bundle.putString("mouthNumber", "12");
                }
                // The entity built by the latest creatDate call goes on with the Bundle, so the
                // next screen sees the last priced selection.
                bundle.putSerializable("PackageDateEntity", postPackageDateEntity);
                // Removes the label text and keeps the amount with its currency suffix.
                bundle.putString("price", payAmountTv.getText().toString().replaceAll("应付金额：", ""));

                fragment.setArguments(bundle);
                orf.onReplaceFm(fragment, CenterBuyConfoimFragment.class.getSimpleName(), true);
                break;
            // Each option sets the index first, because the plus, minus and next handlers read
            // packageIndex later.
            case R.id.package_series_tv_1://1月
                packageIndex = 1;
                creatDate(packageIndex);
                break;
            case R.id.package_series_tv_2://3月
                packageIndex = 2;
                creatDate(packageIndex);
                break;
            case R.id.package_series_tv_3://6月
                packageIndex = 3;
                creatDate(packageIndex);
                break;
            case R.id.package_series_tv_4://12月
                packageIndex = 4;
                creatDate(packageIndex);
                break;
            default:
                break;
        }
    }

    private void setExpDate(String ExpDate, String serviceCount) {
        // Parses the service count as a month number with 0 as StringUtils.toInt's second argument
        // and adds it to the given date for display.
        upExpdateTv.setText("购买后有效期至" + DateUtil.getAddMonthDate(StringUtils.toInt(serviceCount, 0), ExpDate));
    }

    /**
     * 根据索引切换套餐选中样式
     */
    private void checkPackage(int index) {
        // An index outside 1 to 4 leaves all four styles unchanged; creatDate has already rejected
        // such values.
        switch (index) {
            case 1:
                selectPackage(true, false, false, false);
                setTextSelcet(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 2:
                selectPackage(false, true, false, false);
                setTextSelcet(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 3:
                selectPackage(false, false, true, false);
                setTextSelcet(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv1);
                setTextSelcetGray(packageSeriesTv4);
                break;
            case 4:
                selectPackage(false, false, false, true);
                setTextSelcet(packageSeriesTv4);
                setTextSelcetGray(packageSeriesTv2);
                setTextSelcetGray(packageSeriesTv3);
                setTextSelcetGray(packageSeriesTv1);
                break;
        }

    }

    /**
     * 选中套餐
     */
    private void selectPackage(boolean one, boolean two, boolean three, boolean four) {
        // Exactly one flag is true per call from checkPackage, so one option gets the highlighted
        // background and the other three the plain one.
        packageSeriesTv1.setBackgroundResource(one ? R.drawable.shape_member_yellow : R.drawable.shape_home_white);
        packageSeriesTv2.setBackgroundResource(two ? R.drawable.shape_member_yellow : R.drawable.shape_home_white);
        packageSeriesTv3.setBackgroundResource(three ? R.drawable.shape_member_yellow : R.drawable.shape_home_white);
        packageSeriesTv4.setBackgroundResource(four ? R.drawable.shape_member_yellow : R.drawable.shape_home_white);
    }

    /**
     * TextView变黄
     */
    private void setTextSelcet(TextView textView) {
        // Reads back the current plain text and re-wraps it in a colour tag, so repeated
        // selections swap the colour instead of nesting tags.
        textView.setText(Html.fromHtml(" <font color='#FFBE00'>" + textView.getText().toString() + "</font> "));
    }

    /**
     * TextView变灰
     */
    private void setTextSelcetGray(TextView textView) {
        // Same rewrap as setTextSelcet, using the grey colour for options that are not selected.
        textView.setText(Html.fromHtml(" <font color='#999999'>" + textView.getText().toString() + "</font> "));
    }

    private void dismissDialog() {
        // Guards the paths that can run before the series request has created the dialog.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
