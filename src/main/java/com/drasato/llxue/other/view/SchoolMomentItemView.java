/*
 * A list row view that shows a SchoolMoment. After inflation it looks up its cover image,
 * selection icon and text child views. bind picks a background from the moment's type and sets the
 * text. bindWithSelection switches the icon depending on whether the type appears in a given list.
 * The child lookups must finish before either bind call.
 */
package com.drasato.llxue.other.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;
import com.drasato.llxue.other.model.SchoolMoment;

import java.util.List;

public class SchoolMomentItemView extends RelativeLayout {

    private CustomShapeImage coverImage;

    private ImageView selectIcon;

    private TextView contentText;

    private SchoolMoment moment;

    private Context context;

    private List<String> selectedList;

    private boolean selected;

    public SchoolMomentItemView(Context context) {
        super(context);
    }

    public SchoolMomentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SchoolMomentItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onFinishInflate, when the layout's children exist; until then these fields are
     * null and both bind methods would fail on them.
     */
    private void initViews() {
        coverImage = (CustomShapeImage) this.findViewById(R.id.iv_schoolmoment);
        selectIcon = (ImageView) this.findViewById(R.id.iv_select);
        contentText = (TextView) this.findViewById(R.id.content);
    }

    /**
     * Type "0" and type "1" each get their own background, and any other type gets the third one;
     * the text is white in every branch. A null moment leaves the view untouched, and null or
     * empty content shows as empty text.
     */
    public void bind(SchoolMoment moment, Context context) {
        this.moment = moment;
        this.context = context;
        if (moment!= null) {
            if(moment.type.equals("0")){
                coverImage.setBackgroundResource(R.drawable.bg_choose_01);
                contentText.setTextColor(getResources().getColor(R.color.white));
            }else if(moment.type.equals("1")) {
                coverImage.setBackgroundResource(R.drawable.bg_choose_02);
                contentText.setTextColor(getResources().getColor(R.color.white));
            }else {
                coverImage.setBackgroundResource(R.drawable.bg_choose_03);
                contentText.setTextColor(getResources().getColor(R.color.white));
            }
            
            String content = "";
            if (TextUtils.isEmpty(moment.content)){
                content = "";
            }else{
                content = moment.content;
            }
            contentText.setText(content);
        }

    }

    /**
     * Only the icon changes. For example, with selectedList ["1","2"] and a moment of type "2" the
     * selected drawable is shown, while a null list always shows the unselected one. The selected
     * flag and the list are stored but not read here.
     */
    public void bindWithSelection(SchoolMoment moment, Context context,
            List<String> selectedList, boolean selected) {
        String selectedMomentType = moment.type;
        this.selected = selected;
        this.selectedList = selectedList;
        if (selectedList != null && selectedList.contains(selectedMomentType)) {
            selectIcon.setImageResource(R.drawable.option_selected_02);
        } else {
            selectIcon.setImageResource(R.drawable.option_unselected_03);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
