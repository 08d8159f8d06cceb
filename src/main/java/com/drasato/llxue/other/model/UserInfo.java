package com.drasato.llxue.other.model;

/**
 * User profile carried in LoginUserDto.LoginUser. isValPhone is 1 when the phone number has been
 * verified.
 */
public class UserInfo {

	/** 用户UUID */
	public String uuid;

	/** 关联第三方ID */
	public String tpId;

	/** 关联第三方类型 */
	public int tpType;

	/** 用户名 */
	public String userName;

	/** 用户手机号 */
	public String userPhone;

	/** 1已验证手机 */
	public int isValPhone;

	/** 密码 */
	public String userPwd;

	/** 用户头像 */
	public String userPhoto;

	/** 最高学历 */
	public String step;

	/** 阶段 */
	public int level;

	/** 个人简介 */
	public String intro;

	/** 性别 */
	public int sex;

	/** 地址 */
	public String address;

	/** 校园时光类型 */
	public String schoolMomentType;

	/** 创建者 */
	public String createId;

	/** 创建时间 */
	public String createTime;

	/** 修改者 */
	public String updateId;

	/** 修改时间 */
	public String updateTime;
}
