/*
 * Drives the entry into fund management. init installs the shared OkHttpUtils client with logging,
 * a redirect interceptor, an "auth" header taken from MyDataUtils.token, Stetho and 30-second
 * timeouts. initMyDataHttpParams copies session fields from a BossBean into MyDataUtils, where
 * later steps read them. goFundManager fetches personal-center info and hands it to processCert,
 * which branches on certification status and user type. For type 1 it runs validateBindPhone,
 * which checks phone binding and then bank cards before reporting success through a single static
 * callback.
 */
package com.soldatra.utils;

import android.content.Context;
import android.content.Intent;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.kj.kdff.http.interceptor.ServerRedirect;
import com.soldatra.activity.AddBankCardActivity;
import com.soldatra.activity.BankCardIdentifyCodeActivity;
import com.soldatra.activity.FundManagedActivity;
import com.soldatra.activity.RealNameScanActivity;
import com.soldatra.entity.Balance;
import com.soldatra.entity.BankCardInfo;
import com.soldatra.entity.BossBean;
import com.soldatra.entity.PersonCenter;
import com.soldatra.httputils.FundsManageRequest;
import com.soldatra.myview.CommomDialog;
import com.soldatra.myview.HintDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FundManager {

    /**
     * Only one callback is held. Each setFundManagerCallback call replaces the previous one, and
     * passing null clears it.
     */
    private static FundManagerCallback sFundManagerCallback;

    public static void init() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("TAG"))
                .addInterceptor(new ServerRedirect())
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("auth", MyDataUtils.token)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new StethoInterceptor())
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        // Replaces the client that OkHttpUtils uses, so this needs to run before requests go
        // through OkHttpUtils.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * balance is not used here; it is forwarded unchanged to FundManagedActivity as
     * "balance_extra" when that branch is taken. Only the success callback is handled.
     */
    public static void goFundManager(final Context context,String balance){
        FundsManageRequest.personalCenter(context, new FundsManageRequest.OnPersonalCenterListener() {
            @Override
            public void onSuccess(PersonCenter info) {
                processCert(context, info, balance);
            }
        });
    }

    /**
     * Copies session fields into the static MyDataUtils state. processCert and validateBindPhone
     * read the type from there, so this has to run before goFundManager.
     */
    public static void initMyDataHttpParams(BossBean mBossBean) {
        MyDataUtils.token = mBossBean.getToken();
        MyDataUtils.httpParams.setUserId(mBossBean.getUserId());
        MyDataUtils.httpParams.setStafferId(mBossBean.getStafferId());
        MyDataUtils.httpParams.setTel(mBossBean.getTel());
        MyDataUtils.httpParams.setType(mBossBean.getType());
        MyDataUtils.httpParams.setActUrl(mBossBean.getActUrl());
    }

    /**
     * The real name and identity number are stored before branching. Going by the dialog texts,
     * empty or "0" means not yet certified, "2" means certification failed and "3" means it is
     * under review. Only "1" proceeds, and any other value does nothing. After "1", type 0 opens
     * FundManagedActivity with account_extra 1, type 1 runs validateBindPhone, and other types do
     * nothing.
     */
    private static void processCert(Context mContext,PersonCenter info, String balance){
        MyDataUtils.httpParams.setRealName(info.getRealName());
        MyDataUtils.httpParams.setIdentityNo(info.getIdentityNo());
        String isCertificate = info.getIsCertificate();
        if(com.kj.kdff.common.utils.StringUtils.isEmpty(isCertificate)|| "0".equalsIgnoreCase(isCertificate)){
            showRealNameDialog(mContext, "您还未进行实名认证,请先认证");
        }else if("1".equalsIgnoreCase(isCertificate)){
            if(MyDataUtils.httpParams.getType()==0){
                Intent intent = new Intent(mContext,FundManagedActivity.class);
                intent.putExtra("balance_extra",balance);
                intent.putExtra("account_extra",1);
                mContext.startActivity(intent);
            }else if(MyDataUtils.httpParams.getType()==1){
                validateBindPhone(mContext);
            }
        }else if("2".equalsIgnoreCase(isCertificate)){
            showRealNameDialog(mContext, "实名认证失败,请重新认证");
        }else if("3".equalsIgnoreCase(isCertificate)){
            // Both callbacks are empty, so the dialog only informs, and outside touches do not
            // close it.
            HintDialog hintDialog = new HintDialog(mContext, "提示", "实名认证审核中,请耐心等待", "我知道了", false, new HintDialog.DialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void Close() {

                }
            });
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.show();
        }
    }

    /**
     * Confirming opens RealNameScanActivity. The cancel callback is empty, and outside touches are
     * disabled.
     */
    private static void showRealNameDialog(final Context context,String message) {
        CommomDialog commomDialog = new CommomDialog(context, "提示", message, "去认证", "取消", new CommomDialog.DialogClickListener() {
            @Override
            public void onSure() {
                Intent pickIntent = new Intent(context, RealNameScanActivity.class);
                context.startActivity(pickIntent);
            }

            @Override
            public void onCancel() {

            }
        });
        commomDialog.setCanceledOnTouchOutside(false);
        commomDialog.show();
    }

    /**
     * Chains two requests: first the phone-binding flag, then the bank card list. It calls
     * notifySucccess with the current type only when both are present. Each missing step shows a
     * dialog leading to the page for binding it.
     */
    public static void validateBindPhone(final Context context){
        FundsManageRequest.getVasInfo(context, new FundsManageRequest.OnBalanceListener() {
            @Override
            public void onSuccess(Balance info) {
                if(!info.isBindMobilePhone()){
                    CommomDialog commomDialog = new CommomDialog(context, "提示", "奖励金额需绑定验证码手机号", "去绑定", "取消", new CommomDialog.DialogClickListener() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent(context, BankCardIdentifyCodeActivity.class);
                            intent.putExtra("type","phonebind");
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    commomDialog.setCanceledOnTouchOutside(false);
                    commomDialog.show();
                }else{
                    // The request is given the application context, while the dialogs below still
                    // use the caller's context.
                    FundsManageRequest.getBankCardList(context.getApplicationContext(), true, new FundsManageRequest.OnBankListListener() {
                        @Override
                        public void onSuccess(List<BankCardInfo> infos) {
                            // An empty list means no bank card is bound.
                            if(infos.size()==0){
                                CommomDialog commomDialog = new CommomDialog(context, "提示", "奖励金额需绑定银行卡", "去绑定", "取消", new CommomDialog.DialogClickListener() {
                                    @Override
                                    public void onSure() {
                                        Intent intent = new Intent(context, AddBankCardActivity.class);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                commomDialog.setCanceledOnTouchOutside(false);
                                commomDialog.show();
                            }else{
                                notifySucccess(MyDataUtils.httpParams.getType());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing when no callback has been set.
     */
    public static void notifySucccess(int type) {
        if(sFundManagerCallback!=null){
            sFundManagerCallback.onSuccess(type);
        }
    }

    public static void setFundManagerCallback(FundManagerCallback fundManagerCallback) {
        sFundManagerCallback = fundManagerCallback;
    }

    public interface FundManagerCallback {

        void onSuccess(int type);

    }
}
