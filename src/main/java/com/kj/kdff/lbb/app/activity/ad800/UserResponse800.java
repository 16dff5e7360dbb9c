/*
 * Carries one Item result on top of BaseResponse whose only content is a login token string; both
 * classes are Serializable and the token stays null until set.
 */
package com.kj.kdff.lbb.app.activity.ad800;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.io.Serializable;

public class UserResponse800 extends BaseResponse implements Serializable {

    private Item Result;

    public Item getResult() {
        return Result;
    }

    public void setResult(Item result) {
        Result = result;
    }

    public static class Item implements Serializable {

        private String LoginToken;

        public String getLoginToken() {
            return LoginToken;
        }

        public void setLoginToken(String loginToken) {
            LoginToken = loginToken;
        }
    }
}
