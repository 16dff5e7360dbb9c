/*
 * Lets the user confirm claiming one outlet picked on the previous screen, then runs a chain of
 * network calls that ends with the app's main screen opening. onCreate reads the arguments and a
 * token. initView and onActivityCreated fill the form, and the next button sends a bind request.
 * That reply, like every later one, arrives as a Message on myHandler. Depending on the outlet's
 * certificate state, the bind result either opens the success fragment or first asks the user to
 * confirm, after which the handler issues follow-up requests in turn and setUserInfo finally
 * persists the token and launches MainActivity.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.business.RegisterBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.BindNetWorkEntity;
import com.caldeto.mylib.entity.DotSearchEntity;
import com.caldeto.mylib.entity.UserInfoEntity;
import com.caldeto.mylib.entity.UserStatusEntity;
import com.caldeto.mylib.model.BindListModel;
import com.caldeto.mylib.model.BindNetWorkModel;
import com.caldeto.mylib.model.UserInfoModel;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.activity.dialog.HasShopDialog;
import com.kj.kdff.lbb.app.activity.dialog.SyncDataDialog;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

public class ToOpenNextConfirmFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;

    @SuppressLint("StaticFieldLeak")
    private static ToOpenNextConfirmFragment fragment;

    private TextView compenyname_tv,address_tv,dotnumber_tv,dotname_tv;

    private EditText inputname_et,remack_et,mannumber_et;

    private Button btn_next;

    private TextView txt_num;

    /**
     * Spinner for the running request; a new one is created by the next button and by the confirm
     * dialog, and dismissDialog closes whichever is current.
     */
    private ProgressDialog pd;

    /**
     * Token passed to every request made here; onCreate fills it, and setUserInfo writes it back
     * to shared storage under "Token".
     */
    private String token="";

    /**
     * Outlet chosen on the list screen; onActivityCreated, the bind request and the certificate
     * check all read it, so the "dotSearchModel" argument must be present.
     */
    private DotSearchEntity.DotSearchModel dotSearchModel;

    private String ExpCode;

    private String CompanyGuid;

    private String ExpName;

    private String ProvinceName;

    private String CityName;

    /**
     * Shown for one second by setUserInfo just before MainActivity opens.
     */
    private SyncDataDialog dialog;

    /**
     * Result of a successful bind, set in the handler's first case and read afterwards by
     * dialogWiht and its confirm callback.
     */
    BindNetWorkModel bindNetWorkModel;

    /**
     * Creates the instance on first use, so every later call returns the same fragment object.
     */
    public static ToOpenNextConfirmFragment getInstance() {
        if (fragment == null) {
            fragment = new ToOpenNextConfirmFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            dotSearchModel = (DotSearchEntity.DotSearchModel) bundle.getSerializable("dotSearchModel");
            ExpCode = bundle.getString("ExpCode");
            CompanyGuid = bundle.getString("CompanyGuid");
            ExpName = bundle.getString("ExpName");
            ProvinceName = bundle.getString("ProvinceName");
            CityName = bundle.getString("CityName");
        }
        // A non-empty "token" extra on the activity intent wins; a missing or empty extra falls
        // back to the stored "Token" value.
        if(getActivity().getIntent().getStringExtra("token") != null && !getActivity().getIntent().getStringExtra("token").isEmpty()){
            token = getActivity().getIntent().getStringExtra("token");

        }else{
            token= SharedUtils.getString("", getActivity(),"Token");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations and must be detached from its old
        // parent before being returned, because a view that already has a parent cannot be added
        // to another.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_to_open_confirm, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // initView runs on every call, so view lookups and click listeners are rebound to the
        // cached view each time.
        initView();
        return rootView;
    }

    private void initView() {
        TextView tv_head_title = rootView.findViewById(R.id.tv_head_title);
        tv_head_title.setText("认领网点");
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);

        compenyname_tv=rootView.findViewById(R.id.compenyname_tv);
        address_tv=rootView.findViewById(R.id.address_tv);
        dotnumber_tv=rootView.findViewById(R.id.dotnumber_tv);
        dotname_tv=rootView.findViewById(R.id.dotname_tv);

        inputname_et=rootView.findViewById(R.id.inputname_et);
        remack_et=rootView.findViewById(R.id.remack_et);
        mannumber_et=rootView.findViewById(R.id.mannumber_et);
        btn_next=rootView.findViewById(R.id.btn_next);
        txt_num=rootView.findViewById(R.id.txt_num);

        btn_next.setOnClickListener(this);

        dialog = new SyncDataDialog(getActivity(), R.style.MyDialogStyle);

        // Keeps the character counter next to the remark field in step with its text.
        remack_et.addTextChangedListener(new MyTextWatcher());

        UserInfoModel users= LBBApplication.getInstance().getUserInfo();

        // Prefills the name field with the stored real name only when it is non-empty; any error
        // while reading it is printed and the field stays as it was.
        if (users != null){
            try {
                if (users.getRealName() != null && !StringUtils.isEmpty(users.getRealName())){
                    inputname_et.setText(LBBApplication.getInstance().getUserInfo().getRealName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate has read the arguments, so the outlet fields are set; the address
        // joins province and city with two spaces, so "A" and "B" show as "A  B".
        compenyname_tv.setText(ExpName);
        dotnumber_tv.setText(dotSearchModel.getStippleCode());
        dotname_tv.setText(dotSearchModel.getPointName());
        address_tv.setText(ProvinceName+"  "+CityName);

    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://绑定网点
                    // The spinner is closed first so every outcome of the bind reply ends with it
                    // gone.
                    dismissDialog();
                    ResultMessage bindResultMessage = (ResultMessage) msg.obj;
                    if (bindResultMessage.isFlag()) {
                        try {
                            Gson gson = new Gson();
                            BindNetWorkEntity formData = gson.fromJson(bindResultMessage.getMessage(), BindNetWorkEntity.class);
                            bindNetWorkModel=formData.getResult();

                            // Certificate state "1" goes through the confirm dialog and the login
                            // chain; any other value, null included, goes straight to the success
                            // fragment with the bind result and place names.
                            if("1".equals(dotSearchModel.getCertificateState())){
                                dialogWiht();
                            }else{
                                ToOpenSeccessFragment codeSuccessFragment = ToOpenSeccessFragment.getInstance();
                                Bundle bundle1=new Bundle();
                                bundle1.putSerializable("bindListModel",bindNetWorkModel);
                                bundle1.putString("ExpName",ExpName);
                                bundle1.putString("ProvinceName",ProvinceName);
                                bundle1.putString("CityName",CityName);
                                codeSuccessFragment.setArguments(bundle1);
                                orf.onReplaceFm(codeSuccessFragment, ToOpenSeccessFragment.class.getSimpleName(), true);
                            }

                        } catch (Exception e) {
                            // Parse failures print the stack trace, close the spinner and show a
                            // message.
                            e.printStackTrace();
                            dismissDialog();
                            ToastUtils.centerShow(context, "数据解析失败");
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(),bindResultMessage.getMessage() );
                        dismissDialog();
                    }
                    break;
                case 14://用户状态
                    ResultMessage resultMesage = (ResultMessage) msg.obj;
                    if (resultMesage.isFlag()) {
                        try {
                            Gson gson = new Gson();
                            UserStatusEntity formData = gson.fromJson(resultMesage.getMessage(), UserStatusEntity.class);
                            // Stores the user status, relabels the open spinner and requests user
                            // info; the spinner stays up until a later reply or a failure closes
                            // it.
                            LBBApplication.getInstance().setUserStatus(formData.getResult());
                            UIUtils.ChangeDialogMsg(pd,"登录","获取用户数据…");
                            PublicBusiness.getUserInfo(this,token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(),resultMesage.getMessage() );
                        dismissDialog();
                    }
                    break;
                case 3:
                    dismissDialog();
                    ResultMessage resultUserInfo = (ResultMessage) msg.obj;
                    // setUserInfo handles both the success and the failure of the user-info reply.
                    setUserInfo(resultUserInfo);
                    break;
                case 12://获取当前网点信息
                    ResultMessage resultMessage7 = (ResultMessage) msg.obj;
                    if (resultMessage7.isFlag()) {
                        try {
                            // Saves the current outlet's express code, name and staff id on the
                            // application object, then asks for that staff member's state using
                            // the same staff id, the outlet guid and the token.
                            BindCurrentPointEntity entity1 = new Gson().fromJson(resultMessage7.getMessage(), BindCurrentPointEntity.class);
                            BindListModel bindListModel = entity1.getResult();
                            UIUtils.ChangeDialogMsg(pd,"登录","获取配置数据…");
                            LBBApplication.getInstance().setFriendExpCode(bindListModel.getExpCode());
                            LBBApplication.getInstance().setFriendOutletName(bindListModel.getPointName());
                            LBBApplication.getInstance().setStaffId(bindListModel.getStaffId());
                            PublicBusiness.GetStafferState(this,bindListModel.getStaffId(),bindListModel.getStippleGuid(),token);//查询当前认领用户网点状态
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(), resultMessage7.getMessage());
                        dismissDialog();

                    }
                    break;
                default:
                    // Any other what value shows its obj as text; String.valueOf renders a null
                    // obj as "null".
                    UIUtils.makeToast(getActivity(), String.valueOf(msg.obj));
                    dismissDialog();

                    break;
            }
        }
    };

    /**
     * Does nothing when no request has created pd yet, so every handler branch can call it
     * unconditionally.
     */
    private void dismissDialog(){
        if (pd != null) {
            pd.dismiss();
        }
    }
    /**
     * Shows the bound outlet as province, city, company and outlet name. Confirming opens a new
     * spinner and requests the current-outlet data for the bound staff id and outlet guid, whose
     * reply comes back to myHandler. Touching outside does not close the dialog.
     */
    private void dialogWiht(){
        HasShopDialog dialogWiht = new HasShopDialog(getActivity(), R.style.MyDialogStyle,"您已认领"+ProvinceName+"  "+CityName+bindNetWorkModel.getCompanyName()+bindNetWorkModel.getPointName(), new HasShopDialog.DialogClickListener() {
            @Override
            public void onSure() {
                pd = UIUtils.loadDialog(getActivity(), "登录", "正在获取登录数据…");
                pd.show();
                LoginBusiness.BindCurrentPoint(myHandler,bindNetWorkModel.getStaffId(),bindNetWorkModel.getStippleGuid(),token);
            }
        });
        dialogWiht.setCanceledOnTouchOutside(false);
        dialogWiht.show();
    }


    /**
     * 设置用户信息
     * @param resultMessage
     */
    private void setUserInfo(ResultMessage resultMessage) {
        // On success it stores the user info and persists the intent's ExpriedTime and
        // account_key, each only when non-empty, plus the token. It then sets OkhttpUtils.token
        // and shows the sync dialog before moving on.
        if (resultMessage.isFlag()) {
            try {
                UserInfoEntity entity = null;
                Gson gson = new Gson();
                entity = gson.fromJson(resultMessage.getMessage(), UserInfoEntity.class);
                LBBApplication.getInstance().setUserInfo(entity.getResult());
                String ExpriedTime=getActivity().getIntent().getStringExtra("ExpriedTime");
                String account_key=getActivity().getIntent().getStringExtra("account_key");
                if(ExpriedTime!=null&&!StringUtils.isEmpty(ExpriedTime)){
                    SharedUtils.putString("", getActivity(),"ExpriedTime",ExpriedTime);
                }
                if(account_key!=null&&!StringUtils.isEmpty(account_key)){
                    SharedUtils.putString("", getActivity(),"account_key",account_key);
                }
                SharedUtils.putString("", getActivity(),"Token",token);
                OkhttpUtils.token=token;
                if(dialog !=null){
                    dialog.show();
                }
                // A one-second timer whose single tick is its finish; onFinish closes the sync
                // dialog and switches to MainActivity.
                CountDownTimer mc = new CountDownTimer(1000, 1000) {

                    public void onFinish() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        LBBApplication.getInstance().setShowedActivityPage(false);
                        // The fragment may be detached during that second, and without an activity
                        // there is nothing to start or finish.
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

                };
                mc.start();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.centerShow(context, "数据解析失败");
            }
        } else  {
            // One exact failure text is treated as an account without the service: an empty
            // UserInfoModel is stored, the same values are persisted and MainActivity opens at
            // once without the sync dialog. Any other failure only shows its message.
            if(resultMessage.getMessage().equals("未开通网点宝")){
                String ExpriedTime=getActivity().getIntent().getStringExtra("ExpriedTime");
                String account_key=getActivity().getIntent().getStringExtra("account_key");
                UserInfoModel u=new UserInfoModel();
                LBBApplication.getInstance().setUserInfo(u);
                if(ExpriedTime!=null&&!StringUtils.isEmpty(ExpriedTime)){
                    SharedUtils.putString("", getActivity(),"ExpriedTime",ExpriedTime);
                }
                if(account_key!=null&&!StringUtils.isEmpty(account_key)){
                    SharedUtils.putString("", getActivity(),"account_key",account_key);
                }
                SharedUtils.putString("", getActivity(),"Token",token);

                LBBApplication.getInstance().setShowedActivityPage(false);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }else{
                ToastUtils.centerShow(getContext(), resultMessage.getMessage());

            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back leaves through orf.clearTop without sending anything.
                orf.clearTop();
                break;
            case R.id.btn_next:
                // A name is required; the staff number and remark may be empty and are sent as
                // typed.
                if (StringUtils.isEmpty(inputname_et.getText().toString())) {
                    ToastUtils.show(getContext(), "请输入姓名");
                    return;
                }
                // The intent's account_key is preferred, with the stored value used when the extra
                // is missing or empty.
                String account_key =getActivity().getIntent().getStringExtra("account_key");
                if(account_key==null||StringUtils.isEmpty(account_key)){
                    account_key= SharedUtils.getString("", getActivity(),"account_key");
                }
                pd = UIUtils.loadDialog(getActivity(), "", "绑定网点数据…");
                pd.show();

                // Bind request for the chosen company and outlet, carrying the form values,
                // account key and token; its reply arrives on myHandler.
                RegisterBusiness.BindNetWork(myHandler, CompanyGuid, dotSearchModel.getStippleGuid(), inputname_et.getText().toString(), mannumber_et.getText().toString(), account_key, remack_et.getText().toString(),"1","",token);

                break;
            default:
                break;
        }
    }

    //监听输入相应操作
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!com.kj.kdff.common.utils.StringUtils.isEmpty(s)) {
                txt_num.setText(s.length() + "/200");
            } else {
                txt_num.setText("0/200");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
