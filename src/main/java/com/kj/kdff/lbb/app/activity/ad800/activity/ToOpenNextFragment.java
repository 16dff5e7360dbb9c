/*
 * Lists the outlets found for a chosen company and region and passes the user's choice on.
 * onCreate reads the search result, the original request and the account key from the arguments.
 * onActivityCreated shows the region and company, then either the list or an empty-result message.
 * Tapping a row opens ToOpenNextConfirmFragment with the selected outlet and the request's company
 * and place fields. The answer link opens ToOpenNoDotFragment with the same fields plus the whole
 * request.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldeto.mylib.entity.DotSearchEntity;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.ad800.OpenRequest;
import com.kj.kdff.lbb.app.activity.ad800.ToOpenNextAdapter;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.statistics.StatisticsSdk;

public class ToOpenNextFragment extends BaseFragment implements View.OnClickListener {
    @SuppressLint("StaticFieldLeak")
    private static ToOpenNextFragment fragment;
    private View rootView;
    private TextView tv_address, tv_company;
    private TextView tv_message;
    private ListView listView;

    /**
     * Filled from the "stippleResponse" argument; decides whether the list or the empty message is
     * shown.
     */
    private DotSearchEntity dotSearchEntity;
    /**
     * Filled from the "openRequest" argument; both the row click and the answer link read its
     * fields, so it must be present for either to work.
     */
    private OpenRequest openRequest;
    private  String  phone;

    private ToOpenNextAdapter adapter;

    public static ToOpenNextFragment getInstance() {
        if (fragment == null) {
            fragment = new ToOpenNextFragment();
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            dotSearchEntity = (DotSearchEntity) bundle.getSerializable("stippleResponse");
            openRequest =(OpenRequest) bundle.getSerializable("openRequest");
            phone =bundle.getString("account_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations and detached from any old parent
        // before being returned, since a view can have only one parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_to_open_next, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
        TextView tv_head_title = rootView.findViewById(R.id.tv_head_title);
        tv_head_title.setText("认领网点");
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);

        rootView.findViewById(R.id.tv_open_answer).setOnClickListener(this);

        tv_address=rootView.findViewById(R.id.tv_address);
        tv_company=rootView.findViewById(R.id.tv_company);
        tv_message=rootView.findViewById(R.id.tv_message);

        listView=rootView.findViewById(R.id.listView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header shows province and city joined by two spaces, then the company name, only
        // when a request was passed.
        if(openRequest != null){
            tv_address.setText(openRequest.getProvinceName()+"  "+openRequest.getCityName());
            tv_company.setText(openRequest.getExpName());
        }
        // The message replaces the list when there is no search entity, no result list, or an
        // empty one.
        if(dotSearchEntity == null || dotSearchEntity.getResult().getResultList() == null || dotSearchEntity.getResult().getResultList().size() <= 0){
            tv_message.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            adapter=new ToOpenNextAdapter(getContext(), dotSearchEntity.getResult().getResultList(), R.layout.fragment_to_open_next_item);
            listView.setAdapter(adapter);
            tv_message.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The listener is set only when there are rows. Each tap records the "btnGetNetDot"
            // statistics event, then hands the adapter's item at that position plus the request's
            // fields to the shared confirm fragment.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    StatisticsSdk.getInstance().stat("btnGetNetDot");
                    DotSearchEntity.DotSearchModel dotSearchModel = adapter.getItem(position);
                    ToOpenNextConfirmFragment otf = ToOpenNextConfirmFragment.getInstance();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("dotSearchModel",dotSearchModel);
                    bundle.putString("ExpCode",openRequest.getExpCode());
                    bundle.putString("CompanyGuid",openRequest.getCompanyGuid());
                    bundle.putString("ExpName",openRequest.getExpName());
                    bundle.putString("ProvinceName",openRequest.getProvinceName());
                    bundle.putString("CityName",openRequest.getCityName());
                    bundle.putString("account_key",phone);
                    otf.setArguments(bundle);
                    orf.onReplaceFm(otf, ToOpenNextConfirmFragment.class.getSimpleName(), true);
                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        // Both back controls share one branch that calls orf.clearTop.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.btn_back:

                orf.clearTop();
                break;
            case R.id.tv_open_answer:
                // Passes the whole request as well as its separate company and place fields and
                // the account key, then replaces the current fragment.
                ToOpenNoDotFragment toOpenNoDotFragment = ToOpenNoDotFragment.getInstance();
                Bundle bundle=new Bundle();
                bundle.putSerializable("openRequest", openRequest);
                bundle.putString("ExpCode",openRequest.getExpCode());
                bundle.putString("CompanyGuid",openRequest.getCompanyGuid());
                bundle.putString("ExpName",openRequest.getExpName());
                bundle.putString("ProvinceName",openRequest.getProvinceName());
                bundle.putString("CityName",openRequest.getCityName());
                bundle.putString("account_key",phone);
                toOpenNoDotFragment.setArguments(bundle);
                orf.onReplaceFm(toOpenNoDotFragment, ToOpenNoDotFragment.class.getSimpleName(), true);
                break;
            default:
                break;
        }
    }
}
