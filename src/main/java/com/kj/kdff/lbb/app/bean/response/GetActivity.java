/*
 * Plain data holder for one activity record. It has ten private fields, each with a getter and
 * setter that perform no checks or conversions, so whatever is stored is returned unchanged. Times
 * are kept as strings, so any parsing, or any ordering of StartTime against EndTime, happens
 * wherever the values are read. It is the payload that GetActivityResponse carries.
 */
package com.kj.kdff.lbb.app.bean.response;

public class GetActivity {

    private String Type;
    private String ActivityName;
    /**
     * Held as raw text, and nothing here checks that it falls before EndTime.
     */
    private String StartTime;
    private String EndTime;
    /**
     * Primitive int, so an unset status reads as 0, and callers cannot tell that apart from an
     * explicit 0.
     */
    private int Status;
    private boolean ShowNotice;
    private boolean JumpConpou;
    private String Url;
    private String Banner1;
    private String Banner2;

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public boolean isShowNotice() {
        return ShowNotice;
    }

    public void setShowNotice(boolean ShowNotice) {
        this.ShowNotice = ShowNotice;
    }

    public boolean isJumpConpou() {
        return JumpConpou;
    }

    public void setJumpConpou(boolean JumpConpou) {
        this.JumpConpou = JumpConpou;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getBanner1() {
        return Banner1;
    }

    public void setBanner1(String Banner1) {
        this.Banner1 = Banner1;
    }

    public String getBanner2() {
        return Banner2;
    }

    public void setBanner2(String Banner2) {
        this.Banner2 = Banner2;
    }
}
