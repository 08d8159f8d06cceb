/*
 * Builds the school detail's data sections from a SchoolDetailInfoDto. It picks the response
 * sections whose key matches a known heading, tags each with a view type, and gives the list to
 * SchoolDetailAdapter for display. Type 1 goes to campus impressions (校园印象), 3 to AP courses, 4 to
 * university admission statistics, 5 to campus life, and 2 to the other known headings. Which
 * layout each type gets is up to the adapter. The list view and adapter are set up once after XML
 * inflation, and every setData rebuilds the list.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.listview.MttListView;
import com.drasato.llxue.detail.adapter.SchoolDetailAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailObjectiveDataView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * The list is public and reused across binds: the same instance is cleared and refilled, so
     * anything holding it sees the new sections.
     */
    public List<SchoolAchievement> achievements = new ArrayList<SchoolAchievement>();
    /**
     * The last response passed to setData. It may be null, which bindData treats as having no
     * sections.
     */
    private SchoolDetailInfoDto info;
    private MttListView listView;
    private SchoolDetailAdapter adapter;

    public SchoolDetailObjectiveDataView(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailObjectiveDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailObjectiveDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Runs from onFinishInflate. The adapter gets the construction context, and contexts passed
     * later to setData do not reach it.
     */
    private void initViews() {
        listView = (MttListView) findViewById(R.id.mtt_listview);
        adapter = new SchoolDetailAdapter(this.context);
        listView.setAdapter(adapter);
    }

    // Gives each known section its view type by key; unknown keys are skipped.
    private void bindData() {
        // A reload (ClearEvent) binds again: start from an empty list.
        achievements.clear();
        // A null or empty response at any level skips the loop but still reaches setList below.
        if (info != null && info.respObject != null && info.respObject.SchoolResult != null && info.respObject.SchoolResult.size() > 0) {
            // Output keeps the response order. For example, keys [学校概况, X, AP课程] give two entries,
            // with types 2 and 3.
            for (int i = 0; i < info.respObject.SchoolResult.size(); i++) {
                if ("校园印象".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    // The response element itself is tagged and added, so the view type is written
                    // into the DTO's own object.
                    temp.viewType = 1;
                    achievements.add(temp);
                } else if ("学校概况".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("教育质量".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("年级人数构成".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("申请信息".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("联系方式".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("留学费用".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("开设院系".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("开设专业".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 2;
                    achievements.add(temp);
                } else if ("AP课程".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 3;
                    achievements.add(temp);
                } else if ("大学录取统计".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 4;
                    achievements.add(temp);
                } else if ("校园生活".equals(info.respObject.SchoolResult.get(i).key)) {
                    SchoolAchievement temp = info.respObject.SchoolResult.get(i);
                    temp.viewType = 5;
                    achievements.add(temp);
                }
            }
        }
        // The list goes to the adapter after every bind, empty or not, and this replaces whatever
        // the adapter showed before.
        adapter.setList(this.achievements);

    }

    /**
     * Requires inflation to have finished, since bindData uses the adapter. Each call replaces the
     * stored response and rebinds from scratch.
     */
    public void setData(SchoolDetailInfoDto info, Context context) {
        this.info = info;
        this.context = context;
        bindData();
    }

    @Override
    public void onClick(View v) {
    }
}
