/*
 * Runs the phone-number registration screen. One tap requests an SMS code and another submits the
 * phone and code, with each reply arriving on its own Handler. Requesting a code disables
 * tv_get_code; mySmsHandler then either starts the 60-second SendCountMessage, whose ticks relabel
 * the button and whose finish re-enables it, or restores the button at once. Submitting validates
 * input and shows pd; myHandler dismisses pd before anything else, then on success stores the
 * account and token and opens ToOpenActivity. initView must run before onClick or setPhone touch
 * the views.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldeto.mylib.business.LoginBusiness;
import com.caldeto.mylib.common.RegexUtil;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.LoginEntity;
import com.caldeto.mylib.entity.SendSmsEntity;
import com.caldeto.mylib.model.LoginModel;
import com.caldeto.mylib.model.SendSmsModel;
import com.caldeto.mylib.remotes.OkhttpUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.ad800.activity.ToOpenActivity;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;

public class RegisiterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by getInstance; once set, it is returned on every later call, so all callers share
     * one fragment object.
     */
    private static RegisiterFragment fragment;//单例对象
    private Context mContext;
    private View rootView;
    private EditText edt_phone;//手机号
    private EditText edt_verify_cody;//验证码
    private TextView tv_get_code;//获取验证码
    /**
     * Created in initView; onDestroy cancels it and sets it to null, which is why the SMS
     * handler's failure paths check for null before cancelling.
     */
    private SendCountMessage mCountMessage;// 发送验证码计数
    /**
     * Assigned only when the register button passes validate; myHandler dismisses it on any reply
     * if it is set.
     */
    private ProgressDialog pd;
    private RadioButton register_agree_rb;
    private TextView have_register_tv;//已有账号

    public static RegisiterFragment getInstance() {
        if (fragment == null) {
            fragment = new RegisiterFragment();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Application context, used for every toast in this class.
        mContext = getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.fragment_register, null, false);
        initView();
        return rootView;
    }


    private void initView() {
        rootView.findViewById(R.id.btn_register).setOnClickListener(this);
        edt_phone = rootView.findViewById(R.id.edt_phone);
        edt_verify_cody = rootView.findViewById(R.id.edt_verify_cody);

        tv_get_code = rootView.findViewById(R.id.tv_get_code);
        register_agree_rb = rootView.findViewById(R.id.register_agree_rb);
        have_register_tv = rootView.findViewById(R.id.have_register_tv);

        // A fresh timer per view creation; only mySmsHandler starts it, and only after a
        // successful send.
        mCountMessage = new SendCountMessage();
        tv_get_code.setOnClickListener(this);
        have_register_tv.setOnClickListener(this);

    }


    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pd != null) {
                pd.dismiss();
            }
            // Only what 1 carries a ResultMessage; any other code is shown as a failed
            // registration.
            switch (msg.what) {
                case 1://获取成功
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    boolean success = resultMessage.isFlag();
                    if (success) {
                        try {
                            Gson gson = new Gson();
                            String str = resultMessage.getMessage();
                            // If the JSON does not parse, or the result is null, the catch shows
                            // the failure toast, with no navigation and the dialog already gone.
                            LoginModel mLoginModel = gson.fromJson(str, LoginEntity.class).getResult();

                            // The phone field is read again at reply time, so the text present
                            // when the reply arrives is what gets stored and passed on.
                            SharedUtils.putString("", getActivity(), "account_key",
                                    edt_phone.getText().toString());

                            // The same token goes into OkhttpUtils's static field and into the
                            // Intent below, so both carry one value.
                            OkhttpUtils.token = mLoginModel.getToken();

                            //跳转页面
                            Intent intent = new Intent(getActivity(), ToOpenActivity.class);
                            intent.putExtra("token", mLoginModel.getToken());
                            intent.putExtra("ExpriedTime", mLoginModel.getExpriedTime());
                            intent.putExtra("account_key", edt_phone.getText().toString());
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.centerShow(mContext, "注册失败");
                        }
                    } else {
                        // On a rejected request the reply's own message is shown; String.valueOf
                        // turns a null message into the text "null" instead of throwing.
                        ToastUtils.centerShow(mContext, String.valueOf(resultMessage.getMessage()));
                    }
                    break;
                default:
                    ToastUtils.centerShow(mContext, "注册失败");
                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler mySmsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 with a true flag is the only path that starts the countdown; every other
            // outcome restores the button's label and clickability at once.
            switch (msg.what) {
                case 1:
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    boolean success = resultMessage.isFlag();
                    if (success) {
                        try {
                            Gson gson = new Gson();
                            String str = resultMessage.getMessage();
                            SendSmsModel model = gson.fromJson(str, SendSmsEntity.class).getResult();
                            // The countdown starts only after this toast, so if parsing or
                            // getResult fails, the catch re-enables the button with no timer
                            // running.
                            ToastUtils.centerShow(mContext, model.getMessage());

                            //启动验证码倒计时
                            mCountMessage.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // No timer was started on this path, so only the button state needs
                            // restoring.
                            tv_get_code.setClickable(true);
                            tv_get_code.setText(R.string.login_get_verify_code);
                        }
                    } else {
                        ToastUtils.centerShow(mContext, "发送验证码失败");
                        if (mCountMessage != null) {
                            mCountMessage.cancel();
                        }
                        tv_get_code.setClickable(true);
                        tv_get_code.setText(R.string.login_get_verify_code);
                    }
                    break;
                default:
                    if (mCountMessage != null) {
                        mCountMessage.cancel();
                    }
                    tv_get_code.setClickable(true);
                    tv_get_code.setText(R.string.login_get_verify_code);
                    ToastUtils.centerShow(mContext, "发送验证码失败");
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register://注册
                if (validate()) {
                    pd = UIUtils.loadDialog(getActivity(), "验证手机",
                            "正在提交数据中……");
                    pd.show();

                    // Sends phone, code and the stored "Token" preference; the reply arrives on
                    // myHandler, which dismisses pd.
                    LoginBusiness.loginSmsCode(myHandler,
                            edt_phone.getText().toString(), edt_verify_cody.getText().toString(), SharedUtils.getString(
                                    "", getActivity(), "Token"));
                }
                break;
            case R.id.tv_get_code://发送验证码
                if (StringUtils.empty(edt_phone.getText().toString().trim())) {
                    ToastUtils.centerShow(mContext, "请输入手机号");
                    return;
                }
                if (!RegexUtil.isMobileNumber(edt_phone.getText().toString()
                        .trim())) {
                    ToastUtils.centerShow(mContext, "请输入正确的手机号");
                    return;
                }
                // Disabled before sending so repeated taps cannot fire a second request;
                // mySmsHandler or SendCountMessage.onFinish re-enables it.
                tv_get_code.setClickable(false);

                // The reply goes to mySmsHandler, which decides whether the countdown runs.
                LoginBusiness.getSmsCode(mySmsHandler,
                        edt_phone.getText().toString(), "202", SharedUtils.getString(
                                "", getActivity(), "Token"));

                break;

            case R.id.have_register_tv:
                // Finishes the host activity instead of switching fragments.
                getActivity().finish();
                break;

        }

    }

    /**
     * 输入验证
     */
    private boolean validate() {
        // Checks run in order and stop at the first failure, so only one toast shows; e.g. an
        // empty phone never reaches the mobile-number or code checks.
        if (StringUtils.empty(edt_phone.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "手机号码不能为空");
            return false;
        }
        if (!(RegexUtil.isMobileNumber(edt_phone.getText().toString().trim()))) {
            ToastUtils.centerShow(mContext, "手机号码为11位数字");
            return false;
        }
        if (StringUtils.empty(edt_verify_cody.getText().toString().trim())) {
            ToastUtils.centerShow(mContext, "验证码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Inner class so it can relabel tv_get_code directly; it runs from start until onFinish or a
     * cancel.
     */
    class SendCountMessage extends CountDownTimer {

        public SendCountMessage() {
            // 60 000 ms in total with a 1 000 ms tick, so the label updates about once per second
            // for a minute.
            super(1 * 60 * 1000, 1 * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 45 300 ms left shows 45.
            tv_get_code.setText("重新发送 " + millisUntilFinished / 1000 + " S");
        }

        @Override
        public void onFinish() {
            // Last step of the countdown, making the button usable again.
            tv_get_code.setClickable(true);
            tv_get_code.setText(R.string.login_get_verify_code);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tv_get_code after the fragment is
        // destroyed.
        if (mCountMessage != null) {
            mCountMessage.cancel();
            mCountMessage = null;
        }
    }

    public void setPhone(String phone) {
        // Needs initView to have run, since edt_phone is null before onCreateView; a non-empty
        // phone moves the cursor to its end, e.g. 11 characters put it at index 11.
        edt_phone.setText(phone);
        if (phone != null && !phone.equals("")) {
            edt_phone.setSelection(phone.length());
        }
    }
}
