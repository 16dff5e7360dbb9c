/*
 * Holds one tab's display data: selected flag, badge text, title, and resource ids for the
 * selected and unselected icon and title color. Every setter returns this, so a status can be
 * built in one chained expression, and tab views read and write the same instance.
 */
package com.kj.kdff.lbb.app.widget.bottomtab;

public class BottomTabStatus {
    private boolean select = false;
    /**
     * An empty string hides the badge, as does null.
     */
    private String msgNumber="";//消息数量
    private String title = "";
    /**
     * Resource ids default to 0 until set; tab views pass them straight to getDrawable and
     * getColor.
     */
    private int selectedRes;
    private int unSelectedRes;
    private int selectTitleRes;
    private int unSelectTitleRes;



    public int getUnSelectTitleRes() {
        return unSelectTitleRes;
    }

    public BottomTabStatus setUnSelectTitleRes(int unSelectTitleRes) {
        this.unSelectTitleRes = unSelectTitleRes;
        return this;
    }

    public BottomTabStatus(){}

    public int getSelectTitleRes() {
        return selectTitleRes;
    }

    public BottomTabStatus setSelectTitleRes(int selectTitleRes) {
        this.selectTitleRes = selectTitleRes;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BottomTabStatus setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    public BottomTabStatus setSelect(boolean select) {
        this.select = select;
        return this;
    }


    public int getSelectedRes() {
        return selectedRes;
    }

    public BottomTabStatus setSelectedRes(int selectedRes) {
        this.selectedRes = selectedRes;
        return this;
    }

    public int getUnSelectedRes() {
        return unSelectedRes;
    }

    public BottomTabStatus setUnSelectedRes(int unSelectedRes) {
        this.unSelectedRes = unSelectedRes;
        return this;
    }

    public String getMsgNumber() {
        return msgNumber;
    }

    public BottomTabStatus setMsgNumber(String msgNumber) {
        this.msgNumber = msgNumber;
        return this;
    }
}
