/*
 * Parcelable holder for one image entry. writeToParcel and the Parcel constructor must keep the
 * same field order (int, String, int, int, String), or fields read back shifted into the wrong
 * members.
 */
package com.kj.kdff.selectpic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片对象：id、本地路径或url、背景标记(0/1)、占位图资源、标题
 */
public class PicBean implements Parcelable {
    private int id;
    private String path;
    private int background;
    private int drawableId;
    private String title;

    /**
     * Fields stay 0 or null until set.
     */
    public PicBean() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes.
     */
    protected PicBean(Parcel in) {
        id = in.readInt();
        path = in.readString();
        background = in.readInt();
        drawableId = in.readInt();
        title = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<PicBean> CREATOR = new Creator<PicBean>() {
        @Override
        public PicBean createFromParcel(Parcel in) {
            return new PicBean(in);
        }

        @Override
        public PicBean[] newArray(int size) {
            return new PicBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeInt(background);
        dest.writeInt(drawableId);
        dest.writeString(title);
    }
}
