/*
 * Carries a single boolean Result on top of BaseResponse; it is false until setResult is called,
 * so an unset value reads as false.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.io.Serializable;

public class HasRegisterRedEnvelopesResponse800 extends BaseResponse implements Serializable {

    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }
}
