/*
 * Attaches one GetBalance payload to the inherited code and messages, and getResult returns null
 * until setResult runs.
 */
package com.kj.kdff.lbb.app.bean.response;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

public class GetBalanceResponse extends BaseResponse {

    private GetBalance Result;


    public GetBalance getResult() {
        return Result;
    }

    public void setResult(GetBalance result) {
        this.Result = result;
    }


}
