/*
 * Request body with one flag, First, which is false unless setFirst(true) is called.
 */
package com.kj.kdff.lbb.app.bean.request;

public class GetTipsRequest {

    private boolean First;

    public void setFirst(boolean first) {
        this.First = first;
    }
}
