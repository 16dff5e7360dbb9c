/*
 * Shows the bank name, card type and card number decoded from the "json" extra, asks for the
 * card's phone number and requests a bind code. initData parses the JSON with Gson, fills the
 * read-only fields and keeps bankCode. The next button sends the phone, bankCode and card number
 * to applyBindBankCard. On success it opens BankCardIdentifyCodeActivity in bankbind mode with the
 * returned transDate and traceNum, then finishes.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldatra.R;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.BankCardBin;
import com.soldatra.entity.BankCardBinEntity;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.utils.ToastManager;
import com.kj.kdff.common.utils.StringUtils;
import com.google.gson.Gson;

public class BankCardInfoActivity extends BaseActivity implements View.OnClickListener {

	private String json;
	private EditText bankNameEt;
	private EditText cardNumEt;
	private Button nextBtn;
	private Intent intent;
	private String bankCode;
	private String cardNum;
	private EditText cardNumTypeEt;
	private EditText cardPhoneNumEt;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_bank_card_info;
	}

	@Override
	protected void initView() {
		this.setTitle(R.string.bank_card_info);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);

		bankNameEt = (EditText) findViewById(R.id.bankNameEt);
		// Bank, type and number are display-only; only the phone field can be edited.
		bankNameEt.setEnabled(false);

		cardNumTypeEt = (EditText) findViewById(R.id.cardNumTypeEt);
		cardNumTypeEt.setEnabled(false);

		cardNumEt = (EditText) findViewById(R.id.cardNumEt);
		cardNumEt.setEnabled(false);

		cardPhoneNumEt = (EditText) findViewById(R.id.cardPhoneNumEt);

	}

	@Override
	protected void initData() {
		intent = getIntent();
		if (intent != null) {
			json = intent.getStringExtra("json");
			// The card number shown and sent comes from the "idCardNum" extra, not from the JSON.
			cardNum = intent.getStringExtra("idCardNum");
			processData();
		}
		super.initData();
	}

	private void processData() {
		BankCardBinEntity entity = new Gson().fromJson(json, BankCardBinEntity.class);
		BankCardBin result = entity.getResult();
		// With a null result, bankCode stays null and the fields stay empty.
		if (result != null) {
			bankCode = result.getBankCode();

			bankNameEt.setText(result.getBankName());
			String cardType = result.getCardType();// 卡类型，1：借记卡，2：信用卡
			// Any cardType other than "1" or "2" leaves the type field empty.
			if ("1".equalsIgnoreCase(cardType)) {
				cardNumTypeEt.setText("借记卡");
			} else if ("2".equalsIgnoreCase(cardType)) {
				cardNumTypeEt.setText("信用卡");
			}
			cardNumEt.setText(cardNum);

		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextBtn) {
			processNext();
		}
	}

	private void processNext() {
		String phone = cardPhoneNumEt.getText().toString();
		if (StringUtils.isEmpty(phone)) {
			ToastManager.makeToast(BankCardInfoActivity.this, "请输入手机号码");
			return;
		} else {
			applyBindBankCard(phone);
		}

	}

	private void applyBindBankCard(final String phone) {
		// bankCode and cardNum are passed on so the next screen can resend and confirm for the
		// same card.
		FundsManageRequest.applyBindBankCard(BankCardInfoActivity.this, phone, bankCode, cardNum, new FundsManageRequest.OnApplyBindBankCardListener() {

			@Override
			public void onSuccess(BankCardBin entity) {

				String transDate = entity.getTransDate();
				String traceNum = entity.getTraceNum();

				Intent intent = new Intent(BankCardInfoActivity.this, BankCardIdentifyCodeActivity.class);

				intent.putExtra("transDate", transDate);
				intent.putExtra("traceNum", traceNum);
				intent.putExtra("phone", phone);

				intent.putExtra("bankCode", bankCode);
				intent.putExtra("cardNum", cardNum);

				// bankbind makes the next screen start its countdown at once and confirm through
				// confirmBindBankCard.
				intent.putExtra("type", "bankbind");

				startActivity(intent);
				finish();

			}
		});
	}
}
