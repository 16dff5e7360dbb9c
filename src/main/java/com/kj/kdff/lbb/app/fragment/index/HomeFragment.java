/*
 * Drives the boss home screen: a RecyclerView whose header holds profile details, today's order
 * and customer figures, shortcut cards, a task banner and an embedded WebView, with a paginated
 * message list below it. On creation it checks for an app update, and both outcomes of that check
 * lead to loadHomeData, which fetches the message list and today's figures and reloads the web
 * page. Network replies come back through two Handlers keyed on msg.what. mUserKanbanAction and
 * the recorded position fields tell the list handler whether to replace, append, remove or mark an
 * item. Unread counts travel as a local broadcast that this fragment also receives, keeping
 * mUnreadCount, the badge and the app-wide read flag in step, and the data cards open only for
 * users with boss status.
 */
package com.kj.kdff.lbb.app.fragment.index;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldatra.myview.CommomDialog;
import com.soldatra.myview.HintDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.caldeto.mylib.business.KanbanBusiness;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.business.RegisterBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.common.SystemParams;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.HomeEntity;
import com.caldeto.mylib.entity.KanbanEntity;
import com.caldeto.mylib.entity.SenvenDateEntity;
import com.caldeto.mylib.entity.TodayDateEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.KanbanListModel;
import com.caldeto.mylib.model.KanbanModel;
import com.caldeto.mylib.model.TodayDateModel;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.imageloader.ImageLoader;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RealTimeKanBanActivity;
import com.kj.kdff.lbb.app.activity.ShopQrCodeActivity;
import com.kj.kdff.lbb.app.activity.WebViewActivity;
import com.kj.kdff.lbb.app.activity.ad800.HasRegisterRedEnvelopesResponse800;
import com.kj.kdff.lbb.app.activity.ad800.TaskMessageResponse800;
import com.kj.kdff.lbb.app.activity.ad800.activity.Ad800WebViewActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.WaitTaskActivity;
import com.kj.kdff.lbb.app.activity.dialog.ActivityTipsDialog;
import com.kj.kdff.lbb.app.activity.dialog.Ad800Dialog;
import com.kj.kdff.lbb.app.activity.dialog.HasShopDialog;
import com.kj.kdff.lbb.app.activity.staff.StaffMapActivity;
import com.kj.kdff.lbb.app.adapter.KanbanAdapter;
import com.kj.kdff.lbb.app.bean.request.GetTipsRequest;
import com.kj.kdff.lbb.app.bean.request.GetVersionRequest;
import com.kj.kdff.lbb.app.bean.response.GetActivity;
import com.kj.kdff.lbb.app.bean.response.GetActivityResponse;
import com.kj.kdff.lbb.app.bean.response.GetTipsResponse;
import com.kj.kdff.lbb.app.bean.response.GetVersion;
import com.kj.kdff.lbb.app.bean.response.GetVersionResponse;
import com.kj.kdff.lbb.app.consts.RuntimeMode;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.utils.AppUtils;
import com.kj.kdff.common.utils.DateUtils;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.utils.downloadapk.AppInnerDownLoder;
import com.kj.kdff.lbb.app.utils.downloadapk.DownLoadApk;
import com.kj.kdff.lbb.app.webprotocol.DebugMode;
import com.kj.kdff.lbb.app.widget.CircleImageView;
import com.kj.kdff.lbb.app.widget.ExceptionLayout;
import com.kj.kdff.lbb.app.widget.LoadingFooterView;
import com.kj.kdff.lbb.app.widget.MyMarkerView;
import com.kj.kdff.lbb.app.widget.PushMessageView;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.lbb.app.widget.slideswaphelper.PlusItemSlideCallback;
import com.kj.kdff.lbb.app.widget.slideswaphelper.WItemTouchHelperPlus;
import com.kj.kdff.statistics.StatisticsSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HomeFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    public static final String JS_TAG = "Android";

    /**
     * Local broadcast action carrying the unread message count; sendUnreadBroadcast sends it and
     * homeBroadcastReceiver in this same fragment receives it, which is the only place
     * mUnreadCount is updated.
     */
    public static String HOME_UNREAD_ACTION = "home_unread_action";
    /**
     * Int extra key for the count inside HOME_UNREAD_ACTION broadcasts; the receiver reads a
     * missing extra as 0.
     */
    public static String INTENT_HOME_UNREAD_COUNT_KEY = "intent_home_unread_count_key";
    /**
     * Broadcast action that makes homeBroadcastReceiver run a full loadHomeData.
     */
    public static String HOME_REFRESH_ACTION = "home_refresh_action";
    /**
     * Handled exactly like HOME_REFRESH_ACTION: the receiver reloads the whole screen through
     * loadHomeData.
     */
    public static String BOSS_REFRESH_FRAGMENT = "boss_refresh_fragment";
    /**
     * Broadcast action that only reloads the avatar image from the stored user info, leaving the
     * rest of the screen as it is.
     */
    public static String HOME_UPDATE_FACEIMAGE_ACTION = "home_update_faceimage_action";

    /**
     * Host activity captured in onAttach; it is the context for dialogs, toasts, preferences,
     * intents and the WebView setup, so most methods assume the fragment is attached.
     */
    private Activity mActivity;
    private XRecyclerView mRecyclerView;
    private KanbanAdapter mKanbanAdapter;
    private View mHeader;
    /**
     * Created in intView and shown before the first requests; whichever handler receives a message
     * dismisses it.
     */
    private ProgressDialog loadingDialog;
    private View mTopLayout;
    private LoadingFooterView mLoadingFooterView;

    private TextView mNoReadTv;

    private CircleImageView iv_photo;
    /**
     * Progress dialog for the ad card flow, created anew on each layoutAd click and dismissed when
     * myHandler gets its next message.
     */
    private ProgressDialog pd2;
    /**
     * Supplied from outside through setPermissionManager, or created lazily in check() from the
     * host MainActivity.
     */
    private PermissionManager mPermissionManager;
    private LineChart chart;
    private WebView mWebview;
    /**
     * URL of the page currently loading in mWebview, written in onPageStarted on the UI thread and
     * read by getToken, which the WebView calls on a different thread; volatile makes the latest
     * write visible there.
     */
    private volatile String mWebPageUrl;
    private Context mContext;

    private TextView tv_name;
    private TextView tv_stipple_name;
    private TextView tv_time;
    private String shopUrl = "";
    private View llMyShop;
    private View backBossLayout;
    private View ll_real_time;
    private PushMessageView mPushMessageView;
    private View rl_order_count;
    private View rl_freight_count;
    private View rl_accept_staff;
    private View rl_add_user;
    private View rl_scan_send;

    private LinearLayout ll_800_task_message;
    private TextView tv_800_task_message;

    /**
     * Keyword of the current task message, saved from each successful getTaskMessage reply.
     */
    private String taskKey;

    private View ll_order_count_ratio;
    private TextView txt_order_count;

    private View ll_freight_count_ratio;
    private TextView txt_freight_count;
    private TextView txt_order_count_ratio;
    private TextView txt_freight_count_ratio;
    private ImageView iv_order_count;
    private ImageView iv_freight_count;

    private View ll_accept_staff_ratio;
    private TextView txt_accept_staff;
    private TextView txt_accept_staff_ratio;
    private ImageView iv_accept_staff;

    private View ll_add_user_ratio;
    private TextView txt_add_user;
    private TextView txt_add_user_ratio;
    private ImageView iv_add_user;

    private View ll_scan_send_ratio;
    private TextView txt_scan_send;
    private TextView txt_scan_send_ratio;
    private ImageView iv_scan_send;

    private View txt_order_count_dash;
    private View txt_freight_count_dash;
    private View txt_accept_staff_dash;
    private View txt_add_user_dash;
    private View txt_scan_send_dash;

    /**
     * Receiver of the back-to-boss click; while it is null that card does nothing.
     */
    private OnClickLisner onClickLisner;

    /**
     * Which list operation the next myKanbanHandler message answers: 0 refresh, 1 load more, 2
     * delete, 3 mark read, set by loadHomeData, onLoadMore, deleteMessage and readMessage. Only
     * the value 1 makes a list reply append instead of replacing the list.
     */
    private int mUserKanbanAction = 0;
    /**
     * Adapter position of the message being marked read, recorded by readMessage for the read
     * reply; -1 until the first call.
     */
    private int curPosition = -1;
    /**
     * Adapter position recorded by deleteMessage so the delete reply can look up and remove the
     * same item.
     */
    private int deletePosition = -1;
    /**
     * Read status the message had when readMessage was called; only when it was Unread does a
     * successful read lower the count.
     */
    private String curUnReadStatus = "Unread";
    /**
     * Last unread count received through HOME_UNREAD_ACTION. The read and delete paths subtract
     * one from it and broadcast the result. Example: 5 stored and one unread message read gives 4
     * broadcast, and the receiver then stores 4.
     */
    private int mUnreadCount = 0;

    /**
     * Main-thread handler for message list, read, delete, today's figures and per-day customer
     * replies. Each message first ends the pull-to-refresh animation, resets the footer for
     * refresh and load-more actions and dismisses the loading dialog. After the switch, an empty
     * adapter moves the footer to state 2.
     */
    @SuppressLint({"HandlerLeak", "SetTextI18n"})
    private Handler myKanbanHandler = new Handler() {
        public void handleMessage(Message msg) {
            mRecyclerView.refreshComplete();
            // Footer state -1 is applied for refresh and load-more replies only; delete and read
            // replies leave the footer as it is.
            if (mUserKanbanAction == 0 || mUserKanbanAction == 1) {
                mLoadingFooterView.show(-1);
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    // msg.obj is cast to ResultMessage without a check, so any sender using this
                    // code must post one.
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    // A false flag means the request failed; the message text is then shown as a
                    // toast instead of being parsed.
                    if (resultMessage.isFlag()) {
                        try {
                            // Parse errors land in the catch, including a null entity from empty
                            // JSON. They show a parse-failure toast and leave the list unchanged.
                            KanbanEntity entity = new Gson().fromJson(
                                    resultMessage.getMessage(), KanbanEntity.class);
                            KanbanListModel kanbanListModel = entity.getResult();
                            if (kanbanListModel != null) {
                                int unreadCount;
                                // Load-more replies append to the list; any other action replaces
                                // the whole list with this page.
                                if (mUserKanbanAction == 1) {
                                    addData(kanbanListModel);
                                    unreadCount = kanbanListModel.getUnreadCount();
                                    // Only an empty page after a load-more moves the footer to
                                    // state 1; a null data list leaves the footer at the state set
                                    // above.
                                    if (kanbanListModel.getData() != null && kanbanListModel.getData().size() == 0) {
                                        mLoadingFooterView.show(1);
                                    }
                                } else {
                                    setData(kanbanListModel);
                                    unreadCount = kanbanListModel.getUnreadCount();
                                }
                                // The server's unread total is re-broadcast after each list load
                                // so the badge and mUnreadCount follow it.
                                sendUnreadBroadcast(unreadCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.makeToast(mActivity, "数据解析失败");
                        }

                    } else {
                        UIUtils.makeToast(mActivity, String.valueOf(resultMessage
                                .getMessage()));
                    }
                    break;
                case 2:
                    // Plain error text in msg.obj, shown as a toast.
                    UIUtils.makeToast(mActivity, String.valueOf(msg.obj));
                    break;
                case 5:

                    // The item is fetched before removal while deletePosition still points at it,
                    // and its read status decides whether the unread count drops. Example:
                    // deleting an Unread item at position 2 with mUnreadCount 3 broadcasts 2.
                    KanbanModel kanbanModel = mKanbanAdapter.getItem(deletePosition);
                    mKanbanAdapter.removeData(deletePosition);
                    if (kanbanModel != null) {
                        if ("Unread".equals(kanbanModel.getReadStatus())) {
                            int unreadCount = mUnreadCount - 1;
                            sendUnreadBroadcast(unreadCount);
                        }
                    }
                    break;
                case 3:
                    // Messages that were already read do not change the count. Only a previously
                    // Unread item is flipped to Read in the adapter and the count lowered by one.
                    if ("Unread".equals(curUnReadStatus)) {
                        mKanbanAdapter.updateReadStatus(curPosition, "Read");
                        int unreadCount = mUnreadCount - 1;
                        sendUnreadBroadcast(unreadCount);
                    }
                    break;
                case 9:
                    UIUtils.makeToast(mActivity, String.valueOf(msg.obj));
                    break;
                case 10:
                    // Today's figures go to setData2, which for boss users also requests the
                    // per-day new-customer list handled in case 16.
                    ResultMessage resultMessage_today = (ResultMessage) msg.obj;
                    if (resultMessage_today.isFlag()) {
                        TodayDateEntity todayDateEntity = new Gson().fromJson(
                                resultMessage_today.getMessage(), TodayDateEntity.class);
                        TodayDateModel todayDateModel = todayDateEntity.getResult();
                        setData2(todayDateModel);
                    }
                    break;
                case 16:
                    ResultMessage resultMessage_dayNumCustomer = (ResultMessage) msg.obj;
                    if (resultMessage_dayNumCustomer.isFlag()) {
                        // Sums the new-customer counts over every returned day. Only a total of
                        // zero, with the application's getDate flag true, opens the invite
                        // reminder. Example: counts 0, 0, 3 give 3 and no dialog; 0, 0, 0 give 0
                        // and the dialog.
                        int newCustomerCount = 0;
                        SenvenDateEntity senvenDateEntity = new Gson().fromJson(resultMessage_dayNumCustomer.getMessage(), SenvenDateEntity.class);
                        List<SenvenDateEntity.SenvenDateModel> senvenDateModel = senvenDateEntity.getResult();
                        if (senvenDateModel != null && senvenDateModel.size() > 0) {

                            for (int i = 0; i < senvenDateModel.size(); i++) {
                                newCustomerCount = (newCustomerCount + senvenDateModel.get(i).getNewCustomerCount());
                            }
                            if (newCustomerCount == 0) {
                                if (LBBApplication.getInstance().getDate()) {
                                    NoticInviteCustomerForDialog();
                                }
                            }
                        }
                    }
                    break;
            }
            // Checked after every message, so a delete that removes the last item also ends with
            // the footer in state 2.
            if (mKanbanAdapter.getItemCount() == 0) {
                mLoadingFooterView.show(2);
            }
        }
    };

    /**
     * Main-thread handler for the home entity, ad-card binding, staff-state and staff-notice
     * replies. It dismisses both progress dialogs before looking at the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (pd2 != null) {
                pd2.dismiss();
            }
            switch (msg.what) {
                case 1: {
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            // The parsed home result is not kept; a parse failure is only logged.
                            new Gson().fromJson(resultMessage
                                    .getMessage(), HomeEntity.class).getResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        UIUtils.makeToast(mActivity, String.valueOf(resultMessage
                                .getMessage()));
                    }
                }
                break;
                case 2:
                    UIUtils.makeToast(mActivity, String.valueOf(msg.obj));
                    break;
                case 12: {
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            // On success the bound outlet's express code, point name and staff id
                            // are stored app-wide. The staff-state request is then sent with the
                            // stored token back to this same handler, continuing the chain started
                            // by a layoutAd click.
                            BindCurrentPointEntity bindListEntity = new Gson().fromJson(
                                    resultMessage.getMessage(), BindCurrentPointEntity.class);
                            BindListModel listModel = bindListEntity.getResult();
                            LBBApplication.getInstance().setFriendExpCode(listModel.getExpCode());
                            LBBApplication.getInstance().setFriendOutletName(listModel.getPointName());
                            LBBApplication.getInstance().setStaffId(listModel.getStaffId());
                            // Token is read fresh from shared preferences rather than reused from
                            // the click, so a token changed in between is picked up.
                            String token = SharedUtils.getString("", mActivity, "Token");
                            PublicBusiness.GetStafferState(myHandler, listModel.getStaffId(), listModel.getStippleGuid(), token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.centerShow(mActivity, resultMessage.getMessage());
                    }
                    break;
                }
                case 14: {
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            // The parsed user status is stored before openAdActivity runs, because
                            // openAdActivity reads the certificate flag from that stored status.
                            UserStatusEntity userStatusEntity = new Gson().fromJson(
                                    resultMessage.getMessage(), UserStatusEntity.class);
                            UserStatusModel userStatusModel = userStatusEntity.getResult();
                            LBBApplication.getInstance().setUserStatus(userStatusModel);
                            openAdActivity(URLConfig.URL_EIGHTMILLION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.centerShow(mActivity, resultMessage.getMessage());
                    }
                    break;
                }
                case 7: {
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        // Success toast telling the boss the message was sent; a failure shows the
                        // server's text instead.
                        ToastUtils.centerShow(mActivity,  "报告老板，消息已发送");
                    } else {
                        UIUtils.makeToast(mActivity, String.valueOf(resultMessage
                                .getMessage()));
                    }
                    break;
                }
                case 9:
                    UIUtils.makeToast(mActivity, String.valueOf(msg.obj));
                    break;
            }
        }
    };

    public HomeFragment() {
    }

    /**
     * Keeps the activity reference used across the fragment; onCreateView and intView rely on it
     * already being set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext holds the application context rather than the activity.
        mContext = getActivity().getApplicationContext();
        // The header is inflated without a parent; intView attaches it to the RecyclerView with
        // addHeaderView, so it scrolls with the list.
        mHeader = inflater.inflate(R.layout.layout_home_header, null, false);
        View contentView = inflater.inflate(R.layout.fragment_home2, null, false);
        intView(contentView, mHeader);
        return contentView;
    }

    /**
     * Binds header and list views, wires click listeners and configures the WebView, then builds
     * the list and broadcast receiver and starts the first network calls. getFooterView must run
     * before initRecyclerView, since that installs mLoadingFooterView as the list footer. When the
     * network is down no request is sent and the loading dialog stays hidden; data then arrives
     * only through pull-to-refresh or a refresh broadcast.
     */
    @SuppressLint("JavascriptInterface")
    private void intView(View view, View header) {
        header.findViewById(R.id.layoutAd).setOnClickListener(this);
        ll_800_task_message = header.findViewById(R.id.ll_800_task_message);
        ll_800_task_message.setOnClickListener(this);
        tv_800_task_message = (TextView) header.findViewById(R.id.tv_800_task_message);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        // Adding the header makes it a list row, which is why getScollYDistance counts it as a
        // position.
        mRecyclerView.addHeaderView(header);
        mTopLayout = view.findViewById(R.id.topLayout);
        mNoReadTv = (TextView) header.findViewById(R.id.tv_no_read);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_stipple_name = (TextView) header.findViewById(R.id.tv_stipple_name);
        tv_time = (TextView) header.findViewById(R.id.tv_time);
        iv_photo = (CircleImageView) header.findViewById(R.id.iv_photo);

        txt_order_count = (TextView) header.findViewById(R.id.txt_order_count);
        txt_freight_count = (TextView) header.findViewById(R.id.txt_freight_count);

        ll_order_count_ratio = header.findViewById(R.id.ll_order_count_ratio);
        ll_freight_count_ratio = header.findViewById(R.id.ll_freight_count_ratio);

        txt_order_count_ratio = (TextView) header.findViewById(R.id.txt_order_count_ratio);
        txt_freight_count_ratio = (TextView) header.findViewById(R.id.txt_freight_count_ratio);

        iv_order_count = (ImageView) header.findViewById(R.id.iv_order_count);
        iv_freight_count = (ImageView) header.findViewById(R.id.iv_freight_count);

        txt_accept_staff = (TextView) header.findViewById(R.id.txt_accept_staff);
        ll_accept_staff_ratio = header.findViewById(R.id.ll_accept_staff_ratio);
        txt_accept_staff_ratio = (TextView) header.findViewById(R.id.txt_accept_staff_ratio);
        iv_accept_staff = (ImageView) header.findViewById(R.id.iv_accept_staff);

        txt_add_user = (TextView) header.findViewById(R.id.txt_add_user);
        ll_add_user_ratio = header.findViewById(R.id.ll_add_user_ratio);
        txt_add_user_ratio = (TextView) header.findViewById(R.id.txt_add_user_ratio);
        iv_add_user = (ImageView) header.findViewById(R.id.iv_add_user);

        txt_scan_send = (TextView) header.findViewById(R.id.txt_scan_send);
        ll_scan_send_ratio = header.findViewById(R.id.ll_scan_send_ratio);
        txt_scan_send_ratio = (TextView) header.findViewById(R.id.txt_scan_send_ratio);
        iv_scan_send = (ImageView) header.findViewById(R.id.iv_scan_send);

        llMyShop = header.findViewById(R.id.llMyShop);
        ll_real_time = header.findViewById(R.id.ll_real_time);
        backBossLayout = header.findViewById(R.id.backBossLayout);
        mPushMessageView = (PushMessageView) header.findViewById(R.id.push_message_view);
        rl_order_count = header.findViewById(R.id.rl_order_count);
        rl_freight_count = header.findViewById(R.id.rl_freight_count);
        rl_accept_staff = header.findViewById(R.id.rl_accept_staff);
        rl_add_user = header.findViewById(R.id.rl_add_user);
        rl_scan_send = header.findViewById(R.id.rl_scan_send);

        txt_order_count_dash = header.findViewById(R.id.txt_order_count_dash);
        txt_freight_count_dash = header.findViewById(R.id.txt_freight_count_dash);
        txt_accept_staff_dash = header.findViewById(R.id.txt_accept_staff_dash);
        txt_add_user_dash = header.findViewById(R.id.txt_add_user_dash);
        txt_scan_send_dash = header.findViewById(R.id.txt_scan_send_dash);

        // Built here so initRecyclerView and both handlers can use the same footer instance.
        mLoadingFooterView = getFooterView();

        llMyShop.setOnClickListener(this);
        ll_real_time.setOnClickListener(this);
        backBossLayout.setOnClickListener(this);
        rl_order_count.setOnClickListener(this);
        rl_freight_count.setOnClickListener(this);
        rl_accept_staff.setOnClickListener(this);
        rl_add_user.setOnClickListener(this);
        rl_scan_send.setOnClickListener(this);
        mTopLayout.setOnClickListener(this);
        // View.OnScrollChangeListener exists from API level 23; below that this listener is not
        // installed.
        if (Build.VERSION.SDK_INT >= 23) {
            mRecyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
//                    滑动超过一屏高度时，显示返回顶部
                    if (getScollYDistance() > mRecyclerView.getMeasuredHeight() - 10) {
                        mTopLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTopLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        mWebview = (WebView) header.findViewById(R.id.webView1);

        mWebview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }
        });
        // Handles load errors and records each page start. A failed main frame hides the WebView
        // and shows a network toast.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API level 23 the request-based overload below reports errors, and its super
                // call can reach this legacy callback; returning here keeps one failure from being
                // handled twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                mWebview.setVisibility(View.GONE);
                ToastUtils.show(mActivity, "网络不给力");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures hide the page; a failed sub-resource such as an image
                // leaves it visible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (request.isForMainFrame()) {
                        mWebview.setVisibility(View.GONE);
                        ToastUtils.show(mActivity, "网络不给力");
                    }
                }
            }


            public void onPageFinished(WebView view, String url) {
            }

            // Records the URL so getToken can tell which host is asking.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mWebPageUrl = url;
            }
        });
        // JavaScript and DOM storage are switched on because the embedded page calls back into the
        // interface registered below.
        WebSettings webSettings = mWebview.getSettings();

        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置webview是否支持localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app's private database directory.
        webSettings.setGeolocationDatabasePath(mActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // Exposes this fragment's @JavascriptInterface methods to pages loaded in mWebview under
        // the name Android; getToken itself limits the token by host.
        mWebview.addJavascriptInterface(this, JS_TAG);

        initRecyclerView();
        registerBroadcast();
        loadingDialog = UIUtils.loadDialog(mActivity, "加载",
                "正在加载数据……");
        // Only when online: the update check runs first and its callbacks start loadHomeData,
        // while the red-envelope and task queries are started without waiting for it.
        if (LBBApplication.getInstance().isNetworkConnected()) {
            loadingDialog.show();
            getAppVersion();
            getHasRegisterRedEnvelopes();
            getTaskMessage();
        }
    }

    private void test() {
        chart = (LineChart) mHeader.findViewById(R.id.chart1);
        chart.setBackgroundColor(Color.WHITE);

        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        MyMarkerView mv = new MyMarkerView(mActivity, R.layout.custom_marker_view);

        // Set the marker to the chart
        mv.setChartView(chart);
        chart.setMarker(mv);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.enableGridDashedLine(10f, 10f, 0f);

        YAxis y = chart.getAxisLeft();


        YAxis y2 = chart.getAxisRight();
        y2.setEnabled(false);

        y.enableGridDashedLine(10f, 10f, 0f);
        y.setAxisMaximum(50f);
        y.setAxisMinimum(0f);
        setData(7, 50f);

        // draw points over time
        chart.animateX(100);
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    }

    private void setData(int count, float range) {

        ArrayList<Entry> values1 = new ArrayList<>();

        values1.add(new Entry(0, 15f, null));
        values1.add(new Entry(1, 3f, null));
        values1.add(new Entry(2, 9f, null));
        values1.add(new Entry(3, 30f, null));
        values1.add(new Entry(4, 0f, null));
        values1.add(new Entry(5, 2f, null));
        values1.add(new Entry(6, 40f, null));

        ArrayList<Entry> values2 = new ArrayList<>();

        values2.add(new Entry(0, 11f, null));
        values2.add(new Entry(1, 22f, null));
        values2.add(new Entry(2, 0f, null));
        values2.add(new Entry(3, 1f, null));
        values2.add(new Entry(4, 30f, null));
        values2.add(new Entry(5, 22f, null));
        values2.add(new Entry(6, 12f, null));

        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values1);
            set1.notifyDataSetChanged();

            LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            set2.notifyDataSetChanged();

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values1, "今日新增客户");
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            set1.setColor(0xffe4b84e);
            set1.setCircleColor(0xffe4b84e);

            // line thickness and point size
            set1.setLineWidth(2f);
            set1.setCircleRadius(2f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormSize(10.f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.fade_yellow);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            // create a dataset and give it a type
            LineDataSet set2 = new LineDataSet(values2, "昨日新增客户");
            set2.setDrawIcons(false);

            // draw dashed line
            set2.enableDashedLine(10f, 5f, 0f);

            set2.setColor(0xff44d7ff);
            set2.setCircleColor(0xff44d7ff);

            // line thickness and point size
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);

            // draw points as solid circles
            set2.setDrawCircleHole(false);

            // customize legend entry
            set2.setFormLineWidth(1f);
            set2.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set2.setFormSize(15.f);

            // text size of values
            set2.setValueTextSize(9f);

            // draw selection line as dashed
            set2.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set2.setDrawFilled(true);
            set2.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.fade_blue);
                set2.setFillDrawable(drawable);
            } else {
                set2.setFillColor(Color.BLACK);
            }


            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            dataSets.add(set2); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }

    }

    @JavascriptInterface
    public String getToken() {
        if (!isHomePageUrl(mWebPageUrl)) {
            return "";
        }
        return SharedUtils.getString("", mActivity, "Token");
    }

    /**
     * Compares hosts case-insensitively; an empty URL or one without a host gives false. Example:
     * a page on the same host but a different path still matches, since paths are not compared.
     */
    private boolean isHomePageUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String homeHost = Uri.parse(URLConfig.URL_JYZS_CHAT).getHost();
        return host != null && host.equalsIgnoreCase(homeHost);
    }

    @JavascriptInterface
    public void toast(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    @JavascriptInterface
    public String invokeNative(String name, String args) {
        if (name.equals("debugMode")) {
            DebugMode mode = new DebugMode();
            mode.setDebug(RuntimeMode.DEBUG);
            return new Gson().toJson(mode);
        }
        return "";
    }

    /**
     * 授权登录以及无缓存加载
     */
    private String getTokenAndNoCacheUrl(String url) {
        // An empty URL is returned as it is, with no token or timestamp added.
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String token = SharedUtils.getString("", mActivity, "Token");
        // Picks the separator for the auth parameter: a URL with no query gets ?, one already
        // ending in ? or & gets nothing extra, and any other query gets &. Example: a?x=1 becomes
        // a?x=1&auth=T.
        if (!url.contains("?")) {
            url = url + "?auth=" + token;
        } else {
            if (url.endsWith("?") || url.endsWith("&")) {
                url += ("auth=" + token);
            } else {
                url += ("&auth=" + token);
            }
        }
        StringBuffer stringBuffer = new StringBuffer(url);
        // The insertion works on the URL after auth was added. Example: a/#/b?auth=T has /# at
        // index 1, giving a/?<millis>/#/b?auth=T, so each load gets a new address. Without /#, the
        // route marker /#/ goes before the first ?, so a/b?auth=T becomes a/b/#/?auth=T and no
        // timestamp is added.
        String timeStamp = "/?" + System.currentTimeMillis();
        int index = url.indexOf("/#");
        if (index != -1) {
            url = stringBuffer.insert(index, timeStamp).toString();
        } else {
            index = url.indexOf("?");
            url = stringBuffer.insert(index, "/#/").toString();
        }
        return url;
    }

    /**
     * 滚动的距离
     */
    public int getScollYDistance() {
        // Estimates the header-plus-list scroll offset from the first visible child.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // Position 1 is taken as the header row, whose negative top is the distance scrolled so
        // far.
        if (position == 1) {
            return -firstVisiableChildView.getTop();
        }
        // Past the header, every list row is assumed to have the first visible row's height and
        // the header height is added. Example: position 4, row height 100, top -30, header 500
        // gives 2*100 + 30 + 500 = 730.
        return (position - 2) * itemHeight - firstVisiableChildView.getTop() + mHeader.getHeight();
    }

    private void initRecyclerView() {
        // The adapter receives this fragment along with the activity, and the fragment is also the
        // list's refresh and load-more listener.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mKanbanAdapter = new KanbanAdapter(mActivity, this);
        mRecyclerView.setAdapter(mKanbanAdapter);
        mRecyclerView.setLoadingListener(this);

        // The footer callbacks are empty, so the footer's look is set by the
        // mLoadingFooterView.show calls in this class.
        mRecyclerView.setFootView(mLoadingFooterView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFootView) {

            }

            @Override
            public void onLoadMoreComplete(View yourFootView) {

            }

            @Override
            public void onSetNoMore(View yourFootView, boolean noMore) {

            }
        });

        // PlusItemSlideCallback is built with the name slideContainer, and WItemTouchHelperPlus
        // attaches that swipe handling to the list.
        PlusItemSlideCallback callback = new PlusItemSlideCallback("slideContainer");
        WItemTouchHelperPlus itemTouchHelper = new WItemTouchHelperPlus(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Refreshes everything the home screen shows. For boss users only, it reloads the message list
     * from cursor 0; for everyone it reloads today's figures and the chat page with a fresh token
     * and cache-busting URL. mUserKanbanAction is reset to 0 before the list request so its reply
     * replaces the list.
     */
    private void loadHomeData() {
        if (status()) {
            mUserKanbanAction = 0;
            KanbanBusiness.getKanbanList(myKanbanHandler, 0, 0, SharedUtils.getString("", mActivity, "Token"));
        }
        getTadayDate();
        mWebview.loadUrl(getTokenAndNoCacheUrl(URLConfig.URL_JYZS_CHAT));
    }

    private void getTadayDate() {
        RegisterBusiness.getTadayDate(myKanbanHandler, SharedUtils.getString("", mActivity, "Token"));
    }

    /**
     * Requests per-day new-customer counts, summed in myKanbanHandler to decide on the invite
     * reminder; setData2 calls it for boss users.
     */
    private void DayNumCustomerInfo() {
        RegisterBusiness.DayNumCustomerInfo(myKanbanHandler, SharedUtils.getString("", mActivity, "Token"));
    }

    /**
     * Records the position and previous status before sending, because the reply handler needs
     * them to update the adapter and the count. A second call before the first reply overwrites
     * them.
     */
    public void readMessage(String guid, int position, String readStatus) {
        curPosition = position;
        curUnReadStatus = readStatus;
        mUserKanbanAction = 3;
        KanbanBusiness.readMessage(myKanbanHandler, guid, SharedUtils.getString("", mActivity, "Token"));
    }

    /**
     * Records the position before sending so the reply handler removes the right row; as with
     * readMessage, a later call overwrites it.
     */
    public void deleteMessage(String guid, int position) {
        deletePosition = position;
        mUserKanbanAction = 2;
        KanbanBusiness.deleteMessage(myKanbanHandler, guid, SharedUtils.getString("", mActivity, "Token"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBossLayout:
                if (onClickLisner != null) {
                    onClickLisner.onClickBackBoss();
                }
                break;
            case R.id.layoutAd: {
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_EightMillion");
                // getUserInfo must be non-null here, since its stipple guid is read directly.
                String staffId = LBBApplication.getInstance().getStaffId();
                String stippleGuid = LBBApplication.getInstance().getUserInfo().getStippleGuid();
                String token = SharedUtils.getString("", mActivity, "Token");
                pd2 = UIUtils.loadDialog(mActivity, "提示", "正在刷新数据…");
                pd2.show();
                // pd2 stays visible until myHandler receives the reply.
                LoginBusiness.BindCurrentPoint(myHandler, staffId, stippleGuid, token);
                break;
            }
            case R.id.llMyShop:
                // Any exception from opening the shop page is logged and the click is otherwise
                // ignored.
                try {
                    openMyShop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_800_task_message:
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_BossCenter_WaitTask");
                startActivity(new Intent(mActivity, WaitTaskActivity.class));
                break;
            case R.id.ll_real_time:
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_RealtimeKanban");
                    startActivity(new Intent(mActivity, RealTimeKanBanActivity.class));
                }
                break;
            case R.id.rl_accept_staff:
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_OrderSalesman");
                    startActivity(new Intent(mActivity, StaffMapActivity.class));
                }
                break;
            case R.id.rl_order_count:
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_AddOrder");
                    Intent intents = new Intent(getActivity(), WebViewActivity.class);
                    intents.putExtra("url", URLConfig.URL_JYZS_TORDER);
                    intents.putExtra("title", "订单管理");
                    startActivity(intents);
                }
                break;
            case R.id.rl_freight_count:
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_Freight");
                    Intent intentFreight = new Intent(getActivity(), WebViewActivity.class);
                    intentFreight.putExtra("url", URLConfig.URL_JYZS_TFREIGHT);
                    intentFreight.putExtra("title", "运费");
                    startActivity(intentFreight);
                }
                break;
            case R.id.rl_add_user:
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_AddCustomer");
                    Intent user_intent = new Intent(getActivity(), WebViewActivity.class);
                    user_intent.putExtra("url", URLConfig.URL_JYZS_NewCToday);
                    user_intent.putExtra("title", "客户情况");
                    startActivity(user_intent);
                }
                break;
            case R.id.rl_follow_store:
            case R.id.rl_visit_store:
                if (statusDialog()) {
                    Intent store_intent = new Intent(getActivity(), WebViewActivity.class);
                    store_intent.putExtra("url", URLConfig.URL_JYZS_Tstore);
                    store_intent.putExtra("title", "店铺情况");
                    startActivity(store_intent);
                }
                break;
            case R.id.rl_scan_send:
                if (statusDialog()) {
                    StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_ScanDelivery");
                    Intent store_intent = new Intent(getActivity(), WebViewActivity.class);
                    store_intent.putExtra("url", URLConfig.URL_JYZS_Tstore);
                    store_intent.putExtra("title", "店铺情况");
                    startActivity(store_intent);
                }
                break;
            case R.id.topLayout:
                // The back-to-top button scrolls to position 0 with animation.
                mRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadHomeData();
    }

    @Override
    public void onLoadMore() {
        if (!status()) {
            return;
        }
        mLoadingFooterView.show(0);
        mUserKanbanAction = 1;
        KanbanModel kanbanModel;
        int mMsgId = 0;
        // The cursor is the last loaded item's MessageID parsed as an int. An empty adapter or an
        // id that does not parse gives 0, the same cursor a refresh uses. Example: last MessageID
        // 1234 sends cursor 1234, and the reply is appended because mUserKanbanAction is 1.
        if (mKanbanAdapter != null && (kanbanModel = mKanbanAdapter.getLastData()) != null) {
            mMsgId = StringUtils.toInt(kanbanModel.getMessageID(), 0);
        }
        KanbanBusiness.getKanbanList(myKanbanHandler, mMsgId, 0, SharedUtils.getString("", mActivity, "Token"));
    }

    /**
     * Lets the host supply the permission helper used by check(); without it check() creates one
     * from MainActivity.
     */
    public void setPermissionManager(PermissionManager permissionManager) {
        mPermissionManager = permissionManager;
    }

    @SuppressLint("SetTextI18n")
    private void setData2(TodayDateModel todayDateModel) {
        UserInfoModel userInfoModel = LBBApplication.getInstance().getUserInfo();
        if (userInfoModel == null) {
            return;
        }
        // Shows the real name unless it is null, empty or the default 无名氏 value; in those cases
        // the stored account_key value is shown instead.
        if (userInfoModel.getRealName() != null && !StringUtils.isEmpty(userInfoModel.getRealName()) && !"无名氏".equals(userInfoModel.getRealName())) {
            tv_name.setText(userInfoModel.getRealName());
        } else {
            String UserName = SharedUtils.getString("", mActivity, "account_key");
            if (UserName != null && !StringUtils.isEmpty(UserName)) {
                tv_name.setText(UserName);
            } else {
                tv_name.setText(UserName);
            }
        }

        tv_stipple_name.setText(userInfoModel.getStippleName());
        // Days of use come from DateUtils.calculateDay between the stored open time and now.
        tv_time.setText("网点宝已使用 " + DateUtils.calculateDay(LBBApplication.getInstance().getUserInfo().getOpenTime(), new Date()) + " 天");
        if (!StringUtils.isEmpty(userInfoModel.getFaceImgUrl())) {
            ImageLoader.getInstance().load(userInfoModel.getFaceImgUrl()).placeholder(R.mipmap.ic_main_boss_n).into(iv_photo);
        }

        //今日订单，今日新增客户
        if (LBBApplication.getInstance().getUserStatusBoss()) {
            // A zero count shows the dash view instead of the number. INVISIBLE rather than GONE
            // keeps both views' space, so the card layout does not shift when switching.
            if (todayDateModel.getTodayOrderCount() == 0) {
                txt_order_count.setVisibility(View.INVISIBLE);
                txt_order_count_dash.setVisibility(View.VISIBLE);
            } else {
                txt_order_count.setVisibility(View.VISIBLE);
                txt_order_count_dash.setVisibility(View.INVISIBLE);
                txt_order_count.setText(todayDateModel.getTodayOrderCount() + "");
            }

            // Yesterday's order count is always written as text, including 0.
            txt_order_count_ratio.setText("昨日" + todayDateModel.getYesterdayOrderCount() + "票");
            if (todayDateModel.getTodayNewCustomerCount() == 0) {
                txt_add_user.setVisibility(View.INVISIBLE);
                txt_add_user_dash.setVisibility(View.VISIBLE);
            } else {
                txt_add_user.setVisibility(View.VISIBLE);
                txt_add_user_dash.setVisibility(View.INVISIBLE);
                txt_add_user.setText(todayDateModel.getTodayNewCustomerCount() + "");
            }
            txt_add_user_ratio.setText("昨日" + todayDateModel.getYesterdayNewCustomerCount() + "人");
        } else {
            // Users without boss status see dashes for both figures and placeholder yesterday
            // lines, whatever the server returned.
            txt_order_count.setVisibility(View.INVISIBLE);
            txt_order_count_dash.setVisibility(View.VISIBLE);

            txt_add_user.setVisibility(View.INVISIBLE);
            txt_add_user_dash.setVisibility(View.VISIBLE);

            txt_order_count_ratio.setText("昨日--票");
            txt_add_user_ratio.setText("昨日--票");
        }

        // Only boss users go on to the per-day new-customer check, whose reply may open the invite
        // reminder.
        if (LBBApplication.getInstance().getUserStatusBoss()) {
            DayNumCustomerInfo();
        }
    }

    /**
     * Replaces the adapter contents with this page; used for every list reply except load-more.
     */
    private void setData(KanbanListModel kanbanListModel) {
        mKanbanAdapter.setList(kanbanListModel.getData());
    }

    /**
     * Appends a load-more page to the adapter's current list.
     */
    private void addData(KanbanListModel kanbanListModel) {
        mKanbanAdapter.addList(kanbanListModel.getData());
    }

    /**
     * Posts the count locally; homeBroadcastReceiver in this fragment stores it in mUnreadCount,
     * so the read and delete paths start from the new value next time. Other receivers registered
     * for the same action also get it.
     */
    public void sendUnreadBroadcast(int count) {
        Intent intent = new Intent();
        intent.setAction(HOME_UNREAD_ACTION);
        intent.putExtra(INTENT_HOME_UNREAD_COUNT_KEY, count);
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Registered from intView and unregistered in onDestroy through the same application-context
     * LocalBroadcastManager.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BOSS_REFRESH_FRAGMENT);
        intentFilter.addAction(HOME_UNREAD_ACTION);
        intentFilter.addAction(HOME_REFRESH_ACTION);
        intentFilter.addAction(HOME_UPDATE_FACEIMAGE_ACTION);
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).registerReceiver(homeBroadcastReceiver, intentFilter);
    }

    /**
     * Routes the four local actions. The unread count updates state and badge and re-broadcasts
     * action_refresh_data_unread; both refresh actions reload the screen; the avatar action
     * reloads only the photo.
     */
    private BroadcastReceiver homeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (HOME_UNREAD_ACTION.equals(intent.getAction())) {
                int count = intent.getIntExtra(INTENT_HOME_UNREAD_COUNT_KEY, 0);
                mUnreadCount = count;
                changeNoReadStatus(count);
                // The app-wide read flag is true only when the count is exactly 0; any other
                // count, including a negative one, sets it to false.
                if (count == 0) {
                    LBBApplication.getInstance().setReadMessage(true);
                } else {
                    LBBApplication.getInstance().setReadMessage(false);
                }
                //通知客户tab条数变化
                Intent it = new Intent();
                // Tells other screens the unread total changed, after this fragment's own state is
                // updated.
                it.setAction("action_refresh_data_unread");
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(it);
            } else if (HOME_REFRESH_ACTION.equals(intent.getAction())) {
                loadHomeData();
            } else if (HOME_UPDATE_FACEIMAGE_ACTION.equals(intent.getAction())) {
                UserInfoModel userInfoModel = LBBApplication.getInstance().getUserInfo();
                // The stored user info is read without a null check, so it must exist when this
                // action arrives.
                if (!StringUtils.isEmpty(userInfoModel.getFaceImgUrl())) {
                    ImageLoader.getInstance().load(userInfoModel.getFaceImgUrl()).placeholder(R.mipmap.ic_main_boss_n).into(iv_photo);
                }
            } else if (BOSS_REFRESH_FRAGMENT.equals(intent.getAction())) {
                loadHomeData();
            }
        }

        // Caps the badge text at 99. Example: 150 shows 99, 7 shows 7, and 0 or a negative count
        // hides the badge.
        private void changeNoReadStatus(int count) {
            mNoReadTv.setVisibility(View.VISIBLE);
            if (count > 99) {
                mNoReadTv.setText("99");
            } else if (count > 0) {
                mNoReadTv.setText(String.valueOf(count));
            } else {
                mNoReadTv.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Opens the shop QR screen, passing a fixed introduction page address as the url extra.
     */
    private void openMyShop() {
        Intent it = new Intent();
        it.setClass(mActivity, ShopQrCodeActivity.class);
        it.putExtra("url", "http://activity.promo-host.example/#/wdbIntroduce");
        startActivity(it);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).unregisterReceiver(homeBroadcastReceiver);
        homeBroadcastReceiver = null;
    }

    /**
     * Written by the permission callbacks in check() and returned by it: true after a grant, false
     * after a denial.
     */
    boolean checkStatus = false;

    /**
     * Shows push tips at most once per day per account. The tips_<account> preference holds the
     * last day tips were shown, formatted yyyy-MM-dd, and a match with today skips the request.
     */
    private void getTips() {
        String account_key = SharedUtils.getString("", mActivity, "account_key");
        String toDate = DateUtils.toString(new Date(), "yyyy-MM-dd");
        String lastDate = SharedUtils.getString("", mActivity, "tips_" + account_key);
        if (toDate.equals(lastDate)) {
            return;
        }

        GetTipsRequest getTipsRequest = new GetTipsRequest();
        getTipsRequest.setFirst(true);

        HttpRequest httpRequest = new HttpRequest.Builder().setUrl(URLConfig.HOME_GETTIPS)
                .addHeader("auth", SharedUtils.getString("", mActivity, "Token"))
                .setModel(getTipsRequest).build();
        // The date is saved only after a non-empty tip list is shown, so an empty reply lets a
        // later call the same day try again.
        HttpManager.newInstance().setDebugMode(true).execute(httpRequest, GetTipsResponse.class, new HttpResponseCallback<GetTipsResponse>() {
            @Override
            public void onSuccess(HttpResponse<GetTipsResponse> tipsResponseHttpResponse) {
                final GetTipsResponse getTipsResponse = tipsResponseHttpResponse.getModel();
                if (getTipsResponse != null && getTipsResponse.getResult() != null && getTipsResponse.getResult().getData() != null && getTipsResponse.getResult().getData().size() > 0) {
                    // The view update and the date write are posted to the UI thread because the
                    // callback may arrive off the main thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPushMessageView.showMessage(getTipsResponse.getResult().getData());
                            String account_key = SharedUtils.getString("", mActivity, "account_key");
                            SharedUtils.putString("", mActivity, "tips_" + account_key, DateUtils.toString(new Date(), "yyyy-MM-dd"));
                        }
                    });
                }
            }

            @Override
            public void onFailue(HttpResponse<GetTipsResponse> tipsResponseHttpResponse) {
                // Any failure, whatever its cause, shows the toast asking the user to open a shop
                // first.
                UIUtils.makeToast(mActivity, "您还没有开通店铺，请先开通！");
            }
        });
    }

    /**
     * Registers the back-to-boss listener; passing null disables that card's action.
     */
    public void setOnClickLisner(OnClickLisner onClickLisner) {
        this.onClickLisner = onClickLisner;
    }

    private void downloadFile(String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(getString(R.string.app_name));
        request.setDescription("正在更新");
        File file = new File(SystemParams.LOCAL_FILE_URL, UUID.randomUUID().toString() + ".apk");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        request.setDestinationUri(Uri.fromFile(file));
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager mDownloadManager = (DownloadManager) mActivity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        mDownloadManager.enqueue(request);
    }

    /**
     * 显示指定异常信息的Dialog
     */
    private void showMissingPermissionDialog(int msg) {
        // Non-cancelable help dialog; its settings button opens this app's details page, where the
        // user can grant the missing permission, and cancel just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.help);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.about_code_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void showMissingInstallDialog(int msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.help);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.about_code_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSources();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI targets this app's own entry in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        startActivity(intent);
    }

    private void startAppSources() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivity(intent);
    }

    private LoadingFooterView getFooterView() {

        // Builds the footer with 10dp side margins and hands three views to init: the load-more
        // text, the no-more text and the empty-data view. The show calls elsewhere switch between
        // them.
        LoadingFooterView footView = new LoadingFooterView(mActivity.getApplicationContext());
        // Rounded-bottom white background so the footer continues the list's card shape.
        footView.setBackgroundResource(R.drawable.shape_bottom_radius_white_bg);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dp2px(mActivity.getApplicationContext(), 10);
        layoutParams.rightMargin = dp2px(mActivity.getApplicationContext(), 10);
        footView.setLayoutParams(layoutParams);

        ExceptionLayout emptyView = new ExceptionLayout(mActivity.getApplicationContext());
        emptyView.show(R.mipmap.no_real_time_data, R.string.emptry_data_tips);

        TextView mNoMoreView = new TextView(mActivity.getApplicationContext());
        mNoMoreView.setTextSize(13);
        mNoMoreView.setPadding(0, dp2px(mActivity.getApplicationContext(), 10), 0, dp2px(mActivity.getApplicationContext(), 10));
        mNoMoreView.setText(getResources().getString(R.string.list_load_no_more));
        mNoMoreView.setTextColor(context.getResources().getColor(R.color.txt_color));

        TextView mLoadMoreView = new TextView(mActivity.getApplicationContext());
        mLoadMoreView.setTextSize(13);
        mLoadMoreView.setPadding(0, dp2px(mActivity.getApplicationContext(), 10), 0, dp2px(mActivity.getApplicationContext(), 10));
        mLoadMoreView.setText(getResources().getString(R.string.list_load_more));
        mLoadMoreView.setTextColor(context.getResources().getColor(R.color.txt_color));

        footView.init(mLoadMoreView, mNoMoreView, emptyView);

        return footView;
    }

    /**
     * Converts dp to pixels with rounding to the nearest pixel. Example: 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void getActivityStatus() {
        HttpRequest httpRequest = new HttpRequest.Builder().setUrl("https://api.service-host.example/NetworkBoss/Activity/GetActityStatus")
                .addHeader("auth", SharedUtils.getString("", context, "Token")).build();
        HttpManager.newInstance().execute(httpRequest, GetActivityResponse.class, new HttpResponseCallback<GetActivityResponse>() {
            @Override
            public void onSuccess(HttpResponse<GetActivityResponse> getActivityResponseHttpResponse) {
                GetActivityResponse getActivityResponse = getActivityResponseHttpResponse.getModel();
                if (getActivityResponse != null && getActivityResponseHttpResponse.getModel().getCode() == 0) {
                    if (getActivityResponse.getResult() != null) {
                        LBBApplication.getInstance().setGetActivity(getActivityResponse.getResult());

                        Intent it = new Intent();
                        it.setAction(BossFragment.BOSS_REFRESH_ACTION);
                        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).sendBroadcast(it);

                        if (!LBBApplication.getInstance().isShowedActivityPage()) {
                            GetActivity getActivity = LBBApplication.getInstance().getGetActivity();
                            if (getActivity != null && getActivity.isShowNotice()) {
                                final ActivityTipsDialog activityTipsDialog = new ActivityTipsDialog(mActivity, R.style.MyDialogStyle);
                                activityTipsDialog.setOnConfirmListener(new ActivityTipsDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent activity_intent = new Intent(mActivity, WebViewActivity.class);
                                        activity_intent.putExtra("url", LBBApplication.getInstance().getGetActivity().getUrl());
                                        startActivity(activity_intent);
                                    }
                                });
                                activityTipsDialog.show();
                                LBBApplication.getInstance().setShowedActivityPage(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailue(HttpResponse<GetActivityResponse> getActivityResponseHttpResponse) {

            }
        });
    }

    /**
     * Sends the app id, a new random terminal id and the current version name. loadHomeData runs
     * after every reply, success or failure, so home data does not wait for the user's answer to
     * an update prompt.
     */
    private void getAppVersion() {
        GetVersionRequest getVersionRequest = new GetVersionRequest();
        getVersionRequest.setAppID("lbb_android");
        getVersionRequest.setTerminalId(UUID.randomUUID().toString());
        getVersionRequest.setVsersion(AppUtils.getVersionName(mActivity.getApplicationContext()));

        HttpRequest httpRequest = new HttpRequest.Builder().setUrl("https://api.service-host.example/courier/App/GetVseriosn")
                .addHeader("auth", SharedUtils.getString("", mActivity.getApplicationContext(), "Token"))
                .setModel(getVersionRequest).build();
        HttpManager.newInstance().execute(httpRequest, GetVersionResponse.class, new HttpResponseCallback<GetVersionResponse>() {
            @Override
            public void onSuccess(HttpResponse<GetVersionResponse> getVersionResponseHttpResponse) {
                boolean isHandledUpdate = false;
                GetVersionResponse getVersionResponse = getVersionResponseHttpResponse.getModel();
                // An update prompt appears only for a success code with a result whose versionInt
                // is greater than the local version code. Example: server 120 against local 118
                // prompts; 118 against 118 does not.
                if (getVersionResponse != null && getVersionResponse.getCode() == 0 &&
                        getVersionResponse.getResult() != null && getVersionResponse.getResult().getVersionInt() >
                        AppUtils.getVersionCode(mActivity.getApplicationContext())) {
                    try {
                        String downloadUrl = getVersionResponseHttpResponse.getModel().getResult().getDownloadUrl();
                        GetVersion getVersion = getVersionResponse.getResult();
                        // A must-update value of 1 gives the forced dialog; any other value gives
                        // the optional one.
                        if (getVersion.getMustUpdate() == 1) { //是否强制更新0不强制更新
                            forceUpdate(mActivity, "网点宝-老板宝", downloadUrl, getString(R.string.about_code_updatecontent) + getVersion.getContent());
                        } else {
                            normalUpdate(mActivity, "网点宝-老板宝", downloadUrl, getString(R.string.about_code_updatecontent) + getVersion.getContent());
                        }
                        // Set only after a prompt was shown without error, so an exception while
                        // preparing it still lets tips load.
                        isHandledUpdate = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Tips are held back while an update prompt is on screen, so the two do not stack.
                if (!isHandledUpdate) {
                    getTips();
                }
                loadHomeData();
            }

            @Override
            public void onFailue(HttpResponse<GetVersionResponse> getVersionResponseHttpResponse) {
                getTips();
                loadHomeData();
            }
        });
    }

    /**
     * Shows the red-envelope dialog sized to wrap its content; confirming dismisses it, opens the
     * ad page and logs a statistics event.
     */
    private void initAd800Dialog() {
        final Ad800Dialog ad800Dialog = new Ad800Dialog(mActivity, R.style.MyDialogStyle);
        ad800Dialog.setOnConfirmListener(new Ad800Dialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                ad800Dialog.dismiss();
                openAdActivity(URLConfig.URL_EIGHTMILLION);
                StatisticsSdk.getInstance().stat("dialogRedBag");
            }
        });
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        Window window = ad800Dialog.getWindow();
        // Copies the current window attributes before changing only width and height, so the other
        // attributes keep their values.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        ad800Dialog.show();
        // Marks the activity page as shown, the same application flag used for the activity tips
        // dialog.
        LBBApplication.getInstance().setShowedActivityPage(true);
    }

    /**
     * Builds the ad page URL from the token, the certification status and source=boss; a null or
     * empty status is sent as 0. Example: status 1 yields
     * url?auth=T&certificationStatus=1&source=boss. Expects getUserStatus() to be set already, as
     * myHandler's user-status case does just before calling it.
     */
    private void openAdActivity(String url) {
        Intent activity_intent = new Intent(mActivity, Ad800WebViewActivity.class);
        String isCertificate = LBBApplication.getInstance().getUserStatus().get_IsCertificate();
        if (isCertificate != null && !StringUtils.isEmpty(isCertificate)) {
            activity_intent.putExtra("url", url + "?auth=" + SharedUtils.getString("", mActivity, "Token") + "&certificationStatus=" + isCertificate + "&source=boss");
        } else {
            activity_intent.putExtra("url", url + "?auth=" + SharedUtils.getString("", mActivity, "Token") + "&certificationStatus=0" + "&source=boss");
        }
        activity_intent.putExtra("type", "0");  //0 代表红包
        startActivity(activity_intent);
    }

    /**
     * 近几日没有新增客户时弹出提醒
     */
    private void NoticInviteCustomerForDialog() {
        // First of two dialogs leading to the staff notice.
        dialogWiht();
    }

    /**
     * True when the application reports boss status; gates list loading, paging and the data
     * cards.
     */
    private boolean status() {
        if (LBBApplication.getInstance().getUserStatusBoss()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true for boss users with no UI. Otherwise shows a hint dialog whose title and text
     * come from the application's stored user status, and returns false so the caller skips
     * navigation.
     */
    private boolean statusDialog() {
        if (status()) {
            return true;
        }
        String mTitle = LBBApplication.getInstance().getUserStatusTittle();
        String mContent = LBBApplication.getInstance().getUserStatusMsg();
        final HintDialog mWalletDialog = new HintDialog(mActivity, mTitle, mContent, "我知道了", true, new HintDialog.DialogClickListener() {
            @Override
            public void Close() {

            }

            @Override
            public void onSure() {
            }
        });
        mWalletDialog.setCanceledOnTouchOutside(false);
        mWalletDialog.show();
        return false;
    }

    /**
     * Confirming opens validatePhone's preview of the message staff will receive; touching outside
     * does not close it.
     */
    private void dialogWiht() {
        HasShopDialog sharedDialog = new HasShopDialog(mActivity, R.style.MyDialogStyle, false, new HasShopDialog.DialogClickListener() {
            @Override
            public void onSure() {
                validatePhone();
            }
        });
        sharedDialog.setCanceledOnTouchOutside(false);
        sharedDialog.show();
    }

    /**
     * Sending logs a statistics event and posts the notice through myHandler; cancel does nothing.
     */
    private void validatePhone() {
        CommomDialog dialog = new CommomDialog(mActivity, "业务员将收到以下信息", "【老板留言】已经连续7天没有新增客户啦。小伙子加油啊。", "发送", "取消", new CommomDialog.DialogClickListener() {

            @Override
            public void onSure() {
                StatisticsSdk.getInstance().stat("chick_KJLaobanbao_App_Homepage_NoticInviteCustomer");
                NoticInviteCustomer();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void NoticInviteCustomer() {
        // Sends the invite notice with the stored token; the reply goes to myHandler.
        PublicBusiness.NoticInviteCustomer(myHandler, SharedUtils.getString("", mActivity, "Token"));
    }


    /**
     * 查询是否有红包800
     */
    public void getHasRegisterRedEnvelopes() {
        // Asks whether a red envelope is available for ActUserID 0. The dialog opens only when the
        // server answers true and the application's getRedEnvelopes flag is also true; failures
        // and exceptions are ignored.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("ActUserID", "0");
        String token = SharedUtils.getString("", mActivity, "Token");
        HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl("http://api.activity.promo-host.example/EightMillion/HasRegisterRedEnvelopes").addHeader("auth", token)
                .setModel(parameter).build();
        HttpManager.newInstance().setDebugMode(true).execute(httpRequest, HasRegisterRedEnvelopesResponse800.class,
                new HttpResponseCallback<HasRegisterRedEnvelopesResponse800>() {
                    @Override
                    public void onSuccess(HttpResponse<HasRegisterRedEnvelopesResponse800> hasRegisterRedEnvelopesResponse) {
                        try {
                            HasRegisterRedEnvelopesResponse800 hasRegisterRedEnvelopesResult = hasRegisterRedEnvelopesResponse.getModel();
                            if (hasRegisterRedEnvelopesResult != null && hasRegisterRedEnvelopesResult.isResult()) {
                                if (LBBApplication.getInstance().getRedEnvelopes()) {
                                    initAd800Dialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<HasRegisterRedEnvelopesResponse800> hasRegisterRedEnvelopesResponse) {
                    }
                });
    }

    /**
     * 获取待办任务消息
     */
    public void getTaskMessage() {
        // Shows the task banner with the returned message and stores its keyword. A missing result
        // or a failed request hides the banner.
        Map<String, String> parameter = new HashMap<>();
        parameter.put("ActUserID", "0");
        String token = SharedUtils.getString("", mActivity, "Token");
        HttpRequest httpRequest = new HttpRequest.Builder()
                .setUrl("http://api.activity.promo-host.example/EightMillion/GetTaskMessage").addHeader("auth", token)
                .setModel(parameter).build();
        HttpManager.newInstance().setDebugMode(true).execute(httpRequest, TaskMessageResponse800.class,
                new HttpResponseCallback<TaskMessageResponse800>() {
                    @Override
                    public void onSuccess(HttpResponse<TaskMessageResponse800> hasRegisterRedEnvelopesResponse) {
                        TaskMessageResponse800 taskMessage = hasRegisterRedEnvelopesResponse.getModel();
                        if (taskMessage != null && taskMessage.getResult()  != null) {
                            taskKey = taskMessage.getResult().getKeyword();
                            tv_800_task_message.setText(taskMessage.getResult().getMessage());
                            ll_800_task_message.setVisibility(View.VISIBLE);
                        } else {
                            ll_800_task_message.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailue(HttpResponse<TaskMessageResponse800> hasRegisterRedEnvelopesResponse) {
                        ll_800_task_message.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 强制安装的dialog
     */
    private void forceUpdate(final Context context, final String appName, final String downUrl, final String updateinfo) {
        // Non-cancelable dialog with only an update button, which closes the dialog when pressed.
        // When check() reports no permission, the method opens the same dialog again. With
        // permission, it downloads through DownLoadApk if the system downloads component is
        // enabled, and otherwise opens that component's settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName);
        builder.setMessage(updateinfo);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!check()) {
                    forceUpdate(context, appName, downUrl, updateinfo);
                } else {
                    if (canDownloadState()) {
                        DownLoadApk.download(context, downUrl, updateinfo, appName);
                    } else {
                        showDownloadSetting();
                    }
                }
            }
        }).setCancelable(false).create().show();
    }

    /**
     * 一般安装的dialog
     */
    private void normalUpdate(final Context context, final String appName, final String downUrl, final String updateinfo) {
        // Same flow as forceUpdate, but the download goes through AppInnerDownLoder and a not-now
        // button lets the user dismiss the prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName);
        builder.setMessage(updateinfo);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!check()) {
                    normalUpdate(context, appName, downUrl, updateinfo);
                } else {
                    if (canDownloadState()) {
                        AppInnerDownLoder.downLoadApk(context, downUrl, appName);
                    } else {
                        showDownloadSetting();
                    }
                }
            }
        }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Opens the system downloads provider's details page so the user can re-enable it, but only
     * when some activity can handle that intent.
     */
    private void showDownloadSetting() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (intentAvailable(intent)) {
            startActivity(intent);
        }
    }

    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY; an empty
     * result means starting it would fail.
     */
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = mActivity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * False when the downloads provider is in any of the three disabled states, or when the lookup
     * throws, for example if the package is absent. Default and enabled states give true.
     */
    private boolean canDownloadState() {
        try {
            int state = mActivity.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the permission helper on first use by casting the host to MainActivity, so the host
     * must be MainActivity unless setPermissionManager was called.
     */
    private boolean check() {
        if (null == mPermissionManager) {
            mPermissionManager = PermissionManager.createPermissionManager((MainActivity) mActivity);
        }
        // Requests WRITE_EXTERNAL_STORAGE; both denial callbacks also show the settings help
        // dialog.
        mPermissionManager.requestPermissions(new PermissionManager.OnRequestPermissionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGranted(String[] grantedPermissionNames) {
                checkStatus = true;
            }

            @Override
            public void onDenied(String[] notGrandPermissionNames) {
                showMissingPermissionDialog(R.string.string_help_text);
                checkStatus = false;
            }

            @Override
            public void onAlwaysDenied(String[] foreverDeniedPermissionNames) {
                showMissingPermissionDialog(R.string.string_help_text);
                checkStatus = false;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Returns checkStatus as it stands when requestPermissions returns, holding the result of
        // whichever callback last ran.
        return checkStatus;
    }

    @JavascriptInterface
    public void invalidToken(String msg) {
    }

    /**
     * Callback for the back-to-boss card, set through setOnClickLisner.
     */
    public interface OnClickLisner {
        void onClickBackBoss();
    }
}
