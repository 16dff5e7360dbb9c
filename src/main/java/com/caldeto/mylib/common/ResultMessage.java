package com.caldeto.mylib.common;

/**
 * RemoteUtil 请求结果: flag 为 true 时 message 是返回的原始 JSON, 为 false 时是错误信息
 */
public class ResultMessage {

    private boolean flag;
    private String message;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
