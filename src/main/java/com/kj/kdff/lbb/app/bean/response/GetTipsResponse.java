/*
 * Nests a tip list three levels deep: the response holds a GetTpis, which holds a list of Item,
 * and each Item pairs content text with a stay time.
 */
package com.kj.kdff.lbb.app.bean.response;

import com.kj.kdff.lbb.app.bean.response.base.BaseResponse;

import java.util.List;

public class GetTipsResponse extends BaseResponse {

    /**
     * Resolves to the nested GetTpis below, not the same-named top-level class, because a member
     * type shadows a package type inside this class.
     */
    private GetTpis Result;


    public GetTpis getResult() {
        return Result;
    }

    public void setResult(GetTpis result) {
        this.Result = result;
    }
    public static class GetTpis {
        private List<Item> Data;

        public List<Item> getData() {
            return Data;
        }

        public void setData(List<Item> data) {
            this.Data = data;
        }
    }

    public static class Item {
        private String Content;
        private int StayTime;

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getStayTime() {
            return StayTime;
        }

        public void setStayTime(int StayTime) {
            this.StayTime = StayTime;
        }
    }
}
