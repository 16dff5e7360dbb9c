/*
 * Shows the confirmation screen for buying a member package and runs its payment flow. The package
 * details come from the fragment arguments, and initView loads the user ids and Token, so the view
 * must be created before any request is sent. Pressing the next button starts a chain of calls:
 * getOrderSub submits the order, getOrderFlowRecord fetches a flow number into OrderNo, and
 * submitOrder gets signed WeChat app-pay fields and launches payment through ShareSdk. The payment
 * outcome arrives later as an EventBus MessageEvent, which either reports the result to the server
 * and opens the success screen, opens the failure screen, or just closes the dialog. One progress
 * dialog, pd, stays open across the whole chain and is closed by dismissDialog.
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
import android.widget.TextView;

import com.soldatra.entity.CommomEntity;
import com.soldatra.entity.OrderFlowRecordEntity;
import com.soldatra.entity.OrderFlowRecordInfo;
import com.soldatra.utils.DateUtil;
import com.soldatra.utils.ToastManager;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.entity.package_entity.OrderSubEntity;
import com.caldeto.mylib.entity.package_entity.PostPackageDateEntity;
import com.caldeto.mylib.entity.package_entity.WeixinPayEntity;
import com.caldeto.mylib.entity.package_entity.WeixinPaySuccessEntity;
import com.caldeto.mylib.model.OrderSubModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.model.WeixinPayModel;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.bean.MessageEvent;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.share.ShareSdk;
import com.kj.kdff.share.entity.WeChatPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CenterBuyConfoimFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView own_package_tv;
    private TextView mouth_tv;
    private TextView number_value_tv;
    private TextView exp_date_tv;
    private TextView price_tv;
    private String packageName;
    private String expDate;
    private String amountNumber;
    private String mouthNumber;
    private String price;
    private String UserId;//用户ID
    private String stippleGuid;//用户账户ID
    private String Token;
    /**
     * Cached instance handed out by getInstance, so callers that set arguments all share this one
     * object and its field values.
     */
    private static CenterBuyConfoimFragment fragment;
    /**
     * Created in getOrderSub; later steps only change its message, and dismissDialog closes it on
     * any stop or failure.
     */
    private ProgressDialog pd;
    /**
     * Replaced in onCreate by the "PackageDateEntity" argument whenever arguments exist, so this
     * default object is used only when there are none.
     */
    private PostPackageDateEntity postPackageDateEntity = new PostPackageDateEntity();//用戶訂單數據
    private Context mContext;
    /**
     * Filled from the flow record's FlowNo before payment starts, and read again by
     * messageEventBus and GoSueecss once the payment result arrives.
     */
    private String OrderNo;
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the Context overload below sets mContext, so this older overload only needs
        // to store it on earlier releases.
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
    public static CenterBuyConfoimFragment getInstance() {
        // Lazily creates the instance once and returns the same object on every later call.
        if (fragment == null) fragment = new CenterBuyConfoimFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            postPackageDateEntity = (PostPackageDateEntity) bundle.getSerializable("PackageDateEntity");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so if the view is created again the same widgets are reused
        // instead of being inflated anew.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_center_buy_comfion, null);
        // 视图可能被重复创建，避免重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A View can have only one parent, so the kept rootView is detached from its previous
        // container before being returned, or adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        // Runs each time the view is created, so labels and ids are re-read from the current
        // arguments and user info.
        initView();
        return rootView;
    }

    private void initView() {
        TextView tv_head_title = rootView.findViewById(R.id.tv_head_title);
        TextView tv_head_buy_record = rootView.findViewById(R.id.tv_head_buy_record);
        tv_head_buy_record.setVisibility(View.GONE);
        tv_head_title.setText("会员中心");
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);

        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        own_package_tv = rootView.findViewById(R.id.own_package_tv);
        mouth_tv = rootView.findViewById(R.id.mouth_tv);
        number_value_tv = rootView.findViewById(R.id.number_value_tv);
        exp_date_tv = rootView.findViewById(R.id.exp_date_tv);
        price_tv = rootView.findViewById(R.id.price_tv);
        Bundle bundle = getArguments();
        if (bundle!=null){
            packageName = bundle.getString("packageName");
            expDate = bundle.getString("expDate");
            amountNumber = bundle.getString("amountNumber");
            mouthNumber = bundle.getString("mouthNumber");
            price = bundle.getString("price");
        }

        UserStatusModel userStatusModel = LBBApplication.getInstance().getUserStatus();
        own_package_tv.setText(userStatusModel.getPointName()+"-"+packageName);
        mouth_tv.setText("购买时限 "+mouthNumber+"月");
        // A null or empty amount is shown as 0, while a null mouthNumber is shown as the text
        // "null" in the line above.
        if (amountNumber != null && !amountNumber.isEmpty()){
            number_value_tv.setText("购买账号数量  " + amountNumber+"个");
        }else {
            number_value_tv.setText("购买账号数量  " + "0"+"个");
        }

        exp_date_tv.setText(expDate);
        price_tv.setText(price);
        // UserId, stippleGuid and Token are only set here, so every request method below depends
        // on this having run first.
        UserId=LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid=LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("", mContext, "Token");
    }

    /**
     * 用戶訂單數據
     */
    public void getOrderSub(String token, PostPackageDateEntity postPackageDateEntity) {
        // This changes the passed entity itself, which is the fragment's own field when called
        // from onClick.
        postPackageDateEntity.setDataSrc("2");
        // The dialog opens here and stays open through getOrderFlowRecord and submitOrder until a
        // failure or the payment result closes it.
        pd = UIUtils.loadDialog(getContext(), "提示", "正在生成订单数据…");
        pd.show();
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.shop-service.example/network/DotPackageShop/DotUserPackageOrderSubmission")
                .addHeader("auth", token)
                .setModel(postPackageDateEntity)
                .build();
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, OrderSubEntity.class, new HttpResponseCallback<OrderSubEntity>() {
                    @Override
                    public void onSuccess(HttpResponse<OrderSubEntity> response) {
                        try {
                            if (response != null && response.getModel() != null && response.getModel().getResult() != null) {
                                OrderSubEntity result = response.getModel();
                                // An empty result list ends the chain silently: the dialog closes
                                // and no message is shown.
                                if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                                    List<OrderSubModel> resultModels = result.getResult();
                                    getOrderFlowRecord(resultModels);
                                } else {
                                    dismissDialog();
                                }
                            } else {
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<OrderSubEntity> response) {
                        dismissDialog();
                        ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
                    }
                });
    }

    /**
     * 用户订单
     *
     * @param result;
     */
    public void getOrderFlowRecord(List<OrderSubModel> result) {
        // Collects one purchase id per returned order, in server order and keeping duplicates, as
        // the list sent to the flow-record request.
        List<String> OrderId = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            OrderId.add(result.get(i).getPurchaseId());
        }
        OrderFlowRecordInfo orderFlowRecordInfo = new OrderFlowRecordInfo();
        orderFlowRecordInfo.setStippleGuid(stippleGuid);
        orderFlowRecordInfo.setSYSUserId(UserId);
        orderFlowRecordInfo.setPurchaseIds(OrderId);
        HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl("https://api.shop-service.example/network/DotPackageShop/GetOrderFlowRecord")
                .addHeader("auth", Token)
                .setModel(orderFlowRecordInfo)
                .build();
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(httpRequest, OrderFlowRecordEntity.class, new HttpResponseCallback<OrderFlowRecordEntity>() {
                    @Override
                    public void onSuccess(HttpResponse<OrderFlowRecordEntity> response) {
                        try {
                            if (response != null && response.getModel() != null && response.getModel().getResult() != null) {
                                OrderFlowRecordEntity.OrderFlowRecordModel resultModels = response.getModel().getResult();
                                // Stored before submitOrder runs, so the order number is already
                                // known when the asynchronous payment event arrives.
                                OrderNo = resultModels.getFlowNo();
                                submitOrder(resultModels);
                            } else {
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<OrderFlowRecordEntity> response) {
                        dismissDialog();
                        ToastUtils.show(getContext(), String.valueOf(response.getMessage()));
                    }
                });
    }

    public void submitOrder(OrderFlowRecordEntity.OrderFlowRecordModel result) {
        // Reuses the dialog opened in getOrderSub and only changes its text.
        UIUtils.ChangeDialogMsg(pd, "提示", "正在提交订单数据…");
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("appid", "YOUR_WECHAT_APP_ID");
        stringMap.put("orderno", result.getFlowNo());
        // The amount charged comes from the server's flow record, not from the price shown on
        // screen.
        stringMap.put("amount", result.getPayAmount());
        stringMap.put("commodity", packageName);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://pay.shop-service.example/api/Weixin/AppPay")
                .addHeader("auth", Token)
                .setModel(stringMap)
                .build();
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, WeixinPayEntity.class, new HttpResponseCallback<WeixinPayEntity>() {
                    @Override
                    public void onSuccess(HttpResponse<WeixinPayEntity> response) {
                        try {
                            if (response != null && response.getModel() != null && response.getModel().getResult() != null) {
                                WeixinPayModel resultModels = response.getModel().getResult();
                                WeChatPay.Builder builder = new WeChatPay.Builder();
                                // Every field except the package value is copied from the server's
                                // signed response; "Sign=WXPay" is the fixed package value the
                                // WeChat app-pay SDK expects.
                                WeChatPay weChatPay = builder.setAppId(resultModels
                                        .getAppid())
                                        .setPartnerId(resultModels.getPartnerId())
                                        .setNonceStr(resultModels.getNoncestr())
                                        .setTimeStam(resultModels.getTimestamp())
                                        .setPackageValue("Sign=WXPay")
                                        .setPrepayId(resultModels.getPrepay_id())
                                        .setSign(resultModels.getPaySign())
                                        .create();
                                // The dialog is left open on purpose here; it is closed later by
                                // messageEventBus or by getPayCallback's response.
                                ShareSdk.getInstance().pay(weChatPay, 1);
                            } else {
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<WeixinPayEntity> response) {
                        dismissDialog();
                        ToastManager.makeToast(mContext, "" + response.getMessage());
                    }
                });
    }

    /**
     * eventbus  接收消息广播
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent message) {
        // Comparing with the literal on the left makes a null message simply match nothing instead
        // of throwing.
        if ("paySuccess".equalsIgnoreCase(message.message)) {
            // Both requests go out at once without waiting for each other; only getPayCallback's
            // response closes the dialog and opens the success screen.
            weixinPaySuccess(OrderNo);
            String payStatus = "1";
            getPayCallback(OrderNo, payStatus);

        } else if ("payError".equalsIgnoreCase(message.message)) {
            dismissDialog();
            // The failure screen gets only PayStatus false, with no order details.
            CenterPaySuccessFragment centerPaySuccessFragment = CenterPaySuccessFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("PayStatus", false);
            centerPaySuccessFragment.setArguments(bundle);
            orf.onReplaceFm(centerPaySuccessFragment, CenterPaySuccessFragment.class.getSimpleName(), true);
        } else if ("payError_cancel".equalsIgnoreCase(message.message)) {
            // On cancel the user stays on this screen and can press next again, which starts a
            // fresh order submission.
            dismissDialog();
        }
    }

    //关闭弹框
    private void dismissDialog() {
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
        switch (v.getId()) {
            case R.id.btn_next:
                // Starts the whole request chain with the Token and entity loaded in initView and
                // onCreate.
                getOrderSub(Token, postPackageDateEntity);
                break;
            case R.id.tv_back:
                orf.clearTop();
                break;
        }
    }
    /**
     * 支付成功通知
     */
    public void weixinPaySuccess(String orderNo) {
        // On success the response is read but nothing closes the dialog here; that is left to
        // getPayCallback, which is sent at the same moment.
        UIUtils.ChangeDialogMsg(pd, "提示", "正在查询支付结果…");
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("orderno", orderNo);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://pay.shop-service.example/api/Weixin/PaySuccess")
                .addHeader("auth", Token)
                .setModel(stringMap)
                .build();
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, WeixinPaySuccessEntity.class, new HttpResponseCallback<WeixinPaySuccessEntity>() {
                    @Override
                    public void onSuccess(HttpResponse<WeixinPaySuccessEntity> response) {
                        try {
                            if (response != null && response.getModel() != null && response.getModel().getResult() != null) {
                                // Only a missing result or a failed request closes the dialog from
                                // this call.
                                response.getModel().getResult();
                            } else {
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<WeixinPaySuccessEntity> response) {
                        dismissDialog();
                    }
                });
    }

    /**
     * 客户端回调通知
     *
     * @param orderNo :订单编号
     * @param payStatus ：1 付款成功
     */
    public void getPayCallback(String orderNo, String payStatus) {
        // For a status of "1" (paid), the server receives orderno and status as a map.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("orderno", orderNo);
        stringMap.put("status", payStatus);
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.shop-service.example/shipper/PurchaseRecord/PayCallback")
                .addHeader("auth", Token)
                .setModel(stringMap)
                .build();
        HttpManager.newInstance()
                .setDebugMode(true)
                .execute(request, CommomEntity.class, new HttpResponseCallback<CommomEntity>() {
                    @Override
                    public void onSuccess(HttpResponse<CommomEntity> response) {
                        // Success and failure are handled the same way, so the user always reaches
                        // the success screen once payment has reported success, whatever the
                        // server replies.
                        dismissDialog();
                        GoSueecss();
                    }
                    @Override
                    public void onFailue(HttpResponse<CommomEntity> response) {
                        dismissDialog();
                        GoSueecss();
                    }
                });
    }

    private void GoSueecss() {
        // The success screen gets the formatted text shown on this screen rather than the raw
        // values; for example a mouthNumber of "12" is passed as "购买时限 12月", and payTime is the
        // device's date at the moment of navigating.
        CenterPaySuccessFragment centerPaySuccessFragment = CenterPaySuccessFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("PayStatus", true);
        bundle.putString("PackageName", packageName);
        bundle.putString("numberValue", number_value_tv.getText().toString());
        bundle.putString("mouth", mouth_tv.getText().toString());
        bundle.putString("expdate", exp_date_tv.getText().toString());
        bundle.putString("price", price_tv.getText().toString());
        bundle.putString("OrderNo",OrderNo);
        bundle.putString("payTime", DateUtil.getTodayDate());
        centerPaySuccessFragment.setArguments(bundle);
        orf.onReplaceFm(centerPaySuccessFragment, CenterPaySuccessFragment.class.getSimpleName(), true);
    }

    @Override
    public void onDestroy() {
        // Unregistering here instead of when the view is destroyed keeps pay events arriving while
        // the object is alive; registration in onCreateView is guarded so repeated view creation
        // never registers twice.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
