/*
 * Carries one string, which receivers read from the public message field.
 */
package com.kj.kdff.lbb.app.bean;

/**
 * EventBus消息：微信支付结果 paySuccess / payError / payError_cancel
 */
public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
