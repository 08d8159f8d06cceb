/*
 * One achievement row as SchoolDetailInfoParser builds it: value_string holds the value when
 * valueType is "0", and value_list holds it when valueType is "1".
 */
package com.drasato.llxue.detail.model.schooldetailold;

import java.util.ArrayList;
import java.util.List;

public class SchoolAchievement {
	public String key;
	public String valueType;
	public String value_string;
	public List<SchoolAchievementItem> value_list = new ArrayList<SchoolAchievementItem>();
	/**
	 * 是否是题目的判断
	 */
	public String isTitle;
	public String style;
	public String styleType;
	public int viewType;
}
