/*
 * Base for response entities, carrying Code, DebugMsg and Message, which subclasses such as
 * BalanceEntity inherit. It implements Serializable, so its subclasses are Serializable too.
 */
package com.soldatra.entity;

import java.io.Serializable;

/**
 * 返回的Entity
 */
public class CommomEntity implements Serializable {

    /**
     * Code : ERR|OK|FAIL
     * DebugMsg : string
     * Message : Error message
     */

    private String Code;
    /**
     * All three values stay null until they are set.
     */
    private String DebugMsg;
    private String Message;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getDebugMsg() {
        return DebugMsg;
    }

    public void setDebugMsg(String debugMsg) {
        DebugMsg = debugMsg;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
