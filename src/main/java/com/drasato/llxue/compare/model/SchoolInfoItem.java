package com.drasato.llxue.compare.model;

import java.io.Serializable;

/**
 * Every field is a display string. The compare view puts each value straight into a TextView
 * without formatting, and a null value shows as empty text.
 */
public class SchoolInfoItem implements Serializable{
	public String uuid;// 唯一id
	public String schoolName;// 学校
	public String schoolLogo;// 学校logo
	public String schoolWeb;// 官网
	public String schoolAddress;// 地址
	public String schoolNature;// 学校属性
	/**
	 * Despite its name, schoolType holds the student gender label. Primary layout case 4 shows it.
	 */
	public String schoolType;// 学生性别
	public String schoolCreateTime;// 创办时间
	/**
	 * operateGrade and openGrade are shown only by the primary layout, cases 6 and 7.
	 */
	public String operateGrade;
	public String openGrade;
	public String schoolStuCount; // 学校学生数量
	public String schoolIntScale; // 学校国际学生比例
	public String isBoarder;// 寄宿
	public String classSize; // 班级人数
	public String schoolTeaStuScale; // 师生比
	public String schoolEmail; // 邮箱
	public String schoolPhone; // 电话
	public String latitude; // 纬度
	public String longitude;// 经度
	
	//老团体
	public String apCount;//ap课程数量
	public String deadline;// 截止日期
	public String exams;// 录取考试/标化
	public String admissionRate;// 录取率/人数
	public String teacherAptitude;//师资资质
	public String schoolTranslation;//校园历史
	public String state;//州
	public String schoolArea;//学校所在区域
	public String graduateScale4;//四年大学升学率
	public String graduateScale6;//六年大学升学率
	public String undergraduateCount;//大学录取人数（本科）
	public String beliefPreference;//宗教信仰偏好
	public String eduAttestation;//教会学校认证
	/**
	 * ScholarshipScale, IsEsl and IsSsat start with a capital letter. The view reads them by these
	 * exact names.
	 */
	public String ScholarshipScale;//获得奖学金比例
	public String subjectList;//开设科目
	public String isAcceptIelts;//是否接受语言调整
	public String regularDeadLine;//常规截止日期
	public String isEarlyAction;//是否有ED2/EA轮
	public String earlyActionDeadLine;//EA轮截止日期
	public String isEarlyDecision;//是否有ED轮
	public String earlyDecisionDeadLine;//ED轮截止日期
	public String isSatAct;//是否有提前录取（SAT,ACT)
	public String satActDeadLine;//SAT,ACT提前录取轮截止日期
	public String isInterview;//是否需要面试
	public String isConditionalOffer;//Conditional Offer
	/**
	 * studentScale (secondary case 11) and schoolStuCount (primary case 8) are separate fields.
	 */
	public String studentScale;//学生人数
	public String IsEsl;//是否提供EsL
	public String IsSsat;//是否接受SSAT成绩
	/**
	 * sat is shown by secondary case 15, while satAverage is shown by primary case 16.
	 */
	public String sat;
	public String satAverage;//SAT分数（平均分）
	public String toefl;//托福要求（最低分）
	public String isSat2;//收取SAT2成绩
	public String enrolmentRate;//接收率（%）
	public String boarderCost;//寄宿费用/年
	public String unBoarderCost;//非寄宿费用/年
	public String applyCost;//申请费用
	public String isScholarship;//可否获得奖学金
	public String tuition;//学费
	
	/**
	 * settingType and city are read only by addSecondaryItem, cases 4 and 3.
	 */
	public String settingType;//educationlevels/setting_type
	public String city;//城市
	
}
