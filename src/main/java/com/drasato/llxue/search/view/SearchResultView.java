/*
 * A row for one school search result. bindSchool fills in the logo, both names, the ranking and
 * the tuition. bindSelection shows, hides or marks the selection icon according to whether the
 * uuid of the item is in the selected list. The child views are looked up in onFinishInflate, so
 * both bind methods work only on an inflated view.
 */
package com.drasato.llxue.search.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.utils.SpanUtil;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.search.model.SearchResultItem;

import java.util.List;

public class SearchResultView extends LinearLayout {

    private RoundImageView logoView;

    private ImageView selectView;

    private TextView cnameView;

    private TextView enameView;

    private TextView rankingView;

    private TextView tuitionView;

    private SearchResultItem item;

    /**
     * Kept from the latest bindSelection call, together with selectable.
     */
    private List<String> selectedUuids;

    private boolean selectable;

    private Context context;

    public SearchResultView(Context context) {
        super(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        logoView        = (RoundImageView) findViewById(R.id.iv_school_logo);
        selectView      = (ImageView)findViewById(R.id.iv_select);
        cnameView       = (TextView)findViewById(R.id.tv_school_cname);
        enameView       = (TextView)findViewById(R.id.tv_school_ename);
        rankingView     = (TextView)findViewById(R.id.tv_school_ranking);
        tuitionView     = (TextView)findViewById(R.id.tv_school_tuition);
    }

    public void bindSchool(SearchResultItem item, Context context) {
        this.item = item;
        this.context = context;
        // A null item leaves every view showing its previous content.
        if (this.item != null) {
            ImageLoader.getInstance().display(logoView, item.schoolLogo, R.drawable.ph_topic_170_170);
            // A null or empty name is shown as blank, not as the text "null".
            String cname = TextUtils.isEmpty(item.schoolTranslation) ? "" : item.schoolTranslation;
            String ename = TextUtils.isEmpty(item.schoolName) ? "" : item.schoolName;

            cnameView.setText(cname);
            enameView.setText(ename);

            String ranking = "";
            String tuition = "";

            // A missing rank becomes "--". For example, a null rankNo gives ranking "--", while
            // "12" is used as it is.
            if (TextUtils.isEmpty(item.rankNo)) {
                ranking = "--";
            } else {
                ranking = item.rankNo ;
            }

            if (TextUtils.isEmpty(item.costLimit)) {
                tuition = "--";
            } else {
                tuition = item.costLimit;
            }

            // 设置排名和学费区间的文字
            String rankingText = String.format(getResources().getString(R.string.searchresult_ranking), ranking);
            // Each value is substituted into its string resource, so the label wording comes from
            // resources and not from code.
            String tuitionText = String.format(getResources().getString(R.string.searchresult_tuition), tuition);

            SpannableString rankingSpan = new SpannableString(rankingText);
            SpannableString tuitionSpan = new SpannableString(tuitionText);

            // The substituted value, which may be "--", is passed as the text to match inside the
            // formatted label. The final arguments differ: 16 for ranking and 0 for tuition.
            SpannableString spannableRankingSpan = SpanUtil.highlightMatches(context, rankingSpan, ranking, getResources().getColor(R.color.app_color_secondary), 16);
            SpannableString spannableTuitionSpan = SpanUtil.highlightMatches(context, tuitionSpan, tuition, getResources().getColor(R.color.app_color_secondary), 0);

            rankingView.setText(spannableRankingSpan);
            tuitionView.setText(spannableTuitionSpan);
        }
    }

    public void bindSelection(SearchResultItem item, Context context, List<String> selectedUuids, boolean selectable) {

        // Unlike bindSchool, this method reads item without a null check, so it must receive a
        // non-null item.
        String uuid = item.uuid;

        this.selectable = selectable;
        this.selectedUuids = selectedUuids;

        if (!selectable) {
            selectView.setVisibility(View.GONE);
        } else {
            selectView.setVisibility(View.VISIBLE);
            // deal with selected != null
            if (selectedUuids != null && selectedUuids.contains(uuid)) {
                selectView.setImageResource(R.drawable.option_selected);
            } else {
                selectView.setImageResource(R.drawable.icon_option_unselected);
            }
        }
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is where the row's child views are found.
        initViews();
    }
}
