/*
 * Carries one district row with its province and city codes and names, and passes it between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel use the same
 * six-field order, so the two must be changed together.
 */
package com.caldeto.mylib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区、县 (本地数据库 kdff.db 的 Area 表)
 */
public class Area implements Parcelable {

	private String code;//区县代码
	private String name;//区县名称
	private String pid;//省份代码
	private String pname;//省份名称
	private String cid;//城市代码
	private String cname;//城市名称

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public String getPname() {
		return pname;
	}

	public String getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the reads in createFromParcel; a swap silently moves values
		// between fields.
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(pid);
		dest.writeString(pname);
		dest.writeString(cid);
		dest.writeString(cname);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Area> CREATOR = new Parcelable.Creator<Area>() {

		@Override
		public Area createFromParcel(Parcel source) {
			// Fields are assigned directly because the class offers no setters.
			Area area = new Area();
			area.code = source.readString();
			area.name = source.readString();
			area.pid = source.readString();
			area.pname = source.readString();
			area.cid = source.readString();
			area.cname = source.readString();
			return area;
		}

		@Override
		public Area[] newArray(int size) {
			return new Area[size];
		}
	};
}
