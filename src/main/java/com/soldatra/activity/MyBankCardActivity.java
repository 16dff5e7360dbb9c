/*
 * Lists the user's bank cards and, depending on the "isFrom" extra, either returns a tapped card
 * to the calling screen or offers to unbind it. initData reads the extras and builds the adapter.
 * initEvent attaches the click listener to that adapter, so initData has to run first. Every
 * onResume re-fetches the list from the server, and the success callback replaces the lists field
 * that the click listener indexes by position. The same reload runs after a successful unbind, and
 * it is what makes a newly added card appear on return from AddBankCardActivity.
 */
package com.soldatra.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soldatra.R;
import com.soldatra.adapter.MyBankCardAdapter;
import com.soldatra.base.BaseActivity;
import com.soldatra.entity.BankCardInfo;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.myview.QrcodePop;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.ToastManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView addImg;
    private XRecyclerView myCardRv;
    private MyBankCardAdapter adapter;

    /**
     * Starts empty and is replaced as a whole, never appended to, by each successful fetch.
     */
    List<BankCardInfo> lists = new ArrayList<>();


    private Intent intent;


    /**
     * "1" means pick a card and return it, "0" means offer unbinding; any other value, including
     * null, makes taps do nothing.
     */
    private String isFrom;


    private FrameLayout noDataLayout;

    /**
     * Only read from the launching intent; it is passed to the adapter again on every reload.
     */
    private String selectBankNum;

    private QrcodePop qrcodePop;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    protected void initView() {
        setTitle(R.string.my_bank_card);
        addImg = (ImageView) findViewById(R.id.addImg);

        addImg.setOnClickListener(this);
        myCardRv = (XRecyclerView) findViewById(R.id.myCardRv);

        noDataLayout = (FrameLayout) findViewById(R.id.noDataLayout);
    }

    /**
     * 屏幕重新显示时需要重新判断银行卡是否被删除
     */
    @Override
    protected void onResume() {

        // Runs on the first display as well as on every return to this screen, for example after
        // binding a card in AddBankCardActivity.
        getBankCardList();
        super.onResume();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new MyBankCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position at or beyond the current list size is ignored, which covers taps that
                // arrive after a shorter list has replaced the old one.
                if (lists != null && lists.size() > position) {
                    final String bankNum = lists.get(position).getCardNumber();
                    // Example: a caller that started this screen for a result with isFrom "1" gets
                    // back bankNum, bankName and phone for the tapped card, and the screen closes.
                    if("1".equalsIgnoreCase(isFrom)){
                        String bankName = lists.get(position).getBankName();
                        String mobilePhone = lists.get(position).getMobilePhone();
                        intent = new Intent();
                        intent.putExtra("bankNum",bankNum);
                        intent.putExtra("bankName",bankName);
                        intent.putExtra("phone",mobilePhone);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else if("0".equalsIgnoreCase(isFrom)){
                        // Only the first option unbinds; the second option's callback is empty, so
                        // choosing it leaves the card bound.
                        qrcodePop = new QrcodePop(MyBankCardActivity.this, "解除绑定", "", new QrcodePop.OnPopClickListener() {
                            @Override
                            public void onClickLayout1() {
                                FundsManageRequest.unbindBankCard(MyBankCardActivity.this, bankNum, new FundsManageRequest.OnSoldaTraListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastManager.makeToast(MyBankCardActivity.this,"解绑成功");
                                        // If the unbound card is the one cached in MyDataUtils,
                                        // compared by number ignoring case, the cache is cleared.
                                        if(MyDataUtils.bankCardInfo != null && bankNum.equalsIgnoreCase(MyDataUtils.bankCardInfo.getCardNumber())){
                                            MyDataUtils.bankCardInfo = null;
                                        }
                                        // Reloads from the server instead of removing the row
                                        // locally, so the list and the empty-state view stay in
                                        // step with the server.
                                        getBankCardList();

                                    }
                                });

                            }

                            @Override
                            public void onClickLayout2() {

                            }
                        });

                        // The popup is only anchored to addImg so that it has a window to attach
                        // to, and it is shown at the bottom of the screen.
                        qrcodePop.showAtLocation(findViewById(R.id.addImg),
                                Gravity.BOTTOM, 0, 0);
                    }

                }
            }
        });
        super.initEvent();
    }

    @Override
    protected void initData() {
        intent = getIntent();
        if(intent != null){
            isFrom = intent.getStringExtra("isFrom");
            selectBankNum = intent.getStringExtra("selectBankNum");
        }
        myCardRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter starts with the empty field list; the real rows arrive later through setData
        // in getBankCardList.
        adapter = new MyBankCardAdapter(this, lists,isFrom);
        myCardRv.setAdapter(adapter);
        super.initData();
    }


    /**
     * 获得银行卡列表
     */
    private void getBankCardList() {
        FundsManageRequest.getBankCardList(this, true, new FundsManageRequest.OnBankListListener() {
            @Override
            public void onSuccess(List<BankCardInfo> lists) {
                // The callback parameter shadows the field, so the field has to be named through
                // the outer instance.
                MyBankCardActivity.this.lists = lists;
                // An empty result shows noDataLayout in place of the list; a non-empty result
                // swaps them back.
                if (MyBankCardActivity.this.lists.size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    myCardRv.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    myCardRv.setVisibility(View.VISIBLE);
                }
                //列表有改动，都需要重新设置
                adapter.setData(MyBankCardActivity.this.lists,isFrom,selectBankNum);
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The new card is not added here; it shows up because onResume re-fetches the list when
        // this screen returns.
        if (v.getId() == R.id.addImg) {
            //绑定银行卡
            intent = new Intent(this, AddBankCardActivity.class);
            startActivity(intent);
        }
    }

}
