/*
 * A nested achievement item that follows the same valueType rule; its value_list carries a third
 * level of items.
 */
package com.drasato.llxue.detail.model.schooldetailold;

import java.util.ArrayList;
import java.util.List;

public class SchoolAchievementItem {
	public String key;
	public String valueType;
	public String value_string;
	public String isTitle;
	public String style ;
	public String styleType;
	public List<SchoolAchievementItem> value_list = new ArrayList<SchoolAchievementItem>();
}
