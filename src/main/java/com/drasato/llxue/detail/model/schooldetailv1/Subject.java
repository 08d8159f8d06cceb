/*
 * A single subject name inside SchoolDetailRespObject.subjectList.
 */
package com.drasato.llxue.detail.model.schooldetailv1;

public class Subject {
	public String subjectName;
}
