/*
 * Shows the identity details recognised from an ID card, handed over as intent extras, in
 * read-only fields, and submits them for real-name authentication. initData fills the fields, and
 * validate re-reads them and rejects empty values. It then splits the validity text into a start
 * and an end and sets a long-term flag, and realNameAuth posts the result. On success the next
 * screen depends on MyDataUtils.httpParams.getType(). The re-recognise link goes back to
 * RealNameScanActivity and closes this screen.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.httputils.HttpCommom;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class IdInfoCommitActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private Button commitBtn;
    private TextView returnTxt;
    private EditText idNameEdt;
    private EditText idCodeEdt;
    private EditText idValidityEdt;
    /**
     * The image values come only from the intent and are sent with the request only when
     * non-empty.
     */
    private String frontImg;//身份证正面照片
    private String backImg;//身份证反面照片
    /**
     * idName, idNumber and expireAt start from the intent extras and are overwritten from the
     * fields in validate.
     */
    private String idName;//身份证姓名
    private String idNumber;//身份证号
    private String expireAt;//身份证有效期
    @Override
    protected int setContentViewId() {
        return R.layout.activity_idinfo_commit;
    }

    @Override
    protected void initView() {
        setTitle("身份信息");
        commitBtn = (Button) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);

        idNameEdt = (EditText) findViewById(R.id.idNameEdt);
        idCodeEdt = (EditText) findViewById(R.id.idCodeEdt);
        idValidityEdt = (EditText) findViewById(R.id.idValidityEdt);

        // All three fields are disabled and cannot take focus, so the user cannot edit them; a
        // wrong value is corrected only by re-scanning through returnTxt.
        idNameEdt.setFocusable(false);
        idNameEdt.setEnabled(false);
        idCodeEdt.setFocusable(false);
        idCodeEdt.setEnabled(false);
        idValidityEdt.setFocusable(false);
        idValidityEdt.setEnabled(false);
        returnTxt = (TextView) findViewById(R.id.returnTxt);
        returnTxt.setOnClickListener(this);
        // Html.fromHtml renders the "重新识别" part in blue inside the prompt.
        returnTxt.setText(Html.fromHtml("如信息有误，请 <font color='#0073ff'>重新识别</font> "));
    }

    @Override
    protected void initData() {
        intent = getIntent();
        idName = intent.getStringExtra("idName");
        idNumber = intent.getStringExtra("idNumber");
        expireAt = intent.getStringExtra("expireAt");
        frontImg = intent.getStringExtra("frontImg");
        backImg = intent.getStringExtra("backImg");

        // The fields show whatever the scan screen passed.
        idNameEdt.setText(idName);
        idCodeEdt.setText(idNumber);
        idValidityEdt.setText(expireAt);

        super.initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commitBtn) {//提交
            validate();
        } else if (v.getId() == R.id.returnTxt) {
            // finish closes this screen, so going back from the new scan does not return to the
            // stale data.
            intent = new Intent(IdInfoCommitActivity.this, RealNameScanActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void validate() {
        // The values are re-read from the fields, which only initData fills.
        idName = idNameEdt.getText().toString();
        idNumber = idCodeEdt.getText().toString();
        expireAt = idValidityEdt.getText().toString();

        if (StringUtils.isEmpty(idName)) {
            ToastManager.makeToast(IdInfoCommitActivity.this, "身份证名不能为空");
        } else if (StringUtils.isEmpty(idNumber)) {
            ToastManager.makeToast(IdInfoCommitActivity.this, "身份证号码不能为空");
        } else if (StringUtils.isEmpty(expireAt)) {
            ToastManager.makeToast(IdInfoCommitActivity.this, "身份证有效期不能为空");
        } else {
            String startTime = null;
            String idValidEnd = null;
            // Example: "2015.01.01-2035.01.01" gives start "2015.01.01" and end "2035.01.01". Text
            // without "-" becomes the start with a null end. A value of only "-" splits into no
            // pieces, so the length check leaves both null.
            String[] split = expireAt.split("-");
            if (split != null && split.length != 0) {
                startTime = split[0];
                idValidEnd = split.length > 1 ? split[1] : null;
            }
            // Example: "2015.01.01-长期" sends "1" with end "长期"; any text without "长期" sends "0".
            String isLongTerm = expireAt.contains("长期") ? "1" : "0";
            realNameAuth(isLongTerm, startTime, idValidEnd);
        }
    }

    /**
     * end0time is sent under the key "Effective0Time". StartTime and Effective0Time are put into
     * the map even when null.
     */
    private void realNameAuth(String longTerm, String startTime, String end0time) {
        Map<String, String> map = new HashMap<>();
        map.put("UserID", MyDataUtils.httpParams.getUserId());
        map.put("Name", idName);
        map.put("IdCode", idNumber);
        if (!StringUtils.isEmpty(frontImg)) {
            map.put("IdentityID_P", frontImg);
        }
        if (!StringUtils.isEmpty(backImg)) {
            map.put("IdentityID_S", backImg);
        }
        map.put("Is_LongTerm", longTerm);
        map.put("StartTime", startTime);
        map.put("Effective0Time", end0time);
        // StaffId is added only when the stored staffer id is non-empty.
        if (!StringUtils.isEmpty(MyDataUtils.httpParams.getStafferId())) {
            map.put("StaffId", MyDataUtils.httpParams.getStafferId());
        }

        HttpCommom.processCommom(this, true, "/shipper/UserInfo/RealNameAuth", map, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String rst) {
                ToastManager.makeToast(IdInfoCommitActivity.this, "身份认证成功");
                // Type 0 opens the success screen. Type 1 stores the name and number in httpParams
                // and continues to phone binding. Any other type only shows the toast and stays on
                // this screen.
                if (MyDataUtils.httpParams.getType() == 0) {
                    intent = new Intent(IdInfoCommitActivity.this, IdCommitSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else if (MyDataUtils.httpParams.getType() == 1) {//绑定手机
                    Intent intent = new Intent(IdInfoCommitActivity.this, BankCardIdentifyCodeActivity.class);
                    intent.putExtra("type", "phonebind");
                    MyDataUtils.httpParams.setRealName(idName);
                    MyDataUtils.httpParams.setIdentityNo(idNumber);
                    startActivity(intent);
                    finish();
                }
            }

            // A failure adds no handling here, so the user stays on this screen and can submit
            // again.
            @Override
            public void onFailed(String errMsg) {

            }
        });

    }
}
