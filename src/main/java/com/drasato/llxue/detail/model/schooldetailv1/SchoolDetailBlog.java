package com.drasato.llxue.detail.model.schooldetailv1;

import java.util.ArrayList;
import java.util.List;

/**
 * A study circle post. The counts are stored as text, so parse them before doing arithmetic or
 * numeric comparison.
 */
public class SchoolDetailBlog {
	public String uuid;//	学习圈uuid
	public String title;//	学习圈标题
	public String content;//学习圈内容
	public String commentCount;//评论数
	public String createName; //创建人姓名
	public String createTime;//创建时间
	public String longitude;//经度
	public String latitude;//	纬度
	public String address;//地址
	public String createPhoto;//创建人头像
	public String praiseCount;
	public List<SchoolDetailAffix> affixlList= new ArrayList<SchoolDetailAffix>();//学习圈附件集合
}
