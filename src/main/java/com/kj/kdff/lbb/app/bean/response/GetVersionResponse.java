/*
 * Adds one GetVersion payload to the status fields of BaseResponse, and the payload is null until
 * setResult stores a value.
 */
package com.kj.kdff.lbb.app.bean.response;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

public class GetVersionResponse extends BaseResponse {

    private GetVersion Result;

    public GetVersion getResult() {
        return Result;
    }

    public void setResult(GetVersion Result) {
        this.Result = Result;
    }





}
