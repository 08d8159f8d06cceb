package com.drasato.llxue.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.topic.model.Topic;

/**
 * One topic: cover, "#name#" and description, with a check mark when topics are being picked.
 * The header of the topic page and the rows of topic lists.
 */
public class TopicItemView extends LinearLayout {

    private ImageView coverView;
    private TextView nameView;
    private TextView memoView;
    private ImageView selectView;

    public TopicItemView(Context context) {
        super(context);
    }

    public TopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverView = (ImageView) findViewById(R.id.iv_topic_img);
        nameView = (TextView) findViewById(R.id.tv_topic_name);
        memoView = (TextView) findViewById(R.id.tv_topic_memo);
        selectView = (ImageView) findViewById(R.id.iv_select);
    }

    public void bind(Topic topic, Context context) {
        ImageLoader.getInstance().display(coverView, topic.topicImg, R.drawable.ph_topic_160_120);
        nameView.setText("#" + topic.topic + "#");
        memoView.setText(topic.memo);
    }

    /**
     * Shows the check mark, ticked or not, or hides it when shown is false.
     */
    public void bindSelection(boolean shown, boolean checked) {
        selectView.setVisibility(shown ? View.VISIBLE : View.GONE);
        selectView.setImageResource(checked ? R.drawable.option_selected : R.drawable.option_unselected);
    }
}
