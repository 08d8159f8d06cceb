/*
 * Provides two string helpers. One is a blank check; the other turns a yyyy-MM-dd date into whole
 * years up to now and appends a unit character.
 */
package com.drasato.llxue.common.utils;

import com.drasato.llxue.common.utils.json.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 检查字符串是否非空
	 * */
	public static boolean isNotEmpty(String value) {
		return ((value != null) && !"".equals(value.trim()));
	}

	/**
	 * 根据日期（yyyy-MM-dd）计算到当前时间的年龄，以"岁"为单位
	 * */
	public static String getAge(String date) {
		if (StringUtils.isEmpty(date)) {
			return "0";
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		long dateInter = 0;
		Date dayDate = null;
		try {
			dayDate = format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Days are counted by truncating the millisecond difference. After the increment, a date
		// from earlier today gives 1 and falls in the "1" branch; a date 800 days back gives 801,
		// and 801 / 365 is 2.
		dateInter = (nowDate.getTime() - dayDate.getTime()) / 86400000L;
		dateInter++;
		String strType = "";
		if (dateInter == 0) {
			strType = "0" + "\u5c81";
		} else if (dateInter > 0 && dateInter < 365) {
			strType = "1" + "\u5c81";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("#");

			strType = decimalFormat.format(dateInter / 365L)
					+ "\u5c81";
		}
		return strType;
	}
}
