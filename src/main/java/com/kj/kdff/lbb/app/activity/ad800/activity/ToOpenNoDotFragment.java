/*
 * Collects a network point's region, name, number and address, submits them, and then runs a chain
 * of server calls through one Handler until the main screen opens. The submission reply is handled
 * as code 1 and starts binding the current point, handled as 12. That starts fetching staffer
 * state, handled as 14, which starts fetching user info, handled as 3. The region comes back from
 * AreaActivity through onActivityResult under request code 1004 and is kept in openRequest. The
 * token and phone resolved on the Next click are reused by every later call, and one
 * ProgressDialog spans the whole chain.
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
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.business.PublicBusiness;
import com.caldeto.mylib.business.RegisterBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.BindCurrentPointEntity;
import com.caldeto.mylib.entity.BindNetWorkEntity;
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
import com.kj.kdff.lbb.app.activity.ad800.OpenRequest;
import com.kj.kdff.lbb.app.activity.dialog.SyncDataDialog;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.statistics.StatisticsSdk;

public class ToOpenNoDotFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Used for toasts and for the AreaActivity intents; set while attaching.
     */
    private Context mContext;

    private View rootView;

    /**
     * Single instance handed out by getInstance; the static reference keeps this fragment and its
     * cached view alive between uses.
     */
    @SuppressLint("StaticFieldLeak")
    private static ToOpenNoDotFragment fragment;

    private String ExpCode;//快递公司代码

    /**
     * Shown in tv_company and sent with the submission.
     */
    private String ExpName;

    /**
     * Sent with the submission; read from the arguments only.
     */
    private String CompanyGuid;

    /**
     * Created when Next passes validation; its text is updated at each step of the chain and
     * dismissed through dismissDialog.
     */
    private ProgressDialog pd;

    /**
     * Resolved on Next and passed to every request in the chain, then persisted under "Token" on
     * success.
     */
    private String token = "";

    /**
     * Taken from the "account_key" argument, with a fallback to the stored value when empty.
     */
    private String phone = "";

    private String AreaName, ProvinceName, CityName;

    /**
     * Success popup shown for about one second before MainActivity opens.
     */
    private SyncDataDialog dialog;


    private TextView tv_area,tv_company;

    private EditText dot_name_et, dot_id_et, dot_address_et;

    /**
     * Holds the chosen province, city and area ids; the arguments may replace it with null, which
     * check() and onActivityResult both handle.
     */
    private OpenRequest openRequest = new OpenRequest();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps mContext set on releases before API 23, since the Context overload is marked for
        // API 23 and later.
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

    /**
     * Returns the same object on every call, so fields such as token, phone and openRequest carry
     * over between uses.
     */
    public static ToOpenNoDotFragment getInstance(){
        if (fragment==null){
            fragment = new ToOpenNoDotFragment();
        }
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the defaults stay: phone "" and a new OpenRequest.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ExpCode = bundle.getString("ExpCode");
            CompanyGuid = bundle.getString("CompanyGuid");
            ExpName = bundle.getString("ExpName");
            phone = bundle.getString("account_key");
            // If the bundle has no "openRequest", getSerializable returns null and openRequest
            // becomes null.
            openRequest = (OpenRequest) bundle.getSerializable("openRequest");
        }
    }
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only once; later onCreateView calls reuse the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_to_open_no_dot, null);
        }

        // A View can have only one parent, so the cached view is detached from any earlier
        // container before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so listeners are rebound and a new SyncDataDialog is created
        // each time.
        initView();
        return rootView;
    }

    private void initView() {
        ((TextView)rootView.findViewById(R.id.tv_head_title)).setText("认领网点");
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);

        rootView.findViewById(R.id.ll_area).setOnClickListener(this);
        tv_area = (TextView) rootView.findViewById(R.id.tv_area);
        tv_company = (TextView) rootView.findViewById(R.id.tv_company);

        dot_name_et = rootView.findViewById(R.id.dot_name_et);
        dot_id_et = rootView.findViewById(R.id.dot_id_et);
        dot_address_et = rootView.findViewById(R.id.dot_address_et);

        tv_company.setText(ExpName);
        dialog=new SyncDataDialog(getActivity(),R.style.MyDialogStyle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next: {
                // When no area is chosen, check() opens the area picker itself and the submission
                // is skipped.
                if (check()) {
                    //上传统计数据：点击下一步
                    StatisticsSdk.getInstance().stat("btnAddNetDot");
                    // An intent extra "token" of "abc" is used as is; a null or empty extra falls
                    // back to the value stored under "Token".
                    if (getActivity().getIntent().getStringExtra("token") != null && !getActivity().getIntent().getStringExtra("token").isEmpty()) {
                        token = getActivity().getIntent().getStringExtra("token");
                    } else {
                        token = SharedUtils.getString("", getActivity(),
                                "Token");
                    }

                    if (phone == null || StringUtils.isEmpty(phone)) {
                        phone = SharedUtils.getString("", getActivity(), "account_key");
                    }
                    // Shown before the request so it covers the whole chain; every failing step
                    // dismisses it.
                    pd = UIUtils.loadDialog(getActivity(), "登录",
                            "正在获取登录数据…");
                    pd.show();
                    // The arguments are province, city and area ids, point number, point name,
                    // company guid, company name, phone, address and token; the reply reaches
                    // myHandler as code 1.
                    RegisterBusiness.AddBasicInformation(myHandler,openRequest.getProvinceId(),openRequest.getCityId(),
                            openRequest.getAreaId(),dot_id_et.getText().toString(),dot_name_et.getText().toString(),
                            CompanyGuid,ExpName,phone,dot_address_et.getText().toString(),token);
                }
                break;
            }
            case R.id.iv_back: {
                //返回
                orf.clearTop();
                break;
            }
            case R.id.ll_area:{
                // Request code 1004 matches dialog_1 in onActivityResult, which stores the picked
                // area.
                Intent intent = new Intent(mContext, AreaActivity.class);
                intent.putExtra("isArea", true);
                startActivityForResult(intent, 1004);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Checks area, name, number and address in that order and stops at the first gap. For example,
     * with a name but an empty number, it shows "请输入网点编号", returns false and never looks at the
     * address.
     */
    private boolean check() {
        if (openRequest == null || StringUtils.isEmpty(openRequest.getAreaId())){
            ToastUtils.show(mContext, "请选择省市区");
            Intent intent = new Intent(mContext, AreaActivity.class);
            intent.putExtra("isArea", true);
            startActivityForResult(intent, 1004);
            return false;
        }
        if (StringUtils.isEmpty(dot_name_et.getText().toString())){
            ToastUtils.show(mContext, "请输入网点名称");
            return false;
        }
        if (StringUtils.isEmpty(dot_id_et.getText().toString())){
            ToastUtils.show(mContext, "请输入网点编号");
            return false;
        }
        if (StringUtils.isEmpty(dot_address_et.getText().toString())){
            ToastUtils.show(mContext, "请输入网点详细地址");
            return false;
        }
        return true;
    }

    // 异步消息处理
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ResultMessage resultMessage;
            switch (msg.what) {
                // 通过账号获取用户信息
                case 3: {
                    dismissDialog();
                    resultMessage = (ResultMessage) msg.obj;
                    setUserInfo(resultMessage);
                    break;
                }
                //绑定当前网点
                case 12: {
                    resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            Gson gson = new Gson();
                            BindListModel model = gson.fromJson(
                                    resultMessage.getMessage(),
                                    BindCurrentPointEntity.class).getResult();
                            UIUtils.ChangeDialogMsg(pd, "登录", "获取配置数据…");
                            //记录快递公司代码、网点名称、员工编号
                            LBBApplication.getInstance().setFriendExpCode(
                                    model.getExpCode());
                            LBBApplication.getInstance().setFriendOutletName(
                                    model.getPointName());
                            LBBApplication.getInstance().setStaffId(
                                    model.getStaffId());

                            // 获取快递员状态
                            PublicBusiness.GetStafferState(this, model.getStaffId(), model.getStippleGuid(),
                                    token);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(),
                                resultMessage.getMessage());
                        dismissDialog();
                    }
                    break;
                }

                // Stores the staffer status on the application, then requests user info, whose
                // reply is handled as code 3.
                case 14: {
                    resultMessage = (ResultMessage) msg.obj;
                    if (resultMessage.isFlag()) {
                        try {
                            Gson gs = new Gson();
                            UserStatusModel usermodel = gs.fromJson(
                                    resultMessage.getMessage(),
                                    UserStatusEntity.class).getResult();
                            LBBApplication.getInstance().setUserStatus(
                                    usermodel);
                            UIUtils.ChangeDialogMsg(pd, "登录", "获取用户数据…");
                            // 获取用户信息
                            PublicBusiness.getUserInfo(this, token);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dismissDialog();
                        }
                    } else {
                        ToastUtils.centerShow(getActivity(),
                                resultMessage.getMessage());
                        dismissDialog();
                    }
                    break;
                }
                //1 提交网点信息
                case 1: {
                    resultMessage = (ResultMessage) msg.obj;

                    if (!resultMessage.isFlag()) {
                        ToastUtils.centerShow(getContext(),
                                resultMessage.getMessage());
                        dismissDialog();
                    } else {
                        try {
                            Gson gson = new Gson();
                            BindNetWorkModel model = gson.fromJson(
                                    resultMessage.getMessage(),
                                    BindNetWorkEntity.class).getResult();
                            UIUtils.ChangeDialogMsg(pd, "登录", "正在获取登录数据…");
                            LoginBusiness.BindCurrentPoint(this, model.getStaffId(), model.getStippleGuid(),
                                    token);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dismissDialog();
                        }
                    }
                    break;
                }
                // Any other code shows msg.obj as text and ends the chain.
                default:
                    UIUtils.makeToast(getContext(), String.valueOf(msg.obj));
                    dismissDialog();
                    break;
            }
        }
    };

    private void dismissDialog() {
        // pd stays null until Next has been clicked once.
        if (pd != null) {
            pd.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same request code that onClick and check() pass to startActivityForResult.
        final int dialog_1 = 1004;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case dialog_1:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (openRequest == null) {
                            openRequest = new OpenRequest();
                        }
                        // Shows the previous province and city first; the full new text replaces
                        // it only when an Area was returned.
                        tv_area.setText(openRequest.getProvinceName() + openRequest.getCityName());
                        Area area = bundle.getParcelable("area_key");
                        // The Area's pid, cid and code become the province, city and area ids; the
                        // area id is what check() requires.
                        if (area != null) {
                            openRequest.setProvinceName(area.getPname());
                            openRequest.setProvinceId(area.getPid());
                            openRequest.setCityName(area.getCname());
                            openRequest.setCityId(area.getCid());
                            openRequest.setAreaName(area.getName());
                            openRequest.setAreaId(area.getCode());
                            tv_area.setText(area.getPname() + area.getCname() + area.getName());
                        } else {
                            ToastUtils.show(mContext, "数据丢失，请退出重新选择！");
                        }
                    } else {
                        ToastUtils.show(mContext, "没有选择数据！");
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Handles three outcomes. On success it stores the user and the credentials and opens
     * MainActivity after the popup. On the message "未开通网点宝" it stores an empty user and opens
     * MainActivity at once. Any other message is only shown as a toast.
     */
    private void setUserInfo(ResultMessage resultMessage) {
        if (resultMessage.isFlag()) {
            try {
                Gson gson = new Gson();
                UserInfoModel model = gson.fromJson(
                        resultMessage.getMessage(),
                        UserInfoEntity.class).getResult();
                LBBApplication.getInstance().setUserInfo(model);
                String ExpriedTime = getActivity().getIntent()
                        .getStringExtra("ExpriedTime");
                // Only non-empty values are written, so a value stored earlier is kept when the
                // extra is missing.
                if (ExpriedTime != null && !StringUtils.isEmpty(ExpriedTime)) {
                    // ExpriedTime存储到SharedUtils中
                    SharedUtils.putString("", getActivity(), "ExpriedTime", ExpriedTime);
                }
                if (phone != null && !StringUtils.isEmpty(phone)) {
                    // account_key存储到SharedUtils中
                    SharedUtils.putString("", getActivity(), "account_key", phone);
                }
                // token存储到SharedUtils中
                SharedUtils.putString("", getActivity(), "Token", token);
                // Puts the same token into the static field on OkhttpUtils.
                OkhttpUtils.token = token;
                //弹框成功提示
                if (dialog!=null){
                    dialog.show();
                }
                //倒计时1s，展示成功提示
                CountDownTimer timer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        //隐藏
                        if (dialog!=null){
                            dialog.dismiss();
                        }
                        LBBApplication.getInstance().setShowedActivityPage(false);
                        Activity activity = getActivity();
                        // The fragment may have been detached during the delay; returning avoids
                        // starting MainActivity from a null activity.
                        if (activity == null) {
                            return;
                        }
                        // 获取用户信息成功，则进入主界面
                        Intent intent = new Intent(activity,
                                MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                };
                timer.start();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (resultMessage.getMessage().equals("未开通网点宝")) {
            String ExpriedTime = getActivity().getIntent().getStringExtra(
                    "ExpriedTime");
            // This local phone hides the field and reads the activity intent rather than the
            // arguments, so the stored account_key can differ from the one submitted.
            String phone = getActivity().getIntent().getStringExtra(
                    "account_key");
            UserInfoModel model = new UserInfoModel();
            LBBApplication.getInstance().setUserInfo(model);

            if (ExpriedTime != null && !StringUtils.isEmpty(ExpriedTime)) {
                // ExpriedTime存储到SharedUtils中
                SharedUtils.putString("", getActivity(), "ExpriedTime",
                        ExpriedTime);
            }
            if (phone != null && !StringUtils.isEmpty(phone)) {
                // account_key存储到SharedUtils中
                SharedUtils.putString("", getActivity(), "account_key", phone);
            }
            // token存储到SharedUtils中
            SharedUtils.putString("", getActivity(), "Token", token);

            // Unlike the success path, there is no popup and no delay before MainActivity starts.
            LBBApplication.getInstance().setShowedActivityPage(false);

            Intent intent = new Intent(getActivity(),
                    MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            ToastUtils.centerShow(getContext(),
                    resultMessage.getMessage());
        }
    }
}
