/*
 * Shows the confirmation page after a network point is claimed and, on the next button, runs a
 * chain of requests that ends by opening MainActivity. onCreate reads the claimed point, province
 * and city from the fragment arguments and picks a token. initView fills the labels from them, and
 * onClick starts the first request. myHandler receives each reply: a successful step stores its
 * result in LBBApplication, updates the shared progress dialog pd and hands this same handler to
 * the next request, while a failed step shows the message and closes pd. setUserInfo finishes the
 * chain by persisting the token and account values and switching to MainActivity.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.UserInfoEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.BindNetWorkModel;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.dialog.SyncDataDialog;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

/**
 * 认领网点成功页面
 */
public class ToOpenSeccessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and used by the toast in the last failure branch of setUserInfo.
     */
    private Context mContext;
    /**
     * One instance is kept in this static field, so getInstance returns the same object on every
     * later call, together with its cached rootView and field values.
     */
    @SuppressLint("StaticFieldLeak")
    private static ToOpenSeccessFragment fragment;

    private Button btn_next, btn_down;
    private TextView seccess_tv1, seccess_tv2;
    /**
     * The claimed point, read from the "bindListModel" argument; initView and the next-button
     * request both require it to be set.
     */
    BindNetWorkModel bindNetWorkModel;
    private ProgressDialog pd;
    /**
     * Token is sent with each request in the chain and is saved back to shared storage when the
     * chain completes.
     */
    private String Token, ProvinceName, CityName;
    private SyncDataDialog dialog;

    private View rootView;

    /**
     * Below Android M this overload alone supplies mContext; from M on, the Context overload sets
     * it.
     */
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

    public static ToOpenSeccessFragment getInstance() {
        if (fragment == null) {
            fragment = new ToOpenSeccessFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is optional; without it these fields keep their earlier values, which are
        // null on a new instance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bindNetWorkModel = (BindNetWorkModel) bundle.getSerializable("bindListModel");
            ProvinceName = bundle.getString("ProvinceName");
            CityName = bundle.getString("CityName");
        }
        // A non-empty "token" extra on the host intent wins; otherwise the value stored under
        // "Token" is used.
        if (getActivity().getIntent().getStringExtra("token") != null && !getActivity().getIntent().getStringExtra("token").isEmpty()) {
            Token = getActivity().getIntent().getStringExtra("token");
        } else {
            Token = SharedUtils.getString("", getActivity(), "Token");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the same view comes back when the fragment is
        // shown again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_to_open_seccess, null);
        }
        // A view can have only one parent, so a cached view still attached to the previous
        // container is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView(){
        ((TextView)rootView.findViewById(R.id.tv_head_title)).setText("认领成功");
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);

        btn_down = rootView.findViewById(R.id.btn_down);
        btn_next = rootView.findViewById(R.id.btn_next);
        seccess_tv1 = rootView.findViewById(R.id.seccess_tv1);
        seccess_tv2 = rootView.findViewById(R.id.seccess_tv2);
        btn_down.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        dialog = new SyncDataDialog(getActivity(), R.style.MyDialogStyle);
        // String concatenation prints a missing province or city as "null", and bindNetWorkModel
        // must already be set here.
        seccess_tv1.setText("您已认领 " + ProvinceName + " " + CityName + " " + bindNetWorkModel.getCompanyName());
        seccess_tv2.setText(bindNetWorkModel.getPointName());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_down:
                // btn_down moves to the share preview through orf.onReplaceFm, tagged with that
                // fragment's simple class name.
                ToOpenShareFragment frag = ToOpenShareFragment.getInstance();
                orf.onReplaceFm(frag, ToOpenShareFragment.class.getSimpleName(), true);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_next:
                // pd is created before the request so that every handler branch can update or
                // close it.
                pd = UIUtils.loadDialog(getActivity(), "登录", "正在获取登录数据…");
                pd.show();
                LoginBusiness.BindCurrentPoint(myHandler, bindNetWorkModel.getStaffId(), bindNetWorkModel.getStippleGuid(), Token);
                break;
        }
    }

    //重新定义handler
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        // The what codes 12, 14 and 3 are handled as steps of one chain: 12 parses the claim
        // result and requests staff state, 14 stores the user status and requests user info, and 3
        // closes pd and hands over to setUserInfo. Any other code shows msg.obj as text and closes
        // pd.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 12: //BindCurrentPoint' 认领当前网点
                    ResultMessage rm_03 = (ResultMessage) msg.obj;// 获取响应的数据
                    // A false flag means the step failed; its message is shown as-is and the chain
                    // stops.
                    if (rm_03.isFlag()) {
                        try {
                            Gson gson_03 = new Gson();
                            // The reply JSON is parsed as BindCurrentPointEntity and only its
                            // result is kept; a parse failure lands in the catch, which closes pd
                            // and stops the chain.
                            BindListModel lm_info = gson_03.fromJson(rm_03.getMessage(), BindCurrentPointEntity.class).getResult();   //返回结果
                            UIUtils.ChangeDialogMsg(pd, "登录", "获取配置数据…");

                            LBBApplication.getInstance().setFriendExpCode(lm_info.getExpCode());
                            LBBApplication.getInstance().setFriendOutletName(lm_info.getPointName());
                            LBBApplication.getInstance().setStaffId(lm_info.getStaffId());

                            // This handler is passed on to continue the chain; the break that
                            // follows leaves the switch so the dialog stays open for the next
                            // step.
                            PublicBusiness.GetStafferState(this, lm_info.getStaffId(), lm_info.getStippleGuid(), Token);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(), rm_03.getMessage());  //登录失败
                        dismissDialog();
                    }
                    break;
                case 14: //获取用户状态
                    ResultMessage rm_05 = (ResultMessage) msg.obj;// 获取响应的数据
                    if (rm_05.isFlag()) {
                        try {
                            Gson gson_05 = new Gson();
                            // Parsed the same way as case 12; the status is stored before user
                            // info is requested.
                            UserStatusEntity tudy_05 = gson_05.fromJson(rm_05.getMessage(), UserStatusEntity.class);
                            UserStatusModel userStatus_desc = tudy_05.getResult();
                            //存储用户状态
                            LBBApplication.getInstance().setUserStatus(userStatus_desc);
                            UIUtils.ChangeDialogMsg(pd, "登录", "获取用户数据…");
                            PublicBusiness.getUserInfo(this, Token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(), rm_05.getMessage());  //登录失败
                        dismissDialog();
                    }
                    break;

                case 3: //获取用户信息
                    // pd is closed first because setUserInfo goes on to show SyncDataDialog,
                    // switch activity or show a toast.
                    dismissDialog();
                    ResultMessage rm_m = (ResultMessage) msg.obj;// 获取响应的数据
                    setUserInfo(rm_m);
                    break;
                default:
                    // String.valueOf turns a null msg.obj into "null" instead of throwing.
                    UIUtils.makeToast(getActivity(), String.valueOf(msg.obj));  //出现异常错误，请重试!
                    dismissDialog();
                    break;
            }
        }
    };

    private void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * A true flag means user info came back. A false flag carrying exactly "未开通网点宝" is still
     * treated as a finished login with an empty UserInfoModel. Any other failure only shows the
     * message and leaves this page open.
     */
    private void setUserInfo(ResultMessage rm_m) {
        if (rm_m.isFlag()) { //已绑定网点，登录成功
            try {
                Gson gson = new Gson();
                UserInfoEntity uuf = gson.fromJson(rm_m.getMessage(), UserInfoEntity.class);
                UserInfoModel userinfo = uuf.getResult();

                LBBApplication.getInstance().setUserInfo(userinfo);

                // Expiry and account key come from the host intent and are written only when
                // non-empty.
                String ExpriedTime = getActivity().getIntent().getStringExtra("ExpriedTime");
                String account_key = getActivity().getIntent().getStringExtra("account_key");
                if (ExpriedTime != null && !StringUtils.isEmpty(ExpriedTime)) {
                    SharedUtils.putString("", getActivity(), "ExpriedTime", ExpriedTime);
                }
                if (account_key != null && !StringUtils.isEmpty(account_key)) {
                    SharedUtils.putString("", getActivity(), "account_key", account_key);
                }
                // The token used for the chain is persisted under "Token", the same key onCreate
                // falls back to.
                SharedUtils.putString("", getActivity(), "Token", Token);
                OkhttpUtils.token = Token;
                if (dialog != null) {
                    dialog.show();
                }
                // A single one-second countdown keeps SyncDataDialog visible for that second
                // before leaving; onTick has no work.
                new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LBBApplication.getInstance().setShowedActivityPage(false);  //是否显示过打开和安装说明页面
                        // The fragment may have been detached during that second, so a null host
                        // ends here without starting MainActivity.
                        Activity host = getActivity();
                        if (host == null) {
                            return;
                        }
                        Intent mIntent = new Intent(host, MainActivity.class);
                        startActivity(mIntent);
                        host.finish();
                    }
                }.start();


            } catch (Exception e) {
                // A failure here is only logged: pd is already closed and the user stays on this
                // page.
                e.printStackTrace();
            }
        } else {
            // This is an exact string match; any other wording falls through to the toast below.
            if (rm_m.getMessage().equals("未开通网点宝")) {
                String ExpriedTime = getActivity().getIntent().getStringExtra("ExpriedTime");
                String account_key = getActivity().getIntent().getStringExtra("account_key");
                // Same persistence as the success path, except that OkhttpUtils.token is not
                // assigned and MainActivity opens at once without SyncDataDialog.
                UserInfoModel userinfo = new UserInfoModel();
                LBBApplication.getInstance().setUserInfo(userinfo);
                if (ExpriedTime != null && !StringUtils.isEmpty(ExpriedTime)) {
                    SharedUtils.putString("", getActivity(), "ExpriedTime", ExpriedTime);
                }
                if (account_key != null && !StringUtils.isEmpty(account_key)) {
                    SharedUtils.putString("", getActivity(), "account_key", account_key);
                }
                SharedUtils.putString("", getActivity(), "Token", Token);
                LBBApplication.getInstance().setShowedActivityPage(false);  //是否显示过打开和安装说明页面
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            } else {
                ToastUtils.centerShow(mContext, rm_m.getMessage());
            }
        }
    }
}
