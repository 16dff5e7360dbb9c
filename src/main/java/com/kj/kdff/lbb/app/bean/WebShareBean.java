/*
 * Share data holder: title, URL and content can be set locally, while Icon and Type have only
 * getters, so an instance built locally returns null for both.
 */
package com.kj.kdff.lbb.app.bean;

/**
 * 分享内容（H5页面传入或本地组装）：Type "1" 分享好友，"2" 分享朋友圈
 */
public class WebShareBean {

    private String Title;
    private String Url;
    private String Content;
    /**
     * 缩略图地址
     */
    private String Icon;
    private String Type;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIcon() {
        return Icon;
    }

    public String getType() {
        return Type;
    }
}
