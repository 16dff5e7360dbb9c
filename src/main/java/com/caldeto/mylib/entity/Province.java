package com.caldeto.mylib.entity;

/**
 * 省份 (本地数据库 kdff.db 的 Province 表)
 */
public class Province {

	private String code;//省份代码
	private String name;//省份名称

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
