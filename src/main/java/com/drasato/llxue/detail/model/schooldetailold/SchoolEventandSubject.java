/*
 * One content entry. The parser fills each field from the JSON key of the same name, for both
 * mContents and scContents.
 */
package com.drasato.llxue.detail.model.schooldetailold;

public class SchoolEventandSubject {
	public String contentImageURL;
	public String createTime;
	public String title;
	public String updateName;
	public String contentAddress;
	public String updateTime;
	public String contentIntro;
	public String contentTime;
	public String uuid;
	public String createName;
}
