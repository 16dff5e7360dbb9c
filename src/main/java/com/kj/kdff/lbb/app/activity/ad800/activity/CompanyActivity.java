/*
 * Lets the user pick an express company. onCreate fetches the list from URLConfig.COMPANYLIST with
 * the token in an "auth" header and an empty map as the body. setData wraps the returned list in
 * an adapter that shows each company name, and tapping a row returns its ExpName, ExpCode and
 * CompanyGuid with RESULT_OK and closes. On a failed request, a non-zero code or a missing list it
 * shows a toast and leaves the list empty, so the caller gets a result only when back is pressed,
 * with the default cancelled result.
 */
package com.kj.kdff.lbb.app.activity.ad800.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caldeto.mylib.common.SharedUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.remotes.URLConfig;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.ad800.CompanyResponse;
import com.kj.kdff.lbb.app.adapter.utils.CommonAdapter;
import com.kj.kdff.lbb.app.adapter.utils.ViewHolder;
import com.kj.kdff.lbb.app.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 选择快递公司: 返回 ExpName、ExpCode、CompanyGuid
 */
public class CompanyActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * Null until setData; clicks reach it only after that, because the ListView has no rows before
     * it gets an adapter.
     */
    private CommonAdapter<CompanyResponse.Company> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ((TextView) findViewById(R.id.tv_head_title)).setText("选择快递公司");
        findViewById(R.id.iv_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CommonAdapter maps positions straight to its list, so this is the company the
                // tapped row shows.
                CompanyResponse.Company company = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("ExpName", company.getExpCompany());
                intent.putExtra("ExpCode", company.getExpCode());
                intent.putExtra("CompanyGuid", company.getCompanyGuid());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        getCompanyList();
    }

    private void getCompanyList() {
        // 登录或注册传来的token优先, 没有时用已保存的Token
        String token = getIntent().getStringExtra("token");
        if (StringUtils.isEmpty(token)) {
            token = SharedUtils.getString("", this, "Token");
        }
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(URLConfig.COMPANYLIST)
                .addHeader("auth", token)
                .setModel(new HashMap<String, String>())
                .build();
        HttpManager.newInstance()
                .execute(request, CompanyResponse.class, new HttpResponseCallback<CompanyResponse>() {
                    @Override
                    public void onSuccess(HttpResponse<CompanyResponse> response) {
                        CompanyResponse result = response.getModel();
                        // Success needs code 0 plus a non-null result and list; anything else is
                        // handled as a failure.
                        if (result != null && result.getCode() == 0 && result.getResult() != null
                                && result.getResult().getResultList() != null) {
                            setData(result.getResult().getResultList());
                        } else {
                            // Shows the server's message when a model came back, and a fixed text
                            // only when there is none.
                            ToastUtils.show(CompanyActivity.this, result == null ? "获取快递公司失败" : result.getMessage());
                        }
                    }

                    @Override
                    public void onFailue(HttpResponse<CompanyResponse> response) {
                        ToastUtils.show(CompanyActivity.this, "获取快递公司失败");
                    }
                });
    }

    private void setData(List<CompanyResponse.Company> list) {
        // A new adapter is built over the returned list itself, and each row shows the company
        // name in tv_name.
        adapter = new CommonAdapter<CompanyResponse.Company>(this, list, R.layout.fragment_to_open_next_item) {
            @Override
            public void convert(ViewHolder holder, CompanyResponse.Company item) {
                holder.setText(R.id.tv_name, item.getExpCompany());
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
