/*
 * Wraps one AccountEnableInfo in Result, on top of the Code, DebugMsg and Message fields inherited
 * from CommomEntity.
 */
package com.soldatra.entity;

public class AccountEnableInfoEntity extends CommomEntity {


    /**
     * Result : {"CompanyName":"公司名称","RealName":"真实姓名","IDCard":"身份证号","MobilePhone":"手机号","IsBindMobilePhone":true/false代表是否绑定手机号码（该参数表示是否验证了手机，而不是实名认证是否通过）,"IsRealnameVerified":true/false代表是否已经实名开户成功或者是否实名认证（该参数表示是否身份证验证通过）,"IsSignContract":true/false代表是否已签署相关的合同文本,"Balance":0.0,"IsSetPassword":true/false代表是否设置快捷账户密码,"BindCardCount":0}
     */

    private AccountEnableInfo Result;

    /**
     * Returns null if Result was never set.
     */
    public AccountEnableInfo getResult() {
        return Result;
    }

    public void setResult(AccountEnableInfo result) {
        Result = result;
    }

}
