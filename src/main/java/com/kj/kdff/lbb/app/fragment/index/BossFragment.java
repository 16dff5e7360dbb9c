/*
 * Runs the boss-center screen: it inflates its layout once, wires every entry row to a click
 * handler, and fills the header, package, balance and task labels from server replies. Results
 * arrive two ways: through Handler messages (myHandler, testHandler) posted by the Business
 * helpers, and through HttpManager callbacks. Switching outlet is a chain on myHandler: the
 * bound-outlet list (what 11) opens a chooser, binding (what 12) requests staffer state (what 14),
 * which requests user info (what 3), which requests boss-center info (what 1), whose data triggers
 * the package lookup. The fragment shares user, status and switch flags with the app object and
 * keeps tokens in shared preferences, so each step reads what the previous one saved.
 */
package com.kj.kdff.lbb.app.fragment.index;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soldatra.activity.QualificationListActivity;
import com.soldatra.entity.AccountOpenResultsEntity;
import com.soldatra.entity.BossBean;
import com.soldatra.entity.BzjAccountStatusEntity;
import com.soldatra.entity.DotDate;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.myview.CommomDialog;
import com.soldatra.myview.HintDialog;
import com.soldatra.myview.ListviewDialog;
import com.soldatra.utils.DateUtil;
import com.soldatra.utils.FundManager;
import com.google.gson.Gson;
import com.caldeto.mylib.business.BossCenterBusiness;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.BindListEntity;
import com.caldeto.mylib.entity.BossCenterEntity;
import com.caldeto.mylib.entity.ThjkEntity;
import com.caldeto.mylib.entity.UserInfoEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.entity.package_entity.OwnPostPackageInfo;
import com.caldeto.mylib.entity.package_entity.UserOwnPackageEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.BossCenterInfoModel;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.model.UserOwnPackageModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.URLConfig;
import com.caldeto.mylib.utils.EncryptUtils;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.imageloader.ImageLoader;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.CustomServiceActivity;
import com.kj.kdff.lbb.app.activity.FeedbackActivity;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.SettingActivity;
import com.kj.kdff.lbb.app.activity.VersionUpdateActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity2;
import com.kj.kdff.lbb.app.activity.ad800.UserResponse800;
import com.kj.kdff.lbb.app.activity.ad800.WaitTaskResponse800;
import com.kj.kdff.lbb.app.activity.ad800.activity.Ad800WebViewActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.ToOpenActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.WaitTaskActivity;
import com.kj.kdff.lbb.app.activity.membercenter.CenterHomeActivity;
import com.kj.kdff.lbb.app.activity.staff.StaffListActivity;
import com.kj.kdff.lbb.app.bean.request.GetBalanceRequest;
import com.kj.kdff.lbb.app.bean.response.GetActivity;
import com.kj.kdff.lbb.app.bean.response.GetBalanceResponse;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.receiver.LoginOutReceiver;
import com.kj.kdff.lbb.app.utils.AppUtils;
import com.kj.kdff.common.utils.DateUtils;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.statistics.StatisticsSdk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description：个人中心（老板中心）
 */

public class BossFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated only on the first onCreateView and reused after that, so all view fields below keep
     * pointing into the same tree across view recreations.
     */
    private View rootView;

    /**
     * Set in onAttach and used for intents, dialogs, toasts and every SharedUtils read, so it must
     * be assigned before onCreateView runs initView.
     */
    private Context mContext;

    /**
     * Bound in initView from rootView; the network callbacks and handlers below write into these
     * after their replies arrive.
     */
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_time;
    private TextView boss_qualification_tv;
    private TextView boss_center_msg_tv;
    private TextView acount_center_msg_tv;
    private TextView tv_stipple_name;
    private TextView total_account_tv;
    private TextView tv_wait_task_count;
    private TextView activity_amount_tv;
    private ImageView activity_entry_iv;

    /**
     * Action this fragment listens for through its local receiver; the companion constant
     * BOSS_REFRESH_FRAGMENT is the action it sends out in sendUnreadBroadcast.
     */
    public static String BOSS_REFRESH_ACTION = "boss_refresh_action";
    public static String BOSS_REFRESH_FRAGMENT = "boss_refresh_fragment";
    /**
     * Last boss-center result parsed in myHandler's what 1 branch; it stays null until that reply
     * succeeds, and the customer-service entry checks it for a phone number.
     */
    private BossCenterInfoModel model = null;
    /**
     * Progress dialog dismissed at the top of myHandler for every message; the change-outlet click
     * replaces it with a new dialog, so only the latest instance is dismissed there.
     */
    private ProgressDialog pd;
    /**
     * Package name shown in the expiry label and in the expiry reminder; set both from the user
     * status in setData and from the package reply.
     */
    private String packageName = "";
    /**
     * Starts as an empty model and is replaced only when the package reply carries a non-null
     * result; the boss-center entry and the reminder dialog map its number value to an intent
     * type.
     */
    UserOwnPackageModel userOwnPackageModel = new UserOwnPackageModel();
    /**
     * UserId, stippleGuid and Token are refreshed from the app's user info and preferences right
     * before each getSeriesPackageList call, so they hold the values of the latest request.
     */
    private String UserId;
    private String stippleGuid;
    private String Token;
    /**
     * Rebuilt from scratch each time the outlet chooser is opened in dialogWihts.
     */
    private List<DotDate> mlistdate;
    /**
     * Separate progress dialog for the outlet-switch chain; only dismissDialog closes it, so every
     * terminal branch of that chain calls dismissDialog.
     */
    private ProgressDialog pd2;

    /**
     * Read by the fund-manager callback registered in onCreateView, which opens it in
     * WebViewActivity only when it is non-null.
     */
    private String actUrl;
    // 老板宝余额
    private String pBalance;

    /**
     * Below API 23 only this overload supplies the context; on newer releases the Context overload
     * assigns mContext, so the version check leaves that case to it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mContext = activity;
        }
    }

    /**
     * Assigns mContext from the Context overload; annotated for API 23 where this callback is
     * delivered to fragments.
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reuses the cached root view; if the view still sits in a previous container it is detached
     * first, because a View can have only one parent and adding it again would throw an
     * IllegalStateException.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent passed to inflate means the layout params of the root element are not
        // applied from a container here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_boss, null);// 判断rootView是否已经被加载过
        }
        // The parent check matters when the fragment's view is recreated while the cached tree is
        // still attached to the old container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // initView runs on every onCreateView, so its listeners, broadcast registration and
        // initial requests are repeated each time the view is created.
        initView();
        //添加资金回调
        FundManager.setFundManagerCallback(new FundManager.FundManagerCallback() {
            @Override
            public void onSuccess(int what) {
                if (what == 1 && actUrl != null) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", actUrl);
                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    /**
     * Looks up views, sets click listeners on every entry row, registers the refresh receiver, and
     * starts the boss-center request only when the app's refresh flag is set; the reply returns to
     * myHandler, which closes pd.
     */
    private void initView() {
        TextView title = (TextView) rootView.findViewById(R.id.tv_head_title);
        ImageView rightImage = (ImageView) rootView.findViewById(R.id.iv_home);
        rightImage.setImageResource(R.mipmap.ic_setting);
        rightImage.setVisibility(View.VISIBLE);
        title.setText("老板中心");
        rightImage.setOnClickListener(this);


        tv_wait_task_count = (TextView) rootView.findViewById(R.id.tv_wait_task_count);
        iv_photo = (ImageView) rootView.findViewById(R.id.iv_photo);
        boss_qualification_tv = (TextView) rootView.findViewById(R.id.boss_qualification_tv);
        activity_entry_iv = (ImageView) rootView.findViewById(R.id.activity_entry_iv);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_stipple_name = (TextView) rootView.findViewById(R.id.tv_stipple_name);
        total_account_tv = (TextView) rootView.findViewById(R.id.total_account_tv);
        boss_center_msg_tv = (TextView) rootView.findViewById(R.id.boss_center_msg_tv);
        acount_center_msg_tv = (TextView) rootView.findViewById(R.id.acount_center_msg_tv);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        TextView verSionCode = (TextView) rootView.findViewById(R.id.version_code_tv);

        rootView.findViewById(R.id.ll_staff_list).setOnClickListener(this);
        rootView.findViewById(R.id.ll_service_order).setOnClickListener(this);
        rootView.findViewById(R.id.ll_real_time).setOnClickListener(this);
        rootView.findViewById(R.id.ll_custom_service).setOnClickListener(this);
        rootView.findViewById(R.id.ll_version).setOnClickListener(this);
        rootView.findViewById(R.id.ll_feed_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_boss_customer_situation).setOnClickListener(this);
        rootView.findViewById(R.id.ll_boss_order_management).setOnClickListener(this);
        rootView.findViewById(R.id.change_dot).setOnClickListener(this);
        rootView.findViewById(R.id.ll_boss_center).setOnClickListener(this);
        rootView.findViewById(R.id.ll_boss_amount_center).setOnClickListener(this);
        rootView.findViewById(R.id.ll_fund_manage).setOnClickListener(this);
        rootView.findViewById(R.id.ll_boss_wait_task).setOnClickListener(this);
        rootView.findViewById(R.id.ll_boss_qualification).setOnClickListener(this);
        activity_entry_iv.setOnClickListener(this);

        // Shows the app version name with a leading V; a version name of 1.0 appears as V1.0.
        verSionCode.setText("V" + AppUtils.getVersionName(mContext));

        // The receiver is registered before any request is sent, so a refresh broadcast that
        // arrives while the first load is in flight still triggers a reload.
        registerBroadcast();

        // Created here but shown only when the refresh flag below is true; otherwise it stays
        // hidden until replaced.
        pd = UIUtils.loadDialog(mContext, "加载", "正在加载数据……");

        if (LBBApplication.getInstance().getUserStatusRefush()) {
            pd.show();
            // This local Token shadows the field of the same name, so the field is not updated by
            // this request.
            String Token = SharedUtils.getString("", mContext, "Token");
            BossCenterBusiness.getBossCenterInfo(myHandler, Token);
        }

        // Shows or hides the activity entry icon from the app's cached activity notice before any
        // request completes.
        showActivity();

        rootView.findViewById(R.id.ll_fund_user).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration in registerBroadcast and drops the reference, so a refresh
        // broadcast sent after destruction no longer reaches this fragment.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
        receiver = null;
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Only BOSS_REFRESH_ACTION is matched, and because LocalBroadcastManager is used only
        // intents sent inside this process can arrive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BOSS_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }


    /**
     * On a refresh broadcast, reloads boss-center info and re-checks the activity icon, but only
     * when the app's refresh flag is set; unlike initView it shows no progress dialog, though
     * myHandler still dismisses pd when the reply arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BOSS_REFRESH_ACTION.equals(intent.getAction())) {
                if (LBBApplication.getInstance().getUserStatusRefush()) {
                    BossCenterBusiness.getBossCenterInfo(myHandler, SharedUtils.getString("", mContext, "Token"));
                    showActivity();
                }
            }
        }
    };

    /**
     * Sends BOSS_REFRESH_FRAGMENT locally; setUserInfo calls it when the user-info reply fails
     * with the not-opened message, and it needs the fragment attached because getActivity() is
     * dereferenced.
     */
    public void sendUnreadBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BOSS_REFRESH_FRAGMENT);
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(broadcastIntent);
    }

    /**
     * Dispatches every clickable row; most entries log a statistics event and start an activity,
     * and several are gated by statusDialog, which shows an explanatory dialog and returns false
     * when the boss status does not allow the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_version:
                //版本更新
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_VersionUpdate");
                startActivity(new Intent(mContext, VersionUpdateActivity.class));
                break;
            case R.id.ll_feed_back:
                //反馈
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_Feedback");
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.iv_home:
                //设置
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_Setting");
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.ll_staff_list:
                //员工通讯录
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_EmployeeAddressBook");
                    startActivity(new Intent(mContext, StaffListActivity.class));
                }
                break;
            case R.id.ll_custom_service:
                //联系客服
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_ContactCustomerService");
                    Intent intentCustomerService = new Intent(mContext, CustomServiceActivity.class);
                    // The phone number comes from the last boss-center reply; if that reply has
                    // not arrived or carries no number, a network-error toast is shown instead of
                    // opening the screen.
                    if (model != null && !StringUtils.isEmpty(model.getCustomerServicePhone())) {
                        intentCustomerService.putExtra("phone", model.getCustomerServicePhone());
                        startActivity(intentCustomerService);
                    } else {
                        ToastUtils.show(mContext, "网络请求异常");
                    }
                }
                break;
            case R.id.ll_service_order:
                //服务订单
                UIUtils.makeToast(mContext, "正在开发中……");
                break;
            case R.id.ll_real_time:
                //实时看板
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_RealtimeKanban");
                    startActivity(new Intent(mContext, RealTimeKanBanActivity.class));
                }
                break;
            case R.id.ll_boss_customer_situation:
                //客户情况
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_NewCustomers");
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", URLConfig.URL_JYZS_NewCToday);
                    intent.putExtra("title", "客户情况");
                    startActivity(intent);
                }
                break;
            case R.id.ll_boss_order_management:
                //订单管理
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_Order");
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", URLConfig.URL_JYZS_TORDER);
                    intent.putExtra("title", "订单管理");
                    startActivity(intent);
                }
                break;
            case R.id.change_dot:
                //换网点
                pd = UIUtils.loadDialog(getActivity(), "", "获取已绑定网点数据…");
                pd.show();
                LoginBusiness.getNetworkList(myHandler, SharedUtils.getString("", mContext, "Token"));
                break;
            case R.id.ll_boss_center:
                // Gated by the main center switch rather than the boss status; with the switch
                // off, centerStatusDialog shows the status dialog and nothing opens.
                if (centerStatusDialog()) {
                    if (userOwnPackageModel != null) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CenterHomeActivity.class);
                        // Maps the package number to the intent type: 3 gives "0"; 0, 1 or 2 give
                        // "2", since 3 is caught first; negatives or values above 3 give "1". For
                        // example 1 becomes "2" and 5 becomes "1".
                        if (userOwnPackageModel.getNumberValue() == 3) {
                            intent.putExtra("type", "0");
                        } else if (userOwnPackageModel.getNumberValue() <= 3 && userOwnPackageModel.getNumberValue() >= 0) {
                            intent.putExtra("type", "2");
                        } else {
                            intent.putExtra("type", "1");
                        }
                        startActivity(intent);
                    } else {
                        // Reloads the package list instead of opening the screen; the reply
                        // updates userOwnPackageModel and the center label.
                        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
                        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                        Token = SharedUtils.getString("", mContext, "Token");
                        getSeriesPackageList(Token, UserId, stippleGuid);
                    }

                }


                break;
            case R.id.ll_boss_qualification:
                //网点资质
                if (LBBApplication.getInstance().getUserStatusToQua()) {
                    StatisticsSdk.getInstance().stat("appToCertificate");
                    Intent intent = new Intent(mContext, QualificationListActivity.class);
                    intent.putExtra("Token", SharedUtils.getString("", mContext, "Token"));
                    intent.putExtra("Status", LBBApplication.getInstance().getUserStatus().get_IsCertificate());
                    intent.putExtra("CompanyGuid", LBBApplication.getInstance().getUserInfo().getCompanyGuid());
                    intent.putExtra("StippleGuid", LBBApplication.getInstance().getUserInfo().getStippleGuid());
                    startActivityForResult(intent, 222);
                } else {
                    // Without access, status "3" shows an under-review notice and "1" a success
                    // notice; any other status does nothing on this click.
                    if ("3".equals(LBBApplication.getInstance().getUserStatus().get_IsCertificate())) {
                        // The listener methods are empty, so the dialog only informs; touching
                        // outside cannot close it.
                        HintDialog hintDialog = new HintDialog(mContext, "审核中...", "        1个工作日内审核完毕\n客服电话：0000-0000000", "我知道了", true, new HintDialog.DialogClickListener() {
                            @Override
                            public void Close() {

                            }

                            @Override
                            public void onSure() {

                            }
                        });
                        hintDialog.setCanceledOnTouchOutside(false);
                        hintDialog.show();
                    } else if ("1".equals(LBBApplication.getInstance().getUserStatus().get_IsCertificate())) {
                        // 已实名验证
                        HintDialog hintDialog = new HintDialog(mContext, "审核成功", "        如有疑问请联系客服\n客服电话：0000-0000000", "我知道了", true, new HintDialog.DialogClickListener() {
                            @Override
                            public void Close() {

                            }

                            @Override
                            public void onSure() {

                            }
                        });
                        hintDialog.setCanceledOnTouchOutside(false);
                        hintDialog.show();
                    }
                }

                break;
            case R.id.ll_boss_wait_task:
                // 待办任务
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_WaitTask");
                // Opens the pending-task list without the status check used by other entries.
                startActivity(new Intent(mContext, WaitTaskActivity.class));

                break;
            // Clicking this row does nothing; the break ends the switch with no action.
            case R.id.ll_fund_manage://资金管理
                break;
            case R.id.ll_boss_amount_center:
                // A certified user goes straight to fund management with pBalance, which holds the
                // value from the last getBalance reply and is still null if none has arrived.
                if (LBBApplication.getInstance().getUserStatus().isHasCertify()) {
                    FundManager.goFundManager(getContext(), pBalance);
                } else {
                    // An uncertified user who may open the qualification list sees the
                    // under-review notice for status "3"; any other status opens the list with
                    // code 222, here without the Status extra that the qualification entry passes.
                    if (LBBApplication.getInstance().getUserStatusToQua()) {

                        if ("3".equals(LBBApplication.getInstance().getUserStatus().get_IsCertificate())) {
                            HintDialog hintDialog = new HintDialog(mContext, "审核中...", "        1个工作日内审核完毕\n客服电话：0000-0000000", "我知道了", true, new HintDialog.DialogClickListener() {
                                @Override
                                public void Close() {

                                }

                                @Override
                                public void onSure() {

                                }
                            });
                            hintDialog.setCanceledOnTouchOutside(false);
                            hintDialog.show();
                        } else {
                            Intent intent = new Intent(mContext, QualificationListActivity.class);
                            intent.putExtra("Token", SharedUtils.getString("", mContext, "Token"));
                            intent.putExtra("CompanyGuid", LBBApplication.getInstance().getUserInfo().getCompanyGuid());
                            intent.putExtra("StippleGuid", LBBApplication.getInstance().getUserInfo().getStippleGuid());
                            startActivityForResult(intent, 222);
                        }
                    } else {
                        // When the qualification list is not allowed, the fund manager opens just
                        // as for a certified user.
                        FundManager.goFundManager(getContext(), pBalance);
                    }
                }
                break;
            case R.id.activity_entry_iv:
                if (statusDialog()) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // Uses the URL of the same app-wide activity object that showActivity checks
                    // to decide whether this icon is visible.
                    intent.putExtra("url", LBBApplication.getInstance().getGetActivity().getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.ll_fund_user:
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_SuiYong");
                String token = SharedUtils.getString("", mContext, "Token");
                String account_key = SharedUtils.getString("", mContext, "account_key");
                // Requests the H5 URL for the fund-use page with the phone key, current outlet
                // guid and token; testHandler receives the reply and opens the page.
                LoginBusiness.getH5Url(testHandler, account_key, LBBApplication.getInstance().getUserInfo().getStippleGuid(), token);
                break;
            default:
                break;
        }
    }

    /**
     * 获取H5地址后打开页面
     */
    @SuppressLint("HandlerLeak")
    private Handler testHandler = new Handler() {
        // Acts only on what 1 carrying a ResultMessage; a success reply is parsed as ThjkEntity
        // and its result URL opened in WebViewActivity2, while a parse error or missing result
        // falls into the catch and shows a network-error toast.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj instanceof ResultMessage) {
                ResultMessage rootMessage = (ResultMessage) msg.obj;
                if (rootMessage.isFlag()) {
                    try {
                        ThjkEntity entity = new Gson().fromJson(rootMessage.getMessage(), ThjkEntity.class);
                        Intent intent = new Intent(mContext, WebViewActivity2.class);
                        intent.putExtra("url",entity.getResult().getUrl());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(mContext, "网络请求异常");

                    }

                } else {
                    UIUtils.makeToast(mContext, String.valueOf(rootMessage.getMessage()));
                }
            }
        }
    };

    /**
     * Fetches the outlet user's own package with the auth token and updates the center label from
     * the app's center status: 0 shows package name and expiry, 1 shows pending, any other value
     * shows no permission. When the main switch is on and getDate allows it, a reminder dialog to
     * buy is shown.
     */
    public void getSeriesPackageList(final String token, String sysUserID, String stippleGuid) {
        OwnPostPackageInfo ownPostPackageInfo = new OwnPostPackageInfo();
        ownPostPackageInfo.setStippleGuid(stippleGuid);
        ownPostPackageInfo.setSYSUserId(sysUserID);
        ownPostPackageInfo.setIOS(false);

        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.service.example/network/DotPackageShop/GetDotUserOwnPackage")
                .addHeader("auth", token)
                .setModel(ownPostPackageInfo)
                .build();

        // The request runs asynchronously; onSuccess only acts when both the model and its result
        // are non-null, and onFailue toasts the server message.
        HttpManager.newInstance().setDebugMode(true).execute(request, UserOwnPackageEntity.class, new HttpResponseCallback<UserOwnPackageEntity>() {
            @Override
            public void onSuccess(HttpResponse<UserOwnPackageEntity> response) {
                UserOwnPackageEntity userOwnPackageEntity = response.getModel();
                if (userOwnPackageEntity != null) {
                    if (userOwnPackageEntity.getResult() != null) {
                        userOwnPackageModel = userOwnPackageEntity.getResult();
                        if (boss_center_msg_tv != null) {
                            // Only center status 0 shows expiry text; the status comes from the
                            // app object, which the what 14 branch of myHandler updates.
                            if (LBBApplication.getInstance().getCenterStatus() == 0) {
                                if (userOwnPackageModel.getExpireDate() != null) {
                                    packageName = userOwnPackageModel.getPackageName();
                                    // The expiry date is formatted as yyyy-MM-dd, and the name
                                    // loses the fixed product word and the brackets; a package
                                    // named 【Basic】 shows as Basic有效期 followed by that date.
                                    String date = DateUtils.toString(userOwnPackageModel.getExpireDate(), "yyyy-MM-dd");
                                    String name = packageName.replaceAll("网点宝", "").replaceAll("【", "")
                                            .replaceAll("】", "");
                                    boss_center_msg_tv.setText(name + "有效期" + date);
                                    // With the main center switch off the label is still set, but
                                    // the reminder below is skipped.
                                    if (!LBBApplication.getInstance().getMainCenterStatus())
                                        return;//网点宝是开关升级套餐的开关
                                    // getDate records today's date and the outlet guid in
                                    // preferences when it returns true, so this reminder appears
                                    // at most once per day for each outlet.
                                    if (getDate(date)) {
                                        String title = "抱歉，您的" + packageName + "套餐将要到期";
                                        String messages;
                                        messages = packageName + "有效期至" + date;
                                        // The buy button repeats the boss-center entry's mapping
                                        // from package number to type; cancel just closes the
                                        // dialog.
                                        CommomDialog commomDialog = new CommomDialog(getContext(), title, messages, "去购买", "我知道了", new CommomDialog.DialogClickListener() {
                                            @Override
                                            public void onSure() {
                                                if (userOwnPackageModel != null) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(mContext, CenterHomeActivity.class);
                                                    if (userOwnPackageModel.getNumberValue() == 3) {
                                                        intent.putExtra("type", "0");
                                                    } else if (userOwnPackageModel.getNumberValue() <= 3 && userOwnPackageModel.getNumberValue() >= 0) {
                                                        intent.putExtra("type", "2");
                                                    } else {
                                                        intent.putExtra("type", "1");
                                                    }
                                                    startActivity(intent);
                                                } else {
                                                    UserId = LBBApplication.getInstance().getUserInfo().getUserID();
                                                    BossFragment.this.stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                                                    Token = SharedUtils.getString("", mContext, "Token");
                                                    getSeriesPackageList(Token, UserId, BossFragment.this.stippleGuid);
                                                }

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        commomDialog.setCanceledOnTouchOutside(false);
                                        commomDialog.show();
                                    }
                                } else {
                                    // A package with no expiry date clears the label instead of
                                    // leaving stale text.
                                    boss_center_msg_tv.setText("");
                                }
                            } else if (LBBApplication.getInstance().getCenterStatus() == 1) {
                                boss_center_msg_tv.setText("待开通");
                            } else {
                                boss_center_msg_tv.setText("无权限");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailue(HttpResponse<UserOwnPackageEntity> response) {
                ToastUtils.show(mContext, String.valueOf(response.getMessage()));
            }
        });
    }

    /**
     * 判断有效期限
     */
    public boolean getDate(String packageEndTime) {
        // Returns true only when an outlet guid and end date exist, the day count from today to
        // the end date is between 0 and 5, and the reminder has not already been recorded for
        // today and this guid. With a count of 3, the first call today returns true and saves
        // (today, guid); a second call the same day returns false; the next day, or for another
        // outlet, it returns true again.
        String guid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        if (guid != null && !StringUtils.isEmpty(guid)) {
            if (packageEndTime != null && !StringUtils.isEmpty(packageEndTime)) {
                String today = DateUtil.getToday();
                // Both dates use the yyyy-MM-dd pattern that the package reply formatted the end
                // date with; a negative count, meaning the end date is already past, also returns
                // false.
                long days = DateUtil.between_days(today, packageEndTime, "yyyy-MM-dd");
                if (days <= 5 && days >= 0) {
                    String date = SharedUtils.getString("UserStatus2", mContext, "CenterMsgDate");
                    String id = SharedUtils.getString("UserStatus2", mContext, "CenterMsgId");
                    // Missing stored values count as never shown, so the pair is written and the
                    // reminder allowed.
                    if (StringUtils.empty(date) || StringUtils.empty(id)) {
                        SharedUtils.putString("UserStatus2", mContext, "CenterMsgDate", today);
                        SharedUtils.putString("UserStatus2", mContext, "CenterMsgId", guid);
                        return true;

                    } else {
                        // Only an exact match of both the date and the guid suppresses the
                        // reminder; any difference overwrites the stored pair.
                        if (today.equals(date) && guid.equals(id)) {
                            return false;
                        } else {
                            SharedUtils.putString("UserStatus2", mContext, "CenterMsgDate", today);
                            SharedUtils.putString("UserStatus2", mContext, "CenterMsgId", guid);
                            return true;
                        }
                    }

                } else {
                    return false;
                }

            } else {
                return false;
            }

        } else {
            return false;
        }


    }


    // 资金管理公用数据
    private void initHttpParams(int totalNum) {

            // Fills the BossBean that FundManager keeps for its requests with the user id, outlet
            // guid as staffer id, type, token and phone key; onResume and the staffer-state reply
            // both call it with 0 so the data follows the current outlet.
            BossBean bean = new BossBean();
            UserInfoModel userInfo = LBBApplication.getInstance().getUserInfo();
            bean.setUserId(userInfo.getUserID());
            bean.setStafferId(userInfo.getStippleGuid());
            bean.setType(totalNum);
            String Token = SharedUtils.getString("", mContext, "Token");
            String account_key = SharedUtils.getString("", mContext, "account_key");
            bean.setToken(Token);
            bean.setTel(account_key);
            FundManager.initMyDataHttpParams(bean);

    }

    private void getZJAccountOpenResults() {
        // Asks for the account-open results and passes each account entry to
        // dealAccountOpenResults; a null list is ignored.
        FundsManageRequest.getAccountOpenResult(mContext, false,
                new FundsManageRequest.OnAccountOpenResultListener() {
                    @Override
                    public void onSuccess(AccountOpenResultsEntity.OpenResult openResult) {
                        List<AccountOpenResultsEntity.OpenInfo> openInfos =
                                openResult.getOpenInfos();
                        if (openInfos != null) {
                            for (AccountOpenResultsEntity.OpenInfo openInfo:
                                    openInfos) {
                                dealAccountOpenResults(openInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 处理资金人员状态
     * @param openInfo 账户信息
     */
    private void dealAccountOpenResults(AccountOpenResultsEntity.OpenInfo openInfo) {
        // Type 1 first hides iv_bao and, when open, asks for the deposit status, which may show it
        // again; so the icon appears only after a deposit is confirmed. Type 2 shows or hides
        // iv_cheng from its open flag, and other types change nothing.
        if (openInfo.getAccountType() == 1) {
            rootView.findViewById(R.id.iv_bao).setVisibility(View.GONE);
            if (openInfo.isOpen()) {
                getBzjAccountStatus();
            }
        } else if (openInfo.getAccountType() == 2) {
            if (openInfo.isOpen()) {
                rootView.findViewById(R.id.iv_cheng).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.iv_cheng).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows iv_bao only when the service deposit is confirmed; this callback never hides it, and
     * dealAccountOpenResults does the hiding first.
     */
    private void getBzjAccountStatus() {
        FundsManageRequest.getBZJAccountStatus(mContext,
                new FundsManageRequest.OnBzjAccountStatusListener() {
                    @Override
                    public void onSuccess(BzjAccountStatusEntity.AccountStatus accountStatus) {
                        if (accountStatus.isServiceDeposited()) {
                            rootView.findViewById(R.id.iv_bao).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 用户状态dialog
     */
    private boolean statusDialog() {
        // Returns true when the boss status allows the action; otherwise it shows the app's status
        // title and message in a dialog that touching outside cannot close, and returns false so
        // the caller skips its action.
        if (LBBApplication.getInstance().getUserStatusBoss()) {
            return true;
        } else {
            String tittle = LBBApplication.getInstance().getUserStatusTittle();
            String messages = LBBApplication.getInstance().getUserStatusMsg();

            HintDialog hintDialog = new HintDialog(getActivity(), tittle, messages, "我知道了", true, new HintDialog.DialogClickListener() {
                @Override
                public void Close() {

                }

                @Override
                public void onSure() {

                }
            });
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.show();
            return false;
        }
    }

    /**
     * 判断升级套餐开关
     */
    private boolean centerStatusDialog() {
        // Same pattern as statusDialog, but checks the main center switch; the dialog reuses the
        // same status title and message.
        if (LBBApplication.getInstance().getMainCenterStatus()) {
            return true;
        } else {
            String tittle = LBBApplication.getInstance().getUserStatusTittle();
            String messages = LBBApplication.getInstance().getUserStatusMsg();
            HintDialog hintDialog = new HintDialog(getActivity(), tittle, messages, "我知道了", true, new HintDialog.DialogClickListener() {
                @Override
                public void Close() {

                }

                @Override
                public void onSure() {

                }
            });
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.show();
            return false;
        }
    }


    /**
     * Central receiver for the Business helpers' replies, keyed by what: 1 boss-center info, 3
     * user info, 11 bound-outlet list, 12 bind result, 14 staffer state; 2, 9 and unknown codes
     * show the message object as a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // pd is closed on every message, including intermediate steps of the outlet-switch
            // chain; pd2 is closed separately by dismissDialog.
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                case 1:
                    ResultMessage rootMessage = (ResultMessage) msg.obj;
                    if (rootMessage.isFlag()) {
                        try {
                            BossCenterEntity bossCenterEntity = new Gson().fromJson(rootMessage.getMessage(), BossCenterEntity.class);
                            // The model is stored before setData so later clicks can read it;
                            // setData itself returns early on null.
                            model = bossCenterEntity.getResult();
                            setData(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext, "网络请求异常");
                        }
                    } else {
                        UIUtils.makeToast(mContext, String.valueOf(rootMessage.getMessage()));
                    }
                    break;
                case 3:
                    // User-info step of the chain: closes pd2, stores the user info and requests
                    // boss-center info, then reloads the package list with the refreshed user id
                    // and outlet guid.
                    dismissDialog();
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    setUserInfo(resultMessage);
                    UserId = LBBApplication.getInstance().getUserInfo().getUserID();
                    stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                    Token = SharedUtils.getString("", mContext, "Token");
                    getSeriesPackageList(Token, UserId, stippleGuid);
                    break;
                case 11:
                    ResultMessage rootMessage11 = (ResultMessage) msg.obj;
                    if (rootMessage11.isFlag()) {
                        try {
                            //登录数据
                            BindListEntity bindListEntity = new Gson().fromJson(rootMessage11.getMessage(), BindListEntity.class);
                            List<BindListModel> bindListModels = bindListEntity.getResult();
                            // The chooser opens only for a non-empty list; parse errors are only
                            // logged, and pd was already closed at the top.
                            if (bindListModels != null && bindListModels.size() > 0) {
                                dialogWihts(bindListModels);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.centerShow(mContext, rootMessage11.getMessage());
                    }
                    break;
                case 12:
                    ResultMessage rootMessage12 = (ResultMessage) msg.obj;
                    if (rootMessage12.isFlag()) {
                        try {
                            //登录数据
                            BindCurrentPointEntity entity = new Gson().fromJson(rootMessage12.getMessage(), BindCurrentPointEntity.class);
                            // This local model shadows the boss-center field, which stays
                            // unchanged; the bound outlet's code, name and staff id go to the app
                            // object.
                            BindListModel model = entity.getResult();
                            String Token = SharedUtils.getString("", mContext, "Token");
                            LBBApplication.getInstance().setFriendExpCode(model.getExpCode());

                            LBBApplication.getInstance().setFriendOutletName(model.getPointName());
                            LBBApplication.getInstance().setStaffId(model.getStaffId());
                            // Passing this handler sends the staffer-state reply to the what 14
                            // branch below; onResume also binds the current outlet, so this chain
                            // runs on every resume.
                            PublicBusiness.GetStafferState(this, model.getStaffId(), model.getStippleGuid(), Token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(), rootMessage12.getMessage());
                        dismissDialog();
                    }
                    break;
                case 14:
                    ResultMessage rootMessage14 = (ResultMessage) msg.obj;
                    if (rootMessage14.isFlag()) {
                        try {
                            UserStatusEntity userStatusEntity = new Gson().fromJson(rootMessage14.getMessage(), UserStatusEntity.class);
                            UserStatusModel userStatusModel = userStatusEntity.getResult();
                            // The new status is saved to the app before the fund parameters and
                            // labels read it.
                            LBBApplication.getInstance().setUserStatus(userStatusModel);
                            initHttpParams(0);
                            if (boss_center_msg_tv != null) {
                                // Only center statuses 2 and 1 are written here; status 0 is left
                                // to the package reply, which shows the expiry text.
                                if (LBBApplication.getInstance().getCenterStatus() == 2) {
                                    boss_center_msg_tv.setText("无权限");
                                } else if (LBBApplication.getInstance().getCenterStatus() == 1) {
                                    boss_center_msg_tv.setText("待开通");
                                }
                            }
                            if (boss_qualification_tv != null) {
                                // Certificate status "0" shows go-to-certify, "3" in progress, "1"
                                // certified and "2" failed; an empty or any other value leaves the
                                // badge as it was.
                                String status = LBBApplication.getInstance().getUserStatus().get_IsCertificate();
                                if (status != null && !StringUtils.isEmpty(status)) {
                                    if ("0".equals(status)) {
                                        boss_qualification_tv.setBackgroundResource(R.mipmap.light_red_bg);
                                        boss_qualification_tv.setText("去认证");

                                    } else if ("3".equals(status)) {
                                        boss_qualification_tv.setBackgroundResource(R.mipmap.light_yellow_bg);
                                        boss_qualification_tv.setText("认证中");
                                    } else if ("1".equals(status)) {
                                        boss_qualification_tv.setBackgroundResource(R.mipmap.green_bg);
                                        boss_qualification_tv.setText("已认证");
                                    } else if ("2".equals(status)) {
                                        boss_qualification_tv.setBackgroundResource(R.mipmap.light_red_bg);
                                        boss_qualification_tv.setText("认证失败");
                                    }
                                }
                            }
                            // Set by onActivityResult after the qualification list asks for a
                            // refresh; the chain ends here, the flag is cleared, and the return
                            // skips the user-info request below.
                            if (refush) {
                                dismissDialog();
                                refush = false;
                                if (go800) {
                                    Intent intent = new Intent(getActivity(), Ad800WebViewActivity.class);
                                    String status2 = LBBApplication.getInstance().getUserStatus().get_IsCertificate();
                                    if (status2 != null && !StringUtils.isEmpty(status2)) {
                                        // The web page gets the token, certificate status and
                                        // source; with status "1" the query is ?auth= plus the
                                        // token, then &certificationStatus=1&source=boss. An empty
                                        // status falls back to 0.
                                        intent.putExtra("url", URLConfig.URL_EIGHTMILLION +
                                                "?auth=" + SharedUtils.getString("", mContext, "Token")
                                                + "&certificationStatus=" + status2 + "&source=boss");
                                    } else {
                                        intent.putExtra("url", URLConfig.URL_EIGHTMILLION +
                                                "?auth=" + SharedUtils.getString("", mContext, "Token")
                                                + "&certificationStatus=0&source=boss");
                                    }
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                    // Cleared only after the page opens, so a later refresh
                                    // without the go800 extra does not reopen it.
                                    go800 = false;
                                }
                                return;
                            }
                            int statuType = LBBApplication.getInstance().getUserStatusType();
                            // Status type 6 shows the closed-outlet dialog and stops the chain;
                            // any other type requests user info, which continues in the what 3
                            // branch.
                            if (statuType == 6) {
                                dialogClose();
                                dismissDialog();
                            } else {
                                PublicBusiness.getUserInfo(this, SharedUtils.getString("", mContext, "Token"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(), rootMessage14.getMessage());
                        dismissDialog();
                    }
                    break;
                case 2:
                case 9:
                default:
                    // Shows the raw message object; a null object appears as the text null. pd2 is
                    // closed here because these codes end the chain.
                    UIUtils.makeToast(mContext, String.valueOf(msg.obj));
                    dismissDialog();
                    break;
            }
        }
    };




    /**
     * 网点被关停
     */
    private void dialogClose() {
        // Shows a dialog that touching outside cannot close; confirming sends the logout request
        // and the logout broadcast at once, without waiting for the reply.
        String tittle = "你的网点已被关停";
        String message = "        请联系网点宝客服，\n    及时更新您网点的信息\n客服电话：0000-0000000";
        HintDialog hintDialog = new HintDialog(getActivity(), tittle, message, "确认退出", false, new HintDialog.DialogClickListener() {
            @Override
            public void onSure() {
                String token = SharedUtils.getString("", mContext, "Token");
                LoginBusiness.loginout(myLoginoutHandler, token);//退出登录
                LoginOutReceiver.sendLoginOutBroadcast(getActivity()); //发送退出登录广播
            }

            @Override
            public void Close() {

            }

        });
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.show();
    }

    // 退出登录
    @SuppressLint("HandlerLeak")
    private Handler myLoginoutHandler = new Handler() {

        // Ignores every reply, so the result of the logout request is never checked.
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Copies each bound outlet's name, ids, code and statuses into a DotDate and shows them in the
     * chooser, passing the current outlet guid. Choosing one shows pd2 and binds that outlet, with
     * the reply going to the what 12 branch; the open option starts ToOpenActivity.
     */
    private void dialogWihts(List<BindListModel> mlist) {
        mlistdate = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            DotDate dotDate = new DotDate();
            dotDate.setPointName(mlist.get(i).getPointName());     //网点名称
            dotDate.setStaffId(mlist.get(i).getStaffId());         //人员id
            dotDate.setStippleGuid(mlist.get(i).getStippleGuid()); // 网点guid
            dotDate.setStippleCode(mlist.get(i).getStippleCode()); // 网点编码
            dotDate.setBindStatus(mlist.get(i).getBindStatus());    //绑定状态
            dotDate.setPointStatus(mlist.get(i).getPointStatus());  //网点状态
            dotDate.setServiceStatus(mlist.get(i).getServiceStatus());//网点停止服务状态
            dotDate.setMessage(mlist.get(i).getMessage());//网点停止服务提示
            mlistdate.add(dotDate);
        }
        ListviewDialog calendarDialog = new ListviewDialog(getActivity(), "选择你要登录的网点", mlistdate, true,
                LBBApplication.getInstance().getUserInfo().getStippleGuid(), new ListviewDialog.DialogClickListener() {
            @Override
            public void onSure(DotDate date) {

                // Replaces pd2, so dismissDialog closes the dialog for the latest choice.
                pd2 = UIUtils.loadDialog(getActivity(), "登录", "正在获取登录数据…");

                pd2.show();

                // 绑定当前登录网点
                String staffId = date.getStaffId();
                String stippleGuid = date.getStippleGuid();
                String Token = SharedUtils.getString("", mContext, "Token");
                // These locals shadow the fields, so the chosen outlet is not stored in
                // stippleGuid or Token until the chain reloads user info.
                LoginBusiness.BindCurrentPoint(myHandler, staffId, stippleGuid, Token);


            }

            @Override
            public void onToOpen() {
                Intent intent = new Intent(getActivity(), ToOpenActivity.class);
                startActivity(intent);
            }
        });
        calendarDialog.setCanceledOnTouchOutside(false);
        calendarDialog.show();
    }


    /**
     * Written in onActivityResult and consumed in myHandler's what 14 branch; go800 is acted on
     * only while refush is true.
     */
    boolean refush = false;
    boolean go800 = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 222 with RESULT_OK and non-null data is handled; the extras
        // refushstatus and go800 default to false.
        if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    refush = data.getBooleanExtra("refushstatus", false);
                    go800 = data.getBooleanExtra("go800", false);
                    if (refush) {
                        //获取用户认证状态
                        String staffId = LBBApplication.getInstance().getStaffId();
                        String stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                        String Token = SharedUtils.getString("", mContext, "Token");
                        // The reply reaches myHandler's what 14 branch, where the refush flag
                        // makes it end the chain after updating the labels.
                        PublicBusiness.GetStafferState(myHandler, staffId, stippleGuid, Token);
                    }
                }
            }
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissDialog() {
        // Closes only pd2; pd is closed at the top of myHandler instead.
        if (pd2 != null) {
            pd2.dismiss();
        }
    }

    /**
     * Returns on null, copies the outlet name, real name and face URL into the app's user info,
     * and loads the avatar only for a non-empty URL.
     */
    @SuppressLint("SetTextI18n")
    private void setData(BossCenterInfoModel model) {
        if (model == null) {
            return;
        }
        UserInfoModel infoModel = LBBApplication.getInstance().getUserInfo();
        infoModel.setStippleName(model.getServicePointsName());
        infoModel.setRealName(model.getRealName());
        infoModel.setFaceImgUrl(model.getFaceImgUrl());
        LBBApplication.getInstance().setUserInfo(infoModel);
        if (!StringUtils.isEmpty(model.getFaceImgUrl())) {
            ImageLoader.getInstance().load(model.getFaceImgUrl()).placeholder(R.mipmap.ic_main_boss_n).into(iv_photo);
        }
        // A null, empty or placeholder real name makes the name label show the stored phone key
        // instead.
        if (model.getRealName() == null || StringUtils.isEmpty(model.getRealName()) || "无名氏".equals(model.getRealName())) {
            String account_key = SharedUtils.getString("", mContext, "account_key");
            if (account_key == null || StringUtils.isEmpty(account_key)) {
                tv_name.setText(account_key);
            } else {
                tv_name.setText(account_key);
            }
        } else {
            tv_name.setText(model.getRealName());
        }



        // The outlet name is shown even when the package lookup below is skipped.
        tv_stipple_name.setText(model.getServicePointsName());

        // 显示到期时间
        UserStatusModel userStatusModel = LBBApplication.getInstance().getUserStatus();
        // Only a bought package with expiry time and package name triggers the package lookup;
        // missing fields clear tv_time, and when nothing is bought tv_time is left untouched.
        if (userStatusModel.isBuy()) {
            if (userStatusModel.getExpiresTime() != null) {
                if (userStatusModel.getPackageName() != null) {
                    packageName = userStatusModel.getPackageName();
                    UserId = LBBApplication.getInstance().getUserInfo().getUserID();
                    stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                    Token = SharedUtils.getString("", mContext, "Token");
                    getSeriesPackageList(Token, UserId, stippleGuid);
                } else {
                    tv_time.setText("");
                }

            } else {
                tv_time.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume refreshes the fund parameters, balance, pending-task count through the login
        // call, package info, and rebinds the current outlet, which restarts the myHandler chain
        // from what 12.
        super.onResume();
        initHttpParams(0);
        getBalance();
        userNoValidateLogin();
        String staffId = LBBApplication.getInstance().getStaffId();
        UserId = LBBApplication.getInstance().getUserInfo().getUserID();
        stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
        Token = SharedUtils.getString("", mContext, "Token");
        getSeriesPackageList(Token, UserId, stippleGuid);
        // Rebinds using the app's staff id and the outlet guid cached just above, so the chain
        // reloads state for the outlet that is already current.
        LoginBusiness.BindCurrentPoint(myHandler, staffId, stippleGuid, Token);

    }

    private void showActivity() {
        // The icon is visible only when the app holds an activity object whose notice flag is set;
        // a null object hides it.
        GetActivity getActivity = LBBApplication.getInstance().getGetActivity();
        if (getActivity != null && getActivity.isShowNotice()) {
            activity_entry_iv.setVisibility(View.VISIBLE);
        } else {
            activity_entry_iv.setVisibility(View.GONE);
        }
    }

    private void setUserInfo(ResultMessage resultMessage) {
        // On success the user info is saved, boss-center info is requested with its reply handled
        // in what 1, and the host's RefushDate runs; the cast requires a MainActivity host, and
        // any failure is only logged.
        if (resultMessage.isFlag()) {
            try {
                UserInfoEntity userInfoEntity = new Gson().fromJson(resultMessage.getMessage(), UserInfoEntity.class);
                UserInfoModel userInfoModel = userInfoEntity.getResult();
                LBBApplication.getInstance().setUserInfo(userInfoModel);
                // 获取老板中心信息
                BossCenterBusiness.getBossCenterInfo(myHandler, SharedUtils.getString("", mContext, "Token"));
                ((MainActivity) getActivity()).RefushDate();


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The not-opened reply saves an empty user info and broadcasts BOSS_REFRESH_FRAGMENT;
            // any other failure toasts the message.
            if (resultMessage.getMessage().equals("未开通网点宝")) {
                UserInfoModel userInfoModel = new UserInfoModel();
                LBBApplication.getInstance().setUserInfo(userInfoModel);
                sendUnreadBroadcast();
            } else {
                ToastUtils.centerShow(mContext, resultMessage.getMessage());
            }

        }
    }

    /**
     * Fetches the withdrawable balance and sets both the label and pBalance. A null model,
     * non-zero code or missing result shows 0.00; otherwise the total is formatted with two
     * decimals, so 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    public void getBalance() {
        GetBalanceRequest getBalanceRequest = new GetBalanceRequest();
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("https://api.service.example/NetworkBoss/Finance/GetBalance")
                .addHeader("auth", SharedUtils.getString("", mContext.getApplicationContext(), "Token"))
                .setModel(getBalanceRequest)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, GetBalanceResponse.class, new HttpResponseCallback<GetBalanceResponse>() {
            @Override
            public void onSuccess(HttpResponse<GetBalanceResponse> response) {
                if (response.getModel() == null || response.getModel().getCode() != 0
                        || response.getModel().getResult() == null) {
                    pBalance = "0.00";
                    // Html.fromHtml renders the font tag, so only the amount appears in red.
                    acount_center_msg_tv.setText(Html.fromHtml("可提现金额：<font color='#FF0000'>0.00</font>元"));
                } else {
                    final DecimalFormat df = new DecimalFormat("0.00");
                    GetBalanceResponse getBalanceResponse = response.getModel();
                    double budges = getBalanceResponse.getResult().getTotalAmount();
                    final String Badges = df.format(budges);
                    pBalance = Badges;
                    String result = "可提现金额：<font color='#FF0000'>" + Badges + "</font>元";
                    acount_center_msg_tv.setText(Html.fromHtml(result));
                }
            }

            // A failed call leaves the label and pBalance as they were; pBalance stays null if no
            // reply has succeeded yet.
            @Override
            public void onFailue(HttpResponse<GetBalanceResponse> response) {
            }
        });
    }

    /**
     * Requests the unfinished-task count with ActUserID "0"; a reply with a result shows the count
     * and makes the badge visible, a reply without one changes nothing, and a failure hides the
     * badge.
     */
    public void getUnFinishedTaskCount() {
        Map<String, String> map = new HashMap<>();
        map.put("ActUserID", "0");
        String Token = SharedUtils.getString("", mContext, "Token");
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("http://activity.service.example/EightMillion/GetUnFinishedTaskCount")
                .addHeader("auth", Token)
                .setModel(map)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, WaitTaskResponse800.class, new HttpResponseCallback<WaitTaskResponse800>() {
            @Override
            public void onSuccess(HttpResponse<WaitTaskResponse800> response) {
                if (response.getModel() == null || response.getModel().getResult() == null) {
                    return;
                }

                WaitTaskResponse800 waitTaskResponse = response.getModel();
                tv_wait_task_count.setText(String.valueOf(waitTaskResponse.getResult().getUnfinishedActTaskCount()));
                tv_wait_task_count.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailue(HttpResponse<WaitTaskResponse800> response) {
                tv_wait_task_count.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Logs in to the task service with the phone key and source "2". DataSign is the MD5 of the
     * phone key, the same "2" and a constant key string, so the signed source must match
     * LoginSource. On success the LoginToken is saved and the task count fetched; a failure hides
     * the badge.
     */
    public void userNoValidateLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("DataSign", EncryptUtils.encryptMD5(
                SharedUtils.getString("", mContext, "account_key") + "2" + "<API_SIGN_KEY>"));
        map.put("MobilePhone", SharedUtils.getString("", mContext, "account_key"));
        map.put("LoginSource", "2");
        HttpRequest request = new HttpRequest.Builder()
                .setUrl("http://activity.service.example/EightMillion/UserNoValidateLogin")
                .addHeader("auth", SharedUtils.getString("", mContext, "Token"))
                .setModel(map)
                .build();

        HttpManager.newInstance().setDebugMode(true).execute(request, UserResponse800.class, new HttpResponseCallback<UserResponse800>() {
            @Override
            public void onSuccess(HttpResponse<UserResponse800> response) {
                if (response.getModel() == null || response.getModel().getResult() == null) {
                    return;
                }
                // The task count is requested only after the login reply succeeds, so the count
                // badge depends on this login.
                SharedUtils.putString("", mContext, "LoginToken", response.getModel().getResult().getLoginToken());
                getUnFinishedTaskCount();
            }

            @Override
            public void onFailue(HttpResponse<UserResponse800> response) {
                tv_wait_task_count.setVisibility(View.GONE);
            }
        });
    }
}
