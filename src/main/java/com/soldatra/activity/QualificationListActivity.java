/*
 * Shows a screen for choosing one of three qualification levels and passes the caller's Token,
 * CompanyGuid and StippleGuid on to the next screen. initData reads those values, plus Status,
 * from the launching intent. onClick then records a statistics event and starts
 * QualCertificationBusinessActivity (Type "3" or "2") or QualCertificationIDActivity (Type "1")
 * with request code 222. When that screen comes back with RESULT_OK and data, the data is
 * forwarded unchanged to this screen's caller and this screen closes.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.kj.kdff.statistics.StatisticsSdk;

public class QualificationListActivity extends BaseActivity implements View.OnClickListener{


    /**
     * These are copied from the launching intent in initData; an absent extra makes getStringExtra
     * yield null, and that null is passed on as is.
     */
    private String Token="";
    private String Status="";
    private String CompanyGuid="";
    private String StippleGuid="";

    private Intent intent;

    private LinearLayout first_level_dot_ll;
    private LinearLayout second_level_dot_ll;
    private LinearLayout thead_level_dot_ll;
    private LinearLayout error_ll;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_qualification_list;
    }

    @Override
    protected void initView() {
        setTitle("资质认证");

        first_level_dot_ll= (LinearLayout) findViewById(R.id.first_level_dot_ll);
        second_level_dot_ll= (LinearLayout) findViewById(R.id.second_level_dot_ll);
        thead_level_dot_ll= (LinearLayout) findViewById(R.id.thead_level_dot_ll);

        error_ll= (LinearLayout) findViewById(R.id.error_ll);

        first_level_dot_ll.setOnClickListener(this);
        second_level_dot_ll.setOnClickListener(this);
        thead_level_dot_ll.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        intent = this.getIntent();
        if (intent != null) {
            Token = intent.getStringExtra("Token");
            Status = intent.getStringExtra("Status");
            CompanyGuid=intent.getStringExtra("CompanyGuid");
            StippleGuid=intent.getStringExtra("StippleGuid");
        }

        // Only the exact string "2" shows the error row; null or any other value hides it, so the
        // row's visibility is set explicitly on every initData.
        if("2".equals(Status)){
            error_ll.setVisibility(View.VISIBLE);
        }else{
            error_ll.setVisibility(View.GONE);
        }

        super.initData();

    }

    /**
     * The three rows differ only in the statistics key, the target screen and the Type extra: the
     * first row sends "3", the second "2" and the third "1".
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.first_level_dot_ll) {

            StatisticsSdk.getInstance().stat("appToCertificateLevelOne");
            Intent intent = new Intent(this, QualCertificationBusinessActivity.class);
            intent.putExtra("Token", Token);
            intent.putExtra("CompanyGuid", CompanyGuid);
            intent.putExtra("StippleGuid", StippleGuid);
            intent.putExtra("Type", "3");
            // Each launch uses request code 222, the only code onActivityResult reacts to.
            startActivityForResult(intent, 222);

        }else if (v.getId() == R.id.second_level_dot_ll) {

            StatisticsSdk.getInstance().stat("appToCertificateLevelTwo");
            Intent intent = new Intent(this, QualCertificationBusinessActivity.class);
            intent.putExtra("Token", Token);
            intent.putExtra("CompanyGuid", CompanyGuid);
            intent.putExtra("StippleGuid", StippleGuid);
            intent.putExtra("Type", "2");
            startActivityForResult(intent, 222);

        }else if (v.getId() == R.id.thead_level_dot_ll) {

            StatisticsSdk.getInstance().stat("appToCertificateLevelThree");
            Intent intent = new Intent(this, QualCertificationIDActivity.class);
            intent.putExtra("Token", Token);
            intent.putExtra("CompanyGuid", CompanyGuid);
            intent.putExtra("StippleGuid", StippleGuid);
            intent.putExtra("Type", "1");
            startActivityForResult(intent, 222);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK with null data, or any other result, leaves this screen open so the user can
        // pick again.
        if (requestCode == 222 && resultCode == RESULT_OK) {//提交成功
            if(data!=null){
                setResult(RESULT_OK,data);
                this.finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



}
