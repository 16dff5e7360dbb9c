/*
 * Pairs the inherited code and messages with one ApplyConsume payload, read and written only
 * through getResult and setResult.
 */
package com.kj.kdff.lbb.app.bean.response;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

public class ApplyConsumeResponse extends BaseResponse {


    /**
     * Null until setResult is called.
     */
    private ApplyConsume Result;

    public ApplyConsume getResult() {
        return Result;
    }

    public void setResult(ApplyConsume result) {
        Result = result;
    }


}
