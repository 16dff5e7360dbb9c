/*
 * Describes one app version record through nine fields, each with a plain getter and setter. The
 * version appears twice, as display text in Version and as a number in VersionInt, and nothing
 * here keeps the two in step. MustUpdate and Status are ints and IsUpdate is a boolean, and none
 * of them has any meaning here beyond the value passed in.
 */
package com.kj.kdff.lbb.app.bean.response;

public class GetVersion {

    private String Version;
    private int VersionInt;
    private String CreateTime;
    private String DownloadUrl;
    private String Title;
    private String Content;
    private int MustUpdate;
    private int Status;
    private boolean IsUpdate;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public int getVersionInt() {
        return VersionInt;
    }

    public void setVersionInt(int VersionInt) {
        this.VersionInt = VersionInt;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String DownloadUrl) {
        this.DownloadUrl = DownloadUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getMustUpdate() {
        return MustUpdate;
    }

    public void setMustUpdate(int MustUpdate) {
        this.MustUpdate = MustUpdate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * An is-prefixed getter on a field already named IsUpdate gives the JavaBeans property name
     * isUpdate.
     */
    public boolean isIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(boolean IsUpdate) {
        this.IsUpdate = IsUpdate;
    }
}
