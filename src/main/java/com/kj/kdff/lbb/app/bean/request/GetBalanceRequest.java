package com.kj.kdff.lbb.app.bean.request;

/**
 * 获取老板宝余额，请求体为空
 */
public class GetBalanceRequest {

}
