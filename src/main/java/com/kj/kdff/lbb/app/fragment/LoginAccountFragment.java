/*
 * Drives password login for this screen. It checks the phone and password, then runs a chain of
 * requests whose replies all come back to one Handler, and each successful reply starts the next
 * request while a shared progress dialog shows the current step. The chain runs login, then the
 * list of bound points, then binding one point (at once when there is exactly one, or through a
 * picker dialog), then staff state, then user info. The LoginModel saved from the login reply
 * supplies the token for every later call. A successful user-info reply stores the token and
 * related values in shared preferences and the application object, then opens MainActivity after
 * about one second.
 */
package com.kj.kdff.lbb.app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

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
import com.caldeto.mylib.entity.UserInfoEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.LoginModel;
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
import com.kj.kdff.lbb.app.permission.PermissionManager;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description 账号登录
 */
public class LoginAccountFragment extends BaseFragment implements View.OnClickListener{
    private EditText edt_phone,edt_password;
    private SyncDataDialog dialog;
    private Context mContext;
    /**
     * Backing field for getInstance. Once created, the same instance is returned on every later
     * call, so its views, loginModel and pd are reused.
     */
    private static LoginAccountFragment fragment;
    private PermissionManager permissionManager;
    /**
     * Requested together in initView. Any denial, whether temporary or permanent, leads to
     * showMissingPermissionDialog.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
    };
    private View rootView;
    /**
     * Set only by a successful login reply in case 1. Its token and expiry are read by every later
     * step, so those steps need case 1 to have succeeded first.
     */
    private LoginModel loginModel;
    /**
     * Replaced on each login attempt or point choice. Later steps only change its text, and
     * dismissDialog closes it on any failure or when the chain ends.
     */
    private ProgressDialog pd;
    /**
     * Rebuilt by dialogWihts on each call and passed to the point picker.
     */
    private List<DotDate> mlistdate;
    public static LoginAccountFragment getInstance(){
        if(fragment == null){
            fragment = new LoginAccountFragment();
        }
        return fragment;
    }
    /**
     * Both denial callbacks show the same settings dialog. Start and grant need no action here.
     */
    private PermissionManager.OnRequestPermissionListener onRequestPermissionListener = new PermissionManager.OnRequestPermissionListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onDenied(String[] deniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onAlwaysDenied(String[] deniedPermissions) {
            showMissingPermissionDialog();
        }

        @Override
        public void onGranted(String[] grantedPermissions) {
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化View控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is what validate, the reply handler's toasts and the register
        // button's intent use.
        mContext = getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.fragment_login_password, null , false);
        initView();
        return rootView;
    }

    private void initView(){
        rootView.findViewById(R.id.btn_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login_sms).setOnClickListener(this);
        edt_phone = rootView.findViewById(R.id.edt_phone);
        edt_password = rootView.findViewById(R.id.edt_password);
        // Prefills from LoginActivity.phone, which the switch to SMS login writes. A number typed
        // on one login screen therefore carries over to the other.
        setPhone(LoginActivity.phone);
        // Created once here but shown only after user info loads, as a one-second transition
        // before MainActivity.
        dialog = new SyncDataDialog(getActivity(), R.style.MyDialogStyle);
        rootView.findViewById(R.id.need_register_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext , RegisterActivity.class);
                startActivity(intent);
            }
        });
        // The cast requires the host to be LoginActivity; any other host would throw
        // ClassCastException here.
        permissionManager = PermissionManager.createPermissionManager((LoginActivity) getActivity());
        permissionManager.requestPermissions(onRequestPermissionListener, permissions);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the permission manager can finish the request started in
        // initView and report to onRequestPermissionListener.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Not cancelable, so the user must pick either Cancel, which only closes the dialog, or
     * Settings, which opens the app's details page.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.about_code_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's package name makes the settings screen open this
        // app's own details page.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login:
                // The request is sent only after validate passes. Along with the phone and
                // password, it sends the value stored under the Token key, which setUserInfo
                // writes after an earlier successful login.
                if(validate()){
                    pd = UIUtils.loadDialog(getActivity(), "登录", "正在登录中……");
                    pd.show();
                    LoginBusiness.login(myHandler,edt_phone.getText().toString(),edt_password.getText().toString(),
                            SharedUtils.getString("",getActivity(),"Token"));
                }
                break;
            case R.id.tv_login_sms:
                // Swaps in the SMS login fragment and copies the typed phone into
                // LoginActivity.phone, so initView on that side can prefill it.
                orf.onReplaceFm(LoginSMSFragment.getInstance() , LoginSMSFragment.class.getSimpleName() , false);

                LoginActivity.phone = edt_phone.getText().toString();
                break;
        }
    }
    /**
     * Shown when the staff status type is 6. Both of its callbacks do nothing, so the login chain
     * stops here and the user stays on this screen.
     */
    private void dialogClose(){
        HintDialog dialog = new HintDialog(getActivity(), "报告老板，您的网点宝已被停用", " 请登录网点宝重新认证", "我知道了", true, new HintDialog.DialogClickListener() {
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
    /**
     * Shown when the bound-point list is empty or null. The claim button passes the login token,
     * expiry and typed phone to ToOpenActivity, the same extras the picker's open action sends.
     */
    private void dialogNeedOpen(){
        HintDialog dialog = new HintDialog(getActivity(), "认领网点", "您还没有认领网点，是否要认领开通", "去认领", true, new HintDialog.DialogClickListener() {
            @Override
            public void onSure() {
                Intent intent = new Intent(getActivity(), ToOpenActivity.class);
                intent.putExtra("token",loginModel.getToken());
                intent.putExtra("ExpriedTime",loginModel.getExpriedTime());
                intent.putExtra("account_key",edt_phone.getText().toString());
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
     * Copies each BindListModel into a DotDate for the picker. mlistdate is replaced on every
     * call, so entries from an earlier list are dropped.
     */
    private void dialogWihts(List<BindListModel> list){
        mlistdate = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            DotDate dotDate = new DotDate();
            dotDate.setPointName(list.get(i).getPointName());
            dotDate.setStaffId(list.get(i).getStaffId());
            dotDate.setStippleGuid(list.get(i).getStippleGuid());
            dotDate.setStippleCode(list.get(i).getStippleCode());
            dotDate.setBindStatus(list.get(i).getBindStatus());
            dotDate.setPointStatus(list.get(i).getPointStatus());
            dotDate.setServiceStatus(list.get(i).getServiceStatus());
            dotDate.setMessage(list.get(i).getMessage());
            mlistdate.add(dotDate);
        }
        ListviewDialog dialog = new ListviewDialog(getActivity(),"选择你要登录的网点",mlistdate,false,"",new ListviewDialog.DialogClickListener(){
            @Override
            public void onSure(DotDate item) {
                // A new progress dialog is needed here because the list reply dismissed the
                // previous one before this picker opened.
                pd = UIUtils.loadDialog(getActivity(), "登录", "正在获取登录数据…");
                pd.show();
                LoginBusiness.BindCurrentPoint(myHandler,item.getStaffId(),item.getStippleGuid(),loginModel.getToken());
            }

            @Override
            public void onToOpen() {
                Intent intent = new Intent(getActivity(), ToOpenActivity.class);
                intent.putExtra("token",loginModel.getToken());
                intent.putExtra("ExpriedTime",loginModel.getExpriedTime());
                intent.putExtra("account_key",edt_phone.getText().toString());
                startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * 验证
     * @return
     */
    private boolean validate() {
        // Checks run in order: empty phone, empty password, the fixed value, then the mobile
        // pattern. Only the first failure is toasted.
        if (StringUtils.empty(edt_phone.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "请输入手机号");
            return false;
        }
        if (StringUtils.empty(edt_password.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "请输入密码");
            return false;
        }
        // A trimmed phone equal to 799999 returns true before the mobile-number pattern check, so
        // this value is accepted without matching that pattern.
        if(edt_phone.getText().toString().trim().equals("799999")){
            return true;
        }
        if (!RegexUtil.isMobileNumber(edt_phone.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    boolean ispost =true;

    /**
     * A Handler made without a Looper argument binds to the thread that creates the fragment.
     * Every reply of the login chain arrives here, msg.what selects the step, and each success
     * branch either starts the next request or ends the chain with a dialog or a new screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void  handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ResultMessage resultMessage = (ResultMessage) msg.obj;

                    // Reply to the login request. On success the parsed result becomes loginModel,
                    // and the bound-point list is requested with its token.
                    if (resultMessage.isFlag()) {
                        try {
                            Gson gson = new Gson();
                            LoginEntity dataModel = gson.fromJson(resultMessage.getMessage(), LoginEntity.class);
                            loginModel = dataModel.getResult();
                            // The typed phone is saved as account_key at this point, before any
                            // point is bound; setUserInfo saves it again at the end.
                            SharedUtils.putString("",getActivity(),"account_key",edt_phone.getText().toString());
                            // The same progress dialog stays open and only its text changes, so
                            // the user sees one dialog through the chain.
                            UIUtils.ChangeDialogMsg(pd,"","获取已绑定网点数据…");
                            LoginBusiness.getNetworkList(myHandler,loginModel.getToken());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(mContext, resultMessage.getMessage());
                        dismissDialog();
                    }
                    break;
                case 3:
                    // The dialog is closed before setUserInfo, so it is gone whether the user-info
                    // reply succeeds or fails.
                    dismissDialog();
                    ResultMessage resultMessage3 = null;
                    try {
                        resultMessage3 = (ResultMessage) msg.obj;
                        setUserInfo(resultMessage3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Cases 2 and 9 treat obj as plain text rather than a ResultMessage.
                // String.valueOf turns a null obj into the text null.
                case 2:
                case 9:
                    ToastUtils.centerShow(mContext, String.valueOf(msg.obj));
                    dismissDialog();
                    break;
                case 11:
                     ResultMessage resultMessage4 = (ResultMessage) msg.obj;
                     if(resultMessage4.isFlag()){
                         try{
                             Gson gson = new Gson();
                             BindListEntity dataBindListModel = gson.fromJson(resultMessage4.getMessage(),BindListEntity.class);
                             List<BindListModel> bindListModel = dataBindListModel.getResult();
                             // Example: one bound point is bound at once with no picker. Three
                             // points close the progress dialog and open the picker. Zero points,
                             // or a null result, close it and offer to claim a point.
                             if(bindListModel != null && bindListModel.size()>0){
                                 if(bindListModel.size() == 1){
                                     // All fields are copied into the DotDate, but only its staff
                                     // id and stipple guid are passed to the bind request below.
                                     DotDate dotDate = new DotDate();
                                     dotDate.setPointName(bindListModel.get(0).getPointName());
                                     dotDate.setStaffId(bindListModel.get(0).getStaffId());
                                     dotDate.setStippleGuid(bindListModel.get(0).getStippleGuid());
                                     dotDate.setStippleCode(bindListModel.get(0).getStippleCode());
                                     dotDate.setBindStatus(bindListModel.get(0).getBindStatus());
                                     dotDate.setPointStatus(bindListModel.get(0).getPointStatus());
                                     dotDate.setServiceStatus(bindListModel.get(0).getServiceStatus());
                                     dotDate.setMessage(bindListModel.get(0).getMessage());
                                     UIUtils.ChangeDialogMsg(pd, "登录", "正在获取登录数据…");
                                     LoginBusiness.BindCurrentPoint(myHandler,dotDate.getStaffId(),dotDate.getStippleGuid(),loginModel.getToken());
                                 }else{
                                     dismissDialog();
                                     dialogWihts(bindListModel);
                                 }
                             }else{
                                 dismissDialog();
                                 dialogNeedOpen();
                             }
                         }catch (Exception e){
                             e.printStackTrace();
                             dismissDialog();
                         }
                     }else{
                         dismissDialog();
                         ToastUtils.centerShow(mContext, resultMessage4.getMessage());
                     }
                    break;
                case 12:
                    ResultMessage resultMessage5 = (ResultMessage) msg.obj;
                    if(resultMessage5.isFlag()){
                        try{
                            // The bound point's exp code, point name and staff id are stored in
                            // the application object before the staff-state request. They stay set
                            // even if a later step fails.
                            BindCurrentPointEntity userInfoEntity = new Gson().fromJson(resultMessage5.getMessage(), BindCurrentPointEntity.class);
                            BindListModel item = userInfoEntity.getResult();
                            UIUtils.ChangeDialogMsg(pd,"登录","获取配置数据…");
                            LBBApplication.getInstance().setFriendExpCode(item.getExpCode());
                            LBBApplication.getInstance().setFriendOutletName(item.getPointName());
                            LBBApplication.getInstance().setStaffId(item.getStaffId());
                            PublicBusiness.GetStafferState(myHandler, item.getStaffId(), item.getStippleGuid(), loginModel.getToken());
                        }catch (Exception e){
                            e.printStackTrace();
                            dismissDialog();
                        }
                    }else{
                        ToastUtils.centerShow(getActivity(), resultMessage5.getMessage());
                        dismissDialog();
                    }
                    break;
                case 14:
                    ResultMessage resultMessage2 = (ResultMessage) msg.obj;
                    if(resultMessage2.isFlag()){
                        try{
                            UserStatusEntity userStatusEntity = new Gson().fromJson(resultMessage2.getMessage(), UserStatusEntity.class);
                            UserStatusModel item = userStatusEntity.getResult();
                            LBBApplication.getInstance().setUserStatus(item);
                            // Status type 6 ends the chain with the disabled-account dialog. Any
                            // other type goes on to request user info.
                            if(LBBApplication.getInstance().getUserStatusType() == 6){
                                dialogClose();
                                dismissDialog();
                            }else{
                                UIUtils.ChangeDialogMsg(pd,"登录","获取用户数据…");
                                PublicBusiness.getUserInfo(myHandler , loginModel.getToken());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            dismissDialog();
                        }
                    }else{
                        ToastUtils.centerShow(getActivity(), resultMessage2.getMessage());
                        dismissDialog();
                    }

                    break;
                // Any other what value is shown as a toast of obj. Concatenating with an empty
                // string gives the text null when obj is null.
                default:
                    String message = msg.obj+"";
                    UIUtils.makeToast(getActivity(), message);
                    dismissDialog();
            }
        };
    };
    /**
     * pd is null until the first login attempt or point choice creates it, so calls before then do
     * nothing.
     */
    private void dismissDialog(){
        if(pd != null)
            pd.dismiss();
    }
    /**
     * 赋值用戶数据
     * @param resultMessage
     */
    private void setUserInfo(ResultMessage resultMessage) {
        // On success the user info goes into the application object, and the token and expiry from
        // loginModel are saved in shared preferences.
        if (resultMessage.isFlag()) {
            try {
                Gson gson = new Gson();
                UserInfoEntity userInfoEntity = gson.fromJson(resultMessage.getMessage(), UserInfoEntity.class);
                UserInfoModel userInfo = userInfoEntity.getResult();
                LBBApplication.getInstance().setUserInfo(userInfo);
                String token = loginModel.getToken();
                String expriedTime = loginModel.getExpriedTime();
                SharedUtils.putString("",getActivity(),"account_key",edt_phone.getText().toString());
                SharedUtils.putString("", getActivity(), "Token", token);
                SharedUtils.putString("", getActivity(), "ExpriedTime", expriedTime);
                // Also copies the token into OkhttpUtils.token, a static field that other code can
                // read.
                OkhttpUtils.token = token;
                if (dialog != null) {
                    dialog.show();
                }
                //一秒后进入主页
                CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LBBApplication.getInstance().setShowedActivityPage(false);
                        // The activity may have gone during the delay. Returning here avoids
                        // startActivity on a detached fragment, which would throw
                        // IllegalStateException.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                };
                countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This failure text is handled like a login: an empty UserInfoModel is stored and
            // MainActivity opens at once, with no timer or transition dialog. ExpriedTime is saved
            // only when it is non-null and non-empty.
            if(resultMessage.getMessage().equals("未开通网点宝")){
                UserInfoModel userInfo = new UserInfoModel();
                String token = loginModel.getToken();
                String expriedTime = loginModel.getExpriedTime();
                SharedUtils.putString("",getActivity(),"account_key",edt_phone.getText().toString());
                SharedUtils.putString("", getActivity(), "Token", token);
                LBBApplication.getInstance().setUserInfo(userInfo);
                if (expriedTime != null && !StringUtils.isEmpty(expriedTime)) {
                    SharedUtils.putString("", getActivity(), "ExpriedTime", expriedTime);
                }
                LBBApplication.getInstance().setShowedActivityPage(false);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }else{
                // Any other failure only shows the server message. The user stays on the login
                // screen, and the progress dialog was already closed in case 3.
                ToastUtils.centerShow(mContext, resultMessage.getMessage());
            }
        }
        ispost = true;
    }

    /**
     * 如果 Login Activity 进行了再次登录操作，拿到手机号
     * @param phone
     */
    public void setPhone(String phone){
        // setSelection puts the cursor after the last character. It is skipped for a null or empty
        // phone.
        edt_phone.setText(phone);
        if(phone != null && !phone.equals("")){
            edt_phone.setSelection(phone.length());
        }
    }
}
