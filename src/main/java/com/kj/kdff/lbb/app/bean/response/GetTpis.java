/*
 * Holds a list of tip items, each with content text and a stay time, and the list is stored and
 * returned as given.
 */
package com.kj.kdff.lbb.app.bean.response;

import java.util.List;

public class GetTpis {
    private List<Item> Data;

    public List<Item> getData() {
        return Data;
    }

    public void setData(List<Item> data) {
        this.Data = data;
    }

    /**
     * Non-static inner class, so each Item needs an enclosing GetTpis instance to be created.
     */
    public class Item {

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
