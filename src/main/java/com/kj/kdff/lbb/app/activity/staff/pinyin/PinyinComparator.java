/*
 * Orders staff members by sort letter: equal letters tie, "@" sorts before every other letter, "#"
 * sorts after every other letter, and any remaining letters compare as ordinary strings.
 */
package com.kj.kdff.lbb.app.activity.staff.pinyin;

import com.kj.kdff.lbb.app.activity.staff.model.StaffModel;

import java.util.Comparator;

/**
 * 
 * 排序工具类
 */
public class PinyinComparator implements Comparator<StaffModel.MembersEntity> {

	@Override
	public int compare(StaffModel.MembersEntity o1, StaffModel.MembersEntity o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
