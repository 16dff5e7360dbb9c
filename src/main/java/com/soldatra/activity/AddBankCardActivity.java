/*
 * Lets the user enter or scan a bank card number, then looks up the card's bin data and hands it
 * to BankCardInfoActivity. initData prefills the holder name and starts the OCR token request. The
 * scan icon opens the OCR camera with request code 1013, and a successful return runs recBankCard,
 * which reads the saved image and fills the card number field. The next button strips whitespace
 * from the number and calls FundsManageRequest.getBankCardBin, whose success callback opens the
 * info screen and closes this one.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.utils.CommUtils;
import com.soldatra.utils.FileUtil;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;

import java.io.File;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private boolean hasGotToken = false;
    private EditText nameEt, cardNumEt;
    private Button nextBtn;
    private ImageView scanLogoIv;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        setTitle(R.string.add_bank_card);
        nameEt = (EditText) findViewById(R.id.nameEt);
        cardNumEt = (EditText) findViewById(R.id.cardNumEt);
        nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
        scanLogoIv = (ImageView) findViewById(R.id.scanLogoIv);
        scanLogoIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // When a real name is already known, it is filled in and the field is locked, so the card
        // is added under that name.
        if (!StringUtils.isEmpty(MyDataUtils.httpParams.getRealName())) {
            nameEt.setText(MyDataUtils.httpParams.getRealName());
            nameEt.setEnabled(false);
        }
        // The OCR SDK needs an access token before recognizeBankCard can work, so the request
        // starts as soon as the screen loads.
        initAccessToken();
        super.initData();
    }

    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastManager.makeToast(AddBankCardActivity.this, "licence方式获取token失败:" + error.getMessage());
            }
        }, getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nextBtn) {
            processNext();
        } else if (v.getId() == R.id.scanLogoIv) {
            scanBankCard();
        }
    }

    private void scanBankCard() {
        // 跳转到银行卡识别页面 识别银行卡
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera screen writes the captured image to this path; recBankCard later reads the
        // image through the same FileUtil.getSaveFile call rather than from the result Intent.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "bankCard");
        // Request code 1013 must match the check in onActivityResult, or a scan result is ignored.
        startActivityForResult(intent, 1013);
    }

    private void processNext() {
        String cardNum = cardNumEt.getText().toString();
        if (StringUtils.isEmpty(cardNum)) {
            ToastManager.makeToast(this, "请输入银行卡号");
        } else {
            getBankCardBin(cardNum);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommUtils.log(AddBankCardActivity.class.getSimpleName(), "requestCode:" + requestCode + "==============resultCode:" + resultCode);
        // A cancelled scan returns a code other than RESULT_OK, so no recognition runs and the
        // field stays as it was.
        if (requestCode == 1013 && resultCode == RESULT_OK) {
            recBankCard();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 银行卡识别
     */
    public void recBankCard() {
        String filePath = FileUtil.getSaveFile(AddBankCardActivity.this).getAbsolutePath();
        CommUtils.elog(AddBankCardActivity.class.getSimpleName(), "filePath:" + filePath);
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                CommUtils.elog(AddBankCardActivity.class.getSimpleName(), result.toString());
                // An empty recognition result leaves the field unchanged, so a number the user
                // already typed is not wiped by a failed read.
                if (!StringUtils.isEmpty(result.getBankCardNumber())) {
                    cardNumEt.setText(result.getBankCardNumber());
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastManager.makeToast(AddBankCardActivity.this, "银行卡识别失败:" + error.getMessage());
            }
        });
    }

    private void getBankCardBin(final String cardNum) {
        // The pattern removes every whitespace run, so "1234 5678" becomes "12345678" before it is
        // sent and forwarded.
        String idCardNum = cardNum.replaceAll("\\s*", "");
        FundsManageRequest.getBankCardBin(this, idCardNum, new FundsManageRequest.OnBankCardBinListener() {
            @Override
            public void onSuccess(String json) {
                Intent intent = new Intent(AddBankCardActivity.this, BankCardInfoActivity.class);
                intent.putExtra("json", json);
                intent.putExtra("idCardNum", idCardNum);
                startActivity(intent);
                // finish removes this screen, so pressing back from BankCardInfoActivity does not
                // return to the entry form.
                finish();
            }
        });
    }

}
