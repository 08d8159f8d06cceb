/*
 * A feed item made of a top part and a bottom part found by id after inflation. bind stores the
 * item, action listener, position and an optional reply listener. bindChildren then gives all of
 * them to the top part and the item alone to the bottom part, so bind must come after
 * onFinishInflate.
 */
package com.drasato.llxue.studycircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.studycircle.callback.ItemActionListener;
import com.drasato.llxue.studycircle.model.StudyCircleItem;

public class StudyCircleItemView extends LinearLayout {
    private Context context;

    private StudyCircleItemViewTop topView ;
    private StudyCircleItemViewBottom bottomView;

    private ItemActionListener itemListener;

    private int position;
    private StudyCircleItem item;
    private ReplyClickListener replyClickListener;

    public StudyCircleItemView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public StudyCircleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StudyCircleItemView(Context context) {
        super(context);

        this.context = context;
    }

    private void initViews() {
        topView = (StudyCircleItemViewTop) findViewById(R.id.top);
        bottomView = (StudyCircleItemViewBottom) findViewById(R.id.bottom);
    }

    /**
     * The reply listener is forwarded only when non-null. With null, the top part keeps whatever
     * listener it already holds, for example one from an earlier bind of a reused view.
     */
    private void bindChildren() {
        if(replyClickListener!=null){
            topView.setReplyClickListener(replyClickListener);
        }
        // The top part gets the listener and position; the bottom part only needs the item and
        // context.
        topView.setData(item, context,itemListener,position);
        bottomView.bind(item,context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void bind(StudyCircleItem item, Context context, ItemActionListener itemListener,int position,ReplyClickListener replyClickListener) {

        this.item = item;
        this.context = context;
        this.itemListener = itemListener;
        this.position= position;
        this.replyClickListener = replyClickListener;
        bindChildren();
    }
}
