/*
 * Plain data reached through SchoolDetail.respObject, which the callback builds for requestType 4.
 * It holds scalar school fields, attachments, blog items typed as StudyCircleItem from the
 * studycircle model, and subjects.
 */
package com.drasato.llxue.detail.model.schooldetailv1;

import com.drasato.llxue.studycircle.model.StudyCircleItem;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailRespObject {
	public String uuid;
	public String rankNo;
	public String schoolLogo;
	public String schoolName;
	public String schoolTranslation;
	public String schoolType;
	public String schoolNature;
	public String state;
	public int blogCount;
	public String costLimit;
	public String stuCount;
	public String satAverage;
	public String admissionRate;
	public String schoolAddress;
	public String schoolWeb;
	public String longitude;
	public String latitude;
	public String apCount;
	public String graduateScale6;
	public String natureTypeBoarder;
	public String schoolIntroChn;
	public String schoolEmail;
	public String schoolPhone;
	public String toefl;
	public boolean isCollect;//是否收藏
	public String schoolMomentType;
	public List<SchoolDetailAffix> affixlList= new ArrayList<SchoolDetailAffix>();
	public List<StudyCircleItem> blogs= new ArrayList<StudyCircleItem>();
	/**
	 * Unlike the two lists above it, this list has no initializer, so it stays null unless
	 * something sets it.
	 */
	public List<Subject> subjectList;
	public int version;
}
