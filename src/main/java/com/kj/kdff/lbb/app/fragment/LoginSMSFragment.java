/*
 * Handles login by SMS code. The phone and code fields feed LoginBusiness calls, and replies
 * arrive on two Handlers that drive the rest of the flow. The get-code path posts to mySmsHandler,
 * which starts a 60-second countdown that keeps the code button disabled. The login path posts to
 * myHandler, which chains requests by passing itself back: login, bound-outlet list, outlet
 * binding, staff status, then user info, and every later step reads its token from loginModel. One
 * progress dialog, pd, is relabelled across these steps and dismissed on failure; success saves
 * the token and opens MainActivity.
 */
package com.kj.kdff.lbb.app.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.entity.DotDate;
import com.soldatra.myview.HintDialog;
import com.soldatra.myview.ListviewDialog;
import com.google.gson.Gson;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.common.RegexUtil;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.BindListEntity;
import com.caldeto.mylib.entity.LoginEntity;
import com.caldeto.mylib.entity.SendSmsEntity;
import com.caldeto.mylib.entity.UserInfoEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.LoginModel;
import com.caldeto.mylib.model.SendSmsModel;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.model.UserStatusModel;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.LoginActivity;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.RegisterActivity;
import com.kj.kdff.lbb.app.activity.ad800.activity.ToOpenActivity;
import com.kj.kdff.lbb.app.activity.dialog.SyncDataDialog;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信登录
 */
public class LoginSMSFragment extends BaseFragment implements View.OnClickListener {

    /**
     * One shared instance, created on the first getInstance call and returned by every later call,
     * so values set on its fields carry over between uses.
     */
    private static LoginSMSFragment fragment;

    private EditText edt_phone, edt_verify_cody;

    private TextView tv_get_code;

    private Context mContext;
    private android.app.ProgressDialog pd;
    private View rootView;
    private List<DotDate> mlistdate;
    private SendCountMessage mCountMessage;
    /**
     * Set from the login reply in myHandler case 1. Every later step, the outlet dialogs and
     * setUserInfo read its token, so they all depend on that case having run first.
     */
    private LoginModel loginModel;//登录返回内容

    /**
     * Shown by setUserInfo for the one-second pause before MainActivity opens.
     */
    private SyncDataDialog dialog;//数据同步中

    public static LoginSMSFragment getInstance() {

        if (fragment == null) {
            fragment = new LoginSMSFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is what the toasts and the register Intent use.
        mContext = getActivity().getApplicationContext();
        // Inflated with no parent and attachToRoot false; the fragment returns the view and the
        // container attaches it.
        rootView = inflater.inflate(R.layout.fragment_login_sms, null,
                false);
        initView();
        return rootView;
    }

    /**
     * 点击事件绑定
     */
    private void initView() {

        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login_account).setOnClickListener(this);
        edt_phone = (EditText) rootView.findViewById(R.id.edt_phone);
        edt_verify_cody = (EditText) rootView.findViewById(R.id.edt_verify_cody);
        tv_get_code = (TextView) rootView.findViewById(R.id.tv_get_code);
        // Created each time the view is built. onDestroy cancels it and sets it to null, which is
        // why mySmsHandler checks for null before cancelling.
        mCountMessage = new SendCountMessage();
        tv_get_code.setOnClickListener(this);

        // Must come after edt_phone is bound above, because setPhone writes to that field
        // directly.
        setPhone(LoginActivity.phone);//设置电话号码（来自登录页输入的）
        dialog = new SyncDataDialog(getActivity(),R.style.MyDialogStyle);

        rootView.findViewById(R.id.need_register_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_login_account://账号登陆
                orf.onReplaceFm(LoginAccountFragment.getInstance(), LoginAccountFragment.class.getSimpleName(), false);
                // Writes the number to the same static field that initView reads through setPhone,
                // so a number typed in one login mode is prefilled when this fragment is shown
                // again.
                LoginActivity.phone = edt_phone.getText().toString();//记录手机号
                break;
            case R.id.btn_login://登陆
                if (validate()) {

                    // A new pd is created on each attempt. myHandler relabels this same dialog at
                    // each later step, and dismissDialog closes it when a step fails.
                    pd = UIUtils.loadDialog(getActivity(),
                            "登录", "正在登录中……");
                    pd.show();
                    // Sends the token last saved under "Token" by setUserInfo; the reply comes
                    // back to myHandler case 1.
                    LoginBusiness.loginSmsCode(myHandler, edt_phone.getText().toString(),
                            edt_verify_cody.getText().toString(), SharedUtils.getString("", getActivity(), "Token"));
                }
                break;
            case R.id.tv_get_code://获取验证码
                // The same emptiness and format checks as validate, but no code is required,
                // because none has been sent yet.
                if (StringUtils.empty(edt_phone.getText().toString().trim())) {
                    ToastUtils.centerShow(mContext, "请输入手机号");
                    return;
                }

                if (!RegexUtil.isMobileNumber(edt_phone.getText().toString().trim())) {
                    ToastUtils.centerShow(mContext, "请输入正确的手机号");
                    return;
                }

                // Disabled before the request so repeated taps cannot send another code.
                // mySmsHandler re-enables it on failure, and the countdown's onFinish re-enables
                // it after 60 seconds.
                tv_get_code.setClickable(false);
                // Replies go to mySmsHandler, not myHandler, so SMS results never enter the login
                // chain.
                LoginBusiness.getSmsCode(mySmsHandler, edt_phone.getText().toString(), "202", SharedUtils.getString("", getActivity(), "Token"));
                break;
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            ResultMessage message;
            switch (msg.what) {
                case 1://登录成功-获取网点数据
                    message = (ResultMessage) msg.obj;
                    if (message.isFlag()) {
                        try {
                            LoginEntity entity = new Gson().fromJson(message.getMessage(),
                                    LoginEntity.class);
                            loginModel = entity.getResult();
                            //保存登录账号
                            SharedUtils.putString("", getActivity(), "account_key", edt_phone.getText().toString());
                            UIUtils.ChangeDialogMsg(pd, "", "获取已绑定网点数据…");
                            // Passes this handler, so the outlet-list reply returns here and is
                            // parsed as a BindListEntity in case 11.
                            LoginBusiness.getNetworkList(this, loginModel.getToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        //错误
                        ToastUtils.centerShow(mContext, String.valueOf(message.getMessage()));
                        dismissDialog();
                    }
                    break;
                case 14://获取用户状态
                    message = (ResultMessage) msg.obj;
                    if (message.isFlag()) {
                        try {
                            UserStatusModel entity = new Gson().fromJson(message.getMessage(),
                                    UserStatusEntity.class).getResult();
                            // Stored globally first, so getUserStatusType below reads the status
                            // from this reply.
                            LBBApplication.getInstance().setUserStatus(entity);
                            // Type 6 ends login here: the closed-outlet notice is shown, pd is
                            // dismissed and user info is never requested.
                            if(LBBApplication.getInstance().getUserStatusType() == 6){//停网
                                dialogClose();
                                dismissDialog();
                                return;
                            }
                            UIUtils.ChangeDialogMsg(pd,"登录","获取用户数据…");
                            // The reply lands in case 3, which hands it to setUserInfo.
                            PublicBusiness.getUserInfo(this, loginModel.getToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }

                    } else {
                        ToastUtils.centerShow(getActivity(), message.getMessage());
                        dismissDialog();
                    }
                    break;
                case 11://获取已绑定网点数据
                    message = (ResultMessage) msg.obj;
                    if (message.isFlag()) {
                        try {
                            BindListEntity entity = new Gson().fromJson(message.getMessage(),
                                    BindListEntity.class);
                            List<BindListModel> list = entity.getResult();
                            // The list size decides what happens. A null or empty list asks the
                            // user to claim an outlet, one entry is bound without asking, and two
                            // or more open a picker. For example, a reply with 3 outlets dismisses
                            // pd and shows dialogWihts with 3 rows.
                            if (list != null && list.size() > 0) {
                                if (list.size() == 1) {//只有一个网点-直接绑定

                                    // Copies the same eight fields that dialogWihts copies, so a
                                    // single outlet and a chosen outlet are bound the same way;
                                    // only the staff id and guid are sent.
                                    DotDate date = new DotDate();
                                    date.setPointName(list.get(0).getPointName());
                                    date.setStaffId(list.get(0).getStaffId());
                                    date.setStippleGuid(list.get(0).getStippleGuid());
                                    date.setStippleCode(list.get(0).getStippleCode());
                                    date.setBindStatus(list.get(0).getBindStatus());
                                    date.setPointStatus(list.get(0).getPointStatus());
                                    date.setServiceStatus(list.get(0).getServiceStatus());
                                    date.setMessage(list.get(0).getMessage());


                                    UIUtils.ChangeDialogMsg(pd, "登录", "正在获取登录数据…");
                                    // myHandler is this same handler, so the bind reply arrives at
                                    // case 12.
                                    LoginBusiness.BindCurrentPoint(myHandler, date.getStaffId(), date.getStippleGuid(), loginModel.getToken());

                                } else {//多个网点，弹出网点列表选择
                                    dismissDialog();
                                    dialogWihts(list);
                                }
                            } else {//该账号未绑定网点
                                dismissDialog();
                                dialogNeedOpen();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }

                    } else {
                        ToastUtils.centerShow(mContext, message.getMessage());
                        dismissDialog();
                    }
                    break;
                case 12://绑定当前网点
                    message = (ResultMessage) msg.obj;
                    if (message.isFlag()) {
                        try {
                            BindCurrentPointEntity entity = new Gson().fromJson(message.getMessage(),
                                    BindCurrentPointEntity.class);
                            BindListModel list = entity.getResult();

                            //用户的Account网点exp
                            LBBApplication.getInstance().setFriendExpCode(list.getExpCode());
                            //用户的Account网点名称
                            LBBApplication.getInstance().setFriendOutletName(list.getPointName());
                            //用户的StaffId
                            LBBApplication.getInstance().setStaffId(list.getStaffId());

                            UIUtils.ChangeDialogMsg(pd, "登录", "获取配置数据…");
                            // Its reply arrives at case 14, which then requests user info.
                            PublicBusiness.GetStafferState(this, list.getStaffId(), list.getStippleGuid(), loginModel.getToken());//获取用户的状态时，才获取用户数据
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }

                    } else {
                        ToastUtils.centerShow(getActivity(), message.getMessage());
                        dismissDialog();
                    }
                    break;
                case 3:
                    // pd is dismissed before setUserInfo, which shows the sync dialog instead on
                    // success.
                    dismissDialog();
                    try {
                        setUserInfo((ResultMessage) msg.obj);//设置账号信息，（登录成功且有网点，跳转）
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Cases 2 and 9 are shown with String.valueOf(msg.obj), so msg.obj is not cast to
                // a ResultMessage here.
                case 2:
                case 9:
                    ToastUtils.centerShow(mContext, String.valueOf(msg.obj));
                    dismissDialog();
                    break;
                default:
                    // Any other what code is shown as a toast of msg.obj and also ends the chain.
                    UIUtils.makeToast(getActivity(),
                            String.valueOf(msg.obj));
                    dismissDialog();
                    break;
            }

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mySmsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1://发送验证码返回

                    ResultMessage message = (ResultMessage) msg.obj;
                    if (message.isFlag()) {
                        try {
                            SendSmsEntity smsEntity = new Gson().fromJson(
                                    message.getMessage(), SendSmsEntity.class);
                            SendSmsModel model = smsEntity.getResult();

                            ToastUtils.centerShow(mContext, model.getMessage());
                            // Started only after a successful reply, so the button stays disabled
                            // for the full 60 seconds until onFinish.
                            mCountMessage.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse error the button is re-enabled, but its label is left as
                            // it was.
                            tv_get_code.setClickable(true);
                        }

                    } else {
                        ToastUtils.centerShow(mContext, "发送验证码失败");
                        if (mCountMessage != null)
                            mCountMessage.cancel();
                        tv_get_code.setClickable(true);
                        tv_get_code.setText(R.string.login_get_verify_code);
                    }
                    break;

                default:
                    ToastUtils.centerShow(mContext, "发送验证码失败");

                    if (mCountMessage != null)
                        mCountMessage.cancel();
                    tv_get_code.setClickable(true);
                    tv_get_code.setText(R.string.login_get_verify_code);
                    break;
            }

        }
    };

    /**
     * 验证
     */
    private boolean validate() {
        // The checks run in order and stop at the first failure, with a toast: empty phone, then a
        // phone that fails RegexUtil.isMobileNumber, then an empty code. The code's format is not
        // checked.
        if (StringUtils.empty(edt_phone.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "手机号码不能为空");
            return false;
        }

        if (!RegexUtil.isMobileNumber(edt_phone.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "手机号码为11位数字");
            return false;
        }

        if (StringUtils.empty(edt_verify_cody.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "验证码不能为空");
            return false;
        }

        return true;
    }

    private void dismissDialog() {
        // pd stays null until the first login tap, so before then this does nothing.
        if (pd != null) {
            pd.dismiss();
        }
    }

    private void dialogWihts(List<BindListModel> list) {
        // Rebuilt on each call; each BindListModel becomes one DotDate row, in list order.
        mlistdate = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DotDate date = new DotDate();
            date.setPointName(list.get(i).getPointName());
            date.setStaffId(list.get(i).getStaffId());
            date.setStippleGuid(list.get(i).getStippleGuid());
            date.setStippleCode(list.get(i).getStippleCode());
            date.setBindStatus(list.get(i).getBindStatus());
            date.setPointStatus(list.get(i).getPointStatus());
            date.setServiceStatus(list.get(i).getServiceStatus());
            date.setMessage(list.get(i).getMessage());
            mlistdate.add(date);
        }
        ListviewDialog dialog = new ListviewDialog(getActivity(), "选择你要登录的网点", mlistdate, false, "", new ListviewDialog.DialogClickListener() {
            @Override
            public void onSure(DotDate date) {
                // A new pd is created because case 11 dismissed the earlier one before showing
                // this picker. The bind reply continues the chain at case 12.
                pd = UIUtils.loadDialog(getActivity(), "登录", "正在获取登录数据…");
                pd.show();
                LoginBusiness.BindCurrentPoint(myHandler, date.getStaffId(), date.getStippleGuid(), loginModel.getToken());
            }

            @Override
            public void onToOpen() {
                Intent intent = new Intent(getActivity(), ToOpenActivity.class);
                // Passes the token, expiry time and typed phone from this login's loginModel.
                intent.putExtra("token", loginModel.getToken());
                intent.putExtra("ExpriedTime", loginModel.getExpriedTime());
                intent.putExtra("account_key", edt_phone.getText().toString());
                startActivity(intent);
            }
        });
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    private void dialogClose(){
        // Both callbacks are empty, so closing the notice leaves the user on this screen without
        // completing login.
        HintDialog dialog = new HintDialog(getActivity(),"你的网点已被关停","        请联系网点宝客服，\n    及时更新您网点的信息\n客服电话：000-00000000","我知道了",true, new HintDialog.DialogClickListener() {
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
    private void dialogNeedOpen() {
        HintDialog dialog = new HintDialog(getActivity(), "认领网点", "您还没有认领网点，是否要认领开通", "去认领", true, new HintDialog.DialogClickListener() {
            @Override
            public void onSure() {
                // Uses the same extras as the picker's onToOpen, so claiming an outlet starts from
                // this login's token.
                Intent intent = new Intent(getActivity(), ToOpenActivity.class);
                intent.putExtra("token", loginModel.getToken());
                intent.putExtra("ExpriedTime", loginModel.getExpriedTime());
                intent.putExtra("account_key", edt_phone.getText().toString());
                startActivity(intent);
            }

            @Override
            public void Close() {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Counts down 60 seconds in 1-second ticks on the get-code button.
     */
    class SendCountMessage extends CountDownTimer {

        public SendCountMessage() {
            super(60000, 1000);// 第一个参数是总时间，第二个参数是间隔时间都是毫秒
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: a tick with 59,400 ms left shows 59 S.
            tv_get_code.setText("重新发送 " + millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its default label, ending the lockout that began
            // in onClick.
            tv_get_code.setClickable(true);
            tv_get_code.setText(R.string.login_get_verify_code);
        }

    }

    /**
     * 获取数据成功 跳转
     *
     * @param message
     */
    private void setUserInfo(ResultMessage message) {
        // On success, user info is stored globally, and the account, token and expiry are written
        // to SharedUtils. OkhttpUtils.token is set so that shared static field holds the new
        // token.
        if (message.isFlag()) {
            try {
                UserInfoEntity infoEntity = new Gson().fromJson(
                        message.getMessage(), UserInfoEntity.class);

                UserInfoModel infoModel = infoEntity.getResult();

                LBBApplication.getInstance().setUserInfo(infoModel);//全局保存用户信息
                String token = loginModel.getToken();
                String expriedTime = loginModel.getExpriedTime();
                SharedUtils.putString("", getActivity(), "account_key", edt_phone.getText().toString());
                SharedUtils.putString("", getActivity(), "Token", token);
                SharedUtils.putString("", getActivity(), "ExpriedTime", expriedTime);
                OkhttpUtils.token = token;
                if (dialog != null) {
                    dialog.show();
                }
                // Waits one second with the sync dialog showing, then opens MainActivity and
                // finishes the hosting activity; onTick does nothing.
                new CountDownTimer(1000, 1000) {

                    @Override
                    public void onFinish() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LBBApplication.getInstance().setShowedActivityPage(false);
                        // The fragment may have been detached during the wait; if so, nothing is
                        // opened.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                }.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (message.getMessage().equals("未开通网点宝")) {
            UserInfoModel infoModel = new UserInfoModel();
            String token = loginModel.getToken();
            String expriedTime = loginModel.getExpriedTime();
            SharedUtils.putString("", getActivity(), "account_key", edt_phone.getText().toString());
            SharedUtils.putString("", getActivity(), "Token", token);

            LBBApplication.getInstance().setUserInfo(infoModel);
            if (expriedTime != null && !StringUtils.isEmpty(expriedTime)) {
                SharedUtils.putString("", getActivity(), "ExpriedTime", expriedTime);
            }
            LBBApplication.getInstance().setShowedActivityPage(false);
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        } else {
            // Any other failure only shows the message; pd was already dismissed in case 3.
            ToastUtils.centerShow(mContext, message.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to tv_get_code after the fragment is
        // gone. Setting it to null makes the null checks in mySmsHandler skip the cancel.
        if (mCountMessage != null) {
            mCountMessage.cancel();
            mCountMessage = null;
        }
    }

    /**
     * 设置电话号码
     *
     * @param text 电话号码
     */
    public void setPhone(String text) {
        edt_phone.setText(text);
        // Moves the cursor to the end of a non-empty number; for example, an 11-digit number sets
        // the selection to 11. Null or empty text leaves the selection as setText left it.
        if (text != null && "".equals(text) == false) {
            edt_phone.setSelection(text.length());
        }
    }
}
