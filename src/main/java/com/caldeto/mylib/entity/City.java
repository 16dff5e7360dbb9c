package com.caldeto.mylib.entity;

/**
 * 城市 (本地数据库 kdff.db 的 City 表)
 */
public class City {

	private String code;//城市代码
	private String name;//城市名称
	private String pid;//所属省份代码
	private String remarkname;//显示名称, 直辖市的"市辖区"为直辖市名
	private String ishot;//热门城市为1

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public String getRemarkname() {
		return remarkname;
	}
}
