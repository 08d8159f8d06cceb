/*
 * Callback through which the comparison top bar's tiles request adding or removing schools.
 */
package com.drasato.llxue.compare.adapter;

public interface SchoolActionListener{

	/**
	 * 点击添加学校
	 */
	void onAddSchool();

	/**
	 * 删除学校，这里型参传入学校position
	 */
	void onRemoveSchool(int position);
}
