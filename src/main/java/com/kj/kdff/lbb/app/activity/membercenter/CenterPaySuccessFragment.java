/*
 * Shows the outcome of a payment from values passed in the fragment arguments. On success it fills
 * an order-detail panel. On failure it hides that panel and relabels the button. Both the header
 * back button and the main button launch MainActivity and finish the current activity.
 */
package com.kj.kdff.lbb.app.activity.membercenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.MainActivity;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;

public class CenterPaySuccessFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private ImageView pay_status_iv;
    private TextView pay_status_tv, pay_status_msg_tv, order_number_tv, pay_time_tv, own_package_tv, mouth_tv, number_value_tv, exp_date_tv, price_tv, back_tv;
    private LinearLayout pay_detail_layout;
    private Button btn_next;
    private Context mContext;
    @SuppressLint("StaticFieldLeak")
    private static CenterPaySuccessFragment fragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload stores the context; from API 23 the Context overload
        // sets it.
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
     * Returns one shared instance that is created on first call, so values read in an earlier
     * onCreate stay in its fields.
     */
    public static CenterPaySuccessFragment getInstance() {
        if (fragment == null) {
            fragment = new CenterPaySuccessFragment();
        }
        return fragment;
    }


    /**
     * Defaults to false, so a fragment started without arguments renders the failure view.
     */
    boolean PayStatus = false;
    private String packageName, numberValue, mouth, expdate, price, OrderNo, payTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Each string defaults to an empty string. The keys must match the ones the caller puts in
        // the Bundle, including the capitalised "PackageName".
        if (arguments != null) {
            PayStatus = arguments.getBoolean("PayStatus");
            packageName = arguments.getString("PackageName", "");
            numberValue = arguments.getString("numberValue", "");
            mouth = arguments.getString("mouth", "");
            expdate = arguments.getString("expdate", "");
            price = arguments.getString("price", "");
            OrderNo = arguments.getString("OrderNo", "");
            payTime = arguments.getString("payTime", "");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused; it is detached from any old parent because a view
        // cannot be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_center_pay_success, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
        TextView tv_head_title = rootView.findViewById(R.id.tv_head_title);
        ((TextView) rootView.findViewById(R.id.tv_head_buy_record)).setVisibility(View.GONE);
        tv_head_title.setText("会员中心");
        rootView.findViewById(R.id.tv_back).setOnClickListener(this);
        pay_status_iv = rootView.findViewById(R.id.pay_status_iv);
        pay_status_tv = rootView.findViewById(R.id.pay_status_tv);
        pay_status_msg_tv = rootView.findViewById(R.id.pay_status_msg_tv);
        pay_detail_layout = rootView.findViewById(R.id.pay_detail_layout);

        order_number_tv = rootView.findViewById(R.id.order_number_tv);
        pay_time_tv = rootView.findViewById(R.id.pay_time_tv);
        own_package_tv = rootView.findViewById(R.id.package_name_tv);
        mouth_tv = rootView.findViewById(R.id.mouth_tv);
        number_value_tv = rootView.findViewById(R.id.number_value_tv);
        exp_date_tv = rootView.findViewById(R.id.exp_date_tv);
        price_tv = rootView.findViewById(R.id.price_tv);
        btn_next = rootView.findViewById(R.id.btn_next);
        back_tv = rootView.findViewById(R.id.back_tv);
        btn_next.setOnClickListener(this);
        // Fills the widgets from the fields captured in onCreate, so it must run after the view
        // lookups above.
        setDate();
    }

    private void setDate() {
        if (PayStatus) {
            pay_status_iv.setImageResource(R.mipmap.pay_success);
            pay_status_tv.setText("支付成功");
            pay_status_msg_tv.setText("恭喜，您已成功购买" + packageName);

            order_number_tv.setText(OrderNo);
            pay_time_tv.setText(payTime);
            own_package_tv.setText(packageName);
            mouth_tv.setText(mouth);
            number_value_tv.setText(numberValue);
            exp_date_tv.setText(expdate);
            price_tv.setText(price);
        } else {
            // The failure branch hides both the detail panel and back_tv and changes only the
            // button label. The click handling stays the same.
            pay_status_iv.setImageResource(R.mipmap.pay_error);
            pay_status_tv.setText("支付失败");
            pay_status_msg_tv.setText("抱歉！支付遇到问题，请尝试重新支付");
            back_tv.setVisibility(View.GONE);
            pay_detail_layout.setVisibility(View.GONE);
            btn_next.setText("重新支付");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to the same code, which starts MainActivity and finishes the
            // host activity. This needs the fragment to be attached, since getActivity() is used
            // without a null check.
            case R.id.btn_next:
            case R.id.tv_back://返回键
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
        }
    }
}
