/*
 * List row that shows a country's name, with its English name in brackets when there is one, plus
 * a check icon and highlighted text for chosen rows. Its views are found in onFinishInflate, so
 * the row must be inflated from a layout holding select and content before bind or bindSelection
 * is called.
 */
package com.drasato.llxue.choose.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.choose.model.ChooseDistrictItem;

import java.util.List;

public class ChooseOtherIitemView extends LinearLayout {
    private ImageView selectIcon;// 显示已经选择
    private TextView contentText;

    private ChooseDistrictItem item;
    private boolean selected;
    private Context context;
    private List<String> selectedNames;

    public ChooseOtherIitemView(Context context) {
        super(context);
    }

    public ChooseOtherIitemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        selectIcon = (ImageView) findViewById(R.id.select);
        contentText = (TextView) findViewById(R.id.content);
    }

    public void bind(ChooseDistrictItem item, Context context) {
        this.item = item;
        this.context = context;

        if (this.item != null) {
            // TextUtils.isEmpty covers both null and "", so name 法国 with eName France gives
            // 法国(France), and an empty eName gives just 法国.
            contentText.setText(item.name + (TextUtils.isEmpty(item.eName) ? "" : ("(" + item.eName + ")")));
        }
    }

    public void bindSelection(ChooseDistrictItem item, Context context, List<String> selectedNames, boolean selected) {
        String name = item.name;
        this.selected = selected;
        this.selectedNames = selectedNames;

        // When selected is false, the icon is hidden and the text color is left as it was.
        // Otherwise, whether the item's name is in selectedNames decides both the icon and the
        // color, and a null list counts as not chosen.
        if (!selected) {
            selectIcon.setVisibility(View.GONE);
        } else {
            if (selectedNames != null && selectedNames.contains(name)) {// 已经选择
                selectIcon.setVisibility(View.VISIBLE);
                contentText.setTextColor(context.getResources().getColor(R.color.app_color_main));
            } else {
                selectIcon.setVisibility(View.GONE);
                contentText.setTextColor(context.getResources().getColor(R.color.app_color_text_black_first));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

}
