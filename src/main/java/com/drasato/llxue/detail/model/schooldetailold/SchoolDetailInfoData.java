/*
 * Plain data for respObject in the schooldetailold model, filled field by field by
 * SchoolDetailInfoParser, with three lists below the scalar fields.
 */
package com.drasato.llxue.detail.model.schooldetailold;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailInfoData {
	/**
	 * 学校介绍
	 */
	public String introChn;
	/**
	 * 学费
	 */
	public String costLimit;
	/**
	 * ap开设数目
	 */
	public String apCount;
	/**
	 * 学校中文名
	 */
	public String schoolName;
	/**
	 * 学校英文名
	 */
	public String schoolTranslation;
	/**
	 * 经度
	 */
	public String longitude;
	/**
	 * 纬度
	 */
	public String latitude;
	/**
	 * 学校logo
	 */
	public String schoolLogo;
	public String uuid;
	/**
	 * A missing isCollect reads as false. The three lists below start empty, but the parser
	 * replaces them and can leave any of them null.
	 */
	public boolean isCollect;
	/**
	 * 学校动态
	 */
	public List<SchoolEventandSubject> mContents=new ArrayList<SchoolEventandSubject>();
	/**
	 * 学校头条
	 */
	public List<SchoolEventandSubject> scContents=new ArrayList<SchoolEventandSubject>();
	/**
	 * 学校成绩
	 */
	public List<SchoolAchievement> SchoolResult= new ArrayList<SchoolAchievement>();
	
	
}
