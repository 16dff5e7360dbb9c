/*
 * Fetches a shop's qualification records for a StippleGuid and fills up to three sections:
 * business licence, management licence and legal-person identity. initView binds the views and
 * reads Type, Token and StippleGuid from the "bundle" extra. Only if that bundle exists does it
 * call getShopQualListForLBB, which posts the request with Token as the auth header. Both the
 * success and failure callbacks go through changeUI, which sorts the records by auditing type into
 * three fields and then, on the UI thread, fills or hides sections according to Type. Leaving by
 * the back row or the back key returns RESULT_OK with go800 false and refushstatus true.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.QualificationInfo;
import com.soldatra.entity.QualificationResult;
import com.soldatra.entity.QualificationResultEntity;
import com.soldatra.utils.StringUtils;
import com.kj.kdff.http.HttpManager;
import com.kj.kdff.http.callback.HttpResponseCallback;
import com.kj.kdff.http.model.HttpRequest;
import com.kj.kdff.http.model.HttpResponse;
import com.kj.kdff.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class QualificationResultActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout include_top_backLayout;

    //营业执照
    private RelativeLayout business_ll;
    private TextView b_tv_2;
    private TextView b_tv_3;
    private TextView b_tv_4;
    private TextView b_tv_5;
    private ImageView b_iv_1;

    private RelativeLayout management_ll;
    private TextView m_tv_2;
    private TextView m_tv_3;
    private TextView m_tv_4;
    private TextView m_tv_5;
    private ImageView m_iv_1;

    private RelativeLayout legal_person_ll;
    private TextView i_tv_2;
    private TextView i_tv_3;

    /**
     * Type selects which sections changeUI shows; it stays "" when no bundle arrives, and in that
     * case no request is made at all.
     */
    private String Type="";
    private String Token="";
    private String StippleGuid="";

    private Intent intent;

    /**
     * These are filled by changeUI from AuditingType "0", "2" and "3". They are never cleared
     * between calls, so a record from an earlier response stays if a later response lacks that
     * type.
     */
    private QualificationResult qualificationResultBusiness;
    private QualificationResult qualificationResultManagement;
    private QualificationResult qualificationResultFrontAndBack;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_qualification_result;
    }

    @Override
    protected void initView() {
        setTitle("资质认证");
        include_top_backLayout = (LinearLayout) findViewById(R.id.include_top_backLayout);
        include_top_backLayout.setOnClickListener(this);

        //营业执照
        business_ll=(RelativeLayout) findViewById(R.id.business_ll);
        b_tv_2= (TextView) findViewById(R.id.b_tv_2);
        b_tv_3= (TextView) findViewById(R.id.b_tv_3);
        b_tv_4= (TextView) findViewById(R.id.b_tv_4);
        b_tv_5= (TextView) findViewById(R.id.b_tv_5);
        b_iv_1= (ImageView) findViewById(R.id.b_iv_1);

        management_ll=(RelativeLayout) findViewById(R.id.management_ll);
        m_tv_2= (TextView) findViewById(R.id.m_tv_2);
        m_tv_3= (TextView) findViewById(R.id.m_tv_3);
        m_tv_4= (TextView) findViewById(R.id.m_tv_4);
        m_tv_5= (TextView) findViewById(R.id.m_tv_5);
        m_iv_1= (ImageView) findViewById(R.id.m_iv_1);

        legal_person_ll= (RelativeLayout) findViewById(R.id.legal_person_ll);
        i_tv_2= (TextView) findViewById(R.id.i_tv_2);
        i_tv_3= (TextView) findViewById(R.id.i_tv_3);

        // Without an intent or its "bundle" extra the method returns before any request, leaving
        // every section as the layout defines it.
        intent=this.getIntent();
        if(intent!=null){

        }else{
            return;
        }

        Bundle bundle=intent.getBundleExtra("bundle");
        if(bundle==null){
            return;
        }

        // Any exception while reading the bundle or starting the request is printed and swallowed,
        // so the screen stays open with its default contents.
        try {
            Type=bundle.getString("Type","");
            Token=bundle.getString("Token","");
            StippleGuid=bundle.getString("StippleGuid","");

            getShopQualListForLBB();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getShopQualListForLBB(){
        Map<String, String> params = new HashMap<>();
        params.put("StippleGuid", StippleGuid);

        HttpRequest request = new HttpRequest.Builder()
                .setUrl("/network/ShopsInfo/GetShopQualListForLBB").addHeader("auth",Token)
                .setModel(params).build();
        HttpManager.newInstance().setDebugMode(true).execute(request, QualificationResultEntity.class, new HttpResponseCallback<QualificationResultEntity>() {
            @Override
            public void onSuccess(HttpResponse<QualificationResultEntity> response) {
                try {
                    // If the model is missing or of another type, nothing changes on screen. A
                    // model with a null result still reaches changeUI, which then hides all three
                    // sections.
                    if (response.getModel() instanceof QualificationResultEntity) {
                        QualificationResultEntity model = response.getModel();
                        if (model != null) {
                            QualificationInfo result = model.getResult();
                            changeUI(result);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailue(HttpResponse<QualificationResultEntity> response) {
                // On failure an empty QualificationInfo is handed to changeUI, so the same list
                // checks as on success decide what is shown or hidden.
                QualificationInfo result = new QualificationInfo();
                changeUI(result);
            }
        });
    }

    /**
     * This may run on the HTTP callback's thread, so only the sorting of records happens here and
     * all view changes are posted with runOnUiThread. If several records share an auditing type
     * the last one in the list wins, and records with other types are skipped.
     */
    public void changeUI(QualificationInfo result){
        if (result != null && result.getQualList() != null && result.getQualList().size()>0) {
            for(int i=0;i<result.getQualList().size();i++){
                QualificationResult qualificationResult=result.getQualList().get(i);
                if("0".equals(qualificationResult.getAuditingType())){
                    qualificationResultBusiness=qualificationResult;
                }else if("2".equals(qualificationResult.getAuditingType())){
                    qualificationResultManagement=qualificationResult;
                }else if("3".equals(qualificationResult.getAuditingType())){
                    qualificationResultFrontAndBack=qualificationResult;
                }
            }

            // Type "3" shows all three sections, "2" hides the management section, and "1" keeps
            // only the legal-person section. Any other Type fills nothing and changes no
            // visibility. A section whose record is null keeps its layout text, because the
            // setters return early.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //综合资质
                    if(Type!=null&&"3".equals(Type)){

                        setBTextIv(qualificationResultBusiness);
                        setMTextIv(qualificationResultManagement);
                        setITextIv(qualificationResultFrontAndBack);

                    }else if(Type!=null&&"2".equals(Type)){

                        setBTextIv(qualificationResultBusiness);
                        setITextIv(qualificationResultFrontAndBack);
                        management_ll.setVisibility(View.GONE);

                    }else if(Type!=null&&"1".equals(Type)){

                        setITextIv(qualificationResultFrontAndBack);
                        business_ll.setVisibility(View.GONE);
                        management_ll.setVisibility(View.GONE);
                    }

                }
            });



        }else{
            // An empty or missing list hides every section, whatever Type is.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    business_ll.setVisibility(View.GONE);
                    management_ll.setVisibility(View.GONE);
                    legal_person_ll.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Each text view gets its label plus the value, or just the label when the value is null or
     * empty; for example, a null business term shows "营业期限：" alone. The picture is loaded only
     * when its URL is non-empty, with R.mipmap.new_business as the placeholder.
     */
    private void setBTextIv(QualificationResult qualificationResultBusiness){
        if(qualificationResultBusiness==null){
            return;
        }
        setTextNull(b_tv_2,withLabel("企业名称：",qualificationResultBusiness.getBusinessEnterpriseName()),"企业名称：");
        setTextNull(b_tv_3,withLabel("营业执照号：",qualificationResultBusiness.getRegistrationNumber()),"营业执照号：");
        setTextNull(b_tv_4,withLabel("法人代表：",qualificationResultBusiness.getLegalRepresentative()),"法人代表：");
        setTextNull(b_tv_5,withLabel("营业期限：",qualificationResultBusiness.getBusinessTerm()),"营业期限：");

        if(qualificationResultBusiness.getPicture() != null && !StringUtils.isEmpty(qualificationResultBusiness.getPicture())){
            String imageuri=qualificationResultBusiness.getPicture();
            ImageLoader.getInstance().load(imageuri).placeholder(R.mipmap.new_business).into(b_iv_1);
        }
    }

    /**
     * This uses the same scheme as setBTextIv but fills the management section, with its own label
     * for the registration number.
     */
    private void setMTextIv(QualificationResult qualificationResultManagement){
        if(qualificationResultManagement==null){
            return;
        }
        setTextNull(m_tv_2,withLabel("企业名称：",qualificationResultManagement.getBusinessEnterpriseName()),"企业名称：");
        setTextNull(m_tv_3,withLabel("许可证号：",qualificationResultManagement.getRegistrationNumber()),"许可证号：");
        setTextNull(m_tv_4,withLabel("法人代表：",qualificationResultManagement.getLegalRepresentative()),"法人代表：");
        setTextNull(m_tv_5,withLabel("营业期限：",qualificationResultManagement.getBusinessTerm()),"营业期限：");

        if(qualificationResultManagement.getPicture() != null && !StringUtils.isEmpty(qualificationResultManagement.getPicture())){
            String imageuri=qualificationResultManagement.getPicture();
            ImageLoader.getInstance().load(imageuri).placeholder(R.mipmap.new_business).into(m_iv_1);
        }
    }

    /**
     * Only the name and identity text are filled; the record's picture is not shown, and its
     * registration number is the value shown under the identity label.
     */
    private void setITextIv(QualificationResult qualificationResultFrontAndBack){
        if(qualificationResultFrontAndBack==null){
            return;
        }
        setTextNull(i_tv_2,withLabel("法人姓名：",qualificationResultFrontAndBack.getLegalRepresentative()),"法人姓名：");
        setTextNull(i_tv_3,withLabel("身份信息：",qualificationResultFrontAndBack.getRegistrationNumber()),"身份信息：");

    }

    /**
     * Returning null for a null value lets setTextNull fall back to the bare label; for example,
     * withLabel("法人代表：", "abc") gives "法人代表：abc".
     */
    private String withLabel(String str,String value){
        return value==null?null:str+value;
    }

    /**
     * A null view is skipped, and a null or empty text is replaced by the fallback label str, so
     * every filled row shows at least its label.
     */
    private void setTextNull(TextView tv,String text,String str){
        if(tv==null){
            return;
        }
        if(text!=null&&!StringUtils.isEmpty(text)){
            tv.setText(text);
        }else{
            tv.setText(str);
        }
    }

    @Override
    protected void initData() {


        super.initData();
    }

    /**
     * The back row and the back key return the same result extras, so the caller gets go800 false
     * and refushstatus true either way.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.include_top_backLayout) {
            Intent intent=new Intent();
            intent.putExtra("go800",false);
            intent.putExtra("refushstatus",true);
            setResult(RESULT_OK,intent);
            this.finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A screen started with code 222 that finishes with RESULT_OK and data hands that data
        // straight to this screen's caller, and this screen then closes; other results are
        // ignored.
        if (requestCode == 222 && resultCode == RESULT_OK) {//提交成功
            if(data!=null){
                setResult(RESULT_OK,data);
                this.finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key sets the result; the event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent=new Intent();
            intent.putExtra("go800",false);
            intent.putExtra("refushstatus",true);
            setResult(RESULT_OK,intent);
            this.finish();

        }
        return super.onKeyDown(keyCode, event);
    }



}
