/*
 * Carries a single boolean outcome alongside the status fields inherited from BaseResponse.
 */
package com.kj.kdff.lbb.app.bean.response;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

public class AddFeedBackResponse extends BaseResponse {

    /**
     * Stays false when it is never set.
     */
    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean Result) {
        this.Result = Result;
    }
}
