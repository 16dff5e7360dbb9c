/*
 * Creates, fills and reads the city, district and province tables in the shared database that
 * LibUtils.getSQLiteDatabase() returns. A static block runs when the class is first initialized
 * and creates any of the three tables that is missing, so the tables exist before any save or
 * query method here runs. The save methods insert one row per list element. The query methods
 * build a where-clause string, doubling single quotes in caller values before placing them between
 * quotes.
 */
package com.caldeto.mylib.db;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.common.StringUtils;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;

import java.util.List;

public class AreaDB {

	public static final String TAG = "[AddressDB]";

	static {
		// 解决第一次运行找不到表的问题
		if (!LibUtils.getSQLiteDatabase().hasTable(City.class)) {
			// Each table is checked and created on its own, so a database that already has some of
			// the tables gets only the missing ones.
			LibUtils.getSQLiteDatabase().creatTable(City.class);
		}
		if (!LibUtils.getSQLiteDatabase().hasTable(Area.class)) {
			LibUtils.getSQLiteDatabase().creatTable(Area.class);
		}
		if (!LibUtils.getSQLiteDatabase().hasTable(Province.class)) {
			LibUtils.getSQLiteDatabase().creatTable(Province.class);
		}
	}

	/**
	 * 保存城市信息到本地数据库
	 * 
	 * @param list
	 *            城市列表
	 */
	public static void saveCity(List<City> list) {
		// Inserts rows one by one in list order. An empty list inserts nothing, and a null list
		// throws NullPointerException at the for-each.
		for (City data : list) {
			LibUtils.getSQLiteDatabase().insert(data);
		}
	}

	/**
	 * 保存区信息到本地数据库
	 * 
	 * @param list
	 *            区列表
	 */
	public static void saveArea(List<Area> list) {
		// Works the same as saveCity, but for district rows.
		for (Area data : list) {
			LibUtils.getSQLiteDatabase().insert(data);
		}
	}
	/**
	 * 保存省份信息到本地数据库
	 * 
	 * @param list
	 *            省份列表
	 */
	public static void saveProvince(List<Province> list) {
		// Works the same as saveCity, but for province rows.
		for (Province data : list) {
			LibUtils.getSQLiteDatabase().insert(data);
		}
	}

	/**
	 * 获取所有热门城市
	 * 
	 * @return 所有热门城市列表
	 */
	public static List<City> queryHotCitys() {
		// The filter keeps only rows whose ishot column equals 1.
		return LibUtils.getSQLiteDatabase().query(City.class, true, "ishot=1", null, null, null, null);
	}

	
	/**
	 * @return 获取城市列表
	 */
	public static List<City> queryCityList(String pid) {
		// The pid value is quoted after escaping, so a pid of a'b becomes the clause pid='a''b'.
		return LibUtils.getSQLiteDatabase().query(City.class, true, "pid='" + escape(pid) + "'", null, null, null, null);
	}
	
	/**
	 * @return 获取区、县列表
	 */
	public static List<Area> queryAreaList(String pid,String cid) {
		// Builds the clause from whichever ids are non-empty. Given pid "11" and cid "5", it
		// yields pid='11' and cid='5'. Given pid "" and cid "5", it yields cid='5' with no leading
		// " and ".
		StringBuilder sb = new StringBuilder();
		boolean append = false;
		if (!StringUtils.isEmpty(pid)) {
			sb.append("pid='");
			sb.append(escape(pid));
			sb.append("'");
			append = true;
		}
		if (!StringUtils.isEmpty(cid)) {
			// append is true only when a pid condition was written, so " and " appears only
			// between two conditions.
			if (append) {
				sb.append(" and ");
			}
			sb.append("cid='");
			sb.append(escape(cid));
			sb.append("'");
		}
		// When both ids are empty, the clause passed here is an empty string.
		return LibUtils.getSQLiteDatabase().query(Area.class, true, sb.toString(), null, null, null, null);
	}
	
	/**
	 * @return 获取省份列表
	 */
	public static List<Province> queryProvinceList() {
		return LibUtils.getSQLiteDatabase().query(Province.class, true, null, null, null, null, null);
	}

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escape(String value) {
		// A null value stays null. Otherwise every single quote is doubled, so x'y becomes x''y.
		return value == null ? null : value.replace("'", "''");
	}

}
