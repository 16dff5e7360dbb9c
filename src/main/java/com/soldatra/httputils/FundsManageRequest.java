/*
 * Wraps each account and funds endpoint in a static method that builds a string parameter map and
 * sends it through HttpCommom. Most calls use processCommom; the account-type, open-result,
 * deposit-status and balance-by-type queries use processGetCommom. On success the JSON body is
 * decoded with Gson into an entity wrapper, and its getResult value is handed to a one-method
 * listener. Identity values such as staff id, user id, real name and ID number come from the
 * shared MyDataUtils.httpParams. The two bank-card list calls and getVasInfo also write their
 * results into MyDataUtils fields.
 */
package com.soldatra.httputils;

import android.content.Context;

import com.soldatra.entity.AccountEnableInfo;
import com.soldatra.entity.AccountEnableInfoEntity;
import com.soldatra.entity.AccountOpenResultsEntity;
import com.soldatra.entity.BZJBalance;
import com.soldatra.entity.BZJBalanceEntity;
import com.soldatra.entity.Balance;
import com.soldatra.entity.BalanceEntity;
import com.soldatra.entity.BankCardBin;
import com.soldatra.entity.BankCardBinEntity;
import com.soldatra.entity.BankCardInfo;
import com.soldatra.entity.BankCardInfoEntity;
import com.soldatra.entity.BzjAccountStatusEntity;
import com.soldatra.entity.PersonCenter;
import com.soldatra.entity.PersonCenterEntity;
import com.soldatra.entity.RechargeConfirmEntity;
import com.soldatra.entity.RechargeConfirmResult;
import com.soldatra.entity.RechargeEntity;
import com.soldatra.entity.RechargeResult;
import com.soldatra.entity.SignContract;
import com.soldatra.entity.SignContractEntity;
import com.soldatra.entity.StippleVasInfo;
import com.soldatra.entity.StippleVasInfoEntity;
import com.soldatra.entity.TradingInfo;
import com.soldatra.entity.TradingInfoEntity;
import com.soldatra.utils.MyDataUtils;
import com.soldatra.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户 资金管理相关请求接口
 */

public class FundsManageRequest {
    public final static int ZJ_BALANCE = 0;
    public final static int BZJ_BALANCE = 1;
    public final static int CXJ_BALANCE = 2;

    //绑卡获取卡BIN信息
    public static void getBankCardBin(Context context, String cardNum, final OnBankCardBinListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CardNumber", cardNum);
        // The second argument is hard-coded true here, while the list calls let the caller choose
        // the value.
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/GetBankCardBin", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                listener.onSuccess(content);
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //获取银行卡列表
    public static void getBankCardList(Context context, boolean isLoading, final OnBankListListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The fully qualified com.kj.kdff StringUtils is used because the imported StringUtils
        // name already refers to com.soldatra.utils.StringUtils. StaffId is sent only when it is
        // non-empty; otherwise the key is left out entirely.
        if (!com.kj.kdff.common.utils.StringUtils.isEmpty(MyDataUtils.httpParams.getStafferId())) {
            params.put("StaffId", MyDataUtils.httpParams.getStafferId());
        }
        HttpCommom.processCommom(context, isLoading, "/NetworkBoss/Finance/GetBankCardList", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                // If the body's result is null, list stays null and is still passed to the
                // listener below, so callers must handle both null and empty lists.
                List<BankCardInfo> list = new Gson().fromJson(content, BankCardInfoEntity.class).getResult();
                // Caches the first card as the current card in shared state, for example card 0 of
                // a three-card list. A null or empty list clears the cache to null, so stale data
                // does not survive an unbind elsewhere.
                if (list != null && list.size() != 0) {
                    MyDataUtils.bankCardInfo = list.get(0);
                } else {
                    MyDataUtils.bankCardInfo = null;
                }
                listener.onSuccess(list);
            }

            @Override
            public void onFailed(String errorMessage) {
                //接口故障
            }
        });
    }


    //获取站点银行卡列表
    public static void getSiteBankCardList(Context context, boolean isLoading, final OnBankListListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        if (!com.kj.kdff.common.utils.StringUtils.isEmpty(MyDataUtils.httpParams.getStafferId())) {
            params.put("StaffId", MyDataUtils.httpParams.getStafferId());
        }
        HttpCommom.processCommom(context, isLoading, "/NetworkBoss/StippleFinance/GetBankCardList", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                List<BankCardInfo> list = new Gson().fromJson(content, BankCardInfoEntity.class).getResult();
                if (list != null && list.size() != 0) {
                    // This overwrites the same shared field that getBankCardList sets, so the site
                    // card replaces any personal card cached earlier.
                    MyDataUtils.bankCardInfo = list.get(0);
                } else {
                    MyDataUtils.bankCardInfo = null;
                }
                listener.onSuccess(list);
            }

            @Override
            public void onFailed(String errorMessage) {
                //接口故障
            }
        });
    }


    //绑定银行卡申请
    public static void applyBindBankCard(Context context, String mobilePhone, String bankCode, String number,
                                         final OnApplyBindBankCardListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("RealName", MyDataUtils.httpParams.getRealName());
        params.put("IDCard", MyDataUtils.httpParams.getIdentityNo());
        params.put("BankCode", bankCode);
        params.put("CardNumber", number);
        params.put("MobilePhone", mobilePhone);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ApplyBindBankCard", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                BankCardBin result = new Gson().fromJson(content, BankCardBinEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //绑定银行卡确认
    public static void confirmBindBankCard(Context context, String mobilePhone, String bankCode, String cardNumber,
                                           String verifyCode, String transDate, String traceNum, final OnSoldaTraListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("RealName", MyDataUtils.httpParams.getRealName());
        params.put("IDCard", MyDataUtils.httpParams.getIdentityNo());
        params.put("BankCode", bankCode);
        params.put("CardNumber", cardNumber);
        params.put("MobilePhone", mobilePhone);
        params.put("TraceNum", traceNum);
        // TransDate is optional and is added only when non-empty. Every other key is put even if
        // its value is null, which HashMap accepts.
        if (!com.kj.kdff.common.utils.StringUtils.isEmpty(transDate)) {
            params.put("TransDate", transDate);
        }
        params.put("VerifyCode", verifyCode);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ConfirmBindBankCard", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                listener.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //资金管理 充值申请
    public static void applyRecharge(Context context, String amount, String cardNumber, String bankName,
                                     final OnRechargeListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The pay type is fixed to "quickpay", so callers cannot choose another payment method
        // through this method.
        params.put("PayType", "quickpay");
        params.put("Amount", amount);
        params.put("CardNumber", cardNumber);
        params.put("BankName", bankName);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ApplyRecharge", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                RechargeResult result = new Gson().fromJson(content, RechargeEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //资金管理 充值确认
    public static void confirmRecharge(Context context, String verifyCode, String ordersn, String transactionSn,
                                       String providerTransactionSn, final OnConfirmListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrderSN", ordersn);
        params.put("TransactionSN", transactionSn);
        params.put("ProviderTransactionSN", providerTransactionSn);
        params.put("VerifyCode", verifyCode);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ConfirmRecharge", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                RechargeConfirmResult result = new Gson().fromJson(content, RechargeConfirmEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //资金管理 提现申请
    public static void applyWithdraw(Context context, String amount, String cardNumber, String bankName,
                                     final OnRechargeListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Amount", amount);
        params.put("CardNumber", cardNumber);
        params.put("BankName", bankName);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ApplyWithdraw", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                RechargeResult result = new Gson().fromJson(content, RechargeEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //资金管理 提现确认
    public static void confirmWithdraw(Context context, String verifyCode, String ordersn, String transactionSn,
                                       String providerTransactionSn, final OnConfirmListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrderSN", ordersn);
        params.put("TransactionSN", transactionSn);
        params.put("ProviderTransactionSN", providerTransactionSn);
        params.put("VerifyCode", verifyCode);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ConfirmWithdraw", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                RechargeConfirmResult result = new Gson().fromJson(content, RechargeConfirmEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //获取站点增值信息
    public static void getStippleVasInfo(Context context, final OnStippleVasInfoListener listener) {
        Map<String, String> params = new HashMap<>();
        // UserId is put unconditionally here, so a missing user id is sent as a null value.
        // getVasInfo instead leaves the key out when it is empty.
        params.put("UserId", MyDataUtils.httpParams.getUserId());
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/GetStippleVasInfo", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                StippleVasInfo result = new Gson().fromJson(content, StippleVasInfoEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //获取增值信息
    public static void getVasInfo(Context context, final OnBalanceListener listener) {
        Map<String, String> params = new HashMap<>();
        if (!com.kj.kdff.common.utils.StringUtils.isEmpty(MyDataUtils.httpParams.getUserId())) {
            params.put("UserId", MyDataUtils.httpParams.getUserId());
        }
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/GetVASInfo", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                Balance result = new Gson().fromJson(content, BalanceEntity.class).getResult();
                if (result != null) {
                    // The shared fund info is updated before the listener runs, so code reached
                    // from the callback already sees the new value.
                    MyDataUtils.fundInfo = result;
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    // 获取指定类型账户是否开启
    public static void getAccountEnabled(Context context, int accountType, final OnAccountEnableListener listener) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns the int into its decimal text; for example, 1 becomes "1".
        params.put("AccountType", accountType + "");
        HttpCommom.processGetCommom(context, false, "/network/AccountCenter/GetAccountInfoByType", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                AccountEnableInfo result = new Gson().fromJson(content, AccountEnableInfoEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });

    }

    // 获取开户结果
    public static void getAccountOpenResult(Context context, boolean isLoading, final OnAccountOpenResultListener listener) {
        Map<String, String> params = new HashMap<>();
        HttpCommom.processGetCommom(context, isLoading, "/network/AccountCenter/GetAccountOpenResults", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                AccountOpenResultsEntity.OpenResult result = new Gson().fromJson(content, AccountOpenResultsEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });

    }

    //获取保证金账户开启情况，和商家保证金开启
    public static void getBZJAccountStatus(Context context, final OnBzjAccountStatusListener listener) {
        // A fresh empty map is built inline; its type arguments are inferred from
        // processGetCommom's parameter type.
        HttpCommom.processGetCommom(context, false, "/network/AccountCenter/GetServiceDepositedInfo", new HashMap<>(), new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                BzjAccountStatusEntity.AccountStatus result = new Gson().fromJson(content, BzjAccountStatusEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //获取保证金账户
    public static void getBzjBalance(Context context, int accountType, final OnBZJBalanceListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AccountType", accountType + "");
        HttpCommom.processGetCommom(context, false, "/network/AccountCenter/GetBalanceByAccountType", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                BZJBalance result = new Gson().fromJson(content, BZJBalanceEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });

    }

    //获取交易明细
    public static void getTradingInfo(Context context, Map<String, String> params, boolean isLoading,
                                      final OnTradingListListener listener) {
        HttpCommom.processCommom(context, isLoading, "/network/AccountCenter/GetTradingDetailsByAccountType", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                TradingInfoEntity tradingInfoEntity = new Gson().fromJson(content, TradingInfoEntity.class);
                List<TradingInfo> list = null;
                // Only the outer result is null-checked. The inner result list can still be null,
                // and in that case null is what the listener receives.
                if (tradingInfoEntity.getResult() != null) {
                    list = tradingInfoEntity.getResult().getResultList();
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //绑定手机号申请
    public static void applyBindMobilePhone(Context context, String mobilePhone, final OnSoldaTraListener listener) {
        // A null or empty number is normalised to "", so the MobilePhone key always carries a
        // non-null string. For example, null becomes "".
        String phone = "";
        // The explicit null test runs first, so isEmpty is reached only with a non-null string
        // whatever that helper does with null.
        if (mobilePhone != null && !StringUtils.isEmpty(mobilePhone)) {
            phone = mobilePhone;
        }
        Map<String, String> params = new HashMap<>();
        params.put("MobilePhone", phone);
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/ApplyBindMobilePhone", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                listener.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //绑定手机号确认
    public static void confirmBindMobilePhone(Context context, String mobilePhone, String verificationCode, final OnSoldaTraListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("MobilePhone", mobilePhone);
        // This endpoint uses the key VerificationCode, whereas the bank-card and funds
        // confirmations send VerifyCode.
        params.put("VerificationCode", verificationCode);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ConfirmBindMobilePhone", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                listener.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //获取签约URL
    public static void buildSignContractUrl(Context context, final OnSignListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("UserId", MyDataUtils.httpParams.getUserId());
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/BuildSignContractUrl", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                SignContract result = new Gson().fromJson(content, SignContractEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    //余额充入建站账户申请
    public static void transferToStipple(Context context, String amount, String remark, final OnRechargeListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Amount", amount);
        params.put("Remark", remark);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/TransferToStipple", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                RechargeResult result = new Gson().fromJson(content, RechargeEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //余额充入建站账户确认
    public static void confirmTransfer(Context context, String verifyCode, String ordersn, String transactionSn,
                                       String providerTransactionSn, final OnConfirmListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OrderSN", ordersn);
        params.put("TransactionSN", transactionSn);
        params.put("ProviderTransactionSN", providerTransactionSn);
        params.put("VerifyCode", verifyCode);
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/ConfirmTransfer", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                RechargeConfirmResult result = new Gson().fromJson(content, RechargeConfirmEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //获取余额
    public static void getBalance(Context context, final OnBalanceListener listener) {
        Map<String, String> params = new HashMap<>();
        // StaffId is always put here, even when it is empty or null, unlike the list calls, which
        // skip an empty id.
        params.put("StaffId", MyDataUtils.httpParams.getStafferId());
        HttpCommom.processCommom(context, true, "/NetworkBoss/Finance/GetBalance", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                Balance result = new Gson().fromJson(content, BalanceEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //解绑银行卡
    public static void unbindBankCard(Context context, String cardNumber, final OnSoldaTraListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CardNumber", cardNumber);
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/UnbindBankCard", params, new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                listener.onSuccess();
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    //个人中心
    public static void personalCenter(Context context, final OnPersonalCenterListener listener) {
        // The request carries no parameters of its own, and the decoded PersonCenter is forwarded
        // only when non-null.
        HttpCommom.processCommom(context, false, "/NetworkBoss/Finance/GetLocalRealAuthInfo", new HashMap<String, String>(), new HttpCommom.HttpResponseListener() {
            @Override
            public void onSuccess(String content) {
                PersonCenter result = new Gson().fromJson(content, PersonCenterEntity.class).getResult();
                if (result != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
            }
        });
    }

    /**
     * Receives the decoded BankCardBin from applyBindBankCard; it is never called with null.
     */
    public interface OnApplyBindBankCardListener {
        void onSuccess(BankCardBin result);
    }

    /**
     * A no-argument success signal shared by confirmBindBankCard, applyBindMobilePhone,
     * confirmBindMobilePhone and unbindBankCard, whose response bodies are ignored.
     */
    public interface OnSoldaTraListener {
        void onSuccess();
    }

    /**
     * Shared by both bank-card list calls. The list can be null or empty, and
     * MyDataUtils.bankCardInfo has already been updated when this runs.
     */
    public interface OnBankListListener {
        void onSuccess(List<BankCardInfo> list);
    }

    /**
     * Receives the undecoded JSON body from getBankCardBin.
     */
    public interface OnBankCardBinListener {
        void onSuccess(String result);
    }

    /**
     * Shared by applyRecharge, applyWithdraw and transferToStipple, which all decode
     * RechargeEntity.
     */
    public interface OnRechargeListener {
        void onSuccess(RechargeResult result);
    }

    /**
     * Shared by confirmRecharge, confirmWithdraw and confirmTransfer, which all decode
     * RechargeConfirmEntity.
     */
    public interface OnConfirmListener {
        void onSuccess(RechargeConfirmResult result);
    }

    /**
     * Shared by getVasInfo and getBalance. Only the getVasInfo path has already stored the value
     * in MyDataUtils.fundInfo before this fires.
     */
    public interface OnBalanceListener {
        void onSuccess(Balance result);
    }

    /**
     * Receives the non-null StippleVasInfo decoded by getStippleVasInfo.
     */
    public interface OnStippleVasInfoListener {
        void onSuccess(StippleVasInfo result);
    }

    /**
     * Receives the non-null SignContract from buildSignContractUrl.
     */
    public interface OnSignListener {
        void onSuccess(SignContract result);
    }

    /**
     * Receives the non-null BZJBalance from getBzjBalance.
     */
    public interface OnBZJBalanceListener {
        void onSuccess(BZJBalance result);
    }

    /**
     * Receives the non-null AccountEnableInfo from getAccountEnabled.
     */
    public interface OnAccountEnableListener {
        void onSuccess(AccountEnableInfo result);
    }

    /**
     * Receives the non-null nested OpenResult from getAccountOpenResult.
     */
    public interface OnAccountOpenResultListener {
        void onSuccess(AccountOpenResultsEntity.OpenResult result);
    }

    /**
     * Called by getTradingInfo only when the outer result exists, but the list itself can be null.
     */
    public interface OnTradingListListener {
        void onSuccess(List<TradingInfo> list);
    }

    /**
     * Receives the non-null PersonCenter from personalCenter.
     */
    public interface OnPersonalCenterListener {
        void onSuccess(PersonCenter result);
    }

    /**
     * Receives the non-null nested AccountStatus from getBZJAccountStatus.
     */
    public interface OnBzjAccountStatusListener {
        void onSuccess(BzjAccountStatusEntity.AccountStatus accountStatus);
    }
}
