/*
 * Collects a province or city and a logistics company from two picker activities, plus a keyword
 * typed by the user, then searches for matching network dots. Picker results return through
 * onActivityResult and are stored in the shared openRequest, which the search button checks before
 * posting the query with a token taken from the launching intent or, failing that, from
 * SharedUtils. The reply arrives on myHandler, which closes the progress dialog, parses the JSON
 * into a DotSearchEntity and passes it with the request to ToOpenNextFragment through orf.
 * getInstance hands out one cached instance, so openRequest and the inflated view outlive a single
 * visit to the screen.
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
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.caldeto.mylib.business.RegisterBusiness;
import com.caldeto.mylib.common.ResultMessage;
import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.DotSearchEntity;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.ad800.OpenRequest;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.utils.ToastUtils;
import com.kj.kdff.lbb.app.widget.UIUtils;
import com.kj.kdff.statistics.StatisticsSdk;

public class ToOpenFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The one instance returned by getInstance; because it is static, its fields, including
     * earlier choices in openRequest, stay alive between visits.
     */
    @SuppressLint("StaticFieldLeak")
    private static ToOpenFragment fragment;
    /**
     * Set in onAttach and used for toasts and for building the picker intents.
     */
    private Context mContext;
    private View rootView;

    private TextView tv_area;
    private TextView tv_company;
    private EditText txt_key;

    /**
     * Gathers the company fields from request 1001, the province and city from request 1004, and
     * the keyword and paging values on search; it is sent on as a Serializable to the next
     * fragment.
     */
    private OpenRequest openRequest = new OpenRequest();
    /**
     * Created and shown just before the search is posted; myHandler dismisses it when any reply
     * arrives.
     */
    private ProgressDialog pd;

    /***
     * 获取fragment 对象
     * Get Fragment object
     * @return ToOpenFragment
     */
    public static ToOpenFragment getInstance(){
        // The first call creates the fragment, and every later call returns that same object.
        if(fragment == null){
            fragment = new ToOpenFragment();
        }
        return fragment;
    }
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Older platforms call only this overload. From API 23 the Context overload below sets
        // mContext, so this check limits this overload's assignment to pre-23 devices.
        if (Build.VERSION.SDK_INT < 23) {
            this.mContext = context;
        }
    }
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***
     * 创建fragment View
     * Create Fragment View
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated only once; later onCreateView calls reuse the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_to_open, null);
        }
        StatisticsSdk.getInstance().stat("btnLoginBossApp");
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, so the listeners and the field references are bound again to
        // the cached view each time.
        initView();
        return rootView;
    }

    private void initView(){
        ((TextView) rootView.findViewById(R.id.tv_head_title)).setText("认领网点");
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_company).setOnClickListener(this);
        rootView.findViewById(R.id.ll_area).setOnClickListener(this);
        rootView.findViewById(R.id.btn_next).setOnClickListener(this);
        txt_key = rootView.findViewById(R.id.txt_key);

        tv_area = rootView.findViewById(R.id.tv_area);
        tv_company = rootView.findViewById(R.id.tv_company);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                orf.clearTop();
                getActivity().finish();
                break;
            case R.id.ll_company:
                //选择物流公司
                Intent intent_company = new Intent(mContext, CompanyActivity.class);
                // Passes the token this activity was launched with on to the company picker.
                intent_company.putExtra("token",getActivity().getIntent().getStringExtra("token"));
                // Request code 1001 is matched in onActivityResult, which fills the company
                // fields.
                startActivityForResult(intent_company, 1001);
                break;
            case R.id.ll_area:
                //选择区域
                Intent intent_area = new Intent(mContext, AreaActivity.class);
                intent_area.putExtra("isArea", false);
                // Request code 1004 is matched in onActivityResult, which fills the province and
                // city.
                startActivityForResult(intent_area, 1004);
                break;
            case R.id.btn_next:
                //查询
                if(StringUtils.isEmpty(openRequest.getCityId())){
                    ToastUtils.show(mContext,"请先选择省市");
                    return;
                }
                if(StringUtils.isEmpty(openRequest.getCompanyGuid())){
                    ToastUtils.show(mContext,"请先选择物流公司");
                    return;
                }
                if(StringUtils.isEmpty(txt_key.getText().toString())){
                    ToastUtils.show(mContext,"请输入网点名称关键词");
                    return;
                }
                StatisticsSdk.getInstance().stat("btnFindNetDot");
                // Each search starts again at page 1 with 50 results per page, stored as strings
                // in the request.
                openRequest.setPageIndex("1");
                openRequest.setPageSize("50");
                openRequest.setKeyword(String.valueOf(txt_key.getText()));
                //调用网点列表接口,获取网点列表
                //Call the dot list interface to get the dot list
                String token = "";
                // The token is the non-empty "token" extra of the host intent; otherwise it is
                // read from SharedUtils under "Token".
                if(getActivity().getIntent().getStringExtra("token")!=null&&!getActivity().getIntent().getStringExtra("token").isEmpty()) {
                    token = getActivity().getIntent().getStringExtra("token");
                }else {
                    token = SharedUtils.getString("",getActivity(),"Token");
                }
                pd = UIUtils.loadDialog(getActivity(), "", "获取网点数据……") ;
                pd.show();
                // myHandler is handed over so that the reply is handled in handleMessage below.
                RegisterBusiness.SelectDotShopPost(myHandler,openRequest.getProvinceId(),openRequest.getCityId(),openRequest.getCompanyGuid()
                        ,openRequest.getKeyword(),token);
                break;
        }

    }
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed first, whatever the outcome.
            if(pd!=null){
                pd.dismiss();
            }
            // Any what other than 1 is treated as a failure, and obj is shown through
            // String.valueOf, so a null obj appears as "null".
            if (msg.what != 1) {
                UIUtils.makeToast(mContext, String.valueOf(msg.obj));
            } else {
                ResultMessage res = (ResultMessage) msg.obj;
                // A ResultMessage whose flag is false carries a server message, which is shown
                // centered in the else branch.
                if (res.isFlag()) {
                    try {
                        // If parsing or navigation throws, the error is logged and shown. The dialog
                        // is already gone and the user stays on this page.
                        DotSearchEntity dotSearchEntity = new Gson().fromJson(res.getMessage(),DotSearchEntity.class);
                        Bundle bundle = new Bundle();
                        // The next fragment receives the request, the parsed result and the
                        // account_key taken from the host intent.
                        bundle.putSerializable("openRequest",openRequest);
                        bundle.putSerializable("stippleResponse",dotSearchEntity);
                        bundle.putString("account_key",getActivity().getIntent().getStringExtra("account_key"));
                        ToOpenNextFragment toOpenNextFragment = ToOpenNextFragment.getInstance();
                        toOpenNextFragment.setArguments(bundle);
                        orf.onReplaceFm(toOpenNextFragment, ToOpenNextFragment.class.getSimpleName(), true);
                    }catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(mContext, "获取网点数据失败");
                    }
                } else {
                    ToastUtils.centerShow(mContext, res.getMessage());
                }
            }
        }
    };

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        //判断是否有返回值，和是否是需要处理的返回值。
        //Judge whether there is a return value, and whether it is a return value that needs to be processed.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The label and all three company fields are updated together; CompanyGuid
                        // is the value the search checks.
                        tv_company.setText(bundle.getString("ExpName"));
                        openRequest.setExpName(bundle.getString("ExpName"));
                        openRequest.setExpCode(bundle.getString("ExpCode"));
                        openRequest.setCompanyGuid(bundle.getString("CompanyGuid"));
                    } else {
                        com.kj.kdff.lbb.app.utils.ToastUtils.show(mContext, "没有选择数据！");
                    }
                    break;
                case 1004:
                    Bundle budlee = intent.getExtras();
                    if (budlee != null) {
                        openRequest.setProvinceName(budlee.getString("provinceName"));
                        openRequest.setProvinceId(budlee.getString("provinceCode"));
                        // When cityCode is missing or empty, the province stands in for the city:
                        // with provinceName "P", provinceCode "11" and no city, cityName becomes
                        // "P", cityId becomes "11", and the label reads "PP".
                        if (budlee.getString("cityCode") != null && !StringUtils.isEmpty(budlee.getString("cityCode"))) {
                            openRequest.setCityName(budlee.getString("cityName"));
                            openRequest.setCityId(budlee.getString("cityCode"));
                        } else {
                            openRequest.setCityName(budlee.getString("provinceName"));
                            openRequest.setCityId(budlee.getString("provinceCode"));
                        }
                        // The label joins the province name and the city name with no separator.
                        tv_area.setText(openRequest.getProvinceName()+openRequest.getCityName());
                    } else {
                        com.kj.kdff.lbb.app.utils.ToastUtils.show(mContext, "没有选择数据！");
                    }
                    break;
            }
        }

    }

}
