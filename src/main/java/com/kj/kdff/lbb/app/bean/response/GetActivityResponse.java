/*
 * Adds a single GetActivity payload to the status fields of BaseResponse, and the payload is null
 * until setResult stores one.
 */
package com.kj.kdff.lbb.app.bean.response;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

public class GetActivityResponse extends BaseResponse {

    private GetActivity Result;

    public GetActivity getResult() {
        return Result;
    }

    public void setResult(GetActivity Result) {
        this.Result = Result;
    }


}
