/*
 * Renders one comparison entry: a title plus one cell per school, each cell showing the
 * SchoolInfoItem field picked by an integer info type. After inflation, initViews caches the title
 * and container and appends a trailing "——" placeholder cell. bind stores the items, type and
 * context, sets the title from CompareSchoolActivity.currentLabels and, for a non-null list,
 * rebuilds the cells. The rebuild clears the container, restores the placeholder and reads the
 * school moment type from PrefsHelper to choose between two type-to-field mappings: addPrimaryItem
 * for "0", addSecondaryItem otherwise. Each cell is inserted just before the placeholder, so cells
 * follow list order.
 */
package com.drasato.llxue.compare.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.compare.activity.CompareSchoolActivity;
import com.drasato.llxue.compare.model.SchoolInfoItem;

import java.util.List;

public class CompareSchoolInfoView extends LinearLayout{
	/**
	 * Points at the text of the most recently inflated cell, or the placeholder after initViews;
	 * each add method overwrites it.
	 */
	private TextView infoText;
	/**
	 * Button of the most recently added cell; every mapped type hides it.
	 */
	private TextView infoButton;
	private TextView titleView;
	/**
	 * Holds the school cells, with the placeholder cell kept as the last child.
	 */
	private LinearLayout itemContainer;
	/**
	 * List last passed to bind; when it is null, bind leaves the existing cells as they are.
	 */
	private List<SchoolInfoItem> items;
	/**
	 * Picks the SchoolInfoItem field each cell shows and indexes the title labels; both add
	 * methods read it, so bind sets it before they run.
	 */
	private int infoType;
	/**
	 * Used for inflation and the preference lookup; bind replaces the value given to the
	 * constructor.
	 */
	private Context context;

	public CompareSchoolInfoView(Context context) {
		super(context);
		this.context = context;
	}

	public CompareSchoolInfoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CompareSchoolInfoView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Children declared in the layout exist only once inflation finishes, so the lookups in
	 * initViews wait until here; the layout must contain R.id.school_info_title and
	 * R.id.schoolInfo.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Caches the title and container and appends one placeholder cell reading "——". It runs after
	 * inflation and again from resetViews, which empties the container first so the placeholder
	 * ends up as the only child.
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.school_info_title);
		itemContainer = (LinearLayout) findViewById(R.id.schoolInfo);

		// Inflated with a null parent, so the cell is attached by the addView call below rather
		// than by inflation.
		View itemView = View.inflate(context, R.layout.compare_school_item,
				null);
		infoText = (TextView) itemView.findViewById(R.id.school_info);
		infoText.setText("——");
		itemContainer.addView(itemView);
	}

	/**
	 * Runs only when items is non-null, which bind checks. It rebuilds from scratch, so repeated
	 * bind calls replace the cells instead of stacking them.
	 */
	private void populateItems() {
		resetViews();
		// The mode is re-read on every rebuild; any value other than "0", including null, takes
		// the secondary mapping.
		if("0".equals(PrefsHelper.getInstance(context).getSchoolMomentType())){//如果为老团体
			for (int i = 0; i < items.size(); i++) {
				addPrimaryItem(items.get(i));
			}
		}else{
			for (int i = 0; i < items.size(); i++) {
				addSecondaryItem(items.get(i));
			}
		}
		
	}
	

	/**
	 * Leaves only the placeholder cell. removeAllViews must come first, or initViews would add a
	 * second placeholder beside the old cells.
	 */
	public void resetViews() {
		itemContainer.removeAllViews();
		initViews();
	}

	/**
	 * Entry point after inflation. The title lookup runs before the null check, so infoType must
	 * be a valid index into CompareSchoolActivity.currentLabels even when items is null; otherwise
	 * the array access throws ArrayIndexOutOfBoundsException.
	 */
	public void bind(int infoType, List<SchoolInfoItem> items, Context context) {
		this.items = items;
		this.context = context;
		this.infoType = infoType;
		titleView.setText(CompareSchoolActivity.currentLabels[infoType]);
		if (this.items != null) {
			populateItems();
		}
	}

	/**
	 * Builds one cell from one school using the primary mapping, types 0 to 29. The cell shows the
	 * chosen field in at most two lines with its button hidden. Web, address, email and phone
	 * (types 0, 1, 25 and 26) use the blue #1a76d0; the rest use #1a1a1a.
	 */
	public void addPrimaryItem(SchoolInfoItem aSchoolInfoItem) {
		View itemView = View.inflate(context, R.layout.compare_school_item,
				null);
		// Overwrites the shared fields so they point at this new cell.
		infoText = (TextView) itemView.findViewById(R.id.school_info);
		infoButton = (TextView) itemView.findViewById(R.id.school_btn);
		// infoType is the same for every school in one bind, so every cell shows the same
		// attribute for a different school.
		switch (infoType) {			
		case 0:
			infoText.setText(aSchoolInfoItem.schoolWeb);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 1:
			infoText.setText(aSchoolInfoItem.schoolAddress);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 2:
			infoText.setText(aSchoolInfoItem.state);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 3:
			infoText.setText(aSchoolInfoItem.schoolNature);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 4:
			infoText.setText(aSchoolInfoItem.schoolType);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 5:
			// Field values are shown as the raw server strings; a null field leaves the cell
			// blank.
			infoText.setText(aSchoolInfoItem.isBoarder);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 6:
			infoText.setText(aSchoolInfoItem.operateGrade);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 7:
			infoText.setText(aSchoolInfoItem.openGrade);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 8:
			infoText.setText(aSchoolInfoItem.schoolStuCount);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 9:
			infoText.setText(aSchoolInfoItem.schoolIntScale);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 10:
			infoText.setText(aSchoolInfoItem.apCount);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 11:
			infoText.setText(aSchoolInfoItem.schoolCreateTime);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 12:
			infoText.setText(aSchoolInfoItem.schoolArea);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 13:
			infoText.setText(aSchoolInfoItem.beliefPreference);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 14:
			infoText.setText(aSchoolInfoItem.eduAttestation);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 15:
			infoText.setText(aSchoolInfoItem.classSize);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 16:
			infoText.setText(aSchoolInfoItem.satAverage);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 17:
			infoText.setText(aSchoolInfoItem.enrolmentRate);// enrolmentRate 接收率
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 18:
			infoText.setText(aSchoolInfoItem.schoolTeaStuScale);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 19:
			infoText.setText(aSchoolInfoItem.teacherAptitude);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 20:
			infoText.setText(aSchoolInfoItem.admissionRate);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 21:
			infoText.setText(aSchoolInfoItem.deadline);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 22:
			infoText.setText(aSchoolInfoItem.exams);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 23:
			infoText.setText(aSchoolInfoItem.IsSsat);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 24:
			infoText.setText(aSchoolInfoItem.IsEsl);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 25:
			infoText.setText(aSchoolInfoItem.schoolEmail);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 26:
			infoText.setText(aSchoolInfoItem.schoolPhone);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 27:// boarderCost
			infoText.setText(aSchoolInfoItem.boarderCost);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 28:
			infoText.setText(aSchoolInfoItem.unBoarderCost);//unBoarderCost
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 29:
			infoText.setText(aSchoolInfoItem.ScholarshipScale);//ScholarshipScale
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		// Types outside 0 to 29 set nothing, so the cell keeps its layout's own text and button
		// but is still added. After the switch, the cell goes in at childCount - 1. With only the
		// placeholder present (count 1), the first school lands at index 0; with count 2, the next
		// lands at index 1. Schools therefore stay in list order ahead of the placeholder.
		default:
			break;
		}
		// 插入到最后一行（占位行）之前
		itemContainer.addView(
				itemView,
				itemContainer.getChildCount() == 0 ? 1 : (itemContainer
						.getChildCount() - 1));
	}
	/**
	 * Secondary mapping of types 0 to 35. It shows fields the primary mapping never uses, such as
	 * city, settingType, regularDeadLine, the early-round flags and deadlines, tuition and both
	 * graduation rates. Styling and insertion match addPrimaryItem, with email and phone at types
	 * 28 and 29 in blue.
	 */
	public void addSecondaryItem(SchoolInfoItem aSchoolInfoItem) {
		View itemView = View.inflate(context, R.layout.compare_school_item,
				null);
		infoText = (TextView) itemView.findViewById(R.id.school_info);
		infoButton = (TextView) itemView.findViewById(R.id.school_btn);
		// The same number picks a different field than in addPrimaryItem; type 3, for example,
		// shows schoolNature there but city here. A type number is only meaningful together with
		// the mode read in populateItems.
		switch (infoType) {			
		case 0:
			infoText.setText(aSchoolInfoItem.schoolWeb);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 1:
			infoText.setText(aSchoolInfoItem.schoolAddress);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 2:
			infoText.setText(aSchoolInfoItem.state);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 3:
			infoText.setText(aSchoolInfoItem.city);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 4:
			infoText.setText(aSchoolInfoItem.settingType);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 5:
			infoText.setText(aSchoolInfoItem.schoolNature);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 6:
			infoText.setText(aSchoolInfoItem.isBoarder);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 7:
			infoText.setText(aSchoolInfoItem.undergraduateCount);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 8:
			infoText.setText(aSchoolInfoItem.schoolCreateTime);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 9:
			infoText.setText(aSchoolInfoItem.schoolTeaStuScale);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 10:
			infoText.setText(aSchoolInfoItem.schoolIntScale);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 11:
			infoText.setText(aSchoolInfoItem.studentScale);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 12:
			infoText.setText(aSchoolInfoItem.admissionRate);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 13:
			infoText.setText(aSchoolInfoItem.regularDeadLine);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 14:
			infoText.setText(aSchoolInfoItem.applyCost);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 15:
			infoText.setText(aSchoolInfoItem.sat);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 16:
			infoText.setText(aSchoolInfoItem.toefl);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 17://是否接受弹性托福---isAcceptIelts
			infoText.setText(aSchoolInfoItem.isAcceptIelts);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 18:
			infoText.setText(aSchoolInfoItem.isEarlyDecision);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 19:
			infoText.setText(aSchoolInfoItem.earlyDecisionDeadLine);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 20:
			infoText.setText(aSchoolInfoItem.admissionRate);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 21:
			infoText.setText(aSchoolInfoItem.isEarlyAction);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 22:
			infoText.setText(aSchoolInfoItem.earlyActionDeadLine);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 23:
			infoText.setText(aSchoolInfoItem.isInterview);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 24:
			infoText.setText(aSchoolInfoItem.isConditionalOffer);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 25:
			infoText.setText(aSchoolInfoItem.isSat2);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 26:
			infoText.setText(aSchoolInfoItem.isSatAct);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 27:
			infoText.setText(aSchoolInfoItem.satActDeadLine);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 28:
			infoText.setText(aSchoolInfoItem.schoolEmail);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 29:
			infoText.setText(aSchoolInfoItem.schoolPhone);
			infoText.setTextColor(Color.parseColor("#1a76d0"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 30:
			infoText.setText(aSchoolInfoItem.tuition);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 31:
			infoText.setText(aSchoolInfoItem.boarderCost);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 32:
			infoText.setText(aSchoolInfoItem.isScholarship);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 33:
			infoText.setText(aSchoolInfoItem.subjectList);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 34:
			infoText.setText(aSchoolInfoItem.graduateScale4);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		case 35:
			infoText.setText(aSchoolInfoItem.graduateScale6);
			infoText.setTextColor(Color.parseColor("#1a1a1a"));
			infoText.setMaxLines(2);
			infoButton.setVisibility(GONE);
			break;
		// Types above 35 add a cell with the layout's defaults, inserted before the placeholder
		// like the others.
		default:
			break;
		}
		// 插入到最后一行（占位行）之前
		itemContainer.addView(
				itemView,
				itemContainer.getChildCount() == 0 ? 1 : (itemContainer
						.getChildCount() - 1));
	}

}
