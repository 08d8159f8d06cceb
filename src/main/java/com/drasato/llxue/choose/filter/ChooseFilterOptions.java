/*
 * Builds the fixed option lists for a school search filter and turns a chosen option into request
 * parameters. A static initializer fills every list once, when the class is first used, and the
 * four private loaders fill the district, test, grade and subject lists. applyFilter takes a
 * filter slot number and the selected option code or codes. It looks at only the first code and
 * writes one or two named values into the params object, which it then returns. Most of the range
 * options become a pair of min and max strings, and an empty string marks an open end.
 */
package com.drasato.llxue.choose.filter;

import com.drasato.llxue.choose.model.ChooseDistrictItem;
import com.drasato.llxue.choose.model.ChooseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its state only in public static lists, so every caller shares the same instances, and a
 * change made through one reference is seen by all of them.
 */
public class ChooseFilterOptions {

	/**
	 * Each entry pairs a code string "0" to "3" with a country label. applyFilter's slot 0 reads
	 * this list by position, so the code must stay equal to the entry's index.
	 */
	public static List<ChooseItem> countries;
	/**
	 * A single flat list that holds the regions of several countries. Each item carries a
	 * countryId that matches a code in countries, and each country's group begins with a 不限 entry.
	 */
	public static List<ChooseDistrictItem> districts;
	/**
	 * Entries have no code, so the position of an item in the list is the only thing that tells
	 * entries apart. Index 0 is the 不限 entry.
	 */
	public static List<ChooseDistrictItem> tests; 
	/**
	 * Holds a 不限 entry followed by grades 3 through 12. Every eName is empty.
	 */
	public static List<ChooseDistrictItem> grades;
	public static List<ChooseDistrictItem> subjects;
	/**
	 * The codes here are what applyFilter's slot 1 passes on unchanged as schoolNature.
	 */
	public static List<ChooseItem> schoolNatures;
	public static List<ChooseItem> schoolGenders;
	/**
	 * Codes start at "4" rather than "0", so they do not overlap the codes in schoolGenders. The
	 * code is passed on as schoolType in the same way as in slot 2.
	 */
	public static List<ChooseItem> universityTypes;
	public static List<ChooseItem> boardingOptions;
	/**
	 * The labels are teacher to student ratios, and applyFilter's slot 4 turns each code into
	 * decimal bounds.
	 */
	public static List<ChooseItem> teacherStudentRatios;
	public static List<ChooseItem> studentCounts;
	public static List<ChooseItem> internationalStudentScales;
	public static List<ChooseItem> apCounts;
	public static List<ChooseItem> toeflScores;
	public static List<ChooseItem> satScores;

	static {
		// Each list is assigned before its loader runs, because the loaders call add on the static
		// field. Calling a loader first would throw a NullPointerException.
		countries = new ArrayList<ChooseItem>();
		countries.add(new ChooseItem("0", "美国"));
		countries.add(new ChooseItem("1", "英国"));
		countries.add(new ChooseItem("2", "加拿大"));
		countries.add(new ChooseItem("3", "澳大利亚"));

		districts = new ArrayList<ChooseDistrictItem>();
		loadDistricts();
		
		tests = new ArrayList<ChooseDistrictItem>();
		loadTests();

		grades = new ArrayList<ChooseDistrictItem>();
		loadGrades();
		
		subjects = new ArrayList<ChooseDistrictItem>();
		loadSubjects();

		schoolNatures = new ArrayList<ChooseItem>();
		schoolNatures.add(new ChooseItem("0", "公立学校"));
		schoolNatures.add(new ChooseItem("1", "私立学校"));

		schoolGenders = new ArrayList<ChooseItem>();
		schoolGenders.add(new ChooseItem("0", "男校"));
		schoolGenders.add(new ChooseItem("1", "女校"));
		schoolGenders.add(new ChooseItem("2", "混合校"));
		schoolGenders.add(new ChooseItem("3", "军校"));

		// The slot 8 branch writes these codes to the same schoolType key that slot 2 uses.
		universityTypes = new ArrayList<ChooseItem>();
		universityTypes.add(new ChooseItem("4", "综合性大学"));
		universityTypes.add(new ChooseItem("5", "文理学院"));
		universityTypes.add(new ChooseItem("6", "社区学院"));

		// The position of an option here is not the code sent to the server. applyFilter's slot 3
		// remaps it, so the "0" option for 寄宿 goes out as "2".
		boardingOptions = new ArrayList<ChooseItem>();
		boardingOptions.add(new ChooseItem("0", "寄宿"));
		boardingOptions.add(new ChooseItem("1", "走读"));
		boardingOptions.add(new ChooseItem("2", "boarding home"));

		// The labels are ratios, but the request uses their decimal values: 1:20 is 0.05 and 1:10
		// is 0.1.
		teacherStudentRatios = new ArrayList<ChooseItem>();
		teacherStudentRatios.add(new ChooseItem("0", "<1:20"));
		teacherStudentRatios.add(new ChooseItem("1", "1:20-1:10"));
		teacherStudentRatios.add(new ChooseItem("2", ">1:10"));

		studentCounts = new ArrayList<ChooseItem>();
		studentCounts.add(new ChooseItem("0", "<300"));
		studentCounts.add(new ChooseItem("1", "300-500"));
		studentCounts.add(new ChooseItem("2", "500-1000"));
		studentCounts.add(new ChooseItem("3", ">1000"));

		internationalStudentScales = new ArrayList<ChooseItem>();
		internationalStudentScales.add(new ChooseItem("0", "0-15%"));
		internationalStudentScales.add(new ChooseItem("1", "15%-50%"));
		internationalStudentScales.add(new ChooseItem("2", "50%以上"));

		apCounts = new ArrayList<ChooseItem>();
		apCounts.add(new ChooseItem("0", "0-10门"));
		apCounts.add(new ChooseItem("1", "10-20门"));
		apCounts.add(new ChooseItem("2", "20门以上"));

		toeflScores = new ArrayList<ChooseItem>();
		toeflScores.add(new ChooseItem("0", "80以下"));
		toeflScores.add(new ChooseItem("1", "81-90"));
		toeflScores.add(new ChooseItem("2", "91-100"));
		toeflScores.add(new ChooseItem("3", "100以上"));

		// The ranges are open above, with "2000以上" turning into a min of "2000" and no max in slot
		// 10.
		satScores = new ArrayList<ChooseItem>();
		satScores.add(new ChooseItem("0", "1501-1800"));
		satScores.add(new ChooseItem("1", "1801-2000"));
		satScores.add(new ChooseItem("2", "2000以上"));
	}

	/**
	 * Slot numbers run from 0 to 10, and any other value falls to the default case, which leaves
	 * params untouched. Only data.get(0) is read, so any further selections are ignored. The same
	 * params object that was passed in is returned, after the calls to b, which lets a caller
	 * chain calls.
	 */
	public static com.a.a.d.f applyFilter(com.a.a.d.f params, List<String> data, int selected) {
		String tmpStart, tmpEnd;
		switch (selected) {
		case 0:
			// An empty data list skips the branch, so no key is written for that slot. Every case
			// below follows the same rule.
			if (data.size() > 0) {
				// Unlike the other slots, this one sends the name of the countries entry rather
				// than the code. Integer.valueOf throws NumberFormatException for a code that is
				// not a number. A number outside 0 to 3 makes get throw IndexOutOfBoundsException.
				// For example, "2" selects index 2, the 加拿大 entry.
				params.b("schoolCountry",
						countries.get(Integer.valueOf(data.get(0))).name);
			}
			break;

		case 1:
			if (data.size() > 0) {
				// The selected code is passed on unchanged, so the codes in schoolNatures are
				// exactly the values sent.
				params.b("schoolNature", data.get(0));
			}
			break;
		case 2:
			if (data.size() > 0) {
				// The code is passed on as it is. This is the same key that slot 8 writes, and the
				// range of codes depends on which list the caller offered.
				params.b("schoolType", data.get(0));
			}
			break;
		case 3:
			if (data.size() > 0) {
				String s = data.get(0);
				// the option index maps to the isBoarder code in reverse
				if ("0".equals(s)) {
					s = "2";
				} else if ("1".equals(s)) {
					s = "1";
				} else if ("2".equals(s)) {
					s = "0";
				}
				// A code other than "0", "1" or "2" passes the if-chain unchanged and is sent as
				// it is. Only "0" and "2" actually change, swapping places.
				params.b("isBoarder", s);
			}
			break;
		case 4:
			if (data.size() > 0) {
				String s = data.get(0);
				// The ratio is expressed as teachers per student. Under 1:20 means below 1/20 =
				// 0.05. For example, "1" gives a min of 0.05 and a max of 0.1.
				if ("0".equals(s)) {
					// 1:20
					tmpStart = "";
					tmpEnd = "0.05";
				} else if ("1".equals(s)) {
					// 1:20-1:10
					tmpStart = "0.05";
					tmpEnd = "0.1";
				} else if ("2".equals(s)) {
					// 1:10
					tmpStart = "0.1";
					tmpEnd = "";
				} else {
					tmpStart = "";
					tmpEnd = "";
				}
				// Both keys are always written, even when one bound is empty. An unmatched code
				// sends two empty strings, not nothing.
				params.b("minTeaStuScale", tmpStart);
				params.b("maxTeaStuScale", tmpEnd);
			}
			break;
		case 5:
			if (data.size() > 0) {
				String s = data.get(0);
				// Code "0" means fewer than 300 students, so only the upper bound is set. The
				// assignments are in the reverse order of the other branches, but the result is
				// the same.
				if ("0".equals(s)) {
					tmpEnd = "300";
					tmpStart = "";
				} else if ("1".equals(s)) {
					tmpStart = "300";
					tmpEnd = "500";
				} else if ("2".equals(s)) {
					tmpStart = "500";
					tmpEnd = "1000";
				} else if ("3".equals(s)) {
					tmpStart = "1000";
					tmpEnd = "";
				} else {
					// An unknown code still goes through and writes empty min and max values. This
					// differs from an empty data list, which writes nothing.
					tmpStart = "";
					tmpEnd = "";
				}
				params.b("minStuCount", tmpStart);
				params.b("maxStuCount", tmpEnd);
			}
			break;
		case 6:
			if (data.size() > 0) {
				String s = data.get(0);
				// The bounds are percentages without the % sign. For example, "1" (15%-50%) gives
				// minIntScale "15" and maxIntScale "50".
				if ("0".equals(s)) {
					tmpStart = "0";
					tmpEnd = "15";
				} else if ("1".equals(s)) {
					tmpStart = "15";
					tmpEnd = "50";
				} else if ("2".equals(s)) {
					tmpStart = "50";
					tmpEnd = "";
				} else {
					tmpStart = "";
					tmpEnd = "";
				}
				params.b("minIntScale", tmpStart);
				params.b("maxIntScale", tmpEnd);
			}
			break;
		case 7:
			if (data.size() > 0) {
				String s = data.get(0);
				// The bounds match the apCounts labels. The ranges share their endpoints, so "10"
				// is both the max of code "0" and the min of code "1".
				if ("0".equals(s)) {
					tmpStart = "0";
					tmpEnd = "10";
				} else if ("1".equals(s)) {
					tmpStart = "10";
					tmpEnd = "20";
				} else if ("2".equals(s)) {
					tmpStart = "20";
					tmpEnd = "";
				} else {
					tmpStart = "";
					tmpEnd = "";
				}
				params.b("minApCount", tmpStart);
				params.b("maxApCount", tmpEnd);
			}
			break;
		case 8:
			if (data.size() > 0) {
				// This slot writes the same schoolType key as slot 2, using the universityTypes
				// codes 4 to 6.
				params.b("schoolType", data.get(0));
			}
			break;
		case 9:
			if (data.size() > 0) {
				String s = data.get(0);
				// The numbers come from the toeflScores labels. "0" (80以下) has only a max of 80,
				// and "3" (100以上) has only a min of 100, so a score of exactly 100 falls in both
				// "2" and "3".
				if ("0".equals(s)) {
					tmpStart = "";
					tmpEnd = "80";
				} else if ("1".equals(s)) {
					tmpStart = "81";
					tmpEnd = "90";
				} else if ("2".equals(s)) {
					tmpStart = "91";
					tmpEnd = "100";
				} else if ("3".equals(s)) {
					tmpStart = "100";
					tmpEnd = "";
				} else {
					tmpStart = "";
					tmpEnd = "";
				}
				params.b("minToefl", tmpStart);
				params.b("maxToefl", tmpEnd);
			}
			break;
		case 10:
			if (data.size() > 0) {
				String s = data.get(0);
				// For example, code "1" gives minSat "1801" and maxSat "2000". Code "2" also
				// starts at "2000", so the two ranges share that value.
				if ("0".equals(s)) {
					tmpStart = "1501";
					tmpEnd = "1800";
				} else if ("1".equals(s)) {
					tmpStart = "1801";
					tmpEnd = "2000";
				} else if ("2".equals(s)) {
					tmpStart = "2000";
					tmpEnd = "";
				} else {
					tmpStart = "";
					tmpEnd = "";
				}
				params.b("minSat", tmpStart);
				params.b("maxSat", tmpEnd);
			}
			break;
		// Covers slots with no matching case as well as negative or larger numbers. No key is
		// written for them.
		default:
			break;
		}
		// The same params object that came in is returned, not a copy.
		return params;
	}

	/**
	 * The entries are added in display order. Only name and eName are set, so countryId keeps
	 * whatever default ChooseDistrictItem gives it.
	 */
	private static void loadSubjects() {
		ChooseDistrictItem item;
		item = new ChooseDistrictItem();
		// An unrestricted first entry, with an empty eName. The tests, grades and district lists
		// follow the same pattern.
		item.name = "不限";
		item.eName = "";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "艺术与人文";
		item.eName = "Arts and Humanities";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "商科";
		item.eName = "Business";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "健康与医学";
		item.eName = "Health and Medicine";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "多学科研究";
		item.eName = "Multi-/Interdisciplinary Studies";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "公共管理及社会服务";
		item.eName = "Public and Social Services";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "科学技术与数学";
		item.eName = "Science,Math,and Technology";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "社会科学";
		item.eName = "Social Sciences";
		subjects.add(item);
		item = new ChooseDistrictItem();
		item.name = "贸易与金融";
		item.eName = "Trades and Personal Services";
		subjects.add(item);
	}

	/**
	 * For the test entries, eName repeats name, since the test names need no translation.
	 */
	private static void loadTests() {
		ChooseDistrictItem item;
		item = new ChooseDistrictItem();
		item.name = "不限";
		item.eName = "";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "AEAS";
		item.eName = "AEAS";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "IELTS";
		item.eName = "IELTS";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "ISEE";
		item.eName = "ISEE";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "SSAT";
		item.eName = "SSAT";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "SLEP";
		item.eName = "SLEP";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "TOEFL";
		item.eName = "TOEFL";
		tests.add(item);
		item = new ChooseDistrictItem();
		item.name = "TOEFL JUNIOR";
		item.eName = "TOEFL JUNIOR";
		tests.add(item);
	}

	/**
	 * Grades have no English form, so every eName is set to an empty string.
	 */
	private static void loadGrades() {
		ChooseDistrictItem item;
		item = new ChooseDistrictItem();
		item.name = "不限";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "3年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "4年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "5年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "6年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "7年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "8年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "9年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "10年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "11年级";
		item.eName = "";
		grades.add(item);
		item = new ChooseDistrictItem();
		item.name = "12年级";
		item.eName = "";
		grades.add(item);
	}

	/**
	 * Fills one flat list that mixes several countries. Each country's group starts with a 不限 item
	 * and sets countryId on every entry, so a consumer has to pick out a country's group by
	 * matching countryId. The groups are added in the country code order 0, 1, 3, 2.
	 */
	private static void loadDistricts() {
		ChooseDistrictItem item;
		// district
		item = new ChooseDistrictItem();
		// This first group has countryId "0", which matches the 美国 code in countries. Every entry
		// up to the next 不限 belongs to it.
		item.name = "不限";
		item.eName = "";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "阿拉巴马州";
		item.eName = "Alabama";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "佛罗里达州";
		item.eName = "Florida";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "佐治亚州";
		item.eName = "Georgia";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "肯塔基州";
		item.eName = "Kentucky";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "路易斯安那州";
		item.eName = "Louisiana";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "密西西比州";
		item.eName = "Mississippi";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "北卡罗来纳州";
		item.eName = "North carolina";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "南卡罗来纳州";
		item.eName = "South carolina";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "田纳西州";
		item.eName = "Tennessee";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "阿肯色州";
		item.eName = "Arkansas";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "阿拉斯加州";
		item.eName = "Alaska";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "亚利桑那州";
		item.eName = "Arizona";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "加利福尼亚州";
		item.eName = "California";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "科罗拉多州";
		item.eName = "Colorado";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "夏威夷州";
		item.eName = "Hawaii";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "爱达荷州";
		item.eName = "Idaho";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "蒙他拿州";
		item.eName = "Montana";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "内华达州";
		item.eName = "Nevada";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "俄勒冈州";
		item.eName = "Oregon";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "犹他州";
		item.eName = "Utah";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "华盛顿州";
		item.eName = "Washington";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "怀俄明州";
		item.eName = "Wyoming";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "伊利诺伊州";
		item.eName = "Illinois";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "印第安纳州";
		item.eName = "Indiana";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "艾奥瓦州";
		item.eName = "Iowa";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "堪萨斯州";
		item.eName = "Kansas";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "密歇根州";
		item.eName = "Michigan";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "明尼苏达州";
		item.eName = "Minnesota";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "密苏里州";
		item.eName = "Missouri";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "内布拉斯加州";
		item.eName = "Nebraska";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "北达科他州";
		item.eName = "North dakota";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "俄亥俄州";
		item.eName = "Ohio";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "南达科他州";
		item.eName = "South dakota";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "威斯康星州";
		item.eName = "Wisconsin";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "新墨西哥州";
		item.eName = "New mexico";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "俄克拉荷马州";
		item.eName = "Oklahoma";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "得克萨斯州";
		item.eName = "Texas";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "特拉华州";
		item.eName = "Delaware";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "马里兰州";
		item.eName = "Maryland";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "新泽西州";
		item.eName = "New jersey";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "纽约";
		item.eName = "New york";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "宾夕法尼亚州";
		item.eName = "Pennsylvania";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "弗吉尼亚州";
		item.eName = "virginia";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "西弗吉尼亚州";
		item.eName = "West virginia";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "康涅狄格州";
		item.eName = "Connecticut";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "缅因州";
		item.eName = "Maine";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "马萨诸塞州";
		item.eName = "Massachusetts";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "新罕布什尔州";
		item.eName = "New hampshire";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "罗得岛州";
		item.eName = "Rhode island";
		item.countryId = "0";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "佛蒙特州";
		item.eName = "Vermont";
		item.countryId = "0";
		districts.add(item);
		// Start of the group with countryId "1", matching the 英国 code.
		item = new ChooseDistrictItem();
		item.name = "不限";
		item.eName = "";
		item.countryId = "1";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "英格兰";
		item.eName = "England";
		item.countryId = "1";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "威尔士";
		item.eName = "Wales";
		item.countryId = "1";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "苏格兰";
		item.eName = "Scotland";
		item.countryId = "1";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "北爱尔兰";
		item.eName = "North Ireland";
		item.countryId = "1";
		districts.add(item);
		// The countryId "3" group (澳大利亚) comes before "2", so the list order does not follow the
		// country codes.
		item = new ChooseDistrictItem();
		item.name = "不限";
		item.eName = "";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "昆士兰";
		item.eName = "Queensland";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "新南威尔士";
		item.eName = "New South Wales";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "维多利亚";
		item.eName = "Victoria";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "南澳大利亚";
		item.eName = "South Australia";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "西澳大利亚";
		item.eName = "Western Australia";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "塔斯马尼亚";
		item.eName = "tasmania";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "澳大利亚首都特区";
		item.eName = "Australian Capital Territory";
		item.countryId = "3";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "北领地";
		item.eName = "Northern Territory";
		item.countryId = "3";
		districts.add(item);
		// The last group, with countryId "2", matching the 加拿大 code in countries.
		item = new ChooseDistrictItem();
		item.name = "不限";
		item.eName = "";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "阿尔伯塔省";
		item.eName = "Alberta";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "不列颠哥伦比亚省";
		item.eName = "British Columbia";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "马尼托巴省";
		item.eName = "Manitoba";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "纽芬兰与拉布拉多";
		item.eName = "New Foundland and Labrador";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "新不伦瑞克省";
		item.eName = "Nouveau-Brunswick";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "西北领地";
		item.eName = "Northwest Territories";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "新斯科舍省";
		item.eName = "Nova Scotia";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "努纳武特省";
		item.eName = "Iqaluit";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "安大略省";
		item.eName = "Ontario";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "爱德华王子岛";
		item.eName = "Prince Edward Island";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "魁北克省";
		item.eName = "Quebec";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "萨斯喀彻温省";
		item.eName = "Saskatchewan";
		item.countryId = "2";
		districts.add(item);
		item = new ChooseDistrictItem();
		item.name = "育空";
		item.eName = "Yukon";
		item.countryId = "2";
		districts.add(item);
	}

}
