/*
 * Common base for the response classes here: a numeric code plus two message strings, each behind
 * a plain getter and setter.
 */
package com.kj.kdff.lbb.app.bean.response.base;

public class BaseResponse {

    /**
     * Defaults to 0 if it is never set.
     */
    private int Code;
    private String DebugMsg;
    private String Message;

    public BaseResponse() {
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getDebugMsg() {
        return DebugMsg;
    }

    public void setDebugMsg(String DebugMsg) {
        this.DebugMsg = DebugMsg;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

}
