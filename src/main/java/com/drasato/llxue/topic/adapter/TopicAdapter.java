/*
 * Feeds Topic rows to a list view, inflating a TopicItemView for each row or reusing the recycled
 * one, then binding the topic and its check mark. setSelection stores the checked uuids and
 * whether the marks show. getView reads both each time it draws a row, so a change shows only on
 * the next redraw unless refresh is true.
 */
package com.drasato.llxue.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.topic.model.Topic;
import com.drasato.llxue.topic.view.TopicItemView;

import java.util.List;

/**
 * Topic list; with setSelection the rows show a check mark, ticked for the given topic uuids.
 */
public class TopicAdapter extends BaseDataAdapter<Topic> {

    /**
     * Uuids of the ticked topics; null ticks none. The list is held as passed in, so later changes
     * to it show on the next redraw.
     */
    private List<String> checkedIds;
    private boolean showCheckbox = false;

    public TopicAdapter(Context context) {
        super(context);
    }

    /**
     * refresh redraws the rows at once.
     */
    public void setSelection(List<String> ids, boolean showCheckbox, boolean refresh) {
        checkedIds = ids;
        this.showCheckbox = showCheckbox;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Null when no list is set; otherwise a position past the end throws, as List.get does.
     */
    public Topic getTopic(int position) {
        return getList() == null ? null : getList().get(position);
    }

    @Override
    public int getCount() {
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so an id moves to another topic when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItemView itemView;
        if (convertView == null) {
            itemView = (TopicItemView) View.inflate(context, R.layout.studycircle_topiclist_fragment_item_header, null);
        } else {
            itemView = (TopicItemView) convertView;
        }
        Topic topic = getTopic(position);
        itemView.bind(topic, context);
        // A null topic comes only from an unset list, and getCount is then 0, so topic is set
        // here; contains compares uuids with equals.
        itemView.bindSelection(showCheckbox, checkedIds != null && checkedIds.contains(topic.uuid));
        return itemView;
    }
}
